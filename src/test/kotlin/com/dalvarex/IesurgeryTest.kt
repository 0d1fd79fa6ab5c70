/*
 * Robolectric tests for the surgery-risk screen. Each test ticks a set of boxes, presses the
 * compute button and reads back three result lines: risk band, score and in-hospital mortality.
 * The first test also checks that the same three lines, joined by newlines, reach the history and,
 * with the clipboard option on, the clipboard.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IesurgeryTest {
    /**
     * Sets all seven boxes on every call, ticking only the listed ones, so ticks from an earlier
     * call never carry over. Box ids are looked up by name, checkbox_IESURG1 to checkbox_IESURG7.
     */
    private fun Iesurgery.score(vararg checked: Int): String {
        (1..7).forEach { i ->
            findViewById<CheckBox>(resources.getIdentifier("checkbox_IESURG$i", "id", packageName)).isChecked = i in checked
        }
        click(R.id.IESURG_button)
        // The views are read in the order risk, score, mortality, the same order the saved text
        // uses.
        return listOf(R.id.IESURGvalue6, R.id.IESURGvalue8, R.id.IESURGvalue7).joinToString("|") { text(it) }
    }

    @Test
    fun prostheticValveStaphylococcusInAWomanScores3() {
        settings(clipboard = "1")
        val screen = start<Iesurgery>()
        assertEquals("Risk: high|PALSUSE score: 3|In-hospital mortality: 31%", screen.score(1, 4, 6))
        val saved = "Risk: high\nPALSUSE score: 3\nIn-hospital mortality: 31%"
        assertTrue(history().contains(saved))
        assertEquals(saved, clipboardText())
    }

    @Test
    fun bandsByCount() {
        settings()
        val screen = start<Iesurgery>()
        assertEquals("Risk: low|PALSUSE score: 0|In-hospital mortality: 0%", screen.score())
        assertEquals("Risk: moderate|PALSUSE score: 2|In-hospital mortality: 15%", screen.score(2, 5))
        // Each ticked box adds one point: three boxes give 3 and all seven give 7, so the bands
        // run low 0, moderate 2, high 3 and very high 7.
        assertEquals("Risk: very high|PALSUSE score: 7|In-hospital mortality: 45%", screen.score(1, 2, 3, 4, 5, 6, 7))
        screen.click(R.id.IESURG1_button)
        assertEquals(appContext.getString(R.string.IESURG_advice), Advice.adviceText)
    }
}
