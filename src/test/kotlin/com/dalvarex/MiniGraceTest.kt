/*
 * Robolectric tests that open the mini-GRACE activity, set its spinners and checkboxes, press the
 * calculate button and read the risk band, in-hospital mortality and score back from the result
 * views. Each test calls settings() before start() and compares exact strings, including the
 * history text, so any change to result wording or to the point table breaks these assertions.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MiniGraceTest {
    @Test
    fun defaultsWithStDeviationAreHighRisk() {
        settings()
        val s = start<miniGrace>()
        s.findViewById<CheckBox>(R.id.checkbox_stmg).isChecked = true
        // These are the same opening bands as in the test below, plus the ST-deviation points; 106
        // must land in the high band with a 6.1–9% mortality line.
        s.click(R.id.miniGRACE_button)
        // age 50-59: 41, HR 50-69: 3, SBP 120-139: 34, ST deviation 28 = 106
        assertEquals("Risk: high", s.text(R.id.miniGRACEvalue4))
        assertEquals("In-hospital mortality: 6.1–9%", s.text(R.id.miniGRACEvalue2))
        assertEquals("mini-GRACE score: 106", s.text(R.id.miniGRACEvalue3))
        assertTrue(history().contains("Risk: high\nIn-hospital mortality: 6.1–9%\nmini-GRACE score: 106"))
    }

    @Test
    fun bandsAtTheirCutOffs() {
        settings()
        val s = start<miniGrace>()
        // With the opening values untouched, 41 + 3 + 34 = 78, which must read as low risk.
        s.click(R.id.miniGRACE_button)
        assertEquals("mini-GRACE score: 78", s.text(R.id.miniGRACEvalue3))
        assertEquals("Risk: low", s.text(R.id.miniGRACEvalue4))
        s.select(R.id.spinner3mg, 2)
        s.select(R.id.spinner2mg, 2)
        s.click(R.id.miniGRACE_button)
        // 41 + 9 + 43 = 93
        assertEquals("Risk: moderate", s.text(R.id.miniGRACEvalue4))
        // Only this checkbox changes on top of the 93 case, yet the band must jump to very high
        // with >9% mortality.
        s.findViewById<CheckBox>(R.id.checkbox_deathmg).isChecked = true
        s.click(R.id.miniGRACE_button)
        assertEquals("Risk: very high", s.text(R.id.miniGRACEvalue4))
        assertEquals("In-hospital mortality: >9%", s.text(R.id.miniGRACEvalue2))
    }
}
