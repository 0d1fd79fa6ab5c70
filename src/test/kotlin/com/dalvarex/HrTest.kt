/*
 * Tests the heart rate screen, whose spinner picks a mode. The modes either convert between RR
 * interval and rate, or look up or compute rates from age. Each mode reads its own field. Results
 * appear in HRvalue1 and HRvalue2, or, for maximal rate, are checked through the copied text.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HrTest {
    @Test
    fun rrIntervalGivesHeartRate() {
        settings()
        val s = start<Hr>()
        s.type(R.id.RRinterval, "800")
        s.click(R.id.hr_button)
        // 60000 / 800 = 75
        assertEquals("Heart rate: 75 bpm", s.text(R.id.HRvalue1))
        assertTrue(history().contains("Heart rate: 75 bpm"))
        // The radio button reverses the conversion, so the same field now takes a rate: 60000 / 75
        // = 800 ms.
        s.click(R.id.hrradio21)
        s.type(R.id.RRinterval, "75")
        s.click(R.id.hr_button)
        assertEquals("RR interval: 800 ms", s.text(R.id.HRvalue1))
        s.type(R.id.RRinterval, "")
        s.click(R.id.hr_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }

    @Test
    fun ageModesUseTheirOwnTablesAndFormulas() {
        settings(clipboard = "1")
        val s = start<Hr>()
        s.select(R.id.spinner2hr, 1)
        s.type(R.id.AGEinterval, "30")
        s.click(R.id.hr_button)
        // age 30 is band 8: male 52-89 and 50-95
        assertEquals("Normal resting heart rate: 52\u201389 bpm", s.text(R.id.HRvalue1))
        assertEquals("Wider limits of normal: 50\u201395 bpm", s.text(R.id.HRvalue2))
        s.select(R.id.spinner2hr, 2)
        s.type(R.id.AGEinterval, "40")
        // The copied percentages come from the unrounded 178.4: 0.85 x 178 would round to 151, not
        // 152.
        s.click(R.id.hr_button)
        // Inbar: 205.8 - 0.685 * 40 = 178.4; 85% 151.6, 75% 133.8, 60% 107.0, 50% 89.2
        assertEquals("Maximal heart rate: 178 bpm\n85% of maximum: 152 bpm\n75% of maximum: 134 bpm\n" +
                "60% of maximum: 107 bpm\n50% of maximum: 89 bpm", clipboardText())
        // Mode 3 reuses the age 40 still typed from the mode 2 step.
        s.select(R.id.spinner2hr, 3)
        s.click(R.id.hr_button)
        // 118.1 - 0.57 * 40 = 95.3
        assertEquals("Intrinsic heart rate: 95 bpm", s.text(R.id.HRvalue1))
        s.type(R.id.AGEinterval, "")
        s.select(R.id.spinner2hr, 0)
        s.type(R.id.RRinterval, "800")
        s.click(R.id.hr_button) // the hidden, emptied age field is not read
        assertEquals("Heart rate: 75 bpm", s.text(R.id.HRvalue1))
    }
}
