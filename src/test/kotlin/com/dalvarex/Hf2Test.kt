/*
 * Tests the EFFECT score screen: age, respiratory rate and urea are typed, and the button adds
 * them to a blood-pressure term. The total sets the predicted mortality and risk band. A radio
 * button switches from the 30-day to the 1-year table, which changes the blood-pressure term and
 * the bands while keeping the typed values.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Hf2Test {
    @Test
    fun effectScoreAt30DaysAndOneYear() {
        settings(clipboard = "1")
        val a = start<Hf2>()
        // age 70 + RR 24 + BUN (urea 10 mmol/l x 2.8011 = 28) + SBP 100-119 (-40) = 82: 30-day low, 4%
        a.type(R.id.HF1interval1, "70"); a.type(R.id.HF1interval2, "24"); a.type(R.id.HF1interval3, "10")
        a.click(R.id.HF1_button)
        assertEquals("EFFECT score: 82", a.text(R.id.HF1value10a))
        assertEquals("Predicted mortality: 4%", a.text(R.id.HF1value10))
        assertEquals("Risk: low", a.text(R.id.HF1value9))
        assertTrue(history().contains("EFFECT score: 82"))
        assertEquals(true, clipboardText()?.contains("EFFECT score: 82"))
        // 1 year: SBP 100-119 gives -30, so 92: moderate, 30%
        a.findViewById<android.widget.RadioButton>(R.id.hf2radio1).isChecked = true
        a.click(R.id.HF1_button)
        assertEquals("EFFECT score: 92", a.text(R.id.HF1value10a))
        assertEquals("Predicted mortality: 30%", a.text(R.id.HF1value10))
    }

    @Test
    fun ureaInMgDlRespiratoryRateClampEmptyAndZero() {
        settings(units = "1")
        val a = start<Hf2>()
        // urea 60 mg/dl x 0.467 = 28; RR 50 counts as 45: 70 + 45 + 28 - 40 = 103
        a.type(R.id.HF1interval1, "70"); a.type(R.id.HF1interval2, "50"); a.type(R.id.HF1interval3, "60")
        a.click(R.id.HF1_button)
        assertEquals("EFFECT score: 103", a.text(R.id.HF1value10a))
        // Kept so the failed clicks below can be shown to add nothing to history.
        val saved = history()
        a.type(R.id.HF1interval3, "")
        a.click(R.id.HF1_button)
        assertEquals(a.getString(R.string.zero), lastToast())
        assertEquals(saved, history())
        a.type(R.id.HF1interval3, "60")
        // Urea is refilled first so that only the zero age triggers the toast.
        a.type(R.id.HF1interval1, "0")
        a.click(R.id.HF1_button)
        assertEquals(a.getString(R.string.zero), lastToast())
        a.click(R.id.HF11_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }
}
