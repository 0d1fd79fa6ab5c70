/*
 * Checks the Bleed3 Glasgow-Blatchford screen. Check boxes and two spinners add points, and the
 * button shows the score, a need-for-intervention band and an intervention rate. The second test
 * keeps one screen and adds items step by step, so each expected score includes every earlier tick
 * and selection. It also checks that the units setting changes the urea spinner's labels.
 */
package com.dalvarex

import android.widget.CheckBox
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Bleed3Test {
    private fun Bleed3.tick(vararg ids: Int) = ids.forEach { findViewById<CheckBox>(it).isChecked = true }

    // Melaena 1 + urea 6.5-7.9 mmol/l 2 + haemoglobin 12.0-12.9 g/dl in a man 1 = 4.
    @Test
    fun scoresBlatchford() {
        settings()
        val a = start<Bleed3>()
        a.tick(R.id.checkbox_2)
        // Position 1 of spinner1bl is the 6.5-7.9 mmol/l urea band, worth 2 points.
        a.select(R.id.spinner1bl, 1)
        // Position 1 of spinner2bl is haemoglobin 12.0-12.9 g/dl, worth 1 point only while the
        // default sex applies.
        a.select(R.id.spinner2bl, 1)
        a.click(R.id.BL3_button)
        assertEquals("Need for intervention: moderate", a.text(R.id.BL3value5))
        assertEquals("Rate of transfusion, endoscopic treatment or surgery: 44%", a.text(R.id.BL3value7))
        assertEquals("Glasgow-Blatchford score: 4", a.text(R.id.BL3value6))
        assertTrue(history().contains("Rate of transfusion, endoscopic treatment or surgery: 44%\nGlasgow-Blatchford score: 4"))
    }

    @Test
    fun riskBandsWomenAndUnits() {
        settings(units = "1")
        val a = start<Bleed3>()
        // With units = "1", the urea spinner lists mg/dl bands, and the first one is below 18.2.
        assertEquals("<18.2 mg/dl", a.findViewById<Spinner>(R.id.spinner1bl).selectedItem.toString())
        a.tick(R.id.checkbox_2)
        a.click(R.id.BL3_button)
        assertEquals("Need for intervention: " + appContext.getString(R.string.BL3_string10b), a.text(R.id.BL3value5))
        // a woman with haemoglobin 12.0-12.9 g/dl scores nothing for it: 1 + 2 + 0 = 3
        a.tick(R.id.checkbox_6)
        // checkbox_6 is now ticked, so this haemoglobin band adds nothing, and the total stays at
        // melaena plus urea.
        a.select(R.id.spinner1bl, 1)
        a.select(R.id.spinner2bl, 1)
        a.click(R.id.BL3_button)
        assertEquals("Glasgow-Blatchford score: 3", a.text(R.id.BL3value6))
        // syncope 2 + hepatic disease 2: 7, above 6
        a.tick(R.id.checkbox_3, R.id.checkbox_4)
        // checkbox_3 and checkbox_4 add 2 points each to the earlier 3.
        a.click(R.id.BL3_button)
        assertEquals("Need for intervention: high", a.text(R.id.BL3value5))
        assertEquals("Glasgow-Blatchford score: 7", a.text(R.id.BL3value6))
    }
}
