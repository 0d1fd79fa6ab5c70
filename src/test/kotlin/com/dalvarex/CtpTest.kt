/*
 * Checks the Ctp Child-Pugh screen. Five spinners each add 1 to 3 points, with position 0 scoring
 * 1, and the total sets class A, B or C along with 1- and 2-year mortality. The class cut-offs are
 * probed at 6, 7 and 10.
 */
package com.dalvarex

import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CtpTest {
    /**
     * Selects positions for the spinners in order and leaves any spinner not passed at its current
     * choice.
     */
    private fun Ctp.score(vararg pos: Int) {
        val ids = intArrayOf(R.id.spinner1ctp, R.id.spinner2ctp, R.id.spinner3ctp, R.id.spinner4ctp, R.id.spinner5ctp)
        pos.forEachIndexed { i, p -> select(ids[i], p) }
        click(R.id.CTP_button)
    }

    @Test
    fun ninePointsIsClassB() {
        settings()
        val s = start<Ctp>()
        s.score(0, 1, 1, 2, 0) // 1 + 2 + 2 + 3 + 1 = 9
        assertEquals("Child-Pugh score, points: 9", s.text(R.id.CTPvalue9))
        assertEquals("Class B: significant functional compromise", s.text(R.id.CTPvalue10))
        assertEquals("1-year mortality: 19%", s.text(R.id.CTPvalue7))
        assertEquals("2-year mortality: 43%", s.text(R.id.CTPvalue8))
        assertTrue(history().contains("Child-Pugh score, points: 9"))
    }

    @Test
    fun classCutOffsAndUnits() {
        settings(units = "1")
        val s = start<Ctp>()
        // With units = "1", the first spinner's labels use mg/dl.
        assertEquals("Below 2 mg/dl (1)", s.findViewById<Spinner>(R.id.spinner1ctp).getItemAtPosition(0).toString())
        // Position p scores p + 1, so (1,0,0,0,0) gives 2 + 1 + 1 + 1 + 1 = 6, the top of class A.
        // One more point on the second spinner reaches class B.
        s.score(1, 0, 0, 0, 0) // 6
        assertEquals("Class A: well-compensated cirrhosis", s.text(R.id.CTPvalue10))
        s.score(1, 1, 0, 0, 0) // 7
        assertEquals("Class B: significant functional compromise", s.text(R.id.CTPvalue10))
        s.score(2, 2, 1, 0, 0) // 10
        assertEquals("Class C: decompensated cirrhosis", s.text(R.id.CTPvalue10))
        assertEquals("2-year mortality: 65%", s.text(R.id.CTPvalue8))
    }
}
