package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StrokeLysisTest {
    @Test
    fun glucose10WithEarlySignsAndAgeOver75Scores3() {
        settings()
        val a = start<StrokeLysis>()
        a.select(R.id.spinner1STRKLYSIS, 1)
        a.click(R.id.checkbox_STRKLYSIS1)
        a.click(R.id.checkbox_STRKLYSIS3)
        a.click(R.id.STROKELYSIS_button)
        assertEquals("SEDAN score: 3", a.text(R.id.STROKELYSISvalue11))
        assertEquals("Risk of symptomatic intracranial haemorrhage: 9%", a.text(R.id.STROKELYSISvalue10a))
        assertEquals("Risk: moderate", a.text(R.id.STROKELYSISvalue10))
        assertTrue(history().contains("SEDAN: bleeding after thrombolysis\nRisk of symptomatic intracranial haemorrhage: 9%\nRisk: moderate"))
    }

    @Test
    fun lowUpTo2AndHighFrom4() {
        settings(clipboard = "1")
        val a = start<StrokeLysis>()
        a.select(R.id.spinner1STRKLYSIS, 2)
        a.click(R.id.STROKELYSIS_button)
        assertEquals("Risk: low", a.text(R.id.STROKELYSISvalue10))
        assertEquals("Risk of symptomatic intracranial haemorrhage: 5%", a.text(R.id.STROKELYSISvalue10a))
        a.click(R.id.checkbox_STRKLYSIS2)
        a.click(R.id.checkbox_STRKLYSIS4)
        a.click(R.id.STROKELYSIS_button)
        assertEquals("Risk: high", a.text(R.id.STROKELYSISvalue10))
        assertEquals("Risk of symptomatic intracranial haemorrhage: 12%", a.text(R.id.STROKELYSISvalue10a))
        assertTrue(clipboardText()!!.endsWith("12%\nRisk: high"))
    }
}
