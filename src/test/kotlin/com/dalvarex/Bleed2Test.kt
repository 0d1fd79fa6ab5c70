/*
 * Tests the Bleed2 HAS-BLED screen, which counts nine check boxes at one point each. The count
 * maps to a risk band, a yearly major-bleeding rate and a management text. The score helper sets
 * every box on each call, so consecutive scores in one test never carry ticks over.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Bleed2Test {
    /**
     * Finds checkbox_1 to checkbox_9 by resource name and sets each one to whether its number was
     * passed. It then joins the three result texts with "|" so one assertion covers them all.
     */
    private fun Bleed2.score(vararg checked: Int): String {
        (1..9).forEach { i ->
            findViewById<CheckBox>(resources.getIdentifier("checkbox_$i", "id", packageName)).isChecked = i in checked
        }
        click(R.id.BLED_button)
        return listOf(R.id.BLEDvalue6, R.id.BLEDvalue3, R.id.BLEDvalue4).joinToString("|") { text(it) }
    }

    @Test
    fun hypertensionElderlyAndDrugsScore3() {
        settings()
        val screen = start<Bleed2>()
        assertEquals("Risk of bleeding: high|Major bleeding per year: 6%|HAS-BLED score: 3", screen.score(1, 7, 8))
        assertEquals("Management: " + appContext.getString(R.string.BLED_string13a), screen.text(R.id.BLEDvalue5))
        assertTrue(history().contains("Risk of bleeding: high\nMajor bleeding per year: 6%\nHAS-BLED score: 3\nManagement: "))
    }

    @Test
    fun bandsAndTheCapAtSix() {
        settings(clipboard = "1")
        val screen = start<Bleed2>()
        assertEquals("Risk of bleeding: low|Major bleeding per year: 1%|HAS-BLED score: 0", screen.score())
        assertEquals("Risk of bleeding: moderate|Major bleeding per year: 4%|HAS-BLED score: 2", screen.score(2, 3))
        // Ticking all nine boxes gives a score of 9, which still shows the top band's 12–15% rate.
        assertEquals("Risk of bleeding: high|Major bleeding per year: 12\u201415%|HAS-BLED score: 9", screen.score(*(1..9).toList().toIntArray()))
        assertTrue(clipboardText()!!.startsWith("Risk of bleeding: high\nMajor bleeding per year: 12\u201415%"))
        // The advice button puts advice_bleed2 into Advice.adviceText.
        screen.click(R.id.BLED1_button)
        assertEquals(appContext.getString(R.string.advice_bleed2), Advice.adviceText)
    }
}
