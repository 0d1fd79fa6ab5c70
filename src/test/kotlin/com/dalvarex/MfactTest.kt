/*
 * Robolectric tests for a mortality score used in the ICD decision. An age spinner and checkboxes
 * add points, and one box takes a point away. The result shows the score, a risk band, 7-year
 * mortality and a recommendation. Clicks toggle the boxes, so each press sees every tick made so
 * far in the test.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MfactTest {
    @Test
    fun age70WithNyhaIIIAndAfScores3() {
        settings()
        val a = start<Mfact>()
        a.select(R.id.spinner1mfact, 1)
        a.click(R.id.checkbox_MFACT1)
        a.click(R.id.checkbox_MFACT2)
        a.click(R.id.mf_button)
        // Spinner position 1 adds one point and each of the two boxes adds one: 1 + 1 + 1 = 3.
        assertEquals("MFACT score: 3", a.text(R.id.MFACTvalue7))
        assertEquals("Risk: moderate", a.text(R.id.MFACTvalue5))
        assertEquals("7-year mortality: 37%", a.text(R.id.MFACTvalue6))
        assertEquals("Recommendation: ICD may be considered", a.text(R.id.MFACTvalue8))
        // The saved entry starts with a header line before risk, mortality and score.
        assertTrue(history().contains("MFACT score\nRisk: moderate\n7-year mortality: 37%\nMFACT score: 3\n"))
    }

    @Test
    fun crtSubtractsAPointAndBandsTurnAt1And4() {
        settings()
        val a = start<Mfact>()
        a.click(R.id.checkbox_MFACT4)
        a.click(R.id.mf_button)
        // checkbox_MFACT4 alone subtracts one, so the score can go below zero; -1 maps to 0%
        // mortality.
        assertEquals("MFACT score: -1", a.text(R.id.MFACTvalue7))
        assertEquals("7-year mortality: 0%", a.text(R.id.MFACTvalue6))
        assertEquals("Recommendation: ICD generally not indicated", a.text(R.id.MFACTvalue8))
        // Position 2 adds two points, so with the subtracting box still ticked the score is 1.
        a.select(R.id.spinner1mfact, 2)
        a.click(R.id.mf_button)
        assertEquals("7-year mortality: 16%", a.text(R.id.MFACTvalue6))
        // Clicking checkbox_MFACT4 again unticks it, and the other two boxes add one each: 2 + 1 +
        // 1 = 4.
        for (id in intArrayOf(R.id.checkbox_MFACT4, R.id.checkbox_MFACT1, R.id.checkbox_MFACT3)) a.click(id)
        a.click(R.id.mf_button)
        assertEquals("MFACT score: 4", a.text(R.id.MFACTvalue7))
        assertEquals("Risk: high", a.text(R.id.MFACTvalue5))
        assertEquals("7-year mortality: 70%", a.text(R.id.MFACTvalue6))
        assertEquals("Recommendation: ICD should be considered", a.text(R.id.MFACTvalue8))
    }
}
