/*
 * Checks the Das screen, which computes CDAI, DAS28 or SDAI depending on spinner1das. Its inputs
 * are two joint counts, a lab value field and seek bar ratings. DAS28 uses the lab value as ESR by
 * default and as CRP when dasradio1 is checked, while CDAI reads no lab value. Each result gets a
 * disease-activity band, and a lab value of 0 is refused with the zero toast.
 */
package com.dalvarex

import android.widget.RadioButton
import android.widget.SeekBar
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DasTest {
    /**
     * After selecting, calls the spinner's listener directly so the screen's mode-change handling
     * runs before any fields are typed.
     */
    private fun Das.index(pos: Int) {
        select(R.id.spinner1das, pos)
        val sp = findViewById<Spinner>(R.id.spinner1das)
        sp.onItemSelectedListener!!.onItemSelected(sp, null, pos, pos.toLong())
    }

    /**
     * Sets progress directly, and the calculation reads the bar values when the button is pressed.
     */
    private fun Das.slide(id: Int, v: Int) { findViewById<SeekBar>(id).progress = v }

    @Test
    fun cdaiWithoutEsr() {
        settings()
        val s = start<Das>()
        s.type(R.id.DASinterval, "4"); s.type(R.id.DASinterval1, "3")
        s.slide(R.id.seekBar2, 5); s.slide(R.id.seekBar3, 4)
        s.click(R.id.DAS_button) // 4 + 3 + 5 + 4 = 16
        assertEquals("CDAI: 16.0", s.text(R.id.DASvalue7))
        assertEquals("Disease activity: moderate", s.text(R.id.DASvalue6))
        assertTrue(history().contains("CDAI: 16.0"))
    }

    @Test
    fun das28EsrCrpAndSdai() {
        settings()
        val s = start<Das>()
        s.index(1)
        s.type(R.id.DASinterval, "4"); s.type(R.id.DASinterval1, "4"); s.type(R.id.DASinterval2, "20")
        // seekBar1 at 50 contributes 0.014 × 50 = 0.7, and the joint terms are 0.56 × √4 and 0.28
        // × √4.
        s.slide(R.id.seekBar1, 50)
        s.click(R.id.DAS_button) // 1.12 + 0.56 + 0.7 ln 20 + 0.7 = 4.48
        assertEquals("DAS28: 4.5", s.text(R.id.DASvalue7))
        assertEquals("Disease activity: moderate", s.text(R.id.DASvalue6))
        // With CRP the lab term becomes 0.36 × ln(value + 1) plus a constant 0.96, so a value of 1
        // adds 0.25 + 0.96.
        s.findViewById<RadioButton>(R.id.dasradio1).isChecked = true
        s.type(R.id.DASinterval2, "1")
        s.click(R.id.DAS_button) // 1.12 + 0.56 + 0.36 ln 2 + 0.7 + 0.96 = 3.59
        assertEquals("DAS28: 3.6", s.text(R.id.DASvalue7))
        // Position 2 is SDAI, where the counts and the lab value are added as they stand.
        s.index(2)
        s.type(R.id.DASinterval, "1"); s.type(R.id.DASinterval1, "1"); s.type(R.id.DASinterval2, "0.5")
        s.click(R.id.DAS_button) // 1 + 1 + 0.5 = 2.5
        assertEquals("SDAI: 2.5", s.text(R.id.DASvalue7))
        assertEquals("Disease activity: remission", s.text(R.id.DASvalue6))
        // Zero tender joints is accepted, and only a lab value of 0 is refused.
        s.type(R.id.DASinterval, "0")
        s.click(R.id.DAS_button) // no tender joints: 0 + 1 + 0.5 = 1.5
        assertEquals("SDAI: 1.5", s.text(R.id.DASvalue7))
        s.type(R.id.DASinterval2, "0")
        s.click(R.id.DAS_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }
}
