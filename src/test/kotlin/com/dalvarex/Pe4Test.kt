/*
 * Tests for the Khorana VTE score in cancer: run() selects the cancer site, clicks the listed
 * checkboxes and presses PE4_button on the same activity. Clicks toggle and nothing resets them,
 * so a box ticked in one call stays ticked in the next. The score maps to a VTE risk band and a
 * 6-month VTE rate.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Pe4Test {
    private fun Pe4.run(site: Int, vararg boxes: Int) {
        select(R.id.spinner1PE4, site)
        boxes.forEach { click(it) }
        click(R.id.PE4_button)
    }

    @Test
    fun pancreaticCancerWithHighPlateletsIsHighRisk() {
        settings()
        val s = start<Pe4>()
        s.run(2, R.id.checkbox_PE4) // pancreas 2 + platelets 1
        assertEquals("VTE risk: high", s.text(R.id.PE4value6))
        assertEquals("VTE within 6 months: 18%", s.text(R.id.PE4value11))
        assertEquals("Khorana score: 3", s.text(R.id.PE4value11a))
        assertTrue(history().contains("VTE risk: high\nVTE within 6 months: 18%\nKhorana score: 3"))
    }

    @Test
    fun sitePointsAndBands() {
        settings(clipboard = "1")
        val s = start<Pe4>()
        s.run(6) // other site: 0
        assertEquals("Khorana score: 0", s.text(R.id.PE4value11a))
        assertEquals("VTE within 6 months: 1.5%", s.text(R.id.PE4value11))
        s.run(0, R.id.checkbox_PE41) // lung 1 + haemoglobin 1
        assertEquals("Khorana score: 2", s.text(R.id.PE4value11a))
        // A score of 2 still reads as low risk, with 10%.
        assertEquals("VTE risk: low", s.text(R.id.PE4value6))
        assertEquals("VTE within 6 months: 10%", s.text(R.id.PE4value11))
        // No box is clicked here: the haemoglobin box from the previous call is still ticked, so
        // brain 2 + 1 = 3.
        s.run(7) // brain 2 + haemoglobin 1
        assertEquals("Khorana score: 3", s.text(R.id.PE4value11a))
        // The clipboard must equal the full latest result, with nothing left from earlier presses.
        assertEquals("VTE risk: high\nVTE within 6 months: 18%\nKhorana score: 3", clipboardText())
        s.click(R.id.PE41_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.label10d), Advice.adviceTitle)
    }
}
