/*
 * Shows the rows of table cl3 whose nmb2 equals the value Icd1 stored with setLastResult, sorted
 * by c1. It reuses the icd1 layout and its list view. Each label is the c1 code padded to eight
 * characters, followed by c2en on English devices or c2 otherwise. Tapping a row shows its text in
 * a centered long toast. When AppState's clipboardFlag is "1", the tap also copies the text to the
 * clipboard.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.database.Cursor
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import android.widget.Toast
import java.util.Locale

class Icd2 : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getResources().getString(R.string.label5c)
        setContentView(R.layout.icd1)

        val dbHelper = IcdDatabaseHelper(this)
        val mDb = dbHelper.writableDatabase
        val rowLabels = ArrayList<String>()
        val lang = Locale.getDefault().displayLanguage
        // An English default locale yields "english", whose "en" prefix picks c2en both in the
        // query and when labels are built.
        val langS = lang.lowercase(Locale.getDefault())
        var listCursor: Cursor? = null
        try {
            val queryString: String
            if (langS.startsWith("en")) {
                queryString = "SELECT c1, c2en FROM cl3 WHERE nmb2 = " + IcdDatabaseHelper.getLastResult() + " ORDER BY c1"
            } else {
                queryString = "SELECT c1, c2 FROM cl3 WHERE nmb2 = " + IcdDatabaseHelper.getLastResult() + " ORDER BY c1"
            }
            listCursor = mDb.rawQuery(queryString, null)
            if (listCursor != null && listCursor!!.moveToFirst()) {
                do {
                    // padStart(8) right-aligns the code, e.g. "A01.0" becomes "   A01.0".
                    val v1 = listCursor!!.getString(listCursor!!.getColumnIndex("c1")).padStart(8)
                    var v2: String
                    if (langS.startsWith("en")) v2 = v1 + listCursor!!.getString(listCursor!!.getColumnIndex("c2en")) else v2 = v1 + listCursor!!.getString(listCursor!!.getColumnIndex("c2"))
                    rowLabels.add(v2!!)
                } while (listCursor!!.moveToNext())
            }
        } finally {
            // Closing in finally runs whether or not the query throws, so the adapter works only
            // from the copied strings.
            if (listCursor != null && !listCursor.isClosed) {
                listCursor.close()
            }
            mDb.close()
        }
        val adapter = ArrayAdapter<String>(this, R.layout.listplaceholder, rowLabels)
        val codeListView = findViewById<ListView>(R.id.listViewICD1)
        codeListView.adapter = adapter
        codeListView.isClickable = true
        codeListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(arg0: AdapterView<*>, arg1: View, position: Int, arg3: Long) {
                // The text is read back from the tapped row's view, so the toast and the clip
                // carry the displayed label, padding included.
                val tV = arg1.findViewById<TextView>(R.id.ftextview1)
                val text = tV.getText().toString()
                val context = applicationContext
                val toast = Toast.makeText(context, text, Toast.LENGTH_LONG)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                // The clipboard changes only when the flag equals "1"; any other value just shows
                // the toast.
                if (AppState.instance.clipboardFlag == "1") {
                    // The app name is the clip's label, and the row text is its content.
                    val label = getResources().getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText(label, text)
                    clipboard!!.setPrimaryClip(clip)
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Nothing to handle here.
    }
}
