/*
 * Robolectric tests of the Acs1 PURSUIT screen. They set the age spinner and boxes, press
 * calculate, and check the score, the risk band, the 30-day rates and the history.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Acs1Test {
    @Test
    fun age61to70WithAnginaAndHeartFailureIsHighRisk() {
        settings()
        val s = start<Acs1>()
        s.select(R.id.spinner1acs1, 2)
        s.findViewById<CheckBox>(R.id.checkbox_2).isChecked = true
        s.findViewById<CheckBox>(R.id.checkbox_3).isChecked = true
        s.click(R.id.ACS_button)
        // 11 + 2 + 2 = 15
        assertEquals("PURSUIT score: 15", s.text(R.id.ACS1value4))
        assertEquals("Risk: high", s.text(R.id.ACS1value6))
        assertEquals("30-day mortality: 13%", s.text(R.id.ACS1value3))
        assertEquals("30-day death or myocardial infarction: 25%", s.text(R.id.ACS1value3a))
        // Only the start of the saved entry is matched, so lines after the 30-day mortality are
        // not checked here.
        assertTrue(history().contains("Risk: high\n30-day mortality: 13%\n"))
    }

    @Test
    fun score12IsLowAnd13IsModerate() {
        settings()
        val s = start<Acs1>()
        // Age position 3 with no boxes is 12, the top of the low band per the test name; one box
        // makes 13 and moderate.
        s.select(R.id.spinner1acs1, 3)
        s.click(R.id.ACS_button)
        assertEquals("Risk: low", s.text(R.id.ACS1value6))
        assertEquals("30-day mortality: 4%", s.text(R.id.ACS1value3))
        s.findViewById<CheckBox>(R.id.checkbox_1).isChecked = true
        s.click(R.id.ACS_button)
        assertEquals("PURSUIT score: 13", s.text(R.id.ACS1value4))
        assertEquals("Risk: moderate", s.text(R.id.ACS1value6))
    }
}
