/*
 * Tests the EGSYS syncope screen, where set ticks or unticks a box by id and EGSYS_button computes
 * the result. The tests check the risk band, the cardiac-syncope probability, two-year mortality
 * and the score. History must hold those four lines in that order. The second test adds a box to
 * an existing selection and presses again, so results must follow the boxes currently ticked. It
 * ends by checking that Advice receives advice_EGSYS.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class EgsysTest {
    /**
     * Assigning isChecked instead of clicking means set(id, true) leaves the box on even if it was
     * on already, so repeated calls never toggle it off.
     */
    private fun Egsys.set(id: Int, on: Boolean) { findViewById<CheckBox>(id).isChecked = on }

    // Palpitations 4 + autonomic prodromes -1 = 3.
    @Test
    fun scoresEgsys() {
        settings()
        val a = start<Egsys>()
        a.set(R.id.checkbox_EGSYS1, true)
        a.set(R.id.checkbox_EGSYS5, true)
        a.click(R.id.EGSYS_button)
        assertEquals("Risk: low", a.text(R.id.EGSYSvalueR))
        assertEquals("Probability of cardiac syncope: 13%", a.text(R.id.EGSYSvalue9))
        assertEquals("Mortality at 2 years: 21%", a.text(R.id.EGSYSvalue10))
        assertEquals("EGSYS score: 3", a.text(R.id.EGSYSvalue11))
        // The history entry must hold the four result lines joined by newlines, in exactly this
        // order.
        assertTrue(history().contains("Risk: low\nProbability of cardiac syncope: 13%\nMortality at 2 years: 21%\nEGSYS score: 3"))
    }

    @Test
    fun cutOffs() {
        settings()
        val a = start<Egsys>()
        a.set(R.id.checkbox_EGSYS2, true)
        a.set(R.id.checkbox_EGSYS6, true)
        a.click(R.id.EGSYS_button)
        // EGSYS2 with EGSYS6 gives the lowest figures seen here, 2% for both probability and
        // mortality.
        assertEquals("Probability of cardiac syncope: 2%", a.text(R.id.EGSYSvalue9))
        assertEquals("Mortality at 2 years: 2%", a.text(R.id.EGSYSvalue10))
        a.set(R.id.checkbox_EGSYS1, true)
        a.click(R.id.EGSYS_button)
        // Adding EGSYS1 to the two boxes still ticked lifts the same screen to high risk and 77%.
        assertEquals("Risk: high", a.text(R.id.EGSYSvalueR))
        assertEquals("Probability of cardiac syncope: 77%", a.text(R.id.EGSYSvalue9))
        a.click(R.id.EGSYS1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        assertEquals(appContext.getString(R.string.advice_EGSYS), Advice.adviceText)
    }
}
