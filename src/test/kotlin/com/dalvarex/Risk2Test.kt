/*
 * Covers the two pretest-probability models on Risk2. The default is a table lookup by sex,
 * symptom and age band. The model at spinner position 0 adds an optional calcium score. Results go
 * to the screen and the history, and to the clipboard when the setting is on. An age of 0 gives
 * the zero toast.
 */
package com.dalvarex

import android.widget.CheckBox
import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Risk2Test {
    /**
     * Selecting the position alone is not relied on. The spinner's listener is called by hand with
     * the same position so the screen switches model. The !! throws if the spinner has no
     * listener.
     */
    private fun Risk2.model(pos: Int) {
        select(R.id.spinner1rs1, pos)
        val s = findViewById<Spinner>(R.id.spinner1rs1)
        s.onItemSelectedListener!!.onItemSelected(s, null, pos, pos.toLong())
    }

    @Test
    fun escTableForAManOf65WithTypicalAngina() {
        settings(clipboard = "1")
        val a = start<Risk2>()
        // ESC 2019 table, men, typical angina, 60-69 years: 44%
        a.type(R.id.IHDinterval1, "65")
        a.click(R.id.IHD_button)
        assertEquals("Probability of coronary artery disease: 44%", a.text(R.id.IHDvalue3))
        assertEquals("Clinical likelihood: moderate", a.text(R.id.IHDvalue4))
        assertEquals(a.getString(R.string.IHD_string12a), a.text(R.id.IHDvalue5))
        assertTrue(history().contains("Probability of coronary artery disease: 44%"))
        assertEquals(true, clipboardText()?.contains("44%"))
        // women of 55 with typical angina: 13%, under 15%
        a.findViewById<CheckBox>(R.id.checkbox_ihd1).isChecked = true
        a.type(R.id.IHDinterval1, "55")
        a.click(R.id.IHD_button)
        assertEquals("Probability of coronary artery disease: 13%", a.text(R.id.IHDvalue3))
        // A probability under 15% takes the IHD_string12d advice instead of IHD_string12a.
        assertEquals(a.getString(R.string.IHD_string12d), a.text(R.id.IHDvalue5))
    }

    @Test
    fun cadConsortiumModelWithAndWithoutCalcium() {
        settings()
        val a = start<Risk2>()
        a.model(0)
        a.type(R.id.IHDinterval1, "60")
        a.findViewById<CheckBox>(R.id.checkbox_ihd7).isChecked = true
        // man of 60, typical angina, diabetes: -7.539 + 3.72 + 1.332 + 1.998 + 0.828 - 0.402 = -0.063 -> 48%
        a.click(R.id.IHD_button)
        // A logit of -0.063 gives 1 / (1 + e^0.063) = 0.484, shown as 48%.
        assertEquals("Probability of coronary artery disease: 48%", a.text(R.id.IHDvalue3))
        // checkbox_ihd10 is clicked, not just set, before the calcium value goes into
        // IHDinterval2.
        a.click(R.id.checkbox_ihd10)
        a.type(R.id.IHDinterval2, "100")
        // with calcium 100: -5.975 + 0.66 + 0.786 + 2.024 + 0.658 - 0.78 + 0.577 ln 101 = 0.036 -> 51%
        a.click(R.id.IHD_button)
        // A logit of 0.036 gives 1 / (1 + e^-0.036) = 0.509, shown as 51%.
        assertEquals("Probability of coronary artery disease: 51%", a.text(R.id.IHDvalue3))
        a.type(R.id.IHDinterval1, "0")
        a.click(R.id.IHD_button)
        assertEquals(a.getString(R.string.zero), lastToast())
        a.click(R.id.IHD1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }
}
