/*
 * Tests for PHQ-9 and PHQ-2 depression screening: run() selects the first n item spinners in
 * order, using each position as the item score, then presses PHQ_button. The second test reuses
 * one activity, so items not named in a call keep their earlier positions.
 */
package com.dalvarex

import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PhqTest {
    /**
     * Order matters: run() pairs its i-th argument with the i-th id here, items 1 to 9.
     */
    private val ids = intArrayOf(R.id.spinner1PHQ, R.id.spinner2PHQ, R.id.spinner3PHQ, R.id.spinner4PHQ, R.id.spinner5PHQ,
        R.id.spinner6PHQ, R.id.spinner7PHQ, R.id.spinner8PHQ, R.id.spinner9PHQ)

    private fun Phq.run(vararg pos: Int) {
        pos.forEachIndexed { i, p -> select(ids[i], p) }
        click(R.id.PHQ_button)
    }

    @Test
    fun phq9ScoreOfTenIsModerate() {
        settings()
        val s = start<Phq>()
        s.run(1, 2, 0, 3, 1, 0, 2, 1, 0) // 10
        assertEquals("Depression: moderate", s.text(R.id.PHQvalue17))
        assertEquals("PHQ-9 score: 10", s.text(R.id.PHQvalue17a))
        assertTrue(history().contains("Depression: moderate\nPHQ-9 score: 10"))
    }

    @Test
    fun coreItemsRuleBandsAndShortForm() {
        settings(clipboard = "1")
        val s = start<Phq>()
        s.run(0, 0, 2, 2, 2, 2, 2, 2, 0) // 12 without the first two items
        // A total of 12 would be moderate, but with both first items at 0 the result is the
        // PHQ_string17a0 text instead.
        assertEquals("Depression: " + s.getString(R.string.PHQ_string17a0), s.text(R.id.PHQvalue17))
        assertEquals("PHQ-9 score: 12", s.text(R.id.PHQvalue17a))
        s.run(3, 3, 3, 3, 3, 2, 1, 1, 1) // 20
        assertEquals("Depression: severe", s.text(R.id.PHQvalue17))
        // Dropping the last item by 1 gives 19 and moderately severe, so severe starts at 20.
        s.run(3, 3, 3, 3, 3, 2, 1, 1, 0) // 19
        assertEquals("Depression: moderately severe", s.text(R.id.PHQvalue17))
        s.click(R.id.phqradio1)
        assertEquals(View.GONE, s.findViewById<View>(R.id.spinner9PHQ).visibility)
        // In the short form only items 1 and 2 count; the seven spinners left from earlier add
        // nothing, and (1, 1) gives a PHQ-2 score of 2.
        s.run(1, 0)
        assertEquals("Depression: " + s.getString(R.string.PHQ_string17a0), s.text(R.id.PHQvalue17))
        s.run(1, 1)
        assertEquals("Depression: " + s.getString(R.string.PHQ_string17a1) + "\nPHQ-2 score: 2", clipboardText())
        s.click(R.id.PHQ1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.phq_label), Advice.adviceTitle)
    }
}
