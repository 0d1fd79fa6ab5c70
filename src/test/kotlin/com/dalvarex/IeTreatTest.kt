/*
 * Tests the endocarditis treatment screen: spinners pick organism, susceptibility and valve type,
 * a checkbox marks allergy, and the button shows one regimen string chosen from these inputs.
 * regimen sets all four inputs before each click, so the cases do not depend on each other.
 * Expected text comes from string resources through s.
 */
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
class IeTreatTest {
    private fun IeTreat.regimen(organism: Int, susceptibility: Int, valve: Int, allergy: Boolean): String {
        select(R.id.spinner1ietreat, organism)
        select(R.id.spinner2ietreat, susceptibility)
        select(R.id.spinner3ietreat, valve)
        findViewById<CheckBox>(R.id.checkbox_ietreat).isChecked = allergy
        click(R.id.IEND_button)
        return text(R.id.IENDvalue5)
    }

    private fun s(id: Int) = appContext.getString(id)

    @Test
    fun gentamicinResistantEnterococcusOnANativeValve() {
        settings(clipboard = "1")
        val screen = start<IeTreat>()
        // For organism 2, position 2 of the susceptibility spinner reads as high-level gentamicin
        // resistance, so its entries depend on the organism.
        assertEquals(s(R.string.IEND_string2_enter1_gent), screen.regimen(2, 2, 0, false))
        assertEquals("High-level gentamicin resistance",
            screen.findViewById<Spinner>(R.id.spinner2ietreat).selectedItem.toString())
        assertTrue(history().contains(s(R.string.IEND_string2_enter1_gent)))
        assertEquals(s(R.string.IEND_string2_enter1_gent), clipboardText())
    }

    @Test
    fun valveAllergyAndOrganismBranches() {
        settings()
        val screen = start<IeTreat>()
        assertEquals(s(R.string.IEND_string0_strept3_PVE), screen.regimen(0, 1, 1, false))
        assertEquals(s(R.string.IEND_string2_enter2), screen.regimen(0, 2, 0, true))
        assertEquals(s(R.string.IEND_string1_staph2), screen.regimen(1, 0, 0, true))
        assertEquals(s(R.string.IEND_string1_staph1_PVE), screen.regimen(1, 0, 1, false))
        assertEquals(s(R.string.IEND_string2_enter_mult1), screen.regimen(2, 3, 1, true))
        assertEquals(s(R.string.IEND_stringHACEK2PVE_blact), screen.regimen(3, 1, 1, false))
        assertEquals(s(R.string.IEND_string3_acute2), screen.regimen(4, 0, 0, true))
        // Organism 4 disables the susceptibility spinner, though regimen still selects position 0
        // in it.
        assertFalse(screen.findViewById<Spinner>(R.id.spinner2ietreat).isEnabled)
        assertEquals(s(R.string.IEND_string3_acute_PVE), screen.regimen(4, 0, 1, true))
        // a new choice clears the old regimen
        screen.select(R.id.spinner3ietreat, 0)
        // The field is empty without a click, so a stale regimen never stays next to changed
        // inputs.
        assertEquals("", screen.text(R.id.IENDvalue5))
        screen.click(R.id.IEND1_button)
        // The advice button passes the IEND advice text to Advice.
        assertEquals(s(R.string.advice_IEND), Advice.adviceText)
    }
}
