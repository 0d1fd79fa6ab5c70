/*
 * Tests the Duke criteria screen: seven checkboxes hold the criteria, with boxes 1 and 2 counting
 * as major and 3 to 7 as minor. The button reports the diagnosis and both counts. diagnose sets
 * every box on each call, so a case never inherits ticks from the one before.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IeTest {
    private val boxes = listOf(R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3, R.id.checkbox_4,
        R.id.checkbox_5, R.id.checkbox_6, R.id.checkbox_7)

    private fun Ie.diagnose(vararg checked: Int): String {
        // Box numbers in checked are 1-based, matching the order of the criteria.
        boxes.forEachIndexed { i, id -> findViewById<CheckBox>(id).isChecked = (i + 1) in checked }
        click(R.id.IE_button)
        return text(R.id.IEvalue8)
    }

    @Test
    fun positiveCulturesWithPredispositionFeverAndEmboliIsDefinite() {
        settings(clipboard = "1")
        val screen = start<Ie>()
        assertEquals("Diagnosis: definite infective endocarditis", screen.diagnose(1, 3, 4, 5))
        assertEquals("Major criteria: 1", screen.text(R.id.IEvalue9))
        assertEquals("Minor criteria: 3", screen.text(R.id.IEvalue10))
        val saved = "Diagnosis: definite infective endocarditis\nMajor criteria: 1\nMinor criteria: 3"
        assertTrue(history().contains(saved))
        assertEquals(saved, clipboardText())
    }

    @Test
    fun dukeRules() {
        settings()
        val screen = start<Ie>()
        val definite = "Diagnosis: definite infective endocarditis"
        val possible = "Diagnosis: possible infective endocarditis"
        val notMet = "Diagnosis: criteria for infective endocarditis not met"
        // Definite: two major, or five minor; one major with three minor is shown in the first
        // test.
        assertEquals(definite, screen.diagnose(1, 2))
        assertEquals(definite, screen.diagnose(3, 4, 5, 6, 7))
        // Possible: one major with one or two minor, or three or four minor.
        assertEquals(possible, screen.diagnose(2, 4))
        assertEquals(possible, screen.diagnose(1, 3, 4))
        assertEquals(possible, screen.diagnose(3, 4, 5))
        assertEquals(possible, screen.diagnose(3, 4, 5, 6))
        // Not met: one major alone, or two minor.
        assertEquals(notMet, screen.diagnose(2))
        assertEquals(notMet, screen.diagnose(4, 5))
        screen.click(R.id.IE1_button)
        assertEquals(appContext.getString(R.string.IE_advice), Advice.adviceText)
    }
}
