/*
 * Starts Sepsis without a settings() call and checks that its title matches label4g1 and that the
 * reference text begins with the expected heading.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SepsisTest {
    @Test
    fun showsItsTitleAndText() {
        val a = start<Sepsis>()
        assertEquals(appContext.getString(R.string.label4g1), a.title.toString())
        assertTrue(a.text(R.id.reference_text).startsWith("Sepsis (Sepsis-3"))
    }
}
