/*
 * Robolectric tests of the Ado index screen. score() picks three spinner positions and presses
 * calculate, and the tests check the points, the risk band and the 3-year mortality.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdoTest {
    private fun Ado.score(age: Int, mmrc: Int, fev: Int) {
        select(R.id.spinner1ado, age); select(R.id.spinner2ado, mmrc); select(R.id.spinner3ado, fev)
        click(R.id.ADO_button)
    }

    @Test
    fun sixtiesMmrcThreeFev70ScoresSeven() {
        settings()
        val s = start<Ado>()
        s.score(2, 2, 1) // 4 + 2 + 1
        assertEquals("ADO index, points: 7", s.text(R.id.ADOvalue6))
        assertEquals("Risk: moderate", s.text(R.id.ADOvalue4))
        assertEquals("3-year mortality: 10.3%", s.text(R.id.ADOvalue5))
        // Only the points line is looked for in the history.
        assertTrue(history().contains("ADO index, points: 7"))
    }

    @Test
    fun riskBandsAndTopScore() {
        settings()
        val s = start<Ado>()
        // Scores 5 and 6 straddle the low-to-moderate edge, 9 is high, and 14 is the top score
        // with the largest mortality.
        s.score(3, 0, 0) // 5
        assertEquals("Risk: low", s.text(R.id.ADOvalue4))
        s.score(3, 1, 0) // 6
        assertEquals("Risk: moderate", s.text(R.id.ADOvalue4))
        s.score(4, 1, 1) // 9
        assertEquals("Risk: high", s.text(R.id.ADOvalue4))
        s.score(4, 3, 4) // 14
        assertEquals("3-year mortality: 64.5%", s.text(R.id.ADOvalue5))
    }
}
