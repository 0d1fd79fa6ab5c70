/*
 * Shows the cl3 rows whose description contains the text entered in Icd, sorted by c1, in the same
 * list layout as Icd2. The language check picks the column that is searched and shown: c2en on
 * English devices, c2 otherwise. Tapping a row shows its text in a centered long toast. When
 * AppState's clipboardFlag is "1", the tap also copies the text to the clipboard.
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

class Icd3 : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getResources().getString(R.string.label5c)
        setContentView(R.layout.icd1)

        val dbHelper = IcdDatabaseHelper(this)
        val mDb = dbHelper.writableDatabase
        val rowLabels = ArrayList<String>()
        val lang = Locale.getDefault().displayLanguage
        val langS = lang.lowercase(Locale.getDefault())
        var listCursor: Cursor? = null
        try {
            val queryString: String
            if (langS.startsWith("en")) {
                // Icd.searchTerm wrapped in % signs matches anywhere in the text, e.g. "fever"
                // becomes "%fever%". An empty entry gives "%%", which matches every non-null
                // value. Each query searches the same column it displays, so the matched text
                // appears in the label.
                queryString = "SELECT c1, c2en FROM cl3 WHERE c2en LIKE ? ORDER BY c1"
            } else {
                queryString = "SELECT c1, c2 FROM cl3 WHERE c2 LIKE ? ORDER BY c1"
            }
            // The search term is bound as an argument, not spliced into the SQL
            listCursor = mDb.rawQuery(queryString, arrayOf("%" + Icd.searchTerm + "%"))
            if (listCursor != null && listCursor!!.moveToFirst()) {
                do {
                    // Uses the same eight-character padding as Icd2, e.g. "B20" becomes "
                    // B20".
                    val v1 = listCursor!!.getString(listCursor!!.getColumnIndex("c1")).padStart(8)
                    var v2: String
                    if (langS.startsWith("en")) v2 = v1 + listCursor!!.getString(listCursor!!.getColumnIndex("c2en")) else v2 = v1 + listCursor!!.getString(listCursor!!.getColumnIndex("c2"))
                    rowLabels.add(v2!!)
                } while (listCursor!!.moveToNext())
            }
        } finally {
            // The cursor and database are closed in finally, even when the query fails.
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
                // The label comes from the tapped row's ftextview1, so the toast and the clip
                // carry the padded code plus the text.
                val tV = arg1.findViewById<TextView>(R.id.ftextview1)
                val text = tV.getText().toString()
                val context = applicationContext
                val toast = Toast.makeText(context, text, Toast.LENGTH_LONG)
                toast.setGravity(Gravity.CENTER, 0, 0)
                toast.show()
                // Any flag value other than "1" leaves the clipboard unchanged.
                if (AppState.instance.clipboardFlag == "1") {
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
