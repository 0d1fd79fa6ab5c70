/*
 * Tests for the six-minute walk distance screen: age, height and weight go into the reference
 * equation chosen by spinnerMWD6, and the predicted distance and lower limit of normal are shown
 * in whole metres. The first test also checks that clipboard = "1" copies the result. The second
 * checks that an emptied field is refused with the zero toast.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Mwd6Test {
    @Test
    fun enrightEquationForAMan() {
        settings(clipboard = "1")
        val a = start<Mwd6>()
        a.type(R.id.agetext, "60"); a.type(R.id.heightedtext, "175"); a.type(R.id.weightedtext, "80")
        // 7.57 x 175 - 5.02 x 60 - 1.76 x 80 - 309 = 573.75; lower limit - 153 = 420.75
        a.click(R.id.MWD6_button)
        // 573.75 shows as 574 and 420.75 as 421, so the display rounds to whole metres rather than
        // cutting off the fraction.
        assertEquals("Predicted distance: 574 m", a.text(R.id.MWD6value))
        assertEquals("Lower limit of normal: 421 m", a.text(R.id.MWD7value))
        assertTrue(history().contains("Predicted distance: 574 m"))
        assertEquals(true, clipboardText()?.contains("Lower limit of normal: 421 m"))
    }

    @Test
    fun troostersEquationAndRejectedField() {
        settings()
        val a = start<Mwd6>()
        a.select(R.id.spinnerMWD6, 2)
        a.type(R.id.agetext, "60"); a.type(R.id.heightedtext, "175"); a.type(R.id.weightedtext, "80")
        // 218 + 5.14 x 175 - 5.32 x 60 - 1.8 x 80 + 51.31 = 705.61; - 110 = 595.61
        a.click(R.id.MWD6_button)
        assertEquals("Predicted distance: 706 m", a.text(R.id.MWD6value))
        assertEquals("Lower limit of normal: 596 m", a.text(R.id.MWD7value))
        // Clearing the height after a good calculation must give the zero toast instead of a new
        // result.
        a.type(R.id.heightedtext, "")
        a.click(R.id.MWD6_button)
        assertEquals(a.getString(R.string.zero), lastToast())
        a.click(R.id.MWD61_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }
}
