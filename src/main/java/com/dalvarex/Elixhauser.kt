/*
 * Counts and weights the comorbidities ticked in 29 checkboxes, then shows a risk band and two
 * mortality percentages looked up from fixed tables. onCreate routes two buttons to onClick. One
 * button fills Advice's static title and text and opens the Advice screen. The other does all the
 * scoring: it reads every checkbox, sums the flags and signed weights, picks label strings and
 * writes four TextViews. It then joins those four lines into one text, passes it to
 * MainActivity.saveResult and, when the AppState clipboard flag is "1", copies it to the
 * clipboard. Nothing is kept between clicks, because each press rereads every checkbox.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

/**
 * The activity is its own click listener, so both buttons share onClick and are told apart only by
 * view id.
 */
class Elixhauser : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same label1m string is reused below as the Advice title, so this screen and its
        // advice page carry the same heading.
        title = resources.getString(R.string.label1m)
        setContentView(R.layout.elixhauser)
        // A button only reaches onClick if it is registered here; a new button also needs its own
        // branch in the when.
        findViewById<View>(R.id.CMB11_button).setOnClickListener(this)
        findViewById<View>(R.id.CMB111_button).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Advice's static fields are assigned before startActivity, so they already hold this
            // screen's title and advice text when the Advice activity is launched.
            R.id.CMB111_button -> {
                Advice.adviceTitle = resources.getString(R.string.label1m)
                Advice.adviceText = resources.getString(R.string.advice_CMB1)
                startActivity(Intent(this, Advice::class.java))
            }

            // Each checkbox gives a 0/1 flag for the count. Twenty of them also give a signed
            // weight for the weighted score. Checkbox_6, 10, 11, 12, 15, 16, 20, 27 and 29 carry
            // no weight and change only the count.
            R.id.CMB11_button -> {
                // One checkBox variable is reassigned to each view in turn, and each flag and
                // weight is read right after its findViewById. Keep every new pair next to its own
                // lookup.
                var checkBox = findViewById<View>(R.id.checkbox_1) as CheckBox
                val CMB1b = if (checkBox.isChecked) 1 else 0
                val CMB1bw = if (checkBox.isChecked) 7 else 0
                checkBox = findViewById<View>(R.id.checkbox_3) as CheckBox
                val CMB1d = if (checkBox.isChecked) 1 else 0
                // Checkbox_3 (-1), 22 (-4), 25 (-2), 26 (-2), 28 (-7) and 30 (-3) have negative
                // weights, so ticking them lowers the weighted score and can push it below zero.
                val CMB1dw = if (checkBox.isChecked) -1 else 0
                checkBox = findViewById<View>(R.id.checkbox_4) as CheckBox
                val CMB1e = if (checkBox.isChecked) 1 else 0
                val CMB1ew = if (checkBox.isChecked) 4 else 0
                checkBox = findViewById<View>(R.id.checkbox_5) as CheckBox
                val CMB1f = if (checkBox.isChecked) 1 else 0
                val CMB1fw = if (checkBox.isChecked) 2 else 0
                checkBox = findViewById<View>(R.id.checkbox_6) as CheckBox
                val CMB1g = if (checkBox.isChecked) 1 else 0
                checkBox = findViewById<View>(R.id.checkbox_7) as CheckBox
                val CMB1h = if (checkBox.isChecked) 1 else 0
                val CMB1hw = if (checkBox.isChecked) 7 else 0
                checkBox = findViewById<View>(R.id.checkbox_8) as CheckBox
                val CMB1i = if (checkBox.isChecked) 1 else 0
                val CMB1iw = if (checkBox.isChecked) 6 else 0
                checkBox = findViewById<View>(R.id.checkbox_9) as CheckBox
                val CMB1j = if (checkBox.isChecked) 1 else 0
                val CMB1jw = if (checkBox.isChecked) 3 else 0
                checkBox = findViewById<View>(R.id.checkbox_10) as CheckBox
                val CMB1k = if (checkBox.isChecked) 1 else 0
                checkBox = findViewById<View>(R.id.checkbox_11) as CheckBox
                val CMB1l = if (checkBox.isChecked) 1 else 0
                checkBox = findViewById<View>(R.id.checkbox_12) as CheckBox
                val CMB1m = if (checkBox.isChecked) 1 else 0
                checkBox = findViewById<View>(R.id.checkbox_13) as CheckBox
                val CMB1n = if (checkBox.isChecked) 1 else 0
                val CMB1nw = if (checkBox.isChecked) 5 else 0
                checkBox = findViewById<View>(R.id.checkbox_14) as CheckBox
                val CMB1o = if (checkBox.isChecked) 1 else 0
                val CMB1ow = if (checkBox.isChecked) 11 else 0
                checkBox = findViewById<View>(R.id.checkbox_15) as CheckBox
                val CMB1p = if (checkBox.isChecked) 1 else 0
                checkBox = findViewById<View>(R.id.checkbox_16) as CheckBox
                val CMB1q = if (checkBox.isChecked) 1 else 0
                checkBox = findViewById<View>(R.id.checkbox_17) as CheckBox
                val CMB1r = if (checkBox.isChecked) 1 else 0
                val CMB1rw = if (checkBox.isChecked) 9 else 0
                checkBox = findViewById<View>(R.id.checkbox_18) as CheckBox
                val CMB1s = if (checkBox.isChecked) 1 else 0
                val CMB1sw = if (checkBox.isChecked) 12 else 0
                checkBox = findViewById<View>(R.id.checkbox_19) as CheckBox
                val CMB1t = if (checkBox.isChecked) 1 else 0
                val CMB1tw = if (checkBox.isChecked) 4 else 0
                checkBox = findViewById<View>(R.id.checkbox_20) as CheckBox
                val CMB1u = if (checkBox.isChecked) 1 else 0
                checkBox = findViewById<View>(R.id.checkbox_21) as CheckBox
                val CMB1v = if (checkBox.isChecked) 1 else 0
                val CMB1vw = if (checkBox.isChecked) 3 else 0
                checkBox = findViewById<View>(R.id.checkbox_22) as CheckBox
                val CMB1w = if (checkBox.isChecked) 1 else 0
                val CMB1ww = if (checkBox.isChecked) -4 else 0
                checkBox = findViewById<View>(R.id.checkbox_23) as CheckBox
                val CMB1x = if (checkBox.isChecked) 1 else 0
                val CMB1xw = if (checkBox.isChecked) 6 else 0
                checkBox = findViewById<View>(R.id.checkbox_24) as CheckBox
                val CMB1y = if (checkBox.isChecked) 1 else 0
                val CMB1yw = if (checkBox.isChecked) 5 else 0
                checkBox = findViewById<View>(R.id.checkbox_25) as CheckBox
                val CMB1z = if (checkBox.isChecked) 1 else 0
                val CMB1zw = if (checkBox.isChecked) -2 else 0
                checkBox = findViewById<View>(R.id.checkbox_26) as CheckBox
                val CMB1aa = if (checkBox.isChecked) 1 else 0
                val CMB1aaw = if (checkBox.isChecked) -2 else 0
                checkBox = findViewById<View>(R.id.checkbox_27) as CheckBox
                val CMB1bb = if (checkBox.isChecked) 1 else 0
                checkBox = findViewById<View>(R.id.checkbox_28) as CheckBox
                val CMB1cc = if (checkBox.isChecked) 1 else 0
                val CMB1ccw = if (checkBox.isChecked) -7 else 0
                checkBox = findViewById<View>(R.id.checkbox_29) as CheckBox
                val CMB1dd = if (checkBox.isChecked) 1 else 0
                checkBox = findViewById<View>(R.id.checkbox_30) as CheckBox
                val CMB1ee = if (checkBox.isChecked) 1 else 0
                val CMB1eew = if (checkBox.isChecked) -3 else 0
                // Both adjustments start at 0 and become -1 only when both boxes of their pair are
                // checked.
                var CMB1kl = 0
                var CMB1stu = 0
                // number of checked comorbidities
                var elixhauser = CMB1b
                // Twenty-nine flags are added, so before the pair adjustments the count runs from
                // 0 to 29.
                elixhauser += CMB1d
                elixhauser += CMB1e
                elixhauser += CMB1f
                elixhauser += CMB1g
                elixhauser += CMB1h
                elixhauser += CMB1i
                elixhauser += CMB1j
                elixhauser += CMB1k
                elixhauser += CMB1l
                elixhauser += CMB1m
                elixhauser += CMB1n
                elixhauser += CMB1o
                elixhauser += CMB1p
                elixhauser += CMB1q
                elixhauser += CMB1r
                elixhauser += CMB1s
                elixhauser += CMB1t
                elixhauser += CMB1u
                elixhauser += CMB1v
                elixhauser += CMB1w
                elixhauser += CMB1x
                elixhauser += CMB1y
                elixhauser += CMB1z
                elixhauser += CMB1aa
                elixhauser += CMB1bb
                elixhauser += CMB1cc
                elixhauser += CMB1dd
                elixhauser += CMB1ee
                // paired items count only once when both are checked
                if (CMB1k == 1 && CMB1l == 1) CMB1kl =
                    -1 else CMB1kl = 0
                // Checkbox_10 and checkbox_11 together count as one. With only these two checked,
                // the count is 1 + 1 - 1 = 1.
                elixhauser += CMB1kl
                if (CMB1s == 1 && CMB1t == 1) CMB1stu =
                    -1 else CMB1stu = 0
                // Checkbox_18 and checkbox_19 are paired the same way. This adjustment changes
                // only the count: the weighted sum below still adds both 12 and 4.
                elixhauser += CMB1stu
                // weighted score used for the mortality estimates
                val elixhauserWeighted = CMB1bw + CMB1dw + CMB1ew + CMB1fw + CMB1hw + CMB1iw + CMB1jw +
                        CMB1nw + CMB1ow + CMB1rw + CMB1sw + CMB1tw + CMB1vw + CMB1ww + CMB1xw +
                        CMB1yw + CMB1zw + CMB1aaw + CMB1ccw + CMB1eew
                // Worked example: with checkbox_1 (weight 7) and checkbox_14 (weight 11) checked,
                // the count is 2 and the weighted score is 18.
                val value5w = resources.getString(R.string.CMB1_string37) + " " + elixhauser.toString()
                (findViewById<View>(R.id.CMB1value5) as TextView).text = value5w

                var risk = ""
                // A count of 0 or 1 gives RiskL1, exactly 2 gives RiskM1, and 3 or more gives
                // RiskH1. The example count of 2 gets RiskM1.
                if (elixhauser < 2) {
                    risk = resources.getString(R.string.RiskL1);
                } else if (elixhauser < 3) {
                    risk = resources.getString(R.string.RiskM1);
                } else {
                    risk =  resources.getString(R.string.RiskH1);
                };
                val value6w = resources.getString(R.string.CMB1_string35) + " " + risk;
                (findViewById<View>(R.id.CMB1value6) as TextView).text = value6w

                // Twenty-five entries, indices 0 to 24, are picked by the weighted score in the
                // when below rather than by arithmetic on the score.
                val hosp = arrayOf(
                    "1%",
                    "2%",
                    "2%",
                    "5%",
                    "5%",
                    "5%",
                    "4%",
                    "5%",
                    "7%",
                    "8%",
                    "8%",
                    "7%",
                    "9%",
                    "10%",
                    "9%",
                    "11%",
                    "12%",
                    "12%",
                    "12%",
                    "15%",
                    "16%",
                    "16%",
                    "18%",
                    "19%",
                    "24%"
                )
                // Branches are tested top down. Scores above 17 fall into ranges: 18-19 gives
                // index 20, 20-21 gives 21, 22-23 gives 22, 24-26 gives 23, and 27 or more gives
                // 24. Scores from 17 down to 0 each map to index score+2, -1 and -2 share index 1,
                // and anything lower gets index 0. The example score of 18 gives hosp[20], which
                // is 16%. A score of -7 from checkbox_28 alone gives hosp[0], which is 1%.
                val wo: String = run {
                    when {
                        elixhauserWeighted > 26 -> hosp[24]
                        elixhauserWeighted > 23 -> hosp[23]
                        elixhauserWeighted > 21 -> hosp[22]
                        elixhauserWeighted > 19 -> hosp[21]
                        elixhauserWeighted > 17 -> hosp[20]
                        elixhauserWeighted == 17 -> hosp[19]
                        elixhauserWeighted == 16 -> hosp[18]
                        elixhauserWeighted == 15 -> hosp[17]
                        elixhauserWeighted == 14 -> hosp[16]
                        elixhauserWeighted == 13 -> hosp[15]
                        elixhauserWeighted == 12 -> hosp[14]
                        elixhauserWeighted == 11 -> hosp[13]
                        elixhauserWeighted == 10 -> hosp[12]
                        elixhauserWeighted == 9 -> hosp[11]
                        elixhauserWeighted == 8 -> hosp[10]
                        elixhauserWeighted == 7 -> hosp[9]
                        elixhauserWeighted == 6 -> hosp[8]
                        elixhauserWeighted == 5 -> hosp[7]
                        elixhauserWeighted == 4 -> hosp[6]
                        elixhauserWeighted == 3 -> hosp[5]
                        elixhauserWeighted == 2 -> hosp[4]
                        elixhauserWeighted == 1 -> hosp[3]
                        elixhauserWeighted == 0 -> hosp[2]
                        elixhauserWeighted == -1 -> hosp[1]
                        elixhauserWeighted == -2 -> hosp[1]
                        else -> hosp[0]
                    }
                }
                // The hospital percentage is shown after the MortalityHosp label, and this line
                // also goes into the saved text.
                val value4aw = resources.getString(R.string.MortalityHosp) + " " + wo
                (findViewById<View>(R.id.CMB1value4a) as TextView).text =  value4aw

                // This table is read only through the when below, which reaches indices 0 to 25.
                val oneYear = arrayOf(
                    "4%",
                    "4%",
                    "4%",
                    "3%",
                    "6%",
                    "5%",
                    "5%",
                    "5%",
                    "6%",
                    "8%",
                    "8%",
                    "9%",
                    "9%",
                    "10%",
                    "10%",
                    "12%",
                    "13%",
                    "17%",
                    "16%",
                    "18%",
                    "18%",
                    "21%",
                    "23%",
                    "26%",
                    "29%",
                    "33%",
                    "43%"
                )
                // The scheme is the same as above with different cut points. Scores 18-19 give
                // index 21, 20-21 give 22, 22-24 give 23, 25-29 give 24, and 30 or more give 25.
                // Scores from 17 down to -2 map to index score+3, and anything lower gets 0. The
                // example score of 18 gives oneYear[21], which is 21%. A score of 0 gives
                // oneYear[3], which is 3%.
                val o: String = run {
                    when {
                        elixhauserWeighted > 29 -> oneYear[25]
                        elixhauserWeighted > 24 -> oneYear[24]
                        elixhauserWeighted > 21 -> oneYear[23]
                        elixhauserWeighted > 19 -> oneYear[22]
                        elixhauserWeighted > 17 -> oneYear[21]
                        elixhauserWeighted == 17 -> oneYear[20]
                        elixhauserWeighted == 16 -> oneYear[19]
                        elixhauserWeighted == 15 -> oneYear[18]
                        elixhauserWeighted == 14 -> oneYear[17]
                        elixhauserWeighted == 13 -> oneYear[16]
                        elixhauserWeighted == 12 -> oneYear[15]
                        elixhauserWeighted == 11 -> oneYear[14]
                        elixhauserWeighted == 10 -> oneYear[13]
                        elixhauserWeighted == 9 -> oneYear[12]
                        elixhauserWeighted == 8 -> oneYear[11]
                        elixhauserWeighted == 7 -> oneYear[10]
                        elixhauserWeighted == 6 -> oneYear[9]
                        elixhauserWeighted == 5 -> oneYear[8]
                        elixhauserWeighted == 4 -> oneYear[7]
                        elixhauserWeighted == 3 -> oneYear[6]
                        elixhauserWeighted == 2 -> oneYear[5]
                        elixhauserWeighted == 1 -> oneYear[4]
                        elixhauserWeighted == 0 -> oneYear[3]
                        elixhauserWeighted == -1 -> oneYear[2]
                        elixhauserWeighted == -2 -> oneYear[1]
                        else -> oneYear[0]
                    }
                }
                val value4w = resources.getString(R.string.Mortality1y) + " " + o
                (findViewById<View>(R.id.CMB1value4) as TextView).text = value4w



                // The combined text lists risk first, then count, hospital mortality and one-year
                // mortality, each already prefixed with its label string.
                val wynik =
                    value6w + "\n" + value5w + "\n" + value4aw + "\n" + value4w
                // Saving happens on every calculation, whatever the clipboard setting is.
                MainActivity.saveResult(wynik, applicationContext)
                //copy results to CLIPBOARD
                val appState = AppState.instance
                // Only the exact string "1" turns on copying. Any other value, including an empty
                // one, leaves the clipboard unchanged.
                val CuD = appState.getClipboardFlag()
                if (CuD == "1") {
                    //CuD=1, save data to Clipboard
                    val app_name = resources.getString(R.string.app_name)
                    // The clip holds the same wynik text that was saved. The app name serves only
                    // as the ClipData label.
                    val cuclip = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val cudata = ClipData.newPlainText(app_name, wynik)
                    cuclip.setPrimaryClip(cudata)
                }

            }
        }
    }
}
