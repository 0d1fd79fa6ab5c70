package com.dalvarex

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ExpandableListView
import android.widget.Spinner
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/* Steps that the screen tests share: start a screen as the app does, fill it, click, read what it shows. */

val appContext: Context get() = RuntimeEnvironment.getApplication()

/** Sets the four settings as MainActivity reads them from dalvarex.ini: conventional units and clipboard copy off unless asked. */
fun settings(units: String = "0", clipboard: String = "0", clearHistory: String = "0", lang: String = "en") {
    AppState.instance.unitsFlag = units
    AppState.instance.clipboardFlag = clipboard
    AppState.instance.clearHistoryFlag = clearHistory
    AppState.instance.language = lang
}

inline fun <reified T : Activity> start(): T = Robolectric.buildActivity(T::class.java).setup().get()

fun idle() = shadowOf(Looper.getMainLooper()).idle()

fun Activity.type(id: Int, value: String) = findViewById<EditText>(id).setText(value)

fun Activity.click(id: Int) {
    findViewById<View>(id).performClick()
    idle()
}

fun Activity.select(id: Int, position: Int) {
    findViewById<Spinner>(id).setSelection(position)
    idle()
}

fun Activity.text(id: Int): String = findViewById<TextView>(id).text.toString()

fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

fun clipboardText(): String? =
    (appContext.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip?.getItemAt(0)?.text?.toString()

fun history(): String = File(appContext.filesDir, "result.txt").let { if (it.exists()) it.readText() else "" }

/** The activity that the screen asked to start last, or null. */
fun Activity.startedActivity(): String? = shadowOf(this).nextStartedActivity?.component?.className

/** Clicks item [child] of group [group] in MainActivity's list, as a tap does, and gives the class of the screen it started. */
fun MainActivity.clickItem(group: Int, child: Int): String? {
    val list = expandableListView
    val adapter = list.expandableListAdapter
    list.expandGroup(group)
    val flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child))
    list.performItemClick(adapter.getChildView(group, child, false, null, list), flat, adapter.getChildId(group, child))
    return startedActivity()
}

/** What MainActivity's list shows: each group title with its items. */
fun MainActivity.shownList(): List<Pair<String, List<String>>> = expandableListView.expandableListAdapter.let { a ->
    (0 until a.groupCount).map { g -> a.getGroup(g).toString() to (0 until a.getChildrenCount(g)).map { a.getChild(g, it).toString() } }
}
