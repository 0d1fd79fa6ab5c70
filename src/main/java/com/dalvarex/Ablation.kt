/*
 * Turns three spinner choices and three checkboxes into an integer score. Pressing ABL1_button
 * maps that score to a percentage label and a risk band and shows both, with the raw score, in
 * three text views. The same text is then saved through MainActivity.saveResult and, if the
 * clipboard flag allows it, copied to the clipboard. ABL11_button fills Advice's shared title and
 * text before starting that screen. onCreate must have bound the adapters before any click reads
 * spinner positions.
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

class Ablation : Activity(), View.OnClickListener {

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ABL1_button -> {
                // Each spinner's selected position is its score contribution, so reordering
                // entries in its resource array changes the scores.
                val spinner4 = findViewById<Spinner>(R.id.spinner4abl)
                val a = spinner4.selectedItemPosition
                val spinner5 = findViewById<Spinner>(R.id.spinner5abl)
                val b = spinner5.selectedItemPosition
                val spinner6 = findViewById<Spinner>(R.id.spinner6abl)
                val c = spinner6.selectedItemPosition
                // ABL1 counts 1 and ABL2 counts 2, so check1 is one of 0, 1, 2 or 3.
                val check1 = (if (findViewById<CheckBox>(R.id.checkbox_ABL1).isChecked) 1 else 0) +
                    (if (findViewById<CheckBox>(R.id.checkbox_ABL2).isChecked) 2 else 0)
                // ABL3 adds one more, so d ranges from 0 to 4.
                val d = check1 +
                    (if (findViewById<CheckBox>(R.id.checkbox_ABL3).isChecked) 1 else 0)
                // Example: positions 2, 1 and 0 with ABL1 and ABL3 checked give d = 2 and a score
                // of 5. That selects "16–20%" and the medium band.
                val score = a + b + c + d

                // Percentage label for each possible score
                val str2 = arrayOf(
                    "0%", "4\u201313%", "5\u201310%", "8\u201318%", "9\u201314%",
                    "16\u201320%", "25%", "26\u201333%", "32\u201348%", "32\u201348%",
                    "31\u201358%", "60\u201389%", "100%", "100%",
                )
                // str2 has 14 entries, so the score is used as an index directly and must stay
                // within 0..13.
                val abl7 = "${getString(R.string.ABL_string7)} ${str2[score]}"
                findViewById<TextView>(R.id.LVvalue8).text = abl7
                val abl8 = "${getString(R.string.ABL_string8)} $score"
                findViewById<TextView>(R.id.LVvalue9).text = abl8
                // The bands are 0 for very low, 1–4 for low, 5–7 for medium, 8–10 for high and 11
                // or more for very high.
                val riskStrId = when {
                    score < 1 -> R.string.RiskVL
                    score < 5 -> R.string.RiskL
                    score < 8 -> R.string.RiskM
                    score < 11 -> R.string.RiskH
                    else -> R.string.RiskVH
                }
                val abl9 = "${getString(R.string.Risk)} ${getString(riskStrId)}"
                findViewById<TextView>(R.id.ABLvalue7).text = abl9

                // The saved and copied text puts the risk line first, then the percentage, then
                // the score.
                val str1 = abl9 + "\n" + abl7 + "\n" + abl8
                MainActivity.saveResult(str1, applicationContext)
                // The clipboard copy happens only when clipboardFlag is exactly "1"; the result is saved
                // either way.
                if (AppState.instance.clipboardFlag == "1") {
                    // The app name is used as the clip's label, and str1 is the copied text.
                    val appName = resources.getString(R.string.app_name)
                    (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager)
                        .setPrimaryClip(ClipData.newPlainText(appName, str1))
                }
            }
            R.id.ABL11_button -> {
                // Both Advice fields are written before startActivity, so they hold this screen's
                // content when Advice starts.
                Advice.adviceTitle = resources.getString(R.string.label11g)
                Advice.adviceText = resources.getString(R.string.ABL_advice)
                startActivity(Intent(this, Advice::class.java))
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.abl_label)
        // The layout must be set before any findViewById call, or those lookups find no views.
        setContentView(R.layout.ablation)

        val spinner4 = findViewById<Spinner>(R.id.spinner4abl)
        val adapter4 = ArrayAdapter.createFromResource(
            this, R.array.listArrayABL4, android.R.layout.simple_spinner_item,
        )
        adapter4.setDropDownViewResource(R.layout.custom_spinner)
        spinner4.adapter = adapter4
        spinner4.onItemSelectedListener = Spinner4Listener()

        val spinner5 = findViewById<Spinner>(R.id.spinner5abl)
        val adapter5 = ArrayAdapter.createFromResource(
            this, R.array.listArrayABL5, android.R.layout.simple_spinner_item,
        )
        adapter5.setDropDownViewResource(R.layout.custom_spinner)
        spinner5.adapter = adapter5
        spinner5.onItemSelectedListener = Spinner5Listener()

        val spinner6 = findViewById<Spinner>(R.id.spinner6abl)
        val adapter6 = ArrayAdapter.createFromResource(
            this, R.array.listArrayABL6, android.R.layout.simple_spinner_item,
        )
        adapter6.setDropDownViewResource(R.layout.custom_spinner)
        spinner6.adapter = adapter6
        spinner6.onItemSelectedListener = Spinner6Listener()

        (findViewById<View>(R.id.ABL1_button)).setOnClickListener(this)
        (findViewById<View>(R.id.ABL11_button)).setOnClickListener(this)
    }

    /**
     * These listeners are empty, so choosing an item computes nothing; selections are read only
     * when ABL1_button is pressed.
     */
    class Spinner4Listener : android.widget.AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {}
        override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
    }

    class Spinner5Listener : android.widget.AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {}
        override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
    }

    class Spinner6Listener : android.widget.AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: android.widget.AdapterView<*>?, view: View?, position: Int, id: Long) {}
        override fun onNothingSelected(parent: android.widget.AdapterView<*>?) {}
    }
}
