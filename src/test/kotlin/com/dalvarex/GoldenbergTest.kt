/*
 * Tests the ICD-benefit score screen, where ISC_button prints the score, risk, two-year mortality
 * without ICD and a recommendation. In the first test two ticked boxes give a score of 2. Scores
 * of none, two and three ticked boxes give three different recommendations: only the middle case
 * says an ICD should be considered. The units setting switches the urea checkbox label between
 * mg/dl and mmol/l.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GoldenbergTest {
    @Test
    fun nyhaIIIAndWideQrsScore2() {
        settings()
        val a = start<Goldenberg>()
        a.click(R.id.checkbox_ISC1)
        a.click(R.id.checkbox_ISC3)
        a.click(R.id.ISC_button)
        assertEquals("Score: 2", a.text(R.id.ISCvalue8))
        assertEquals("Risk: moderate", a.text(R.id.ISCvalue6))
        assertEquals("2-year mortality without ICD: 15%", a.text(R.id.ISCvalue7))
        assertEquals("Recommendation: ICD should be considered", a.text(R.id.ISCvalue11))
        assertTrue(history().contains("Risk: moderate\nScore: 2\n2-year mortality without ICD: 15%\nRecommendation: ICD should be considered"))
    }

    @Test
    fun noFactorAndThreeOrMoreGainLittleFromAnIcd() {
        settings(units = "1")
        val a = start<Goldenberg>()
        assertEquals("Blood urea nitrogen over 26 mg/dl", a.text(R.id.checkbox_ISC5))
        // With no box ticked the button still computes, giving the lowest mortality of 7%.
        a.click(R.id.ISC_button)
        assertEquals("2-year mortality without ICD: 7%", a.text(R.id.ISCvalue7))
        assertEquals("Recommendation: ICD may be considered", a.text(R.id.ISCvalue11))
        // Each click toggles one box on, so three boxes are ticked for this run.
        for (id in intArrayOf(R.id.checkbox_ISC2, R.id.checkbox_ISC4, R.id.checkbox_ISC5)) a.click(id)
        a.click(R.id.ISC_button)
        assertEquals("Risk: high", a.text(R.id.ISCvalue6))
        assertEquals("2-year mortality without ICD: 29%", a.text(R.id.ISCvalue7))
        assertEquals("Recommendation: ICD generally not indicated", a.text(R.id.ISCvalue11))
        settings(units = "0")
        // The mmol/l label is read from an activity started after units changes back to 0.
        assertEquals("Blood urea over 9.3 mmol/l", start<Goldenberg>().text(R.id.checkbox_ISC5))
    }
}
