/*
 * Shows every row of table cl1 as a list and offers a text search. On create it prepares and opens
 * the database through IcdDatabaseHelper, reads all rows into padded labels and binds them to a
 * list. Tapping a row passes its one-based position to IcdDatabaseHelper.setLastQuery and starts
 * Icd1, which reads it back. The search button stores the typed text in searchTerm and starts
 * Icd3.
 */
package com.dalvarex

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.database.SQLException
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import java.io.IOException
import java.util.Locale

class Icd : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.label5c)
        setContentView(R.layout.icd)
        findViewById<View>(R.id.SEEK_button).setOnClickListener(this)
        val dbHelper = IcdDatabaseHelper(this)
        val mDb = dbHelper.writableDatabase
        // Any IOException here becomes an Error, which nothing catches, so the activity ends.
        try {
            dbHelper.prepareDatabase()
        } catch (ioe: IOException) {
            throw Error("Unable to create database")
        }
        try {
            dbHelper.openDatabase()
        } catch (sqle: SQLException) {
            throw Error("Unable to open database")
        }
        val rowLabels = ArrayList<String>()
        // displayLanguage is the language's name in the default locale, so an English device gives
        // "english", whose "en" prefix selects the a2en column.
        val lang = Locale.getDefault().displayLanguage
        val langS = lang.lowercase(Locale.getDefault())
        var listCursor: Cursor? = null
        try {
            val queryString: String
            if (langS.startsWith("en")) {
                queryString = "SELECT a1, a2en FROM cl1"
            } else {
                queryString = "SELECT a1, a2 FROM cl1"
            }
            listCursor = mDb.rawQuery(queryString, null)
            if (listCursor != null && listCursor.moveToFirst()) {
                do {
                    // padStart(5) right-aligns the code in five characters before the text is
                    // appended, e.g. "A00" becomes "  A00".
                    val v1 = listCursor.getString(listCursor.getColumnIndex("a1")).padStart(5)
                    var v2: String
                    if (langS.startsWith("en")) v2 = v1 + listCursor.getString(listCursor.getColumnIndex("a2en")) else v2 = v1 + listCursor.getString(listCursor.getColumnIndex("a2"))
                    rowLabels.add(v2!!)
                } while (listCursor.moveToNext())
            }
        } finally {
            // Runs whether or not the query throws; the adapter keeps only the strings already
            // copied into rowLabels.
            if (listCursor != null && !listCursor.isClosed) {
                listCursor.close()
            }
            mDb.close()
        }
        val adapter = ArrayAdapter<String>(this, R.layout.listplaceholder, rowLabels)
        val codeListView = findViewById<ListView>(R.id.listViewICD)
        codeListView.adapter = adapter
        codeListView.isClickable = true
        codeListView.onItemClickListener = object : AdapterView.OnItemClickListener {
            override fun onItemClick(arg0: AdapterView<*>, arg1: View, position: Int, arg3: Long) {
                // Position 0 gives "1", so tapping the first row makes Icd1 filter on nmb1 = 1.
                val C = (position + 1).toString()
                IcdDatabaseHelper.setLastQuery(C)
                val nextIntent = Intent(applicationContext, Icd1::class.java)
                nextIntent.putExtra("newsId", "1")
                startActivity(nextIntent)
            }
        }
    }

    override fun onClick(v: View) {
        val oid = v.id
        if (oid == R.id.SEEK_button) {
            val inputS = findViewById<EditText>(R.id.SEEKinterval)
            searchTerm = inputS.text.toString()
            val nextIntent = Intent(applicationContext, Icd3::class.java)
            nextIntent.putExtra("newsId", "1")
            startActivity(nextIntent)
        }
    }

    companion object {
        /**
         * Set only by onClick in this class and read by Icd3 to build its LIKE pattern.
         */
        var searchTerm: String? = null
            private set
    }
}
