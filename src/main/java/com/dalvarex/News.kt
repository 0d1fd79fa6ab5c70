/*
 * Scores six spinner choices and one checkbox into a total, then shows and stores a risk band, the
 * total, a text for that band and a percentage picked by the total. onCreate fills each spinner
 * from its string array and sets its start position. onClick reads the positions back through
 * fixed point tables, so each table must stay as long as its string array. The result lines go to
 * four TextViews and to MainActivity.saveResult, and are copied to the clipboard when AppState's
 * clipboardFlag is "1". A second button opens Advice after setting its title and text.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

class News : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.news_label)
        setContentView(R.layout.news)
        val spinner = findViewById<Spinner>(R.id.spinner1new)
        // Each spinner takes its entries from its own string array. The item count must equal the
        // length of the matching point table in onClick, or a selected position past the table's
        // end throws.
        var adapter = ArrayAdapter.createFromResource(
            this, R.array.listArrayNEWS1, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Selection listeners do nothing; scores are read only when the calculate button is
            // clicked, so changing a spinner alone never updates the shown result.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val spinner2 = findViewById<Spinner>(R.id.spinner2new)
        adapter = ArrayAdapter.createFromResource(
            this, R.array.listArrayNEWS2, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter
        // The start position is set after the adapter because positions index the adapter's items.
        // With these start positions, spinner one at its default 0 and the checkbox clear, the
        // total comes to 2: listFive[1] is 2 and every other table gives 0.
        spinner2.setSelection(2)
        spinner2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val spinner3 = findViewById<Spinner>(R.id.spinner3new)
        adapter = ArrayAdapter.createFromResource(
            this, R.array.listArrayNEWS3, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner3.adapter = adapter
        spinner3.setSelection(3)
        spinner3.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val spinner4 = findViewById<Spinner>(R.id.spinner4new)
        adapter = ArrayAdapter.createFromResource(
            this, R.array.listArrayNEWS4, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner4.adapter = adapter
        spinner4.setSelection(2)
        spinner4.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val spinner5 = findViewById<Spinner>(R.id.spinner5new)
        adapter = ArrayAdapter.createFromResource(
            this, R.array.listArrayNEWS5, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner5.adapter = adapter
        spinner5.setSelection(1)
        spinner5.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val spinner6 = findViewById<Spinner>(R.id.spinner6new)
        adapter = ArrayAdapter.createFromResource(
            this, R.array.listArrayNEWS6, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner6.adapter = adapter
        spinner6.setSelection(2)
        spinner6.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // Both buttons share onClick, which branches on the view id.
        findViewById<View>(R.id.NEWS_button).setOnClickListener(this)
        findViewById<View>(R.id.NEWS1_button).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.NEWS_button -> {
                val oxygenCheckbox = findViewById<CheckBox>(R.id.checkbox_new)
                // A ticked checkbox adds one point to the total.
                val oxygenPoints = if (oxygenCheckbox.isChecked) 1 else 0
                // Each table maps a spinner position to its points, from 0 to 3. For example,
                // position 2 in spinner3 gives listThree[2] = 1.
                val listOne = intArrayOf(0, 3, 3, 3)
                val listTwo = intArrayOf(3, 1, 0, 1, 2, 3)
                val listThree = intArrayOf(3, 2, 1, 0, 3)
                val listFour = intArrayOf(3, 1, 0, 2, 3)
                val listFive = intArrayOf(3, 2, 1, 0)
                val listSix = intArrayOf(3, 1, 0, 1, 2)
                val spinner = findViewById<Spinner>(R.id.spinner1new)
                val spinner2 = findViewById<Spinner>(R.id.spinner2new)
                val spinner3 = findViewById<Spinner>(R.id.spinner3new)
                val spinner4 = findViewById<Spinner>(R.id.spinner4new)
                val spinner5 = findViewById<Spinner>(R.id.spinner5new)
                val spinner6 = findViewById<Spinner>(R.id.spinner6new)
                val p1 = listOne[spinner.selectedItemPosition]
                val p2 = listTwo[spinner2.selectedItemPosition]
                val p3 = listThree[spinner3.selectedItemPosition]
                val p4 = listFour[spinner4.selectedItemPosition]
                val p5 = listFive[spinner5.selectedItemPosition]
                val p6 = listSix[spinner6.selectedItemPosition]
                // The total ranges from 0 to 19, since each of the six tables tops out at 3 and
                // the checkbox adds at most 1.
                val ptotal = p1 + p2 + p3 + p4 + p5 + p6 + oxygenPoints
                val ptext: String
                val riskn: String
                // Bands are checked in order: 0 uses NEWS_string9a and 1 to 4 use NEWS_string9b,
                // both with RiskL; 5 and 6 use NEWS_string9c with RiskM; 7 and above use
                // NEWS_string9d with RiskH. A total of 5 therefore fails the first two tests and
                // lands in the third branch.
                when {
                    ptotal == 0 -> {
                        ptext = getString(R.string.NEWS_string9a)
                        riskn = getString(R.string.RiskL)
                    }
                    ptotal < 5 -> {
                        ptext = getString(R.string.NEWS_string9b)
                        riskn = getString(R.string.RiskL)
                    }
                    ptotal < 7 -> {
                        ptext = getString(R.string.NEWS_string9c)
                        riskn = getString(R.string.RiskM)
                    }
                    else -> {
                        ptext = getString(R.string.NEWS_string9d)
                        riskn = getString(R.string.RiskH)
                    }
                }
                // Holds 17 entries, one for each total from 0 to 16.
                val nvd = arrayOf(
                    "0.01%",
                    "0.1%",
                    "0.2%",
                    "0.6%",
                    "1.0%",
                    "1.4%",
                    "2.0%",
                    "3.1%",
                    "5.1%",
                    "7.3%",
                    "12.4%",
                    "15.7%",
                    "19.4%",
                    "31.5%",
                    "31.7%",
                    "34.7%",
                    "56.1%"
                )
                // Totals of 16 and above share the last entry, so a total of 19 still reads
                // nvd[16] instead of going out of range.
                val svd = if (ptotal < 16) nvd[ptotal] else nvd[16]
                val riskFinal = "${getString(R.string.Risk)} $riskn"
                findViewById<TextView>(R.id.NEWSvalue8).text = riskFinal
                val ptotalr = "${getString(R.string.NEWS_string8)} $ptotal"
                findViewById<TextView>(R.id.NEWSvalue9).text = ptotalr
                val ptextTotal = "${getString(R.string.NEWS_string9)} $ptext"
                findViewById<TextView>(R.id.NEWSvalue10).text = ptextTotal
                val probabilityDeath = "${getString(R.string.NEWS_string11)} $svd"
                findViewById<TextView>(R.id.NEWSvalue11).text = probabilityDeath
                // The saved text puts the lines in the order risk, total, percentage, band text.
                // On screen, the band text comes before the percentage instead.
                val ResultForSave = riskFinal + "\n" + ptotalr + "\n" + probabilityDeath + "\n" + ptextTotal
                MainActivity.saveResult(ResultForSave, this.applicationContext)
                // "1" means the result is also copied to the clipboard
                if (AppState.instance.clipboardFlag == "1") {
                    val label = resources.getString(R.string.app_name)
                    // The clip carries the same joined text that was saved, labeled with the app
                    // name.
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, ResultForSave)
                    clipboard.setPrimaryClip(clip)
                }
            }
            R.id.NEWS1_button -> {
                // Advice's title and text are assigned before startActivity, so they already hold
                // this screen's values when the Intent is launched.
                Advice.adviceTitle = resources.getString(R.string.news_label)
                Advice.adviceText = resources.getString(R.string.NEWS_string20)
                val i0 = Intent(this@News, Advice::class.java)
                startActivity(i0)
            }
        }
    }
}
