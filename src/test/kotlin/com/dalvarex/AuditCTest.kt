/*
 * Tests the AuditC screen, which adds the three spinner positions into a score. It compares the
 * score with a cut-off that depends on the sex radio button, shows the verdict and score, saves
 * both to history and, with the clipboard setting on, copies them. Its advice button opens Advice
 * with a text chosen by the screen.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AuditCTest {
    /**
     * Each spinner position is worth its own number of points, so the positions passed here add
     * straight into the score.
     */
    private fun AuditC.run(q1: Int, q2: Int, q3: Int) {
        select(R.id.spinnerAUDITC1, q1); select(R.id.spinnerAUDITC2, q2); select(R.id.spinnerAUDITC3, q3)
        click(R.id.AUDITC_button)
    }

    @Test
    fun manScoringFourIsPositive() {
        settings()
        val s = start<AuditC>()
        s.run(2, 1, 1) // 2 + 1 + 1 = 4, the male cut-off
        assertEquals("AUDIT-C score: 4", s.text(R.id.AUDITCvalue7))
        assertEquals(s.getString(R.string.AUDITC_string4b), s.text(R.id.AUDITCvalue6))
        assertTrue(history().contains(s.getString(R.string.AUDITC_string4b) + "\nAUDIT-C score: 4"))
    }

    @Test
    fun cutOffDependsOnSexAndClipboard() {
        settings(clipboard = "1")
        val s = start<AuditC>()
        s.run(1, 1, 1) // 3 points
        assertEquals(s.getString(R.string.AUDITC_string4a), s.text(R.id.AUDITCvalue6))
        // AUDITC1radio1 lowers the cut-off, so the same 3 points that were negative become
        // positive.
        s.click(R.id.AUDITC1radio1)
        s.run(1, 1, 1)
        assertEquals(s.getString(R.string.AUDITC_string4b), s.text(R.id.AUDITCvalue6))
        assertEquals(s.getString(R.string.AUDITC_string4b) + "\nAUDIT-C score: 3", clipboardText())
        // The advice button starts Advice and leaves AUDITC_string20 in Advice.adviceText, which
        // the test reads directly.
        s.click(R.id.AUDITC1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.AUDITC_string20), Advice.adviceText)
    }
}
