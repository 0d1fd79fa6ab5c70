/*
 * Screen that turns four checkboxes and one spinner choice into a whole-number score from 0 to 6.
 * It maps that score to a percentage from a fixed table plus a risk label, shows both, saves a
 * summary and may copy it to the clipboard. onCreate wires both buttons to this activity's onClick
 * and fills the spinner from a string array. The spinner's listener does nothing, so the choice is
 * read only when the calculate button is pressed. The second button hands advice text and a title
 * to Advice through its fields and opens that screen.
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

/**
 * One instance handles clicks for both buttons, and onClick tells them apart by view id.
 */
class StrokeLysis : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = this.resources.getString(R.string.sedan_label)
        setContentView(R.layout.strokelysis)

        val button1 = findViewById<View>(R.id.STROKELYSIS_button)
        button1.setOnClickListener(this)

        val button2 = findViewById<View>(R.id.STROKELYSIS1_button)
        button2.setOnClickListener(this)

        // Items come from listArraySTROKELYSIS, and onClick turns their positions directly into
        // points, so reordering that array changes the score.
        val spinner = findViewById<View>(R.id.spinner1STRKLYSIS) as Spinner
        val adapter = ArrayAdapter.createFromResource(
            this, R.array.listArraySTROKELYSIS, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = StrokeLysisSpinnerListener()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.STROKELYSIS_button -> {
                // result ends in the range 0..6: 0 to 2 points from the spinner plus 0 to 4 from
                // the checkboxes.
                var result = 0
                var lysisniskLabel: String

                // one point per checked risk factor
                var sum = 0
                val check1 = findViewById<View>(R.id.checkbox_STRKLYSIS1) as CheckBox
                sum = if (check1.isChecked) sum + 1 else sum
                val check2 = findViewById<View>(R.id.checkbox_STRKLYSIS2) as CheckBox
                sum = if (check2.isChecked) sum + 1 else sum
                val check3 = findViewById<View>(R.id.checkbox_STRKLYSIS3) as CheckBox
                sum = if (check3.isChecked) sum + 1 else sum
                val check4 = findViewById<View>(R.id.checkbox_STRKLYSIS4) as CheckBox
                sum = if (check4.isChecked) sum + 1 else sum

                val spinner = findViewById<View>(R.id.spinner1STRKLYSIS) as Spinner
                // Position 0 gives 0 points and 1 gives 1. Every other position gives 2, including
                // -1, which Spinner reports when nothing is selected.
                when (spinner.selectedItemPosition) {
                    0 -> result = 0
                    1 -> result = 1
                    else -> result = 2
                }

                // Example: spinner at position 1 with two boxes checked gives 1 + 2 = 3.
                result += sum

                // Indexed by result, except that scores 5 and 6 both fall to the else branch and
                // use index 5, so no score goes past the end.
                val arraySTROKELYSIS = arrayOf("1.6%", "3%", "5%", "9%", "12%", "17%")

                // Scores 0 to 2 carry RiskL, 3 carries RiskM, and 4 and above carry RiskH. The
                // example score of 3 shows "9%" with RiskM.
                if (result == 0) {
                    lysisniskLabel =
                        this.getString(R.string.STROKELYSIS_string5) + " " + arraySTROKELYSIS[0]
                    val risk =
                        this.getString(R.string.Risk) + " " + this.getString(R.string.RiskL)
                    (findViewById<View>(R.id.STROKELYSISvalue10) as TextView).text = risk
                } else if (result == 1) {
                    lysisniskLabel =
                        this.getString(R.string.STROKELYSIS_string5) + " " + arraySTROKELYSIS[1]
                    val risk =
                        this.getString(R.string.Risk) + " " + this.getString(R.string.RiskL)
                    (findViewById<View>(R.id.STROKELYSISvalue10) as TextView).text = risk
                } else if (result == 2) {
                    lysisniskLabel =
                        this.getString(R.string.STROKELYSIS_string5) + " " + arraySTROKELYSIS[2]
                    val risk =
                        this.getString(R.string.Risk) + " " + this.getString(R.string.RiskL)
                    (findViewById<View>(R.id.STROKELYSISvalue10) as TextView).text = risk
                } else if (result == 3) {
                    lysisniskLabel =
                        this.getString(R.string.STROKELYSIS_string5) + " " + arraySTROKELYSIS[3]
                    val risk =
                        this.getString(R.string.Risk) + " " + this.getString(R.string.RiskM)
                    (findViewById<View>(R.id.STROKELYSISvalue10) as TextView).text = risk
                } else if (result == 4) {
                    lysisniskLabel =
                        this.getString(R.string.STROKELYSIS_string5) + " " + arraySTROKELYSIS[4]
                    val risk =
                        this.getString(R.string.Risk) + " " + this.getString(R.string.RiskH)
                    (findViewById<View>(R.id.STROKELYSISvalue10) as TextView).text = risk
                } else {
                    lysisniskLabel =
                        this.getString(R.string.STROKELYSIS_string5) + " " + arraySTROKELYSIS[5]
                    val risk =
                        this.getString(R.string.Risk) + " " + this.getString(R.string.RiskH)
                    (findViewById<View>(R.id.STROKELYSISvalue10) as TextView).text = risk
                }

                (findViewById<View>(R.id.STROKELYSISvalue11) as TextView).text =
                    this.getString(R.string.STROKELYSIS_string6) + " " + result.toString()
                (findViewById<View>(R.id.STROKELYSISvalue10a) as TextView).text =
                    lysisniskLabel
                // The saved text is read back from the TextViews just written, so these reads must
                // stay after the assignments above. It joins header, percentage line and risk line
                // with newlines.
                val one = this.resources.getString(R.string.label21e)
                val two = (findViewById<View>(R.id.STROKELYSISvalue10a) as TextView).text.toString()
                val three = (findViewById<View>(R.id.STROKELYSISvalue10) as TextView).text.toString()
                val savedText = "$one" + "\n$two" + "\n$three"

                // Saved on every calculation, whether or not the clipboard copy below happens.
                MainActivity.saveResult(savedText, this.applicationContext)

                // The flag is compared as the string "1", and any other value skips copying.
                if (AppState.instance.clipboardFlag == "1") {
                    val appName = this.resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The app name labels the clip, and its body is the same text that was saved.
                    val clip = ClipData.newPlainText(appName, savedText)
                    clipboard.setPrimaryClip(clip)
                }
            }
            R.id.STROKELYSIS1_button -> {
                val tmp =
                    this.resources.getString(R.string.STROKELYSIS_advice)

                // The intent carries no extras, so the text and title reach Advice only through
                // these shared fields, which are set before startActivity.
                Advice.adviceText = tmp
                Advice.adviceTitle = this.resources.getString(R.string.sedan_label)

                val intent = Intent(
                    this@StrokeLysis,
                    Advice::class.java)
                startActivity(intent)
            }
        }
    }
}
