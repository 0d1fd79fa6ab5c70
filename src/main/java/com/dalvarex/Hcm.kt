/*
 * Reads four whole-number fields and three checkboxes, combines them into a weighted score, turns
 * that score into a percentage and sorts the percentage into one of three risk bands. The figure,
 * band and matching detail text are then shown. The result lines are joined into one text block
 * that is always passed to MainActivity.saveResult, and copied to the clipboard only when the
 * shared AppState flag allows it. Validation stops at the first blank, non-numeric or zero field,
 * so nothing is shown or saved for such input.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.OnClickListener
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Both buttons send their clicks to onClick, which tells them apart by view id.
 */
class Hcm : Activity(), OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.title = resources.getString(R.string.hcm_label)
        setContentView(R.layout.hcm)
        // Listen to button click
        findViewById<View>(R.id.HCM_button).setOnClickListener(this)
        findViewById<View>(R.id.HCM1_button).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {

            // The title and advice text are put on Advice's shared fields, not in the intent's
            // extras, before the screen is started.
            R.id.HCM1_button -> {
                Advice.adviceTitle = resources.getString(R.string.hcm_label)
                Advice.adviceText = resources.getString(R.string.HCM_advice)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)
            }

            R.id.HCM_button -> {

                // One toast is built up front and reused by each of the four checks below.
                val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                val value0: Int
                val value1: Int
                val value2: Int
                val value3: Int
                val value4: Int
                val value5: Int
                val value6: Int

                // An empty or non-numeric field reads as 0, so it gets the same toast as a zero.
                value0 = findViewById<EditText>(R.id.HCMinterval1).text.toString().toIntOrNull() ?: 0
                // toIntOrNull also returns null for digits beyond the Int range, so that input
                // ends here too; negative numbers pass, since only zero is rejected.
                if (value0 == 0) {
                    toast.show()
                    return
                }
                value1 = findViewById<EditText>(R.id.HCMinterval2).text.toString().toIntOrNull() ?: 0
                if (value1 == 0) {
                    toast.show()
                    return
                }
                value2 = findViewById<EditText>(R.id.HCMinterval3).text.toString().toIntOrNull() ?: 0
                if (value2 == 0) {
                    toast.show()
                    return
                }
                value3 = findViewById<EditText>(R.id.HCMinterval4).text.toString().toIntOrNull() ?: 0
                if (value3 == 0) {
                    toast.show()
                    return
                }
                // Each checkbox counts as 0 or 1, so its coefficient below is either added in full
                // or dropped.
                value4 = (if (findViewById<CheckBox>(R.id.checkbox_HCM2).isChecked) 1 else 0)
                value5 = (if (findViewById<CheckBox>(R.id.checkbox_HCM3).isChecked) 1 else 0)
                value6 = (if (findViewById<CheckBox>(R.id.checkbox_HCM4).isChecked) 1 else 0)
                // value1 enters twice, once linearly and once squared with a negative weight, so
                // its net contribution peaks near value1 = 27 and falls after that; value0 is the
                // only input that is subtracted.
                val x = (0.15939858 * value1.toDouble()) - (0.00294271 * Math.pow(value1.toDouble(), 2.0)) + (0.0259082
                        * value2.toDouble()) + (0.00446131 * value3.toDouble()) + (0.45830820
                        * value4.toDouble()) + (0.82639195 * value5.toDouble()) + (0.71650361
                        * value6.toDouble()) - (0.01799934 * value0.toDouble())
                // Converts the linear score to a 5-year percentage via 1 - 0.998^exp(x). For
                // example, x = 0 gives (1 - 0.998) * 100 = 0.2.
                val hcm10 = (1 - Math.pow(0.998, Math.exp(x))) * 100
                val hcm4: String = getString(R.string.RiskL)
                val hcm5 = getString(R.string.RiskM)
                val hcm6 = getString(R.string.RiskH)
                var risk: String = hcm4
                val detail: String
                // Bands use the unrounded hcm10: below 4 is low, 6 and up is high, and anything
                // from 4 up to but not including 6, such as 5.0, is the middle band.
                if (hcm10 < 4) {
                    risk = hcm4
                    detail = getString(R.string.HCM_string11b)

                } else if (hcm10 >= 6) {
                    risk = hcm6
                    detail = getString(R.string.HCM_string11)
                } else {
                    risk = hcm5
                    detail = getString(R.string.HCM_string11a)
                }
                // BigDecimal(Double) keeps the double's exact binary value, so the half-up
                // rounding to one decimal works on that value, not on a shorter decimal form.
                val hcm3 = BigDecimal(hcm10).setScale(1, RoundingMode.HALF_UP).toString()
                val hcm9 = getString(R.string.HCM_string8) + " " + hcm3 + "%"
                findViewById<TextView>(R.id.HCMvalue10).text = hcm9
                val hcm = getString(R.string.Risk) + " " + risk
                findViewById<TextView>(R.id.HCMvalue10a).text = hcm
                val hcm2 = getString(R.string.HCM_string10) + " " + detail
                findViewById<TextView>(R.id.HCMvalue11).text = hcm2
                // The saved text starts with the label0a string, then holds the band, percentage
                // and detail, one per line.
                val res1 = getString(R.string.label0a) + "\n" + hcm + "\n" + hcm9 + "\n" + hcm2
                MainActivity.saveResult(res1, this.applicationContext)
                val copyFlag = AppState.instance.clipboardFlag
                // The result is copied to the clipboard only when clipboardFlag equals the string "1".
                // Saving above happens regardless.
                if (copyFlag == "1") {
                    // The app name is the clip's label, and the clip body is the same text that
                    // was saved.
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(label, res1))
                }
            }
        }
    }
}
