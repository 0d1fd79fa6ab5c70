/*
 * Exercises the HCM Risk-SCD screen: calc types age, maximal wall thickness, atrial size and
 * outflow gradient, then presses calculate. Tests read back the 5-year risk, its band and the ICD
 * recommendation. The NSVT checkbox is toggled with click, so its state carries over to later calc
 * calls on the same activity.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HcmTest {
    private fun Hcm.calc(age: String, mwt: String, la: String, lvot: String) {
        type(R.id.HCMinterval1, age); type(R.id.HCMinterval2, mwt)
        type(R.id.HCMinterval3, la); type(R.id.HCMinterval4, lvot)
        click(R.id.HCM_button)
    }

    @Test
    fun age40Wall25Atrium45Gradient30WithNsvtGives6_7Percent() {
        settings()
        val a = start<Hcm>()
        // click toggles the box on, which adds the 0.82639195 term in the sum below.
        a.click(R.id.checkbox_HCM3)
        // x = 0.15939858*25 - 0.00294271*625 + 0.0259082*45 + 0.00446131*30 + 0.82639195 - 0.01799934*40 = 3.5519
        // 1 - 0.998^e^3.5519 = 6.7%
        a.calc("40", "25", "45", "30")
        assertEquals("5-year risk of sudden cardiac death: 6.7%", a.text(R.id.HCMvalue10))
        assertEquals("Risk: high", a.text(R.id.HCMvalue10a))
        assertEquals("Recommendation: ICD should be considered", a.text(R.id.HCMvalue11))
        assertTrue(history().contains("HCM Risk-SCD: 5-year risk\nRisk: high\n5-year risk of sudden cardiac death: 6.7%"))
    }

    @Test
    fun bandsTurnAt4And6() {
        settings()
        val a = start<Hcm>()
        // Without NSVT: x = 1.7298, and 1 - 0.998^e^1.7298 = 1.1%, below the 4% turn.
        a.calc("60", "15", "40", "10")
        assertEquals("5-year risk of sudden cardiac death: 1.1%", a.text(R.id.HCMvalue10))
        assertEquals("Recommendation: ICD generally not indicated", a.text(R.id.HCMvalue11))
        // Toggles NSVT on for the next case: x = 3.2194 gives 4.9%, between 4% and 6%.
        a.click(R.id.checkbox_HCM3)
        a.calc("50", "22", "45", "10")
        assertEquals("5-year risk of sudden cardiac death: 4.9%", a.text(R.id.HCMvalue10))
        assertEquals("Risk: moderate", a.text(R.id.HCMvalue10a))
        assertEquals("Recommendation: ICD may be considered", a.text(R.id.HCMvalue11))
    }

    @Test
    fun emptyOrZeroFieldShowsToast() {
        settings()
        val a = start<Hcm>()
        a.calc("40", "", "45", "30")
        assertEquals(a.getString(R.string.zero), lastToast())
        // A zero atrium size yields no result text, and nothing is saved, as with the empty field
        // above.
        a.calc("40", "25", "0", "30")
        assertEquals("", a.text(R.id.HCMvalue10))
        assertEquals("", history())
    }
}
