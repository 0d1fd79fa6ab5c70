package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StopTest {
    private val boxes = intArrayOf(R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3, R.id.checkbox_4,
        R.id.checkbox_5, R.id.checkbox_6, R.id.checkbox_7, R.id.checkbox_8)

    private fun Stop.answer(n: Int) {
        boxes.forEachIndexed { i, id -> findViewById<CheckBox>(id).isChecked = i < n }
        click(R.id.STOP_button)
    }

    @Test
    fun fourItemsAreIntermediate() {
        settings()
        val s = start<Stop>()
        s.answer(4)
        assertEquals("STOP-Bang score: 4", s.text(R.id.STOPvalue8))
        assertEquals("Risk of obstructive sleep apnoea: moderate", s.text(R.id.STOPvalue9))
        assertEquals("Probability of moderate to severe sleep apnoea: 35%", s.text(R.id.STOPvalue10))
        assertTrue(history().contains("STOP-Bang score: 4"))
    }

    @Test
    fun bandsAndClipboard() {
        settings(clipboard = "1")
        val s = start<Stop>()
        s.answer(2)
        assertEquals("Risk of obstructive sleep apnoea: low", s.text(R.id.STOPvalue9))
        assertEquals("Probability of moderate to severe sleep apnoea: <25%", s.text(R.id.STOPvalue10))
        s.answer(3)
        assertEquals("Risk of obstructive sleep apnoea: moderate", s.text(R.id.STOPvalue9))
        s.answer(5)
        assertEquals("Risk of obstructive sleep apnoea: high", s.text(R.id.STOPvalue9))
        s.answer(8)
        assertEquals("Probability of moderate to severe sleep apnoea: 75%", s.text(R.id.STOPvalue10))
        assertTrue(clipboardText()!!.contains("STOP-Bang score: 8"))
    }
}
