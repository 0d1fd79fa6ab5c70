/*
 * Tests the familial hypercholesterolaemia points screen: choose an LDL band, click checkboxes,
 * press FH_button, and read the total and diagnosis band. The cases sit on the band edges 8
 * (probable), 9 (definite) and 3 (possible). With units = "1" the LDL spinner offers mg/dl bands.
 * Clicking toggles a box, so the second test clicks checkbox_9 again to untick it before the next
 * run.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FhypercholTest {
    @Test
    fun eightPointsAreProbableFh() {
        settings(clipboard = "1")
        val a = start<Fhyperchol>()
        a.select(R.id.spinner1FH, 3)  // LDL 6.5-8.4 mmol/l: 5
        // premature CAD 2; both family items count once: 1 + 1 - 1
        a.click(R.id.checkbox_5); a.click(R.id.checkbox_1); a.click(R.id.checkbox_2)
        a.click(R.id.FH_button)
        assertEquals("Points: 8", a.text(R.id.FHvalue6))
        assertEquals("Familial hypercholesterolaemia: probable (6–8 points)", a.text(R.id.FHvalue5))
        assertTrue(history().contains("Points: 8"))
        assertEquals(true, clipboardText()?.contains("Points: 8"))
    }

    @Test
    fun nineIsDefiniteAndUnticking() {
        settings(units = "1")
        val a = start<Fhyperchol>()
        a.select(R.id.spinner1FH, 1)  // LDL 155-189 mg/dl: 1
        // 1 for LDL plus 8 for the mutation gives 9, one above the upper limit of the probable
        // band.
        a.click(R.id.checkbox_9)      // mutation: 8
        a.click(R.id.FH_button)
        assertEquals("Familial hypercholesterolaemia: definite (more than 8 points)", a.text(R.id.FHvalue5))
        a.click(R.id.checkbox_9)
        a.click(R.id.checkbox_3); a.click(R.id.checkbox_4)  // both 2-point family items count once
        a.click(R.id.FH_button)
        // 1 for LDL plus a single 2 for the paired family items gives 3, the lowest total in the
        // possible band.
        assertEquals("Points: 3", a.text(R.id.FHvalue6))
        assertEquals("Familial hypercholesterolaemia: possible (3–5 points)", a.text(R.id.FHvalue5))
        a.click(R.id.FH1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }
}
