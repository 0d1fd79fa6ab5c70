/*
 * Robolectric tests for a long QT probability score. Two spinners and checkboxes add points, and
 * the result shows the score with one decimal and a probability band. Clicking a checkbox toggles
 * it, so ticks build up over a test. The bands change only above 1 and above 3.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LqtTest {
    @Test
    fun qtc470WithSyncopeAtRestAndDeafnessScores3_5() {
        settings()
        val a = start<Lqt>()
        a.select(R.id.spinner1LQT, 1)
        a.select(R.id.spinner2LQT, 1)
        a.click(R.id.checkbox_LQT5)
        // Spinner position 1 in both spinners plus checkbox_LQT5 add up to 3.5, which is above 3
        // and therefore high.
        a.click(R.id.LQT_button)
        assertEquals("Schwartz score: 3.5", a.text(R.id.LQTvalue10a))
        assertEquals("Probability of long QT syndrome: high", a.text(R.id.LQTvalue10))
        // The saved entry starts with a header line before the probability and the score.
        assertTrue(history().contains("Schwartz score: long QT syndrome\nProbability of long QT syndrome: high\nSchwartz score: 3.5"))
    }

    @Test
    fun bandsTurnAbove1AndAbove3() {
        settings()
        val a = start<Lqt>()
        a.select(R.id.spinner1LQT, 3)
        a.select(R.id.spinner2LQT, 2)
        a.click(R.id.checkbox_LQT)
        a.click(R.id.LQT_button)
        assertEquals("Schwartz score: 1.0", a.text(R.id.LQTvalue10a))
        // A score of exactly 1.0 is still low.
        assertEquals("Probability of long QT syndrome: low", a.text(R.id.LQTvalue10))
        a.click(R.id.checkbox_LQT1)
        a.click(R.id.LQT_button)
        assertEquals("Schwartz score: 3.0", a.text(R.id.LQTvalue10a))
        // checkbox_LQT stays ticked, and adding checkbox_LQT1 brings the score to 3.0, which is
        // still moderate because only values above 3 are high.
        assertEquals("Probability of long QT syndrome: moderate", a.text(R.id.LQTvalue10))
        a.click(R.id.checkbox_LQT7)
        a.click(R.id.LQT_button)
        // A third ticked box lifts the score above 3.
        assertEquals("Probability of long QT syndrome: high", a.text(R.id.LQTvalue10))
    }
}
