/*
 * Enters age, systolic pressure, HDL, total cholesterol and BMI on Scd, presses the button and
 * checks the 10-year sudden-death risk, the band, the history and the clipboard. With units "1"
 * the cholesterol label reads mg/dl and the field starts at 200. Smoking, diabetes and sex
 * (smradio1) each shift the result. A blank HDL field yields the zero toast.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScdTest {
    private fun Scd.calc(age: String, sbp: String, hdl: String, chol: String, bmi: String) {
        type(R.id.SCDinterval, age); type(R.id.SCDinterval1, sbp); type(R.id.SCDinterval1d, hdl)
        type(R.id.SCDinterval2, chol); type(R.id.SCDinterval4, bmi)
        click(R.id.SCD_button)
    }

    @Test
    fun man50Sbp130Hdl50Cholesterol5Bmi25Has0_8Percent() {
        settings(clipboard = "1")
        val a = start<Scd>()
        // Without a units argument to settings() the screen uses mmol/l.
        assertEquals("Total cholesterol, mmol/l", a.text(R.id.SCDvalue2))
        // 50*0.067 + 5*38.67*0.008 + 130*0.025 - 50*0.024 + 25*0.074 - 8.19637 = 0.60043
        // 1 - 0.99538^e^0.60043 = 0.8%
        a.calc("50", "130", "50", "5", "25")
        assertEquals("10-year risk of sudden cardiac death: 0.8%", a.text(R.id.SCDvalue7))
        assertEquals("Risk: low", a.text(R.id.SCDvalue6))
        val saved = "10-year risk of sudden cardiac death\nRisk: low\n10-year risk of sudden cardiac death: 0.8%\n"
        assertTrue(history().contains(saved))
        // The clipboard equals the saved entry exactly, including its trailing newline.
        assertEquals(saved, clipboardText())
    }

    @Test
    fun unitsSexBandsAndRejectedField() {
        settings(units = "1")
        val a = start<Scd>()
        assertEquals("Total cholesterol, mg/dl", a.text(R.id.SCDvalue2))
        assertEquals("200", a.text(R.id.SCDinterval2))
        a.calc("50", "130", "50", "200", "25")
        // 200 mg/dl is a little above the 5 × 38.67 = 193.35 used in the first test, hence 0.9%
        // rather than 0.8%.
        assertEquals("10-year risk of sudden cardiac death: 0.9%", a.text(R.id.SCDvalue7))
        a.click(R.id.checkbox_smoke)
        a.calc("65", "150", "40", "232", "28")
        assertEquals("Risk: moderate", a.text(R.id.SCDvalue6))
        a.click(R.id.checkbox_dm)
        a.calc("65", "150", "40", "232", "28")
        assertEquals("Risk: high", a.text(R.id.SCDvalue6))
        // Smoking and diabetes are clicked again to clear them before the sex changes. Only sex
        // then differs from the 0.9% run, and the result is 0.3%.
        a.click(R.id.checkbox_smoke); a.click(R.id.checkbox_dm); a.click(R.id.smradio1)
        a.calc("50", "130", "50", "200", "25")
        assertEquals("10-year risk of sudden cardiac death: 0.3%", a.text(R.id.SCDvalue7))
        a.calc("50", "130", "", "200", "25")
        assertEquals(a.getString(R.string.zero), lastToast())
    }
}
