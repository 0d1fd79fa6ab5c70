/*
 * Tests for the NCDR in-hospital mortality score: spinners, the STEMI radio button and checkboxes
 * add points, and NCDR_button shows the score, the mortality and a risk band. The result is also
 * written to history and, with clipboard = "1", to the clipboard. The inline comments give each
 * input's points so the sums can be checked by hand.
 */
package com.dalvarex

import android.widget.CheckBox
import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NcdrTest {
    @Test
    fun urgentPciWithoutStemi() {
        settings(clipboard = "1")
        val a = start<Ncdr>()
        a.select(R.id.spinnerNCDR1, 1)  // age 60-69: 4; eGFR 30-44 preset: 10
        a.select(R.id.spinnerNCDR3, 1)  // urgent, no STEMI: 8
        a.findViewById<CheckBox>(R.id.checkbox_ncdr2).isChecked = true  // chronic lung disease: 4
        a.click(R.id.NCDR_button)
        // 4 + 10 + 8 + 4 = 26, which maps to 1% mortality and the low band.
        assertEquals("NCDR score: 26", a.text(R.id.NCDRvalue9))
        assertEquals("In-hospital mortality: 1%", a.text(R.id.NCDRvalue8))
        assertEquals("Risk: low", a.text(R.id.NCDRvalue6))
        assertTrue(history().contains("NCDR score: 26"))
        assertEquals(true, clipboardText()?.contains("NCDR score: 26"))
    }

    @Test
    fun stemiColumnAndShock() {
        settings()
        val a = start<Ncdr>()
        a.select(R.id.spinnerNCDR3, 3)  // salvage
        // With the STEMI radio on, the salvage selection scores 38, which the test name calls the
        // STEMI column; the opening age band adds 0 and the eGFR preset adds 10.
        a.findViewById<RadioButton>(R.id.ncdr1radio1).isChecked = true  // STEMI: 38
        a.findViewById<CheckBox>(R.id.checkbox_ncdr3).isChecked = true  // shock: 25
        a.click(R.id.NCDR_button)
        // 0 + 10 + 38 + 25 = 73
        assertEquals("NCDR score: 73", a.text(R.id.NCDRvalue9))
        assertEquals("In-hospital mortality: 71%", a.text(R.id.NCDRvalue8))
        assertEquals("Risk: very high", a.text(R.id.NCDRvalue6))
        a.click(R.id.NCDR1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }
}
