/*
 * Robolectric tests for the infusion-pump screen. The fields take drug amount, syringe volume,
 * body weight, dose and an interval in minutes. The first test goes from dose to pump rate. The
 * second picks spinner position 8, where the typed value is read as a rate in ml/h and the result
 * is a dose. Both tests check the volume given in the interval and how long the syringe lasts.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InfTest {
    /**
     * Types the five inputs in screen order and does not press compute, so callers can change a
     * spinner or field before clicking.
     */
    private fun Inf.fill(drug: String, volume: String, weight: String, dose: String, interval: String) {
        type(R.id.INFinterval, drug)
        type(R.id.INFinterval2, volume)
        type(R.id.INFinterval3, weight)
        type(R.id.INFinterval4, dose)
        type(R.id.INFinterval99, interval)
    }

    // 50 mg in 50 ml is 1 ml per mg; 5 µg/kg/min x 80 kg x 60 = 24 mg/h = 24 ml/h; 8 ml in 20 min;
    // 50 ml last 125 min.
    @Test
    fun worksOutPumpRate() {
        settings()
        val a = start<Inf>()
        a.fill("50", "50", "80", "5", "20")
        a.click(R.id.inf_button)
        assertEquals("Infusion rate: 24.0 ml/h", a.text(R.id.INFvalue5))
        assertEquals("Volume infused in the interval: 8 ml", a.text(R.id.INFvalue6))
        // The 125 minutes are shown split into hours and minutes: 2 hours 5 min.
        assertEquals("The syringe lasts: 2 hours 5 min", a.text(R.id.INFvalue8))
        assertTrue(history().contains("Infusion rate: 24.0 ml/h\nVolume infused in the interval: 8 ml\n"))
    }

    @Test
    fun doseFromPumpRateAndRejectedField() {
        settings()
        val a = start<Inf>()
        // 250 mg in 50 ml at 12 ml/h for 80 kg: 5 mg/ml x 12 / (80 x 60) = 0.0125 mg/kg/min = 12.5 µg/kg/min
        a.select(R.id.spinner2inf, 8)
        a.fill("250", "50", "80", "12", "20")
        a.click(R.id.inf_button)
        assertEquals("Infusion rate: 12.5 µg/kg/min", a.text(R.id.INFvalue5))
        // the volume and the time follow the typed rate: 12 x 20 / 60 = 4 ml, 50 / 12 x 60 = 250 min
        assertEquals("Volume infused in the interval: 4 ml", a.text(R.id.INFvalue6))
        assertEquals("The syringe lasts: 4 hours 10 min", a.text(R.id.INFvalue8))
        // Clearing the weight field makes the next press show the zero-field toast instead of a
        // result.
        a.type(R.id.INFinterval3, "")
        a.click(R.id.inf_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }
}
