/*
 * Robolectric test that opens each of six reference screens in turn. For each it checks that the
 * title is the expected label and that the reference text runs to more than five lines.
 */
package com.dalvarex

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LabReferenceTest {
    @Test
    fun eachReferenceScreenShowsItsTitleAndText() {
        // Pairs each screen class with the string resource its title must match.
        val screens = listOf(Ang::class.java to R.string.label5k, Norm::class.java to R.string.label5a,
            Norm1::class.java to R.string.label5b, Norm2::class.java to R.string.label5h,
            Norm3::class.java to R.string.label5i, NormUrine::class.java to R.string.label5a1)
        for ((screen, label) in screens) {
            // Builds each activity directly with setup, taking it through create, start and
            // resume, instead of using the start helper.
            val a: Activity = Robolectric.buildActivity(screen).setup().get()
            assertEquals(appContext.getString(label), a.title.toString())
            assertTrue(a.text(R.id.reference_text).lines().size > 5)
        }
    }
}
