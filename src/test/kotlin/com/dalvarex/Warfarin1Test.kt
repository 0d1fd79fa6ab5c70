package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Warfarin1Test {
    private val boxes = listOf(R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3, R.id.checkbox_4, R.id.checkbox_5, R.id.checkbox_6)

    private fun Warfarin1.score(vararg checked: Int): String {
        boxes.forEachIndexed { i, id -> findViewById<CheckBox>(id).isChecked = (i + 1) in checked }
        click(R.id.WARF_button)
        return text(R.id.WARF1value9) + "|" + text(R.id.WARF1value8)
    }

    @Test
    fun femaleSmokerScores3() {
        settings(clipboard = "1")
        val screen = start<Warfarin1>()
        val poor = "Control of INR on a vitamin K antagonist: likely poor (low time in therapeutic range); " +
            "prefer a non-vitamin K antagonist oral anticoagulant"
        assertEquals("$poor|SAMe-TT2R2 score: 3", screen.score(1, 5))
        assertTrue(history().contains("$poor\nSAMe-TT2R2 score: 3"))
        assertEquals("$poor\nSAMe-TT2R2 score: 3", clipboardText())
    }

    @Test
    fun cutOffIsTwoPoints() {
        settings()
        val screen = start<Warfarin1>()
        assertEquals("Control of INR on a vitamin K antagonist: likely good; warfarin is a suitable choice|SAMe-TT2R2 score: 1",
            screen.score(4))
        assertEquals("SAMe-TT2R2 score: 2", screen.score(6).substringAfter("|"))
        assertTrue(screen.text(R.id.WARF1value9).contains("likely poor"))
        screen.click(R.id.WARF1_button)
        assertEquals(Advice::class.java.name, screen.startedActivity())
        assertEquals(appContext.getString(R.string.warf_label), Advice.adviceTitle)
    }
}
