/*
 * Picks an age band and comorbidity checkboxes on Risk1, presses the button and checks the points,
 * the one-year risk, the band and the advice text. The inline comments add up the points. The risk
 * is read from the nomogram step at or above the sum: 254 reads the 260 step and 348 reads the 350
 * step.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Risk1Test {
    @Test
    fun comorbidityLvDysfunctionAndAnginaScore2() {
        settings(clipboard = "1")
        val a = start<Risk1>()
        a.select(R.id.spinner1rs, 1)  // 54
        // The boxes are set through isChecked rather than clicked, so their state is read only
        // when the button is pressed.
        a.findViewById<CheckBox>(R.id.checkbox_1).isChecked = true  // 86
        a.findViewById<CheckBox>(R.id.checkbox_4).isChecked = true  // 114
        // 254 points: the nomogram step at 260 reads 7.4%
        a.click(R.id.RISK_button)
        assertEquals("Points: 254", a.text(R.id.RISKvalue4))
        assertEquals("Death or non-fatal MI within 1 year: 7.4%", a.text(R.id.RISKvalue3))
        assertEquals("Risk: moderate", a.text(R.id.RISKvalue5))
        assertEquals(a.getString(R.string.RISK_string12b), a.text(R.id.RISKvalue6))
        assertTrue(history().contains("Points: 254"))
        assertEquals(true, clipboardText()?.contains("Points: 254"))
    }

    @Test
    fun lowAndHighBands() {
        settings()
        val a = start<Risk1>()
        // With no choices the risk is 0.57%, in the low band.
        a.click(R.id.RISK_button)
        assertEquals("Death or non-fatal MI within 1 year: 0.57%", a.text(R.id.RISKvalue3))
        assertEquals("Risk: low", a.text(R.id.RISKvalue5))
        a.select(R.id.spinner1rs, 2)
        for (id in intArrayOf(R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_4)) a.findViewById<CheckBox>(id).isChecked = true
        // 91 + 86 + 57 + 114 = 348 -> 350: 17.2%
        a.click(R.id.RISK_button)
        assertEquals("Death or non-fatal MI within 1 year: 17.2%", a.text(R.id.RISKvalue3))
        assertEquals("Risk: high", a.text(R.id.RISKvalue5))
        // RISK1_button opens Advice.
        a.click(R.id.RISK1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }
}
