/*
 * Computes a risk score from five checkboxes and a three-way spinner choice, then turns that score
 * into a probability using two parallel 48-entry tables. The probability sets a low, medium or
 * high label and a matching advice line. The label, probability, points and advice are shown,
 * saved through MainActivity.saveResult and copied to the clipboard when AppState's flag is "1". A
 * second button stores a title and text on Advice and opens it. The spinner's listener does
 * nothing, so the selection is read only when the button is clicked.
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
import android.widget.Spinner
import android.widget.TextView

class Risk1 : Activity() , View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.ap_label)

        setContentView(R.layout.risk1)

       val spinnerf = findViewById<Spinner>(R.id.spinner1rs)
        ArrayAdapter.createFromResource(
                this,
                R.array.listArrayRISK1,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            // Apply the adapter to the spinner
            spinnerf.adapter = adapter
        }
        // SpinnerItemListener ignores every event; the current position is read directly in
        // onClick instead.
        spinnerf.onItemSelectedListener=SpinnerItemListener()

        // Both buttons share this activity's onClick, which tells them apart by view id.
        findViewById<View>(R.id.RISK_button).setOnClickListener(this)
        findViewById<View>(R.id.RISK1_button).setOnClickListener(this)
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.RISK_button -> {
                var risk_title: String = ""
                var risk_string12: String = ""
                var j: Int = 0
                var points: Int = 0
                var att_reg: Int = 0
                var diabetes: Int = 0
                var recentAngina: Int = 0
                var lvDysfunction: Int = 0
                var abnormalEcg: Int = 0
                // Indexed by the spinner position, so positions 0, 1 and 2 add 0, 54 or 91 points.
                val prepoints = intArrayOf(0, 54, 91)
                // lventpoints holds score ceilings in steps of 10, and dieventpoints holds the
                // probability for the same index; both arrays have 48 entries and must stay the
                // same length.
                val lventpoints = intArrayOf(0, 10, 20, 30, 40, 50, 60, 70, 80, 90, 100, 110, 120, 130, 140, 150, 160, 170, 180, 190, 200, 210, 220, 230, 240, 250, 260, 270, 280, 290, 300, 310, 320, 330, 340, 350, 360, 370, 380, 390, 400, 410, 420, 430, 440, 450, 460, 470)
                val dieventpoints = doubleArrayOf(0.57, 0.63, 0.70, 0.77, 0.85, 0.94, 1.0, 1.1, 1.3, 1.4, 1.5, 1.7, 1.9, 2.1, 2.2, 2.5, 2.8, 3.1, 3.4, 3.8, 4.1, 4.6, 5.0, 5.5, 6.1, 6.7, 7.4, 8.2, 9.0, 9.9, 10.9, 11.9, 13.1, 14.4, 15.7, 17.2, 18.9, 20.6, 22.5, 24.6, 26.8, 29.2, 31.7, 34.4, 37.2, 40.2, 43.4, 46.7)
                if (findViewById<CheckBox>(R.id.checkbox_1).isChecked) {
                    att_reg = 86
                }
                if (findViewById<CheckBox>(R.id.checkbox_2).isChecked) {
                    diabetes = 57
                }
                if (findViewById<CheckBox>(R.id.checkbox_3).isChecked) {
                    recentAngina = 80
                }
                if (findViewById<CheckBox>(R.id.checkbox_4).isChecked) {
                    lvDysfunction = 114
                }
                if (findViewById<CheckBox>(R.id.checkbox_5).isChecked) {
                    abnormalEcg = 34
                }
                // Example: checkboxes 1 and 4 checked with spinner position 1 gives 86 + 114 + 54
                // = 254 points. The largest possible sum is 86+57+80+114+34+91 = 462.
                points = att_reg + diabetes + recentAngina + lvDysfunction + abnormalEcg + prepoints[findViewById<Spinner>(R.id.spinner1rs).selectedItemPosition]

                // Picks the first ceiling at or above points. For 254, that is index 26 (260).
                // Because 462 never exceeds 470, a match is always found.
                for (i in lventpoints.indices) {
                    if (points <= lventpoints[i]) {
                        j = i
                        break
                    }
                }
                // Index 26 gives a probability of 7.4.
                val prob = dieventpoints[j]
                // Below 3 is low (up to 160 points), 9 or more is high (above 270 points), and
                // anything else is medium; 7.4 falls into medium.
                if (prob < 3) {
                    risk_title = resources.getString(R.string.Risk) + " " + resources.getString(R.string.RiskL)
                    risk_string12 = resources.getString(R.string.RISK_string12a)
                } else if (prob >= 9) {
                    risk_title = resources.getString(R.string.Risk) + " " + resources.getString(R.string.RiskH)
                    risk_string12 = resources.getString(R.string.RISK_string12с)
                } else {
                    risk_string12 = resources.getString(R.string.RISK_string12b)
                    risk_title = resources.getString(R.string.Risk) + " " + resources.getString(R.string.RiskM)
                }

                val riskView = findViewById<TextView>(R.id.RISKvalue5).apply {
                    text = risk_title
                }
                val managementView= findViewById<TextView>(R.id.RISKvalue6).apply {
                    text = risk_string12
                }

                val text10= resources.getString(R.string.RISK_string10)
                val text8= resources.getString(R.string.RISK_string8)
                var s82 = "$text8 $points"
                // prob is printed with Double's default formatting, for example "7.4%".
                var fsd = "$text10 $prob%"
                findViewById<TextView>(R.id.RISKvalue3).apply { text = fsd }
                findViewById<TextView>(R.id.RISKvalue4).apply { text = s82 }

                // The same four lines shown on screen are joined with newlines, so the saved and
                // copied text match the display.
                val result = "$risk_title\n$fsd\n$s82\n$risk_string12"
                // save result to local file
                val context = applicationContext
                MainActivity.saveResult(result,context)
                // put (copy)  result to  clipboard
                val clipboardFlag = AppState.instance.clipboardFlag
                // The copy happens only when clipboardFlag is exactly "1", the same rule used in
                // ReadResults.
                if (clipboardFlag == "1") {
                    // copy to clipboard
                    val clipLabel = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText(clipLabel, result)
                    clipboard.setPrimaryClip(clipData)

                }
            }
            R.id.RISK1_button -> {
                // Advice gets its title and text from these assignments made before startActivity,
                // not from anything in the Intent.
                Advice.adviceTitle =  resources.getString(R.string.ap_label)
                Advice.adviceText = resources.getString(R.string.RISK_advice)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)
            }
        }
    }

}
