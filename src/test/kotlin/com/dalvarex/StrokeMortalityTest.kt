package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StrokeMortalityTest {
    private fun StrokeMortality.score(vararg pos: Int) {
        val ids = intArrayOf(R.id.spinner0STROKMORT, R.id.spinner1STROKMORT, R.id.spinner2STROKMORT, R.id.spinner3STROKMORT, R.id.spinner4STROKMORT)
        pos.forEachIndexed { i, p -> select(ids[i], p) }
        click(R.id.STROKMORT_button)
    }

    @Test
    fun haemorrhagicTaciAged70WithNihss8Scores5() {
        settings(clipboard = "1")
        val a = start<StrokeMortality>()
        // haemorrhagic 1 + TACI 2 + age 66-85 1 + Rankin 0-2 0 + NIHSS 5-10 1 = 5
        a.score(1, 2, 1, 0, 1)
        assertEquals("mSOAR score: 5", a.text(R.id.STROKMORTvalue8))
        assertEquals("Early (in-hospital) mortality: 19.5–31%", a.text(R.id.STROKMORTvalue7))
        assertEquals("Risk: moderate", a.text(R.id.STROKMORTvalue10))
        val saved = "mSOAR: early mortality after stroke\nEarly (in-hospital) mortality: 19.5–31%\nRisk: moderate\nmSOAR score: 5"
        assertTrue(history().contains(saved))
        assertEquals(saved, clipboardText())
    }

    @Test
    fun bandsTurnAt4And6() {
        settings()
        val a = start<StrokeMortality>()
        a.score(0, 2, 1, 0, 0)
        assertEquals("Risk: low", a.text(R.id.STROKMORTvalue10))
        assertEquals("Early (in-hospital) mortality: 6.5–10.5%", a.text(R.id.STROKMORTvalue7))
        a.score(1, 2, 1, 0, 0)
        assertEquals("Risk: moderate", a.text(R.id.STROKMORTvalue10))
        a.score(1, 2, 1, 1, 1)
        assertEquals("Risk: high", a.text(R.id.STROKMORTvalue10))
        assertEquals("Early (in-hospital) mortality: 26–55%", a.text(R.id.STROKMORTvalue7))
        a.click(R.id.STROKMORT1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        assertEquals("mSOAR score", Advice.adviceTitle)
    }
}
