/*
 * Drives the Preferences screen under Robolectric and checks two things: the flags held on
 * AppState.instance, and the key=value lines written to dalvarex.ini in the app's files directory.
 * Each test starts from settings(), builds or starts the screen, clicks views by id and then reads
 * the state back. The file is compared only after the activity has been paused, stopped and
 * destroyed, so the write is expected when the screen is left. The last test writes the file
 * itself and checks which screen each list item launches.
 */
package com.dalvarex

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PreferencesTest {
    /**
     * This is a getter rather than a stored value, so the File is rebuilt from appContext.filesDir
     * each time it is read.
     */
    private val ini get() = File(appContext.filesDir, "dalvarex.ini")

    @Test
    fun eachCheckBoxSetsItsValueAndLeavingWritesThemToTheFile() {
        settings()
        val screen = Robolectric.buildActivity(Preferences::class.java).setup()
        screen.get().click(R.id.checkbox_unit)
        screen.get().click(R.id.checkbox_buff)
        assertEquals("1", AppState.instance.unitsFlag)
        assertEquals("1", AppState.instance.clipboardFlag)
        assertEquals("0", AppState.instance.clearHistoryFlag)
        // checkbox_unit is clicked a second time, so the file ends with myunit=0 while mybuff and
        // mydelhist are 1. Each click flips a flag between "1" and "0".
        screen.get().click(R.id.checkbox_delhyst)
        screen.get().click(R.id.checkbox_unit)
        screen.pause().stop().destroy()
        assertEquals("mylngloc=en\nmyunit=0\nmybuff=1\nmydelhist=1", ini.readText())
    }

    @Test
    fun theLanguageSwitchStoresTheOtherLanguage() {
        settings(lang = "en")
        val screen = Robolectric.buildActivity(Preferences::class.java).setup()
        assertEquals("Language: English", screen.get().text(R.id.Lang_value))
        screen.get().click(R.id.Lang_value)
        // One click moves from en to ru, and the label and the stored line follow. The switch
        // stores the other of the two languages.
        assertEquals("ru", AppState.instance.language)
        assertEquals("Language: Русский", screen.get().text(R.id.Lang_value))
        screen.pause().stop().destroy()
        assertEquals("mylngloc=ru\nmyunit=0\nmybuff=0\nmydelhist=0", ini.readText())
    }

    @Test
    fun theSettingsFileShowsInAdviceAndTheOtherItemsOpenTheirScreens() {
        settings()
        // The file is written before the screen starts, and Advice must show it character for
        // character. The settings item therefore opens the raw file contents.
        ini.writeText("mylngloc=en\nmyunit=1\nmybuff=0\nmydelhist=0")
        val screen = start<Preferences>()
        screen.click(R.id.File_value)
        assertEquals(Advice::class.java.name, screen.startedActivity())
        assertEquals("Settings", Advice.adviceTitle)
        assertEquals("mylngloc=en\nmyunit=1\nmybuff=0\nmydelhist=0", Advice.adviceText)
        // Each pair is a list item id and the activity class its click must launch, compared by
        // class name.
        for ((id, opened) in listOf(R.id.Hyst_value to ReadResults::class, R.id.Auth_value to Author::class,
                R.id.Prog_value to About::class, R.id.Dev_value to History::class)) {
            screen.click(id)
            assertEquals(opened.java.name, screen.startedActivity())
        }
    }
}
