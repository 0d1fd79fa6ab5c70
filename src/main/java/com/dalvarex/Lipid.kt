/*
 * Reads three positive numbers from text fields and turns them into one of three results, chosen
 * by a spinner position: the Friedewald value, the first value minus the second, or the first
 * value divided by the second. Each result is rounded, sorted into one of five risk strings by
 * fixed thresholds, shown on screen, passed to MainActivity.saveResult and, when
 * AppState.instance.clipboardFlag is "1", copied to the clipboard. AppState.instance.unitsFlag is
 * read in both onCreate and onClick: it picks the labels and also the divisor, unit text, rounding
 * scale and thresholds. The spinner listener shows or hides the radio group and the third result
 * line so that they match what onClick fills for the chosen method.
 */
package com.dalvarex

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

/**
 * LDL CALC
 */
@Suppress("DEPRECATION")
class Lipid : Activity(), View.OnClickListener {
    /**
     * Sets up the layout, the spinner and the unit-specific labels. The spinner positions index
     * the same listArrayLDL array that onClick uses for its method names, so position 0, 1 and 2
     * mean the same method in both places.
     */
    @SuppressLint("StringFormatInvalid", "SetTextI18n", "InflateParams")
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.label5d1)
        setContentView(R.layout.lipid)

        // Both buttons use this activity as their listener, and onClick tells them apart by view
        // id.
        findViewById<View>(R.id.LDL_button).setOnClickListener(this)
        findViewById<View>(R.id.LDL1_button).setOnClickListener(this)

        val spinner = findViewById<Spinner>(R.id.spinner1ldl)
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayLDL,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                adapterView: AdapterView<*>?,
                view: View?,
                i: Int,
                l: Long
            ) {
                // On every spinner change, the two result lines are reset to their resource text,
                // so a result from the previous method is not left under the new method's name.
                val ldlvalue = findViewById<TextView>(R.id.LDLvalue5)
                val ldling = findViewById<TextView>(R.id.LDLvalue6)
                val ldlval = findViewById<TextView>(R.id.LDLvalue7)
                val methodNames = resources.getStringArray(R.array.listArrayLDL)
                val ratioRadioGroup = findViewById<RadioGroup>(R.id.radioGroup1ldl)
                val disp: String
                // Position 0 shows LDLvalue7 because only the Friedewald branch in onClick writes
                // to it. Position 2 shows the radio group because only the ratio branch reads
                // ldlradio0. Any other position hides whichever of the two it does not use.
                if (i == 0) {
                    /** Friedewald*/
                    disp = methodNames[0].toString() + ":"
                    ratioRadioGroup.visibility = RadioGroup.GONE
                    ldlval.visibility = TextView.VISIBLE
                } else if (i == 1) {
                    disp = methodNames[1].toString() + ":"
                    ratioRadioGroup.visibility = RadioGroup.GONE
                    ldlval.visibility = TextView.GONE
                } else {
                    /** Ratio; the radio group picks the threshold set*/
                    disp = methodNames[2].toString() + ":"
                    ratioRadioGroup.visibility = RadioGroup.VISIBLE
                    ldlval.visibility = TextView.GONE
                }
                ldlvalue.setText(R.string.LDL_stringR)
                ldlval.setText(R.string.LDL_string5)
                ldling.text = disp
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }

        // The radio group starts hidden, and the spinner listener shows it only for position 2.
        findViewById<RadioGroup>(R.id.radioGroup1ldl).visibility = RadioGroup.GONE

        val tot = findViewById<TextView>(R.id.LDLvalue1)
        val lab0a = findViewById<TextView>(R.id.LDLinterval1)
        val hdlLabel = findViewById<TextView>(R.id.LDLvalue2)
        val lab2a = findViewById<TextView>(R.id.LDLinterval2)
        val tgLabel = findViewById<TextView>(R.id.LDLvalue3)
        val lab4a = findViewById<TextView>(R.id.LDLinterval3)

        // A unitsFlag of "1" selects the mg-suffixed label and hint strings. Any other value,
        // including an unset one, falls to the default strings, just as onClick falls to its
        // mmol/L branch.
        if (AppState.instance.unitsFlag == "1") {
            tot.text = getString(R.string.LDL_string1mg)
            lab0a.text = getString(R.string.LDL_string1amg)
            hdlLabel.text = getString(R.string.LDL_string2mg)
            lab2a.text = getString(R.string.LDL_string2amg)
            tgLabel.text = getString(R.string.LDL_string3mg)
            lab4a.text = getString(R.string.LDL_string3amg)
        }else{
            tot.text = getString(R.string.LDL_string1)
            lab0a.text = getString(R.string.LDL_string1a)
            hdlLabel.text = getString(R.string.LDL_string2)
            lab2a.text = getString(R.string.LDL_string2a)
            tgLabel.text = getString(R.string.LDL_string3)
            lab4a.text = getString(R.string.LDL_string3a)
        }

    }

    /**
     * On the advice button, opens Advice. On the calculate button, parses the three fields,
     * computes the selected method, classifies it, and then displays, saves and optionally copies
     * the text.
     */
    @SuppressLint("DefaultLocale")
    override fun onClick(v: View) {
        when (v.id) {
            R.id.LDL1_button -> {
                // The title and text are assigned to Advice's static fields before the activity is
                // started.
                Advice.adviceTitle = resources.getString(R.string.label5d1)
                Advice.adviceText = resources.getString(R.string.advice_LDL)
                startActivity(Intent(this, Advice::class.java))
            }

            R.id.LDL_button -> {

                @Suppress("LocalVariableName", "SpellCheckingInspection")
                var lUnit = AppState.instance.unitsFlag
                val txt: String
                val convt: Double
                if (lUnit == "1") {
                    txt = resources.getString(R.string.mg_dl)
                    convt = 5.0
                } else {
                    txt = resources.getString(R.string.mmol_l)
                    convt = 2.2
                }

                // One centered toast serves every rejected input, and each rejection returns
                // before any output is changed.
                val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)

                val raw1 = findViewById<EditText>(R.id.LDLinterval1)
                val lab0: Double

                // Empty or non-numeric text throws NumberFormatException, and an exact zero is
                // refused as well. The three fields are checked in order, and the first bad one
                // stops the click. Negative numbers are not refused.
                try {
                    lab0 = raw1.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (lab0 == 0.0) {
                    toast.show()
                    return
                }

                val raw2 = findViewById<EditText>(R.id.LDLinterval2)
                val lab1: Double
                try {
                    lab1 = raw2.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (lab1 == 0.0) {
                    toast.show()
                    return
                }

                val raw3 = findViewById<EditText>(R.id.LDLinterval3)
                val lab2: Double
                try {
                    lab2 = raw3.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (lab2 == 0.0) {
                    toast.show()
                    return
                }

                // The application context, not the activity, is the one handed to saveResult.
                val context: Context = applicationContext

                val methodNames = resources.getStringArray(R.array.listArrayLDL)
                val radioButtonLdl = findViewById<RadioButton>(R.id.ldlradio0)
                val vldlView = findViewById<TextView>(R.id.LDLvalue7)
                var spinnerSelected = findViewById<Spinner>(R.id.spinner1ldl)
                // Only positions 0 and 1 have their own branch. Every other position, including 2,
                // takes the ratio branch.
                val idx = spinnerSelected.selectedItemPosition
                val output: String
                val category: String
                val lResult: Double
                // Worked example in mg/dL: for 200, 50 and 150, nonHdl is 150 and gValue is 30, so
                // lResult is 120. That falls in the RiskM band (100 up to 155). gValue is also
                // shown on LDLvalue7.
                if (idx == 0) {
                    /**Friedewald*/
                    val nonHdl = lab0 - lab1
                    val gValue = lab2 / convt
                    lResult = nonHdl - gValue
                    val disp1 = methodNames[0]
                    val labA: String
                    val gValueL: String
                    if (lUnit == "1") {
                        // BigDecimal is built from the double and rounded HALF_UP. For example, in
                        // mmol/L mode 5.2, 1.3 and 1.7 give 3.9 − 0.7727… = 3.1227…, which prints
                        // as "3.1" and is RiskM (2.6 up to 4.0).
                        labA = BigDecimal(lResult).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                        gValueL = BigDecimal(gValue).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                        /* <70=VL, <100=L, <155=M, <190=H, else VH */
                        if (lResult < 70) category = resources.getString(R.string.RiskVL)
                        else if (lResult < 100) category = resources.getString(R.string.RiskL)
                        else if (lResult < 155) category = resources.getString(R.string.RiskM)
                        else if (lResult < 190) category = resources.getString(R.string.RiskH)
                        else category = resources.getString(R.string.RiskVH)
                    } else {
                        labA = BigDecimal(lResult).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                        gValueL = BigDecimal(gValue).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                        /* <1.8=VL, <2.6=L, <4.0=M, <4.9=H, else VH */
                        if (lResult < 1.8) category = resources.getString(R.string.RiskVL)
                        else if (lResult < 2.6) category = resources.getString(R.string.RiskL)
                        else if (lResult < 4.0) category = resources.getString(R.string.RiskM)
                        else if (lResult < 4.9) category = resources.getString(R.string.RiskH)
                        else category = resources.getString(R.string.RiskVH)
                    }
                    output = "$disp1: $labA $txt"
                    vldlView.text = resources.getString(R.string.LDL_string5) + " " + gValueL + " " + txt
                } else if (idx == 1) {
                    /** Difference of the first two values*/
                    lResult = lab0 - lab1
                    val disp1 = methodNames[1]
                    val labA: String
                    if (lUnit == "1") {
                        labA = BigDecimal(lResult).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                        /* <100=VL, <130=L, <185=M, <220=H, else VH */
                        if (lResult < 100) category = resources.getString(R.string.RiskVL)
                        else if (lResult < 130) category = resources.getString(R.string.RiskL)
                        else if (lResult < 185) category = resources.getString(R.string.RiskM)
                        else if (lResult < 220) category = resources.getString(R.string.RiskH)
                        else category = resources.getString(R.string.RiskVH)
                    } else {
                        labA = BigDecimal(lResult).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                        /* <2.6=VL, <3.4=L, <4.8=M, <5.7=H, else VH */
                        if (lResult < 2.6) category = resources.getString(R.string.RiskVL)
                        else if (lResult < 3.4) category = resources.getString(R.string.RiskL)
                        else if (lResult < 4.8) category = resources.getString(R.string.RiskM)
                        else if (lResult < 5.7) category = resources.getString(R.string.RiskH)
                        else category = resources.getString(R.string.RiskVH)
                    }
                    output = "$disp1: $labA $txt"
                } else {
                    /** Ratio of the first two values*/
                    lResult = lab0 / lab1

                    val disp1 = methodNames[2]
                    val labA = BigDecimal(lResult).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                    output = "$disp1: $labA"

                    // ldlradio0 being checked selects the first, wider set of thresholds. For a
                    // ratio of 5.0, both sets give RiskM: it is not below 5.0 in the first set,
                    // and it lies in 4.5 up to 7.0 in the second. For 4.7, the checked set gives
                    // RiskL and the unchecked set gives RiskM.
                    if (radioButtonLdl.isChecked) {
                        /* <3.4=VL, <5.0=L, <9.5=M, <23=H, else VH */
                        category = if (lResult < 3.4) resources.getString(R.string.RiskVL)
                        else if (lResult < 5.0) resources.getString(R.string.RiskL)
                        else if (lResult < 9.5) resources.getString(R.string.RiskM)
                        else if (lResult < 23.0) resources.getString(R.string.RiskH)
                        else resources.getString(R.string.RiskVH)
                    } else {
                        /* <3.3=VL, <4.5=L, <7.0=M, <11=H, else VH */
                        category = if (lResult < 3.3) resources.getString(R.string.RiskVL)
                        else if (lResult < 4.5) resources.getString(R.string.RiskL)
                        else if (lResult < 7.0) resources.getString(R.string.RiskM)
                        else if (lResult < 11.0) resources.getString(R.string.RiskH)
                        else resources.getString(R.string.RiskVH)
                    }
                }
                // The risk label and the formatted result are written after all three branches,
                // because each branch assigns category and output exactly once.
                val ldlvalue = findViewById<TextView>(R.id.LDLvalue5)
                // The first display line is the LDL_stringR prefix followed by the chosen risk
                // string.
                val ldl1 = resources.getString(R.string.LDL_stringR) + " " + category
                ldlvalue.text = ldl1

                val ldting = findViewById<TextView>(R.id.LDLvalue6)
                ldting.text = output

                // The same two-line text is saved, and when clipboardFlag is "1" it is also copied to
                // the clipboard under the app name as its label.
                val share = "$ldl1\n$output"
                // The text is saved before any clipboard copy, so it is saved whatever
                // clipboardFlag is.
                MainActivity.saveResult(share, context)
                if (AppState.instance.clipboardFlag == "1") {
                    val copy = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(copy, share)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}
