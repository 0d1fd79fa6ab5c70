/*
 * Checks the COPD assessment screen, where assess picks the mMRC, exacerbation and FEV1 spinner
 * positions and presses GOLD_button. Tests read the risk, group A to D, airflow grade, three-year
 * mortality and initial treatment. mMRC position 1 gives more symptoms than position 0, and
 * exacerbation position 2 rather than 1 turns the risk high. Together the four assessments reach
 * every group.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoldTest {
    private fun Gold.assess(mmrc: Int, exac: Int, fev: Int) {
        select(R.id.spinner1golg, mmrc); select(R.id.spinner2golg, exac); select(R.id.spinner3golg, fev)
        click(R.id.GOLD_button)
    }

    @Test
    fun mmrcTwoWithoutExacerbationsIsGroupB() {
        settings()
        val s = start<Gold>()
        s.assess(1, 0, 1) // mMRC 2, no exacerbations, FEV1 50-79%
        assertEquals("Risk: low", s.text(R.id.GOLDvalue4))
        assertEquals("Group B: more symptoms, low exacerbation risk", s.text(R.id.GOLDvalue5))
        assertEquals("Airflow limitation: GOLD 2", s.text(R.id.GOLDvalue5a))
        assertEquals("3-year mortality: 11%", s.text(R.id.GOLDvalue5b))
        assertEquals("Initial treatment: a long-acting bronchodilator (LAMA or LABA)", s.text(R.id.GOLDvalue6))
        assertTrue(history().contains("Group B"))
    }

    @Test
    fun groupsByThresholdsAndClipboard() {
        settings(clipboard = "1")
        val s = start<Gold>()
        // mMRC position 0 with exacerbation position 1 stays at low risk, which gives group A.
        s.assess(0, 1, 0)
        assertEquals("Group A: few symptoms, low exacerbation risk", s.text(R.id.GOLDvalue5))
        // Raising exacerbations to position 2 with few symptoms is enough for group C and high
        // risk.
        s.assess(0, 2, 3)
        assertEquals("Group C: few symptoms, high exacerbation risk", s.text(R.id.GOLDvalue5))
        assertEquals("Risk: high", s.text(R.id.GOLDvalue4))
        s.assess(3, 2, 3)
        assertEquals("Group D: more symptoms, high exacerbation risk", s.text(R.id.GOLDvalue5))
        // The airflow grade follows the FEV1 spinner, so position 3 gives GOLD 4 where position 1
        // gave GOLD 2.
        assertEquals("Airflow limitation: GOLD 4", s.text(R.id.GOLDvalue5a))
        assertTrue(clipboardText()!!.contains("Group D"))
    }
}
