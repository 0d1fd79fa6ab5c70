package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StrokeRiskTest {
    private fun StrokeRisk.calc(age: String, sbp: String) {
        type(R.id.STROKRISKinterval, age)
        type(R.id.STROKRISKinterval1, sbp)
        click(R.id.STROKRISK_button)
    }

    @Test
    fun treatedMan65With140Has7_3Percent() {
        settings()
        val a = start<StrokeRisk>()
        a.click(R.id.checkbox_hpt)
        // 6.5*0.49716 + 0.45426 + 0.82598 + 2*0.09793 - 4.422701 = 0.28494; (1 - 0.94451^e^0.28494) = 7.3%
        a.calc("65", "140")
        assertEquals("10-year risk of stroke: 7.3%", a.text(R.id.STROKRISKvalue3))
        assertEquals("Risk: low", a.text(R.id.STROKRISKvalue6))
        assertTrue(history().contains("Framingham stroke risk profile\nRisk: low\n10-year risk of stroke: 7.3%\n"))
    }

    @Test
    fun womanUsesHerCoefficientsAndBandsTurnAt10And20() {
        settings()
        val a = start<StrokeRisk>()
        a.click(R.id.checkbox_hpt)
        a.calc("75", "140")
        assertEquals("10-year risk of stroke: 11.7%", a.text(R.id.STROKRISKvalue3))
        assertEquals("Risk: moderate", a.text(R.id.STROKRISKvalue6))
        a.click(R.id.checkbox_smoke)
        a.calc("80", "160")
        assertEquals("10-year risk of stroke: 26.8%", a.text(R.id.STROKRISKvalue3))
        assertEquals("Risk: high", a.text(R.id.STROKRISKvalue6))
        a.click(R.id.checkbox_smoke)
        a.click(R.id.smradio1)
        a.calc("65", "140")
        assertEquals("10-year risk of stroke: 4.0%", a.text(R.id.STROKRISKvalue3))
    }

    @Test
    fun emptyOrZeroFieldShowsToast() {
        settings()
        val a = start<StrokeRisk>()
        a.calc("65", "")
        assertEquals(a.getString(R.string.zero), lastToast())
        assertEquals("", a.text(R.id.STROKRISKvalue3))
        a.calc("0", "140")
        assertEquals("", a.text(R.id.STROKRISKvalue3))
        assertEquals("", history())
    }
}
