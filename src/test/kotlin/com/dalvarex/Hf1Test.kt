/*
 * Tests the MAGGIC heart failure score. Spinners set age, EF, blood pressure, BMI, creatinine and
 * NYHA class, and checkboxes adjust the total. The button then shows the score with 1- and 3-year
 * mortality and a risk band. Age and blood-pressure points depend on the EF band, so the second
 * test changes only EF and watches the total move.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Hf1Test {
    @Test
    fun maggicScoreOfAMan65to69WithEf30to34() {
        settings(clipboard = "1")
        val a = start<Hf1>()
        a.select(R.id.spinner1hf, 3)  // age 65-69
        a.select(R.id.spinner5hf, 3)  // EF 30-34%
        a.select(R.id.spinner3hf, 2)  // SBP 120-129
        a.select(R.id.spinner2hf, 3)  // BMI 25-29
        a.select(R.id.spinner4hf, 2)  // creatinine 110-129
        a.select(R.id.spinner6hf, 2)  // NYHA III
        // With hf5 and hf6 ticked, the total leaves out the 3 and 1 points that the second test
        // counts at default for no beta-blocker and no ACEi/ARB.
        a.findViewById<CheckBox>(R.id.checkbox_hf5).isChecked = true
        a.findViewById<CheckBox>(R.id.checkbox_hf6).isChecked = true
        // EF 3 + age (EF 30-39) 6 + SBP (EF 30-39) 1 + BMI 2 + creatinine 2 + NYHA 6 + male 1 + HF over 18 months 2 = 23
        a.click(R.id.HF_button)
        assertEquals("MAGGIC score: 23", a.text(R.id.HFvalue12))
        assertEquals("1-year mortality: 13%", a.text(R.id.HFvalue10))
        assertEquals("3-year mortality: 32%", a.text(R.id.HFvalue11))
        assertEquals("Risk: moderate", a.text(R.id.HFvalue13))
        assertTrue(history().contains("MAGGIC score: 23"))
        assertEquals(true, clipboardText()?.contains("MAGGIC score: 23"))
        a.click(R.id.HF1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }

    @Test
    fun ageAndPressurePointsFollowTheEjectionFractionBand() {
        settings()
        val a = start<Hf1>()
        a.select(R.id.spinner1hf, 6)  // 80 or older
        a.select(R.id.spinner3hf, 0)  // SBP under 110
        a.select(R.id.spinner5hf, 0)  // EF under 20%: EF 7, age 10, SBP 5
        a.click(R.id.HF_button)
        // + BMI 20-24 3, male 1, HF over 18 months 2, no beta-blocker 3, no ACEi/ARB 1 = 32
        assertEquals("MAGGIC score: 32", a.text(R.id.HFvalue12))
        // Only EF changes: 0 + 15 + 2 plus the unchanged 10 gives 27.
        a.select(R.id.spinner5hf, 5)  // EF 40% or more: EF 0, age 15, SBP 2
        a.click(R.id.HF_button)
        assertEquals("MAGGIC score: 27", a.text(R.id.HFvalue12))
    }
}
