/*
 * Tests for the spirometry screen: fill() types age, height and FEV1 without calculating, and
 * pef_button then compares FEV1 with a predicted value from the model chosen in spinner2pef. The
 * model at position 0 grades severity by z-score, limits age and gives its own lower limit of
 * normal. The other model shown grades by percent of predicted. Before any calculation the result
 * views hold their label strings.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PefTest {
    private fun Pef.fill(age: String, height: String, fev1: String) {
        type(R.id.PEFinterval4, age)
        type(R.id.PEFinterval5, height)
        type(R.id.PEFinterval1, fev1)
    }

    @Test
    fun nhanesFev1OfAWhiteMan() {
        settings()
        val a = start<Pef>()
        a.fill("30", "175", "4.0")
        a.click(R.id.pef_button)
        // 0.5536 − 0.01303·30 − 0.000172·30² + 0.00014098·175² = 4.325 l; 4.0 is 92 %
        assertEquals("FEV1, % of predicted: 92%", a.text(R.id.PEFvalue10))
        assertEquals("Severity if obstructive: GOLD 1, mild (80 % or more)", a.text(R.id.PEFvalue15))
        assertEquals("Predicted FEV1: 4.33 l", a.text(R.id.PEFvalue10c))
        assertEquals("Lower limit of normal: 3.56 l", a.text(R.id.PEFvalue10b))
        assertTrue(history().contains("FEV1, % of predicted: 92%\nSeverity if obstructive"))
    }

    @Test
    fun gliAgeRangeAndZScore() {
        settings(clipboard = "1")
        val a = start<Pef>()
        a.select(R.id.spinner2pef, 0)
        a.fill("24", "175", "4.0")
        a.click(R.id.pef_button)
        // Age 24 is outside the range this model accepts, so PEF_string20 is toasted instead of a
        // result.
        assertEquals(appContext.getString(R.string.PEF_string20), lastToast())
        a.fill("30", "175", "4.0")
        a.click(R.id.pef_button)
        // LMS: M = 4.33 l, LLN = 3.46 l, z = (4.0 − 4.33) / ((4.33 − 3.46) / 1.645) = −0.6
        assertEquals("FEV1, % of predicted: 92%\nSeverity if obstructive: mild (z −2.0 or higher) (z-score -0.6)\n" +
                "Predicted FEV1: 4.33 l\nLower limit of normal: 3.46 l", clipboardText())
        a.type(R.id.PEFinterval1, "")
        a.click(R.id.pef_button)
        // An empty FEV1 gives the zero toast.
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }

    @Test
    fun modelChangeKeepsTheMeasureLabelsAndAdvice() {
        settings()
        val a = start<Pef>()
        a.select(R.id.spinner0pef, 3)
        a.select(R.id.spinner2pef, 0)
        // Changing the spinners does not calculate, so the views still show their label strings.
        assertEquals(appContext.getString(R.string.PEF_string13a), a.text(R.id.PEFvalue10))
        assertEquals(appContext.getString(R.string.PEF_string13c0), a.text(R.id.PEFvalue10c))
        a.click(R.id.pef1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        assertEquals(appContext.getString(R.string.advice_pef1), Advice.adviceText)
    }
}
