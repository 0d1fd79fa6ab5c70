/*
 * Robolectric tests of the Acoag dosing screen. dose() picks drug, indication and clearance band
 * by spinner position, types age and weight, presses calculate and returns the dose line. The
 * tests cover the reduced-dose rules for apixaban and dabigatran, a weight-based enoxaparin dose,
 * the last-dose interval before surgery, history and clipboard text, and the refusal of empty or
 * zero input.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AcoagTest {
    private fun Acoag.dose(drug: Int, indication: Int, crcl: Int, age: String, weight: String): String {
        select(R.id.spinner0ac, drug)
        select(R.id.spinner1ac, indication)
        select(R.id.spinner2ac, crcl)
        type(R.id.ACOAGvalue3a, age)
        type(R.id.ACOAGvalue4a, weight)
        click(R.id.ACOAG1_button)
        return text(R.id.ACOAGvalue5)
    }

    @Test
    fun apixabanInAfWithClearance30to49AndAge82GivesTheReducedDose() {
        settings()
        val screen = start<Acoag>()
        // clearance 30-49 counts as the creatinine criterion, so age >= 80 alone halves the dose
        assertEquals("2.5 mg twice daily (oral)", screen.dose(0, 1, 2, "82", "70"))
        assertEquals("Last dose before elective surgery: \u226524 hours", screen.text(R.id.ACOAGvalue9))
        assertTrue(history().contains("Apixaban\n2.5 mg twice daily (oral)\nLast dose before elective surgery: \u226524 hours"))
    }

    @Test
    fun apixabanAbove50NeedsBothAgeAndWeight() {
        settings()
        val screen = start<Acoag>()
        // Above 50 ml/min, age 85 alone keeps 5 mg; adding a weight of 60 kg lowers the dose to
        // 2.5 mg.
        assertEquals("5 mg twice daily (oral)", screen.dose(0, 1, 4, "85", "70"))
        assertEquals("2.5 mg twice daily (oral)", screen.dose(0, 1, 4, "85", "60"))
    }

    @Test
    fun dabigatranAndEnoxaparinFollowTheirInputs() {
        settings(clipboard = "1")
        val screen = start<Acoag>()
        // Age 80 alone, with the box clear, gives the lower dabigatran dose.
        assertEquals("110 mg twice daily (oral)", screen.dose(1, 1, 3, "80", "70"))
        // dose() never touches this box, so it stays ticked for every later call in this test.
        screen.findViewById<android.widget.CheckBox>(R.id.checkbox_acoag).isChecked = true
        assertEquals("150 mg twice daily (oral)", screen.dose(1, 1, 3, "79", "70"))
        assertEquals("Last dose before elective surgery: \u226572 hours", screen.text(R.id.ACOAGvalue9))
        // enoxaparin: 1 mg/kg rounded to one decimal, once daily below 30 ml/min
        assertEquals("72.3 mg once daily (subcutaneous)", screen.dose(4, 2, 1, "50", "72.25"))
        assertEquals("Enoxaparin\n72.3 mg once daily (subcutaneous)\nLast dose before elective surgery: \u226512 hours", clipboardText())
    }

    @Test
    fun emptyOrZeroInputShowsTheZeroToastAndAdviceOpens() {
        settings()
        val screen = start<Acoag>()
        // Weight 0 is refused: the zero toast shows and the dose line keeps only its label.
        screen.dose(0, 1, 4, "70", "0")
        assertEquals(appContext.getString(R.string.zero), lastToast())
        assertEquals("Dose:", screen.text(R.id.ACOAGvalue5))
        screen.dose(0, 1, 4, "", "70")
        assertEquals(appContext.getString(R.string.zero), lastToast())
        // Neither refused input reaches the history.
        assertEquals("", history())
        screen.click(R.id.ACOAG11_button)
        assertEquals(Advice::class.java.name, screen.startedActivity())
        assertEquals(appContext.getString(R.string.label11e), Advice.adviceTitle)
        assertEquals(appContext.getString(R.string.ACOAG_advice), Advice.adviceText)
    }
}
