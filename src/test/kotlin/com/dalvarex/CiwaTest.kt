/*
 * Checks the Ciwa CIWA-Ar screen, which sums the positions of ten spinners into a score and maps
 * it to a severity band and a treatment text. run selects the given positions in order and leaves
 * the other spinners as they were, so later calls reuse earlier choices for items they do not
 * pass.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CiwaTest {
    /**
     * Spinner ids in item order. run pairs the i-th position with ids[i], so at most ten positions
     * may be passed.
     */
    private val ids = intArrayOf(R.id.spinnerCIWA1, R.id.spinnerCIWA2, R.id.spinnerCIWA3, R.id.spinnerCIWA4, R.id.spinnerCIWA5,
        R.id.spinnerCIWA6, R.id.spinnerCIWA7, R.id.spinnerCIWA8, R.id.spinnerCIWA9, R.id.spinnerCIWA10)

    private fun Ciwa.run(vararg pos: Int) {
        pos.forEachIndexed { i, p -> select(ids[i], p) }
        click(R.id.CIWA_button)
    }

    @Test
    fun tenPointsIsModerateWithdrawal() {
        settings()
        val s = start<Ciwa>()
        s.run(2, 4, 1, 3) // 2 + 4 + 1 + 3 = 10
        assertEquals("CIWA-Ar score: 10", s.text(R.id.CIWAvalue23))
        assertEquals("Severity: moderate", s.text(R.id.CIWAvalue22))
        assertEquals("Treatment: " + s.getString(R.string.CIWA_string24b), s.text(R.id.CIWAvalue24))
        assertTrue(history().contains("CIWA-Ar score: 10\nSeverity: moderate\nTreatment: "))
    }

    @Test
    fun bandEdgesAndClipboard() {
        settings(clipboard = "1")
        val s = start<Ciwa>()
        s.run(2, 4, 1, 2) // 9
        // A score of 9, one below the first test's 10, is still low, so moderate starts at 10.
        assertEquals("Severity: low", s.text(R.id.CIWAvalue22))
        s.run(7, 7, 1, 1, 0, 0, 0, 0, 0, 4) // 20, orientation scores up to 4
        assertEquals("CIWA-Ar score: 20", s.text(R.id.CIWAvalue23))
        assertEquals("Severity: high", s.text(R.id.CIWAvalue22))
        // The copied text starts with the score and then the band.
        assertTrue(clipboardText()!!.startsWith("CIWA-Ar score: 20\nSeverity: high"))
        // CIWA1_button opens Advice titled with ciwa_label.
        s.click(R.id.CIWA1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.ciwa_label), Advice.adviceTitle)
    }
}
