/*
 * Checks the Arvc risk screen. Its spinners and a check box set risk factors, and the button shows
 * a risk band, an annual arrhythmic event rate and an ICD recommendation. The second test presses
 * the button repeatedly on one screen, so each step adds to the selections made before it.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ArvcTest {
    @Test
    fun unexplainedSyncopeIsAMajorRiskFactor() {
        settings()
        val a = start<Arvc>()
        // Position 0 of spinner1ARVC is unexplained syncope, which alone gives moderate risk and
        // the major-risk-factor wording.
        a.select(R.id.spinner1ARVC, 0)
        a.click(R.id.ARVC_button)
        assertEquals("Risk: moderate", a.text(R.id.ARVCvalue5))
        assertEquals("Annual rate of arrhythmic events: 1–10%", a.text(R.id.ARVCvalue6))
        assertEquals("Recommendation: ICD should be considered (major risk factor)", a.text(R.id.ARVCvalue8))
        assertTrue(history().contains("ARVC: risk of sudden death\nRisk: moderate\n"))
    }

    @Test
    fun noneLowMinorFactorAndEventsHigh() {
        settings()
        val a = start<Arvc>()
        // With the defaults unchanged, the screen gives the lowest rate and no ICD indication.
        a.click(R.id.ARVC_button)
        assertEquals("Annual rate of arrhythmic events: <1%", a.text(R.id.ARVCvalue6))
        assertEquals("Recommendation: ICD generally not indicated", a.text(R.id.ARVCvalue8))
        // Position 5 of spinner2ARVC adds a minor risk factor, which the recommendation names.
        a.select(R.id.spinner2ARVC, 5)
        a.click(R.id.ARVC_button)
        assertEquals("Recommendation: ICD may be considered (minor risk factor)", a.text(R.id.ARVCvalue8))
        // Adding checkbox_ARVC2 raises the rate above 10%, and the recommendation loses its factor
        // wording.
        a.click(R.id.checkbox_ARVC2)
        a.click(R.id.ARVC_button)
        assertEquals("Annual rate of arrhythmic events: >10%", a.text(R.id.ARVCvalue6))
        assertEquals("Recommendation: ICD should be considered", a.text(R.id.ARVCvalue8))
    }
}
