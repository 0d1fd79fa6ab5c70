/*
 * Drives the Apri screen through Robolectric in two modes. By default it reports FIB-4 from age,
 * AST, a second value that enters through its square root, and platelets. Checking apriradio1
 * switches to APRI, relabels the second field and stops reading age. Each test fills the four
 * fields, presses the button and then checks the result text, the band text, the saved history and
 * the zero-input toast.
 */
package com.dalvarex

import android.widget.RadioButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ApriTest {
    /**
     * Fills all four inputs in a fixed order and then presses the calculate button, so each result
     * reflects only the values passed to this call.
     */
    private fun Apri.fill(age: String, ast: String, second: String, plt: String) {
        type(R.id.APRIintervalAge, age); type(R.id.APRIinterval, ast)
        type(R.id.APRIinterval2, second); type(R.id.APRIinterval3, plt)
        click(R.id.APRI_button)
    }

    @Test
    fun fib4OfFiftyYearOld() {
        settings()
        val s = start<Apri>()
        s.fill("50", "60", "36", "150") // 50 * 60 / (150 * 6) = 3.33
        assertEquals("FIB-4: 3.3", s.text(R.id.APRIvalue6))
        assertEquals("Advanced fibrosis: likely", s.text(R.id.APRIvalue5))
        assertTrue(history().contains("FIB-4: 3.3"))
    }

    @Test
    fun cutOffsAndApriMode() {
        settings()
        val s = start<Apri>()
        // Age 29 gives 29 * 50 / (100 * √100) = 1.45, exactly the lower cut-off, which counts as
        // indeterminate. Age 28 gives 1.4 and falls to unlikely.
        s.fill("29", "50", "100", "100") // 1.45, inclusive
        assertEquals("Advanced fibrosis: indeterminate, consider elastography", s.text(R.id.APRIvalue5))
        s.fill("28", "50", "100", "100") // 1.4
        assertEquals("Advanced fibrosis: unlikely", s.text(R.id.APRIvalue5))
        // Setting isChecked directly, without pressing the calculate button, is enough to relabel
        // the second field.
        s.findViewById<RadioButton>(R.id.apriradio1).isChecked = true
        assertEquals("AST upper limit of normal, U/l", s.text(R.id.APRIvalue2))
        s.fill("50", "20", "40", "100") // (20 / 40) / 100 * 100 = 0.5, exclusive
        assertEquals("APRI: 0.5", s.text(R.id.APRIvalue6))
        assertEquals("Advanced fibrosis: unlikely", s.text(R.id.APRIvalue5))
        s.fill("50", "80", "40", "100") // 2.0
        assertEquals("Advanced fibrosis: likely", s.text(R.id.APRIvalue5))
        s.fill("", "40", "40", "100") // the hidden age is not read
        // With age left blank, APRI still gives (40 / 40) / 100 * 100 = 1.0.
        assertEquals("APRI: 1.0", s.text(R.id.APRIvalue6))
        // A platelet value of 0 would put zero in a divisor, so the screen shows the zero toast
        // instead.
        s.fill("50", "80", "40", "0")
        assertEquals(appContext.getString(R.string.zero), lastToast())
    }
}
