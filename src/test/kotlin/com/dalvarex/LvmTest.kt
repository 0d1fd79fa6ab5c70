/*
 * Robolectric tests for the echocardiography screen. A spinner picks the measure: left atrial
 * diameter index, LV mass index or mean pulmonary pressure. Sized measures are divided by body
 * surface area from weight and height. Each result gives a verdict, the value and the normal
 * limit, and the LV mass limits depend on sex.
 */
package com.dalvarex

import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LvmTest {
    @Test
    fun leftAtrialDiameterIndex() {
        settings()
        val a = start<Lvm>()
        a.type(R.id.LVvalue4a, "70")
        a.type(R.id.LVvalue5a, "175")
        a.type(R.id.LVvalue22a, "40")
        a.click(R.id.LV_button)
        // BSA √(70·175/3600) = 1.845 m²; 40 / 1.845 = 21.7 mm/m², below 23
        assertEquals("Left atrium: normal size", a.text(R.id.LVvalue10))
        // 21.7 is shown rounded to a whole number, 22.
        assertEquals("Left atrial index: 22 mm/m²", a.text(R.id.LVvalue11))
        assertEquals("Normal: ≤23 mm/m²", a.text(R.id.LVvalue12))
        assertTrue(history().contains("Left atrium: normal size\nLeft atrial index: 22 mm/m²\nNormal: ≤23 mm/m²"))
    }

    @Test
    fun massBandsFollowSex() {
        settings()
        val a = start<Lvm>()
        // Position 2 picks LV mass. The fields give a 50 mm diameter and two 10 mm walls, so the
        // outer diameter is 7 cm and the inner one 5 cm.
        a.select(R.id.spinnerlvm, 2)
        a.type(R.id.LVvalue4a, "70")
        a.type(R.id.LVvalue5a, "175")
        a.type(R.id.LVvalue22a, "50")
        a.type(R.id.LVvalue2a, "10")
        a.type(R.id.LVvalue3a, "10")
        a.click(R.id.LV_button)
        // (1.04·0.8·(7³ − 5³) + 0.6) / 1.845 = 98.6 g/m²: normal for a man (≤115)
        assertEquals("LV mass index: 99 g/m²", a.text(R.id.LVvalue11))
        assertEquals("Left ventricle: normal LV mass", a.text(R.id.LVvalue10))
        // Ticking lvmradio1 selects female without changing the mass.
        a.findViewById<RadioButton>(R.id.lvmradio1).isChecked = true
        a.click(R.id.LV_button)
        // a woman's limits are 95 / 108 / 121
        assertEquals("Left ventricle: mildly increased LV mass", a.text(R.id.LVvalue10))
        assertEquals("Normal: ≤95 g/m²", a.text(R.id.LVvalue12))
    }

    @Test
    fun pulmonaryPressureWithoutBodySizeAndAdvice() {
        settings(clipboard = "1")
        val a = start<Lvm>()
        // Position 6 needs only the one field, so weight and height can stay empty.
        a.select(R.id.spinnerlvm, 6)
        a.type(R.id.LVvalue22a, "100")
        a.click(R.id.LV_button)
        // 73 − 0.42·100 = 31 mmHg: between 25 and 35
        assertEquals("Mild pulmonary hypertension\nMean PAP: 31 mmHg\nNormal: ≤25 mmHg", clipboardText())
        // A zero in the only field used gives the zero-field toast.
        a.type(R.id.LVvalue22a, "0")
        a.click(R.id.LV_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
        a.click(R.id.LV1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        assertEquals(appContext.getString(R.string.LV_advice), Advice.adviceText)
    }
}
