/*
 * Tests for the NIHSS stroke scale: each item spinner's position adds that many points, and
 * NIHSS_button shows the total, a risk band and the linked venous thromboembolism risk. The second
 * test keeps one activity, so later selections add to earlier ones.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NihssTest {
    @Test
    fun drowsyWithPlegicLeftArmScores7() {
        settings()
        val a = start<Nihss>()
        a.select(R.id.spinner1NIHSS, 1)
        a.select(R.id.spinner7NIHSS, 4)
        a.select(R.id.spinner8NIHSS, 2)
        a.click(R.id.NIHSS_button)
        // Positions 1 + 4 + 2 give 7, past 6, so the band is moderate with 12% VTE risk.
        assertEquals("NIHSS score: 7", a.text(R.id.NIHSSvalue18))
        assertEquals("Risk: moderate", a.text(R.id.NIHSSvalue16))
        assertEquals("Risk of venous thromboembolism: 12%", a.text(R.id.NIHSSvalue17))
        assertTrue(history().contains("Risk: moderate\nRisk of venous thromboembolism: 12%\nNIHSS score: 7"))
    }

    @Test
    fun bandsTurnAt6And14() {
        settings()
        val a = start<Nihss>()
        a.select(R.id.spinner13NIHSS, 3)
        a.select(R.id.spinner14NIHSS, 2)
        a.click(R.id.NIHSS_button)
        // 3 + 2 = 5 stays under 6 and shows the 4% line.
        assertEquals("Risk of venous thromboembolism: 4%", a.text(R.id.NIHSSvalue17))
        a.select(R.id.spinner9NIHSS, 4)
        a.select(R.id.spinner10NIHSS, 4)
        a.select(R.id.spinner5NIHSS, 1)
        a.click(R.id.NIHSS_button)
        // The earlier 5 plus 4 + 4 + 1 reaches exactly 14, which already counts as high with 40%.
        assertEquals("NIHSS score: 14", a.text(R.id.NIHSSvalue18))
        assertEquals("Risk: high", a.text(R.id.NIHSSvalue16))
        assertEquals("Risk of venous thromboembolism: 40%", a.text(R.id.NIHSSvalue17))
    }
}
