package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StrokeRecurrentTest {
    @Test
    fun age70WithHypertensionAndPreviousMiScores3() {
        settings()
        val a = start<StrokeRecurrent>()
        a.select(R.id.spinner1STRKREC, 1)
        a.click(R.id.checkbox_STRKREC1)
        a.click(R.id.checkbox_STRKREC3)
        a.click(R.id.STROKERCURR_button)
        assertEquals("Essen score: 3", a.text(R.id.STROKERCURRvalue11))
        assertEquals("Annual risk of recurrent stroke: 3.9%", a.text(R.id.STROKERCURRvalue10a))
        assertEquals("Risk: moderate", a.text(R.id.STROKERCURRvalue10))
        assertTrue(history().contains("Essen score: recurrent stroke\nAnnual risk of recurrent stroke: 3.9%\nRisk: moderate\nEssen score: 3"))
    }

    @Test
    fun lowUpTo2AndHighFrom7() {
        settings(clipboard = "1")
        val a = start<StrokeRecurrent>()
        a.select(R.id.spinner1STRKREC, 2)
        a.click(R.id.STROKERCURR_button)
        assertEquals("Risk: low", a.text(R.id.STROKERCURRvalue10))
        assertEquals("Annual risk of recurrent stroke: 3.3%", a.text(R.id.STROKERCURRvalue10a))
        for (id in intArrayOf(R.id.checkbox_STRKREC1, R.id.checkbox_STRKREC2, R.id.checkbox_STRKREC4, R.id.checkbox_STRKREC5, R.id.checkbox_STRKREC6)) a.click(id)
        a.click(R.id.STROKERCURR_button)
        assertEquals("Essen score: 7", a.text(R.id.STROKERCURRvalue11))
        assertEquals("Risk: high", a.text(R.id.STROKERCURRvalue10))
        assertEquals("Annual risk of recurrent stroke: 6.8%", a.text(R.id.STROKERCURRvalue10a))
        assertTrue(clipboardText()!!.endsWith("Essen score: 7"))
    }
}
