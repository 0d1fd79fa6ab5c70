/*
 * Robolectric tests of the Ablation screen's CAAP-AF score. score() sets three spinners and three
 * boxes, presses calculate, and joins the band, the recurrence probability and the score with "|",
 * so one assert checks all three.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AblationTest {
    /**
     * Every box is set on each call, so a later call on the same screen never inherits ticks from
     * an earlier one.
     */
    private fun Ablation.score(la: Int, age: Int, aad: Int, cad: Boolean, persistent: Boolean, female: Boolean): String {
        select(R.id.spinner4abl, la)
        select(R.id.spinner5abl, age)
        select(R.id.spinner6abl, aad)
        findViewById<CheckBox>(R.id.checkbox_ABL1).isChecked = cad
        findViewById<CheckBox>(R.id.checkbox_ABL2).isChecked = persistent
        findViewById<CheckBox>(R.id.checkbox_ABL3).isChecked = female
        click(R.id.ABL1_button)
        return listOf(R.id.ABLvalue7, R.id.LVvalue8, R.id.LVvalue9).joinToString("|") { text(it) }
    }

    @Test
    fun persistentAfAt65WithLa47mmAndOneFailedDrugScores7() {
        // With this setting the saved text is also expected on the clipboard.
        settings(clipboard = "1")
        val screen = start<Ablation>()
        // 2 (45-49 mm) + 2 (60-69 y) + 1 (one drug) + 2 (persistent) = 7
        assertEquals("Risk: moderate|Probability of AF recurrence after ablation: 26\u201333%|CAAP-AF score: 7",
            screen.score(2, 2, 1, false, true, false))
        val saved = "Risk: moderate\nProbability of AF recurrence after ablation: 26\u201333%\nCAAP-AF score: 7"
        assertTrue(history().contains(saved))
        assertEquals(saved, clipboardText())
    }

    @Test
    fun bandEdgesAndTheHighestScore() {
        settings()
        val screen = start<Ablation>()
        assertEquals("Risk: very low", screen.score(0, 0, 0, false, false, false).substringBefore("|"))
        // The same inputs as the scored-7 case plus CAD move the result from moderate to high.
        assertEquals("Risk: high", screen.score(2, 2, 1, true, true, false).substringBefore("|"))
        // Every input at its top position gives the maximum, 13, shown as 100%.
        assertEquals("Risk: very high|Probability of AF recurrence after ablation: 100%|CAAP-AF score: 13",
            screen.score(4, 3, 2, true, true, true))
        // The advice button leaves its title and text in Advice's static fields, which the asserts
        // then read.
        screen.click(R.id.ABL11_button)
        assertEquals(appContext.getString(R.string.label11g), Advice.adviceTitle)
        assertEquals(appContext.getString(R.string.ABL_advice), Advice.adviceText)
    }
}
