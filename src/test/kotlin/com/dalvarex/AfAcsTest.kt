/*
 * Robolectric tests of the AfAcs screen. plan() picks setting, PCI and anticoagulant by spinner
 * position and returns the treatment plan. The plan is built from string resources joined with
 * fixed phrases and newlines, and the same text is expected on screen, in history and on the
 * clipboard.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AfAcsTest {
    private fun AfAcs.plan(setting: Int, pci: Int, oac: Int): String {
        select(R.id.spinner1afacs, setting)
        select(R.id.spinner2afacs, pci)
        select(R.id.spinner3afacs, oac)
        click(R.id.AFACS_button)
        return text(R.id.AFACSvalue)
    }

    /**
     * Short resource lookup so that expected plans read like the screen's own text.
     */
    private fun s(id: Int) = appContext.getString(id)

    @Test
    fun acsWithStentOnWarfarin() {
        settings(clipboard = "1")
        val screen = start<AfAcs>()
        val plan = "From the start: " + s(R.string.AFACS_string5a) + "\n" +
            "Dual therapy (OAC + clopidogrel 75 mg/day): until 12 months after the event\n" +
            "After 12 months: vitamin K antagonist alone (INR 2.0\u20133.0)."
        assertEquals(plan, screen.plan(0, 1, 0))
        assertTrue(history().contains(plan))
        assertEquals(plan, clipboardText())
    }

    @Test
    fun branchesOfTheThreeLists() {
        settings()
        val screen = start<AfAcs>()
        // With oac position 1, the first line joins two resource strings with a space, and the
        // whole plan ends with AFACS_string4.
        assertTrue(screen.plan(0, 0, 1).startsWith("From the start: " + s(R.string.AFACS_string6a) + " " + s(R.string.AFACS_string6b) + "\n"))
        assertTrue(screen.text(R.id.AFACSvalue).endsWith(s(R.string.AFACS_string4)))
        assertTrue(screen.plan(0, 2, 0).startsWith("From the start: " + s(R.string.AFACS_string5b)))
        assertTrue(screen.plan(0, 2, 1).startsWith("From the start: " + s(R.string.AFACS_string5a)))
        // Setting position 1 with PCI position 0 gives one bare resource string, with no "From the
        // start" prefix; the oac position picks which string.
        assertEquals(s(R.string.AFACS_string5), screen.plan(1, 0, 0))
        assertEquals(s(R.string.AFACS_string6), screen.plan(1, 0, 1))
        assertTrue(screen.plan(1, 2, 1).startsWith("From the start: " + s(R.string.AFACS_string5b)))
        screen.click(R.id.AFACS1_button)
        assertEquals(s(R.string.advice_AFACS), Advice.adviceText)
    }
}
