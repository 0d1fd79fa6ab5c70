/*
 * Checks the Bleed4 Rockall screen, where each spinner adds points. By default only the
 * pre-endoscopy items count, and the screen shows mortality. Checking rockradio1 reveals the
 * endoscopy spinners, adds their points and also reports rebleeding. A score of 5 shows 40%
 * mortality, and 8 shows 41% mortality with 42% rebleeding.
 */
package com.dalvarex

import android.view.View
import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Bleed4Test {
    // Before endoscopy: age 60-79 (1) + hypotension (2) + ischaemic heart disease (2) = 5, mortality 40%.
    @Test
    fun scoresClinicalRockall() {
        settings()
        val a = start<Bleed4>()
        a.select(R.id.spinner1bl4, 1)
        a.select(R.id.spinner2bl4, 2)
        a.select(R.id.spinner3bl4, 1)
        a.click(R.id.BL4_button)
        assertEquals("In-hospital mortality: 40%", a.text(R.id.BL4value7))
        assertEquals("Rockall score: 5", a.text(R.id.BL4value8))
        assertTrue(history().contains("In-hospital mortality: 40%"))
    }

    // After endoscopy the diagnosis (other, 1) and stigmata (2) are added: 8, mortality 41%, rebleeding 42%.
    @Test
    fun completeRockallShowsEndoscopyItems() {
        settings()
        val a = start<Bleed4>()
        // The endoscopy spinner starts GONE, so it cannot be used until the mode changes.
        assertEquals(View.GONE, a.findViewById<View>(R.id.spinner4bl4).visibility)
        // Setting isChecked alone, without a click, makes spinner4bl4 visible.
        a.findViewById<RadioButton>(R.id.rockradio1).isChecked = true
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.spinner4bl4).visibility)
        a.select(R.id.spinner1bl4, 1)
        a.select(R.id.spinner2bl4, 2)
        a.select(R.id.spinner3bl4, 1)
        // Position 1 of spinner4bl4 and of spinner5bl4 adds the diagnosis point and the 2 stigmata
        // points, so 5 + 3 = 8.
        a.select(R.id.spinner4bl4, 1)
        a.select(R.id.spinner5bl4, 1)
        a.click(R.id.BL4_button)
        assertEquals("In-hospital mortality: 41%", a.text(R.id.BL4value7))
        assertEquals("Rebleeding: 42%", a.text(R.id.BL4value11))
        assertEquals("Rockall score: 8", a.text(R.id.BL4value8))
    }
}
