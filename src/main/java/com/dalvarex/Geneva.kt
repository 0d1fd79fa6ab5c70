/*
 * Scores a checklist of seven checkboxes and, in one mode, a spinner choice. It shows the total
 * with a risk band, a percentage and advice text. In onCreate, one radio group chooses the weight
 * table and the labels and shows or hides the spinner, and a second group chooses a three-band or
 * two-band split. Nothing is scored until GENEVA_button is pressed. onClick then reads every
 * widget again, sums the weights, picks a band, fills four result views and passes the combined
 * text to MainActivity.saveResult and, if enabled, to the clipboard.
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

class Geneva : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same label resource becomes the Advice title when GENEVA1_button is pressed.
        this.title = this.resources.getString(R.string.geneva_label)
        setContentView(R.layout.geneva)
        val spinner = findViewById<View>(R.id.spinnerGENEVA) as Spinner
        val adapter = ArrayAdapter.createFromResource(this, R.array.listArrayGENEVA, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        // The spinner starts hidden and becomes visible only when the first radio group changes
        // with genradio0 unchecked, which is also the only mode whose score adds the spinner's
        // value.
        spinner.visibility = View.GONE
        // This listener does nothing, so a new spinner choice changes no view until the score
        // button is pressed again.
        spinner.onItemSelectedListener = SpinnerSelectionListener()

        findViewById<View>(R.id.GENEVA_button).setOnClickListener(this)
        findViewById<View>(R.id.GENEVA1_button).setOnClickListener(this)
        val checkbox2 = findViewById<View>(R.id.checkbox_GENEVA2) as CheckBox
        val checkbox3 = findViewById<View>(R.id.checkbox_GENEVA3) as CheckBox
        val checkbox4 = findViewById<View>(R.id.checkbox_GENEVA4) as CheckBox
        val checkbox5 = findViewById<View>(R.id.checkbox_GENEVA5) as CheckBox
        val geneva1 = findViewById<View>(R.id.GENEVAvalue2) as TextView
        val geneva2a = findViewById<View>(R.id.GENEVAvalue4a) as TextView
        val geneva2 = findViewById<View>(R.id.GENEVAvalue1) as TextView
        val geneva3 = findViewById<View>(R.id.GENEVAvalue3) as TextView
        val geneva4 = findViewById<View>(R.id.GENEVAvalue6) as TextView
        // geneva2a is shown and hidden together with the spinner.
        geneva2a.visibility = View.GONE
        val geneva0 = findViewById<View>(R.id.genradio0) as RadioButton
        val geneva = findViewById<View>(R.id.radioGroup1geneva) as RadioGroup
        // Both callback arguments are ignored and the mode is read from geneva0. A switch relabels
        // checkboxes 2 to 5 and resets the four result views to heading text, so a shown result is
        // cleared and not recomputed.
        geneva.setOnCheckedChangeListener { _, _ ->
            if (geneva0.isChecked) {
                checkbox2.setText(R.string.PE2_string2)
                checkbox3.setText(R.string.PE2_string3)
                checkbox4.setText(R.string.PE2_string4)
                checkbox5.setText(R.string.PE2_string5)
                geneva2.text = getString(R.string.PE2_string18)
                geneva1.text = getString(R.string.PE2_string15a)
                geneva3.text = getString(R.string.PE2_string17)
                geneva4.text = getString(R.string.PE2_string13)
                geneva2a.visibility = View.GONE
                spinner.visibility = View.GONE
            } else {
                // Checkboxes 1, 6 and 7 keep the same label in both modes; only their weights
                // differ in onClick.
                checkbox2.setText(R.string.GENEVA_string2)
                checkbox3.setText(R.string.GENEVA_string3)
                checkbox4.setText(R.string.GENEVA_string4)
                checkbox5.setText(R.string.GENEVA_string5)
                geneva2.text = getString(R.string.PE2_string18)
                geneva1.text = getString(R.string.GENEVA_string15a)
                geneva3.text = getString(R.string.PE2_string17)
                geneva4.text = getString(R.string.PE2_string13)
                geneva2a.visibility = View.VISIBLE
                spinner.visibility = View.VISIBLE
            }
        }

        val PESPESGEN = findViewById<View>(R.id.radioGroup1pe) as RadioGroup
        val GENEVAradio0 = findViewById<View>(R.id.GENEVAradio0) as RadioButton
        // Changing the band style also resets the result views to headings; the score is not
        // recomputed until the button is pressed again.
        PESPESGEN.setOnCheckedChangeListener { _, _ ->
            if (GENEVAradio0.isChecked) {
                geneva2.text = getString(R.string.PE2_string18)
                geneva1.text = getString(R.string.PE2_string15a)
            } else {
                geneva2.text = getString(R.string.PE2_string18)
                geneva1.text = getString(R.string.GENEVA_string15a)
            }
            geneva3.text = getString(R.string.PE2_string17)
            geneva4.text = getString(R.string.PE2_string13)
        }
    }

    override fun onClick(v: View) {

        when (v.id) {

            R.id.GENEVA1_button -> {
                // Advice.adviceTitle and Advice.adviceText are assigned before startActivity, so
                // they hold this screen's texts when that activity starts.
                Advice.adviceTitle = this.resources.getString(R.string.geneva_label)
                Advice.adviceText = this.resources.getString(R.string.advice_GENEVA)
                startActivity(Intent(this@Geneva, Advice::class.java))
            }

            R.id.GENEVA_button -> {

                // The views are looked up on every click, so the score always uses the checkbox,
                // radio and spinner state at the moment of the press.
                val checkbox41 = findViewById<View>(R.id.checkbox_GENEVA1) as CheckBox
                val checkbox42 = findViewById<View>(R.id.checkbox_GENEVA2) as CheckBox
                val checkbox43 = findViewById<View>(R.id.checkbox_GENEVA3) as CheckBox
                val checkbox44 = findViewById<View>(R.id.checkbox_GENEVA4) as CheckBox
                val checkbox45 = findViewById<View>(R.id.checkbox_GENEVA5) as CheckBox
                val checkbox46 = findViewById<View>(R.id.checkbox_GENEVA6) as CheckBox
                val checkbox47 = findViewById<View>(R.id.checkbox_GENEVA7) as CheckBox
                val spinner = findViewById<View>(R.id.spinnerGENEVA) as Spinner

                val geneva0 = findViewById<View>(R.id.genradio0) as RadioButton
                // The mode is read once and picks one weight per checkbox. With genradio0 checked
                // the weights are 1.5, 1.5, 1.5, 3, 3, 1, 1 (maximum 12.5). Otherwise they are 3,
                // 2, 3, 4, 1, 2, 2 (maximum 17) plus up to 5 from the spinner.
                val geneva0IsChecked = geneva0.isChecked
                val GENEVA1 = if (geneva0IsChecked) {
                    if (checkbox41.isChecked) 1.5 else 0.0
                } else {
                    if (checkbox41.isChecked) 3.0 else 0.0
                }

                val GENEVA2 = if (geneva0IsChecked) {
                    if (checkbox42.isChecked) 1.5 else 0.0
                } else {
                    if (checkbox42.isChecked) 2.0 else 0.0
                }

                val GENEVA3 = if (geneva0IsChecked) {
                    if (checkbox43.isChecked) 1.5 else 0.0
                } else {
                    if (checkbox43.isChecked) 3.0 else 0.0
                }

                val GENEVA4 = if (geneva0IsChecked) {
                    if (checkbox44.isChecked) 3.0 else 0.0
                } else {
                    if (checkbox44.isChecked) 4.0 else 0.0
                }

                val GENEVA5 = if (geneva0IsChecked) {
                    if (checkbox45.isChecked) 3.0 else 0.0
                } else {
                    if (checkbox45.isChecked) 1.0 else 0.0
                }

                val GENEVA6 = if (geneva0IsChecked) {
                    if (checkbox46.isChecked) 1.0 else 0.0
                } else {
                    if (checkbox46.isChecked) 2.0 else 0.0
                }

                val GENEVA7 = if (geneva0IsChecked) {
                    if (checkbox47.isChecked) 1.0 else 0.0
                } else {
                    if (checkbox47.isChecked) 2.0 else 0.0
                }

                val geneva2 = findViewById<View>(R.id.GENEVAvalue2) as TextView
                val geneva3 = findViewById<View>(R.id.GENEVAvalue3) as TextView
                val geneva4 = findViewById<View>(R.id.GENEVAvalue6) as TextView
                val values = findViewById<View>(R.id.GENEVAvalue1) as TextView
                val risk = getString(R.string.PE2_string13)
                val riskpe = getString(R.string.PE2_string18)
                val determination = getString(R.string.PE2_string17)

                val riskL = getString(R.string.RiskL1)
                val riskM = getString(R.string.RiskM1)
                val riskH = getString(R.string.RiskH1)
                // These vals are assigned exactly once in every branch below; Kotlin's
                // definite-assignment check rejects any path that leaves one unset.
                val mtxt: String
                val mid: String
                val htxt: String

                val text: String
                val totalgeneva: Double
                if (geneva0IsChecked) {
                    totalgeneva = GENEVA1 + GENEVA2 + GENEVA3 + GENEVA4 + GENEVA5 + GENEVA6 + GENEVA7
                    // Double.toString always shows a decimal, so a total of 3 appears as "3.0" and
                    // a total of 4.5 as "4.5".
                    val sum = totalgeneva.toString()
                    val riskge = getString(R.string.PE2_string15a)

                    text = "$riskge $sum"
                    // percents is indexed by the three bands (low, middle, high) and percents2 by
                    // the two bands.
                    val percents = arrayOf("2%", "19%", "50%")
                    val percents2 = arrayOf("5%", "39%")

                    val radio = findViewById<View>(R.id.GENEVAradio0) as RadioButton
                    if (radio.isChecked) {
                        // Three bands: below 2 is low, above 6 is high, and 2 to 6 inclusive is
                        // middle. Example: checkboxes 1 and 4 give 1.5 + 3.0 = 4.5, which is the
                        // middle band with "19%".
                        if (totalgeneva < 2) {
                            mtxt = risk + " " + riskL
                            htxt = riskpe + " " + percents[0]
                            val lAdvice = getString(R.string.PE2_string17a)
                            val mAdvice = getString(R.string.PE2_string17b)
                            // Only the low band joins two advice strings, separated by ", ".
                            mid = "$determination $lAdvice, $mAdvice"
                        } else if (totalgeneva > 6) {
                            mtxt = risk + " " + riskH
                            htxt = riskpe + " " + percents[2]
                            val hAdvice = getString(R.string.PE2_string17c)
                            mid = "$determination $hAdvice"
                        } else {
                            mtxt = risk + " " + riskM
                            htxt = riskpe + " " + percents[1]
                            val mAdvice = getString(R.string.PE2_string17b)
                            mid = "$determination $mAdvice"
                        }
                    } else {
                        // Two bands: up to 4 inclusive is the first, anything higher the second.
                        // Example: 4.5 falls in the second band with "39%".
                        if (totalgeneva <= 4) {
                            mtxt = getString(R.string.PE2_string11b)
                            htxt = riskpe + " " + percents2[0]
                            val lAdvice = getString(R.string.PE2_string17a)
                            val mAdvice = getString(R.string.PE2_string17b)
                            mid = "$determination $lAdvice, $mAdvice"
                        } else {
                            mtxt = getString(R.string.PE2_string11a)
                            htxt = riskpe + " " + percents2[1]
                            val hAdvice = getString(R.string.PE2_string17c)
                            mid = "$determination $hAdvice"
                        }
                    }
                } else {
                    val percents = arrayOf("8%", "29%", "64%")
                    val percents2 = arrayOf("13%", "42%")
                    totalgeneva = GENEVA1 + GENEVA2 + GENEVA3 + GENEVA4 + GENEVA5 + GENEVA6 + GENEVA7 +
                            when (spinner.selectedItemPosition) {
                                0 -> 0.0
                                1 -> 3.0
                                else -> 5.0
                            }

                    val sum = totalgeneva.toString()
                    val riskge = getString(R.string.GENEVA_string15a)

                    text = "$riskge $sum"

                    geneva2.text = text

                    val threeBandRadio = findViewById<View>(R.id.GENEVAradio0) as RadioButton
                    val riskl = getString(R.string.RiskL1)
                    val riskm = getString(R.string.RiskM1)
                    val riskh = getString(R.string.RiskH1)

                    if (threeBandRadio.isChecked) {
                        // Three bands: below 4 is low, above 10 is high, and 4 to 10 inclusive is
                        // middle. Example: a total of exactly 10 stays in the middle band with
                        // "29%".
                        if (totalgeneva < 4) {
                            mtxt = risk + " " + riskl
                            htxt = riskpe + " " + percents[0]
                            val lAdvice = getString(R.string.PE2_string17a)
                            val mAdvice = getString(R.string.PE2_string17b)
                            mid = "$determination $lAdvice, $mAdvice"
                        } else if (totalgeneva > 10) {
                            mtxt = risk + " " + riskh
                            htxt = riskpe + " " + percents[2]
                            val hAdvice = getString(R.string.PE2_string17c)
                            mid = "$determination $hAdvice"
                        } else {
                            mtxt = risk + " " + riskm
                            htxt = riskpe + " " + percents[1]
                            val mAdvice = getString(R.string.PE2_string17b)
                            mid = "$determination $mAdvice"
                        }
                    } else {
                        // Two bands: up to 5 inclusive is the first ("13%"), above 5 the second
                        // ("42%"). Example: a total of 6 gives "42%".
                        if (totalgeneva <= 5) {
                            mtxt = getString(R.string.PE2_string11b)
                            htxt = riskpe + " " + percents2[0]
                            val lAdvice = getString(R.string.PE2_string17a)
                            val mAdvice = getString(R.string.PE2_string17b)
                            mid = "$determination $lAdvice, $mAdvice"
                        } else {
                            mtxt = getString(R.string.PE2_string11a)
                            htxt = riskpe + " " + percents2[1]
                            val hAdvice = getString(R.string.PE2_string17c)
                            mid = "$determination $hAdvice"
                        }
                    }
                }

                // The four views get the score line, the band label, the percentage line and the
                // advice line, in that order.
                geneva2.text = text

                geneva4.text = mtxt

                values.text = htxt

                geneva3.text = mid

                // The saved and copied text has four lines: band label, percentage, score, advice.
                val pText = mtxt + "\n" + htxt + "\n" + text + "\n" + mid

                MainActivity.saveResult(pText, applicationContext)
                // The text is copied only when the flag is exactly the string "1"; every other
                // value skips the clipboard.
                if (AppState.instance.clipboardFlag == "1") {
                    val label = resources.getString(R.string.app_name)
                    val cb = this@Geneva.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, pText)
                    cb.setPrimaryClip(clip)
                }

            }

        }
    }
}
