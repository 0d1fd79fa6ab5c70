/*
 * Tests the SAPS II screen: spinner positions are set through pick, and the button sums the item
 * points into a score. The score is turned into predicted in-hospital mortality by the logistic
 * formula in the comments, shown as a whole percent. The units setting changes the units shown on
 * the bilirubin entries.
 */
package com.dalvarex

import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Icu2Test {
    /**
     * Each pair is a spinner id and the position to select, and the pairs are applied in order.
     */
    private fun Icu2.pick(vararg pos: Pair<Int, Int>) = pos.forEach { (id, p) -> select(id, p) }

    // Age 60-69 (12) + medical admission (6), every other item at its 0-point entry: 18;
    // logit = -7.7631 + 0.0737 x 18 + 0.9971 x ln 19 = -3.501, mortality 2.9%.
    @Test
    fun scoresAndPredictsMortality() {
        settings()
        val a = start<Icu2>()
        a.pick(R.id.spinner1SAPS to 2, R.id.spinner2SAPS to 2, R.id.spinner3SAPS to 2, R.id.spinner5SAPS to 2,
            R.id.spinner7SAPS to 1, R.id.spinner8SAPS to 1, R.id.spinner9SAPS to 2, R.id.spinner11SAPS to 1,
            R.id.spinner13SAPS to 1)
        a.click(R.id.SAPS_button)
        // 2.9% is shown rounded to 3%.
        assertEquals("In-hospital mortality: 3%", a.text(R.id.SAPSvalue22))
        assertEquals("SAPS II score: 18", a.text(R.id.SAPSvalue23))
        assertTrue(history().contains("In-hospital mortality: 3%\nSAPS II score: 18"))
        assertEquals(null, clipboardText())
    }

    // Conventional units show urea and bilirubin in mg/dl; bilirubin >= 6 mg/dl scores 9: 27, 7.9%.
    @Test
    fun conventionalUnits() {
        settings(units = "1")
        val a = start<Icu2>()
        // Same picks as the first test plus spinner10 at position 2, so the total rises from 18.
        a.pick(R.id.spinner1SAPS to 2, R.id.spinner2SAPS to 2, R.id.spinner3SAPS to 2, R.id.spinner5SAPS to 2,
            R.id.spinner7SAPS to 1, R.id.spinner8SAPS to 1, R.id.spinner9SAPS to 2, R.id.spinner11SAPS to 1,
            R.id.spinner13SAPS to 1, R.id.spinner10SAPS to 2)
        assertEquals("≥6.0 mg/dl", a.findViewById<Spinner>(R.id.spinner10SAPS).selectedItem.toString())
        a.click(R.id.SAPS_button)
        // 7.9% likewise rounds to 8%.
        assertEquals("In-hospital mortality: 8%", a.text(R.id.SAPSvalue22))
        assertEquals("SAPS II score: 27", a.text(R.id.SAPSvalue23))
    }
}
