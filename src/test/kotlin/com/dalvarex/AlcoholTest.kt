/*
 * Robolectric tests of the Alcohol screen. fill() types ABV, volume in ml, hours, target level,
 * weight and height, then presses calculate. The tests check blood and breath alcohol with their
 * margins, the time to reach the target, the degree of intoxication and the grams taken. They also
 * cover the formula spinner, the sex radio button and refused volumes.
 */
package com.dalvarex

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AlcoholTest {
    private fun Alcohol.fill(abv: String, ml: String, h: String, target: String, kg: String, cm: String) {
        listOf(R.id.a1edtext to abv, R.id.a2edtext to ml, R.id.a3edtext to h, R.id.a4edtext to target,
            R.id.a5edtext to kg, R.id.a6edtext to cm).forEach { type(it.first, it.second) }
        click(R.id.ALC_button)
    }

    @Test
    fun manOf80KgAfter250MlVodka() {
        settings()
        val s = start<Alcohol>()
        // 250*40*0.789/100 = 78.9 g; Seidl r = 0.31608 - 0.004821*80 + 0.004632*180 = 0.76416
        // 78.9/(80*0.76416) - 2*0.15 = 0.9906; breath 0.9906/2.1 = 0.4717; (0.9906-0.3)/0.15 = 4.60 h
        s.fill("40", "250", "2", "0.3", "80", "180")
        assertEquals("Blood alcohol: 0.99 ± 0.10 ‰", s.text(R.id.ALCvalue10))
        assertEquals("Breath alcohol: 0.47 ± 0.05 mg/l", s.text(R.id.ALCvalue11))
        assertEquals("Time to fall to the target level: 4.6 ± 0.5 hours", s.text(R.id.ALCvalue12))
        assertEquals("Degree of intoxication: mild intoxication", s.text(R.id.ALCvalue13))
        // The 78.9 g from the comment above shows rounded to whole grams.
        assertEquals("Pure alcohol taken: 79 g", s.text(R.id.ALCvalue14))
        // The degree comes first in the saved entry, ahead of the blood alcohol line.
        assertTrue(history().contains("mild intoxication\nBlood alcohol: 0.99 ± 0.10 ‰\nBreath"))
    }

    @Test
    fun formulasSexAndVolumeLimits() {
        settings(clipboard = "1")
        val s = start<Alcohol>()
        s.select(R.id.spinnerALC, 1) // Forrest: 1.0178 - 0.012127*80/1.8^2 = 0.71837 -> 1.07
        s.fill("40", "250", "2", "0.3", "80", "180")
        assertTrue(s.text(R.id.ALCvalue10).startsWith("Blood alcohol: 1.07 "))
        s.select(R.id.spinnerALC, 0)
        s.click(R.id.ALCradio1) // Widmark woman: 78.9/(60*0.55) - 0.3 = 2.09
        s.fill("40", "250", "2", "0.3", "60", "165")
        assertTrue(s.text(R.id.ALCvalue10).startsWith("Blood alcohol: 2.09 "))
        assertTrue(clipboardText()!!.contains("moderate intoxication\nBlood alcohol: 2.09"))
        // Volumes of 10 and 5000 ml are refused just like an empty field, so an accepted volume
        // lies between them.
        for (ml in listOf("10", "5000", "")) {
            // Toasts are reset on each pass, so lastToast() can only come from this fill.
            ShadowToast.reset()
            s.fill("40", ml, "2", "0.3", "60", "165")
            assertEquals(s.getString(R.string.zero), lastToast())
        }
        s.click(R.id.ALC1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.ALC_string0), Advice.adviceText)
    }
}
