/*
 * Checks the Elixhauser comorbidity screen, where check maps a few condition numbers to checkbox
 * ids and sets them on or off. CMB11_button computes the number of comorbidities, the burden band,
 * and in-hospital and one-year mortality. The second test relies on paired items counting once and
 * on negative weights lowering the sum. It also unticks with on = false between runs so earlier
 * boxes do not leak into the next result.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ElixhauserTest {
    private fun Elixhauser.check(vararg n: Int, on: Boolean = true) {
        // Only the condition numbers in this map can be passed; getValue throws
        // NoSuchElementException for any other number.
        val ids = mapOf(1 to R.id.checkbox_1, 10 to R.id.checkbox_10, 11 to R.id.checkbox_11, 14 to R.id.checkbox_14,
            18 to R.id.checkbox_18, 19 to R.id.checkbox_19, 28 to R.id.checkbox_28)
        // The same on value is applied to every listed box, so a call can tick several items or
        // clear them together.
        n.forEach { findViewById<CheckBox>(ids.getValue(it)).isChecked = on }
    }

    @Test
    fun heartFailureAndLiverDisease() {
        settings()
        val s = start<Elixhauser>()
        s.check(1, 14) // weights 7 + 11 = 18
        s.click(R.id.CMB11_button)
        assertEquals("Number of comorbidities: 2", s.text(R.id.CMB1value5))
        assertEquals("Comorbidity burden: moderate", s.text(R.id.CMB1value6))
        assertEquals("In-hospital mortality: 16%", s.text(R.id.CMB1value4a))
        assertEquals("1-year mortality: 21%", s.text(R.id.CMB1value4))
        assertTrue(history().contains("Number of comorbidities: 2"))
    }

    @Test
    fun pairsCountOnceAndNegativeWeights() {
        settings()
        val s = start<Elixhauser>()
        s.check(10, 11) // both diabetes items: one comorbidity, weight 0
        s.click(R.id.CMB11_button)
        assertEquals("Number of comorbidities: 1", s.text(R.id.CMB1value5))
        assertEquals("Comorbidity burden: low", s.text(R.id.CMB1value6))
        assertEquals("In-hospital mortality: 2%", s.text(R.id.CMB1value4a))
        assertEquals("1-year mortality: 3%", s.text(R.id.CMB1value4))
        // Clearing both diabetes items first means the next total holds only conditions 28, 18 and
        // 19.
        s.check(10, 11, on = false)
        s.check(28, 18, 19) // drug abuse -7, metastatic 12 + solid tumour 4 counted as 2 conditions
        s.click(R.id.CMB11_button)
        assertEquals("Number of comorbidities: 2", s.text(R.id.CMB1value5))
        assertEquals("In-hospital mortality: 7%", s.text(R.id.CMB1value4a)) // weight 9: hosp[11]
        // Condition 1 is added on top of the three boxes still ticked, and the burden must move up
        // to the high band.
        s.check(1)
        s.click(R.id.CMB11_button)
        assertEquals("Comorbidity burden: high", s.text(R.id.CMB1value6))
    }
}
