package com.dalvarex

import android.widget.CheckBox
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WarfarinTest {
    private fun Warfarin.dose(age: String, height: String, weight: String): String {
        type(R.id.WARFinterval0a, age)
        type(R.id.WARFinterval1a, height)
        type(R.id.WARFinterval2a, weight)
        click(R.id.warf_button)
        return text(R.id.WARFvalue6)
    }

    @Test
    fun clinicalEquationFor60Years170cm70kg() {
        settings(clipboard = "1")
        val screen = start<Warfarin>()
        // 4.0376 - 0.2546*6 + 0.0118*170 + 0.0134*70 = 5.454; 5.454^2 / 7 = 4.25 -> 4.2
        assertEquals("Estimated warfarin dose: 4.2 mg/day", screen.dose("60", "170", "70"))
        assertTrue(history().contains("Estimated warfarin dose: 4.2 mg/day"))
        assertEquals("Estimated warfarin dose: 4.2 mg/day", clipboardText())
        // Asian and an enzyme inducer: 5.454 - 0.6752 + 1.2799 = 6.0587 -> 5.2
        screen.select(R.id.spinner3bd, 1)
        screen.findViewById<CheckBox>(R.id.checkbox_enzim).isChecked = true
        assertEquals("Estimated warfarin dose: 5.2 mg/day", screen.dose("60", "170", "70"))
    }

    @Test
    fun genotypeCheckboxEnablesItsListsAndSwitchesToThePharmacogeneticEquation() {
        settings()
        val screen = start<Warfarin>()
        assertFalse(screen.findViewById<Spinner>(R.id.spinner1bd).isEnabled)
        screen.click(R.id.checkbox_genet)
        assertTrue(screen.findViewById<Spinner>(R.id.spinner2bd).isEnabled)
        screen.select(R.id.spinner1bd, 2)
        screen.select(R.id.spinner2bd, 2)
        screen.findViewById<CheckBox>(R.id.checkbox_amiod).isChecked = true
        // 5.6044 - 1.5684 + 1.479 + 0.896 - 1.6974 (A/A) - 0.9357 (*1/*3) - 0.5503 = 3.2276 -> 1.5
        assertEquals("Estimated warfarin dose: 1.5 mg/day", screen.dose("60", "170", "70"))
    }

    @Test
    fun emptyOrZeroFieldShowsTheZeroToast() {
        settings()
        val screen = start<Warfarin>()
        screen.dose("60", "", "70")
        assertEquals(appContext.getString(R.string.zero), lastToast())
        screen.dose("60", "170", "0")
        assertEquals(appContext.getString(R.string.zero), lastToast())
        assertEquals("", history())
        screen.click(R.id.warf1_button)
        assertEquals(Advice::class.java.name, screen.startedActivity())
        assertEquals(appContext.getString(R.string.advice_warf), Advice.adviceText)
    }
}
