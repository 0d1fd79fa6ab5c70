/*
 * Scores a checklist screen: eight checkboxes and two spinners each add fixed points, and the
 * total picks one of three risk strings. onCreate fills both spinners from string arrays and sends
 * both buttons to this activity's onClick. onClick either opens Advice with this screen's texts,
 * or reads every control, sums the points, writes two result lines, passes them to
 * MainActivity.saveResult and, when the clipboard flag is "1", copies them as well. No state is
 * kept between clicks; each press rereads all the views.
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

class Lqt : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.lqt_label)
        setContentView(R.layout.lqt)

        //Button listeners
        findViewById<View>(R.id.LQT_button).setOnClickListener(this)
        findViewById<View>(R.id.LQT1_button).setOnClickListener(this)

        //Spinner1
        val s1 = findViewById<Spinner>(R.id.spinner1LQT)
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayLQT, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        s1.adapter = adapter
        // The listener has empty bodies, so choosing an item does nothing. Spinner choices are
        // read by position only when the score button is pressed, so the order of items in the
        // array resources decides the points.
        s1.onItemSelectedListener = LqtItemSelectedListener()

        //Spinner2
        val s2 = findViewById<Spinner>(R.id.spinner2LQT)
        val adapter2 = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayLQT7, android.R.layout.simple_spinner_item
        )
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        s2.adapter = adapter2
        s1.onItemSelectedListener = LqtSpinnerListener()
    }

    override fun onClick(v: View) {

        when (v.id) {

//Show Advice for LQT
            R.id.LQT1_button -> {
                // Both Advice fields are assigned before startActivity, so they already hold this
                // screen's title and text when Advice is launched.
                Advice.adviceTitle = resources.getString(R.string.lqt_label)
                Advice.adviceText = resources.getString(R.string.LQT_advice)
                startActivity(Intent(this, Advice::class.java))
            }
            R.id.LQT_button -> {

                //Checkbox scores
                val A: Double
                val B: Double
                val C: Double
                val D: Double
                val E: Double
                val F: Double
                val G: Double
                val H: Double

                //Checkbox
                val checkBox1 = findViewById<CheckBox>(R.id.checkbox_LQT)
                val checkBox2 = findViewById<CheckBox>(R.id.checkbox_LQT1)
                val checkBox3 = findViewById<CheckBox>(R.id.checkbox_LQT2)
                val checkBox4 = findViewById<CheckBox>(R.id.checkbox_LQT3)
                val checkBox5 = findViewById<CheckBox>(R.id.checkbox_LQT4)
                val checkBox6 = findViewById<CheckBox>(R.id.checkbox_LQT5)
                val checkBox7 = findViewById<CheckBox>(R.id.checkbox_LQT6)
                val checkBox8 = findViewById<CheckBox>(R.id.checkbox_LQT7)


                // The checkbox weights differ: the second box is worth 2, the fifth, sixth and
                // eighth are worth 0.5 each, and the rest are worth 1. The boxes alone therefore
                // range from 0 to 7.5.
                if (checkBox1.isChecked) {
                    A = 1.0
                } else A = 0.0
                if (checkBox2.isChecked) {
                    B = 2.0
                } else B = 0.0
                if (checkBox3.isChecked) {
                    C = 1.0
                } else C = 0.0
                if (checkBox4.isChecked) {
                    D = 1.0
                } else D = 0.0
                if (checkBox5.isChecked) {
                    E = 0.5
                } else E = 0.0
                if (checkBox6.isChecked) {
                    F = 0.5
                } else F = 0.0
                if (checkBox7.isChecked) {
                    G = 1.0
                } else G = 0.0
                if (checkBox8.isChecked) {
                    H = 0.5
                } else H = 0.0

                var score : Double
                val score1L: Double
                val score2L: Double

                //Spinner results
                val spinnerL  = findViewById<View>(R.id.spinner1LQT) as Spinner
                // Spinner 1 maps positions 0, 1 and 2 to 3, 2 and 1 points; spinner 2 maps
                // positions 0 and 1 to 2 and 1 points. Any other position, including -1 when
                // nothing is selected, falls into the final else and scores 0.
                val itemPositionL:Int = spinnerL.selectedItemPosition
                val spinner2L  = findViewById<View>(R.id.spinner2LQT) as Spinner
                val itemPosition2L:Int = spinner2L.selectedItemPosition

                //Spinner1 score
                if (itemPositionL == 0) score1L = 3.0
                else if (itemPositionL == 1) score1L = 2.0
                else if (itemPositionL == 2) score1L = 1.0
                else score1L = 0.0

                //Spinner2 score
                if (itemPosition2L == 0) score2L = 2.0
                else if (itemPosition2L == 1) score2L = 1.0
                else score2L = 0.0

                //Sum score for LQT
                score = A + B + C + D + E + F + G + H + score2L + score1L
                // The total ranges from 0 to 12.5 in steps of 0.5. A score of 1 or less gives
                // RiskL1, above 1 up to 3 gives RiskM1, and above 3 gives RiskH1. Example: the
                // second box (2) plus spinner 1 at position 1 (2) and spinner 2 at position 2 (0)
                // sums to 4.0, which is high.
                val riskL = if (score <= 1) getString(R.string.RiskL1) else if (score <= 3) getString(R.string.RiskM1) else getString(R.string.RiskH1)
                val resultLQT11 = getString(R.string.LQT_string11) + " " + riskL
                findViewById<TextView>(R.id.LQTvalue10).text = resultLQT11
                // Every possible total prints with one decimal, such as "4.0" or "2.5".
                val scoreLQT = score.toString()
                val resultLQT13 = getString(R.string.LQT_string13) + " " + scoreLQT
                findViewById<TextView>(R.id.LQTvalue10a).text=  resultLQT13

                // The saved text puts label0c before the two displayed lines, and the same string
                // goes to the clipboard below, so both copies match.
                val savedResultLQT = getString(R.string.label0c) + "\n" + resultLQT11 + "\n" + resultLQT13
                MainActivity.saveResult(savedResultLQT,applicationContext)

                // The copy happens only after the result is saved, and the clip is labelled with
                // the app name.
                if (AppState.instance.clipboardFlag == "1") { // to device clipboard
                    val appName = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(appName, savedResultLQT)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}
