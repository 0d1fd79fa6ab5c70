/*
 * Runs the launch screen: an expandable list of 16 groups whose child rows each start a separate
 * activity, plus an options menu for settings, about and exit. onCreate first makes sure
 * dalvarex.ini exists in internal storage, copying it from assets if not. It joins the file's
 * lines with spaces and reads three single-character flags at fixed offsets into
 * AppState.instance, then starts a license check and builds the list. Group titles, child lists
 * and the onChildClick mapping are each chosen by whether the default locale's language is ru, and
 * all three must keep the same order. saveResult appends timestamped entries to result.txt, which
 * the exit item empties when clearHistoryFlag is 1.
 */
package com.dalvarex

import android.app.ExpandableListActivity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ExpandableListView
import android.widget.ExpandableListView.OnChildClickListener
import android.widget.Toast
import com.google.android.vending.licensing.AESObfuscator
import com.google.android.vending.licensing.LicenseChecker
import com.google.android.vending.licensing.LicenseCheckerCallback
import com.google.android.vending.licensing.l
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

/**
 * Acts as its own child-click listener, so onCreate can register this instance directly on the
 * expandable list.
 */
class MainActivity : ExpandableListActivity(), OnChildClickListener {
    /**
     * Group headings in display order; the index of each title is the groupPosition that
     * onChildClick receives for that group.
     */
    private val groupTitles = ArrayList<String>()
    /**
     * One ArrayList<String> per group, added in the same order as groupTitles, so childItems[i]
     * holds the rows shown under groupTitles[i]; both lists are filled only once, in onCreate,
     * before the adapter is created.
     */
    private val childItems = ArrayList<Any>()

    /**
     * Receives the outcome of licenseChecker.checkAccess and reports it with showToast. The answer
     * can arrive after the user has left the screen, so each handler first checks isFinishing and
     * shows nothing once the activity is closing.
     */
    private inner class LicenseCallback : LicenseCheckerCallback {
        // Shows a centered short toast with the text Allow, unless the activity is finishing.
        override fun a(policyReason: Int) {
            if (isFinishing) {
                return
            }
            showToast("Allow")
        }

        // Shows a toast built from the format call below, unless the activity is finishing.
        override fun b(errorCode: Int) {
            if (isFinishing) {
                return
            }
            val result = String.format("ERROR", errorCode)
            showToast(result)
        }

        // Shows a centered short toast with the text DONT ALLOW, unless the activity is finishing.
        override fun c(policyReason: Int) {
            if (isFinishing) {
                return
            }
            showToast("DONT ALLOW")
        }
    }

    /**
     * Both fields stay null until onCreate assigns them; checkLicense and onDestroy dereference
     * them with !!, so they rely on onCreate having got past the LicenseChecker construction.
     */
    private var licenseCallback: LicenseCheckerCallback? = null
    private var licenseChecker: LicenseChecker? = null
    /**
     * Fills groupTitles in one of two fixed orders, chosen by the default locale at call time.
     * Each order holds the same 16 resources; only the positions differ, and those positions must
     * match both the child lists added by populateChildItems and the group branches in
     * onChildClick. Calling it twice would append a second set of 16 titles, since the list is
     * never cleared.
     */
    fun populateGroupTitles() {
        val currentLocale = Locale.getDefault()
        // Russian order: label13 first and label11 last; for example label2 sits at index 4 here,
        // which is the group onChildClick handles as groupPosition 4 in this locale.
        if (currentLocale.language == "ru") { // русский язык
            groupTitles.add(getString(R.string.label13))
            groupTitles.add(getString(R.string.label14))
            groupTitles.add(getString(R.string.label0))
            groupTitles.add(getString(R.string.label5))
            groupTitles.add(getString(R.string.label2))
            groupTitles.add(getString(R.string.label21))
            groupTitles.add(getString(R.string.label7))
            groupTitles.add(getString(R.string.label3))
            groupTitles.add(getString(R.string.label1))
            groupTitles.add(getString(R.string.label4))
            groupTitles.add(getString(R.string.label10))
            groupTitles.add(getString(R.string.label6))
            groupTitles.add(getString(R.string.label8))
            groupTitles.add(getString(R.string.label20))
            groupTitles.add(getString(R.string.label9))
            groupTitles.add(getString(R.string.label11))
        } else {
            // Order for every other language: label6 first and label14 last, so label2 moves to
            // index 9 and label13 to index 1, and onChildClick's non-Russian branch uses exactly
            // these indexes.
            groupTitles.add(getString(R.string.label6))
            groupTitles.add(getString(R.string.label13))
            groupTitles.add(getString(R.string.label11))
            groupTitles.add(getString(R.string.label1))
            groupTitles.add(getString(R.string.label3))
            groupTitles.add(getString(R.string.label4))
            groupTitles.add(getString(R.string.label5))
            groupTitles.add(getString(R.string.label9))
            groupTitles.add(getString(R.string.label7))
            groupTitles.add(getString(R.string.label2))
            groupTitles.add(getString(R.string.label8))
            groupTitles.add(getString(R.string.label20))
            groupTitles.add(getString(R.string.label10))
            groupTitles.add(getString(R.string.label21))
            groupTitles.add(getString(R.string.label0))
            groupTitles.add(getString(R.string.label14))
        }
    }

