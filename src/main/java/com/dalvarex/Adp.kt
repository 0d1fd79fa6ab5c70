/*
 * Shows a form of eight checkboxes and a spinner, and on one button adds their points into a
 * total. It turns that total and two of the boxes into a risk label and a treatment text, then
 * shows, saves and may copy the result. The other button opens the Advice screen after filling its
 * shared title and text. The score is read from the views only when the calculate button is
 * clicked, so nothing is held between clicks.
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

/**
 * One click handler serves both buttons and chooses the action by the clicked view's id.
 */
class Adp : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.adp_label)
        // The layout has to be set before any findViewById call, or those lookups find no views.
        setContentView(R.layout.adp)

        // Drop-down box / spinner
        val spinnerADP = findViewById<Spinner>(R.id.spinnerADP)
        // The spinner entries come from a string-array resource, and their positions are later
        // used as indices into the score table.
        val adapter1 = ArrayAdapter.createFromResource(
                this, R.array.listArrayADP, android.R.layout.simple_spinner_item) as ArrayAdapter<CharSequence>
        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        spinnerADP.setAdapter(adapter1)
        // The listener's callbacks are empty, so changing the spinner does nothing until the
        // calculate button reads its position.
        spinnerADP.onItemSelectedListener = AdpItemSelectedListener()

        findViewById<View>(R.id.ADP_button).setOnClickListener(this)
        findViewById<View>(R.id.ADP1_button).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            // The companion fields are set before startActivity because Advice reads them in its
            // own onCreate.
            R.id.ADP_button -> {
                Advice.adviceTitle = resources.getString(R.string.adp_label)
                Advice.adviceText = resources.getString(R.string.ADP_string0)
                startActivity(Intent(this, Advice::class.java))
            }

            // The calculate path reads every checkbox and the spinner again on each click.
            R.id.ADP1_button -> {

                // Checkbox checked?
                val ADP0checked = findViewById<CheckBox>(R.id.checkbox_adp0).isChecked
                val ADP1checked = findViewById<CheckBox>(R.id.checkbox_adp1).isChecked
                val ADP2checked = findViewById<CheckBox>(R.id.checkbox_adp2).isChecked
                val ADP3checked = findViewById<CheckBox>(R.id.checkbox_adp3).isChecked
                val ADP4checked = findViewById<CheckBox>(R.id.checkbox_adp4).isChecked
                val ADP5checked = findViewById<CheckBox>(R.id.checkbox_adp5).isChecked
                val ADP6checked = findViewById<CheckBox>(R.id.checkbox_adp6).isChecked
                val ADP7checked = findViewById<CheckBox>(R.id.checkbox_adp7).isChecked

                // Spinner position
                val selectedADP = findViewById<Spinner>(R.id.spinnerADP).selectedItemPosition
                // Score for the selected spinner entry
                val scoreA = intArrayOf(2, 4, 6, 8, 10, 12, 14, 16, 18, 20)[selectedADP]
                // Extra points for the first two spinner entries
                val scoreB = if (selectedADP < 2 && (ADP2checked || ADP3checked)) 4 else 0
                // Spinner position p scores 2*(p+1), so its position must be 0..9 to fit the
                // table. Boxes 2 or 3 add 4 only at positions 0 and 1, boxes 4 and 5 add 3 and 5,
                // and boxes 6 and 7 subtract 4 and 6. Totals run from -8 to 28.
                val scoreC = if (!ADP4checked) 0 else 3
                val scoreD = if (!ADP5checked) 0 else 5
                val scoreE = if (!ADP6checked) 0 else -4
                val scoreF = if (!ADP7checked) 0 else -6

                // Total points
                val scoreA_E = scoreA + scoreB + scoreC + scoreD + scoreE + scoreF

                // Output in TextView
                val totalpoints = getString(R.string.ADP_string10) + " " + scoreA_E.toString()
                // Example: position 1 gives 4, box 2 adds 4 and box 4 adds 3, for a total of 11.
                findViewById<TextView>(R.id.ADPvalue11).text = totalpoints

                var riskadp: String
                val treatadp: String
                // A low label needs a total under 16 and both box 0 and box 1 checked. With the
                // total of 11 and box 1 unchecked, the result is still not low.
                if (scoreA_E < 16 && ADP0checked && ADP1checked) {
                    // low risk
                    riskadp = getString(R.string.RiskL)
                    treatadp = getString(R.string.ADP_string10b)
                } else {
                    // not low risk
                    riskadp = getString(R.string.RiskNL)
                    treatadp = getString(R.string.ADP_string10a)
                }

                // The prefix is added after the branch so both outcomes carry the same label, and
                // the shown text matches the saved text.
                riskadp = getString(R.string.Risk) + " " + riskadp
                findViewById<TextView>(R.id.ADPvalue3).text = riskadp

                findViewById<TextView>(R.id.ADPvalue4).text = treatadp

                // Send result to clipboard
                var resultText = riskadp + "\n"
                // The saved text is risk, total and treatment on three lines, with no trailing
                // newline.
                resultText = resultText + totalpoints + "\n"
                resultText = resultText + treatadp
                // The result is saved on every calculation, whatever the clipboard setting.
                MainActivity.saveResult(resultText, applicationContext)
                // The clipboard is written only when the flag is exactly the string "1".
                if (AppState.instance.clipboardFlag == "1") {
                    val clipLabel1 = resources.getString(R.string.app_name)
                    val clipMan = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(clipLabel1, resultText)
                    clipMan.setPrimaryClip(clip)
                }
            }
        }
    }
}
