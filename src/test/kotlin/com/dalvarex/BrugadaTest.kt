/*
 * Checks the Brugada screen, which adds points for clicked check boxes and maps the score to a
 * follow-up event rate and an ICD recommendation. The saved text and the copied text are the same
 * block, starting with the screen title and the risk band, so one string checks both history and
 * clipboard.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BrugadaTest {
    @Test
    fun spontaneousType1WithSyncopeScores3AndIsSavedUnderBrugada() {
        settings(clipboard = "1")
        val a = start<Brugada>()
        // Spontaneous type 1 together with syncope gives 3, which is high risk at 17%.
        a.click(R.id.checkbox_one)
        a.click(R.id.checkbox_sync)
        a.click(R.id.BRUG_button)
        assertEquals("Score: 3", a.text(R.id.BRUGvalue8))
        assertEquals("Risk of arrhythmic events during follow-up: 17%", a.text(R.id.BRUGvalue7))
        assertEquals("Recommendation: ICD should be considered", a.text(R.id.BRUGvalue9))
        val saved = "Brugada syndrome: risk score\nRisk: high\nScore: 3\nRisk of arrhythmic events during follow-up: 17%\nRecommendation: ICD should be considered"
        assertTrue(history().contains(saved))
        assertEquals(saved, clipboardText())
    }

    @Test
    fun scores0And1AreLowerAnd5AndOverCapped() {
        settings()
        val a = start<Brugada>()
        // With nothing ticked the score is 0, and the rate is the lowest, 1.6%.
        a.click(R.id.BRUG_button)
        assertEquals("Risk of arrhythmic events during follow-up: 1.6%", a.text(R.id.BRUGvalue7))
        assertEquals("Recommendation: ICD generally not indicated", a.text(R.id.BRUGvalue9))
        // checkbox_fam alone moves the rate to 3.6% and the recommendation to "may be considered".
        a.click(R.id.checkbox_fam)
        a.click(R.id.BRUG_button)
        assertEquals("Risk of arrhythmic events during follow-up: 3.6%", a.text(R.id.BRUGvalue7))
        assertEquals("Recommendation: ICD may be considered", a.text(R.id.BRUGvalue9))
        // Adding checkbox_scd and checkbox_snd to fam gives 8, and the rate shown is the top value
        // of 32%.
        a.click(R.id.checkbox_scd)
        a.click(R.id.checkbox_snd)
        a.click(R.id.BRUG_button)
        assertEquals("Score: 8", a.text(R.id.BRUGvalue8))
        assertEquals("Risk of arrhythmic events during follow-up: 32%", a.text(R.id.BRUGvalue7))
    }
}
