/*
 * Checks the Escore in-hospital mortality screen. Tests type an age, set radio buttons, checkboxes
 * and spinner positions, press escore_button, and compare the percentage and risk band. Expected
 * figures come from a logistic model whose linear predictor is shown in comments and stored in
 * history to two decimals. Edge cases include an age of 45 entering the age term like 60, an age
 * so large that exp overflows yet prints 100.0%, an empty age refused with the zero toast, and the
 * Advice text.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EscoreTest {
    @Test
    fun womanOf70NyhaThreeUrgentHasLowMortality() {
        settings()
        val s = start<Escore>()
        s.type(R.id.ESCOREinterval, "70")
        s.click(R.id.esradio1)
        s.select(R.id.spinner3es, 2)
        s.select(R.id.spinner5es, 1)
        s.click(R.id.escore_button)
        // 0.0285181*(70-59) + 0.2196434 + 0.2958358 + 0.3174673 - 5.324537 = -4.17789 -> 1.5%
        assertEquals("In-hospital mortality: 1.5%", s.text(R.id.ESCOREvalue3))
        assertEquals("Risk: low", s.text(R.id.ESCOREvalue6))
        // History keeps the predictor rounded to two decimals, so -4.17789 is stored as -4.18
        // after the mortality line.
        assertTrue(history().contains("mortality: 1.5%\nLinear predictor of the model: -4.18"))
    }

    @Test
    fun ageUpTo60CountsAsOneAndBands() {
        settings()
        val s = start<Escore>()
        s.type(R.id.ESCOREinterval, "45")
        s.click(R.id.escore_button)
        // -5.324537 + 0.0285181·1 = -5.2960189, so age 45 contributes the same (60 - 59) term as
        // age 60; 1 / (1 + e^5.296) ≈ 0.5%.
        assertEquals("In-hospital mortality: 0.5%", s.text(R.id.ESCOREvalue3)) // -5.2960189
        s.type(R.id.ESCOREinterval, "80")
        s.click(R.id.checkbox_surg)
        s.select(R.id.spinner4es, 2)
        s.select(R.id.spinner5es, 1)
        s.click(R.id.escore_button) // -2.481181 -> 7.7%
        assertEquals("In-hospital mortality: 7.7%", s.text(R.id.ESCOREvalue3))
        assertEquals("Risk: moderate", s.text(R.id.ESCOREvalue6))
        s.click(R.id.checkbox_crit)
        s.select(R.id.spinner4es, 0)
        s.select(R.id.spinner5es, 2)
        s.select(R.id.spinner6es, 3)
        s.click(R.id.escore_button) // -0.8441755 -> 30.1%
        assertEquals("In-hospital mortality: 30.1%", s.text(R.id.ESCOREvalue3))
        assertEquals("Risk: high", s.text(R.id.ESCOREvalue6))
        s.type(R.id.ESCOREinterval, "99999") // exp overflows
        s.click(R.id.escore_button)
        // Even with the overflowing exponent the printed mortality must be 100.0%, not a failure
        // or an unreadable number.
        assertEquals("In-hospital mortality: 100.0%", s.text(R.id.ESCOREvalue3))
    }

    @Test
    fun emptyAgeClipboardAndAdvice() {
        settings(clipboard = "1")
        val s = start<Escore>()
        // The age field is still empty here, and pressing the button must produce the zero toast.
        s.click(R.id.escore_button)
        assertEquals(s.getString(R.string.zero), lastToast())
        s.type(R.id.ESCOREinterval, "45")
        s.click(R.id.escore_button)
        // endsWith checks that the copied text finishes with the same mortality and predictor pair
        // that history keeps.
        assertTrue(clipboardText()!!.endsWith("mortality: 0.5%\nLinear predictor of the model: -5.30"))
        s.click(R.id.escore1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.advice_escore), Advice.adviceText)
    }
}
