/*
 * Tests for the 30-day risk of myocardial infarction or cardiac arrest after surgery: run() types
 * an age, picks four spinners and presses calculate. The screen then shows a logistic probability,
 * a risk band and the logit. The expected percentages keep two significant figures, and the logit
 * goes into history and the clipboard with two decimals.
 */
package com.dalvarex

import android.widget.Spinner
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NsqipTest {
    /**
     * Types the age first, then sets the four spinners and clicks last, so each call recalculates
     * from all five inputs on the same activity.
     */
    private fun Nsqip.run(age: String, status: Int, asa: Int, creat: Int, proc: Int) {
        type(R.id.NSQIPinterval, age)
        select(R.id.spinner1nsqip, status); select(R.id.spinner2nsqip, asa)
        select(R.id.spinner3nsqip, creat); select(R.id.spinner4nsqip, proc)
        click(R.id.NSQIP_button)
    }

    @Test
    fun age70AsaThreeCardiacSurgeryGivesLowRisk() {
        settings()
        val s = start<Nsqip>()
        // logit 0.0198*70 - 1.9227 + 1.0092 - 5.2529 = -4.7804, e^x/(1+e^x) = 0.83%
        s.run("70", 0, 2, 0, 3)
        assertEquals("Risk of MI or cardiac arrest within 30 days: 0.83%", s.text(R.id.NSQIPvalue6))
        assertEquals("Risk: low", s.text(R.id.NSQIPvalue5))
        assertTrue(history().contains("within 30 days: 0.83%\nLogit of the model: -4.78"))
    }

    @Test
    fun bandsAndRounding() {
        settings()
        val s = start<Nsqip>()
        // 1.01% is just over 1%, is moderate and shows as 1.0, two significant figures.
        s.run("80", 0, 2, 0, 3) // logit -4.5824 -> 1.01%
        assertEquals("Risk: moderate", s.text(R.id.NSQIPvalue5))
        assertTrue(s.text(R.id.NSQIPvalue6).endsWith(" 1.0%"))
        s.run("70", 0, 3, 0, 3) // logit -3.8104 -> 2.17%
        assertEquals("Risk: high", s.text(R.id.NSQIPvalue5))
        assertTrue(s.text(R.id.NSQIPvalue6).endsWith(" 2.2%"))
        s.run("80", 1, 3, 1, 0) // logit -1.7591 -> 14.7%
        // 14.7% shows as 15, again two significant figures.
        assertTrue(s.text(R.id.NSQIPvalue6).endsWith(" 15%"))
        s.run("99999", 0, 2, 0, 3) // exp overflows
        // Even when e^x is too large for a double, the display must still reach 100%.
        assertTrue(s.text(R.id.NSQIPvalue6).endsWith(" 100%"))
    }

    @Test
    fun zeroAgeUnitsClipboardAndAdvice() {
        settings(units = "1", clipboard = "1")
        val s = start<Nsqip>()
        // With units = "1", the second entry of the spinner that run() fills as creat is in mg/dl.
        assertTrue(s.findViewById<Spinner>(R.id.spinner3nsqip).adapter.getItem(1).toString().contains("mg/dl"))
        s.run("0", 0, 2, 0, 3)
        // An age of 0 gives the zero toast and leaves the result view empty.
        assertEquals(s.getString(R.string.zero), lastToast())
        assertEquals("", s.text(R.id.NSQIPvalue6))
        s.run("70", 0, 2, 0, 3)
        assertTrue(clipboardText()!!.endsWith("Logit of the model: -4.78"))
        s.click(R.id.NSQIP1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.nsqip_label), Advice.adviceTitle)
    }
}
