/*
 * Checks the kidney-function screen in three modes. The first is CKD-EPI with creatinine in
 * µmol/l. The second is the same after units = "1", which relabels the creatinine field to mg/dl.
 * The third is Cockcroft-Gault at spinner2gfr position 5, with weight and height. Each run types
 * values, presses gfr_button and reads the eGFR and KDIGO stage, and history and clipboard hold
 * the stage line before the eGFR line. An empty age gives the zero toast.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GfrTest {
    @Test
    fun ckdEpiCreatinineForAMan() {
        settings()
        val a = start<Gfr>()
        a.type(R.id.GFRinterval, "100")
        a.type(R.id.GFRinterval2, "60")
        a.click(R.id.gfr_button)
        // 141 · (100/80)^−1.209 · 0.993^60 = 70.6
        assertEquals("eGFR: 71 ml/min/1.73 m²", a.text(R.id.GFRvalue5))
        assertEquals("CKD stage (KDIGO): G2, mildly decreased (60–89)", a.text(R.id.GFRvalue6))
        assertTrue(history().contains("CKD stage (KDIGO): G2, mildly decreased (60–89)\neGFR: 71 ml/min/1.73 m²"))
    }

    @Test
    fun conventionalUnitsSwitchLabelAndCutOff() {
        settings(units = "1", clipboard = "1")
        val a = start<Gfr>()
        assertEquals("Creatinine, mg/dl", a.text(R.id.GFRvalue))
        a.type(R.id.GFRinterval, "1.2")
        a.type(R.id.GFRinterval2, "60")
        a.click(R.id.gfr_button)
        // 141 · (1.2/0.9)^−1.209 · 0.993^60 = 65.3
        assertEquals("CKD stage (KDIGO): G2, mildly decreased (60–89)\neGFR: 65 ml/min/1.73 m²", clipboardText())
        // Only the age is cleared and the creatinine stays in place, so the toast comes from the
        // empty age.
        a.type(R.id.GFRinterval2, "")
        a.click(R.id.gfr_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }

    @Test
    fun cockcroftGaultInMicromolesAndAdvice() {
        settings()
        val a = start<Gfr>()
        a.select(R.id.spinner2gfr, 5)
        a.type(R.id.GFRinterval, "88.4")
        a.type(R.id.GFRinterval2, "60")
        a.type(R.id.GFRinterval3, "70")
        a.type(R.id.GFRinterval4, "170")
        a.click(R.id.gfr_button)
        // (140 − 60) · 70 / (72 · 88.4) · 88.4 = 77.8 ml/min; Du Bois BSA 1.81 m² gives 74 per 1.73 m²
        assertEquals("Creatinine clearance: 78 ml/min", a.text(R.id.GFRvalue7))
        // 77.8 × 1.73 / 1.81 ≈ 74.4, printed as 74 in the normalised line while the raw clearance
        // line shows 78.
        assertEquals("Creatinine clearance: 74 ml/min/1.73 m²", a.text(R.id.GFRvalue5))
        a.click(R.id.gfr1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        // Advice is checked by its title here rather than by its text.
        assertEquals(appContext.getString(R.string.GFR_advice0), Advice.adviceTitle)
    }
}
