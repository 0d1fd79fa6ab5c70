/*
 * Tests for CURB-65 and CRB-65 in pneumonia: portradio1 selects CURB-65 and shows the urea
 * checkbox, and portradio0 selects CRB-65 and hides it. check() sets a box directly rather than
 * toggling it, so calling it twice leaves the box ticked. PORT_button shows the score, 30-day
 * mortality, risk band and treatment.
 */
package com.dalvarex

import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PortTest {
    private fun Port.check(id: Int, on: Boolean = true) { findViewById<CheckBox>(id).isChecked = on }

    @Test
    fun curb65ConfusionUreaAgeScoresThree() {
        settings()
        val s = start<Port>()
        s.findViewById<RadioButton>(R.id.portradio1).isChecked = true
        s.check(R.id.checkbox_1); s.check(R.id.checkbox_5); s.check(R.id.checkbox_4)
        s.click(R.id.PORT_button)
        // With CURB-65 on, the three ticked items give 3: 17% mortality and the high band.
        assertEquals("CURB-65 score: 3", s.text(R.id.PORTvalue4))
        assertEquals("30-day mortality: 17%", s.text(R.id.PORTvalue3))
        assertEquals("Risk: high", s.text(R.id.PORTvalue6))
        assertEquals("Treatment: hospital admission or closely supervised outpatient treatment", s.text(R.id.PORTvalue5))
        assertTrue(history().contains("CURB-65 score: 3"))
    }

    @Test
    fun crb65IgnoresHiddenUreaAndUnitsLabel() {
        settings(units = "1")
        val s = start<Port>()
        val urea = s.findViewById<CheckBox>(R.id.checkbox_5)
        // With units = "1" the urea threshold is written in mg/dl.
        assertEquals("Blood urea nitrogen above 19 mg/dl", urea.text.toString())
        assertEquals(View.GONE, urea.visibility)
        s.click(R.id.PORT_button)
        assertEquals("CRB-65 score: 0", s.text(R.id.PORTvalue4))
        assertEquals("Treatment: outpatient treatment", s.text(R.id.PORTvalue5))
        s.findViewById<RadioButton>(R.id.portradio1).isChecked = true
        assertEquals(View.VISIBLE, urea.visibility)
        s.check(R.id.checkbox_5)
        // Urea stays ticked but is hidden again, so CRB-65 counts only checkbox_2: score 1, 4%,
        // moderate.
        s.findViewById<RadioButton>(R.id.portradio0).isChecked = true
        s.check(R.id.checkbox_2)
        s.click(R.id.PORT_button)
        assertEquals("CRB-65 score: 1", s.text(R.id.PORTvalue4))
        assertEquals("30-day mortality: 4%", s.text(R.id.PORTvalue3))
        assertEquals("Risk: moderate", s.text(R.id.PORTvalue6))
    }
}
