/*
 * Counts how many of eight checkboxes are ticked, giving a total from 0 to 8. It maps that total
 * to a risk level and a percentage label and shows the total, risk and percentage in three text
 * views. On each calculate press it saves the combined text through
 * MainActivity.Companion.saveResult, then copies it to the clipboard if AppState's flag is "1". A
 * second button passes this screen's title and advice text to Advice through its static fields and
 * starts that activity.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

class Stop : Activity(), View.OnClickListener {

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            setTitle(this.resources.getString(R.string.stop_label)) //set header (title)
            setContentView(R.layout.stop)
            findViewById<View>(R.id.STOP_button).setOnClickListener(this)
            findViewById<View>(R.id.STOP1_button).setOnClickListener(this)

        }

        /**
         * Each press re-reads all eight checkboxes from scratch, and nothing carries over from one
         * press to the next.
         */
        override fun onClick(v: View) {
            when (v.id) {
                R.id.STOP_button -> {
                    // Each flag becomes 1 when its box is ticked and stays 0 otherwise, so every
                    // box weighs the same.
                    var checkbox1 = 0
                    var checkbox2 = 0
                    var checkbox3 = 0
                    var checkbox4 = 0
                    var checkbox5 = 0
                    var checkbox6 = 0
                    var checkbox7 = 0
                    var checkbox8 = 0
                    // check all 8 checkboxes
                    val cb1 = findViewById<CheckBox>(R.id.checkbox_1)
                    if (cb1.isChecked) {checkbox1 = 1}
                    val cb2 = findViewById<CheckBox>(R.id.checkbox_2)
                    if (cb2.isChecked) {checkbox2 = 1}
                    val cb3 = findViewById<CheckBox>(R.id.checkbox_3)
                    if (cb3.isChecked) {checkbox3 = 1}
                    val cb4 = findViewById<CheckBox>(R.id.checkbox_4)
                    if (cb4.isChecked) {checkbox4 = 1}
                    val cb5 = findViewById<CheckBox>(R.id.checkbox_5)
                    if (cb5.isChecked) {checkbox5 = 1}
                    val cb6 = findViewById<CheckBox>(R.id.checkbox_6)
                    if (cb6.isChecked) {checkbox6 = 1}
                    val cb7 = findViewById<CheckBox>(R.id.checkbox_7)
                    if (cb7.isChecked) {checkbox7 = 1}
                    val cb8 = findViewById<CheckBox>(R.id.checkbox_8)
                    if (cb8.isChecked) {checkbox8 = 1}
                    // Index 0 serves every total below 3, and indices 1 to 4 serve totals 3 to 6
                    // one by one. Index 5 covers both 7 and 8.
                    val optionsArray = arrayOf("<25%", "25%", "35%", "45%", "55%", "75%")
                    val totalPoints = checkbox1 + checkbox2 + checkbox3 + checkbox4 + checkbox5 + checkbox6 + checkbox7 + checkbox8

                    // Bands are 0–2 low, 3–4 medium and 5–8 high. Their edges line up with the
                    // percentage steps below, so for example 4 gives medium and "35%".
                    val levelRisk = if (totalPoints < 3) getString(R.string.RiskL)
                                    else if (totalPoints < 5) getString(R.string.RiskM)
                                    else getString(R.string.RiskH)
                    // Example: five ticked boxes give totalPoints 5, which picks optionsArray[3],
                    // "45%", alongside high risk. Eight boxes fall to the final else and give
                    // "75%".
                    val levelRiskPercent = if (totalPoints < 3) {optionsArray[0]}
                                            else if (totalPoints == 3) {optionsArray[1]}
                                            else if (totalPoints == 4) {optionsArray[2]}
                                            else if (totalPoints == 5) {optionsArray[3]}
                                            else if (totalPoints == 6) {optionsArray[4]}
                                            else {optionsArray[5]}
                    // create output strings
                    val outRisk = getString(R.string.STOP_string11) + " " + levelRisk
                    val value9: TextView = findViewById(R.id.STOPvalue9)
                    value9.text = outRisk

                    // This line shows the raw point total and the next one
                    // shows the percentage.
                    val outScore = getString(R.string.STOP_string10) + " " + totalPoints.toString()
                    val value8: TextView = findViewById(R.id.STOPvalue8)
                    value8.text = outScore

                    val outPercent = getString(R.string.STOP_string12) + " " + levelRiskPercent
                    val value10: TextView = findViewById(R.id.STOPvalue10)
                    value10.text = outPercent

                    // The three lines are joined in display order, risk then score then
                    // percentage, with no heading line.
                    val completestring = outRisk + "\n" + outScore + "\n" + outPercent
                    // save results (regardless of clipboard setting)

                    val context = applicationContext
                    val companion = MainActivity.Companion
                    // Saving happens on every calculate press, whatever the clipboard setting.
                    companion.saveResult(completestring, context)
                    // copy results to clipboard according to setting value
                    val appState = AppState.instance
                    // Copies only when the flag is exactly "1", using the app name as the clip
                    // label.
                    if (appState.getClipboardFlag() == "1"){
                        val mntitre = resources.getString(R.string.app_name)
                        val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(mntitre, completestring)
                        clipboard.setPrimaryClip(clip)
                    }
                }
                R.id.STOP1_button -> {
                    // These static fields must be set before startActivity, since the Intent
                    // carries no extras.
                    Advice.adviceTitle = resources.getString(R.string.stop_label)
                    Advice.adviceText = resources.getString(R.string.STOP_advice)
                    startActivity(Intent(this, Advice::class.java))
                }
            }
        }
}
