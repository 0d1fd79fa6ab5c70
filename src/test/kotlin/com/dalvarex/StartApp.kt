/*
 * Starts the launcher activity, prints its title and list, and can open one item by its exact
 * title before printing that screen's visible texts. Data passes from shownList, as group and
 * title pairs, to clickItem, which returns the class name to open; that activity is then built and
 * set up here. The screen last shown is drawn into a bitmap and written as PNG.
 */
package com.dalvarex

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The app's start in its host, Robolectric, as the README's start command runs it (its name keeps
 * it out of the test run): `mvn test -Dtest=StartApp [-Dopen="item title"]`. It starts the launcher
 * activity as a device does, prints what the list shows, opens the item with the given title through
 * the list and prints the screen that opened, and saves a picture of the screen shown to
 * target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // The !! throws if the package has no launch intent.
        val launch = appContext.packageManager.getLaunchIntentForPackage(appContext.packageName)!!
        // Building with the launch intent starts the main screen as a device launcher would.
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get() as MainActivity
        println("== ${main.title}")
        val list = main.shownList()
        list.forEach { (group, items) -> println(group); items.forEach { println("    $it") } }

        var shown: Activity = main
        val wanted = System.getProperty("open")
        if (!wanted.isNullOrEmpty()) {
            // The first group whose titles contain the exact string wins; a matching title in a
            // later group is never reached.
            val g = list.indexOfFirst { wanted in it.second }
            require(g >= 0) { "No item is titled \"$wanted\"" }
            @Suppress("UNCHECKED_CAST")
            val screen = Class.forName(main.clickItem(g, list[g].second.indexOf(wanted))!!) as Class<Activity>
            // The opened activity is built here from the returned name with an explicit Intent, so
            // it goes through the full setup.
            shown = Robolectric.buildActivity(screen, Intent(main, screen)).setup().get()
            println("== Opened ${screen.simpleName}: ${shown.title}")
            texts(shown.window.decorView).forEach { println("    $it") }
        }
        val view = shown.window.decorView
        // The size is that of the laid-out decor view; createBitmap throws if either side is zero.
        val picture = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(picture))
        // The path is relative to the working directory, so the target directory must already
        // exist for the stream to open.
        File("target/screen.png").outputStream().use { picture.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== Saved target/screen.png")
    }

    /**
     * Walks the tree depth-first and skips any view that is not VISIBLE, together with its
     * children. Every non-blank TextView counts, which includes buttons and edit fields.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
