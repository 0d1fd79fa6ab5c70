/*
 * Checks that four ReferenceScreen subclasses each show their expected title and their expected
 * text in reference_text.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AcsReferenceTest {
    @Test
    fun referenceScreensShowTheirTitleAndText() {
        listOf(Triple(Miecg::class.java, R.string.label6g, R.string.miecg_text),
                Triple(Cad2::class.java, R.string.label6d, R.string.cad2_text),
                Triple(Cablation::class.java, R.string.label13a, R.string.cablation_text),
                Triple(AthletesEcg::class.java, R.string.label13m, R.string.athletesecg_text)).forEach { (c, title, text) ->
            val s = Robolectric.buildActivity(c).setup().get()
            assertEquals(appContext.getString(title), s.title.toString())
            assertEquals(appContext.getString(text), s.text(R.id.reference_text))
        }
    }
}
