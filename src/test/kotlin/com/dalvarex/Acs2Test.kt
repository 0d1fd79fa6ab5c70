/*
 * Robolectric tests of the Acs2 TIMI screen. They set the age spinner and boxes, press calculate,
 * and check the score, band and mortality lines on screen, in history and on the clipboard.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Acs2Test {
    @Test
    fun age65to74WithHypotensionAndAnteriorStemiScores6() {
        settings()
        val s = start<Acs2>()
        s.select(R.id.spinner1acs2, 1)
        s.findViewById<CheckBox>(R.id.checkbox_1).isChecked = true
        s.findViewById<CheckBox>(R.id.checkbox_4).isChecked = true
        s.click(R.id.ACS2_button)
        // 2 + 3 + 1 = 6
        assertEquals("TIMI score: 6", s.text(R.id.ACS2value8))
        assertEquals("Risk: moderate", s.text(R.id.ACS2value6))
        assertEquals("30-day mortality: 16%", s.text(R.id.ACS2value5))
        // The saved entry runs band, 24-hour, 30-day and 1-year mortality, then the score last.
        assertTrue(history().contains("Risk: moderate\n24-hour mortality: 7%\n30-day mortality: 16%\n" +
                "1-year mortality: 23%\nTIMI score: 6"))
    }

    @Test
    fun scoresAbove8ShareTheTopRow() {
        settings(clipboard = "1")
        val s = start<Acs2>()
        s.select(R.id.spinner1acs2, 2)
        // Score 10 is above 8 and, per the test name, gets the same mortality row as the top band.
        listOf(R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3).forEach { s.findViewById<CheckBox>(it).isChecked = true }
        s.click(R.id.ACS2_button)
        // 3 + 3 + 2 + 2 = 10
        assertEquals("Risk: high\n24-hour mortality: 15%\n30-day mortality: 36%\n1-year mortality: 47%\nTIMI score: 10",
                clipboardText())
    }
}
