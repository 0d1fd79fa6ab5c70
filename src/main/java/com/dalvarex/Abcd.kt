/*
 * Implements a points-based risk calculator with two spinners, several checkboxes and a radio
 * group that switches between a basic and an extended mode. onCreate fills the spinners from array
 * resources, makes this activity the click handler for both buttons, and hides the three extra
 * checkboxes until a radio other than abcdradio0 is checked. Pressing ABCD_button makes onClick
 * read every input again, sum the points, pick one of three bands using thresholds that depend on
 * the mode, and write the score, two percentages and a risk label into the four result views. The
 * same text is saved through MainActivity.saveResult and copied to the clipboard when
 * AppState.instance.clipboardFlag is "1". ABCD1_button fills Advice's static fields and then
 * starts that activity.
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

/**
 * One onClick serves both buttons, told apart by view id.
 */
class Abcd : Activity(), View.OnClickListener{

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.abcd_label)
        setContentView(R.layout.abcd)

        // The spinner listeners have empty bodies, so a new selection changes nothing on screen;
        // the position is read only when ABCD_button is clicked.
        val spinner1 = findViewById<View>(R.id.spinner1abcd) as Spinner
        val adapter1 = ArrayAdapter.createFromResource(this, R.array.listArrayABCD1, android.R.layout.simple_spinner_item)
        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter1
        spinner1.onItemSelectedListener = Spinner1SelectionListener()

        val spinner2 = findViewById<View>(R.id.spinner2abcd) as Spinner
        val adapter2 = ArrayAdapter.createFromResource(this, R.array.listArrayABCD2, android.R.layout.simple_spinner_item)
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter2
        spinner2.onItemSelectedListener = Spinner2SelectionListener()

        findViewById<View>(R.id.ABCD_button).setOnClickListener(this)
        findViewById<View>(R.id.ABCD1_button).setOnClickListener(this)

        val dualTiaBox = findViewById<View>(R.id.checkbox_abcd4) as CheckBox
        val carotidBox = findViewById<View>(R.id.checkbox_abcd5) as CheckBox
        val dwiLesionBox = findViewById<View>(R.id.checkbox_abcd6) as CheckBox

        val risk7dView = findViewById<View>(R.id.ABCDvalue3) as TextView
        val risk90dView = findViewById<View>(R.id.ABCDvalue4) as TextView
        val scoreView = findViewById<View>(R.id.ABCDvalue5) as TextView
        val riskView = findViewById<View>(R.id.ABCDvalue6) as TextView

        // This start state matches the abcdradio0 branch below: extra checkboxes hidden and the
        // result views showing only their bare labels.
        dualTiaBox.visibility = View.GONE
        carotidBox.visibility = View.GONE
        dwiLesionBox.visibility = View.GONE
        risk7dView.text = getString(R.string.ABCD_string11d)
        risk90dView.text = getString(R.string.ABCD_string11f)
        scoreView.text = getString(R.string.ABCD_string11)
        riskView.text = getString(R.string.ABCD_string12)

        // Every mode change resets the four result views to their labels, so a result computed in
        // the other mode never stays on screen.
        val radiogroup1 = findViewById<RadioGroup>(R.id.radioGroup1abcd)
        radiogroup1.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId : Int) {
                when (checkedId) {
                    R.id.abcdradio0 -> {
                        dualTiaBox.visibility = View.GONE
                        carotidBox.visibility = View.GONE
                        dwiLesionBox.visibility = View.GONE
                        risk7dView.text = getString(R.string.ABCD_string11d)
                        risk90dView.text = getString(R.string.ABCD_string11f)
                        scoreView.text = getString(R.string.ABCD_string11)
                        riskView.text = getString(R.string.ABCD_string12)
                    }

                    else -> {
                        dualTiaBox.visibility = View.VISIBLE
                        carotidBox.visibility = View.VISIBLE
                        dwiLesionBox.visibility = View.VISIBLE
                        risk7dView.text = getString(R.string.ABCD_string11d)
                        risk90dView.text = getString(R.string.ABCD_string11f)
                        scoreView.text = getString(R.string.ABCD_string11)
                        // This overwrites the ABCD_string11 label set just above, so the score
                        // view shows the extended-mode label, the same one onClick uses for
                        // score2.
                        scoreView.text = getString(R.string.ABCD_string13)
                        riskView.text = getString(R.string.ABCD_string12)
                    }
                }
            }
        })
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ABCD_button -> {
                // Each table is indexed by band 0 (low), 1 (medium) or 2 (high); the first two
                // serve the basic mode and the last two the extended mode, for the 7-day and
                // 90-day views.
                val percent_ABCD1 = arrayOf("1%", "6%", "12%")
                val percent_ABCD2 = arrayOf("3%", "10%", "18%")
                val percent_ABCD3 = arrayOf("1%", "4%", "10%")
                val percent_ABCD4 = arrayOf("2%", "8%", "41%")

                // These arrays map a spinner position to points: score gives 0, 1, 2 and scoreAlt
                // gives 1, 2, 0. A position above 2 would throw, so each spinner array resource
                // must have no more than three entries.
                val score = intArrayOf(0, 1, 2)
                val scoreAlt = intArrayOf(1, 2, 0)

                val spinner1abcd = findViewById<View>(R.id.spinner1abcd) as Spinner
                val spinner2abcd = findViewById<View>(R.id.spinner2abcd) as Spinner
                // For example, spinner1 at position 0 gives 1 point and at position 2 gives 0.
                val clinicalPts = scoreAlt[spinner1abcd.selectedItemPosition]
                val durationPts = score[spinner2abcd.selectedItemPosition]

                val checkbox1 = findViewById<View>(R.id.checkbox_abcd1) as CheckBox
                var age = if (checkbox1.isChecked) 1 else 0

                val checkbox2 = findViewById<View>(R.id.checkbox_abcd2) as CheckBox
                var bloodpressure = if (checkbox2.isChecked) 1 else 0

                val checkbox3 = findViewById<View>(R.id.checkbox_abcd3) as CheckBox
                var diabetes = if (checkbox3.isChecked) 1 else 0

                val checkbox4 = findViewById<View>(R.id.checkbox_abcd4) as CheckBox
                // The extended checkboxes are worth 2 points each and are read even while hidden,
                // but score1 leaves them out.
                var dualTiaPts = if (checkbox4.isChecked) 2 else 0

                val checkbox5 = findViewById<View>(R.id.checkbox_abcd5) as CheckBox
                var carotidPts = if (checkbox5.isChecked) 2 else 0

                val checkbox6 = findViewById<View>(R.id.checkbox_abcd6) as CheckBox
                var dwiLesionPts = if (checkbox6.isChecked) 2 else 0

                // score1 ranges from 0 to 7 (three 1-point boxes plus at most 2 from each
                // spinner); score2 adds up to 6 more, so it reaches 13.
                var score1 = age + bloodpressure + diabetes + clinicalPts + durationPts
                var score2 = age + bloodpressure + diabetes + dualTiaPts + carotidPts + dwiLesionPts + clinicalPts + durationPts

                val risk7dView = findViewById<View>(R.id.ABCDvalue3) as TextView
                val risk90dView = findViewById<View>(R.id.ABCDvalue4) as TextView
                val scoreView = findViewById<View>(R.id.ABCDvalue5) as TextView
                val riskView = findViewById<View>(R.id.ABCDvalue6) as TextView
                val radio1 = findViewById<View>(R.id.abcdradio0) as RadioButton

                val percent1: String
                val percent2: String
                val scoreString1: String
                val percentText1: String
                val percentText2: String
                val text1: String

                // Basic mode bands: below 4 is low, 4 or 5 is medium, 6 or more is high. Example:
                // age and blood pressure checked with both spinners at 2 points gives 1+1+2+2=6,
                // which is high, showing "12%" and "18%".
                if (radio1.isChecked) {
                    if (score1 < 4) {
                        percent1 = percent_ABCD1[0]
                        percent2 = percent_ABCD2[0]
                        text1 = getString(R.string.RiskL)
                    } else if (score1 < 6) {
                        percent1 = percent_ABCD1[1]
                        percent2 = percent_ABCD2[1]
                        text1 = getString(R.string.RiskM)
                    } else {
                        percent1 = percent_ABCD1[2]
                        percent2 = percent_ABCD2[2]
                        text1 = getString(R.string.RiskH)
                    }
                    scoreString1 = getString(R.string.ABCD_string11)+" "+ score1.toString()
                    percentText1 = getString(R.string.ABCD_string11d)+" "+percent1
                    percentText2 = getString(R.string.ABCD_string11f)+" "+percent2
                } else {
                    // Extended mode bands: below 4 is low, 4 to 7 is medium, 8 or more is high.
                    // Example: score2 of 7 selects "4%" and "8%" with the medium label.
                    if (score2 < 4) {
                        percent1 = percent_ABCD3[0]
                        percent2 = percent_ABCD4[0]
                        text1 = getString(R.string.RiskL)
                    } else if (score2 < 8) {
                        percent1 = percent_ABCD3[1]
                        percent2 = percent_ABCD4[1]
                        text1 = getString(R.string.RiskM)
                    } else {
                        percent1 = percent_ABCD3[2]
                        percent2 = percent_ABCD4[2]
                        text1 = getString(R.string.RiskH)
                    }
                    scoreString1 = getString(R.string.ABCD_string13)+" "+ score2.toString()
                    percentText2 = getString(R.string.ABCD_string11f)+" "+percent2
                    percentText1 = getString(R.string.ABCD_string11d)+" "+percent1
                }

                // The views get the label plus the value, replacing the bare labels set by
                // onCreate or the radio listener.
                scoreView.text = scoreString1
                risk90dView.text = percentText2
                risk7dView.text = percentText1
                val ABCD_string12 = getString(R.string.ABCD_string12)
                val riskText = ABCD_string12+" "+text1

                riskView.text = riskText

                // The saved and copied text has four lines in this order: risk label, 90-day,
                // 7-day, score.
                val safe = riskText+"\n"+percentText2+"\n"+percentText1+"\n"+scoreString1
                MainActivity.saveResult(safe, applicationContext)

                // The flag is compared as a string, so any value other than "1" skips the copy;
                // the clip label is the app name.
                if (AppState.instance.clipboardFlag == "1") {
                    val label = resources.getString(R.string.app_name)
                    val clipboard = this.getSystemService(android.content.Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, safe)
                    clipboard.setPrimaryClip(clip)
                }

            }
            R.id.ABCD1_button -> {
                // Advice takes its title and text from these static fields, so they must be
                // assigned before startActivity.
                Advice.adviceTitle = resources.getString(R.string.abcd_label)
                Advice.adviceText = resources.getString(R.string.ABCD_advice)
                val intent2 = Intent(this, Advice::class.java)
                startActivity(intent2)
            }
        }
    }
}
