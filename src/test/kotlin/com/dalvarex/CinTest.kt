/*
 * Checks the Cin Mehran screen. Check boxes, an eGFR spinner and the contrast volume field give a
 * score, and the score sets a risk band plus the nephropathy, dialysis and 1-year mortality rates.
 * The second test steps the volume across the low-to-moderate cut-off and then to 0, which is
 * refused with the zero toast.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CinTest {
    @Test
    fun elderlyDiabeticScoresEleven() {
        settings()
        val s = start<Cin>()
        s.findViewById<CheckBox>(R.id.checkbox_cin1).isChecked = true // age > 75: 4
        s.findViewById<CheckBox>(R.id.checkbox_cin6).isChecked = true // diabetes: 3
        s.type(R.id.CINinterval, "250") // 2 points; eGFR 40-59 by default: 2
        s.click(R.id.cin_button)
        assertEquals("Mehran score: 11", s.text(R.id.CINvalue10))
        assertEquals("Risk: high", s.text(R.id.CINvalue9))
        assertEquals("Risk of contrast-induced nephropathy: 26%", s.text(R.id.CINvalue11))
        assertEquals("Risk of dialysis: 1.1%", s.text(R.id.CINvalue12))
        assertEquals("1-year mortality: 14%", s.text(R.id.CINvalue13))
        assertTrue(history().contains("Mehran score: 11"))
    }

    @Test
    fun lowModerateCutOffAndZeroVolume() {
        settings()
        val s = start<Cin>()
        s.select(R.id.spinnercin, 3) // eGFR 60 or more: 0
        // Volume points go by full hundreds of ml, as 250 gave 2 above. So 599 stays below the
        // score of 6 that 600 reaches, and the band changes between the two.
        s.type(R.id.CINinterval, "599")
        s.click(R.id.cin_button)
        assertEquals("Risk: low", s.text(R.id.CINvalue9))
        assertEquals("Risk of contrast-induced nephropathy: 7.5%", s.text(R.id.CINvalue11))
        s.type(R.id.CINinterval, "600")
        s.click(R.id.cin_button)
        assertEquals("Mehran score: 6", s.text(R.id.CINvalue10))
        assertEquals("Risk of contrast-induced nephropathy: 14%", s.text(R.id.CINvalue11))
        // A contrast volume of 0 is refused with the zero toast.
        s.type(R.id.CINinterval, "0")
        s.click(R.id.cin_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }
}
