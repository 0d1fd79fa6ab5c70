/*
 * Exercises the Duke treadmill screen, where run types the exercise time and ST deviation, picks
 * the angina spinner and presses DUKE_button. Tests read the score, risk band and one-year
 * mortality. They then walk the band edges at 5 and -11 on one activity. An ST entry of 0 must be
 * answered with the zero toast, and DUKE1_button must open Advice.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DukeTest {
    private fun Duke.run(time: String, st: String, angina: Int) {
        type(R.id.DUKEinterval1, time); type(R.id.DUKEinterval2, st); select(R.id.spinner1DUKE, angina)
        click(R.id.DUKE_button)
    }

    @Test
    fun tenMinutesOneMillimetreNonLimitingAngina() {
        settings(clipboard = "1")
        val a = start<Duke>()
        // The score is printed with one decimal even when the arithmetic gives a whole number, so
        // 1 appears as 1.0.
        a.run("10", "1", 1)  // 10 - 5 x 1 - 4 x 1 = 1
        assertEquals("Duke treadmill score: 1.0", a.text(R.id.DUKEvalue11))
        assertEquals("Risk: moderate", a.text(R.id.DUKEvalue10))
        assertEquals("1-year mortality: 3%", a.text(R.id.DUKEvalue10a))
        assertTrue(history().contains("Duke treadmill score: 1.0"))
        assertEquals(true, clipboardText()?.contains("Risk: moderate"))
    }

    @Test
    fun cutOffsAtFiveAndMinusEleven() {
        settings()
        val a = start<Duke>()
        // 10 - 5·1 - 4·0 = 5 is already low, so the low band includes 5 itself.
        a.run("10", "1", 0)  // 5
        assertEquals("Risk: low", a.text(R.id.DUKEvalue10))
        // 4 - 5·2 - 4 = -10 stays moderate, while the next run, 3 - 10 - 4 = -11, is the first
        // high value.
        a.run("4", "2", 1)  // -10
        assertEquals("Risk: moderate", a.text(R.id.DUKEvalue10))
        a.run("3", "2", 1)  // -11
        assertEquals("Risk: high", a.text(R.id.DUKEvalue10))
        // An ST deviation of 0 is answered with the zero toast instead of a score, even though the
        // time and angina inputs are valid.
        a.run("3", "0", 1)
        assertEquals(a.getString(R.string.zero), lastToast())
        a.click(R.id.DUKE1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }
}
