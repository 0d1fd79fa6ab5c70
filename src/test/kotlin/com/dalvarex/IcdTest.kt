/*
 * Walks the ICD browser: Icd lists chapters, Icd1 the blocks of a chapter, Icd2 the codes of a
 * block, and Icd3 the search hits. Tapping a code shows it as a toast and copies it when the
 * clipboard setting is "1". Each test checks the class of the started activity, then starts that
 * screen itself and reads its list. The search test also switches the default locale to show that
 * names and matching follow the language.
 */
package com.dalvarex

import android.app.Activity
import android.widget.ListView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class IcdTest {
    /**
     * Reads every adapter item as text, so the leading spaces in the rows are part of what is
     * compared.
     */
    private fun Activity.rows(id: Int): List<String> =
        findViewById<ListView>(id).adapter.let { a -> (0 until a.count).map { a.getItem(it).toString() } }

    /**
     * Runs idle after the click so its effects are in place before the assertions.
     */
    private fun Activity.tap(id: Int, position: Int) {
        shadowOf(findViewById<ListView>(id)).performItemClick(position)
        idle()
    }

    @Test
    fun aChapterOpensItsBlocksABlockItsCodesAndATappedCodeIsShownAndCopied() {
        settings(clipboard = "1")
        val chapters = start<Icd>()
        assertEquals(4, chapters.rows(R.id.listViewICD).size)
        assertEquals("   II Neoplasms (C00-D48)", chapters.rows(R.id.listViewICD)[1])
        chapters.tap(R.id.listViewICD, 1)
        assertEquals(Icd1::class.java.name, chapters.startedActivity())

        // Lists the blocks under chapter II, the row tapped above.
        val blocks = start<Icd1>()
        assertEquals(listOf(" C15-C26 Malignant neoplasms of digestive organs",
            " C30-C39 Malignant neoplasms of respiratory and intrathoracic organs", " D10-D36 Benign neoplasms"),
            blocks.rows(R.id.listViewICD1))
        blocks.tap(R.id.listViewICD1, 1)
        assertEquals(Icd2::class.java.name, blocks.startedActivity())

        val codes = start<Icd2>()
        assertEquals(listOf("     C32 Malignant neoplasm of larynx", "     C34 Malignant neoplasm of bronchus and lung",
            "     C38 Malignant neoplasm of heart, mediastinum and pleura"), codes.rows(R.id.listViewICD1))
        codes.tap(R.id.listViewICD1, 1)
        assertEquals("     C34 Malignant neoplasm of bronchus and lung", lastToast())
        assertEquals("     C34 Malignant neoplasm of bronchus and lung", clipboardText())
    }

    @Test
    fun theSearchFindsTheCodesWhoseNameHoldsTheTermInTheUsersLanguage() {
        settings(clipboard = "0")
        val icd = start<Icd>()
        icd.type(R.id.SEEKinterval, "hepatitis")
        icd.click(R.id.SEEK_button)
        assertEquals(Icd3::class.java.name, icd.startedActivity())
        val found = start<Icd3>()
        assertEquals(listOf("     B15 Acute hepatitis A", "     B16 Acute hepatitis B", "     B17 Other acute viral hepatitis",
            "     B18 Chronic viral hepatitis"), found.rows(R.id.listViewICD1))
        found.tap(R.id.listViewICD1, 0)
        assertEquals("     B15 Acute hepatitis A", lastToast())
        // With clipboard "0", the tapped code is only shown, not copied.
        assertNull(clipboardText())

        val english = Locale.getDefault()
        Locale.setDefault(Locale("ru"))
        try {
            start<Icd>().apply { type(R.id.SEEKinterval, "гепатит"); click(R.id.SEEK_button) }
            assertEquals("     B15 Острый гепатит A", start<Icd3>().rows(R.id.listViewICD1)[0])
        } finally {
            // Restores the saved default locale even when an assertion fails, so later tests run
            // under it.
            Locale.setDefault(english)
        }
    }
}
