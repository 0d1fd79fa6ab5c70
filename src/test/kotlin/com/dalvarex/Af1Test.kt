/*
 * Robolectric tests of the Af1 stroke-risk screen, first in CHA2DS2-VASc mode and then, after
 * afradio1, in ATRIA mode. score() sets the age spinner and ticks exactly the numbered boxes
 * given, where 1 means checkbox_1, clearing all others. It returns four result lines joined by
 * "|".
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Af1Test {
    private fun Af1.score(age: Int, vararg boxes: Int): String {
        select(R.id.spinner1af, age)
        listOf(R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3, R.id.checkbox_4, R.id.checkbox_5, R.id.checkbox_6, R.id.checkbox_7)
            .forEachIndexed { i, id -> findViewById<CheckBox>(id).isChecked = (i + 1) in boxes }
        click(R.id.AF_button)
        return text(R.id.AFvalue60) + "|" + text(R.id.AFvalue3) + "|" + text(R.id.AFvalue4) + "|" + text(R.id.AFvalue5)
    }

    @Test
    fun chaVascOfAWoman70WithHeartFailureAndHypertensionIs4() {
        settings(clipboard = "1")
        val screen = start<Af1>()
        // age 65-74 (1) + heart failure (1) + hypertension (1) + female (1) = 4
        assertEquals("Stroke risk: high|Stroke and thromboembolism per year: 4.2%|CHA2DS2-VASc score: 4|" +
            "Treatment: oral anticoagulation is recommended", screen.score(1, 2, 3, 5))
        val saved = "Stroke risk: high\nStroke and thromboembolism per year: 4.2%\nCHA2DS2-VASc score: 4\n" +
            "Treatment: oral anticoagulation is recommended"
        assertEquals(saved, clipboardText())
        assertEquals(true, history().contains(saved))
    }

    @Test
    fun femaleSexAloneDoesNotRaiseTheRisk() {
        settings()
        val screen = start<Af1>()
        // Box 5 alone stays low while box 6 alone is moderate, which fits the test name; with age
        // position 1, box 5 gives moderate and box 4 gives high.
        assertEquals("Stroke risk: low", screen.score(0, 5).substringBefore("|"))
        assertEquals("Stroke risk: moderate", screen.score(0, 6).substringBefore("|"))
        assertEquals("Stroke risk: moderate", screen.score(1, 5).substringBefore("|"))
        assertEquals("Stroke risk: high", screen.score(1, 4).substringBefore("|"))
    }

    @Test
    fun atriaModeUsesStrokeDependentAgePointsAndCutOffs() {
        settings()
        val screen = start<Af1>()
        // The mode stays chosen for the rest of the test, so every later score() call is scored by
        // ATRIA.
        screen.click(R.id.afradio1)
        assertEquals(android.view.View.VISIBLE, screen.findViewById<CheckBox>(R.id.checkbox_7).visibility)
        // prior stroke at 75-84 gives 7, plus eGFR < 45: 8
        assertEquals("Stroke risk: high|Stroke and thromboembolism per year: 5.5%|ATRIA score: 8|" +
            "Treatment: oral anticoagulation is recommended", screen.score(2, 1, 7))
        // no stroke at 85 or more: 6 is moderate, 5 is low
        assertEquals("Stroke risk: moderate", screen.score(3).substringBefore("|"))
        assertEquals("Stroke risk: low", screen.score(2).substringBefore("|"))
        // Opens Advice; only the text, not the title, is checked here.
        screen.click(R.id.AF1_button)
        assertEquals(Advice::class.java.name, screen.startedActivity())
        assertEquals(appContext.getString(R.string.advice_af1), Advice.adviceText)
    }
}
