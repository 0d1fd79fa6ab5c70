/*
 * Tests for the Ottawa score for recurrent VTE in cancer: run() opens a new activity each time,
 * clicks the given checkboxes and calculates, so no ticks carry over. Items add or subtract
 * points, and the score selects a recurrence band and a rate printed after the PE6_string12a
 * label.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Pe6Test {
    private fun run(vararg boxes: Int): Pe6 {
        val s = start<Pe6>()
        boxes.forEach { s.click(it) }
        s.click(R.id.PE6_button)
        return s
    }

    @Test
    fun womanWithLungCancerIsHighRisk() {
        settings()
        val s = run(R.id.checkbox_PE60, R.id.checkbox_PE6) // +1 +1
        assertEquals("Risk of recurrence: high", s.text(R.id.PE6value6))
        assertEquals(s.getString(R.string.PE6_string12a) + " 18%", s.text(R.id.PE6value11))
        assertEquals("Ottawa score: 2", s.text(R.id.PE6value11a))
        assertTrue(history().contains("recurrence: high\n" + s.text(R.id.PE6value11) + "\nOttawa score: 2"))
    }

    @Test
    fun zeroIsLowAndNegativeScores() {
        settings(clipboard = "1")
        val zero = run(R.id.checkbox_PE60, R.id.checkbox_PE61) // +1 -1
        // A score of 0 is in the low band with 10%, so the low band includes zero.
        assertEquals("Risk of recurrence: low", zero.text(R.id.PE6value6))
        assertEquals(zero.getString(R.string.PE6_string12a) + " 10%", zero.text(R.id.PE6value11))
        val neg = run(R.id.checkbox_PE61, R.id.checkbox_PE62) // -1 -2
        assertEquals("Ottawa score: -3", neg.text(R.id.PE6value11a))
        // Negative totals show 0%, a separate rate from the 10% at zero.
        assertEquals(neg.getString(R.string.PE6_string12a) + " 0%", neg.text(R.id.PE6value11))
        assertTrue(clipboardText()!!.endsWith("Ottawa score: -3"))
        neg.click(R.id.PE61_button)
        assertEquals(Advice::class.java.name, neg.startedActivity())
        assertEquals(neg.getString(R.string.label10d1), Advice.adviceTitle)
    }
}
