/*
 * Checks the Diabetes risk screen, where answer sets the three spinners and all four checkboxes
 * and then presses DM_button. Tests read the score, the risk band and the ten-year risk. The
 * second test reuses one activity for several answers, so every call must rewrite all the boxes.
 * It then selects dm1radio1 and checks two things: the waist spinner takes other labels, and the
 * same answers give a lower band and risk.
 */
package com.dalvarex

import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DiabetesTest {
    private fun Diabetes.answer(age: Int, stress: Int, waist: Int, vararg boxes: Int) {
        select(R.id.spinnerDM1, age); select(R.id.spinnerDM2, stress); select(R.id.spinnerDM3, waist)
        // Every box is written, and true only when its id was passed, so ticks from an earlier
        // call in the same test never carry over into the next score.
        intArrayOf(R.id.checkbox_dm1, R.id.checkbox_dm2, R.id.checkbox_dm3, R.id.checkbox_dm4)
            .forEach { findViewById<CheckBox>(it).isChecked = it in boxes }
        click(R.id.DM_button)
    }

    @Test
    fun manWithNinePoints() {
        settings()
        val s = start<Diabetes>()
        s.answer(1, 1, 1, R.id.checkbox_dm1) // 2 + 1 + 3 + 2, no daily vegetables + 1
        assertEquals("Score: 9", s.text(R.id.DMvalue7))
        assertEquals("Risk: moderate", s.text(R.id.DMvalue6))
        assertEquals("Risk of type 2 diabetes within 10 years: 2.6%", s.text(R.id.DMvalue8))
        assertTrue(history().contains("Score: 9"))
    }

    @Test
    fun sexTablesAndTopBands() {
        settings()
        val s = start<Diabetes>()
        s.answer(0, 0, 0, R.id.checkbox_dm4) // 0
        // With only checkbox_dm4 ticked and every spinner at position 0 the total is 0, the lowest
        // row of the table, which maps to 0.3%.
        assertEquals("Risk of type 2 diabetes within 10 years: 0.3%", s.text(R.id.DMvalue8))
        s.answer(2, 2, 2, R.id.checkbox_dm1, R.id.checkbox_dm2) // 3 + 2 + 4 + 2 + 5 + 1 = 17
        assertEquals("Risk: very high", s.text(R.id.DMvalue6))
        assertEquals("Risk of type 2 diabetes within 10 years: 23.1%", s.text(R.id.DMvalue8))
        // Set directly, not clicked. The spinner relabels to the other table's waist cut-offs, and
        // the identical 17-point answers drop from very high at 23.1% to high at 14.1%.
        s.findViewById<RadioButton>(R.id.dm1radio1).isChecked = true
        assertEquals("Below 80 cm (0)", s.findViewById<Spinner>(R.id.spinnerDM3).getItemAtPosition(0).toString())
        s.answer(2, 2, 2, R.id.checkbox_dm1, R.id.checkbox_dm2)
        assertEquals("Risk: high", s.text(R.id.DMvalue6))
        assertEquals("Risk of type 2 diabetes within 10 years: 14.1%", s.text(R.id.DMvalue8))
    }
}
