package com.dalvarex

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ValveTest {
    private fun s(id: Int) = appContext.getString(id)

    @Test
    fun textScreensShowTheirTitleAndText() {
        settings()
        val valves = listOf(
            Triple(Valve::class.java, R.string.label14b, R.string.VALVE_string4c),
            Triple(Valve1::class.java, R.string.label14c, R.string.VALVE_string5c),
            Triple(Valve2::class.java, R.string.label14d, R.string.VALVE_string6c),
            Triple(Valve3::class.java, R.string.label14e, R.string.VALVE_string7c),
        )
        for ((cls, title, body) in valves) {
            val screen: Activity = Robolectric.buildActivity(cls).setup().get()
            assertEquals(s(title), screen.title.toString())
            assertEquals(s(body), screen.text(R.id.VALVEvalue6a))
        }
        val references = listOf(
            Triple(Ie1::class.java, R.string.label7a2, R.string.ie1_text),
            Triple(Device::class.java, R.string.label2a, R.string.device_text),
            Triple(Device1::class.java, R.string.label2c, R.string.device1_text),
            Triple(Device2::class.java, R.string.label2b, R.string.device2_text),
        )
        for ((cls, title, body) in references) {
            val screen: Activity = Robolectric.buildActivity(cls).setup().get()
            assertEquals(s(title), screen.title.toString())
            assertEquals(s(body), screen.text(R.id.reference_text))
        }
    }

    @Test
    fun severityListShowsTheCriteriaOfTheChosenLesion() {
        settings()
        val screen = start<ValveSeverity>()
        assertEquals(s(R.string.VALVE_string1ar), screen.text(R.id.VALVEvalue5))
        screen.select(R.id.spinner1valve, 1)
        assertEquals(s(R.string.VALVE_string1as), screen.text(R.id.VALVEvalue5))
        screen.select(R.id.spinner1valve, 3)
        assertEquals(s(R.string.VALVE_string2mr), screen.text(R.id.VALVEvalue5))
        screen.select(R.id.spinner1valve, 5)
        assertEquals(s(R.string.VALVE_string1tr), screen.text(R.id.VALVEvalue5))
        screen.click(R.id.VALVE1_button)
        assertEquals(s(R.string.label14a), Advice.adviceTitle)
        assertEquals(s(R.string.VALVE_advice), Advice.adviceText)
    }
}
