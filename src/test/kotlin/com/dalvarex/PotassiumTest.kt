/*
 * Tests for the potassium replacement screen: serum potassium and weight are typed, the three
 * spinners set dose, rate and concentration, and kradio1 switches to a central line. K_button
 * shows severity, deficit, 24-hour maximum, the volume of 4% KCl, and the dilution and infusion
 * time, worked out as in the comment below.
 */
package com.dalvarex

import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PotassiumTest {
    // K 2.9 mmol/l, 70 kg, 40 mmol peripherally at 20 mmol/h in 80 mmol/l: deficit (3.5 - 2.9) / 0.3 x 100
    // = 200 mmol, 24-hour maximum 3 x 70 = 210 mmol, 40 / 5.4 x 10 = 74 ml of 4% KCl, 40 / 80 = 0.5 l over 40 / 20 = 2 h.
    @Test
    fun worksOutReplacement() {
        settings()
        val a = start<Potassium>()
        a.type(R.id.Kinterval1, "2.9")
        a.type(R.id.KintervalW, "70")
        a.select(R.id.spinner2K, 1)
        a.select(R.id.spinner3K, 1)
        a.select(R.id.spinner4K, 4)
        a.click(R.id.K_button)
        // 2.9 mmol/l falls in the moderate band.
        assertEquals("Severity: moderate", a.text(R.id.Kvalue10))
        assertEquals("Potassium deficit: 200 mmol", a.text(R.id.Kvalue10a))
        assertEquals("Maximum dose per 24 hours (3 mmol/kg): 210 mmol", a.text(R.id.Kvalue10b))
        assertEquals("Volume of 4% potassium chloride: 74 ml", a.text(R.id.Kvalue10d))
        // 0.5 l and 2.0 h come from 40 / 80 and 40 / 20, each printed with one decimal.
        assertEquals("Dilute in 0.5 l and infuse over 2.0 hours", a.text(R.id.Kvalue10c))
        assertTrue(history().contains("Maximum dose per 24 hours (3 mmol/kg): 210 mmol\nPotassium deficit: 200 mmol\n"))
    }

    @Test
    fun centralLineNormalPotassiumAndZeroWeight() {
        settings()
        val a = start<Potassium>()
        a.type(R.id.Kinterval1, "3.5")
        a.type(R.id.KintervalW, "70")
        a.click(R.id.K_button)
        // At 3.5 mmol/l the deficit (3.5 - 3.5) / 0.3 × 100 is 0, so K_string15 is toasted instead
        // of a result.
        assertEquals(appContext.getString(R.string.K_string15), lastToast())
        // 40 mmol at 80 mmol/h in 400 mmol/l: 0.1 l over 0.5 h
        a.findViewById<RadioButton>(R.id.kradio1).isChecked = true
        a.type(R.id.Kinterval1, "1.9")
        a.select(R.id.spinner2K, 1)
        a.select(R.id.spinner3K, 3)
        a.select(R.id.spinner4K, 5)
        a.click(R.id.K_button)
        assertEquals("Dilute in 0.1 l and infuse over 0.5 hours", a.text(R.id.Kvalue10c))
        // 1.9 mmol/l gives the very high band.
        assertEquals("Severity: very high", a.text(R.id.Kvalue10))
        a.type(R.id.KintervalW, "0")
        // A weight of 0 gives the zero toast.
        a.click(R.id.K_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }
}
