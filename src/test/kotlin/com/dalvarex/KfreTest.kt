/*
 * Robolectric tests for the kidney-failure risk screen. The first test uses the default equation,
 * sex and units. The second switches to mg units, changes the equation through the spinner, checks
 * which fields are shown or hidden, and then sends an out-of-range age and an empty eGFR. The
 * out-of-range age gives a warning toast. The empty eGFR gives the zero-field toast.
 */
package com.dalvarex

import android.view.View
import android.widget.RadioButton
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class KfreTest {
    /**
     * Sets the spinner position and then calls the spinner's listener itself with that position.
     * The screen's reaction, fields shown or hidden, is then in place before the next assertion.
     * The !! throws if the screen set no listener.
     */
    private fun Kfre.equation(pos: Int) {
        select(R.id.spinner1kfre, pos)
        val sp = findViewById<Spinner>(R.id.spinner1kfre)
        sp.onItemSelectedListener!!.onItemSelected(sp, null, pos, pos.toLong())
    }

    @Test
    fun fourVariableRiskOfSixtyYearOldMan() {
        settings()
        val s = start<Kfre>()
        // 4 variables: male, 60 y, eGFR 30, ACR 30 mg/mmol = 265.5 mg/g:
        // 1 - 0.924^exp(2.96774 + 0.2694 + 0.45608 ln 265.5 - 0.2167*6 - 0.55418*6) = 22.2%
        s.type(R.id.KFREinterval1, "60"); s.type(R.id.KFREinterval3, "30"); s.type(R.id.KFREinterval4, "30")
        s.click(R.id.kfre_button)
        // The 22.2% result is shown rounded to a whole percent.
        assertEquals("5-year risk of kidney failure: 22%", s.text(R.id.KFREvalue9))
        assertEquals("Risk: high", s.text(R.id.KFREvalue10))
        assertTrue(history().contains("5-year risk of kidney failure: 22%"))
    }

    @Test
    fun equationsUnitsAndChecks() {
        settings(units = "1")
        val s = start<Kfre>()
        // With the units option set to 1, the ratio label reads mg/g rather than the mmol-based
        // unit.
        assertEquals("Urine albumin/creatinine ratio, mg/g", s.text(R.id.KFREvalue4))
        s.equation(0) // 8 variables, mg/dl: 60 y male, eGFR 30, ACR 300, Ca 9, P 4, HCO3 25, albumin 4
        // The eight-variable equation shows KFREinterval8, an input the other equations do not
        // use.
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.KFREinterval8).visibility)
        s.type(R.id.KFREinterval1, "60"); s.type(R.id.KFREinterval3, "30"); s.type(R.id.KFREinterval4, "300")
        s.type(R.id.KFREinterval5, "9"); s.type(R.id.KFREinterval6, "4")
        s.click(R.id.kfre_button)
        assertEquals("5-year risk of kidney failure: 21%", s.text(R.id.KFREvalue9))
        s.equation(2) // 3 variables: woman of 70, eGFR 45
        // The three-variable equation hides the albumin/creatinine ratio field, KFREinterval4.
        assertEquals(View.GONE, s.findViewById<View>(R.id.KFREinterval4).visibility)
        // Ticking kfreradio1 switches the sex to female for this equation.
        s.findViewById<RadioButton>(R.id.kfreradio1).isChecked = true
        s.type(R.id.KFREinterval1, "70"); s.type(R.id.KFREinterval3, "45")
        s.click(R.id.kfre_button)
        assertEquals("5-year risk of kidney failure: 2%", s.text(R.id.KFREvalue9))
        assertEquals("Risk: low", s.text(R.id.KFREvalue10))
        s.type(R.id.KFREinterval1, "95") // outside the range: warned, still computed
        s.click(R.id.kfre_button)
        // The range warning is a different string from the zero-field one checked next.
        assertEquals(appContext.getString(R.string.zeroKFRE0), lastToast())
        s.type(R.id.KFREinterval3, "")
        s.click(R.id.kfre_button)
        // An empty eGFR field counts as a zero field.
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }
}
