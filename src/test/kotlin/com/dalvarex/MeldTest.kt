/*
 * Robolectric tests for the liver disease screen. The fill helper types bilirubin, creatinine, INR
 * and sodium and presses compute. The result shows the sodium-adjusted score, 3-month mortality, a
 * severity band and a transplant-referral line. The second test covers mg/dl units, the cases that
 * skip the sodium term, the creatinine cap, the dialysis box and a rejected zero field.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MeldTest {
    /**
     * Types all four values and presses compute each time, so every call reflects only the latest
     * inputs plus any box already ticked.
     */
    private fun Meld.fill(bili: String, crea: String, inr: String, na: String) {
        type(R.id.MELDinterval, bili); type(R.id.MELDinterval2, crea)
        type(R.id.MELDinterval3, inr); type(R.id.MELDinterval8a, na)
        click(R.id.meld_button)
    }

    @Test
    fun sodiumRaisesMeldOfTwentyThreeToTwentySeven() {
        settings()
        val s = start<Meld>()
        // 34.2 and 176.8 umol/l = 2 mg/dl each, INR 2: MELD 23.45; Na 130: + 1.32*7 - 0.033*23.45*7 = 27.27
        s.fill("34.2", "176.8", "2", "130")
        assertEquals("MELD-Na score: 27", s.text(R.id.MELDvalue6))
        assertEquals("3-month mortality: 23%", s.text(R.id.MELDvalue5))
        assertEquals("Severity of liver disease: very severe", s.text(R.id.MELDvalue7))
        assertEquals("MELD 15 or more: refer for liver transplant assessment", s.text(R.id.MELDvalue10))
        assertTrue(history().contains("MELD-Na score: 27"))
    }

    @Test
    fun mgUnitsDialysisAndRejectedField() {
        settings(units = "1")
        val s = start<Meld>()
        assertEquals("Bilirubin, mg/dl", s.text(R.id.MELDvalue))
        // 2, 2 and 2 in mg/dl match the converted values of the first test, so the score without
        // sodium is 23.45, shown as 23.
        s.fill("2", "2", "2", "140") // no sodium term at Na 137 or more
        assertEquals("MELD-Na score: 23", s.text(R.id.MELDvalue6))
        assertEquals("Severity of liver disease: severe", s.text(R.id.MELDvalue7))
        s.fill("1.5", "1", "1.2", "130") // MELD 10.0: below 11, no sodium term
        assertEquals("MELD-Na score: 10", s.text(R.id.MELDvalue6))
        assertEquals("3-month mortality: 2%", s.text(R.id.MELDvalue5))
        assertEquals("Severity of liver disease: mild", s.text(R.id.MELDvalue7))
        // Creatinine is capped at 4: ln 1.5 × 3.78 + ln 1.2 × 11.2 + ln 4 × 9.57 + 6.43 = 23.27.
        // Then 1.32 × 7 − 0.033 × 23.27 × 7 = 3.86, giving 27.14, shown as 27.
        s.fill("1.5", "6", "1.2", "130") // creatinine above 4 counts as 4
        assertEquals("MELD-Na score: 27", s.text(R.id.MELDvalue6))
        s.findViewById<CheckBox>(R.id.checkbox_meld).isChecked = true // creatinine counted as 4
        s.fill("1.5", "1", "1.2", "130")
        // With the box ticked, a typed creatinine of 1 gives the same 27 as the cap did.
        assertEquals("MELD-Na score: 27", s.text(R.id.MELDvalue6))
        s.fill("1.5", "0", "1.2", "130")
        assertEquals(appContext.getString(R.string.zero), lastToast())
        // After the zero-field toast, the previous result stays on screen.
        assertEquals("MELD-Na score: 27", s.text(R.id.MELDvalue6))
    }
}
