/*
 * Tests for PERC with a logistic estimate of pulmonary embolism: each ticked criterion adds a
 * coefficient to the intercept, and the probability e^x/(1+e^x) is shown with one decimal. With no
 * criterion ticked, the verdict strings are PERC_string9 and PERC_string10. With two ticked, they
 * are 9a and 10a.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PercTest {
    @Test
    fun ageAndHeartRateMakeItPositive() {
        settings()
        val s = start<Perc>()
        s.click(R.id.checkbox_prec1); s.click(R.id.checkbox_prec2)
        s.click(R.id.PERC_button)
        // -3.1246 + 0.5449 + 0.451 = -2.1287 -> e^x/(1+e^x) = 10.6%
        assertEquals("Estimated probability of PE: 10.6%", s.text(R.id.PERCvalue2a))
        assertEquals(s.getString(R.string.PERC_string9a), s.text(R.id.PERCvalue1))
        assertEquals(s.getString(R.string.PERC_string10a), s.text(R.id.PERCvalue2))
        // History stores the verdict and then the probability, one per line.
        assertTrue(history().contains(s.text(R.id.PERCvalue1) + "\n" + s.text(R.id.PERCvalue2a)))
    }

    @Test
    fun noCriterionRulesOutAndClipboard() {
        settings(clipboard = "1")
        val s = start<Perc>()
        s.click(R.id.PERC_button) // intercept alone: 4.2%
        assertEquals(s.getString(R.string.PERC_string9), s.text(R.id.PERCvalue1))
        assertTrue(clipboardText()!!.contains("probability of PE: 4.2%\n" + s.getString(R.string.PERC_string10)))
        s.click(R.id.PERC1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.perc_label), Advice.adviceTitle)
    }
}
