/*
 * Checks the HADS screen, which reads fourteen spinners and reports separate anxiety and
 * depression scores, each with its own band string. The run helper sets every item in order and
 * then presses calculate. Because of this, each call replaces the previous answers instead of
 * adding to them. Expected bands are compared with string resources rather than literal text.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HadsTest {
    /**
     * Order matters: index 0 is item 1, so anxiety items sit at even indices and depression items
     * at odd ones.
     */
    private val ids = intArrayOf(R.id.spinner1HADS, R.id.spinner2HADS, R.id.spinner3HADS, R.id.spinner4HADS,
        R.id.spinner5HADS, R.id.spinner6HADS, R.id.spinner7HADS, R.id.spinner8HADS, R.id.spinner9HADS,
        R.id.spinner10HADS, R.id.spinner11HADS, R.id.spinner12HADS, R.id.spinner13HADS, R.id.spinner14HADS)

    /**
     * Positions map to ids by index. More than fourteen would overrun ids, and fewer would leave
     * later items at their earlier choice.
     */
    private fun Hads.run(vararg pos: Int) {
        pos.forEachIndexed { i, p -> select(ids[i], p) }
        click(R.id.HADS_button)
    }

    @Test
    fun oddItemsAreAnxietyEvenItemsDepression() {
        settings()
        val s = start<Hads>()
        // anxiety (odd) 2+1+0+3+1+2+0 = 9, depression (even) 0+0+1+0+0+0+0 = 1
        s.run(2, 0, 1, 0, 0, 1, 3, 0, 1, 0, 2, 0, 0, 0)
        assertEquals("Anxiety: " + s.getString(R.string.HADS_string19b), s.text(R.id.HADSvalue17))
        assertEquals("Anxiety score (HADS-A): 9", s.text(R.id.HADSvalue17a))
        assertEquals("Depression: " + s.getString(R.string.HADS_string19a), s.text(R.id.HADSvalue18))
        assertEquals("Depression score (HADS-D): 1", s.text(R.id.HADSvalue18a))
        assertTrue(history().contains("Anxiety score (HADS-A): 9\nDepression: "))
    }

    @Test
    fun bandEdgesAndClipboard() {
        settings(clipboard = "1")
        val s = start<Hads>()
        // A score of 7 stays in the 19a band that 1 got, while 12 already reaches 19c; 9 and 10
        // share 19b.
        s.run(1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 2, 1, 0) // anxiety 7, depression 12
        assertEquals("Anxiety: " + s.getString(R.string.HADS_string19a), s.text(R.id.HADSvalue17))
        assertEquals("Depression: " + s.getString(R.string.HADS_string19c), s.text(R.id.HADSvalue18))
        s.run(2, 2, 2, 2, 2, 2, 2, 2, 1, 2, 1, 0, 1, 0) // anxiety 11, depression 10
        assertEquals("Anxiety: " + s.getString(R.string.HADS_string19c), s.text(R.id.HADSvalue17))
        assertEquals("Depression: " + s.getString(R.string.HADS_string19b), s.text(R.id.HADSvalue18))
        assertTrue(clipboardText()!!.endsWith("Depression score (HADS-D): 10"))
        s.click(R.id.HADS1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.advice_HADS), Advice.adviceText)
    }
}
