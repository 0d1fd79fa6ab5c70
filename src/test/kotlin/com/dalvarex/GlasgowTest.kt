/*
 * Tests the coma scale screen, where the three spinners give eye, motor and verbal responses.
 * GLASG_button reports the total, the component string and a severity band. Position 0 is the best
 * response, and each higher position scores one less: eyes 4, 3, 2 and verbal 5, 4, 3, 2. Checking
 * glradio1 switches to the FOUR score. It shows a fourth spinner and changes the component letters
 * to E, M, B and R.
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
class GlasgowTest {
    // Eyes to sound 3, localises pain 5, confused 4: GCS 12, moderate.
    @Test
    fun scoresGlasgowComaScale() {
        settings()
        val a = start<Glasgow>()
        a.select(R.id.spinner1gl, 1)
        a.select(R.id.spinner2gl, 1)
        a.select(R.id.spinner3gl, 1)
        a.click(R.id.GLASG_button)
        // E3 + M5 + V4 = 12, the top of the moderate band 9–12.
        assertEquals("Glasgow Coma Scale: 12", a.text(R.id.GLASGvalue7))
        assertEquals("E3 M5 V4", a.text(R.id.GLASGvalue8))
        assertEquals("Moderate brain injury (9–12)", a.text(R.id.GLASGvalue8a))
        assertTrue(history().contains("Glasgow Coma Scale: 12\nE3 M5 V4"))
    }

    @Test
    fun severityBandsAndFourScore() {
        settings()
        val a = start<Glasgow>()
        // E2 M4 V2 = 8: severe; E4 M6 V3 = 13: mild
        a.select(R.id.spinner1gl, 2)
        a.select(R.id.spinner2gl, 2)
        a.select(R.id.spinner3gl, 3)
        // E2 + M4 + V2 = 8, the top of the severe band, so the coma label is expected.
        a.click(R.id.GLASG_button)
        assertEquals("Severe brain injury, coma (3–8)", a.text(R.id.GLASGvalue8a))
        a.select(R.id.spinner1gl, 0)
        a.select(R.id.spinner2gl, 0)
        a.select(R.id.spinner3gl, 2)
        a.click(R.id.GLASG_button)
        assertEquals("Mild brain injury (13–15)", a.text(R.id.GLASGvalue8a))
        // FOUR: eyes 4, motor 3, brainstem 4, respiration 1 = 12
        a.findViewById<RadioButton>(R.id.glradio1).isChecked = true
        assertEquals(View.VISIBLE, a.findViewById<View>(R.id.spinner4gl).visibility)
        // Eyes and the third spinner keep their earlier positions; only motor and the new fourth
        // spinner change before scoring.
        a.select(R.id.spinner2gl, 1)
        a.select(R.id.spinner4gl, 3)
        a.click(R.id.GLASG_button)
        assertEquals("FOUR score: 12", a.text(R.id.GLASGvalue7))
        assertEquals("E4 M3 B4 R1", a.text(R.id.GLASGvalue8))
    }
}
