/*
 * Starts ComorbidCure and PregWho. For each, it checks that the title equals its string resource
 * and that the reference text is longer than 100 characters.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScoresReferenceTest {
    @Test
    fun referenceScreensShowTitleAndText() {
        settings()
        // Both activities are started before the loop, and each is paired with the id of its
        // expected title.
        listOf(start<ComorbidCure>() to R.string.label1k, start<PregWho>() to R.string.label1a1).forEach { (s, title) ->
            assertEquals(appContext.getString(title), s.title.toString())
            assertTrue(s.text(R.id.reference_text).length > 100)
        }
    }
}
