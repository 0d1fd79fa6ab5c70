package com.dalvarex

import android.widget.Spinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WtTest {
    private val vt get() = appContext.getString(R.string.WT_string5b)
    private val svt get() = appContext.getString(R.string.WT_string5c)

    @Test
    fun rbbbMorphologyInBothLeadsIsVt() {
        settings()
        val s = start<Wt>()
        s.select(R.id.spinnerwt1, 1)
        s.select(R.id.spinnerwt2, 2)
        s.click(R.id.wt_button)
        assertEquals(vt, s.text(R.id.WTvalue6))
        assertTrue(history().contains(vt))
        s.select(R.id.spinnerwt1, 2)
        s.click(R.id.wt_button)
        assertEquals(svt, s.text(R.id.WTvalue6))
    }

    @Test
    fun lbbbThresholdsAndEarlyStepsDecide() {
        settings(clipboard = "1")
        val s = start<Wt>()
        s.click(R.id.wtradio1)
        assertEquals(appContext.getString(R.string.WT_string4v1), s.text(R.id.WTvalue1))
        s.select(R.id.spinnerwt1, 2)
        s.click(R.id.wt_button)
        assertEquals(vt, clipboardText())
        s.select(R.id.spinnerwt2, 1)
        s.click(R.id.wt_button)
        assertEquals(svt, s.text(R.id.WTvalue6))
        s.click(R.id.checkbox_wt2)
        assertFalse(s.findViewById<Spinner>(R.id.spinnerwt1).isEnabled)
        s.click(R.id.wt_button)
        assertEquals(vt, s.text(R.id.WTvalue6))
    }
}
