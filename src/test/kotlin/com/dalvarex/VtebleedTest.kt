package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VtebleedTest {
    private val ids = intArrayOf(0, R.id.checkbox_VTEBLEED1, R.id.checkbox_VTEBLEED2, R.id.checkbox_VTEBLEED3,
        R.id.checkbox_VTEBLEED4, R.id.checkbox_VTEBLEED5, R.id.checkbox_VTEBLEED6, R.id.checkbox_VTEBLEED7)

    private fun run(vararg boxes: Int): Vtebleed {
        val s = start<Vtebleed>()
        boxes.forEach { s.click(ids[it]) }
        s.click(R.id.VTEBLEED_button)
        return s
    }

    @Test
    fun ageAndActiveCancerGiveHighRisk() {
        settings()
        val s = run(1, 4) // 1.5 + 2
        assertEquals("VTE-BLEED score: 3.5", s.text(R.id.VTEBLEEDvalue7))
        assertEquals("Risk of bleeding: high", s.text(R.id.VTEBLEEDvalue6))
        assertEquals(s.getString(R.string.VTEBLEED_string8) + " 1.4–2.8%", s.text(R.id.VTEBLEEDvalue8))
        assertTrue(history().contains("Risk of bleeding: high\n" + s.text(R.id.VTEBLEEDvalue8) + "\nVTE-BLEED score: 3.5"))
    }

    @Test
    fun maleWithHypertensionPairAndCutOffTwo() {
        settings(clipboard = "1")
        assertEquals("VTE-BLEED score: 0.0", run(2).text(R.id.VTEBLEEDvalue7)) // male alone
        val pair = run(2, 3, 7) // 1 + 1.5
        assertEquals("VTE-BLEED score: 2.5", pair.text(R.id.VTEBLEEDvalue7))
        val low = run(6) // 1.5
        assertEquals("Risk of bleeding: low", low.text(R.id.VTEBLEEDvalue6))
        assertEquals(low.getString(R.string.VTEBLEED_string8) + " 0.2–0.4%", low.text(R.id.VTEBLEEDvalue8))
        val two = run(4) // exactly 2.0
        assertEquals("Risk of bleeding: high", two.text(R.id.VTEBLEEDvalue6))
        assertTrue(clipboardText()!!.endsWith("VTE-BLEED score: 2.0"))
        two.click(R.id.VTEBLEED1_button)
        assertEquals(Advice::class.java.name, two.startedActivity())
        assertEquals(two.getString(R.string.VTEBLEED_advice), Advice.adviceText)
    }
}
