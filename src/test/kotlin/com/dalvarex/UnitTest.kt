package com.dalvarex

import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UnitTest {
    @Test
    fun glucoseFromMilligramsToMillimoles() {
        settings()
        val a = start<Unit>()
        a.select(R.id.spinner1unit, 1)
        a.type(R.id.UNITinterval, "99")
        a.click(R.id.unit_button)
        // 99 / 18.02 = 5.49
        assertEquals("Result: 5.5 mmol/l", a.text(R.id.UNITvalue1))
        assertEquals("Normal: 4.2 – 5.6 (6.1) mmol/l", a.text(R.id.UNITvalue1a))
        assertTrue(history().contains("Result: 5.5 mmol/l\nNormal: 4.2 – 5.6 (6.1) mmol/l"))
    }

    @Test
    fun unitsOfTheReverseDirectionAndTheReferenceLines() {
        settings(clipboard = "1")
        val a = start<Unit>()
        a.findViewById<RadioButton>(R.id.unradio1).isChecked = true
        a.select(R.id.spinner1unit, 9)
        assertEquals("Normal: 97 – 99 °F", a.text(R.id.UNITvalue1a))
        a.select(R.id.spinner1unit, 5)
        a.type(R.id.UNITinterval, "0.8")
        a.click(R.id.unit_button)
        // 0.8 mmol/l · 2.43309 = 1.9 mg/dl
        assertEquals("Result: 1.9 mg/dl\nNormal: 1.5 – 2.3 mg/dl", clipboardText())
        a.findViewById<RadioButton>(R.id.unradio0).isChecked = true
        a.select(R.id.spinner1unit, 7)
        assertEquals("Normal: 2.5 – 7.1 mmol/l", a.text(R.id.UNITvalue1a))
        a.type(R.id.UNITinterval, "0")
        a.click(R.id.unit_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }

    @Test
    fun adviceFollowsTheTest() {
        settings()
        val a = start<Unit>()
        a.select(R.id.spinner1unit, 4)
        a.click(R.id.unit1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        assertEquals(appContext.getString(R.string.CR_advice0), Advice.adviceTitle)
        assertEquals(appContext.getString(R.string.advice_cr), Advice.adviceText)
    }
}
