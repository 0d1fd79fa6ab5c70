/*
 * Ticks some of the three criteria checkboxes on Sof (SOF0 to SOF2) and presses the button. The
 * number ticked sets the stage: 0 is robust, 1 pre-frail, 2 or 3 frail. Each stage comes with its
 * hip fracture and mortality lines, and a result is saved to history.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SofTest {
    @Test
    fun oneCriterionIsPreFrail() {
        settings()
        val s = start<Sof>()
        s.findViewById<CheckBox>(R.id.checkbox_SOF1).isChecked = true
        s.click(R.id.SOF_button)
        assertEquals("Pre-frail: intermediate stage (1 criterion)", s.text(R.id.SOFvalue3))
        assertEquals("Annual risk of hip fracture: 1.3%", s.text(R.id.SOFvalue5))
        assertEquals("Annual mortality: 4.5%", s.text(R.id.SOFvalue6))
        assertTrue(history().contains("Pre-frail"))
    }

    @Test
    fun robustAndFrail() {
        settings()
        val s = start<Sof>()
        // With no boxes ticked the count is 0, which reads robust.
        s.click(R.id.SOF_button)
        assertEquals("Robust: not frail (0 criteria)", s.text(R.id.SOFvalue3))
        s.findViewById<CheckBox>(R.id.checkbox_SOF0).isChecked = true
        // Two criteria, boxes 0 and 2, read frail with 7.1% annual mortality.
        s.findViewById<CheckBox>(R.id.checkbox_SOF2).isChecked = true
        s.click(R.id.SOF_button)
        assertEquals("Frail (2 or 3 criteria)", s.text(R.id.SOFvalue3))
        assertEquals("Annual mortality: 7.1%", s.text(R.id.SOFvalue6))
    }
}
