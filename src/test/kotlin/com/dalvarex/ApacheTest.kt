/*
 * Robolectric tests of the Apache II screen. Spinners, a box, a radio button and a GCS field set
 * the score. The tests check the score, the in-hospital mortality shown as a whole percent,
 * history and clipboard text, the empty-input toast and the advice screen.
 */
package com.dalvarex

import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApacheTest {
    // Age 65-74 (5) + heart rate 140-179 (3) + GCS 12 (15 - 12 = 3) + creatinine 177-308 in acute
    // renal failure (3 x 2 = 6), haematocrit 30-45.9 (0) = 17; x = 0.146 x 17 - 3.517 = -1.035, p = 26.2%.
    @Test
    fun scoresAndPredictsMortality() {
        settings(clipboard = "1")
        val a = start<Apache>()
        a.select(R.id.spinner1APACHE, 3)
        a.select(R.id.spinner2APACHE, 1)
        a.select(R.id.spinner6APACHE, 3)
        a.findViewById<CheckBox>(R.id.checkbox_apache).isChecked = true
        a.type(R.id.APACHEinterval1, "12")
        a.click(R.id.APACHE_button) // haematocrit left at its default
        // The 26.2% from the comment above is shown rounded to 26%.
        assertEquals("In-hospital mortality: 26%", a.text(R.id.APACHEvalue22))
        assertEquals("APACHE II score: 17", a.text(R.id.APACHEvalue23))
        assertTrue(history().contains("In-hospital mortality: 26%\nAPACHE II score: 17"))
        assertEquals("In-hospital mortality: 26%\nAPACHE II score: 17", clipboardText())
    }

    // FiO2 >= 0.5 swaps in the A-aDO2 list: A-aDO2 >= 500 gives 4; emergency surgery with chronic
    // disease gives 5 and 0.603 in the exponent: 17 + 9 = 26, x = 0.146 x 26 - 3.517 + 0.603 = 0.882, p = 70.7%.
    @Test
    fun oxygenationListChronicHealthAndRejectedGcs() {
        settings()
        val a = start<Apache>()
        // With the GCS field empty, calculate gives the zero toast and leaves the result blank.
        a.click(R.id.APACHE_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
        assertEquals("", a.text(R.id.APACHEvalue22))
        a.select(R.id.spinner1APACHE, 3)
        a.select(R.id.spinner2APACHE, 1)
        a.select(R.id.spinner6APACHE, 3)
        a.select(R.id.spinner10APACHE, 2)
        a.findViewById<CheckBox>(R.id.checkbox_apache).isChecked = true
        // Checking this radio button swaps the items of spinner15APACHE to A-aDO2 ranges, as the
        // next assert reads.
        a.findViewById<RadioButton>(R.id.apacheradio1).isChecked = true
        a.select(R.id.spinner15APACHE, 3)
        assertEquals("A-aDO2 ≥500 mmHg", a.findViewById<Spinner>(R.id.spinner15APACHE).selectedItem.toString())
        a.select(R.id.spinner16APACHE, 0)
        a.type(R.id.APACHEinterval1, "12")
        a.click(R.id.APACHE_button)
        // p = e^x / (1 + e^x): e^0.882 ≈ 2.416, which gives 70.7%, shown as 71%.
        assertEquals("In-hospital mortality: 71%", a.text(R.id.APACHEvalue22))
        assertEquals("APACHE II score: 26", a.text(R.id.APACHEvalue23))
        a.click(R.id.APACHE1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        assertEquals(appContext.getString(R.string.apache_label), Advice.adviceTitle)
        assertEquals(appContext.getString(R.string.advice_APACHE), Advice.adviceText)
    }
}
