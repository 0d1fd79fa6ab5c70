/*
 * Fills the ten numeric fields of Shfm in a fixed order and presses the button. It then checks the
 * risk band, the one-year mortality as a whole percent, the advice text, the history and the
 * clipboard. The second test enters the same patient in conventional units and expects the same
 * 12%. Clearing one field yields the zero toast.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ShfmTest {
    private val fields = intArrayOf(R.id.SHFMinterval1, R.id.SHFMinterval2, R.id.SHFMinterval3, R.id.SHFMinterval4,
        R.id.SHFMinterval5, R.id.SHFMinterval6, R.id.SHFMinterval7, R.id.SHFMinterval8, R.id.SHFMinterval9, R.id.SHFMinterval10)

    /**
     * v needs at least ten entries; fewer throws an index error.
     */
    private fun Shfm.fill(vararg v: String) = fields.forEachIndexed { i, id -> type(id, v[i]) }

    @Test
    fun nyhaThreePatientOnAceiMraAndBetaBlocker() {
        settings(clipboard = "1")
        val a = start<Shfm>()
        // age 70, 80 kg, EF 25%, SBP 110, Na 134, cholesterol 4.0 mmol/l, urate 480 umol/l, furosemide 80 mg,
        // Hb 120 g/l, lymphocytes 20%; NYHA III, ACEi, spironolactone, carvedilol: sum 1.118,
        // 1 - 0.9604^exp(1.118) = 11.6%
        a.fill("70", "80", "25", "110", "134", "4.0", "480", "80", "120", "20")
        a.click(R.id.SHFM_button)
        assertEquals("Risk: low", a.text(R.id.SHFMvalue20))
        // 11.6% is shown rounded to the whole percent, 12%.
        assertEquals("1-year mortality: 12%", a.text(R.id.SHFMvalue21))
        assertEquals(a.getString(R.string.SHFM_string22), a.text(R.id.SHFMvalue22))
        assertTrue(history().contains("1-year mortality: 12%"))
        assertEquals(true, clipboardText()?.contains("1-year mortality: 12%"))
    }

    @Test
    fun conventionalUnitsAndRejectedField() {
        settings(units = "1")
        val a = start<Shfm>()
        // 154.68 mg/dl cholesterol and 8.136 mg/dl urate are the same 4.0 mmol/l and 480 umol/l
        a.fill("70", "80", "25", "110", "134", "154.68", "8.136", "80", "120", "20")
        a.click(R.id.SHFM_button)
        assertEquals("1-year mortality: 12%", a.text(R.id.SHFMvalue21))
        // The fifth field, sodium in the order above, is emptied; the other nine stay filled.
        a.type(R.id.SHFMinterval5, "")
        a.click(R.id.SHFM_button)
        assertEquals(a.getString(R.string.zero), lastToast())
        a.click(R.id.SHFM1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }
}
