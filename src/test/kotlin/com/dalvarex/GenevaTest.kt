/*
 * Checks the pulmonary embolism screen, which scores the Wells rule or, after genradio1, the
 * revised Geneva score with a heart-rate spinner shown. Boxes are ticked with click, so each click
 * toggles and later runs click again to remove items. Results are a clinical probability,
 * prevalence, the score and a next step. GENEVAradio1 switches to a two-level reading with its own
 * probability string and prevalence. The last test also checks the clipboard copy and the Advice
 * text.
 */
package com.dalvarex

import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GenevaTest {
    @Test
    fun wellsPreviousDvtAndSignsOfDvtIsIntermediate() {
        settings()
        val s = start<Geneva>()
        s.click(R.id.checkbox_GENEVA1); s.click(R.id.checkbox_GENEVA4) // 1.5 + 3
        s.click(R.id.GENEVA_button)
        // The expected text is built from the string resource so the check follows whatever RiskM1
        // holds.
        val prob = "Clinical probability of PE: " + s.getString(R.string.RiskM1)
        assertEquals(prob, s.text(R.id.GENEVAvalue6))
        assertEquals("Prevalence of PE: 19%", s.text(R.id.GENEVAvalue1))
        assertEquals("Wells score: 4.5", s.text(R.id.GENEVAvalue2))
        assertEquals("Next step: " + s.getString(R.string.PE2_string17b), s.text(R.id.GENEVAvalue3))
        assertTrue(history().contains("$prob\nPrevalence of PE: 19%\nWells score: 4.5"))
        s.click(R.id.GENEVAradio1) // two levels: 4.5 is above 4
        s.click(R.id.GENEVA_button)
        // In two-level mode the probability view holds the string alone, with no "Clinical
        // probability of PE:" prefix.
        assertEquals(s.getString(R.string.PE2_string11a), s.text(R.id.GENEVAvalue6))
        assertEquals("Prevalence of PE: 39%", s.text(R.id.GENEVAvalue1))
    }

    @Test
    fun revisedGenevaWeightsHeartRateAndCutOffs() {
        settings(clipboard = "1")
        val s = start<Geneva>()
        s.click(R.id.genradio1)
        // Choosing genradio1 must make the heart-rate spinner visible before it can be selected.
        assertEquals(View.VISIBLE, s.findViewById<View>(R.id.spinnerGENEVA).visibility)
        s.click(R.id.checkbox_GENEVA1); s.select(R.id.spinnerGENEVA, 1) // 3 + 3
        s.click(R.id.GENEVA_button)
        // Revised Geneva scores print with one decimal, so 6 appears as 6.0.
        assertEquals("Revised Geneva score: 6.0", s.text(R.id.GENEVAvalue2))
        assertEquals("Prevalence of PE: 29%", s.text(R.id.GENEVAvalue1))
        s.click(R.id.checkbox_GENEVA5); s.select(R.id.spinnerGENEVA, 2) // 3 + 1 + 5 = 9
        s.click(R.id.checkbox_GENEVA6) // + 2 = 11
        s.click(R.id.GENEVA_button)
        assertEquals("Prevalence of PE: 64%", s.text(R.id.GENEVAvalue1))
        assertEquals("Next step: " + s.getString(R.string.PE2_string17c), s.text(R.id.GENEVAvalue3))
        s.click(R.id.GENEVAradio1)
        // These clicks untick GENEVA5 and GENEVA6 and put heart rate back to position 0, leaving
        // only GENEVA1 at 3 before GENEVA2 adds 2.
        s.click(R.id.checkbox_GENEVA5); s.click(R.id.checkbox_GENEVA6); s.select(R.id.spinnerGENEVA, 0)
        s.click(R.id.checkbox_GENEVA2) // 3 + 2 = 5, still unlikely
        s.click(R.id.GENEVA_button)
        assertEquals(s.getString(R.string.PE2_string11b), s.text(R.id.GENEVAvalue6))
        assertEquals("Prevalence of PE: 13%", s.text(R.id.GENEVAvalue1))
        // Clipboard copying is on for this test, so the last result, including the 5.0 score line,
        // must be in it.
        assertTrue(clipboardText()!!.contains("Revised Geneva score: 5.0"))
        s.click(R.id.GENEVA1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.advice_GENEVA), Advice.adviceText)
    }
}
