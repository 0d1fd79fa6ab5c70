/*
 * Computes a score from one spinner and four weighted checkboxes when ACS_button is pressed. The
 * spinner position picks a base value from a fixed table, and the checkboxes add to it. The total
 * falls into one of four bands, and each band chooses two percentage labels, a risk string and a
 * treatment string. The results fill five text views and are joined into one text, which is saved
 * and optionally copied to the clipboard. ACS1_button fills Advice's shared fields before starting
 * it.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

class Acs1 : Activity(), View.OnClickListener {

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ACS1_button -> {
                Advice.adviceTitle = resources.getString(R.string.pursuit_label)
                Advice.adviceText = resources.getString(R.string.advice_ACS1)
                startActivity(Intent(this, Advice::class.java))
            }
            R.id.ACS_button -> {
                // Base score for each spinner choice
                val bases = intArrayOf(8, 9, 11, 12)
                val primary = bases[findViewById<Spinner>(R.id.spinner1acs1).selectedItemPosition]
                // The checkbox weights are 1, 2, 2 and 1. With bases of 8..12, the score spans 8
                // to 18.
                val score = primary +
                    (if (findViewById<CheckBox>(R.id.checkbox_1).isChecked) 1 else 0) +
                    (if (findViewById<CheckBox>(R.id.checkbox_2).isChecked) 2 else 0) +
                    (if (findViewById<CheckBox>(R.id.checkbox_3).isChecked) 2 else 0) +
                    (if (findViewById<CheckBox>(R.id.checkbox_4).isChecked) 1 else 0)

                val str8 = arrayOf("6%", "4%", "6%", "13%")
                val str8a = arrayOf("10%", "10%", "14%", "25%")
                // These are declared without values, so Kotlin requires every branch of the when
                // below to assign all four.
                val strT: String
                val str8val: String
                val str8ava: String
                val strRisk: String
                // The bands are 8–9, 10–12, 13–14 and 15 or more. Example: position 2 gives base
                // 11, and checkboxes 2 and 4 add 3, for a score of 14. That picks the third band:
                // "6%", "14%", ACS1_string13a and medium risk.
                when {
                    score < 10 -> {
                        str8val = str8[0]; strT = getString(R.string.ACS1_string13)
                        str8ava = str8a[0]; strRisk = getString(R.string.RiskL)
                    }
                    // The first two bands share a treatment and a risk level and differ only in
                    // their percentages.
                    score < 13 -> {
                        str8val = str8[1]; strT = getString(R.string.ACS1_string13)
                        str8ava = str8a[1]; strRisk = getString(R.string.RiskL)
                    }
                    score < 15 -> {
                        str8val = str8[2]; strT = getString(R.string.ACS1_string13a)
                        str8ava = str8a[2]; strRisk = getString(R.string.RiskM)
                    }
                    else -> {
                        str8val = str8[3]; strT = getString(R.string.ACS1_string13b)
                        str8ava = str8a[3]; strRisk = getString(R.string.RiskH)
                    }
                }
                val out6 = "${getString(R.string.Risk)} $strRisk"
                findViewById<TextView>(R.id.ACS1value6).text = out6
                val out3 = "${getString(R.string.ACS1_string9a)} $str8val"
                findViewById<TextView>(R.id.ACS1value3).text = out3
                val out3a = "${getString(R.string.ACS1_string14a)} $str8ava"
                findViewById<TextView>(R.id.ACS1value3a).text = out3a
                val out4 = "${getString(R.string.ACS1_string10a)} $score"
                findViewById<TextView>(R.id.ACS1value4).text = out4
                val out5 = "${getString(R.string.Treatment)} $strT"
                findViewById<TextView>(R.id.ACS1value5).text = out5

                // The five lines are joined in the same order as they appear on screen, and that
                // text is both saved and copied.
                val str1 = out6 + "\n" + out3 + "\n" + out3a + "\n" + out4 + "\n" + out5
                MainActivity.saveResult(str1, applicationContext)
                // The clipboard copy happens only when clipboardFlag is exactly "1".
                if (AppState.instance.clipboardFlag == "1") {
                    // The app name labels the clip, and str1 is the copied text.
                    val appName = resources.getString(R.string.app_name)
                    (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText(appName, str1))
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.pursuit_label)
        // The layout must be in place before the spinner and buttons are looked up below.
        setContentView(R.layout.acs1)

        // The adapter is built from listArrayACS1, whose entry order fixes which base each
        // position gets.
        val spinner1 = findViewById<Spinner>(R.id.spinner1acs1)
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayACS1,
            android.R.layout.simple_spinner_item,
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter
        spinner1.onItemSelectedListener = Spinner1Listener()
        (findViewById<View>(R.id.ACS_button)).setOnClickListener(this)
        (findViewById<View>(R.id.ACS1_button)).setOnClickListener(this)
    }

    /**
     * This listener does nothing; the spinner position is read only when ACS_button is pressed.
     */
    class Spinner1Listener : android.widget.AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {}
        override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
    }
}
