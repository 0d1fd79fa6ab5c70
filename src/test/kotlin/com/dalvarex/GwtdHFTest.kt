/*
 * Drives the GWTG-HF screen through Robolectric: each test picks spinner positions, sets the
 * checkbox, presses the calculate button and reads the score, risk band and mortality text from
 * the result views. The first test also checks three effects of a result: it is saved to history,
 * it is copied when the clipboard setting is "1", and the second button opens Advice. The second
 * test pins the mortality band edge between 33 and 34 points.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GwtdHFTest {
    @Test
    fun gwtgScoreOfA75YearOldWithCopd() {
        settings(clipboard = "1")
        val a = start<GwtdHF>()
        a.select(R.id.spinnergwtd1, 6)  // age 70-79: 17
        a.select(R.id.spinnergwtd2, 6)  // SBP 110-119: 17
        a.select(R.id.spinnergwtd3, 3)  // HR 90-94: 4
        a.select(R.id.spinnergwtd4, 4)  // BUN 40-49: 8
        a.select(R.id.spinnergwtd5, 4)  // Na 134: 2
        // Setting isChecked directly, unlike click, does not toggle, so the box ends up ticked
        // whatever state it started in.
        a.findViewById<CheckBox>(R.id.checkbox_dwtd2).isChecked = true  // COPD: 2; not black: 3
        a.click(R.id.GWTD_button)
        assertEquals("GWTG-HF score: 53", a.text(R.id.GWTDvalue7))
        assertEquals("Risk: moderate", a.text(R.id.GWTDvalue6))
        assertEquals("In-hospital mortality: 5–10%", a.text(R.id.GWTDvalue8))
        assertTrue(history().contains("GWTG-HF score: 53"))
        assertEquals(true, clipboardText()?.contains("GWTG-HF score: 53"))
        a.click(R.id.GWTD1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }

    @Test
    fun bandsAt33And34() {
        settings()
        val a = start<GwtdHF>()
        a.select(R.id.spinnergwtd1, 4)  // 11
        a.select(R.id.spinnergwtd2, 6)  // 17, + not black 3 = 31
        a.select(R.id.spinnergwtd5, 6)  // Na 136: 2 -> 33
        a.click(R.id.GWTD_button)
        assertEquals("In-hospital mortality: <1%", a.text(R.id.GWTDvalue8))
        a.select(R.id.spinnergwtd3, 1)  // HR 80-84: 1 -> 34
        a.click(R.id.GWTD_button)
        assertEquals("In-hospital mortality: 1–5%", a.text(R.id.GWTDvalue8))
    }
}
