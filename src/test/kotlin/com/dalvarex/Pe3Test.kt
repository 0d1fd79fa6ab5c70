/*
 * Tests for PESI and simplified PESI after pulmonary embolism: age is typed, checkboxes add
 * points, and PE3_button shows the score, class, 30-day mortality, risk and treatment. The helper
 * types the age and calculates on one activity, so ticked boxes and the chosen form carry over
 * between calls. pesiradio1 switches to sPESI, hides the items that form does not use and leaves
 * them out of the score.
 */
package com.dalvarex

import android.view.View
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Pe3Test {
    private fun Pe3.run(age: String) {
        type(R.id.PE3interval1, age)
        click(R.id.PE3_button)
    }

    @Test
    fun manOf70WithCancerIsClassFour() {
        settings()
        val s = start<Pe3>()
        s.click(R.id.checkbox_pe31); s.click(R.id.checkbox_pe32)
        // Age counts one point per year, so 70 plus the two ticked items gives 110.
        s.run("70") // 70 + 10 + 30 = 110
        assertEquals("PESI score: 110", s.text(R.id.PE3value3))
        assertEquals("PESI class: " + s.getString(R.string.PE3_string24d), s.text(R.id.PE3value4))
        assertEquals("30-day mortality: 10%", s.text(R.id.PE3value2))
        assertEquals("Risk: high", s.text(R.id.PE3value6))
        assertEquals("Treatment: " + s.getString(R.string.PE3_string23b), s.text(R.id.PE3value7))
        assertTrue(history().contains("30-day mortality: 10%\nPESI score: 110\nTreatment: "))
    }

    @Test
    fun classEdgesSimplifiedScoreAndZeroAge() {
        settings(clipboard = "1")
        val s = start<Pe3>()
        // Age 65 with nothing ticked scores 65 and is class 24a; 66 moves to 24b, so the class
        // edge lies between them.
        s.run("65")
        assertEquals("PESI class: " + s.getString(R.string.PE3_string24a), s.text(R.id.PE3value4))
        s.run("66")
        assertEquals("PESI class: " + s.getString(R.string.PE3_string24b), s.text(R.id.PE3value4))
        s.click(R.id.pesiradio1)
        assertEquals(View.GONE, s.findViewById<View>(R.id.checkbox_pe39).visibility)
        s.click(R.id.checkbox_pe39) // hidden item, not counted in sPESI
        s.run("80")
        assertEquals("sPESI score: 0", s.text(R.id.PE3value3))
        assertEquals("30-day mortality: 1%", s.text(R.id.PE3value2))
        s.click(R.id.checkbox_pe33); s.click(R.id.checkbox_pe34) // heart and lung count once
        // Age 80 scored 0, so at 81 the age item plus the single heart-or-lung item give 2, high
        // risk with 9%.
        s.run("81")
        assertEquals("sPESI score: 2", s.text(R.id.PE3value3))
        assertEquals("Risk: high", s.text(R.id.PE3value6))
        assertTrue(clipboardText()!!.contains("30-day mortality: 9%\nsPESI score: 2"))
        // An empty age field triggers the zero toast.
        s.run("")
        assertEquals(s.getString(R.string.zero), lastToast())
        s.click(R.id.PE31_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals(s.getString(R.string.advice_pe3), Advice.adviceText)
    }
}
