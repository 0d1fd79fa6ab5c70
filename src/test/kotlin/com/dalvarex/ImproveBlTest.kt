/*
 * Robolectric tests for the bleeding-risk score screen. Each test ticks boxes and picks spinner
 * positions, presses compute and checks four lines: risk band, the two 14-day bleeding rates and
 * the score with one decimal. The two tests together bracket the risk cut-off: 7.0 comes out high
 * and 6.5 comes out low.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ImproveBlTest {
    /**
     * Only ever ticks and never unticks, so boxes ticked earlier in a test still count on later
     * presses.
     */
    private fun ImproveBl.tick(vararg ids: Int) = ids.forEach { findViewById<CheckBox>(it).isChecked = true }

    // Male 1 + active ulcer 4.5 + age 40-84 1.5 = 7.0: high risk, band 6.5-7.4.
    @Test
    fun scoresBleedingRisk() {
        settings()
        val a = start<ImproveBl>()
        a.tick(R.id.checkbox_1)
        a.select(R.id.spinner1imbl, 1)
        a.click(R.id.IMPBL_button)
        assertEquals("Risk: high", a.text(R.id.IMPBLvalue5))
        assertEquals("Major or clinically relevant bleeding within 14 days: 4.1%", a.text(R.id.IMPBLvalue6))
        assertEquals("Major bleeding within 14 days: 2.0%", a.text(R.id.IMPBLvalue7))
        assertEquals("IMPROVE bleeding score: 7.0", a.text(R.id.IMPBLvalue8))
        // The trailing newline in the expected history text shows that further lines follow the
        // bleeding rate in the saved entry.
        assertTrue(history().contains("Risk: high\nMajor or clinically relevant bleeding within 14 days: 4.1%\n"))
    }

    @Test
    fun femaleSexAndRiskCutOff() {
        settings()
        val a = start<ImproveBl>()
        a.tick(R.id.checkbox_0)
        a.click(R.id.IMPBL_button)
        // With only checkbox_0 ticked, the score is 0.0 and the major-bleeding rate is 0.1%, the
        // lowest output these tests reach.
        assertEquals("IMPROVE bleeding score: 0.0", a.text(R.id.IMPBLvalue8))
        assertEquals("Major bleeding within 14 days: 0.1%", a.text(R.id.IMPBLvalue7))
        // female, age >= 85 (3.5) + GFR 30-59 (1) + central venous catheter (2) = 6.5: still low
        a.select(R.id.spinner1imbl, 2)
        a.select(R.id.spinner2imbl, 1)
        // checkbox_0 from the first step is still ticked here, and it adds nothing to the 6.5.
        a.tick(R.id.checkbox_6)
        a.click(R.id.IMPBL_button)
        assertEquals("Risk: low", a.text(R.id.IMPBLvalue5))
        assertEquals("IMPROVE bleeding score: 6.5", a.text(R.id.IMPBLvalue8))
    }
}
