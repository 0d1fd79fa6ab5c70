/*
 * Tests for the NEWS early warning score: each spinner picks a vital-sign band and the checkbox
 * adds oxygen. NEWS_button shows the risk band, the total, a clinical-response string and a
 * 24-hour death risk. The second test reuses one activity, so each press builds on the selections
 * left by the earlier ones.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NewsTest {
    /**
     * Reads the text by resource id, so the expected response wording follows the resource file
     * instead of being copied into the test.
     */
    private fun res(id: Int) = appContext.getString(id)

    // Heart rate 111-130 (2) + respiratory rate 21-24 (2) + temperature 38.1-39.0 (1) + oxygen (1) = 6.
    @Test
    fun scoresNews() {
        settings()
        val a = start<News>()
        a.select(R.id.spinner3new, 3)
        a.select(R.id.spinner5new, 3)
        a.select(R.id.spinner2new, 4)
        a.select(R.id.spinner4new, 3)
        a.select(R.id.spinner6new, 3)
        a.findViewById<CheckBox>(R.id.checkbox_new).isChecked = true
        a.click(R.id.NEWS_button)
        assertEquals("Risk: moderate", a.text(R.id.NEWSvalue8))
        assertEquals("NEWS: 6", a.text(R.id.NEWSvalue9))
        assertEquals("Clinical response: " + res(R.string.NEWS_string9c), a.text(R.id.NEWSvalue10))
        // A total of 6 is moderate and maps to a 2.0% risk, written with one decimal.
        assertEquals("Risk of death within 24 hours: 2.0%", a.text(R.id.NEWSvalue11))
        assertTrue(history().contains("Risk: moderate\nNEWS: 6\nRisk of death within 24 hours: 2.0%\n"))
    }

    @Test
    fun scoreBands() {
        settings()
        val a = start<News>()
        // as opened: SpO2 92-93% (2) = 2, low
        a.click(R.id.NEWS_button)
        assertEquals("NEWS: 2", a.text(R.id.NEWSvalue9))
        assertEquals("Clinical response: " + res(R.string.NEWS_string9b), a.text(R.id.NEWSvalue10))
        a.select(R.id.spinner3new, 3)
        a.select(R.id.spinner5new, 3)
        a.click(R.id.NEWS_button)
        // After these two selections the response switches from the 9b string shown for the
        // opening total of 2 to 9a, with a 0.01% risk.
        assertEquals("Clinical response: " + res(R.string.NEWS_string9a), a.text(R.id.NEWSvalue10))
        assertEquals("Risk of death within 24 hours: 0.01%", a.text(R.id.NEWSvalue11))
        // responds to voice 3 + respiratory rate <=8 3 + heart rate <=40 3 = 9, high
        a.select(R.id.spinner1new, 1)
        a.select(R.id.spinner4new, 0)
        a.select(R.id.spinner2new, 0)
        a.click(R.id.NEWS_button)
        assertEquals("Risk: high", a.text(R.id.NEWSvalue8))
        assertEquals("Risk of death within 24 hours: 7.3%", a.text(R.id.NEWSvalue11))
    }
}
