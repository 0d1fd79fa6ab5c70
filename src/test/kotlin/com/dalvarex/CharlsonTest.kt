/*
 * Checks the Charlson screen. It sums weighted comorbidity items from check boxes and spinners,
 * plus age points, into an index. From the index it shows a burden band, in-hospital and 1-year
 * mortality, and an estimated 10-year mortality.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CharlsonTest {
    @Test
    fun ageSixtiesInfarctionAndDiabetesScoreFour() {
        settings()
        val s = start<Charlson>()
        s.select(R.id.spinner0rs, 2) // 60-69 years: 2
        s.findViewById<CheckBox>(R.id.checkbox_0).isChecked = true // MI: 1
        s.select(R.id.spinner2rs, 1) // uncomplicated diabetes: 1
        s.click(R.id.CMB_button)
        // index 4: severe, 14% in hospital, 10% at 1 year, 100 - 98.3^exp(3.6) = 46.6 -> 47%
        assertEquals("Charlson index, points: 4", s.text(R.id.CMBvalue5))
        assertEquals("Comorbidity burden: high", s.text(R.id.CMBvalue6))
        assertEquals("In-hospital mortality: 14%", s.text(R.id.CMBvalue4a))
        assertEquals("1-year mortality: 10%", s.text(R.id.CMBvalue4))
        // exp(3.6) ≈ 36.6 and 0.983^36.6 ≈ 0.534, so the value is 100 − 53.4 = 46.6, shown rounded
        // as 47%.
        assertEquals("Estimated 10-year mortality: 47%", s.text(R.id.CMBvalue7))
        assertTrue(history().contains("Charlson index, points: 4"))
    }

    @Test
    fun weightedItemsAndClipboard() {
        settings(clipboard = "1")
        val s = start<Charlson>()
        s.findViewById<CheckBox>(R.id.checkbox_9).isChecked = true // AIDS: 6
        s.select(R.id.spinner4rs, 2) // moderate-severe liver disease: 3
        s.click(R.id.CMB_button)
        // spinner0rs stays on its first position and adds no age points, so AIDS 6 plus liver
        // disease 3 gives exactly 9, the very high band.
        assertEquals("Charlson index, points: 9", s.text(R.id.CMBvalue5))
        assertEquals("Comorbidity burden: very high", s.text(R.id.CMBvalue6))
        assertEquals("1-year mortality: 26%", s.text(R.id.CMBvalue4))
        // Only the end of the copied text is checked, and its last line is the index.
        assertTrue(clipboardText()!!.endsWith("Charlson index, points: 9"))
        // CMB1_button opens Advice with the screen's own title.
        s.click(R.id.CMB1_button)
        assertEquals(Advice::class.java.name, s.startedActivity())
        assertEquals("Charlson comorbidity index", Advice.adviceTitle)
    }
}
