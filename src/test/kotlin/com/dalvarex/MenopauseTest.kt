/*
 * Robolectric tests for a menopause rating scale. Eleven spinners, each at a position equal to its
 * points, are summed into a total. The total sets the severity band. The conclusion also depends
 * on the severity of single answers, so a severe first answer can bring in hormone therapy even at
 * a low total.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MenopauseTest {
    /**
     * Spinner ids in question order, so index i in rate picks question i+1.
     */
    private val ids = intArrayOf(R.id.spinner1MENO, R.id.spinner2MENO, R.id.spinner3MENO, R.id.spinner4MENO, R.id.spinner5MENO,
        R.id.spinner6MENO, R.id.spinner7MENO, R.id.spinner8MENO, R.id.spinner9MENO, R.id.spinner10MENO, R.id.spinner11MENO)

    /**
     * Sets each spinner from the given positions in order, leaving any extra spinners where they
     * were, then presses compute.
     */
    private fun Menopause.rate(vararg pos: Int) {
        pos.forEachIndexed { i, p -> select(ids[i], p) }
        click(R.id.MENO_button)
    }

    @Test
    fun severeHotFlushesScoreSix() {
        settings()
        val s = start<Menopause>()
        s.rate(3, 0, 2, 0, 0, 0, 0, 0, 0, 1, 0) // 3 + 2 + 1
        assertEquals("MRS total score: 6", s.text(R.id.MENOvalue13))
        // A total of 6 is low, yet the conclusion below considers therapy because the first answer
        // is at position 3.
        assertEquals("Severity: low", s.text(R.id.MENOvalue12))
        assertEquals("Conclusion: menopausal hormone therapy may be considered if there is no contraindication", s.text(R.id.MENOvalue14))
        assertTrue(history().contains("MRS total score: 6"))
    }

    @Test
    fun bandsAndConclusion() {
        settings()
        val s = start<Menopause>()
        s.rate(2, 2, 0, 0, 0, 0, 0, 0, 0, 0, 0) // 4
        // A total of 4 is the top of none or minimal.
        assertEquals("Severity: none or minimal", s.text(R.id.MENOvalue12))
        assertEquals("Conclusion: hormone therapy is not needed; lifestyle and non-hormonal measures are enough", s.text(R.id.MENOvalue14))
        s.rate(2, 2, 4, 4, 3, 0, 0, 0, 0, 0, 0) // 15, answers 1 and 10 moderate at most
        assertEquals("Severity: moderate", s.text(R.id.MENOvalue12))
        assertTrue(s.text(R.id.MENOvalue14).contains("not needed"))
        // One more point than the moderate case gives 16, the start of high, and the conclusion
        // switches.
        s.rate(2, 2, 4, 4, 4, 0, 0, 0, 0, 0, 0) // 16
        assertEquals("Severity: high", s.text(R.id.MENOvalue12))
        assertTrue(s.text(R.id.MENOvalue14).contains("may be considered"))
    }
}
