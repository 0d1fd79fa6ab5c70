/*
 * Scores a form of five checkboxes, three spinners and a radio button, and shows the resulting
 * risk band, mortality text and total. onCreate fills the spinners from array resources, and
 * onClick reads the current selections only when a button is pressed. The calculate button turns
 * each input into points and sums them. The total picks a mortality string and a risk label, which
 * are displayed and saved through MainActivity.saveResult. They are also copied to the clipboard
 * when AppState's flag is "1". The second button hands a title and text to Advice and opens it.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

class Ncdr : Activity(), View.OnClickListener {

    /** Called when the activity is first created. */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.ncdr_label)
        setContentView(R.layout.ncdr)
        // Both buttons share this activity as listener, so onClick tells them apart by view id.
        findViewById<View>(R.id.NCDR_button).setOnClickListener(this)
        findViewById<View>(R.id.NCDR1_button).setOnClickListener(this)

        var spName: Spinner = findViewById(R.id.spinnerNCDR1)
        var adapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayNCDR1, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spName.adapter = adapter
        // The spinner listeners do nothing; scoring relies solely on selectedItemPosition read
        // inside onClick.
        spName.setOnItemSelectedListener(Spinner1Listener())

        spName = findViewById(R.id.spinnerNCDR2)
        adapter = ArrayAdapter.createFromResource(this, R.array.listArrayNCDR2, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spName.adapter = adapter
        // The second spinner starts at position 1, so an untouched form takes 10 points from
        // spinTab2 rather than 18.
        spName.setSelection(1)
        spName.setOnItemSelectedListener(Spinner2Listener())

        spName = findViewById(R.id.spinnerNCDR3)
        adapter = ArrayAdapter.createFromResource(this, R.array.listArrayNCDR3, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spName.adapter = adapter
        spName.setOnItemSelectedListener(Spinner3Listener())
    }

    /**
     * Handles the calculate button and the advice button; any other id falls through the when and
     * does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.NCDR_button -> {

                val checkBox: CheckBox = findViewById(R.id.checkbox_ncdr1)
                // Each checkbox adds its fixed weight when checked and 0 otherwise, so the five
                // together contribute between 0 and 43 points.
                val cond1 = if (checkBox.isChecked()) 5 else 0
                val checkBox2: CheckBox = findViewById(R.id.checkbox_ncdr2)
                val cond2 = if (checkBox2.isChecked()) 4 else 0
                val checkBox3: CheckBox = findViewById(R.id.checkbox_ncdr3)
                val cond3 = if (checkBox3.isChecked()) 25 else 0
                val checkBox4: CheckBox = findViewById(R.id.checkbox_ncdr4)
                val cond4 = if (checkBox4.isChecked()) 5 else 0
                val checkBox5: CheckBox = findViewById(R.id.checkbox_ncdr5)
                val cond5 = if (checkBox5.isChecked()) 4 else 0

                val spinNCDRCount1: Spinner = findViewById(R.id.spinnerNCDR1)
                val spinNCDRCount2: Spinner = findViewById(R.id.spinnerNCDR2)
                val spinNCDRCount3: Spinner = findViewById(R.id.spinnerNCDR3)

                // The selected position indexes this four-entry table directly, so each spinner's
                // array resource must have at most four items, in the order these tables expect.
                val spinTab1 = arrayOf(0, 4, 8, 14)
                val spinPosition = spinNCDRCount1.selectedItemPosition
                val ncdr11 = spinTab1[spinPosition]

                // Points fall as the position rises here, unlike spinTab1, so the first entry
                // scores highest.
                val spinTab2 = arrayOf(18, 10, 6, 0)
                val ncdr12 = spinTab2[spinNCDRCount2.selectedItemPosition]

                val spinExtraTab1 = arrayOf(12, 15, 20, 38)
                val spinExtraTab2 = arrayOf(0, 8, 20, 42)
                var ncdr13 = 0
                val spinPositionExtra = spinNCDRCount3.selectedItemPosition

                val ncdr13radio: RadioButton = findViewById(R.id.ncdr1radio0)
                // The radio button chooses which table the third spinner's position indexes:
                // checked uses spinExtraTab2, otherwise spinExtraTab1. For example, position 2
                // gives 20 either way, while position 0 gives 0 or 12.
                if (ncdr13radio.isChecked()) {
                    ncdr13 = spinExtraTab2[spinPositionExtra]
                } else
                    ncdr13 = spinExtraTab1[spinPositionExtra]

                // The total ranges from 0 to 117. Example: no boxes checked, positions 0, 1 and 0
                // with the radio checked give 0 + 10 + 0 = 10.
                val sumNCDR = cond1 + cond2 + cond3 + cond4 + cond5 + ncdr11 + ncdr12 + ncdr13

                val tabMort = arrayOf(
                    "0.0%",
                    "0.1%",
                    "0.1%",
                    "0.2%",
                    "0.3%",
                    "0.6%",
                    "1%",
                    " 2%",
                    "4%",
                    "6%",
                    "11%",
                    "18%",
                    "29%",
                    "43%",
                    "58%",
                    "71%",
                    "81%",
                    "89%",
                    "94%",
                    "96%",
                    "98%"
                )

                // Zero alone maps to index 0, then each 5-point band with an inclusive upper bound
                // steps one index. So 10 gives index 2 ("0.1%"), 23 gives index 5, and anything
                // above 95 gives the last entry.
                val mortality = if (sumNCDR == 0) tabMort[0]
                else if (sumNCDR <= 5) tabMort[1] else if (sumNCDR <= 10) tabMort[2] else if (sumNCDR <= 15) tabMort[3]
                else if (sumNCDR <= 20) tabMort[4] else if (sumNCDR <= 25) tabMort[5] else if (sumNCDR <= 30) tabMort[6]
                else if (sumNCDR <= 35) tabMort[7] else if (sumNCDR <= 40) tabMort[8] else if (sumNCDR <= 45) tabMort[9]
                else if (sumNCDR <= 50) tabMort[10] else if (sumNCDR <= 55) tabMort[11] else if (sumNCDR <= 60) tabMort[12]
                else if (sumNCDR <= 65) tabMort[13] else if (sumNCDR <= 70) tabMort[14] else if (sumNCDR <= 75) tabMort[15]
                else if (sumNCDR <= 80) tabMort[16] else if (sumNCDR <= 85) tabMort[17] else if (sumNCDR <= 90) tabMort[18]
                else if (sumNCDR <= 95) tabMort[19] else tabMort[20]

                // Risk bands: below 15, 15 to 35, 36 to 45, 46 to 55, and above 55. The example
                // total of 10 gets RiskVL.
                var risk = if (sumNCDR < 15) this.getString(R.string.RiskVL)
                else if (sumNCDR <= 35) this.getString(R.string.RiskL) else if (sumNCDR <= 45) this.getString(R.string.RiskM) else if (sumNCDR <= 55) this.getString(R.string.RiskH) else this.getString(R.string.RiskVH)
                val ncdrValue6t: TextView = findViewById(R.id.NCDRvalue6)
                val labelRisk = this.getString(R.string.Risk)
                // risk is reassigned with its label so that result_text below carries the labelled
                // line.
                risk = labelRisk + " " + risk
                ncdrValue6t.text = risk

                val ncdrValue9t: TextView = findViewById(R.id.NCDRvalue9)
                val sumNCDRText = sumNCDR.toString()
                val ncdr_string10 = this.getString(R.string.NCDR_string10)
                val ncdr_text = ncdr_string10 + " " + sumNCDRText
                ncdrValue9t.text = ncdr_text

                val ncdrValue8t: TextView = findViewById(R.id.NCDRvalue8)
                val labelMort = this.getString(R.string.MortalityHosp)
                val mortality_text = labelMort + " " + mortality
                ncdrValue8t.text = mortality_text

                // The saved and copied text holds the three displayed lines in the order risk,
                // mortality, score.
                val result_text = risk + "\n" + mortality_text + "\n" + ncdr_text
                var context: Context = getApplicationContext()
                MainActivity.saveResult(result_text, context)
                
                // The flag is compared as a string, so only the exact value "1" enables copying.
                if (AppState.instance.clipboardFlag == "1") {
                    var label: String = resources.getString(R.string.app_name)
                    var clipboard: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    var clip: ClipData = ClipData.newPlainText(label, result_text)
                    clipboard.setPrimaryClip(clip)
                }

            }
            R.id.NCDR1_button -> {
                // Title and text are assigned on Advice before startActivity is called.
                com.dalvarex.Advice.adviceTitle = this.getResources().getString(R.string.ncdr_label)
                com.dalvarex.Advice.adviceText = this.getResources().getString(R.string.advice_NCDR)
                startActivity(Intent(this, com.dalvarex.Advice::class.java))
            }
        }

    }
}
