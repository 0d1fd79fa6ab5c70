/*
 * Robolectric tests for the white-cell screen. A spinner picks the cell type. With a share and the
 * total, the screen shows the absolute count, its band and the normal range. The total count
 * itself, at the default position, is taken as typed. The eosinophil test checks a value above its
 * limit. The second test also covers the clipboard text, the empty-field toast and the advice
 * button.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LeukTest {
    @Test
    fun neutrophilCountFromShareAndTotal() {
        settings()
        val a = start<Leuk>()
        // Spinner position 1 picks the neutrophil line, whose normal range 40–70 % appears in the
        // result.
        a.select(R.id.spinnerLEUK, 1)
        a.type(R.id.LEUKinterval0a, "60")
        a.type(R.id.LEUKinterval1a, "6.5")
        a.click(R.id.LEUK_button)
        // 6.5 · 60 / 100 = 3.9, inside 1.42–6.34
        assertEquals("Within normal limits", a.text(R.id.LEUKvalue3))
        assertEquals("Absolute count: 3.90 ×10⁹/l", a.text(R.id.LEUKvalue4))
        assertEquals("Normal: 1.42–6.34 ×10⁹/l (40–70 %)", a.text(R.id.LEUKvalue5))
        assertTrue(history().contains("Within normal limits\nAbsolute count: 3.90 ×10⁹/l"))
    }

    @Test
    fun totalIsJudgedRawAndEosinophilsOnlyAbove() {
        settings(clipboard = "1")
        val a = start<Leuk>()
        a.type(R.id.LEUKinterval0a, "10")
        a.type(R.id.LEUKinterval1a, "10")
        a.click(R.id.LEUK_button)
        // At the default position the count 10.00 equals the typed total, not scaled by the share,
        // and 10 is judged as leukocytosis.
        assertEquals("Leukocytosis\nAbsolute count: 10.00 ×10⁹/l", clipboardText())
        // Position 4 picks eosinophils, where 10 × 6 / 100 gives 0.6.
        a.select(R.id.spinnerLEUK, 4)
        a.type(R.id.LEUKinterval0a, "10")
        a.type(R.id.LEUKinterval1a, "6")
        a.click(R.id.LEUK_button)
        // 0.6 is above 0.54
        assertEquals("Eosinophilia", a.text(R.id.LEUKvalue3))
        // Clearing the total field leads to the zero-field toast.
        a.type(R.id.LEUKinterval1a, "")
        a.click(R.id.LEUK_button)
        assertEquals(appContext.getString(R.string.zero), lastToast())
        // The advice button opens the Advice screen and passes it this screen's advice text.
        a.click(R.id.LEUK1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
        assertEquals(appContext.getString(R.string.LEUK_advice), Advice.adviceText)
    }
}
