/*
 * Checks the Bleed1 CRUSADE screen. Spinners pick a band for each measure, checkbox_1 adds fixed
 * points, and the button sums them into a score, a risk band and an in-hospital major-bleeding
 * rate. The expected totals are traced in the comments beside each click.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Bleed1Test {
    @Test
    fun femaleWithModerateRenalFailureIsHighRisk() {
        settings()
        val s = start<Bleed1>()
        // Position 2 of spinner2cr is the 31-60 band, worth 28 points, in place of the default
        // band's 17.
        s.select(R.id.spinner2cr, 2)
        // checkbox_1 is the female item, worth 8 points.
        s.findViewById<CheckBox>(R.id.checkbox_1).isChecked = true
        s.click(R.id.CRUSC_button)
        // haematocrit >= 40: 0, CrCl 31-60: 28, HR <= 70: 0, SBP 101-120: 5, female 8 = 41
        assertEquals("Risk: high", s.text(R.id.CRUSCvalue60))
        assertEquals("Risk of in-hospital major bleeding: 13%", s.text(R.id.CRUSCvalue5))
        assertEquals("CRUSADE score: 41", s.text(R.id.CRUSCvalue6))
        assertTrue(history().contains("Risk: high\nRisk of in-hospital major bleeding: 13%\nCRUSADE score: 41"))
    }

    @Test
    fun defaultsScoreLowAndBandsBelow21AreVeryLow() {
        settings(clipboard = "1")
        val s = start<Bleed1>()
        s.click(R.id.CRUSC_button)
        // defaults: 0 + 17 + 0 + 5 = 22
        assertEquals("Risk: low\nRisk of in-hospital major bleeding: 6%\nCRUSADE score: 22", clipboardText())
        // Position 3 of spinner4cr cuts the blood-pressure points from 5 to 1, and position 4 of
        // spinner2cr cuts the renal points to 7. Together they bring the score under 21.
        s.select(R.id.spinner4cr, 3)
        s.select(R.id.spinner2cr, 4)
        s.click(R.id.CRUSC_button)
        // 0 + 7 + 0 + 1 = 8
        assertEquals("Risk: very low", s.text(R.id.CRUSCvalue60))
        assertEquals("CRUSADE score: 8", s.text(R.id.CRUSCvalue6))
    }
}
