/*
 * Tests the GerdQ questionnaire, where answer sets the six spinners in order and presses
 * GERD_button. Results are the score, GERD probability, symptom burden and impact on daily life.
 * Questions 3 and 4 are reversed, so position 0 scores 3 there and position 3 scores 0. An
 * all-zero answer therefore totals 6 yet gives 0%. Impact can also be high with no heartburn or
 * regurgitation.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GerdQTest {
    private fun GerdQ.answer(vararg pos: Int) {
        // The positions are applied in this order, so the third and fourth values passed are the
        // reversed questions.
        val ids = intArrayOf(R.id.spinner1GERD, R.id.spinner2GERD, R.id.spinner3GERD, R.id.spinner4GERD, R.id.spinner5GERD, R.id.spinner6GERD)
        pos.forEachIndexed { i, p -> select(ids[i], p) }
        click(R.id.GERD_button)
    }

    @Test
    fun dailyRefluxScoresNineWithHighImpact() {
        settings()
        val s = start<GerdQ>()
        s.answer(3, 3, 3, 3, 2, 1) // 3 + 3 + 0 + 0 + 2 + 1
        assertEquals("GerdQ score: 9", s.text(R.id.GERDvalue17a))
        assertEquals("Probability of GERD: 79%", s.text(R.id.GERDvalue17))
        assertEquals("Symptom burden: high", s.text(R.id.GERDvalue18))
        assertEquals("Impact on daily life: high", s.text(R.id.GERDvalue19))
        assertTrue(history().contains("GerdQ score: 9"))
    }

    @Test
    fun reversedQuestionsAndBands() {
        settings()
        val s = start<GerdQ>()
        s.answer(0, 0, 0, 0, 0, 0) // 0 days of pain and nausea score 3 each: 6, without heartburn or regurgitation
        assertEquals("GerdQ score: 6", s.text(R.id.GERDvalue17a))
        assertEquals("Probability of GERD: 0%", s.text(R.id.GERDvalue17))
        // Position 2 on each reversed question scores 1, so the total is 1 + 1 = 2 and the symptom
        // burden is low.
        s.answer(0, 0, 2, 2, 0, 0) // 2
        assertEquals("Symptom burden: low", s.text(R.id.GERDvalue18))
        s.answer(0, 0, 0, 0, 2, 1) // impact 2 + 1 without heartburn or regurgitation
        assertEquals("Impact on daily life: high", s.text(R.id.GERDvalue19))
        // 3 + 3 + 0 + 0 + 3 + 2 = 11 is the highest total used here and maps to 89%.
        s.answer(3, 3, 3, 3, 3, 2) // 11
        assertEquals("Probability of GERD: 89%", s.text(R.id.GERDvalue17))
    }
}
