/*
 * Works out one of two point totals from checkboxes and an age spinner, choosing between them with
 * a radio group. It shows a percentage from a lookup table, a risk label and a treatment text for
 * the total. The radio listener relabels three checkboxes, shows checkbox_7 only in the second
 * mode and resets the result views to bare headings. The click handler reads all inputs at click
 * time and computes the result. As in Adp, the result is passed to MainActivity.saveResult and
 * copied to the clipboard only when the flag is "1".
 */
package com.dalvarex

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

class Af1 : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.label11c)
        setContentView(R.layout.af1)

        // Drop-down box / spinner
        val spinnerAF = findViewById<Spinner>(R.id.spinner1af)
        val adapter = ArrayAdapter.createFromResource(
                this, R.array.listArrayAF, android.R.layout.simple_spinner_item) as ArrayAdapter<CharSequence>
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinnerAF.setAdapter(adapter)
        // The listener does nothing, so the spinner is read only when the calculate button is
        // clicked.
        spinnerAF.onItemSelectedListener = Af1ItemSelectedListener()

        // Buttons
        findViewById<View>(R.id.AF_button).setOnClickListener(this)
        findViewById<View>(R.id.AF1_button).setOnClickListener(this)

        val checkbox7 = findViewById<CheckBox>(R.id.checkbox_7)
        // checkbox_7 starts hidden, and the radio listener shows it only while afradio0 is not
        // checked.
        checkbox7.visibility = View.GONE
        // Listener for radiobutton, change texts
        val radioGroup = findViewById<View>(R.id.radioGroup1af) as RadioGroup
        // On each mode change, the result views go back to their headings so a result from the
        // other mode is not left on screen. The mode is read from afradio0 rather than from
        // checkedId.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val v1af = findViewById<CheckBox>(R.id.checkbox_1)
            val v6af = findViewById<CheckBox>(R.id.checkbox_6)
            val v4af = findViewById<CheckBox>(R.id.checkbox_4)
            val a4 = findViewById<TextView>(R.id.AFvalue4)
            val a3 = findViewById<TextView>(R.id.AFvalue3)
            val ap = findViewById<TextView>(R.id.AFvalue60)
            val at = findViewById<TextView>(R.id.AFvalue5)
            a3.text = getString(R.string.AF_string9a)
            ap.text = getString(R.string.AF_string16)
            at.text = getString(R.string.Treatment)
            if (findViewById<RadioButton>(R.id.afradio0).isChecked) {
                v1af.setText(R.string.AF_string2)
                v6af.setText(R.string.AF_string6)
                v4af.setText(R.string.AF_string7)
                checkbox7.visibility = View.GONE
                a4.text = getString(R.string.AF_string10a)
            } else {
                v1af.setText(R.string.AF_string2a)
                v6af.setText(R.string.AF_string6a)
                v4af.setText(R.string.AF_string7a)
                checkbox7.visibility = View.VISIBLE
                a4.text = getString(R.string.AF_string10b)
            }
        }
    }

    /**
     * The lint check for building text by concatenation inside setText is suppressed for this
     * handler.
     */
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        when {
            // Here AF1_button opens the advice screen and AF_button calculates. The advice fields
            // are set before startActivity because Advice reads them in its onCreate.
            v.id == R.id.AF1_button -> {
                Advice.adviceTitle = resources.getString(R.string.af_label)
                Advice.adviceText = resources.getString(R.string.advice_af1)
                startActivity(Intent(this, Advice::class.java))
            }

            v.id == R.id.AF_button -> {

                var savedResult: String?
                var atriaScore = 0
                var atriaAgePts = 0
                // When afradio0 is checked, the first total is used and checkbox_1 is worth 2
                // points. Otherwise it is worth 1, and whether it is checked chooses the age
                // table.
                val isChaVascMode = findViewById<RadioButton>(R.id.afradio0).isChecked    // true or false, not text
                val a = if (!findViewById<CheckBox>(R.id.checkbox_1).isChecked) 0 else {
                    if (isChaVascMode) 2 else 1
                }
                val b = if (!findViewById<CheckBox>(R.id.checkbox_2).isChecked) 0 else 1
                val c = if (!findViewById<CheckBox>(R.id.checkbox_3).isChecked) 0 else 1
                val d = if (!findViewById<CheckBox>(R.id.checkbox_4).isChecked) 0 else 1
                val e = if (!findViewById<CheckBox>(R.id.checkbox_5).isChecked) 0 else 1
                val f = if (!findViewById<CheckBox>(R.id.checkbox_6).isChecked) 0 else 1
                // g is read in both modes but counted only in the second. A checkbox_7 left
                // checked while hidden has no effect in the first mode.
                val g = if (!findViewById<CheckBox>(R.id.checkbox_7).isChecked) 0 else 1

                // Drop-down box (spinner1af)
                val agePos = findViewById<Spinner>(R.id.spinner1af).selectedItemPosition
                // Base points per spinner entry
                val spinner1af_CHA = intArrayOf(0, 1, 2, 2)
                // Each age table has four entries, so the spinner position must be 0..3. The
                // second mode takes the prior-stroke row when checkbox_1 is checked.
                val atriaAgePtsNoStroke = intArrayOf(0, 3, 5, 6)
                val atriaAgePtsPriorStroke = intArrayOf(8, 7, 7, 9)
                var strokeRateText: String?
                var AFscore: Int
                var afpoints: String?
                var riskaf: String?
                var treataf: String?
                val stroke_txt = arrayOf("0.4%", "0.7%", "1.9%", "2.9%", "4.2%", "5.6%", "7.6%", "8.4%", "8.4%", "8.7%")
                // stroke_txt has 10 entries, which covers the first mode's maximum of 2+2+5=9.
                // stroke_2 has 16 entries, which covers the second mode's maximum of 9+6=15. Both
                // totals start at 0.
                val stroke_2 = arrayOf("0.4%", "0.6%", "0.9%", "1.3%", "1.7%", "2.2%", "3.2%", "4.2%", "5.5%", "7.0%", "8.8%", "10.2%", "9.2%", "9.0%", "12.3%", ">12%")
                when {
                    isChaVascMode -> {
                        // Example: age position 2 gives 2, checkbox_1 gives 2 and checkbox_3 gives
                        // 1, for a total of 5. That shows stroke_txt[5], "5.6%", and the high
                        // label.
                        AFscore = spinner1af_CHA[agePos] + a + b + c + d + e + f

                        strokeRateText = stroke_txt[AFscore]
                        // A total of 1 is low only when checkbox_5 is its sole point; from age
                        // position 1 it is medium. A total of 2 is medium when checkbox_5 is one
                        // of its points, otherwise high. A total of 3 or more is always high.
                        when (AFscore) {
                            0 -> {
                                riskaf = getString(R.string.RiskL)
                                treataf = getString(R.string.AF_string13)
                            }

                            1 -> {
                                riskaf = if (e == 1) getString(R.string.RiskL) else getString(R.string.RiskM)
                                treataf = if (e == 1) getString(R.string.AF_string13) else getString(R.string.AF_string13a)
                            }

                            2 -> {
                                if (e == 1) {
                                    riskaf = getString(R.string.RiskM)
                                    treataf = getString(R.string.AF_string13a)
                                } else {
                                    riskaf = getString(R.string.RiskH)
                                    treataf = getString(R.string.AF_string13b)
                                }
                            }

                            else -> {
                                riskaf = getString(R.string.RiskH)
                                treataf = getString(R.string.AF_string13b)
                            }
                        }
                        // The prefix is added after the branch so the shown line and the saved
                        // line are identical.
                        riskaf = "${getString(R.string.AF_string16)} $riskaf"
                        findViewById<TextView>(R.id.AFvalue60).text = riskaf
                        // These assignments overwrite the bare headings the radio listener put in
                        // the same views.
                        findViewById<TextView>(R.id.AFvalue3).text = getString(R.string.AF_string9a) + " " + strokeRateText
                        findViewById<TextView>(R.id.AFvalue4).text = getString(R.string.AF_string10a) + " " + AFscore
                        findViewById<TextView>(R.id.AFvalue5).text = getString(R.string.Treatment) + " " + treataf
                        // send result to clipboard
                        savedResult = "$riskaf\n"
                        // The saved text is four lines: risk, percentage, points and treatment,
                        // with no trailing newline.
                        savedResult += "${getString(R.string.AF_string9a)} $strokeRateText\n"
                        savedResult += "${getString(R.string.AF_string10a)} $AFscore\n"
                        // ' '.toString() adds a single space between the heading and the treatment
                        // text.
                        savedResult += getString(R.string.Treatment) + ' '.toString() + "$treataf"
                        // The result is saved on every calculation, before the clipboard flag is
                        // checked.
                        MainActivity.saveResult(savedResult, applicationContext)
                        // The clipboard is written only when the flag is exactly the string "1".
                        if (AppState.instance.clipboardFlag == "1") {
                            val clipLabel1 = resources.getString(R.string.app_name)
                            val clipMan = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText(clipLabel1, savedResult)
                            clipMan.setPrimaryClip(clip)
                        }
                    }

                    else -> {
                        // Base points depend on whether the first checkbox is checked
                        atriaAgePts = if (a > 0) atriaAgePtsPriorStroke[agePos] else atriaAgePtsNoStroke[agePos]
                        // Example: age position 1 without checkbox_1 gives 3, and checkbox_2 plus
                        // checkbox_7 raise it to 5, so the label is low with "2.2%". With
                        // checkbox_1 checked, the same inputs give 7+2=9, which is high.
                        atriaScore = atriaAgePts + b + c + d + e + f + g

                        // Output points
                        strokeRateText = stroke_2[atriaScore]
                        // The points line is built once and reused for both the view and the saved
                        // text.
                        afpoints = "${getString(R.string.AF_string10b)} $atriaScore"

                        // Below 6 is low, exactly 6 is medium and above 6 is high.
                        if (atriaScore >= 6) {
                            if (atriaScore == 6) {
                                riskaf = getString(R.string.RiskM)
                                treataf = getString(R.string.AF_string13a)
                            } else {
                                riskaf = getString(R.string.RiskH)
                                treataf = getString(R.string.AF_string13b)
                            }
                        } else {
                            riskaf = getString(R.string.RiskL)
                            treataf = getString(R.string.AF_string13)
                        }
                        // Output text
                        riskaf = "${getString(R.string.AF_string16)} $riskaf"
                        findViewById<TextView>(R.id.AFvalue60).text = riskaf

                        findViewById<TextView>(R.id.AFvalue3).text = "${getString(R.string.AF_string9a)} $strokeRateText"
                        findViewById<TextView>(R.id.AFvalue4).text = "$afpoints"
                        findViewById<TextView>(R.id.AFvalue5).text = "${getString(R.string.Treatment)} $treataf"
                        // send result to clipboard
                        savedResult = "$riskaf\n"
                        savedResult += "${getString(R.string.AF_string9a)} $strokeRateText\n"
                        savedResult += "$afpoints\n"
                        savedResult += getString(R.string.Treatment) + ' '.toString() + "$treataf"
                        // The save and clipboard steps repeat the first mode's, with the second
                        // total's points line in the text.
                        MainActivity.saveResult(savedResult, applicationContext)
                        if (AppState.instance.clipboardFlag == "1") {
                            val clipLabel1 = resources.getString(R.string.app_name)
                            val clipMan = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText(clipLabel1, savedResult)
                            clipMan.setPrimaryClip(clip)
                        }
                    }
                }
            }
        }
    }
}
