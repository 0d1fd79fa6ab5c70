/*
 * Checks that the Advice activity shows whatever title and text were stored in its static fields
 * before it starts.
 */
package com.dalvarex

import android.content.Intent
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AdviceTest {
    @Test
    fun showsTheTitleAndTextThatItsCallerSet() {
        // Set before the activity is built, so they are in place when it is created.
        Advice.adviceTitle = "CHA2DS2-VASc"
        Advice.adviceText = "Anticoagulation is advised."
        val advice = Robolectric.buildActivity(Advice::class.java, Intent(appContext, Advice::class.java)).setup().get()
        assertEquals("CHA2DS2-VASc", advice.title.toString())
        assertEquals("Anticoagulation is advised.", advice.text(R.id.advice_content))
    }
}
