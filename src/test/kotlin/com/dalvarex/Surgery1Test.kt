package com.dalvarex

import android.view.View
import android.widget.CheckBox
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Surgery1Test {
    @Test
    fun originalIndexWithThreeFactorsIsClassFour() {
        settings()
        val s = start<Surgery1>()
        s.select(R.id.spinnerrcri, 1)
        s.click(R.id.checkbox_2); s.click(R.id.checkbox_5); s.click(R.id.checkbox_6)
        s.click(R.id.surgery_button)
        assertEquals("Risk: very high", s.text(R.id.SURGERYvalue0))
        assertEquals("RCRI class: IV", s.text(R.id.SURGERYvalue3))
        assertEquals("Major cardiac complications: 11%", s.text(R.id.SURGERYvalue1))
        assertEquals("Cardiac death: 3.6%", s.text(R.id.SURGERYvalue2))
        assertTrue(history().contains("class: IV\nMajor cardiac complications: 11%\nCardiac death: 3.6%"))
    }

    @Test
    fun versionPicksTheItemsAndTheAdviceLine() {
        settings(units = "1", clipboard = "1")
        val s = start<Surgery1>()
        val cb = { id: Int -> s.findViewById<CheckBox>(id) }
        assertEquals(s.getString(R.string.SURG_string6mg), cb(R.id.checkbox_6).text.toString())
        assertEquals(View.GONE, cb(R.id.checkbox_5).visibility)
        // reconstructed index: clearance < 30 counts, diabetes and creatinine do not
        s.click(R.id.checkbox_1); s.click(R.id.checkbox_7); s.click(R.id.checkbox_5)
        s.click(R.id.surgery_button)
        assertEquals("Risk: high", s.text(R.id.SURGERYvalue0))
        assertEquals("Major cardiac complications: 7.4%", s.text(R.id.SURGERYvalue1))
        assertEquals(View.GONE, s.findViewById<View>(R.id.SURGERYvalue2).visibility)
        // original index, one point: 0.9% stays under 1% and keeps the low-risk advice
        s.select(R.id.spinnerrcri, 1)
        assertEquals(View.GONE, cb(R.id.checkbox_7).visibility)
        s.click(R.id.checkbox_5)
        s.click(R.id.surgery_button)
        assertEquals("RCRI class: II", s.text(R.id.SURGERYvalue3))
        assertEquals("Recommendation: " + s.getString(R.string.SURG_string13a), s.text(R.id.SURGERYvalue4))
        assertTrue(clipboardText()!!.startsWith("Risk: moderate\nRCRI class: II\n"))
        s.click(R.id.surgery1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.rcri_label), Advice.adviceTitle)
    }
}
