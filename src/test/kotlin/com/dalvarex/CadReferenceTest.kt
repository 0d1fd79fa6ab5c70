/*
 * Checks that the Cad, Cad1 and Stress screens, which only show reference text, take their title
 * and the reference_text contents from the matching string resources.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CadReferenceTest {
    @Test
    fun referenceScreensShowTheirTitleAndText() {
        settings()
        for ((cls, title, text) in listOf(Triple(Cad::class.java, R.string.label3a, R.string.cad_text),
                Triple(Cad1::class.java, R.string.label3d, R.string.cad1_text), Triple(Stress::class.java, R.string.label3f, R.string.stress_text))) {
            // buildActivity takes a Class, so the three screens can be looped over as data.
            // setup() takes each one through creation to a resumed, visible state before the
            // checks run.
            val a = Robolectric.buildActivity(cls).setup().get()
            assertEquals(a.getString(title), a.title.toString())
            assertEquals(a.getString(text), a.text(R.id.reference_text))
        }
    }
}
