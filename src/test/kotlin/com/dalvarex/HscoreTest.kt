/*
 * Tests the SCORE screen, where a spinner chooses between the SCORE chart and the pooled cohort
 * equations. The button shows 10-year risk, a band and lipid-lowering advice. fill types age, SBP,
 * total cholesterol, HDL and LDL in the units the settings choose: mmol/l by default and mg/dl
 * with units "1". The last test shows which message each bad input gets and that a rejected input
 * leaves history empty.
 */
package com.dalvarex

import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HscoreTest {
    /**
     * Besides selecting, this calls the spinner's listener directly with the same position. That
     * way the activity's response to a model change runs now, without depending on select to
     * deliver it. The !! fails the test if no listener is set.
     */
    private fun Hscore.model(pos: Int) {
        select(R.id.spinner1hscore, pos)
        val s = findViewById<Spinner>(R.id.spinner1hscore)
        s.onItemSelectedListener!!.onItemSelected(s, null, pos, pos.toLong())
    }

    private fun Hscore.fill(age: String, sbp: String, tc: String, hdl: String, ldl: String) {
        type(R.id.HSCOREinterval, age); type(R.id.HSCOREinterval2, sbp); type(R.id.HSCOREinterval3, tc)
        type(R.id.HSCOREinterval4, hdl); type(R.id.HSCOREinterval20, ldl)
    }

    @Test
    fun scoreOfAMaleNonSmokerInAHighRiskCountry() {
        settings(clipboard = "1")
        val a = start<Hscore>()
        // SCORE high-risk chart, man of 55, SBP 140, cholesterol 6.0 mmol/l: CHD 2.5% + non-CHD 1.6% = 4.1%
        a.fill("55", "140", "6.0", "1.3", "4.0")
        a.click(R.id.hscore_button)
        assertEquals("Risk: moderate", a.text(R.id.HSCOREvalue11))
        assertEquals("10-year risk: 4.1%", a.text(R.id.HSCOREvalue7))
        // A second figure is shown next to the patient's own 4.1%, taken at reference values.
        assertEquals("10-year risk at reference values: 1.9%", a.text(R.id.HSCOREvalue7a))
        assertEquals("Lipid lowering: lifestyle intervention; add a statin if LDL stays above its goal", a.text(R.id.HSCOREvalue14))
        assertTrue(history().contains("10-year risk: 4.1%"))
        assertEquals(true, clipboardText()?.contains("Risk: moderate"))
    }

    @Test
    fun pooledCohortEquationsTakeMgDl() {
        settings(units = "1")
        val a = start<Hscore>()
        a.model(1)
        // white man of 60, smoker, treated SBP 140, TC 213 and HDL 50 mg/dl: 1 - 0.9144^exp(sum - 61.18) = 19.3%
        a.fill("60", "140", "213", "50", "130")
        a.findViewById<android.widget.CheckBox>(R.id.checkbox_nic).isChecked = true
        a.click(R.id.hscore_button)
        assertEquals("10-year risk: 19.3%", a.text(R.id.HSCOREvalue7))
        assertEquals("Risk: moderate", a.text(R.id.HSCOREvalue11))
        assertEquals("Lipid lowering: discuss a moderate-intensity statin, weighing risk enhancers", a.text(R.id.HSCOREvalue14))
    }

    @Test
    fun rejectsEmptyZeroAndOutOfRangeInput() {
        settings()
        val a = start<Hscore>()
        // Age 70 gets the zero0 message, not the zero message used for the empty and zero fields
        // below.
        a.fill("70", "140", "6.0", "1.3", "4.0")
        a.click(R.id.hscore_button)
        assertEquals(a.getString(R.string.zero0), lastToast())
        a.fill("55", "", "6.0", "1.3", "4.0")
        a.click(R.id.hscore_button)
        assertEquals(a.getString(R.string.zero), lastToast())
        assertEquals("", history())
        a.fill("55", "0", "6.0", "1.3", "4.0")
        a.click(R.id.hscore_button)
        assertEquals(a.getString(R.string.zero), lastToast())
        assertEquals("", history())
        a.click(R.id.hscore1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        assertEquals(a.getString(R.string.advice_hscore), Advice.adviceText)
    }
}
