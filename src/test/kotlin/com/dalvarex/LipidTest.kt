/*
 * Robolectric tests for the lipid screen. From total cholesterol, HDL and triglycerides it works
 * out LDL and VLDL and a category. Triglycerides are divided by 2.2 in mmol/l and by 5 in mg/dl.
 * Spinner position 2 gives the total/HDL ratio instead, with bands that depend on sex.
 */
package com.dalvarex

import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LipidTest {
    @Test
    fun friedewaldInMillimoles() {
        settings()
        val a = start<Lipid>()
        a.type(R.id.LDLinterval1, "5.0")
        a.type(R.id.LDLinterval2, "1.3")
        a.type(R.id.LDLinterval3, "1.5")
        a.click(R.id.LDL_button)
        // 5.0 − 1.3 − 1.5 / 2.2 = 3.02
        assertEquals("LDL cholesterol (Friedewald): 3.0 mmol/l", a.text(R.id.LDLvalue6))
        assertEquals("Category: moderate", a.text(R.id.LDLvalue5))
        // 1.5 / 2.2 = 0.68, shown with one decimal as 0.7.
        assertEquals("VLDL cholesterol (triglycerides / 2.2 or / 5): 0.7 mmol/l", a.text(R.id.LDLvalue7))
        assertTrue(history().contains("Category: moderate\nLDL cholesterol (Friedewald): 3.0 mmol/l"))
    }

    @Test
    fun milligramUnitsAndClipboard() {
        settings(units = "1", clipboard = "1")
        val a = start<Lipid>()
        // The units option switches the input labels to mg/dl.
        assertEquals("Total cholesterol, mg/dl", a.text(R.id.LDLvalue1))
        a.type(R.id.LDLinterval1, "200")
        a.type(R.id.LDLinterval2, "50")
        a.type(R.id.LDLinterval3, "150")
        a.click(R.id.LDL_button)
        // 200 − 50 − 150 / 5 = 120: below 155
        assertEquals("Category: moderate\nLDL cholesterol (Friedewald): 120 mg/dl", clipboardText())
        // An HDL of 0 is rejected with the zero-field toast rather than computed.
        a.type(R.id.LDLinterval2, "0")
        a.click(R.id.LDL_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }

    @Test
    fun ratioBandsFollowSexAndAdvice() {
        settings()
        val a = start<Lipid>()
        // Position 2 replaces LDL with the total/HDL ratio: 4.7 / 1.0 = 4.7.
        a.select(R.id.spinner1ldl, 2)
        a.type(R.id.LDLinterval1, "4.7")
        a.type(R.id.LDLinterval2, "1.0")
        a.type(R.id.LDLinterval3, "1.5")
        a.click(R.id.LDL_button)
        // 4.7: men below 5.0 low, women 4.5 to 7.0 moderate
        assertEquals("Total/HDL cholesterol ratio: 4.7", a.text(R.id.LDLvalue6))
        assertEquals("Category: low", a.text(R.id.LDLvalue5))
        // Ticking ldlradio1 selects female. The same 4.7 then moves from low to moderate with no
        // input changed.
        a.findViewById<RadioButton>(R.id.ldlradio1).isChecked = true
        a.click(R.id.LDL_button)
        assertEquals("Category: moderate", a.text(R.id.LDLvalue5))
        // The advice button hands the lipid advice text to the Advice screen.
        a.click(R.id.LDL1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        assertEquals(appContext.getString(R.string.advice_LDL), Advice.adviceText)
    }
}
