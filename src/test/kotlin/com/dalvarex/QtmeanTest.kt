/*
 * Builds lists of QT and RR intervals on the Qtmean screen, typing one value and pressing the add
 * button for each. It then computes a corrected QT from the two means. The added values appear in
 * a second field joined with "+". The formula spinner, the RR clear button and the refusal of a
 * zero value are also covered. Calculating with an empty RR list gives the zero toast.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QtmeanTest {
    /**
     * Each value overwrites the entry field before its add click, so the list grows in the given
     * order.
     */
    private fun Qtmean.add(field: Int, button: Int, vararg values: String) =
        values.forEach { type(field, it); click(button) }

    @Test
    fun qt400And420WithRr800And1000GiveBazett432() {
        settings(clipboard = "1")
        val a = start<Qtmean>()
        a.add(R.id.QTmninterval1, R.id.qtadd_button, "400", "420")
        a.add(R.id.RRmninterval1, R.id.rradd_button, "800", "1000")
        assertEquals("400+420", a.text(R.id.QTmninterval2))
        a.click(R.id.qtmn_button)
        // mean QT 410, mean RR 900; 410 / sqrt(0.9) = 432.2
        assertEquals("Corrected QT: 432 ms", a.text(R.id.QTmnvalue5))
        assertEquals("Mean QT: 410 ms", a.text(R.id.QTmnvalue6))
        assertEquals("Mean RR: 900 ms", a.text(R.id.QTmnvalue7))
        assertTrue(history().contains("Corrected QT: 432 ms"))
        assertEquals("Corrected QT: 432 ms", clipboardText())
        // The third QT and RR go onto the existing lists, not into new ones. The mean RR stays at
        // (800 + 1000 + 900) / 3 = 900.
        a.add(R.id.QTmninterval1, R.id.qtadd_button, "400.6")
        a.add(R.id.RRmninterval1, R.id.rradd_button, "900.5")
        a.click(R.id.qtmn_button)
        // decimals count as whole ms: mean QT 1220 / 3 = 406, mean RR 900; 406 / sqrt(0.9) = 427.96
        assertEquals("Corrected QT: 427 ms", a.text(R.id.QTmnvalue5))
    }

    @Test
    fun formulasClearingAndRejectedInput() {
        settings()
        val a = start<Qtmean>()
        a.add(R.id.QTmninterval1, R.id.qtadd_button, "400", "420")
        a.add(R.id.RRmninterval1, R.id.rradd_button, "800", "1000")
        a.select(R.id.spinner1qtmn, 1)
        a.click(R.id.qtmn_button)
        // The same means of 410 and 900 give 424 at spinner position 1 and 425 at position 4.
        assertEquals("Corrected QT: 424 ms", a.text(R.id.QTmnvalue5))
        a.select(R.id.spinner1qtmn, 4)
        a.click(R.id.qtmn_button)
        assertEquals("Corrected QT: 425 ms", a.text(R.id.QTmnvalue5))
        // Only the RR list is cleared. The QT list is kept, and the next calculation toasts for
        // lack of RR.
        a.click(R.id.rrclear_button)
        assertEquals("", a.text(R.id.RRmninterval2))
        a.click(R.id.qtmn_button)
        assertEquals(a.getString(R.string.zero), lastToast())
        // An RR of 0 is not added, so the list field stays empty.
        a.add(R.id.RRmninterval1, R.id.rradd_button, "0")
        assertEquals("", a.text(R.id.RRmninterval2))
    }
}
