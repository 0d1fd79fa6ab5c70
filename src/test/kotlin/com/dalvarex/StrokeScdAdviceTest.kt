package com.dalvarex

import android.app.Activity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StrokeScdAdviceTest {
    /** Each stroke and sudden-death screen's advice button opens Advice under the screen's title. */
    @Test
    fun adviceButtonsOpenAdviceWithTitleAndText() {
        settings()
        val screens = listOf<Pair<Class<out Activity>, Int>>(
            StrokeMortality::class.java to R.id.STROKMORT1_button, StrokeRecurrent::class.java to R.id.STROKERCURR1_button,
            StrokeRisk::class.java to R.id.STROKRISK1_button, Nihss::class.java to R.id.NIHSS1_button,
            StrokeLysis::class.java to R.id.STROKELYSIS1_button, Abcd::class.java to R.id.ABCD1_button,
            Arvc::class.java to R.id.ARVC1_button, Brugada::class.java to R.id.BRUG1_button, Hcm::class.java to R.id.HCM1_button,
            Goldenberg::class.java to R.id.ISC1_button, Mfact::class.java to R.id.mf1_button, Lqt::class.java to R.id.LQT1_button,
            Qtmean::class.java to R.id.qtmn1_button, Qtc::class.java to R.id.qt1_button, Sqt::class.java to R.id.SQT1_button,
            Scd::class.java to R.id.SCD1_button)
        for ((cls, button) in screens) {
            Advice.adviceTitle = ""
            Advice.adviceText = ""
            val a = Robolectric.buildActivity(cls).setup().get()
            a.click(button)
            assertEquals(cls.simpleName, Advice::class.java.name, a.startedActivity())
            assertEquals(cls.simpleName, a.title.toString(), Advice.adviceTitle)
            assertTrue(cls.simpleName, Advice.adviceText!!.length > 100)
        }
    }
}
