/*
 * Scores the DAT form when its first button is pressed. The age spinner's position maps to 0, -1
 * or -2 points, and eight checkboxes add one or two points each. The total picks one of four
 * bands, and each band chooses a label suffix plus one entry from two parallel percentage arrays.
 * Four TextViews show the label, the score and both percentages. The same text, joined line by
 * line, goes to MainActivity.saveResult, and to the clipboard when AppState's flag is "1". The
 * second button fills Advice's title and text fields and opens that screen.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

class Dat : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rsr: Resources = getResources()
        title = rsr.getString(R.string.dat_label)
        setContentView(R.layout.dat)
        // The spinner's listener reacts to nothing; onClick reads selectedItemPosition fresh on
        // each press, so no selection state is kept between clicks.
        var listSpinner : Spinner = findViewById(R.id.spinner1dat)
        val adapter = ArrayAdapter.createFromResource(this, R.array.listArrayDAT, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        listSpinner.adapter = adapter
        listSpinner.onItemSelectedListener = DatSpinnerListener()
        val dat_button :View = findViewById(R.id.DAT_button)
        // Both buttons share this Activity as listener, and onClick tells them apart by view id.
        dat_button.setOnClickListener(this)
        val dat1_button :View = findViewById(R.id.DAT1_button)
        dat1_button.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.DAT_button -> {

                var res : Resources = getResources()
                // Maps spinner position to points: 0 → 0, 1 → -1, 2 → -2. listArrayDAT must hold
                // at most three entries, or a later position indexes past this array.
                val list3 = intArrayOf(0,-1,-2)

                var risk = 0

                var listSpinner1 : Spinner = findViewById(R.id.spinner1dat)
                val age1 = list3[listSpinner1.selectedItemPosition]
                risk += age1 //age

                val dat1 : CheckBox = findViewById(R.id.checkbox_1)
                val dat2 : CheckBox = findViewById(R.id.checkbox_2)
                val dat3 : CheckBox = findViewById(R.id.checkbox_3)
                val dat4 : CheckBox = findViewById(R.id.checkbox_4)
                val dat6 : CheckBox = findViewById(R.id.checkbox_6)
                val dat7 : CheckBox = findViewById(R.id.checkbox_7)
                val dat8 : CheckBox = findViewById(R.id.checkbox_8)
                val dat5 : CheckBox = findViewById(R.id.checkbox_5)

                // Checkboxes 1 to 6 add one point each and 7 and 8 add two, so with the spinner
                // the total runs from -2 to 10.
                if (dat1.isChecked) risk++
                if (dat2.isChecked) risk++
                if (dat3.isChecked) risk++
                if (dat4.isChecked) risk++
                if (dat5.isChecked) risk++
                if (dat6.isChecked) risk++
                if (dat7.isChecked) risk+=2
                if (dat8.isChecked) risk+=2

                // Parallel arrays indexed by band 0 to 3; index 0 also covers negative totals.
                val resultMortality = arrayOf("3.7%", "2.3%","1.9%", "1.7%")
                val resultMI = arrayOf("1.2%", "2.1%","1.6%", "3.8%")
                var resultMorS = ""
                var resultMIS = ""
                var resultStringDAT = res.getString(R.string.DAT_string12)

                // Bands: below 1 → index 0 and exactly 1 → index 1, both with DAT_string12b; 2 →
                // index 2 and 3 or more → index 3, both with DAT_string12a. Example: spinner
                // position 2 (-2) plus checkbox 7 (+2) gives 0, so band 0.
                if (risk < 1) {
                    resultStringDAT = resultStringDAT+" " + getString(R.string.DAT_string12b)
                    resultMIS = getString(R.string.DAT_string10) + " "+resultMI[0]
                    resultMorS = getString(R.string.DAT_string11) + " "+resultMortality[0]
                }
                else if (risk == 1) {
                    resultStringDAT =resultStringDAT+" " + getString(R.string.DAT_string12b)
                    resultMIS = getString(R.string.DAT_string10) + " "+resultMI[1]
                    resultMorS = getString(R.string.DAT_string11) + " "+resultMortality[1]
                }
                else if (risk == 2) {
                    resultStringDAT = resultStringDAT+" " + getString(R.string.DAT_string12a)
                    resultMIS = getString(R.string.DAT_string10) + " "+resultMI[2]
                    resultMorS = getString(R.string.DAT_string11) + " "+resultMortality[2]
                }
                else {
                    resultStringDAT =resultStringDAT+" "+getString(R.string.DAT_string12a)
                    resultMIS = getString(R.string.DAT_string10) + " "+resultMI[3]
                    resultMorS = getString(R.string.DAT_string11) + " "+resultMortality[3]
                }

                val DATvalue5 : TextView =findViewById(R.id.DATvalue5)
                DATvalue5.text = resultStringDAT

                // The score shown is the raw total, which can be negative.
                val resultScoreDAT = getString(R.string.DAT_string13) + " " + risk.toString()
                val DATЕvalue6 : TextView =findViewById(R.id.DATЕvalue6)
                DATЕvalue6.text = resultScoreDAT

                val DATЕvalue7 : TextView =findViewById(R.id.DATЕvalue7)
                DATЕvalue7.text = resultMIS

                val DATЕvalue8 : TextView =findViewById(R.id.DATЕvalue8)
                DATЕvalue8.text = resultMorS

                // The saved text puts the score last, after the label and both percentages, while
                // on screen the score is the second line set.
                resultStringDAT = resultStringDAT+"\n"+
                        resultMIS+"\n"+
                        resultMorS+"\n"+
                        resultScoreDAT
                // Every press calls saveResult, even when the inputs have not changed.
                MainActivity.saveResult(resultStringDAT, applicationContext)

                // The flag is compared as the string "1", and any other value skips the copy. The
                // clip is labelled with the app name.
                if (AppState.instance.clipboardFlag == "1") {
                    val name: String = getResources().getString(R.string.app_name)
                    val clipboard: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText(name, resultStringDAT)
                    clipboard.setPrimaryClip(clip)
                }

            }

            R.id.DAT1_button -> {
                var res : Resources = getResources()
                // The title and text go into fields on Advice rather than into the Intent, so they
                // must be set before startActivity.
                Advice.adviceTitle = res.getString(R.string.dat_label)
                Advice.adviceText = res.getString(R.string.advice_DAT)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)

            }
        }
    }
}
