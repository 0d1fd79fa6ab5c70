/*
 * Robolectric tests of the Aki screen. fill() types baseline creatinine, current creatinine, urine
 * volume, hours and weight into five fields, in that order. The tests check the KDIGO stage, the
 * urine rate and the creatinine rise, first in µmol/l and then in mg/dl when units is "1". They
 * also check the refusal of an empty field.
 */
package com.dalvarex

import android.widget.EditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AkiTest {
    /**
     * v must hold at least five values, or indexing it throws.
     */
    private fun Aki.fill(vararg v: String) =
        listOf(R.id.AKIinterval1, R.id.AKIinterval2, R.id.AKIinterval3, R.id.AKIinterval4, R.id.AKIinterval5)
            .forEachIndexed { i, id -> type(id, v[i]) }

    // Creatinine 80 -> 160 µmol/l is twice baseline: stage II; urine 1200 ml / (24 h x 50 kg) = 1.00 ml/kg/h.
    @Test
    fun stagesAki() {
        settings(clipboard = "1")
        val a = start<Aki>()
        a.fill("80", "160", "1200", "24", "50")
        a.click(R.id.AKI_button)
        assertEquals("AKI stage (KDIGO): II", a.text(R.id.AKIvalue6))
        assertEquals("Urine output: 1.00 ml/kg/h", a.text(R.id.AKIvalue7))
        assertEquals("Creatinine rise: 80 µmol/l", a.text(R.id.AKIvalue8))
        val saved = "Urine output: 1.00 ml/kg/h\nCreatinine rise: 80 µmol/l\nAKI stage (KDIGO): II"
        assertTrue(history().contains(saved))
        assertEquals(saved, clipboardText())
    }

    @Test
    fun stagesByRiseUrineAndRatioInMgDl() {
        settings(units = "1")
        val a = start<Aki>()
        // A rise of 0.3 mg/dl with 1.00 ml/kg/h of urine is stage I.
        a.fill("1.0", "1.3", "1200", "24", "50")
        a.click(R.id.AKI_button)
        assertEquals("AKI stage (KDIGO): I", a.text(R.id.AKIvalue6))
        assertEquals("Creatinine rise: 0.3 mg/dl", a.text(R.id.AKIvalue8))
        // 240 ml / (12 h x 50 kg) = 0.40 ml/kg/h for 12 hours: stage II
        a.fill("1.0", "1.1", "240", "12", "50")
        a.click(R.id.AKI_button)
        assertEquals("AKI stage (KDIGO): II", a.text(R.id.AKIvalue6))
        // Creatinine tripling from 1.0 to 3.0 gives stage III, whatever the urine output.
        a.fill("1.0", "3.0", "1200", "24", "50")
        a.click(R.id.AKI_button)
        assertEquals("AKI stage (KDIGO): III", a.text(R.id.AKIvalue6))
        // A rise of 0.1 with 1.00 ml/kg/h of urine meets no stage, so the AKI_string6a text shows
        // instead.
        a.fill("1.0", "1.1", "1200", "24", "50")
        a.click(R.id.AKI_button)
        assertEquals(appContext.getString(R.string.AKI_string6a), a.text(R.id.AKIvalue6))
        // An empty urine volume is refused with the zero toast.
        a.fill("1.0", "1.1", "", "24", "50")
        a.click(R.id.AKI_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }
}
