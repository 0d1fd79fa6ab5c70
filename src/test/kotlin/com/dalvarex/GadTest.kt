/*
 * Tests the GAD screen, where run selects spinner positions in item order and presses GAD_button.
 * Each position adds its index to the score: 1+2+1+1+2+1+2 = 10. The second test walks the bands
 * from a score of 0 through minimal to severe. It then selects GADradio1 for the two-item form,
 * which hides item 3 onwards and leaves those items out of the score although their spinners keep
 * earlier positions.
 */
package com.dalvarex

import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GadTest {
    private val ids = intArrayOf(R.id.spinner1GAD, R.id.spinner2GAD, R.id.spinner3GAD, R.id.spinner4GAD,
        R.id.spinner5GAD, R.id.spinner6GAD, R.id.spinner7GAD)

    /**
     * Only as many spinners as positions passed are changed, and the rest keep their previous
     * selection; the GAD-2 checks depend on that being ignored.
     */
    private fun Gad.run(vararg pos: Int) {
        pos.forEachIndexed { i, p -> select(ids[i], p) }
        click(R.id.GAD_button)
    }

    @Test
    fun gad7ScoreOfTenIsModerate() {
        settings()
        val s = start<Gad>()
        s.run(1, 2, 1, 1, 2, 1, 2) // 10
        assertEquals("Anxiety: moderate", s.text(R.id.GADvalue17))
        assertEquals("GAD-7 score: 10", s.text(R.id.GADvalue17a))
        assertTrue(history().contains("Anxiety: moderate\nGAD-7 score: 10"))
    }

    @Test
    fun bandsAndShortForm() {
        settings(clipboard = "1")
        val s = start<Gad>()
        s.run(0, 0, 0, 0, 0, 0, 0)
        // A total of 0 is expected to show PHQ_string17a0, the same label the GAD-2 score of 2
        // produces later.
        assertEquals("Anxiety: " + s.getString(R.string.PHQ_string17a0), s.text(R.id.GADvalue17))
        s.run(1, 1, 1, 1, 0, 0, 0) // 4
        assertEquals("Anxiety: minimal", s.text(R.id.GADvalue17))
        s.run(3, 3, 3, 3, 3, 3, 2) // 20
        assertEquals("Anxiety: severe", s.text(R.id.GADvalue17))
        s.click(R.id.GADradio1)
        assertEquals(View.GONE, s.findViewById<View>(R.id.spinner3GAD).visibility)
        // Items 3 to 7 still hold 3, 3, 3, 3, 3 from the severe run, yet the result must reflect
        // only the first two positions.
        s.run(1, 1) // GAD-2 = 2, items 3 to 7 ignored
        assertEquals("Anxiety: " + s.getString(R.string.PHQ_string17a0), s.text(R.id.GADvalue17))
        s.run(1, 2) // 3
        assertEquals("GAD-2 score: 3", s.text(R.id.GADvalue17a))
        // The copied text is exactly the band line and the score line joined by one newline.
        assertEquals("Anxiety: " + s.getString(R.string.PHQ_string17a1) + "\nGAD-2 score: 3", clipboardText())
        s.click(R.id.GAD1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.advice_GAD), Advice.adviceText)
    }
}
