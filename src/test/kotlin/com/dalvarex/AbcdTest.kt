/*
 * Robolectric tests of the Abcd stroke-risk screen. They tick boxes and pick spinner positions,
 * press calculate, and check the score, the 7- and 90-day risks, the risk band and the saved
 * history. The second test also checks that the extra ABCD3-I boxes stay hidden until abcdradio1
 * is chosen, and that the score label then reads ABCD3-I.
 */
package com.dalvarex

import android.view.View
import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AbcdTest {
    @Test
    fun abcd2OldHypertensiveWithWeaknessForAnHourScores6() {
        settings()
        val a = start<Abcd>()
        a.click(R.id.checkbox_abcd1)
        a.click(R.id.checkbox_abcd2)
        a.select(R.id.spinner1abcd, 1)
        a.select(R.id.spinner2abcd, 2)
        a.click(R.id.ABCD_button)
        assertEquals("ABCD2 score: 6", a.text(R.id.ABCDvalue5))
        assertEquals("7-day stroke risk: 12%", a.text(R.id.ABCDvalue3))
        assertEquals("90-day stroke risk: 18%", a.text(R.id.ABCDvalue4))
        assertEquals("Risk of stroke: high", a.text(R.id.ABCDvalue6))
        // The saved entry lists the lines in reverse of screen order: band, then 90-day risk, then
        // 7-day risk, then score.
        assertTrue(history().contains("Risk of stroke: high\n90-day stroke risk: 18%\n7-day stroke risk: 12%\nABCD2 score: 6"))
    }

    @Test
    fun abcd3iShowsItsBoxesAndTurnsAt4And8() {
        settings()
        val a = start<Abcd>()
        assertEquals(View.GONE, a.findViewById<CheckBox>(R.id.checkbox_abcd4).visibility)
        // speech disturbance (position 0) gives 1 point, under 10 minutes none
        a.click(R.id.ABCD_button)
        assertEquals("ABCD2 score: 1", a.text(R.id.ABCDvalue5))
        assertEquals("Risk of stroke: low", a.text(R.id.ABCDvalue6))
        a.click(R.id.abcdradio1)
        assertEquals(View.VISIBLE, a.findViewById<CheckBox>(R.id.checkbox_abcd4).visibility)
        a.click(R.id.checkbox_abcd4)
        a.click(R.id.checkbox_abcd5)
        a.click(R.id.ABCD_button)
        assertEquals("ABCD3-I score: 5", a.text(R.id.ABCDvalue5))
        assertEquals("Risk of stroke: moderate", a.text(R.id.ABCDvalue6))
        assertEquals("90-day stroke risk: 8%", a.text(R.id.ABCDvalue4))
        // These two boxes raise the ABCD3-I score from 5 to 8, which moves it from moderate to
        // high.
        a.click(R.id.checkbox_abcd6)
        a.click(R.id.checkbox_abcd3)
        a.click(R.id.ABCD_button)
        assertEquals("ABCD3-I score: 8", a.text(R.id.ABCDvalue5))
        assertEquals("7-day stroke risk: 10%", a.text(R.id.ABCDvalue3))
        assertEquals("Risk of stroke: high", a.text(R.id.ABCDvalue6))
    }
}
