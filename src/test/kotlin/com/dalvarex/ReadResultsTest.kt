/*
 * Saves two results through MainActivity.saveResult and opens ReadResults. Each entry must show as
 * a timestamp line of two-digit day and month, four-digit year and two-digit time parts, then the
 * result, then a blank line, in the order saved. The clipboard is filled only when the setting is
 * "1".
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ReadResultsTest {
    @Test
    fun savedResultsShowWithTheirDateAndAreCopiedOnlyWhenTheSettingIsOn() {
        settings(clipboard = "0")
        MainActivity.saveResult("CHA2DS2-VASc: 3", appContext)
        MainActivity.saveResult("HAS-BLED: 1", appContext)
        val shown = start<ReadResults>().text(R.id.result_content)
        assertTrue(shown, Regex("\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d\nCHA2DS2-VASc: 3\n\n\\d\\d\\.\\d\\d\\.\\d{4} \\d\\d:\\d\\d:\\d\\d\nHAS-BLED: 1\n\n").matches(shown))
        assertNull(clipboardText())

        settings(clipboard = "1")
        // The screen is started again with the setting on. The copied text must equal exactly what
        // was shown before; let discards the activity.
        assertEquals(shown, start<ReadResults>().let { clipboardText() })
    }
}
