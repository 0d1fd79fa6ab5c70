/*
 * Drives the Dat screen under Robolectric. Each test sets preferences, starts the activity, picks
 * a position on the age spinner, ticks checkboxes, presses DAT_button and reads the result views.
 * The two cases sit either side of the cut-off at 2. The second test also presses DAT1_button and
 * checks that Advice is started.
 */
package com.dalvarex

import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DatTest {
    /**
     * Writes isChecked directly instead of clicking, so a listed box ends up ticked even if it was
     * already on; boxes not listed keep their state.
     */
    private fun Dat.check(vararg ids: Int) = ids.forEach { findViewById<CheckBox>(it).isChecked = true }

    @Test
    fun dapsScoreOfTwoFavoursContinuing() {
        // Only this test passes clipboard = "1", and it is also the only one that reads the result
        // back from clipboardText.
        settings(clipboard = "1")
        val a = start<Dat>()
        a.select(R.id.spinner1dat, 1)  // 65-74: -1
        a.check(R.id.checkbox_1, R.id.checkbox_2, R.id.checkbox_3)  // smoker, diabetes, MI at presentation
        // The age term of -1 plus 1 for each of the three boxes gives 2, the lowest score reported
        // as favouring continued therapy.
        a.click(R.id.DAT_button)
        assertEquals("DAPT score: 2", a.text(R.id.DATЕvalue6))
        assertEquals("Continued DAPT (12–30 months): benefit likely greater than risk (score 2 or more)", a.text(R.id.DATvalue5))
        assertEquals("Risk of MI or stent thrombosis: 1.6%", a.text(R.id.DATЕvalue7))
        assertEquals("Risk of death: 1.9%", a.text(R.id.DATЕvalue8))
        assertTrue(history().contains("DAPT score: 2"))
        assertEquals(true, clipboardText()?.contains("DAPT score: 2"))
    }

    @Test
    fun scoreOneDoesNotFavourContinuing() {
        settings()
        val a = start<Dat>()
        a.select(R.id.spinner1dat, 2)  // 75 or older: -2
        a.check(R.id.checkbox_7, R.id.checkbox_1)  // heart failure 2, smoker 1
        // -2 for age, +2 for heart failure and +1 for smoking give 1, one below the cut-off, so
        // the opposite advice line is expected.
        a.click(R.id.DAT_button)
        assertEquals("DAPT score: 1", a.text(R.id.DATЕvalue6))
        assertEquals("Continued DAPT (12–30 months): risk likely greater than benefit (score under 2)", a.text(R.id.DATvalue5))
        a.click(R.id.DAT1_button)
        assertEquals(Advice::class.java.name, a.startedActivity())
    }
}
