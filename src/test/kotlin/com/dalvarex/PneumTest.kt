/*
 * Tests for a pneumonia severity score: a smoking checkbox, an age checkbox and the typed
 * respiratory rate give points. GRACEC_button shows the score, a logistic probability of a severe
 * course, a band and a treatment line. The rate enters the probability as rate / 10 × 0.13, so 32
 * adds 0.416 and 20 adds 0.26.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PneumTest {
    @Test
    fun olderSmokerBreathingFastScoresThree() {
        settings()
        val s = start<Pneum>()
        s.findViewById<CheckBox>(R.id.checkbox_2).isChecked = true // smoker
        s.type(R.id.GRACECinterval, "32") // above 30: a point; age 65+ (box 1 unchecked): a point
        s.click(R.id.GRACEC_button)
        // -4.27 + 0.698 + 0.446 + 3.2 * 0.13 = -2.71 -> 1 / (1 + e^2.71) = 6.2%
        assertEquals("Score: 3", s.text(R.id.GRACECvalue3))
        assertEquals("Probability of a severe course: 6.2%", s.text(R.id.GRACECvalue4))
        assertEquals("Risk: high", s.text(R.id.GRACECvalue6))
        assertEquals("Treat in hospital and assess for intensive care", s.text(R.id.GRACECvalue5))
        assertTrue(history().contains("Score: 3"))
    }

    @Test
    fun youngerPatientAndRejectedRate() {
        settings()
        val s = start<Pneum>()
        s.findViewById<CheckBox>(R.id.checkbox_1).isChecked = true // under 65: no point
        s.type(R.id.GRACECinterval, "20")
        s.click(R.id.GRACEC_button)
        // A rate of 20 is not above 30 and box 1 removes the age point, so the score is 0; -4.01
        // gives 1 / (1 + e^4.01) = 1.8% and outpatient treatment.
        assertEquals("Score: 0", s.text(R.id.GRACECvalue3))
        assertEquals("Probability of a severe course: 1.8%", s.text(R.id.GRACECvalue4)) // -4.27 + 0.26
        assertEquals("Outpatient treatment is possible", s.text(R.id.GRACECvalue5))
        s.type(R.id.GRACECinterval, "")
        // An empty rate field is refused with the zero toast.
        s.click(R.id.GRACEC_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }
}
