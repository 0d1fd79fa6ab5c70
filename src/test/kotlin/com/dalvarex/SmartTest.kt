/*
 * Scores pneumonia severity on the Smart screen from checkboxes. It checks the risk band, the two
 * percentage lines, the interpretation and the score, and history and clipboard with the setting
 * on. Choosing smartradio1 switches to SMART-CO: the albumin and pH boxes are hidden and not
 * counted even if ticked.
 */
package com.dalvarex

import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmartTest {
    /**
     * Boxes are set directly, so only their state at the button press matters.
     */
    private fun Smart.tick(vararg ids: Int) = ids.forEach { findViewById<CheckBox>(it).isChecked = true }
    private fun res(id: Int) = appContext.getString(id)

    // Systolic < 90 (2) + multilobar (1) + heart rate >= 125 (1) = 4: moderate.
    @Test
    fun scoresSmartCop() {
        settings(clipboard = "1")
        val a = start<Smart>()
        // Box 1 is systolic, box 2 multilobar and box 6 heart rate, per the comment above the
        // test.
        a.tick(R.id.SMARTcheckbox1, R.id.SMARTcheckbox2, R.id.SMARTcheckbox6)
        a.click(R.id.SMART_button)
        assertEquals("Risk: moderate", a.text(R.id.SMARTvalue6))
        assertEquals(res(R.string.SMART_string19) + " 21%", a.text(R.id.SMARTvalue2))
        assertEquals(res(R.string.SMART_string16) + " 13%", a.text(R.id.SMARTvalue2a))
        assertEquals("Interpretation: " + res(R.string.SMART_string20c), a.text(R.id.SMARTvalue3))
        assertEquals("SMART-COP score: 4", a.text(R.id.SMARTvalue4))
        assertTrue(history().contains("Risk: moderate\n"))
        // The score line comes last in the clipboard text.
        assertTrue(clipboardText()!!.endsWith("SMART-COP score: 4"))
    }

    @Test
    fun smartCoLeavesOutAlbuminAndPhAndAgeSetsThresholds() {
        settings()
        val a = start<Smart>()
        // Ticking only box 4 and calculating changes SMARTvalue1 and relabels checkbox 5 to
        // SMART_string5a.
        a.tick(R.id.SMARTcheckbox4)
        a.click(R.id.SMART_button)
        assertEquals(res(R.string.SMART_string8b), a.text(R.id.SMARTvalue1))
        assertEquals(res(R.string.SMART_string5a), a.text(R.id.SMARTcheckbox5))
        // SMART-CO: albumin and pH are hidden and not counted; systolic 2 + low oxygen 2 = 4: very high
        a.findViewById<RadioButton>(R.id.smartradio1).isChecked = true
        // SMARTcheckbox9 is hidden as soon as the radio changes, before any button press.
        assertEquals(View.GONE, a.findViewById<View>(R.id.SMARTcheckbox9).visibility)
        // Box 9 is ticked while hidden, yet the score is still 4, so hidden boxes are left out.
        a.tick(R.id.SMARTcheckbox1, R.id.SMARTcheckbox8, R.id.SMARTcheckbox9, R.id.SMARTcheckbox3)
        a.click(R.id.SMART_button)
        assertEquals("SMART-CO score: 4", a.text(R.id.SMARTvalue4))
        assertEquals("Risk: very high", a.text(R.id.SMARTvalue6))
        assertEquals(res(R.string.SMART_string19) + " 33%", a.text(R.id.SMARTvalue2))
    }
}
