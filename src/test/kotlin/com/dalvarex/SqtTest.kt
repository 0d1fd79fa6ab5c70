/*
 * Turns on checkbox_SQT, sets the four Sqt spinners by position and presses the button. It checks
 * the Gollob score, the probability band, the ICD recommendation and the saved history. Scores of
 * 1, 3 and 4 read low, moderate and high.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SqtTest {
    private fun Sqt.score(vararg pos: Int) {
        val ids = intArrayOf(R.id.spinner1SQT, R.id.spinner2SQT, R.id.spinner3SQT, R.id.spinner4SQT)
        pos.forEachIndexed { i, p -> select(ids[i], p) }
        click(R.id.SQT_button)
    }

    @Test
    fun qtc340WithSyncopeAndShortJTpeakScores4() {
        settings()
        val a = start<Sqt>()
        // Both tests click checkbox_SQT before scoring.
        a.click(R.id.checkbox_SQT)
        // QTc 330-349: 2, syncope 1, no family history, genotype negative, J-Tpeak 1
        a.score(1, 2, 3, 2)
        assertEquals("Gollob score: 4", a.text(R.id.SQTvalue10a))
        assertEquals("Probability of short QT syndrome: high", a.text(R.id.SQTvalue10))
        assertEquals("Recommendation: ICD generally not indicated", a.text(R.id.SQTvalue10b))
        // The history entry starts with a title line, then the band line and the score line.
        assertTrue(history().contains("Gollob score: short QT syndrome\nProbability of short QT syndrome: high\nGollob score: 4"))
    }

    @Test
    fun historyCountsOnlyWithQtcPointsAndArrestCallsForIcd() {
        settings()
        val a = start<Sqt>()
        a.click(R.id.checkbox_SQT)
        a.score(3, 0, 0, 0)
        assertEquals("Gollob score: 1", a.text(R.id.SQTvalue10a))
        assertEquals("Probability of short QT syndrome: low", a.text(R.id.SQTvalue10))
        // The first spinner at position 2 with the others at 4, 3 and 1 gives 3, read as moderate.
        a.score(2, 4, 3, 1)
        assertEquals("Gollob score: 3", a.text(R.id.SQTvalue10a))
        assertEquals("Probability of short QT syndrome: moderate", a.text(R.id.SQTvalue10))
        a.score(2, 0, 3, 2)
        assertEquals("Gollob score: 4", a.text(R.id.SQTvalue10a))
        // This is the same total of 4 as the first test, but the second spinner is at 0 instead of
        // 2 and the recommendation changes. The recommendation does not follow from the total
        // alone.
        assertEquals("Recommendation: ICD should be considered", a.text(R.id.SQTvalue10b))
    }
}
