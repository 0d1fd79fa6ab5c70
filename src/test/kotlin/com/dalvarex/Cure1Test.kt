/*
 * Checks the Cure1 thrombolysis dosing screen. Two spinners pick the agent and the setting, and
 * the weight field scales the doses. The dose text is shown, saved to history under the agent's
 * name and, with the clipboard setting on, copied.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Cure1Test {
    @Test
    fun alteplaseInStemiFor60kg() {
        settings()
        val s = start<Cure1>()
        s.type(R.id.weightedtext, "60")
        s.click(R.id.cure1_button)
        // 0.75 * 60 = 45 and 0.5 * 60 = 30, under the caps of 50 and 35
        val dose = "15 mg IV bolus, then 0.75 mg/kg over 30 minutes (max 50 mg), 45 mg, " +
                "then 0.5 mg/kg over 60 minutes (max 35 mg), 30 mg"
        assertEquals(dose, s.text(R.id.cure1_text2))
        assertTrue(history().contains("Alteplase\n$dose"))
    }

    @Test
    fun weightDrivenDosesAndRejectedWeight() {
        settings(clipboard = "1")
        val s = start<Cure1>()
        // Position 3 of spinner2cure gives a single bolus sized by weight, 40 mg at 70 kg.
        s.select(R.id.spinner2cure, 3)
        s.type(R.id.weightedtext, "70")
        s.click(R.id.cure1_button)
        assertEquals("40 mg (8 ml) single IV bolus over 5–10 seconds", s.text(R.id.cure1_text2))
        // Position 1 of spinner1cure, with spinner2cure back at 0, gives the 0.9 mg/kg alteplase
        // regimen. A tenth of it goes as the bolus, and both parts are shown rounded to whole mg.
        s.select(R.id.spinner1cure, 1)
        s.select(R.id.spinner2cure, 0)
        s.click(R.id.cure1_button)
        // 0.9 * 70 = 63: 6.3 bolus and 56.7 infusion
        assertEquals("Alteplase\n6 mg IV bolus over 1 minute, then 57 mg IV infusion over 60 minutes (0.9 mg/kg, max 90 mg)",
                clipboardText())
        // A weight of 0 is refused with the zero toast.
        s.type(R.id.weightedtext, "0")
        s.click(R.id.cure1_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }
}
