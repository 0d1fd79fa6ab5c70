/*
 * Reads three spinners on a button press and turns each position into a weight. It adds the
 * weights into a score from 0 to 14, which serves both as an index into a fifteen-entry table of
 * percentage strings and to pick a low, middle or high risk label. The three result lines are
 * shown in text views, joined by newlines, and passed to MainActivity.Companion.saveResult. When
 * AppState.instance.clipboardFlag is "1" they are also copied to the clipboard. A second button
 * sets Advice's title and text members and opens it.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

class Ado : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mtgado = resources.getString(R.string.ado_label)
        title = mtgado
        setContentView(R.layout.ado)
        findViewById<View>(R.id.ADO_button).setOnClickListener(this)
        findViewById<View>(R.id.ADO1_button).setOnClickListener(this)
        val spinner1 = findViewById<Spinner>(R.id.spinner1ado) as Spinner
        val adapter1 = ArrayAdapter.createFromResource(this,
                R.array.listArrayADO1,
                android.R.layout.simple_spinner_item)
        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter1
        // The three listeners do nothing on selection, so positions are only read when ADO_button
        // is clicked.
        spinner1.onItemSelectedListener = FirstSpinnerListener()
        val spinner2 = findViewById<Spinner>(R.id.spinner2ado) as Spinner
        val adapter2 = ArrayAdapter.createFromResource(this,
                R.array.listArrayBodeMmrs,
                android.R.layout.simple_spinner_item)
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter2
        spinner2.onItemSelectedListener = SecondSpinnerListener()
        val spinner3 = findViewById<Spinner>(R.id.spinner3ado) as Spinner
        val adapter3 = ArrayAdapter.createFromResource(this,
                R.array.listArrayADO2,
                android.R.layout.simple_spinner_item)
        adapter3.setDropDownViewResource(R.layout.custom_spinner)
        spinner3.adapter = adapter3
        spinner3.onItemSelectedListener = ThirdSpinnerListener()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ADO_button -> {
                var ADO1 = 0
                var ADO2 = 0
                var ADO3 = 0
                val ADOs1 = findViewById<Spinner>(R.id.spinner1ado) as Spinner
                val ADOs2 = findViewById<Spinner>(R.id.spinner2ado) as Spinner
                // For the first spinner, positions 0 to 3 weigh 0, 2, 4 and 5, and any other
                // position weighs 7. The second gives 0, 1, 2, else 3, and the third gives 0 to 3,
                // else 4. The maxima 7 + 3 + 4 = 14 match the last index of ADOd_0.
                val ADOs3 = findViewById<Spinner>(R.id.spinner3ado) as Spinner

                if (ADOs1.selectedItemPosition == 0) {
                    ADO1 = 0
                } else if (ADOs1.selectedItemPosition == 1) {
                    ADO1 = 2
                } else if (ADOs1.selectedItemPosition == 2) {
                    ADO1 = 4
                } else if (ADOs1.selectedItemPosition == 3) {
                    ADO1 = 5
                } else
                    ADO1 = 7

                //Сhecking the BODE or mMRC questionary
                if (ADOs2.selectedItemPosition == 0) {
                    ADO2 = 0
                } else if (ADOs2.selectedItemPosition == 1) {
                    ADO2 = 1
                } else if (ADOs2.selectedItemPosition == 2) {
                    ADO2 = 2
                } else
                    ADO2 = 3

                if (ADOs3.selectedItemPosition == 0) {
                    ADO3 = 0
                } else if (ADOs3.selectedItemPosition == 1) {
                    ADO3 = 1
                } else if (ADOs3.selectedItemPosition == 2) {
                    ADO3 = 2
                } else if (ADOs3.selectedItemPosition == 3) {
                    ADO3 = 3
                } else
                    ADO3 = 4

                //Сalculation of ADO scale
                val ADOscore = ADO1 + ADO2 + ADO3
                //Matching the ADO scale to mortality 3 y risk percent
                val ADOd_0 = arrayOf("0.7%", "1%", "1.6%", "2.3%", "3.4%", "4.9%", "7.2%", "10.3%", "14.5%", "20.1%", "27.2%", "35.7 %", "45.1%", "55.0%", "64.5%")
                // Example: positions 2, 1 and 3 give 4 + 1 + 3 = 8, which selects "14.5%" and,
                // falling between 6 and 8, the RiskM label.
                val ADOd = ADOd_0[ADOscore]

                //Defining the risk category by ADO score
                var ADOr = ""
                // The bounds are tested in ascending order, so each acts only as an upper limit:
                // below 6 is low, 6 to 8 middle, 9 and above high.
                if (ADOscore < 6) {
                    ADOr = getString(R.string.RiskL)
                } else if (ADOscore < 9) {
                    ADOr = getString(R.string.RiskM)
                } else {
                    ADOr = getString(R.string.RiskH)
                }
                val ADOstr_0 = getString(R.string.Risk)
                val ADOstr_one = "$ADOstr_0 $ADOr"
                // Each view is looked up as View and cast to TextView, so these ids must name
                // TextViews in the ado layout.
                val riskView = findViewById<View>(R.id.ADOvalue4) as TextView
                riskView.text = ADOstr_one
                val ADOstr_2 = "${getString(R.string.Mortality3y)} $ADOd"
                val mortalityView = findViewById<View>(R.id.ADOvalue5) as TextView
                mortalityView.text = ADOstr_2
                val ADOscr = "${getString(R.string.ADO_string3)} $ADOscore"
                val scoreView = findViewById<View>(R.id.ADOvalue6) as TextView
                scoreView.text = ADOscr
                // The raw string keeps its line breaks and leading spaces, so the continuation
                // lines begin at column 0.
                val adoResult = """$ADOstr_one
$ADOstr_2
$ADOscr"""
                MainActivity.Companion.saveResult(adoResult, applicationContext)
                // The clipboard copy follows the save and runs only when the flag equals the
                // string "1".
                if (AppState.instance.clipboardFlag == "1") {
                    val clipTitle = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(clipTitle, adoResult)
                    clipboard.setPrimaryClip(clip)
                }
            }
            // Advice receives its title and text through adviceTitle and adviceText, set before
            // startActivity rather than carried in the Intent.
            R.id.ADO1_button -> {
                val tt2 = resources.getString(R.string.ado_label)
                Advice.adviceTitle = tt2
                Advice.adviceText = resources.getString(R.string.ADO_advice)
                startActivity(Intent(this, Advice::class.java))
            }
        }
    }
}
