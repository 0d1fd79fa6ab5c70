/*
 * Tests for the IMPROVE VTE score in medical inpatients: run() starts a fresh activity, ticks the
 * given boxes and presses PE7_button. The score sets a risk band, the 3-month and in-hospital VTE
 * rates, and a thromboprophylaxis string. The second test checks the rates at 1, 3 and 5 points.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Pe7improveTest {
    private fun run(vararg boxes: Int): Pe7improve {
        val s = start<Pe7improve>()
        boxes.forEach { s.click(it) }
        s.click(R.id.PE7_button)
        return s
    }

    @Test
    fun previousVteAndAgeOver60IsHighRisk() {
        settings()
        val s = run(R.id.checkbox_PE72, R.id.checkbox_PE70) // 3 + 1
        assertEquals("IMPROVE score: 4", s.text(R.id.PE7value9))
        assertEquals("VTE risk: high", s.text(R.id.PE7value6))
        // 4 points is high, with 4.8% at 3 months and 2.8% in hospital; the prophylaxis line uses
        // PE7_string15a.
        assertEquals("VTE within 3 months: 4.8%", s.text(R.id.PE7value7))
        assertEquals("VTE during the hospital stay: 2.8%", s.text(R.id.PE7value8))
        assertEquals("Thromboprophylaxis: " + s.getString(R.string.PE7_string15a), s.text(R.id.PE7value10))
        assertTrue(history().contains("3 months: 4.8%\nVTE during the hospital stay: 2.8%\nIMPROVE score: 4"))
    }

    @Test
    fun scoreBands() {
        settings(clipboard = "1")
        // checkbox_PE74 alone gives the low band and 0.6%.
        val one = run(R.id.checkbox_PE74)
        assertEquals("VTE risk: low", one.text(R.id.PE7value6))
        assertEquals("VTE within 3 months: 0.6%", one.text(R.id.PE7value7))
        val three = run(R.id.checkbox_PE71, R.id.checkbox_PE73) // 2 + 1
        assertEquals("VTE risk: moderate", three.text(R.id.PE7value6))
        assertEquals("VTE within 3 months: 1.6%", three.text(R.id.PE7value7))
        val five = run(R.id.checkbox_PE72, R.id.checkbox_PE76) // 3 + 2
        // 5 points reads 8.1%, above the 4.8% at 4.
        assertEquals("VTE within 3 months: 8.1%", five.text(R.id.PE7value7))
        // Only the last activity's result is expected on the clipboard.
        assertTrue(clipboardText()!!.contains("IMPROVE score: 5"))
        five.click(R.id.PE71_button)
        assertEquals(Advice::class.java.name, five.startedActivity())
        assertEquals(five.getString(R.string.advice_PE7), Advice.adviceText)
    }
}
