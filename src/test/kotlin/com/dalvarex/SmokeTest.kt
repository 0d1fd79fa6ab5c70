/*
 * Enters age, cigarettes per day and years of smoking on Smoke, presses the button and checks
 * pack-years, COPD probability, time lost and a fourth value. It also checks history and
 * clipboard. Time lost is shown in years or, when short, in days. A zero field yields the zero
 * toast, and the advice button opens Advice titled label20e.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    private fun Smoke.run(age: String, perDay: String, years: String) {
        type(R.id.SMOKEinterval1, age); type(R.id.SMOKEinterval2, perDay); type(R.id.SMOKEinterval3, years)
        click(R.id.SMOKE_button)
    }

    @Test
    fun twentyADayForTwentyYearsAt45() {
        settings()
        val s = start<Smoke>()
        s.run("45", "20", "20")
        assertEquals("Pack-years: 20.0", s.text(R.id.SMOKEvalue4)) // 20/20*20
        assertEquals("Probability of COPD: 31%", s.text(R.id.SMOKEvalue6)) // age >= 40, >= 10 pack-years
        // 365*20*20*11 = 1 606 000 min / 525 600 = 3.06 years
        assertEquals(s.getString(R.string.SMOKE_string7) + " 3.1 years", s.text(R.id.SMOKEvalue7))
        // 1 + 0.0049*20*exp(2.890 ln20 - 0.504 ln²20) = 7.12
        assertEquals(s.getString(R.string.SMOKE_string5) + " 7.1", s.text(R.id.SMOKEvalue5))
        assertTrue(history().contains("Pack-years: 20.0\nProbability of COPD: 31%\n"))
    }

    @Test
    fun youngLightSmokerDaysAndZeroField() {
        settings(clipboard = "1")
        val s = start<Smoke>()
        s.run("30", "5", "1") // 0.25 pack-years; 365*5*11 = 20 075 min = 13.9 days
        assertEquals("Probability of COPD: 8%", s.text(R.id.SMOKEvalue6))
        // 13.9 days is under a year, so it is shown in days and rounded to 14.
        assertEquals(s.getString(R.string.SMOKE_string7) + " 14 days", s.text(R.id.SMOKEvalue7))
        // Pack-years have one decimal, so 0.25 shows as 0.3.
        assertTrue(clipboardText()!!.startsWith("Pack-years: 0.3\nProbability of COPD: 8%"))
        // Cigarettes per day is 0 and the other fields are valid.
        s.run("30", "0", "1")
        assertEquals(s.getString(R.string.zero), lastToast())
        s.click(R.id.SMOKE1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.label20e), Advice.adviceTitle)
    }
}
