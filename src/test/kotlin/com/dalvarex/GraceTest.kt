/*
 * Checks the GRACE screen in two modes: fill types age, heart rate, systolic pressure and
 * creatinine, and grace_button prints risk, mortality and score. The in-hospital mode divides
 * µmol/l creatinine by 88.4 before the table lookup and maps the score through a logistic curve.
 * graceradio1 switches to a six-month table in mg/dl with a survival-power formula. The last test
 * covers cardiac arrest raising the score, an empty or zero heart rate giving the zero toast, and
 * a rejected run leaving history unchanged.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GraceTest {
    /**
     * fill only types the four values; callers press grace_button themselves, so they can change
     * the mode or tick boxes first.
     */
    private fun Grace.fill(age: String, hr: String, sbp: String, creatinine: String) {
        type(R.id.GRinterval1, age); type(R.id.GRinterval2, hr)
        type(R.id.GRinterval3, sbp); type(R.id.GRinterval4, creatinine)
    }

    @Test
    fun inHospitalScoreFromUmolCreatinine() {
        settings(units = "0")
        val s = start<Grace>()
        s.fill("65", "90", "130", "100")
        s.click(R.id.grace_button)
        // Killip I 0 + SBP 130 34 + HR 90 12 + age 65 55 + creatinine 100/88.4 = 1.13 mg/dl 7 = 108;
        // logit -4.7537 gives 0.85%
        assertEquals("Risk: low", s.text(R.id.GRACEvalue6))
        assertEquals("In-hospital mortality: 0.9%", s.text(R.id.GRACEvalue2))
        assertEquals("GRACE score: 108", s.text(R.id.GRACEvalue3))
        assertTrue(history().contains("Risk: low\nIn-hospital mortality: 0.9%\nGRACE score: 108"))
        s.type(R.id.GRinterval1, "99999") // exp overflows
        s.click(R.id.grace_button)
        // With the overflowing exponent the printed mortality must still be 100.0%.
        assertEquals("In-hospital mortality: 100.0%", s.text(R.id.GRACEvalue2))
    }

    @Test
    fun followUpModeUsesMgdlAndItsOwnTable() {
        settings(units = "1", clipboard = "1")
        val s = start<Grace>()
        s.click(R.id.graceradio1)
        s.fill("65", "90", "130", "1.2")
        s.click(R.id.grace_button)
        // age 55 + HR 9 + SBP 14 + creatinine 6 + no PCI 14 = 98; 1 - 0.9995^exp(3.9146) = 2.41%
        assertEquals("GRACE score: 98", s.text(R.id.GRACEvalue3))
        assertEquals("6-month mortality: 2.4%", s.text(R.id.GRACEvalue2))
        // The copied text is exactly the three result lines in the same order history uses in the
        // first test.
        assertEquals("Risk: low\n6-month mortality: 2.4%\nGRACE score: 98", clipboardText())
    }

    @Test
    fun cardiacArrestGivesVeryHighRiskAndEmptyOrZeroIsRejected() {
        settings()
        val s = start<Grace>()
        s.fill("65", "90", "130", "100")
        // Ticking checkbox_death alone takes the same inputs from 108 to 147 points and the band
        // to very high.
        s.findViewById<CheckBox>(R.id.checkbox_death).isChecked = true
        s.click(R.id.grace_button)
        assertEquals("Risk: very high", s.text(R.id.GRACEvalue6))
        assertEquals("GRACE score: 147", s.text(R.id.GRACEvalue3))
        // Kept so the next step can show that the rejected run adds nothing to history.
        val saved = history()
        s.type(R.id.GRinterval2, "")
        s.click(R.id.grace_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
        assertEquals(saved, history())
        // A heart rate of 0 is refused in the same way as an empty field.
        s.type(R.id.GRinterval2, "0")
        s.click(R.id.grace_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
        s.click(R.id.grace1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(appContext.getString(R.string.advice_grace), Advice.adviceText)
    }
}
