/*
 * Robolectric tests of the Adp EDACS screen. An age spinner and boxes set the score. Per the
 * comments, the band is low only when the score is low and the ECG and troponin conditions also
 * hold.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdpTest {
    /**
     * Only ticks boxes and never clears them, so the second test unticks checkbox_adp1 by hand.
     */
    private fun Adp.check(vararg ids: Int) = ids.forEach { findViewById<CheckBox>(it).isChecked = true }

    @Test
    fun lowScoreWithNegativeEcgAndTroponinIsLowRisk() {
        settings()
        val s = start<Adp>()
        s.select(R.id.spinnerADP, 2)
        s.check(R.id.checkbox_adp0, R.id.checkbox_adp1, R.id.checkbox_adp4)
        s.click(R.id.ADP1_button)
        // age 51-55: 6 + diaphoresis 3 = 9
        assertEquals("EDACS: 9", s.text(R.id.ADPvalue11))
        assertEquals("Risk: low", s.text(R.id.ADPvalue3))
        assertTrue(history().contains("Risk: low\nEDACS: 9\n" + appContext.getString(R.string.ADP_string10b)))
    }

    @Test
    fun score16OrAMissingConditionIsNotLowRisk() {
        settings()
        val s = start<Adp>()
        // Age position 7 with two boxes scores 16, which is already not low.
        s.select(R.id.spinnerADP, 7)
        s.check(R.id.checkbox_adp0, R.id.checkbox_adp1)
        s.click(R.id.ADP1_button)
        assertEquals("EDACS: 16", s.text(R.id.ADPvalue11))
        assertEquals("Risk: not low", s.text(R.id.ADPvalue3))
        s.select(R.id.spinnerADP, 0)
        s.findViewById<CheckBox>(R.id.checkbox_adp1).isChecked = false
        s.check(R.id.checkbox_adp2, R.id.checkbox_adp7)
        s.click(R.id.ADP1_button)
        // age 18-45: 2 + known CAD under 50: 4 + palpation -6 = 0, but troponin not negative
        assertEquals("EDACS: 0", s.text(R.id.ADPvalue11))
        assertEquals("Risk: not low", s.text(R.id.ADPvalue3))
    }
}
