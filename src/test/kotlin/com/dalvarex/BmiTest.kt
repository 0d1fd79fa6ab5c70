/*
 * Exercises the Bmi screen in two modes. By default it divides weight by the square of height in
 * metres and shows the value to one decimal. The band is picked from the unrounded value, so
 * 24.975 shows as 25.0 but stays normal weight. Position 6 of spinner2bmi switches to an
 * energy-requirement formula that reads age, the sex radio button and an activity multiplier from
 * spinner1bmi, and the advice button then opens that mode's own advice.
 */
package com.dalvarex

import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BmiTest {
    @Test
    fun bodyMassIndexOf70kgAt175cm() {
        settings()
        val a = start<Bmi>()
        a.type(R.id.weightedtext, "70")
        a.type(R.id.heightedtext, "175")
        a.click(R.id.bmi_button)
        // 70 / 1.75² = 22.86
        assertEquals("Normal weight (18.5–24.9)", a.text(R.id.BMIvalue5))
        assertEquals("Body mass index: 22.9 kg/m²", a.text(R.id.BMIvalue6))
        assertTrue(history().contains("Normal weight (18.5–24.9)\nBody mass index: 22.9 kg/m²"))
    }

    @Test
    fun bandCutOffZeroFieldAndClipboard() {
        settings(clipboard = "1")
        val a = start<Bmi>()
        a.type(R.id.heightedtext, "200")
        a.type(R.id.weightedtext, "99.9") // 24.975: shown as 25.0 but still below 25
        a.click(R.id.bmi_button)
        assertEquals("Body mass index: 25.0 kg/m²", a.text(R.id.BMIvalue6))
        assertEquals("Normal weight (18.5–24.9)", a.text(R.id.BMIvalue5))
        a.type(R.id.weightedtext, "100") // exactly 25
        a.click(R.id.bmi_button)
        assertEquals("Overweight (25–29.9)", a.text(R.id.BMIvalue5))
        assertEquals("Overweight (25–29.9)\nBody mass index: 25.0 kg/m²", clipboardText())
        // A height of 0 would divide by zero. The screen shows the zero toast and keeps the
        // previous band, as the next assertion checks.
        a.type(R.id.heightedtext, "0")
        a.click(R.id.bmi_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
        assertEquals("Overweight (25–29.9)", a.text(R.id.BMIvalue5))
    }

    @Test
    fun energyRequirementUsesActivityMultiplierAndOwnAdvice() {
        settings()
        val a = start<Bmi>()
        // Position 6 of spinner2bmi selects the energy-requirement calculation, which also reads
        // agetext.
        a.select(R.id.spinner2bmi, 6)
        a.type(R.id.weightedtext, "70")
        a.type(R.id.heightedtext, "175")
        a.type(R.id.agetext, "30")
        // bmiradio0 selects the male formula traced below, with the default activity multiplier of
        // 1.0.
        a.findViewById<RadioButton>(R.id.bmiradio0).isChecked = true
        a.click(R.id.bmi_button)
        // 662 − 9.53·30 + 1.0·(15.91·70 + 539.6·1.75) = 2434.1
        assertEquals("Estimated energy requirement: 2434 kcal/day", a.text(R.id.BMIvalue5))
        // Position 3 of spinner1bmi is the very active level. Only the multiplier on the
        // weight-and-height term changes: 662 − 285.9 + 1.48 × 2058.0 ≈ 3422.
        a.select(R.id.spinner1bmi, 3)
        a.click(R.id.bmi_button)
        // multiplier 1.48 for a very active man
        assertEquals("Estimated energy requirement: 3422 kcal/day", a.text(R.id.BMIvalue5))
        // In this mode the advice button gives Advice the title BMI_advice1 and the text
        // BMI_advice9a.
        a.click(R.id.bmi1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        assertEquals(appContext.getString(R.string.BMI_advice1), Advice.adviceTitle)
        assertEquals(appContext.getString(R.string.BMI_advice9a), Advice.adviceText)
    }
}
