/*
 * Robolectric tests for the start screen. A table of group and item label names, each item paired
 * with the screen class it opens, drives the list checks. In English the shown list must match the
 * table exactly. In Russian the groups must follow a separate order, and items are compared per
 * group after sorting. Other tests check that the settings file in the files directory is written
 * or read at start, that the options menu opens settings and about, and that Exit empties the
 * history only when the clear flag is 1.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File
import java.security.Permission

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /** The list in English order: each group's title label, then each item's label with the screen that it opens. */
    private val menu = """
        label6: label6f Bleed1, label60 Adp, label6g Miecg, label6a Grace, label6a1 miniGrace, label6b Acs1, label6d Cad2, label6c Acs2, label6e Cure1
        label13: label13a Cablation, label13m AthletesEcg, label13n Frequency, label13o Hr, label13e Wt
        label11: label11g Ablation, label11e Acoag, label11d Bleed2, label11h Afcvs, label11f AfAcs, label11b Warfarin1, label11c Af1, label11a Warfarin
        label1: label1a Charlson, label1d Ctp, label1e Meld, label1n Cin, label1c2 Ado, label1c1 Gold, label1k ComorbidCure, label1m Elixhauser, label1l Sof, label1h GerdQ, label1b1 Kfre, label1d1 Apri, label1a2 Menopause, label1o Stop, label1b Port, label1b2 Pneum, label1a1 PregWho, label1f Das, label1i Diabetes
        label3: label3e Hscore, label3h Dat, label3e1 Fhyperchol, label3a Cad, label3i Ncdr, label3k Smart1, label3b Risk2, label3c Risk1, label3d Cad1, label3f Stress, label3g Duke
        label4: label4g0 Aki, label4l ImproveBl, label4f Glasgow, label4i News, label4k Potassium, label4a0 Apache, label4a Icu2, label4b Icu1, label4c Bleed3, label4d Bleed4, label4e Inf, label4g3 Map, label4g1 Sepsis, label4h Smart, label4g2 Egsys
        label5: label5k Ang, label5a Norm, label5e Bmi, label5b Norm1, label5l Lvm, label5i Norm3, label5g Gfr, label5c Icd, label5p Leuk, label5d1 Lipid, label5f Pef, label5h Norm2, label5d Unit, label5a1 NormUrine
        label9: label9b Hf2, label9d GwtdHF, label9a Hf1, label9a1 Shfm, label9c Mwd6
        label7: label7a1 Ie, label7a2 Ie1, label7a3 IeTreat, label7a4 Iesurgery
        label2: label2a Device, label2c Device1, label2b Device2
        label8: label8c Nsqip, label8a Escore, label8b Surgery1
        label20: label20a AuditC, label20d Ciwa, label5a0 Alcohol, label20c Gad, label1g Hads, label20b Phq, label20e Smoke, label20f Pss
        label10: label10h Vtebleed, label10e Pe1, label10a Geneva, label10b Pe3, label10f Perc, label10g Herdoo, label10d1 Pe6, label10c Pe7improve, label10d Pe4
        label21: label21a StrokeMortality, label21b StrokeRecurrent, label21c StrokeRisk, label21f Nihss, label21e StrokeLysis, label21d Abcd
        label0: label0f Arvc, label0e Brugada, label0a Hcm, label0a1 Goldenberg, label0c1 Mfact, label0c Lqt, label0b1 Qtmean, label0b Qtc, label0d Sqt, label0g Scd
        label14: label14b Valve, label14c Valve1, label14d Valve2, label14e Valve3, label14a ValveSeverity    """.trimIndent().lines().map { line ->
        val (group, items) = line.split(": ")
        // Each line splits at ': ' into the group name and its items, and each item splits at
        // spaces. Destructuring keeps only the first two words, so the trailing spaces before the
        // closing quotes add empty words that are ignored.
        group to items.split(", ").map { it.split(" ").let { (label, screen) -> label to screen } }
    }
    /**
     * Group names in the order the Russian locale must show them.
     */
    private val russianGroupOrder = "label13 label14 label0 label5 label2 label21 label7 label3 label1 label4 label10 label6 label8 label20 label9 label11".split(" ")

    /**
     * Looks a string up by its resource name at run time and resolves it in the current locale,
     * which is how the Russian test gets translated titles. A name that is not found gives id 0,
     * and getString then throws.
     */
    private fun string(name: String) = appContext.getString(appContext.resources.getIdentifier(name, "string", appContext.packageName))

    /**
     * The settings file that the start screen writes or reads, in the app's files directory.
     */
    private val ini get() = File(appContext.filesDir, "dalvarex.ini")

    @Test
    fun theListShowsTheGroupsInEnglishOrderAndEveryItemOpensItsScreen() {
        val main = start<MainActivity>()
        // Group titles and item labels must match in order, both compared as displayed text.
        assertEquals(menu.map { (group, items) -> string(group) to items.map { string(it.first) } }, main.shownList())
        // Each click must open com.dalvarex plus the screen name. The label is the assertion
        // message, so a failure names the item that opened the wrong screen.
        menu.forEachIndexed { g, (_, items) ->
            items.forEachIndexed { c, (label, screen) -> assertEquals(label, "com.dalvarex.$screen", main.clickItem(g, c)) }
        }
    }

    @Test
    @Config(qualifiers = "ru")
    fun inRussianTheGroupsComeInTheRussianOrderAndEveryItemStillOpensItsScreen() {
        val main = start<MainActivity>()
        val shown = main.shownList()
        // Only the group order is compared strictly here.
        assertEquals(russianGroupOrder.map { string(it) }, shown.map { it.first })
        // Maps each translated item label back to its screen name. If two labels gave the same
        // text, associate would keep only the last.
        val screenOf = menu.flatMap { it.second }.associate { (label, screen) -> string(label) to screen }
        // Each shown group is matched to its table entry by translated title; first throws if no
        // entry matches.
        shown.forEachIndexed { g, (title, items) ->
            val english = menu.first { string(it.first) == title }.second
            // Items are sorted before comparing, since their order within a Russian group may
            // differ.
            assertEquals(english.map { string(it.first) }.sorted(), items.sorted())
            items.forEachIndexed { c, item -> assertEquals(item, "com.dalvarex." + screenOf[item], main.clickItem(g, c)) }
        }
    }

    @Test
    fun theStartCopiesOrReadsTheSettingsFileAndTheLicenceIsRefused() {
        // Every option is set and the language is Russian, yet after the first start the file
        // holds English with all flags at 0, and AppState.instance reports the same four values.
        settings(units = "1", clipboard = "1", clearHistory = "1", lang = "ru")
        start<MainActivity>()
        assertEquals("mylngloc=en\nmyunit=0\nmybuff=0\nmydelhist=0\n", ini.readText())
        assertEquals(listOf("en", "0", "0", "0"), AppState.instance.let { listOf(it.language, it.unitsFlag, it.clipboardFlag, it.clearHistoryFlag) })
        assertEquals("DONT ALLOW", lastToast())

        // The file is written without a final newline, and the next start must still read all four
        // flags as 1.
        ini.writeText("mylngloc=en\nmyunit=1\nmybuff=1\nmydelhist=1")
        start<MainActivity>()
        assertEquals(listOf("en", "1", "1", "1"), AppState.instance.let { listOf(it.language, it.unitsFlag, it.clipboardFlag, it.clearHistoryFlag) })
    }

    @Test
    fun theMenuOpensSettingsAndAboutAndExitEmptiesTheHistoryOnlyWhenThatIsSet() {
        val main = start<MainActivity>()
        // Each menu item must start its own activity: settings opens Preferences, about opens
        // About.
        shadowOf(main).clickMenuItem(R.id.settings)
        assertEquals(Preferences::class.java.name, main.startedActivity())
        shadowOf(main).clickMenuItem(R.id.about)
        assertEquals(About::class.java.name, main.startedActivity())

        // Runs once with clearing off and once with it on. Each pass rewrites the file before
        // saving a result and starting a new screen, so that start reads this pass's flag.
        for (clear in listOf("0", "1")) {
            ini.writeText("mylngloc=en\nmyunit=0\nmybuff=0\nmydelhist=$clear")
            MainActivity.saveResult("GRACE: 120", appContext)
            exit(start())
            // The flag value is the message. The history must be empty exactly when the flag is 1.
            assertEquals(clear, clear == "1", history().isEmpty())
        }
    }

    /** Chooses Exit, whose System.exit is stopped here so that the test goes on. */
    private fun exit(main: MainActivity) {
        // Keeps the current manager so that the finally block can restore it whatever the click
        // does.
        val before = System.getSecurityManager()
        System.setSecurityManager(object : SecurityManager() {
            // Allowing every permission check lets the test run on and lets the old manager be set
            // back.
            override fun checkPermission(perm: Permission) {}
            // Turns System.exit into a SecurityException that unwinds out of the menu click.
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            shadowOf(main).clickMenuItem(R.id.exit)
            // fail throws an AssertionError, which the SecurityException catch does not take, so
            // an Exit that returns fails the test.
            fail("Exit did not end the app")
        } catch (e: SecurityException) {
        } finally {
            System.setSecurityManager(before)
        }
    }
}
