/*
 * Robolectric tests of the Afcvs cardioversion score. score() ticks exactly the numbered boxes
 * given, sets the LA spinner and presses calculate. It joins the band, the recurrence probability
 * and the score with "|".
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AfcvsTest {
    private fun Afcvs.score(la: Int, vararg checked: Int): String {
        listOf(R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3, R.id.checkbox_4)
            .forEachIndexed { i, id -> findViewById<CheckBox>(id).isChecked = (i + 1) in checked }
        select(R.id.spinner1cver, la)
        click(R.id.CVER_button)
        return listOf(R.id.CVERvalue6, R.id.CVERvalue8, R.id.CVERvalue9).joinToString("|") { text(it) }
    }

    @Test
    fun drugGivenLongAfAndEarlierRecurrenceWithLa45mm() {
        settings()
        val screen = start<Afcvs>()
        // drug given 0 + AF > 12 months 2 + earlier recurrence 3 + LA 40-50 mm 1 = 6
        assertEquals("Risk: high|Probability of AF recurrence: 41%|Score: 6", screen.score(1, 1, 2, 4))
        assertEquals("Treatment: " + appContext.getString(R.string.CVER_string10a), screen.text(R.id.CVERvalue10))
        assertTrue(history().contains("Risk: high\nProbability of AF recurrence: 41%\nScore: 6\nTreatment: "))
    }

    @Test
    fun missingDrugCountsTwoAndBandsAndCapHold() {
        settings(clipboard = "1")
        val screen = start<Afcvs>()
        // Box 1 alone scores 0 while no boxes score 2, which matches the test name: a missing drug
        // counts two.
        assertEquals("Risk: low|Probability of AF recurrence: 6%|Score: 0", screen.score(0, 1))
        assertEquals("Risk: low|Probability of AF recurrence: 13%|Score: 2", screen.score(0))
        // Box 4 alone raises 2 to 5, which is moderate; boxes 2 to 4 with LA position 2 reach 10
        // and 46%, the cap.
        assertEquals("Risk: moderate|Probability of AF recurrence: 21%|Score: 5", screen.score(0, 4))
        assertEquals("Risk: high|Probability of AF recurrence: 46%|Score: 10", screen.score(2, 2, 3, 4))
        // Only the start is compared, because a treatment line follows it.
        assertTrue(clipboardText()!!.startsWith("Risk: high\nProbability of AF recurrence: 46%\nScore: 10"))
        screen.click(R.id.CVER1_button)
        assertEquals(appContext.getString(R.string.CVER_advice), Advice.adviceText)
    }
}
