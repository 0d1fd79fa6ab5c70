/*
 * Tests the HERDOO2 screen: the ticked boxes give a point count and a logistic risk estimate,
 * shown with a low or high band and a recommendation string. run starts a fresh activity for every
 * case, so boxes ticked in one case never carry into the next.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HerdooTest {
    private fun run(vararg boxes: Int): Herdoo {
        val s = start<Herdoo>()
        // click toggles each box once, turning it on from its unticked start.
        boxes.forEach { s.click(it) }
        s.click(R.id.HERDOO2_button)
        return s
    }

    @Test
    fun womanWithLegSignsAndAge65IsHighRisk() {
        settings()
        val s = run(R.id.checkbox_HERDOO21, R.id.checkbox_HERDOO25)
        // -3.9717 + 0.8084 + 1.2977 = -1.8656 -> 13.4%
        assertEquals("HERDOO2 points: 2", s.text(R.id.HERDOO2value7))
        assertEquals(s.getString(R.string.HERDOO2_string6) + " 13.4%", s.text(R.id.HERDOO2value8))
        assertEquals("Risk: high", s.text(R.id.HERDOO2value6))
        assertEquals("Recommendation: " + s.getString(R.string.HERDOO2_string7b), s.text(R.id.HERDOO2value10))
        assertTrue(history().contains("Risk: high\n" + s.getString(R.string.HERDOO2_string6) + " 13.4%\n"))
    }

    @Test
    fun onePointIsLowAndMenStayHighRisk() {
        settings(clipboard = "1")
        val one = run(R.id.checkbox_HERDOO23) // -3.9717 + 0.6473 -> 3.5%
        assertEquals("Risk: low", one.text(R.id.HERDOO2value6))
        assertEquals(one.getString(R.string.HERDOO2_string6) + " 3.5%", one.text(R.id.HERDOO2value8))
        // Zero points still reads as high risk. The man box outweighs the point count, whereas one
        // point for a woman was low above.
        val man = run(R.id.checkbox_HERDOO22) // 1.84% * 1.8 = 3.3%
        assertEquals("HERDOO2 points: 0", man.text(R.id.HERDOO2value7))
        assertEquals("Risk: high", man.text(R.id.HERDOO2value6))
        assertEquals(man.getString(R.string.HERDOO2_string6) + " 3.3%", man.text(R.id.HERDOO2value8))
        // The points line is the last line of the copied text.
        assertTrue(clipboardText()!!.endsWith("HERDOO2 points: 0"))
        man.click(R.id.HERDOO21_button)
        assertEquals(Advice::class.java.name, man.startedActivity())
        assertEquals(man.getString(R.string.HERDOO2_advice), Advice.adviceText)
    }
}
