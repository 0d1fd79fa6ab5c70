/*
 * Scores a checkbox list and maps the score to one of three fixed percentages. Eight checkboxes
 * each add one point and checkbox_pe10 subtracts two, so the score ranges from -2 to 8. onClick
 * shows the score, a risk level and a probability. It then passes the same three lines to
 * MainActivity.saveResult and copies them to the clipboard when the flag is "1". The second button
 * opens Advice with this screen's title and text.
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

class Pe1 : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.pe1_label)
        setContentView(R.layout.pe1)
        findViewById<View>(R.id.PE_button).setOnClickListener(this)
        findViewById<View>(R.id.PE1_button).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.PE_button -> {
                val c1 = (findViewById<View>(R.id.checkbox_pe1) as CheckBox).isChecked
                val c2 = (findViewById<View>(R.id.checkbox_pe2) as CheckBox).isChecked
                val c3 = (findViewById<View>(R.id.checkbox_pe3) as CheckBox).isChecked
                val c4 = (findViewById<View>(R.id.checkbox_pe4) as CheckBox).isChecked
                val c5 = (findViewById<View>(R.id.checkbox_pe5) as CheckBox).isChecked
                val c6 = (findViewById<View>(R.id.checkbox_pe6) as CheckBox).isChecked
                val c7 = (findViewById<View>(R.id.checkbox_pe7) as CheckBox).isChecked
                val c8 = (findViewById<View>(R.id.checkbox_pe8) as CheckBox).isChecked
                val c10 = (findViewById<View>(R.id.checkbox_pe10) as CheckBox).isChecked
                // The score is rebuilt from the checkboxes on every click, so no state carries
                // over between presses.
                var points = 0
                if (c1) points++
                if (c2) points++
                if (c3) points++
                if (c4) points++
                if (c5) points++
                if (c6) points++
                if (c7) points++
                if (c8) points++
                // the last checkbox subtracts two points
                if (c10) points = points - 2
                val s = points.toString()
                var s1 = getString(R.string.PE_string15a)
                s1 += " $s"
                (findViewById<View>(R.id.PEvalue2) as TextView).text = s1
                var risk: String
                // The bands are: below 1 gives "3%", 1 to 2 gives "17%", and 3 or more gives
                // "75%". For example, two boxes plus checkbox_pe10 scores 0, which falls in the
                // lowest band.
                val s2 = if (points < 1) {
                    risk = getString(R.string.RiskL1)
                    "3%"
                } else if (points < 3) {
                    risk = getString(R.string.RiskM1)
                    "17%"
                } else {
                    risk = getString(R.string.RiskH1)
                    "75%"
                }
                val riskCaption = getString(R.string.PE_string13)
                // The caption is prefixed after the band is chosen, so the risk text and its label
                // stay together in both the view and the saved text.
                risk = "$riskCaption $risk"
                (findViewById<View>(R.id.PEvalue6) as TextView).text = risk
                var s4 = getString(R.string.PE_string16)
                s4 += " " + s2
                (findViewById<View>(R.id.PEvalue1) as TextView).text = s4
                // The saved and copied text is ordered as risk level, probability line, then score
                // line.
                val fileContent = risk + "\n" + s4 + "\n" + s1
                val cmt = applicationContext
                MainActivity.saveResult(fileContent, cmt)
                if (AppState.instance.clipboardFlag == "1") {
                    val text = resources.getString(R.string.app_name)
                    val clipBoard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText(text, fileContent)
                    clipBoard.setPrimaryClip(clipData)
                }
            }
            R.id.PE1_button -> {
                // Advice's fields are set before startActivity, and no Intent extras are used.
                Advice.adviceTitle = resources.getString(R.string.pe1_label)
                Advice.adviceText = resources.getString(R.string.advice_pe1)
                val goAdvice = Intent(this, Advice::class.java)
                startActivity(goAdvice)
            }
        }
    }
}
