/*
 * Tests for the Wells DVT score: run() opens a fresh activity, clicks the listed checkboxes and
 * presses PE_button, so every call starts from an unticked form. The score maps to a probability
 * string and a prevalence.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Pe1Test {
    private fun run(vararg boxes: Int): Pe1 {
        val s = start<Pe1>()
        boxes.forEach { s.click(it) }
        s.click(R.id.PE_button)
        return s
    }

    @Test
    fun threeSignsGiveHighProbability() {
        settings()
        // Three signs give 3, the high band, with 75% prevalence.
        val s = run(R.id.checkbox_pe1, R.id.checkbox_pe5, R.id.checkbox_pe7) // 3
        val high = "Clinical probability of DVT: " + s.getString(R.string.RiskH1)
        assertEquals(high, s.text(R.id.PEvalue6))
        assertEquals("Prevalence of DVT: 75%", s.text(R.id.PEvalue1))
        assertEquals("Wells score: 3", s.text(R.id.PEvalue2))
        assertTrue(history().contains("$high\nPrevalence of DVT: 75%\nWells score: 3"))
    }

    @Test
    fun alternativeDiagnosisSubtractsTwoAndBands() {
        settings(clipboard = "1")
        // Three signs minus 2 for checkbox_pe10 leave 1, shown as 17%; pe10 alone gives -2 and 3%.
        val mid = run(R.id.checkbox_pe1, R.id.checkbox_pe2, R.id.checkbox_pe3, R.id.checkbox_pe10) // 3 - 2
        assertEquals("Wells score: 1", mid.text(R.id.PEvalue2))
        assertEquals("Prevalence of DVT: 17%", mid.text(R.id.PEvalue1))
        val low = run(R.id.checkbox_pe10)
        assertEquals("Wells score: -2", low.text(R.id.PEvalue2))
        assertEquals("Prevalence of DVT: 3%", low.text(R.id.PEvalue1))
        // The clipboard holds only the latest result, from the second activity.
        assertTrue(clipboardText()!!.endsWith("Prevalence of DVT: 3%\nWells score: -2"))
        low.click(R.id.PE1_button)
        assertEquals(Advice::class.java.name, low.startedActivity())
        assertEquals(low.getString(R.string.pe1_label), Advice.adviceTitle)
    }
}
