/*
 * Checks the Ards LIPS calculator. Ticked check boxes and a spinner choice add weighted points,
 * and the button shows the total, a risk band and a percentage and saves them to history. One
 * item, checkbox_5, opens a multi-choice trauma dialog, and the picks confirmed there add their
 * own points to the same total.
 */
package com.dalvarex

import android.app.AlertDialog
import android.content.DialogInterface
import android.widget.CheckBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(RobolectricTestRunner::class)
class ArdsTest {
    /**
     * Sets isChecked on each box directly, without a click, so no dialog opens.
     */
    private fun Ards.tick(vararg ids: Int) = ids.forEach { findViewById<CheckBox>(it).isChecked = true }

    // Shock 2 + pneumonia 1.5 + cardiac surgery 2.5 + FiO2 > 0.35 2 = 8.0: above 7.5, 36%.
    @Test
    fun scoresLips() {
        settings()
        val a = start<Ards>()
        a.tick(R.id.checkbox_0, R.id.checkbox_3, R.id.checkbox_10)
        // Position 3 of spinner1ards4 supplies the FiO2 > 0.35 points, 2 in the sum above.
        a.select(R.id.spinner1ards4, 3)
        a.click(R.id.ARDS_button)
        assertEquals("Risk: high", a.text(R.id.ARDSvalue5))
        assertEquals("Risk of ARDS: 36%", a.text(R.id.ARDSvalue6))
        assertEquals("LIPS: 8.0", a.text(R.id.ARDSvalue7))
        assertTrue(history().contains("Risk: high\nRisk of ARDS: 36%\nLIPS: 8.0"))
    }

    // Trauma dialog: brain injury 2 + lung contusion 1.5; sepsis 1 with diabetes -1: 3.5, low, 6%.
    @Test
    fun traumaDialogAndDiabetesWithSepsis() {
        settings()
        val a = start<Ards>()
        a.tick(R.id.checkbox_2, R.id.checkbox_14)
        // A real click is used here because the next line reads the dialog that this click opens.
        a.click(R.id.checkbox_5)
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        // Items 0 and 3 are the brain injury and lung contusion picks. They count only after the
        // positive button confirms them.
        shadowOf(dialog).clickOnItem(0)
        shadowOf(dialog).clickOnItem(3)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets pending work run so the dialog's choice is applied before the score is calculated.
        idle()
        a.click(R.id.ARDS_button)
        assertEquals("LIPS: 3.5", a.text(R.id.ARDSvalue7))
        assertEquals("Risk: low", a.text(R.id.ARDSvalue5))
        assertEquals("Risk of ARDS: 6%", a.text(R.id.ARDSvalue6))
    }
}
