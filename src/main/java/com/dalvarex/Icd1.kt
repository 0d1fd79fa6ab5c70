/*
 * Lists the rows of table cl2 whose nmb1 equals the value Icd stored with setLastQuery. Each label
 * is a padded b1 code followed by the b2en or b2 text. While reading, it records each row's nmb2
 * in an array indexed like the list. A tap looks that value up by position, stores it with
 * setLastResult and opens Icd2.
 */
package com.dalvarex

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import java.util.Locale

class Icd1 : Activity(), View.OnClickListener {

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
        var CCC: String? = ""
        // Each of the 260 slots first holds a placeholder such as "it = 5", so positions with no
        // row still hold a non-null string.
        val DEFAULT_RESULT_ARRAY: Array<String?> = arrayOfNulls(260)
        for (qq in 0..259) {
            CCC = "it = $qq"
            DEFAULT_RESULT_ARRAY[qq] = CCC
        }
        try {
            val queryString: String
            if (langS.startsWith("en")) {
                // getLastQuery returns what Icd set on the last tap, e.g. "3" gives WHERE nmb1 =
                // 3.
                queryString = "SELECT b1, b2en, nmb2 FROM cl2 WHERE nmb1 = " + IcdDatabaseHelper.getLastQuery()
            } else {
                queryString = "SELECT b1, b2, nmb2 FROM cl2 WHERE nmb1 = " + IcdDatabaseHelper.getLastQuery()
            }
            var gc = 0
            listCursor = mDb.rawQuery(queryString, null)
            if (listCursor != null && listCursor!!.moveToFirst()) {
                do {
                    val v1 = listCursor!!.getString(listCursor!!.getColumnIndex("b1")).padStart(8)
                    var v2: String
                    if (langS.startsWith("en")) v2 = v1 + listCursor!!.getString(listCursor!!.getColumnIndex("b2en")) else v2 = v1 + listCursor!!.getString(listCursor!!.getColumnIndex("b2"))
                    rowLabels.add(v2!!)
                    val v3 = listCursor!!.getString(listCursor!!.getColumnIndex("nmb2"))
                    // gc advances with the cursor, so the first row's nmb2 goes to index 0,
                    // matching list position 0.
                    DEFAULT_RESULT_ARRAY[gc] = v3
                    gc++
                } while (listCursor!!.moveToNext())
            }
        } finally {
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
                // Icd2 reads this value with getLastResult and uses it to filter cl3.
                IcdDatabaseHelper.setLastResult(DEFAULT_RESULT_ARRAY[position]!!)
                val nextIntent = Intent(applicationContext, Icd2::class.java)
                nextIntent.putExtra("newsId", "1")
                startActivity(nextIntent)
            }
        }
    }

    override fun onClick(v: View) {
        // Nothing to handle here.
    }
}
