/*
 * Sets the ten Pss answer spinners by position and presses the result button. It then checks the
 * score, the stress band, the saved history and, when the setting is on, the clipboard. In the
 * worked sums, items 4, 5, 7 and 8 count reversed, as 4 minus the chosen position.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PssTest {
    private val ids = intArrayOf(R.id.spinner1PSS, R.id.spinner2PSS, R.id.spinner3PSS, R.id.spinner4PSS, R.id.spinner5PSS,
        R.id.spinner6PSS, R.id.spinner7PSS, R.id.spinner8PSS, R.id.spinner9PSS, R.id.spinner10PSS)

    /**
     * Positions go to the spinners in order. A call with fewer than ten positions leaves the
     * remaining spinners where the previous run put them.
     */
    private fun Pss.run(vararg pos: Int) {
        pos.forEachIndexed { i, p -> select(ids[i], p) }
        click(R.id.PSS_button)
    }

    @Test
    fun reversedItemsAndModerateStress() {
        settings()
        val s = start<Pss>()
        // 2+3+2 + (4-1)+(4-1) + 2 + (4-1)+(4-1) + 2+2 = 25
        s.run(2, 3, 2, 1, 1, 2, 1, 1, 2, 2)
        assertEquals("PSS-10 score: 25", s.text(R.id.PSSvalue17a))
        assertEquals("Perceived stress: moderate", s.text(R.id.PSSvalue17))
        assertTrue(history().contains("Perceived stress: moderate\nPSS-10 score: 25"))
    }

    @Test
    fun bandEdgesAndClipboard() {
        settings(clipboard = "1")
        val s = start<Pss>()
        s.run(4, 4, 4, 4, 4, 1, 4, 4, 0, 0) // 4+4+4+0+0+1+0+0 = 13
        // 13 reads low, 25 moderate and 27 high, so the band limits lie between those scores.
        assertEquals("Perceived stress: low", s.text(R.id.PSSvalue17))
        s.run(4, 4, 3, 0, 0, 0, 0, 0, 0, 0) // 11 + 4*4 = 27
        assertEquals("Perceived stress: high", s.text(R.id.PSSvalue17))
        // The clipboard holds the band line, a newline and the score line, in the same order as
        // the history entry.
        assertEquals("Perceived stress: high\nPSS-10 score: 27", clipboardText())
        s.click(R.id.PSS1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.PSS_string_advice), Advice.adviceText)
    }
}
