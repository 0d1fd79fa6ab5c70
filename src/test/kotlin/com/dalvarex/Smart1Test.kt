/*
 * Ticks the smoking and coronary boxes on Smart1, fills its seven fields and presses the button.
 * It then checks the 10-year risk as a whole percent, the band, the history and the clipboard. The
 * second test gives both cholesterols in mg/dl and expects the same band. Adding the aortic
 * aneurysm box raises the band, and a zero in the sixth field yields the zero toast.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Smart1Test {
    private val fields = intArrayOf(R.id.SMART1interval1, R.id.SMART1interval2, R.id.SMART1interval3, R.id.SMART1interval4,
        R.id.SMART1interval5, R.id.SMART1interval6, R.id.SMART1interval7)

    /**
     * v needs at least seven entries, matched to the fields in order.
     */
    private fun Smart1.fill(vararg v: String) = fields.forEachIndexed { i, id -> type(id, v[i]) }

    @Test
    fun smokingManOf65WithCoronaryDisease() {
        settings(clipboard = "1")
        val a = start<Smart1>()
        a.findViewById<CheckBox>(R.id.checkbox_smk).isChecked = true
        a.findViewById<CheckBox>(R.id.checkbox_cad).isChecked = true
        // age 65, SBP 140, TC 5.0, HDL 1.2, eGFR 80, CRP 2, 5 years: sum 0.122, 1 - 0.81066^exp(0.122) = 19.8%
        a.fill("65", "140", "5.0", "1.2", "80", "2", "5")
        a.click(R.id.SMART1_button)
        // 19.8% is shown rounded to 20%.
        assertEquals("10-year risk of myocardial infarction, stroke or vascular death: 20%", a.text(R.id.SMART1value11))
        assertEquals("Risk: moderate", a.text(R.id.SMART1value10))
        assertTrue(history().contains("Risk: moderate"))
        assertEquals(true, clipboardText()?.contains("Risk: moderate"))
        a.type(R.id.SMART1interval7, "0") // diagnosed this year: 0.0229 * 5 less in the sum
        a.click(R.id.SMART1_button)
        assertEquals("10-year risk of myocardial infarction, stroke or vascular death: 18%", a.text(R.id.SMART1value11))
    }

    @Test
    fun cholesterolInMgDlAndRejectedField() {
        settings(units = "1")
        val a = start<Smart1>()
        a.findViewById<CheckBox>(R.id.checkbox_smk).isChecked = true
        a.findViewById<CheckBox>(R.id.checkbox_cad).isChecked = true
        // 193.35 / 5.0 and 46.404 / 1.2 are both 38.67, so the same factor converts total and HDL
        // cholesterol.
        a.fill("65", "140", "193.35", "46.404", "80", "2", "5")  // 5.0 and 1.2 mmol/l
        a.click(R.id.SMART1_button)
        assertEquals("Risk: moderate", a.text(R.id.SMART1value10))
        a.findViewById<CheckBox>(R.id.checkbox_aaa).isChecked = true  // + 0.558: 31%
        a.click(R.id.SMART1_button)
        // 20% was moderate, and the 31% reached with the aneurysm box reads very high.
        assertEquals("Risk: very high", a.text(R.id.SMART1value10))
        // The sixth field is CRP in the first test's order. It is set to 0 with all the others
        // still valid.
        a.type(R.id.SMART1interval6, "0")
        a.click(R.id.SMART1_button)
        assertEquals(a.getString(R.string.zero), lastToast())
        a.click(R.id.SMART11_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }
}
