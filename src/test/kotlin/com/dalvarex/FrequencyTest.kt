/*
 * Checks the ectopic-beat screen, where the first field holds the ectopic count and the second the
 * total number of beats. ss_button prints rates per hour and per minute and the share of all
 * beats. The second test shows that an empty total gives the zero toast and leaves the results
 * blank. It also shows that a total of 0 leaves them blank too.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FrequencyTest {
    @Test
    fun ectopicBurdenPerHourMinuteAndPercent() {
        settings()
        val s = start<Frequency>()
        s.type(R.id.SSinterval, "1200")
        s.type(R.id.SSinterval1, "100000")
        s.click(R.id.ss_button)
        // 1200 / 24 = 50.0, 1200 / 1440 = 0.83, 1200 / 100000 = 1.2%
        assertEquals("Ectopic beats: 50.0 per hour", s.text(R.id.SSvalue2))
        // 0.83 per minute is printed with one decimal, so it appears as 0.8.
        assertEquals("Ectopic beats: 0.8 per minute", s.text(R.id.SSvalue3))
        assertEquals("Share of all beats: 1.2%", s.text(R.id.SSvalue4))
        assertTrue(history().contains("Ectopic beats: 50.0 per hour\nEctopic beats: 0.8 per minute\n"))
    }

    @Test
    fun emptyOrZeroCountIsRejected() {
        settings()
        val s = start<Frequency>()
        s.type(R.id.SSinterval, "1200")
        s.click(R.id.ss_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
        // The rejected run must not fill the result view, so the text stays empty.
        assertEquals("", s.text(R.id.SSvalue2))
        s.type(R.id.SSinterval1, "0")
        s.click(R.id.ss_button)
        // A total of 0 would mean dividing by zero for the share, and the result view must stay
        // empty.
        assertEquals("", s.text(R.id.SSvalue2))
    }
}
