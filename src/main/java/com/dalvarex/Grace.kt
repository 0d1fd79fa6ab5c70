/*
 * Screen that reads four numeric fields, several checkboxes and a spinner, then computes two
 * results: a percentage from an exponential model and an integer points score from banded tables.
 * A radio group picks between two different sets of weights and tables. onCreate wires the views
 * and swaps labels and visibility when the radio choice changes, while onClick reads the current
 * view state on each press and keeps no fields between calls. The score is mapped to a risk label
 * and advice text, and the percentage is rounded to one decimal. The combined text is shown,
 * passed to MainActivity.saveResult and, when AppState's clipboard flag is "1", copied to the
 * clipboard.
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
import android.widget.ArrayAdapter
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import kotlin.math.exp

/**
 * Deprecated calls in this class include Toast.setGravity and BigDecimal.ROUND_HALF_UP; the
 * annotation silences their warnings for the whole class.
 */
@Suppress("DEPRECATION")
class Grace : Activity(), View.OnClickListener {

    /**
     * Builds the layout, fills the spinner, picks unit labels, hooks both buttons to onClick and
     * registers the listener that toggles between the two input modes; no calculation happens
     * here.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.grace1_label))
        setContentView(R.layout.grace)
        val spinner = findViewById<Spinner>(R.id.spinner1)
        // The spinner entries come from listArrayGraceHF; onClick turns the selected position into
        // a number by adding one, so the order of entries in that array matters.
        val myList = ArrayAdapter.createFromResource(
                this, R.array.listArrayGraceHF,
                android.R.layout.simple_spinner_item
        )
        myList.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = myList
        // The listener does nothing on selection; the spinner's value is read only when the
        // calculate button is pressed, through selectedItemPosition.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long
            ) {
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val grValue4 = findViewById<TextView>(R.id.GRvalue4)
        val grinterval4 = findViewById<TextView>(R.id.GRinterval4)
        // Only the exact string "1" selects the mg label pair; every other flag value shows the
        // default pair.
        if (AppState.instance.unitsFlag == "1") {
            grValue4.text = getString(R.string.GFR_string1mg)
            grinterval4.text = getString(R.string.GFR_string1mga)
        } else {
            grValue4.text = getString(R.string.GFR_string1)
            grinterval4.text = getString(R.string.GFR_string1a)
        }
        // Both buttons share this activity as their listener, and onClick tells them apart by view
        // id.
        val button = findViewById<View>(R.id.grace_button)
        button.setOnClickListener(this)

        val button_advice = findViewById<View>(R.id.grace1_button)
        button_advice.setOnClickListener(this)

        val checkbox_mi = findViewById<CheckBox>(R.id.checkbox_mi)
        val checkbox_pci = findViewById<CheckBox>(R.id.checkbox_pci)
        // Hidden at start, the same state the radio listener sets when graceradio0 is checked.
        // Hiding does not clear a box, but the first mode's calculation never reads these two.
        checkbox_mi.visibility = View.GONE
        checkbox_pci.visibility = View.GONE

        val checkbox_death = findViewById<CheckBox>(R.id.checkbox_death)
        val checkbox_st = findViewById<CheckBox>(R.id.checkbox_st)
        // Result fields start with only their captions; onClick later replaces them with captions
        // plus values.
        val grmortality = findViewById<TextView>(R.id.GRACEvalue2)
        val grvalue3 = findViewById<TextView>(R.id.GRACEvalue3)
        val grvalue4 = findViewById<TextView>(R.id.GRACEvalue4)
        val grvalue6 = findViewById<TextView>(R.id.GRACEvalue6)
        grvalue6.text = getString(R.string.Risk)
        grvalue3.text = getString(R.string.GRACE_string7)
        grvalue4.text = getString(R.string.Treatment)

        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup1grace)
        val graceradio = findViewById<RadioButton>(R.id.graceradio0)
        // Runs on each radio change and only checks whether graceradio0 is checked, so any other
        // button in the group gives the second layout. The spinner is visible only in the first
        // mode and the two extra checkboxes only in the second. Checkbox labels and the mortality
        // caption switch with the mode.
        radioGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                if (graceradio.isChecked) {
                    checkbox_mi.visibility = View.GONE
                    checkbox_pci.visibility = View.GONE
                    checkbox_death.setText(R.string.GRACE_string4)
                    checkbox_st.setText(R.string.GRACE_string5)
                    grmortality.text = getString(R.string.MortalityHosp)
                    spinner.visibility = View.VISIBLE
                } else {
                    spinner.visibility = View.GONE
                    checkbox_mi.visibility = View.VISIBLE
                    checkbox_pci.visibility = View.VISIBLE
                    checkbox_death.setText(R.string.GRACE_string14)
                    checkbox_st.setText(R.string.GRACE_string17)
                    grmortality.text = getString(R.string.GRACE_string13a)
                }
            }
        })
    }

    /**
     * Handles both buttons. The advice button sets a title and text on Advice and starts it. The
     * calculate button reads every input afresh, validates it, scores it, then displays, saves and
     * optionally copies the result.
     */
    override fun onClick(v: View) {
        // Declared without values; every branch of the risk if-chain below assigns both, so they
        // are always set before use.
        var grvalue6: String
        var gr_risk: String
        when (v.getId()) {
            R.id.grace1_button -> {
                Advice.adviceTitle = resources.getString(R.string.grace1_label)
                Advice.adviceText = resources.getString(R.string.advice_grace)
                startActivity(
                    Intent(
                        this@Grace,
                        Advice::class.java
                    )
                )
            }
            R.id.grace_button -> {
                // Each checkbox becomes 0 or 1 so it can multiply straight into the model exponent
                // and into the point additions.
                val checkbox_death = findViewById<CheckBox>(R.id.checkbox_death)
                val death = if (checkbox_death.isChecked) 1 else 0
                val checkbox_trop = findViewById<CheckBox>(R.id.checkbox_trop)
                val trop = if (checkbox_trop.isChecked) 1 else 0
                val checkbox_st = findViewById<CheckBox>(R.id.checkbox_st)
                val st = if (checkbox_st.isChecked) 1 else 0
                val checkbox_mi = findViewById<CheckBox>(R.id.checkbox_mi)
                val mi = if (checkbox_mi.isChecked) 1 else 0
                val checkbox_pci = findViewById<CheckBox>(R.id.checkbox_pci)
                val pci = if (checkbox_pci.isChecked) 1 else 0
                // Only the second mode uses it, adding 14 points when the pci box is unticked,
                // while that mode's exponent uses pci itself with a negative weight.
                val notpci = if (pci == 1) 0 else 1  // Inverted PCI flag
                val spinner1 = findViewById<Spinner>(R.id.spinner1)
                // One toast is built and shared by all four checks. The first failing field shows
                // it and returns, so later fields are not checked and no result view changes.
                val toast = Toast.makeText(this@Grace, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                val grinterval1 = findViewById<EditText>(R.id.GRinterval1)
                // Blank or non-numeric text gives null and then 0.0, so it is rejected just like a
                // typed zero; negative numbers pass this check.
                val intervalValue1 = grinterval1.text.toString().toDoubleOrNull() ?: 0.0
                if (intervalValue1 == 0.0) {
                    toast.show()
                    return
                }
                val grinterval2 = findViewById<EditText>(R.id.GRinterval2)
                val intervalValue2 = grinterval2.text.toString().toDoubleOrNull() ?: 0.0
                if (intervalValue2 == 0.0) {
                    toast.show()
                    return
                }
                val grinterval3 = findViewById<EditText>(R.id.GRinterval3)
                val intervalValue3 = grinterval3.text.toString().toDoubleOrNull() ?: 0.0
                if (intervalValue3 == 0.0) {
                    toast.show()
                    return
                }
                val grinterval4 = findViewById<EditText>(R.id.GRinterval4)
                // Declared var because the unit conversion below may rescale it in place.
                var intervalValue4 = grinterval4.text.toString().toDoubleOrNull() ?: 0.0
                if (intervalValue4 == 0.0) {
                    toast.show()
                    return
                }
                // Convert creatinine from umol/L to mg/dL
                if (AppState.instance.unitsFlag == "0") {
                    // For example 176.8 becomes about 2.0, which fits the cut points used below,
                    // such as 0.2 and 4.0.
                    intervalValue4 /= 88.4
                }

                val graceradio1 = findViewById<RadioButton>(R.id.graceradio0)

                // killip stays 0 in the second mode, so the later killip == 4 check cannot fire
                // there.
                var myscore = 0
                var grace = 0.0
                var killip = 0
                val grvalue4 = findViewById<TextView>(R.id.GRACEvalue4)
                if (graceradio1.isChecked) {
                    // Spinner position 0 gives killip 1 and position 3 gives 4; with no selection
                    // the position is -1 and killip becomes 0.
                    killip = spinner1.selectedItemPosition + 1
                    // Linear predictor with fixed weights: each ticked flag adds its weight, and
                    // every killip step adds 0.6931.
                    val logit = 0.0531 * intervalValue1 - 7.7035 + 0.0087 * intervalValue2 -
                            0.0168 * intervalValue3 + 0.1823 * intervalValue4 +
                            0.6931 * killip + 1.4586 * death + 0.4700 * trop + 0.8755 * st
                    val odds = exp(logit)
                    // Logistic conversion to a percentage: a logit of 0 gives odds 1 and 50.0. If
                    // exp overflows, odds / (1 + odds) would be infinity over infinity, which is
                    // NaN, so the guard returns 100 instead.
                    grace = if (odds.isInfinite()) 100.0 else 100 * (odds / (1 + odds))
                    // Points by killip: 1 gives 0, 2 gives 20, 3 gives 39, and every other value,
                    // including 0, gives 59.
                    myscore = when(killip) {
                        1 -> {
                            0
                        }
                        2 -> {
                            20
                        }
                        3 -> {
                            39
                        }
                        else -> {
                            59
                        }
                    }
                    // Points fall as the third field rises, and each band yields one constant:
                    // below 100 adds 58, 125 falls in the under-130 band and adds 39, and 200 or
                    // more adds 0.
                    myscore += when {
                        intervalValue3 < 80 -> {
                            58
                        }
                        intervalValue3 < 100 -> {
                            (58 - (intervalValue3 - 80) * 0).toInt()
                        }
                        intervalValue3 < 110 -> {
                            (48 - (intervalValue3 - 100) * 0).toInt()
                        }
                        intervalValue3 < 120 -> {
                            (43 - (intervalValue3 - 110) * 0).toInt()
                        }
                        intervalValue3 < 130 -> {
                            (39 - (intervalValue3 - 120) * 0).toInt()
                        }
                        intervalValue3 < 140 -> {
                            (34 - (intervalValue3 - 130) * 0).toInt()
                        }
                        intervalValue3 < 150 -> {
                            (29 - (intervalValue3 - 140) * 0).toInt()
                        }
                        intervalValue3 < 160 -> {
                            (24 - (intervalValue3 - 150) * 0).toInt()
                        }
                        intervalValue3 < 180 -> {
                            (19 - (intervalValue3 - 160) * 0).toInt()
                        }
                        intervalValue3 < 200 -> {
                            (10 - (intervalValue3 - 180) * 0).toInt()
                        }
                        else -> {
                            0
                        }
                    }
                    // Points rise with the second field, one constant per band: under 60 adds 0,
                    // then 3, 6, 9, 12, 15, 18 and 30 for the later bands, and 200 or more adds
                    // 46.
                    myscore += when {
                        intervalValue2 < 50 -> {
                            0
                        }
                        intervalValue2 < 60 -> {
                            ((intervalValue2 - 50) * 0).toInt()
                        }
                        intervalValue2 < 70 -> {
                            (3 + (intervalValue2 - 60) * 0).toInt()
                        }
                        intervalValue2 < 80 -> {
                            (6 + (intervalValue2 - 70) * 0).toInt()
                        }
                        intervalValue2 < 90 -> {
                            (9 + (intervalValue2 - 80) * 0).toInt()
                        }
                        intervalValue2 < 100 -> {
                            (12 + (intervalValue2 - 90) * 0).toInt()
                        }
                        intervalValue2 < 110 -> {
                            (15 + (intervalValue2 - 100) * 0).toInt()
                        }
                        intervalValue2 < 150 -> {
                            (18 + (intervalValue2 - 110) * 0).toInt()
                        }
                        intervalValue2 < 200 -> {
                            (30 + (intervalValue2 - 150) * 0).toInt()
                        }
                        else -> {
                            46
                        }
                    }
                    // Inside each band the points grow one per unit from the band's start value,
                    // and toInt truncates. For example 45.7 gives 17 + 5.7 = 22.7, stored as 22,
                    // and 65 gives 65 - 60 + 50 = 55. Values of 90 or more add 100.
                    myscore += when {
                        intervalValue1 < 30 -> {
                            0
                        }
                        intervalValue1 < 40 -> {
                            (intervalValue1 - 30).toInt()
                        }
                        intervalValue1 < 50 -> {
                            (17 + (intervalValue1 - 40)).toInt()
                        }
                        intervalValue1 < 60 -> {
                            (33 + (intervalValue1 - 50)).toInt()
                        }
                        intervalValue1 < 70 -> {
                            (intervalValue1 - 60 + 50).toInt()
                        }
                        intervalValue1 < 80 -> {
                            (intervalValue1 - 70 + 67).toInt()
                        }
                        intervalValue1 < 90 -> {
                            (intervalValue1 - 80 + 83).toInt()
                        }
                        else -> {
                            100
                        }
                    }
                    // Creatinine bands interpolate with slopes of 5, 10 or 7 per unit, then
                    // truncate. For example 1.3 gives 8 + 0.1 × 10 = 9, and 2.5 gives 14 + 0.5 × 7
                    // = 17.5, stored as 17. Values of 4.0 or more add 28.
                    myscore += when {
                        intervalValue4 < 0.2 -> {
                            (5 * intervalValue4).toInt()
                        }
                        intervalValue4 < 0.4 -> {
                            (1 + (intervalValue4 - 0.2) * 10).toInt()
                        }
                        intervalValue4 < 0.6 -> {
                            (3 + (intervalValue4 - 0.4) * 5).toInt()
                        }
                        intervalValue4 < 0.8 -> {
                            (4 + (intervalValue4 - 0.6) * 10).toInt()
                        }
                        intervalValue4 < 1.0 -> {
                            (6 + (intervalValue4 - 0.8) * 5).toInt()
                        }
                        intervalValue4 < 1.2 -> {
                            (7 + (intervalValue4 - 1.0) * 5).toInt()
                        }
                        intervalValue4 < 1.4 -> {
                            (8 + (intervalValue4 - 1.2) * 10).toInt()
                        }
                        intervalValue4 < 1.6 -> {
                            (10 + (intervalValue4 - 1.4) * 5).toInt()
                        }
                        intervalValue4 < 1.8 -> {
                            (11 + (intervalValue4 - 1.6) * 10).toInt()
                        }
                        intervalValue4 < 2.0 -> {
                            (13 + (intervalValue4 - 1.8) * 5).toInt()
                        }
                        intervalValue4 < 3.0 -> {
                            (14 + (intervalValue4 - 2.0) * 7).toInt()
                        }
                        intervalValue4 < 4.0 -> {
                            (21 + (intervalValue4 - 3.0) * 7).toInt()
                        }
                        else -> {
                            28
                        }
                    }
                    // Ticked flags add fixed points in this mode: 28, 14 and 39.
                    myscore += (28 * st)
                    myscore += (14 * trop)
                    myscore += (39 * death)
                } else {
                    // In the second mode the spinner is ignored and the first field uses its own
                    // truncated bands. For example 70 gives 55 + 5 = 60, and 90 or more gives 100.
                    myscore = when {
                        intervalValue1 < 35 -> {
                            0
                        }
                        intervalValue1 < 45 -> {
                            (intervalValue1 - 35).toInt()
                        }
                        intervalValue1 < 55 -> {
                            (18 + (intervalValue1 - 45)).toInt()
                        }
                        intervalValue1 < 65 -> {
                            (36 + (intervalValue1 - 55)).toInt()
                        }
                        intervalValue1 < 75 -> {
                            (55 + (intervalValue1 - 65)).toInt()
                        }
                        intervalValue1 < 85 -> {
                            (73 + (intervalValue1 - 75)).toInt()
                        }
                        intervalValue1 < 90 -> {
                            (91 + (intervalValue1 - 85)).toInt()
                        }
                        else -> {
                            100
                        }
                    }
                    // The second field's bands are constants here: 0 below 60, then 3, 9, 14, 23
                    // and 35, and 43 from 200 up.
                    myscore += when {
                        intervalValue2 < 50 -> {
                            0
                        }
                        intervalValue2 < 60 -> {
                            ((intervalValue2 - 50).toInt()) * 0
                        }
                        intervalValue2 < 80 -> {
                            (3 + (intervalValue2 - 60) * 0).toInt()
                        }
                        intervalValue2 < 100 -> {
                            (9 + (intervalValue2 - 80) * 0).toInt()
                        }
                        intervalValue2 < 130 -> {
                            (14 + (intervalValue2 - 100) * 0).toInt()
                        }
                        intervalValue2 < 175 -> {
                            (23 + (intervalValue2 - 130) * 0).toInt()
                        }
                        intervalValue2 < 200 -> {
                            (35 + (intervalValue2 - 175) * 0).toInt()
                        }
                        else -> {
                            43
                        }
                    }
                    // Points fall as the third field rises: 24 below 90, 95 adds 22, and 200 or
                    // more adds 0.
                    myscore += when {
                        intervalValue3 < 80 -> {
                            24
                        }
                        intervalValue3 < 90 -> {
                            (24 - (intervalValue3 - 80) * 0).toInt()
                        }
                        intervalValue3 < 110 -> {
                            (22 - (intervalValue3 - 90) * 0).toInt()
                        }
                        intervalValue3 < 130 -> {
                            (18 - (intervalValue3 - 110) * 0).toInt()
                        }
                        intervalValue3 < 150 -> {
                            (14 - (intervalValue3 - 130) * 0).toInt()
                        }
                        intervalValue3 < 180 -> {
                            (10 - (intervalValue3 - 150) * 0).toInt()
                        }
                        intervalValue3 < 200 -> {
                            (4 - (intervalValue3 - 180) * 0).toInt()
                        }
                        else -> {
                            0
                        }
                    }
                    // Slope 5 adds one point per 0.2 up to 2.0, then five per whole unit. For
                    // example 1.5 gives 7 + 0.1 × 5 = 7.5, stored as 7; 4.0 or more adds 20.
                    myscore += when {
                        intervalValue4 < 0.2 -> {
                            (5 * intervalValue4).toInt()
                        }
                        intervalValue4 < 0.4 -> {
                            (1 + (intervalValue4 - 0.2) * 5).toInt()
                        }
                        intervalValue4 < 0.6 -> {
                            (2 + (intervalValue4 - 0.4) * 5).toInt()
                        }
                        intervalValue4 < 0.8 -> {
                            (3 + (intervalValue4 - 0.6) * 5).toInt()
                        }
                        intervalValue4 < 1 -> {
                            (4 + (intervalValue4 - 0.8) * 5).toInt()
                        }
                        intervalValue4 < 1.2 -> {
                            (5 + (intervalValue4 - 1.0) * 5).toInt()
                        }
                        intervalValue4 < 1.4 -> {
                            (6 + (intervalValue4 - 1.2) * 5).toInt()
                        }
                        intervalValue4 < 1.6 -> {
                            (7 + (intervalValue4 - 1.4) * 5).toInt()
                        }
                        intervalValue4 < 1.8 -> {
                            (8 + (intervalValue4 - 1.6) * 5).toInt()
                        }
                        intervalValue4 < 2.0 -> {
                            (9 + (intervalValue4 - 1.8) * 5).toInt()
                        }
                        intervalValue4 < 3.0 -> {
                            (10 + (intervalValue4 - 2) * 5).toInt()
                        }
                        intervalValue4 < 4.0 -> {
                            (15 + (intervalValue4 - 3) * 5).toInt()
                        }
                        else -> {
                            20
                        }
                    }
                    // Flag points for this mode; the notpci term adds 14 only when the pci box is
                    // unticked.
                    myscore += (11 * st)
                    myscore += (15 * trop)
                    myscore += (24 * death)
                    myscore += (12 * mi)
                    myscore += (14 * notpci)
                    // The percentage is 100 × (1 − 0.9995^exp(sum)), which rises with the weighted
                    // sum: if exp(sum) is 1000 the result is about 39.4%. If exp overflows to
                    // infinity, Math.pow with a base below 1 gives 0 and the result is 100.
                    grace = 100 * (1 - Math.pow(
                        0.9995,
                        exp(
                            0.05713 * intervalValue1 + 0.00891 * intervalValue2 -
                                    0.00630 * intervalValue3 + 0.15807 * intervalValue4 +
                                    0.39271 * mi + 0.47321 * trop + 0.36053 * st - 0.44618 * pci +
                                    0.76678 * death
                        )
                    ))
                }
                // BigDecimal(double) takes the exact binary value before keeping one decimal with
                // half-up rounding, so 4.96 becomes 5.0; a percent sign is then appended.
                val gracerounded = BigDecimal(grace).setScale(1, BigDecimal.ROUND_HALF_UP)
                val graceremove = "$gracerounded%"

                // Score bands: under 109 gives RiskL, 109 to 140 gives RiskM, and 141 or more
                // gives RiskH, each with its own advice text. For example, a score of 120 gives
                // RiskM and GRACE_string20a.
                if (myscore < 109) {
                    gr_risk = getString(R.string.RiskL)
                    grvalue6 = getString(R.string.Risk) + " " + gr_risk
                    grvalue4.text = getString(R.string.GRACE_string20b)
                } else if (myscore < 141) {
                    gr_risk = getString(R.string.RiskM)
                    grvalue6 = getString(R.string.Risk) + " " + gr_risk
                    grvalue4.text = getString(R.string.GRACE_string20a)
                } else {
                    gr_risk = getString(R.string.RiskH)
                    grvalue6 = getString(R.string.Risk) + " " + gr_risk
                    grvalue4.text = getString(R.string.GRACE_string20)
                }
                val grmortality = findViewById<TextView>(R.id.GRACEvalue2)
                // Starts with the second mode's caption; the first mode replaces it just below.
                var gr_mortality: String = getString(R.string.GRACE_string13a)
                if (graceradio1.isChecked) {
                    gr_mortality = getString(R.string.MortalityHosp)
                    // In the first mode a ticked death box or killip 4 overrides the score band
                    // with RiskVH and GRACE_string20c, whatever the score.
                    if (death == 1 || killip == 4) {
                        gr_risk = getString(R.string.RiskVH)
                        grvalue6 = getString(R.string.Risk) + " " + gr_risk
                        grvalue4.text = getString(R.string.GRACE_string20c)
                    }
                }
                // The caption gets the rounded value appended, giving for example the caption
                // followed by " 12.3%".
                gr_mortality += " $graceremove"

                grmortality.text = gr_mortality
                val grvalue6a = findViewById<TextView>(R.id.GRACEvalue6)
                grvalue6a.text = grvalue6
                val scoreString = myscore.toString()
                val scoreMessage =
                    "${getString(R.string.GRACE_string7)} $scoreString"
                val grvalue3a = findViewById<TextView>(R.id.GRACEvalue3)
                grvalue3a.text = scoreMessage
                // Risk, mortality and score go on separate lines in one string; the same string is
                // both saved and copied.
                val result: String = grvalue6 + '\n' + gr_mortality + '\n' + scoreMessage
                var mContext: Context = getApplicationContext()
                // Passes the application context rather than this activity.
                MainActivity.saveResult(result, mContext)

                // Copying happens only when the flag is exactly "1", and the app name is used as
                // the clip label.
                if (AppState.instance.clipboardFlag == "1") {
                    val label = resources.getString(R.string.app_name)
                    val clipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, result)
                    clipboardManager.setPrimaryClip(clip)
                }
            }
        }
    }
}