    /**
     * Builds one child list per group, in the same group order populateGroupTitles produced for
     * the same locale check, and appends each to childItems. Within a group the order of resources
     * decides which childPosition each row gets, and onChildClick's branch for that position must
     * name the activity belonging to that resource. Like the titles, nothing is cleared first, so
     * a second call would append 16 more lists.
     */
    fun populateChildItems() {
        val currentLocale = Locale.getDefault()
        if (currentLocale.language == "ru") { // русский язык
            // First Russian group, label13: five rows, matching group 0 in populateGroupTitles.
            var child = ArrayList<String>()
            child.add(getString(R.string.label13a))
            child.add(getString(R.string.label13n))
            child.add(getString(R.string.label13o))
            child.add(getString(R.string.label13e))
            child.add(getString(R.string.label13m))
            childItems.add(child)
            // A new list is created for each group instead of clearing the old one, because
            // childItems keeps a reference to every list already added; clearing and refilling the
            // same object would change groups that were already stored.
            child = ArrayList()
            child.add(getString(R.string.label14a))
            child.add(getString(R.string.label14b))
            child.add(getString(R.string.label14c))
            child.add(getString(R.string.label14d))
            child.add(getString(R.string.label14e))
            childItems.add(child)
            child = ArrayList()
            // label0 group: ten rows, with label0f first and label0b1 last; onChildClick's Russian
            // group 2 has exactly ten branches in this order.
            child.add(getString(R.string.label0f))
            child.add(getString(R.string.label0g))
            child.add(getString(R.string.label0a))
            child.add(getString(R.string.label0a1))
            child.add(getString(R.string.label0e))
            child.add(getString(R.string.label0d))
            child.add(getString(R.string.label0c1))
            child.add(getString(R.string.label0c))
            child.add(getString(R.string.label0b))
            child.add(getString(R.string.label0b1))
            childItems.add(child)
            child = ArrayList()
            // label5 group: fourteen rows, the same count as the fourteen branches of
            // onChildClick's Russian group 3.
            child.add(getString(R.string.label5a))
            child.add(getString(R.string.label5a1))
            child.add(getString(R.string.label5b))
            child.add(getString(R.string.label5g))
            child.add(getString(R.string.label5d))
            child.add(getString(R.string.label5p))
            child.add(getString(R.string.label5d1))
            child.add(getString(R.string.label5e))
            child.add(getString(R.string.label5c))
            child.add(getString(R.string.label5k))
            child.add(getString(R.string.label5f))
            child.add(getString(R.string.label5h))
            child.add(getString(R.string.label5l))
            child.add(getString(R.string.label5i))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label2a))
            child.add(getString(R.string.label2b))
            child.add(getString(R.string.label2c))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label21b))
            child.add(getString(R.string.label21a))
            child.add(getString(R.string.label21c))
            child.add(getString(R.string.label21d))
            child.add(getString(R.string.label21e))
            child.add(getString(R.string.label21f))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label7a1))
            child.add(getString(R.string.label7a2))
            child.add(getString(R.string.label7a3))
            child.add(getString(R.string.label7a4))
            childItems.add(child)
            child = ArrayList()
            // label3 group: eleven rows starting with label3h, which onChildClick opens as Dat at
            // childPosition 0.
            child.add(getString(R.string.label3h))
            child.add(getString(R.string.label3a))
            child.add(getString(R.string.label3b))
            child.add(getString(R.string.label3k))
            child.add(getString(R.string.label3c))
            child.add(getString(R.string.label3d))
            child.add(getString(R.string.label3i))
            child.add(getString(R.string.label3e))
            child.add(getString(R.string.label3e1))
            child.add(getString(R.string.label3f))
            child.add(getString(R.string.label3g))
            childItems.add(child)
            child = ArrayList()
            // label1 group: nineteen rows, the longest list, matched by nineteen branches in
            // onChildClick's Russian group 8.
            child.add(getString(R.string.label1a1))
            child.add(getString(R.string.label1k))
            child.add(getString(R.string.label1h))
            child.add(getString(R.string.label1i))
            child.add(getString(R.string.label1a))
            child.add(getString(R.string.label1m))
            child.add(getString(R.string.label1n))
            child.add(getString(R.string.label1a2))
            child.add(getString(R.string.label1o))
            child.add(getString(R.string.label1b))
            child.add(getString(R.string.label1b2))
            child.add(getString(R.string.label1b1))
            child.add(getString(R.string.label1f))
            child.add(getString(R.string.label1l))
            child.add(getString(R.string.label1d1))
            child.add(getString(R.string.label1c2))
            child.add(getString(R.string.label1c1))
            child.add(getString(R.string.label1d))
            child.add(getString(R.string.label1e))
            childItems.add(child)
            child = ArrayList()
            // label4 group: fifteen rows; position 9 holds label4g0, which opens Aki.
            child.add(getString(R.string.label4a0))
            child.add(getString(R.string.label4a))
            child.add(getString(R.string.label4b))
            child.add(getString(R.string.label4c))
            child.add(getString(R.string.label4d))
            child.add(getString(R.string.label4e))
            child.add(getString(R.string.label4l))
            child.add(getString(R.string.label4f))
            child.add(getString(R.string.label4g2))
            child.add(getString(R.string.label4g0))
            child.add(getString(R.string.label4i))
            child.add(getString(R.string.label4g1))
            child.add(getString(R.string.label4g3))
            child.add(getString(R.string.label4h))
            child.add(getString(R.string.label4k))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label10f))
            child.add(getString(R.string.label10h))
            child.add(getString(R.string.label10a))
            child.add(getString(R.string.label10e))
            child.add(getString(R.string.label10b))
            child.add(getString(R.string.label10g))
            child.add(getString(R.string.label10d1))
            child.add(getString(R.string.label10c))
            child.add(getString(R.string.label10d))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label60))
            child.add(getString(R.string.label6a))
            child.add(getString(R.string.label6a1))
            child.add(getString(R.string.label6b))
            child.add(getString(R.string.label6c))
            child.add(getString(R.string.label6d))
            child.add(getString(R.string.label6f))
            child.add(getString(R.string.label6e))
            child.add(getString(R.string.label6g))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label8c))
            child.add(getString(R.string.label8a))
            child.add(getString(R.string.label8b))
            childItems.add(child)
            child = ArrayList()
            // The label20 group also carries label5a0 and label1g at positions 2 and 3 despite
            // their prefixes; onChildClick opens Alcohol and Hads for them.
            child.add(getString(R.string.label20d))
            child.add(getString(R.string.label20a))
            child.add(getString(R.string.label5a0))
            child.add(getString(R.string.label1g))
            child.add(getString(R.string.label20b))
            child.add(getString(R.string.label20e))
            child.add(getString(R.string.label20f))
            child.add(getString(R.string.label20c))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label9a))
            child.add(getString(R.string.label9a1))
            child.add(getString(R.string.label9b))
            child.add(getString(R.string.label9d))
            child.add(getString(R.string.label9c))
            childItems.add(child)
            child = ArrayList()
            // Last Russian group, label11, whose eight rows end with label11d at position 7, which
            // opens Bleed2.
            child.add(getString(R.string.label11g))
            child.add(getString(R.string.label11e))
            child.add(getString(R.string.label11a))
            child.add(getString(R.string.label11f))
            child.add(getString(R.string.label11h))
            child.add(getString(R.string.label11b))
            child.add(getString(R.string.label11c))
            child.add(getString(R.string.label11d))
            childItems.add(child)
        } else {
            // Non-Russian order starts with the label6 group; label6f is first here, so
            // childPosition 0 of group 0 opens Bleed1, the same screen label6f opens as child 6 in
            // the Russian group 11.
            var child = ArrayList<String>()
            child.add(getString(R.string.label6f))
            child.add(getString(R.string.label60))
            child.add(getString(R.string.label6g))
            child.add(getString(R.string.label6a))
            child.add(getString(R.string.label6a1))
            child.add(getString(R.string.label6b))
            child.add(getString(R.string.label6d))
            child.add(getString(R.string.label6c))
            child.add(getString(R.string.label6e))
            childItems.add(child)
            child = ArrayList()
            // label13 rows in this locale put label13m second, moving it from position 4 to
            // position 1.
            child.add(getString(R.string.label13a))
            child.add(getString(R.string.label13m))
            child.add(getString(R.string.label13n))
            child.add(getString(R.string.label13o))
            child.add(getString(R.string.label13e))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label11g))
            child.add(getString(R.string.label11e))
            child.add(getString(R.string.label11d))
            child.add(getString(R.string.label11h))
            child.add(getString(R.string.label11f))
            child.add(getString(R.string.label11b))
            child.add(getString(R.string.label11c))
            child.add(getString(R.string.label11a))
            childItems.add(child)
            child = ArrayList()
            // label1 rows: the same nineteen resources as the Russian list, reordered with label1a
            // first and label1i last.
            child.add(getString(R.string.label1a))
            child.add(getString(R.string.label1d))
            child.add(getString(R.string.label1e))
            child.add(getString(R.string.label1n))
            child.add(getString(R.string.label1c2))
            child.add(getString(R.string.label1c1))
            child.add(getString(R.string.label1k))
            child.add(getString(R.string.label1m))
            child.add(getString(R.string.label1l))
            child.add(getString(R.string.label1h))
            child.add(getString(R.string.label1b1))
            child.add(getString(R.string.label1d1))
            child.add(getString(R.string.label1a2))
            child.add(getString(R.string.label1o))
            child.add(getString(R.string.label1b))
            child.add(getString(R.string.label1b2))
            child.add(getString(R.string.label1a1))
            child.add(getString(R.string.label1f))
            child.add(getString(R.string.label1i))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label3e))
            child.add(getString(R.string.label3h))
            child.add(getString(R.string.label3e1))
            child.add(getString(R.string.label3a))
            child.add(getString(R.string.label3i))
            child.add(getString(R.string.label3k))
            child.add(getString(R.string.label3b))
            child.add(getString(R.string.label3c))
            child.add(getString(R.string.label3d))
            child.add(getString(R.string.label3f))
            child.add(getString(R.string.label3g))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label4g0))
            child.add(getString(R.string.label4l))
            child.add(getString(R.string.label4f))
            child.add(getString(R.string.label4i))
            child.add(getString(R.string.label4k))
            child.add(getString(R.string.label4a0))
            child.add(getString(R.string.label4a))
            child.add(getString(R.string.label4b))
            child.add(getString(R.string.label4c))
            child.add(getString(R.string.label4d))
            child.add(getString(R.string.label4e))
            child.add(getString(R.string.label4g3))
            child.add(getString(R.string.label4g1))
            child.add(getString(R.string.label4h))
            child.add(getString(R.string.label4g2))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label5k))
            child.add(getString(R.string.label5a))
            child.add(getString(R.string.label5e))
            child.add(getString(R.string.label5b))
            child.add(getString(R.string.label5l))
            child.add(getString(R.string.label5i))
            child.add(getString(R.string.label5g))
            child.add(getString(R.string.label5c))
            child.add(getString(R.string.label5p))
            child.add(getString(R.string.label5d1))
            child.add(getString(R.string.label5f))
            child.add(getString(R.string.label5h))
            child.add(getString(R.string.label5d))
            child.add(getString(R.string.label5a1))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label9b))
            child.add(getString(R.string.label9d))
            child.add(getString(R.string.label9a))
            child.add(getString(R.string.label9a1))
            child.add(getString(R.string.label9c))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label7a1))
            child.add(getString(R.string.label7a2))
            child.add(getString(R.string.label7a3))
            child.add(getString(R.string.label7a4))
            childItems.add(child)
            child = ArrayList()
            // label2 rows are ordered label2a, label2c, label2b here, which is why onChildClick's
            // group 9 sends position 1 to Device1 and position 2 to Device2.
            child.add(getString(R.string.label2a))
            child.add(getString(R.string.label2c))
            child.add(getString(R.string.label2b))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label8c))
            child.add(getString(R.string.label8a))
            child.add(getString(R.string.label8b))
            childItems.add(child)
            child = ArrayList()
            // label20 group in this locale: label5a0 stays at position 2, while label1g moves to
            // position 4.
            child.add(getString(R.string.label20a))
            child.add(getString(R.string.label20d))
            child.add(getString(R.string.label5a0))
            child.add(getString(R.string.label20c))
            child.add(getString(R.string.label1g))
            child.add(getString(R.string.label20b))
            child.add(getString(R.string.label20e))
            child.add(getString(R.string.label20f))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label10h))
            child.add(getString(R.string.label10e))
            child.add(getString(R.string.label10a))
            child.add(getString(R.string.label10b))
            child.add(getString(R.string.label10f))
            child.add(getString(R.string.label10g))
            child.add(getString(R.string.label10d1))
            child.add(getString(R.string.label10c))
            child.add(getString(R.string.label10d))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label21a))
            child.add(getString(R.string.label21b))
            child.add(getString(R.string.label21c))
            child.add(getString(R.string.label21f))
            child.add(getString(R.string.label21e))
            child.add(getString(R.string.label21d))
            childItems.add(child)
            child = ArrayList()
            child.add(getString(R.string.label0f))
            child.add(getString(R.string.label0e))
            child.add(getString(R.string.label0a))
            child.add(getString(R.string.label0a1))
            child.add(getString(R.string.label0c1))
            child.add(getString(R.string.label0c))
            child.add(getString(R.string.label0b1))
            child.add(getString(R.string.label0b))
            child.add(getString(R.string.label0d))
            child.add(getString(R.string.label0g))
            childItems.add(child)
            child = ArrayList()
            // Last group, label14, with label14a moved to the end at position 4; onChildClick
            // reaches it through the else branch of group 15.
            child.add(getString(R.string.label14b))
            child.add(getString(R.string.label14c))
            child.add(getString(R.string.label14d))
            child.add(getString(R.string.label14e))
            child.add(getString(R.string.label14a))
            childItems.add(child)
        }
    }

    /**
     * Shows a short toast centered on screen with no offset; used only by the license callback
     * handlers.
     */
    private fun showToast(text: String) {
        val toast = Toast.makeText(this, text, Toast.LENGTH_SHORT)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
    }

    /**
     * Order matters here: the config file must exist before it is read, the flags are read before
     * the license check and list setup, and both populate methods must run before the adapter is
     * built from their lists.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ctx = applicationContext
        // Path of the working copy inside the app's private files directory; the same path is
        // opened again below for reading.
        val file = File(ctx.filesDir.path + "/dalvarex.ini")
        if (!file.exists()) { //загрузка из ассетов файла конфигурации dalvarex.ini
            try {
                // First launch, or after the file was removed: the bundled asset is copied byte
                // for byte into filesDir.
                val ins = ctx.getAssets().open("dalvarex.ini")
                val os = FileOutputStream(file)
                // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the
                // loop, so an asset of any size is copied completely.
                val buffer = ByteArray(1024)
                var len = ins.read(buffer)
                while (len > 0) {
                    os.write(buffer, 0, len)
                    len = ins.read(buffer)
                }
                // Flushing and closing the output before the read below makes sure the file on
                // disk holds the whole copy when it is opened again.
                os.flush()
                os.close()
                ins.close()
            } catch (e: IOException) {
                // A failed copy is only printed; onCreate continues to the read below with
                // whatever file exists.
                e.printStackTrace()
            }
        }
        // Collects the whole file as one line of text, used only to pick characters at fixed
        // offsets.
        val stringBuilder = StringBuilder()
        // forEachLine reads the file as UTF-8, strips line terminators and passes each line to
        // LineCollector, which appends the line and one space; for lines ab and cd the builder
        // holds "ab cd ".
        File(ctx.filesDir.path + "/dalvarex.ini").forEachLine(action = LineCollector(stringBuilder))
        // Removes the space added after the last line, so "ab cd " becomes "ab cd". An empty file
        // leaves length 0, and deleteCharAt(-1) then throws StringIndexOutOfBoundsException.
        stringBuilder.deleteCharAt(stringBuilder.length - 1)
        // The offsets below count characters of this joined text, including the single space that
        // replaces each line break, so adding or removing a character on an earlier line in
        // dalvarex.ini shifts every flag.
        val content = stringBuilder.toString()
        // значения настроек берутся из фиксированных позиций файла конфигурации
        val defaultUnitsFlag = content.substring(19, 20)
        // Each substring(n, n + 1) returns the single character at index n: 19, 28 and 40 give the
        // units, clipboard and clear-history flags. The text must be at least 41 characters long,
        // or the last call throws StringIndexOutOfBoundsException.
        val defaultClipboardFlag = content.substring(28, 29)
        val defaultClearHistoryFlag = content.substring(40, 41)
        // The language value comes from the mylocale string resource, so it follows the resource
        // set the system selected rather than Locale.getDefault() directly.
        val defaultLanguage = getString(R.string.mylocale)
        // These four values are overwritten from the file and resources on every onCreate;
        // onOptionsItemSelected later compares clearHistoryFlag with "1".
        AppState.instance.unitsFlag = defaultUnitsFlag
        AppState.instance.clipboardFlag = defaultClipboardFlag
        AppState.instance.clearHistoryFlag = defaultClearHistoryFlag
        AppState.instance.language = defaultLanguage
        // соль для AESObfuscator (заполнитель)
        val salt = byteArrayOf(0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0)
        val deviceId = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
        // The callback is stored before the checker so checkLicense can pass a ready listener.
        licenseCallback = LicenseCallback()
        // The checker is bound to this activity as its context; onDestroy must release it before
        // the activity goes away.
        licenseChecker = LicenseChecker(
            this@MainActivity,
            l(
                this@MainActivity, AESObfuscator(
                    salt, packageName,
                    deviceId
                )
            ), "YOUR_BASE64_PUBLIC_KEY"
        )

        // Runs before the list is built; the result arrives through LicenseCallback and only
        // produces a toast, so the list is shown whatever the outcome.
        checkLicense()

        // узнаем текущий язык и в зависимости от него создаем вывод списка наименований меню
        val elv = expandableListView
        // The list comes from ExpandableListActivity; it is styled with a 2-pixel divider.
        elv.dividerHeight = 2
        elv
            .setGroupIndicator(null)
        // Passing null to setGroupIndicator removes the default expand arrow, and the vertical
        // scroll bar is hidden as well.
        elv.isClickable = true
        elv.setVerticalScrollBarEnabled(false)
        // узнаем текущий язык
        populateGroupTitles()
        // заполняем дочерние элементы
        populateChildItems()
        // The adapter receives the two lists after both populate calls have filled them, so group
        // i and childItems[i] line up when the list is first drawn.
        val adapter: ExpandableAdapter =
            ExpandableAdapter(
                groupTitles,
                childItems
            )
        // attach receives the system LayoutInflater and this activity before the adapter is set on
        // the list.
        adapter.attach(
            getSystemService(
                LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater, this
        )
        // expandableListView and elv refer to the same view, so the adapter and the child-click
        // listener below end up on one list.
        expandableListView.setAdapter(adapter)
        // Child taps are routed to onChildClick, which this class implements.
        elv.setOnChildClickListener(this)
        // The title comes from the app_name resource and is set after the list setup.
        title = resources.getString(R.string.app_name)
    }

    /**
     * Requires onCreate to have assigned licenseChecker; the !! throws NullPointerException if it
     * is still null.
     */
    private fun checkLicense() {
        licenseChecker!!.checkAccess(licenseCallback)
    }

    /**
     * Releases the license checker when the activity is destroyed; like checkLicense, the !!
     * relies on onCreate having assigned it.
     */
    override fun onDestroy() {
        super.onDestroy()
        licenseChecker!!.onDestroy()
    }

    /**
     * Inflates R.menu.main into the options menu; returning true lets the menu be shown.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        super.onCreateOptionsMenu(menu)
        val inflater = menuInflater
        inflater.inflate(R.menu.main, menu)
        return true
    }

    /**
     * Handles the three ids from R.menu.main and passes any other item to the superclass. The
     * Intent for Preferences is built before the id is checked, so it is created on every call but
     * only used for the settings item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val it = Intent()
        it.setClass(this, Preferences::class.java)
        return when (item.itemId) {
            // Opens the Preferences screen and reports the item as handled.
            R.id.settings -> {
                startActivity(it)
                true
            }
            // Exit path: optionally empties the results file, finishes the task, then ends the
            // process.
            R.id.exit -> {
                val ctx = applicationContext
                // Only the exact string "1" read from dalvarex.ini at offset 40 enables clearing;
                // any other character keeps result.txt.
                if (AppState.instance.clearHistoryFlag == "1") {
                    try {
                        // MODE_PRIVATE without append truncates result.txt to zero length, and
                        // nothing is written before close, so the file saveResult appends to is
                        // left empty.
                        val writer = BufferedWriter(OutputStreamWriter(ctx.openFileOutput("result.txt", Context.MODE_PRIVATE)))
                        writer.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                    }
                }
                // для разных версий нужно  вызывать разные методы
                if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
                    // API 19 and 20 use finishAffinity; from API 21 finishAndRemoveTask also takes
                    // the task off the recent-apps list; below API 19 neither branch runs and only
                    // System.exit below applies.
                    finishAffinity()
                } else if (Build.VERSION.SDK_INT >= 21) {
                    finishAndRemoveTask()
                }
                // Ends the process with status 0 right after finishing, whatever the API level.
                System.exit(0)
                true
            }
            // Opens the About screen and reports the item as handled.
            R.id.about -> {
                startActivity(Intent(this, About::class.java))
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Maps a tap on a child row to an activity by its group and child index. The mapping is picked
     * by the same ru check the populate methods use, and the three checks each read
     * Locale.getDefault() separately, so they agree only while the default locale stays the same
     * between list setup and the tap. Every path returns true, so each child tap counts as handled
     * even when no branch matches and nothing starts.
     */
    override fun onChildClick(
        parent: ExpandableListView,
        v: View,
        groupPosition: Int,
        childPosition: Int,
        id: Long
    ): Boolean {
        val currentLocale = Locale.getDefault()
        // Checked group by group, each child resource opens the same activity in both locales:
        // label13m is Russian group 0 child 4 and otherwise group 1 child 1, and both open
        // AthletesEcg. Reordering a child list therefore means changing the branches for that
        // group in the same locale.
        if (currentLocale.language == "ru") { // русский язык
            when (groupPosition) {
                // Group 0 is label13, listed label13a, label13n, label13o, label13e, label13m, so
                // child 0 (label13a) opens Cablation and child 4 (label13m) opens AthletesEcg. A
                // position above 4 matches no branch and falls through to the closing return.
                0 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Cablation::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Frequency::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Hr::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Wt::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, AthletesEcg::class.java))
                        return true
                    }
                }
                // Group 1 is label14 in order label14a to label14e, so child 0 (label14a) opens
                // ValveSeverity and children 1 to 4 open Valve, Valve1, Valve2 and Valve3; in the
                // other locale label14a is last and is caught by an else branch instead.
                1 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, ValveSeverity::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Valve::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Valve1::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Valve2::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Valve3::class.java))
                        return true
                    }
                }
                // Group 2 is label0 with ten children starting label0f, label0g, label0a. Child 1
                // is label0g and opens Scd, while the other locale lists label0g tenth and reaches
                // Scd with child 9.
                2 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Arvc::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Scd::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Hcm::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Goldenberg::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Brugada::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Sqt::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Mfact::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Lqt::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Qtc::class.java))
                        return true
                    }
                    9 -> {
                        startActivity(Intent(this@MainActivity, Qtmean::class.java))
                        return true
                    }
                }
                // Group 3 is label5 with fourteen children; child 9 is label5k and opens Ang,
                // which the non-Russian group 6 lists first. A reorder in one branch needs the
                // same reorder in its child list.
                3 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Norm::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, NormUrine::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Norm1::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Gfr::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Unit::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Leuk::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Lipid::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Bmi::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Icd::class.java))
                        return true
                    }
                    9 -> {
                        startActivity(Intent(this@MainActivity, Ang::class.java))
                        return true
                    }
                    10 -> {
                        startActivity(Intent(this@MainActivity, Pef::class.java))
                        return true
                    }
                    11 -> {
                        startActivity(Intent(this@MainActivity, Norm2::class.java))
                        return true
                    }
                    12 -> {
                        startActivity(Intent(this@MainActivity, Lvm::class.java))
                        return true
                    }
                    13 -> {
                        startActivity(Intent(this@MainActivity, Norm3::class.java))
                        return true
                    }
                }
                // Group 4 is label2 with children in order label2a, label2b, label2c, which open
                // Device, Device2 and Device1; positions outside 0 to 2 fall through to the
                // closing return.
                4 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Device::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Device2::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Device1::class.java))
                        return true
                    }
                }
                // Group 5 is label21, whose list begins label21b then label21a, so child 0 opens
                // StrokeRecurrent and child 1 StrokeMortality; the other locale swaps both the
                // list order and these two branches.
                5 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, StrokeRecurrent::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, StrokeMortality::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, StrokeRisk::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Abcd::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, StrokeLysis::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Nihss::class.java))
                        return true
                    }
                }
                // Group 6 is label7 with four children; positions 0 to 2 are tested one by one and
                // every other position, including 3, opens Iesurgery, so this group always starts
                // an activity before returning true.
                6 -> {
                    if (childPosition == 0) {
                        startActivity(Intent(this@MainActivity, Ie::class.java))
                    } else if (childPosition == 1) {
                        startActivity(Intent(this@MainActivity, Ie1::class.java))
                    } else if (childPosition == 2) {
                        startActivity(Intent(this@MainActivity, IeTreat::class.java))
                    } else {
                        startActivity(Intent(this@MainActivity, Iesurgery::class.java))
                    }
                    return true
                }
                // Group 7 is label3 with eleven children beginning label3h, label3a, label3b.
                // Child 7 is label3e and opens Hscore, which the other locale puts at position 0
                // of its group 4.
                7 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Dat::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Cad::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Risk2::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Smart1::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Risk1::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Cad1::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Ncdr::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Hscore::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Fhyperchol::class.java))
                        return true
                    }
                    9 -> {
                        startActivity(Intent(this@MainActivity, Stress::class.java))
                        return true
                    }
                    10 -> {
                        startActivity(Intent(this@MainActivity, Duke::class.java))
                        return true
                    }
                }
                // Group 8 is label1, the longest list with nineteen children; child 0 is label1a1
                // and opens PregWho, child 4 is label1a and opens Charlson, and child 18 is
                // label1e and opens Meld.
                8 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, PregWho::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, ComorbidCure::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, GerdQ::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Diabetes::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Charlson::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Elixhauser::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Cin::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Menopause::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Stop::class.java))
                        return true
                    }
                    9 -> {
                        startActivity(Intent(this@MainActivity, Port::class.java))
                        return true
                    }
                    10 -> {
                        startActivity(Intent(this@MainActivity, Pneum::class.java))
                        return true
                    }
                    11 -> {
                        startActivity(Intent(this@MainActivity, Kfre::class.java))
                        return true
                    }
                    12 -> {
                        startActivity(Intent(this@MainActivity, Das::class.java))
                        return true
                    }
                    13 -> {
                        startActivity(Intent(this@MainActivity, Sof::class.java))
                        return true
                    }
                    14 -> {
                        startActivity(Intent(this@MainActivity, Apri::class.java))
                        return true
                    }
                    15 -> {
                        startActivity(Intent(this@MainActivity, Ado::class.java))
                        return true
                    }
                    16 -> {
                        startActivity(Intent(this@MainActivity, Gold::class.java))
                        return true
                    }
                    17 -> {
                        startActivity(Intent(this@MainActivity, Ctp::class.java))
                        return true
                    }
                    18 -> {
                        startActivity(Intent(this@MainActivity, Meld::class.java))
                        return true
                    }
                }
                // Group 9 is label4 with fifteen children; child 0 (label4a0) opens Apache, child
                // 9 (label4g0) opens Aki and child 14 (label4k) opens Potassium.
                9 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Apache::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Icu2::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Icu1::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Bleed3::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Bleed4::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Inf::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, ImproveBl::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Glasgow::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Egsys::class.java))
                        return true
                    }
                    9 -> {
                        startActivity(Intent(this@MainActivity, Aki::class.java))
                        return true
                    }
                    10 -> {
                        startActivity(Intent(this@MainActivity, News::class.java))
                        return true
                    }
                    11 -> {
                        startActivity(Intent(this@MainActivity, Sepsis::class.java))
                        return true
                    }
                    12 -> {
                        startActivity(Intent(this@MainActivity, Map::class.java))
                        return true
                    }
                    13 -> {
                        startActivity(Intent(this@MainActivity, Smart::class.java))
                        return true
                    }
                    14 -> {
                        startActivity(Intent(this@MainActivity, Potassium::class.java))
                        return true
                    }
                }
                // Group 10 is label10 with nine children starting label10f, so child 0 opens Perc;
                // the other locale lists label10f fifth and maps Perc to child 4.
                10 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Perc::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Vtebleed::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Geneva::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Pe1::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Pe3::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Herdoo::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Pe6::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Pe7improve::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Pe4::class.java))
                        return true
                    }
                }
                // Group 11 is label6 with nine children starting label60, so child 0 opens Adp and
                // child 6, which is label6f, opens Bleed1.
                11 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Adp::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Grace::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, miniGrace::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Acs1::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Acs2::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Cad2::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Bleed1::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Cure1::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Miecg::class.java))
                        return true
                    }
                }
                // Group 12 is label8, listed label8c, label8a, label8b in both locales, so these
                // three branches are the same in both halves of this method.
                12 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Nsqip::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Escore::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Surgery1::class.java))
                        return true
                    }
                }
                // Group 13 is label20; child 0 is label20d and opens Ciwa, and label5a0 and
                // label1g at positions 2 and 3 open Alcohol and Hads.
                13 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Ciwa::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, AuditC::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Alcohol::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Hads::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Phq::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Smoke::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Pss::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Gad::class.java))
                        return true
                    }
                }
                // Group 14 is label9, listed label9a, label9a1, label9b, label9d, label9c, so
                // child 2 (label9b) opens Hf2 and child 4 (label9c) opens Mwd6.
                14 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Hf1::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Shfm::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Hf2::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, GwtdHF::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Mwd6::class.java))
                        return true
                    }
                }
                // Group 15 is label11 with eight children; child 0 (label11g) opens Ablation,
                // child 2 (label11a) opens Warfarin and child 7 (label11d) opens Bleed2.
                15 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Ablation::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Acoag::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Warfarin::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, AfAcs::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Afcvs::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Warfarin1::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Af1::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Bleed2::class.java))
                        return true
                    }
                }
            }
        } else {
            // Group 0 is label6, listed label6f, label60, label6g first, so child 0 opens Bleed1,
            // child 1 Adp and child 2 Miecg, the same screens those resources open in the Russian
            // group 11.
            when (groupPosition) {
                0 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Bleed1::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Adp::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Miecg::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Grace::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, miniGrace::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Acs1::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Cad2::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Acs2::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Cure1::class.java))
                        return true
                    }
                }
                // Group 1 is label13 in order label13a, label13m, label13n, label13o, label13e;
                // label13m is child 1 here, hence AthletesEcg at position 1 while Frequency, Hr
                // and Wt shift down by one.
                1 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Cablation::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, AthletesEcg::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Frequency::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Hr::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Wt::class.java))
                        return true
                    }
                }
                // Group 2 is label11; label11d is child 2 here and opens Bleed2, and label11a is
                // child 7 and opens Warfarin, matching what these resources open in the Russian
                // group 15.
                2 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Ablation::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Acoag::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Bleed2::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Afcvs::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, AfAcs::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Warfarin1::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Af1::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Warfarin::class.java))
                        return true
                    }
                }
                // Group 3 is label1 with nineteen children; child 0 is label1a and opens Charlson,
                // and child 18 is label1i and opens Diabetes.
                3 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Charlson::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Ctp::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Meld::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Cin::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Ado::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Gold::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, ComorbidCure::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Elixhauser::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Sof::class.java))
                        return true
                    }
                    9 -> {
                        startActivity(Intent(this@MainActivity, GerdQ::class.java))
                        return true
                    }
                    10 -> {
                        startActivity(Intent(this@MainActivity, Kfre::class.java))
                        return true
                    }
                    11 -> {
                        startActivity(Intent(this@MainActivity, Apri::class.java))
                        return true
                    }
                    12 -> {
                        startActivity(Intent(this@MainActivity, Menopause::class.java))
                        return true
                    }
                    13 -> {
                        startActivity(Intent(this@MainActivity, Stop::class.java))
                        return true
                    }
                    14 -> {
                        startActivity(Intent(this@MainActivity, Port::class.java))
                        return true
                    }
                    15 -> {
                        startActivity(Intent(this@MainActivity, Pneum::class.java))
                        return true
                    }
                    16 -> {
                        startActivity(Intent(this@MainActivity, PregWho::class.java))
                        return true
                    }
                    17 -> {
                        startActivity(Intent(this@MainActivity, Das::class.java))
                        return true
                    }
                    18 -> {
                        startActivity(Intent(this@MainActivity, Diabetes::class.java))
                        return true
                    }
                }
                // Group 4 is label3; child 0 is label3e and opens Hscore, child 1 is label3h and
                // opens Dat, and the last two, label3f and label3g, keep Stress and Duke at the
                // end as in Russian.
                4 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Hscore::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Dat::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Fhyperchol::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Cad::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Ncdr::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Smart1::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Risk2::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Risk1::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Cad1::class.java))
                        return true
                    }
                    9 -> {
                        startActivity(Intent(this@MainActivity, Stress::class.java))
                        return true
                    }
                    10 -> {
                        startActivity(Intent(this@MainActivity, Duke::class.java))
                        return true
                    }
                }
                // Group 5 is label4 with fifteen children; child 0 is label4g0 and opens Aki, and
                // child 14 is label4g2 and opens Egsys.
                5 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Aki::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, ImproveBl::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Glasgow::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, News::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Potassium::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Apache::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Icu2::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Icu1::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Bleed3::class.java))
                        return true
                    }
                    9 -> {
                        startActivity(Intent(this@MainActivity, Bleed4::class.java))
                        return true
                    }
                    10 -> {
                        startActivity(Intent(this@MainActivity, Inf::class.java))
                        return true
                    }
                    11 -> {
                        startActivity(Intent(this@MainActivity, Map::class.java))
                        return true
                    }
                    12 -> {
                        startActivity(Intent(this@MainActivity, Sepsis::class.java))
                        return true
                    }
                    13 -> {
                        startActivity(Intent(this@MainActivity, Smart::class.java))
                        return true
                    }
                    14 -> {
                        startActivity(Intent(this@MainActivity, Egsys::class.java))
                        return true
                    }
                }
                // Group 6 is label5 with fourteen children, handled by an if chain; child 0 is
                // label5k and opens Ang, and a position above 13 matches nothing and falls to the
                // closing return without starting anything.
                6 -> if (childPosition == 0) {
                    startActivity(Intent(this@MainActivity, Ang::class.java))
                    return true
                } else if (childPosition == 1) {
                    startActivity(Intent(this@MainActivity, Norm::class.java))
                    return true
                } else if (childPosition == 2) {
                    startActivity(Intent(this@MainActivity, Bmi::class.java))
                    return true
                } else if (childPosition == 3) {
                    startActivity(Intent(this@MainActivity, Norm1::class.java))
                    return true
                } else if (childPosition == 4) {
                    startActivity(Intent(this@MainActivity, Lvm::class.java))
                    return true
                } else if (childPosition == 5) {
                    startActivity(Intent(this@MainActivity, Norm3::class.java))
                    return true
                } else if (childPosition == 6) {
                    startActivity(Intent(this@MainActivity, Gfr::class.java))
                    return true
                } else if (childPosition == 7) {
                    startActivity(Intent(this@MainActivity, Icd::class.java))
                    return true
                } else if (childPosition == 8) {
                    startActivity(Intent(this@MainActivity, Leuk::class.java))
                    return true
                } else if (childPosition == 9) {
                    startActivity(Intent(this@MainActivity, Lipid::class.java))
                    return true
                } else if (childPosition == 10) {
                    startActivity(Intent(this@MainActivity, Pef::class.java))
                    return true
                } else if (childPosition == 11) {
                    startActivity(Intent(this@MainActivity, Norm2::class.java))
                    return true
                } else if (childPosition == 12) {
                    startActivity(Intent(this@MainActivity, Unit::class.java))
                    return true
                } else if (childPosition == 13) {
                    startActivity(Intent(this@MainActivity, NormUrine::class.java))
                    return true
                }
                // Group 7 is label9 in order label9b, label9d, label9a, label9a1, label9c, so
                // child 0 opens Hf2 and child 2 opens Hf1.
                7 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Hf2::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, GwtdHF::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Hf1::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Shfm::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Mwd6::class.java))
                        return true
                    }
                }
                // Group 8 is label7 and works like the Russian group 6: Ie, Ie1 and IeTreat for
                // positions 0 to 2 and Iesurgery for every higher position.
                8 -> {
                    if (childPosition == 0) {
                        startActivity(Intent(this@MainActivity, Ie::class.java))
                    } else if (childPosition == 1) {
                        startActivity(Intent(this@MainActivity, Ie1::class.java))
                    } else if (childPosition == 2) {
                        startActivity(Intent(this@MainActivity, IeTreat::class.java))
                    } else {
                        startActivity(Intent(this@MainActivity, Iesurgery::class.java))
                    }
                    return true
                }
                // Group 9 is label2 listed label2a, label2c, label2b; the tests run 0, 2, 1, so
                // position 1 (label2c) opens Device1 and position 2 (label2b) opens Device2, as
                // those resources do in the Russian group 4.
                9 -> if (childPosition == 0) {
                    startActivity(Intent(this@MainActivity, Device::class.java))
                    return true
                } else if (childPosition == 2) {
                    startActivity(Intent(this@MainActivity, Device2::class.java))
                    return true
                } else if (childPosition == 1) {
                    startActivity(Intent(this@MainActivity, Device1::class.java))
                    return true
                }
                // Group 10 is label8, with the same order and the same three activities as the
                // Russian group 12.
                10 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Nsqip::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Escore::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Surgery1::class.java))
                        return true
                    }
                }
                // Group 11 is label20 listed label20a, label20d, label5a0, label20c, label1g and
                // so on; child 3 is label20c and opens Gad, and child 4 is label1g and opens Hads.
                11 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, AuditC::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Ciwa::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Alcohol::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Gad::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Hads::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Phq::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Smoke::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Pss::class.java))
                        return true
                    }
                }
                // Group 12 is label10 starting label10h, so child 0 opens Vtebleed, and child 4,
                // which is label10f, opens Perc.
                12 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Vtebleed::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Pe1::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Geneva::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Pe3::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Perc::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Herdoo::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Pe6::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Pe7improve::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Pe4::class.java))
                        return true
                    }
                }
                // Group 13 is label21 starting label21a, so child 0 opens StrokeMortality, child 3
                // (label21f) opens Nihss and child 5 (label21d) opens Abcd.
                13 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, StrokeMortality::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, StrokeRecurrent::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, StrokeRisk::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Nihss::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, StrokeLysis::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Abcd::class.java))
                        return true
                    }
                }
                // Group 14 is label0; child 1 is label0e and opens Brugada, and child 9 is label0g
                // and opens Scd.
                14 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Arvc::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Brugada::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Hcm::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Goldenberg::class.java))
                        return true
                    }
                    4 -> {
                        startActivity(Intent(this@MainActivity, Mfact::class.java))
                        return true
                    }
                    5 -> {
                        startActivity(Intent(this@MainActivity, Lqt::class.java))
                        return true
                    }
                    6 -> {
                        startActivity(Intent(this@MainActivity, Qtmean::class.java))
                        return true
                    }
                    7 -> {
                        startActivity(Intent(this@MainActivity, Qtc::class.java))
                        return true
                    }
                    8 -> {
                        startActivity(Intent(this@MainActivity, Sqt::class.java))
                        return true
                    }
                    9 -> {
                        startActivity(Intent(this@MainActivity, Scd::class.java))
                        return true
                    }
                }
                // Group 15 is label14 with label14a last; the else branch gives position 4, and
                // any higher position, ValveSeverity, so this group always starts an activity.
                15 -> when (childPosition) {
                    0 -> {
                        startActivity(Intent(this@MainActivity, Valve::class.java))
                        return true
                    }
                    1 -> {
                        startActivity(Intent(this@MainActivity, Valve1::class.java))
                        return true
                    }
                    2 -> {
                        startActivity(Intent(this@MainActivity, Valve2::class.java))
                        return true
                    }
                    3 -> {
                        startActivity(Intent(this@MainActivity, Valve3::class.java))
                        return true
                    }
                    else -> {
                        startActivity(Intent(this@MainActivity, ValveSeverity::class.java))
                        return true
                    }
                }
            }
        }
        // Reached when a group or child position matches no branch; returning true still marks the
        // click as handled.
        return true
    }

    /**
     * Lives in the companion so it can be called without a MainActivity instance, given any
     * Context.
     */
    companion object {
        /**
         * Appends one entry to result.txt in the context's private files. The exit menu item
         * truncates the same file when clearHistoryFlag is "1", so entries persist only until such
         * an exit. An IOException is printed and the entry is lost.
         */
        fun saveResult(fileContent: String, ctx: Context) {
            var date = ""
            // java.time is used from API 26 on; older devices use SimpleDateFormat with the
            // default locale. Both paths produce the same dd.MM.yyyy HH:mm:ss pattern.
            if (Build.VERSION.SDK_INT >= 26) {
                val dateFormat: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm:ss")
                date = LocalDateTime.now().format(dateFormat)
            } else {
                val formatForDateNow = SimpleDateFormat("dd.MM.yyyy HH:mm:ss")
                date = formatForDateNow.format(Date()).toString()
            }
            // Each entry is a timestamp line, the content, and a trailing blank line; content "X"
            // becomes the timestamp, a newline, X, then two newlines, so consecutive entries are
            // separated by one empty line.
            val fullResult = date + "\n" + fileContent + "\n" + "\n"
            try {
                // MODE_APPEND creates result.txt if it is missing and keeps earlier entries,
                // writing after them; closing the writer flushes the buffered text.
                val writer = BufferedWriter(OutputStreamWriter(ctx.openFileOutput("result.txt", Context.MODE_APPEND)))
                writer.write(fullResult)
                writer.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }
}
