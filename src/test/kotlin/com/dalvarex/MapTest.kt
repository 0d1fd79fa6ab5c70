/*
 * Robolectric tests for the mean arterial pressure screen. The inputs are systolic, diastolic and
 * heart rate. Spinner position 0 uses the one-third pulse-pressure rule, and position 1 uses a
 * heart-rate-dependent fraction. The perfusion line is adequate only above 60 mmHg. A zero field
 * gives a toast.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MapTest {
    // 80 + (120 - 80) / 3 = 93.3
    @Test
    fun worksOutMap() {
        settings(clipboard = "1")
        val a = start<Map>()
        a.type(R.id.MAPinterval1, "120")
        a.type(R.id.MAPinterval2, "80")
        a.type(R.id.MAPinterval3, "100")
        a.click(R.id.map_button)
        // 93.3 is shown rounded to a whole number.
        assertEquals("Mean arterial pressure: 93 mmHg", a.text(R.id.HRvalue6))
        assertEquals("Organ perfusion: adequate (MAP above 60 mmHg)", a.text(R.id.HRvalue5))
        val saved = "Mean arterial pressure: 93 mmHg\nOrgan perfusion: adequate (MAP above 60 mmHg)"
        assertTrue(history().contains(saved))
        // With the clipboard option set, the copied text matches the saved entry, value line
        // first.
        assertEquals(saved, clipboardText())
    }

    @Test
    fun heartRateFormulaCutOffAndZeroField() {
        settings()
        val a = start<Map>()
        // 80 + 0.01 x e^(4.14 - 40.74 / 100) x 40 = 96.7
        a.select(R.id.spinner1map, 1)
        a.type(R.id.MAPinterval1, "120")
        a.type(R.id.MAPinterval2, "80")
        a.type(R.id.MAPinterval3, "100")
        a.click(R.id.map_button)
        // 96.7 rounds to 97; the heart rate of 100 raises the result above the 93 from the first
        // formula.
        assertEquals("Mean arterial pressure: 97 mmHg", a.text(R.id.HRvalue6))
        // 45 + (90 - 45) / 3 = 60, not above 60
        a.select(R.id.spinner1map, 0)
        a.type(R.id.MAPinterval1, "90")
        a.type(R.id.MAPinterval2, "45")
        a.click(R.id.map_button)
        assertEquals("Organ perfusion: at risk (MAP 60 mmHg or less)", a.text(R.id.HRvalue5))
        // A zero heart rate is still rejected with the zero-field toast, even under the formula
        // that does not use it.
        a.type(R.id.MAPinterval3, "0")
        a.click(R.id.map_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }
}
