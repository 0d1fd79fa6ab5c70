/*
 * Tests the SOFA screen: the oxygen value and FiO2 percentage are typed, and the support checkbox
 * and organ spinners are set. The button shows the score, the oxygenation ratio and a mortality
 * band. A radio button switches the first field from PaO2 to SpO2, which uses other cut-offs and a
 * cap when there is no support.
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
class Icu1Test {
    // PaO2 80 / FiO2 0.40 = 200, ventilated: 3; platelets 100-149: 1; creatinine 110-170 (1) lifted
    // to 3 by urine output 200-499 ml/day: 3 + 1 + 3 = 7, mortality band 15-20%.
    @Test
    fun scoresSofa() {
        settings(clipboard = "1")
        val a = start<Icu1>()
        a.type(R.id.ICUinterval, "80")
        // FiO2 is entered as a percentage: 40 becomes 0.40 in the ratio.
        a.type(R.id.ICUinterval1, "40")
        a.findViewById<CheckBox>(R.id.checkbox_1).isChecked = true
        a.select(R.id.spinner2icu, 1)
        a.select(R.id.spinner6icu, 1)
        a.select(R.id.spinner7icu, 1)
        a.click(R.id.ICU_button)
        assertEquals("In-hospital mortality: 15–20%", a.text(R.id.ICUvalue7))
        assertEquals("SOFA score: 7", a.text(R.id.ICUvalue8))
        assertEquals("PaO2/FiO2: 200", a.text(R.id.ICUvalue9))
        assertTrue(history().contains("In-hospital mortality: 15–20%\nSOFA score: 7"))
        // The copied text holds only the mortality and score lines, not the ratio line.
        assertEquals("In-hospital mortality: 15–20%\nSOFA score: 7", clipboardText())
    }

    // SpO2 94 / FiO2 0.40 = 235 is not above 235: 3 with support, capped at 2 without; urine
    // output below 200 ml/day lifts creatinine to 4.
    @Test
    fun spo2CutOffsSupportCapUrineFloorAndZeroFio2() {
        settings()
        val a = start<Icu1>()
        a.findViewById<RadioButton>(R.id.icuradio1).isChecked = true
        assertEquals("SpO2, %", a.text(R.id.ICUvalue00))
        a.type(R.id.ICUinterval, "94")
        a.type(R.id.ICUinterval1, "40")
        val support = a.findViewById<CheckBox>(R.id.checkbox_1)
        support.isChecked = true
        a.click(R.id.ICU_button)
        assertEquals("SOFA score: 3", a.text(R.id.ICUvalue8))
        assertEquals("SpO2/FiO2: 235", a.text(R.id.ICUvalue9))
        // Unticking support caps the respiratory 3 at 2. With urine below 200 ml/day, creatinine
        // scores 4, so 2 + 4 = 6.
        support.isChecked = false
        a.select(R.id.spinner7icu, 2)
        a.click(R.id.ICU_button)
        assertEquals("SOFA score: 6", a.text(R.id.ICUvalue8))
        assertEquals("In-hospital mortality: <10%", a.text(R.id.ICUvalue7))
        // A lone dot and a zero FiO2 both end in the zero message rather than a result.
        a.type(R.id.ICUinterval1, ".")
        a.click(R.id.ICU_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
        a.type(R.id.ICUinterval1, "0")
        a.click(R.id.ICU_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
        a.click(R.id.ICU1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        assertEquals(appContext.getString(R.string.sofa_label), Advice.adviceTitle)
    }
}
