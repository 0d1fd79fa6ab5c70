/*
 * Runs a two-mode score calculator screen. A click on APRI_button reads three decimal fields, plus
 * an integer age field when apriradio0 is checked, and stops with a centred toast on any
 * unparsable or zero entry. Otherwise it applies the formula for the checked mode, picks one of
 * three interpretation strings by that mode's thresholds, and writes the result to two text views.
 * It then passes the same text to MainActivity.saveResult and copies it to the clipboard when the
 * AppState flag allows. The radio group listener set up in onCreate shows or hides the age views
 * and relabels the second field for the chosen mode.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import kotlin.math.sqrt

class Apri : Activity(), View.OnClickListener  {

    /**
     * Only the two buttons registered in onCreate use this listener; any other id matches no
     * branch and does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.APRI1_button -> {
                // Advice is handed its title and text through these static fields, so they are set
                // before the activity is started.
                Advice.adviceTitle = resources.getString(R.string.apri_label)
                Advice.adviceText = resources.getString(R.string.APRI_string0)
                Intent(this, Advice::class.java).also { startActivity(it) }
            }
            R.id.APRI_button -> {

                var score = 0.0
                // One toast is built up front and reused by every check below; each failed check
                // shows it and returns before anything is displayed, saved or copied.
                val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                val apriinterval = findViewById<View>(R.id.APRIinterval) as EditText
                val interval: Double
                try {
                    interval = apriinterval.text.toString().toDouble()
                } catch (numberfe: NumberFormatException) {
                    toast.show()
                    return
                }
                if (interval == 0.0) {
                    toast.show()
                    return
                }
                val apriinterval2 = findViewById<View>(R.id.APRIinterval2) as EditText
                val interval2: Double
                try {
                    interval2 = apriinterval2.text.toString().toDouble()
                } catch (numberfe: NumberFormatException) {
                    toast.show()
                    return
                }
                // interval2 and interval3 sit in the denominator of both formulas, so rejecting
                // zero keeps the division finite.
                if (interval2 == 0.0) {
                    toast.show()
                    return
                }
                val apriinterval3 = findViewById<View>(R.id.APRIinterval3) as EditText
                val interval3: Double
                try {
                    interval3 = apriinterval3.text.toString().toDouble()
                } catch (numberfe: NumberFormatException) {
                    toast.show()
                    return
                }
                if (interval3 == 0.0) {
                    toast.show()
                    return
                }
                val apriintervalAge = findViewById<View>(R.id.APRIintervalAge) as EditText
                // The age field is parsed only in the age mode; otherwise intervalAge is fixed at
                // 1, so a blank or hidden age field never blocks the other mode.
                val ageUsed = (findViewById<View>(R.id.apriradio0) as RadioButton).isChecked
                val intervalAge: Int
                try {
                    // toInt accepts only whole numbers, so an entry such as 45.5 is rejected with
                    // the toast.
                    intervalAge = if (ageUsed) apriintervalAge.text.toString().toInt() else 1
                } catch (numberfe: NumberFormatException) {
                    toast.show()
                    return
                }
                if (intervalAge == 0) {
                    toast.show()
                    return
                }
                val apriradio0 = findViewById<View>(R.id.apriradio0) as RadioButton
                val resultLabel: String
                // Example for the age mode: interval 40, age 50, interval3 200, interval2 25 gives
                // 40*50/(200*sqrt 25) = 2000/1000 = 2.0.
                if(apriradio0.isChecked) {
                    // Age-based score
                    score =
                        interval * intervalAge / (interval3 * sqrt(interval2))
                    resultLabel = getString(R.string.APRI_string9)
                } else {
                    // Example for the other mode: 80 / 40 / 200 * 100 = 1.0.
                    score = interval / interval2 / interval3 * 100.0
                    resultLabel = getString(R.string.APRI_string4)
                }
                val riskLabel = getString(R.string.APRI_string5)
                var inter = ""
                // Each mode has its own thresholds. In the age mode, 1.45 and 3.25 both fall into
                // the middle string, so 2.0 does as well. In the other mode, 0.5 falls into the
                // lowest string and 1.5 into the middle one, so 1.0 is in the middle.
                if (apriradio0.isChecked) {
                    if (score > 3.25) {
                        inter = getString(R.string.APRI_string5c)
                    } else if (score >= 1.45) {
                        inter = getString(R.string.APRI_string5b)
                    } else {
                        inter = getString(R.string.APRI_string5a)
                    }
                } else {
                    if (score > 1.5) {
                        inter = getString(R.string.APRI_string5c)
                    } else if (score > 0.50) {
                        inter = getString(R.string.APRI_string5b)
                    } else {
                        inter = getString(R.string.APRI_string5a)
                    }
                }


                findViewById<TextView>(R.id.APRIvalue5)
                    .text = (riskLabel + ' ' + inter)

                // The score is rounded half-up to one decimal for display, saving and the
                // clipboard, e.g. 2.0 becomes "2.0" and 1.25 becomes "1.3".
                var scoreStr = BigDecimal(score).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                findViewById<TextView>(R.id.APRIvalue6)
                    .text = (resultLabel + ' ' + scoreStr)
                // The two displayed lines are joined with a newline into one string, which is both
                // saved and copied.
                var result_string = riskLabel + ' ' + inter + "\n" + resultLabel +
                        ' ' + scoreStr
                MainActivity.saveResult(result_string,applicationContext)

                // The clipboard is written only when the flag is exactly "1".
                if (AppState.instance.getClipboardFlag() == "1") {
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, result_string)
                    clipboard!!.setPrimaryClip(clip)
                }

            }
        }
    } // end onClick


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getResources().getString(R.string.apri_label))
        setContentView(R.layout.apri)
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        findViewById<View>(R.id.APRI_button).setOnClickListener(this)
        findViewById<View>(R.id.APRI1_button).setOnClickListener(this)


        var modeGroup: RadioGroup = findViewById<View>(R.id.radioGroup1apri) as RadioGroup
        // checkedId is ignored; the branch is chosen by reading apriradio0.isChecked directly.
        modeGroup.setOnCheckedChangeListener { _, checkedId ->
            var apriradio0 = findViewById<View>(R.id.apriradio0) as RadioButton

            var apriintervalAge = findViewById<View>(R.id.APRIintervalAge) as TextView
            var apriintervalAge2 = findViewById<View>(R.id.APRIvalueAge) as TextView
            var field2Label = findViewById<View>(R.id.APRIvalue2) as TextView
            var field2Input = findViewById<View>(R.id.APRIinterval2) as TextView
            var scoreLineView = findViewById<View>(R.id.APRIvalue6) as TextView
            // These lines set the age-mode labels first; the else branch below overwrites them for
            // the other mode.
            field2Label.text = getString(R.string.APRI_string7)
            // This sets the input field's own text, so any number typed into APRIinterval2 is
            // replaced each time the mode changes.
            field2Input.text = getString(R.string.APRI_string1a)
            // The risk line is reset to its bare label, so a result from the previous mode does
            // not stay on screen.
            findViewById<TextView>(R.id.APRIvalue5).text=getString(R.string.APRI_string5)
            if(apriradio0.isChecked) {
               apriintervalAge.visibility = View.VISIBLE
                apriintervalAge2.visibility = View.VISIBLE
                field2Label.text = getString(R.string.APRI_string7)
                field2Input.text = getString(R.string.APRI_string1a)
                scoreLineView.text = getString(R.string.APRI_string9)
            } else {
                // Age input is not used in this mode
                apriintervalAge.visibility = View.GONE
                apriintervalAge2.visibility = View.GONE
                field2Label.text = getString(R.string.APRI_string2)
                field2Input.text = getString(R.string.APRI_string2a)
                scoreLineView.text = getString(R.string.APRI_string4)
            }

        }

    }

}
