/*
 * Fills the RR, QT and QRS fields on the Qtc screen, presses the button and checks the verdict,
 * corrected QT, share of the rate-predicted QT and heart rate. spinner2qt picks the correction
 * formula and the qtradio buttons pick the sex. Both choices stay in force across calc calls
 * within one test. A blank field yields the R.string.zero toast instead of a result.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class QtcTest {
    private fun Qtc.calc(rr: String, qt: String, qrs: String) {
        type(R.id.QTinterval, rr); type(R.id.QTinterval2, qt); type(R.id.QTintervalQRS, qrs)
        click(R.id.qt_button)
    }

    @Test
    fun rr1000Qt400IsNormalAt60PerMinute() {
        settings()
        val a = start<Qtc>()
        idle()
        a.calc("1000", "400", "100")
        assertEquals("QTc: normal", a.text(R.id.QTvalue5))
        assertEquals("Corrected QT: 400 ms", a.text(R.id.QTvalue6))
        // 400 / (656 / 1.6) = 97.6%
        assertEquals("QT as a share of the rate-predicted QT: 97%", a.text(R.id.QTvalue7))
        // The 60 beats/min comes from RR 1000 ms: 60000 / 1000.
        assertEquals("Heart rate: 60 beats/min", a.text(R.id.QTvalue8))
        assertTrue(history().contains("QTc: normal\nCorrected QT: 400 ms\nQT as a share of the rate-predicted QT: 97%\nHeart rate: 60 beats/min"))
    }

    @Test
    fun wideQrsFormulasAndSexLimits() {
        settings()
        val a = start<Qtc>()
        // Position 2 is the wide-QRS formula from the comment below. The first result, 414, is the
        // man's value, so no radio click is needed to get it.
        a.select(R.id.spinner2qt, 2)
        // 400 - 0 - (100 - 139) * 0.93 - 22 = 414.3 for a man, - 34 = 402.3 for a woman
        a.calc("1000", "400", "100")
        assertEquals("Corrected QT: 414 ms", a.text(R.id.QTvalue6))
        // qtradio1 gives the woman's term, which lowers the result by 34 - 22 = 12 ms, from 414 to
        // 402.
        a.click(R.id.qtradio1)
        a.calc("1000", "400", "100")
        assertEquals("Corrected QT: 402 ms", a.text(R.id.QTvalue6))
        a.select(R.id.spinner2qt, 1)
        a.calc("1000", "400", "100")
        // Formula 1 with the same inputs gives 351 ms, which is graded short.
        assertEquals("Corrected QT: 351 ms", a.text(R.id.QTvalue6))
        assertEquals("QTc: short", a.text(R.id.QTvalue5))
        a.select(R.id.spinner2qt, 0)
        a.calc("1000", "460", "100")
        assertEquals("QTc: normal", a.text(R.id.QTvalue5))
        a.click(R.id.qtradio0)
        a.calc("1000", "460", "100")
        // QT 460 on formula 0 is normal after qtradio1 but borderline after qtradio0, so the
        // grading limits depend on sex.
        assertEquals("QTc: borderline", a.text(R.id.QTvalue5))
        // Only the QRS field is blank here; RR and QT are valid.
        a.calc("1000", "460", "")
        assertEquals(a.getString(R.string.zero), lastToast())
    }
}
