/*
 * Computes a one-year mortality risk on one screen: onCreate fills nine spinners from array
 * resources and picks unit-dependent labels, and onClick, when SHFM_button is tapped, reads ten
 * numeric fields plus the spinners, check boxes and one radio button. Each input becomes a
 * log-scale term; the terms are summed, exponentiated and turned into a percentage, a risk band
 * and a text choice, which are shown in three TextViews, saved through MainActivity.saveResult and
 * optionally copied to the clipboard. AppState.instance.unitsFlag is read in both methods, so
 * labels and unit conversion agree only while it does not change between them. SHFM1_button opens
 * the Advice activity instead.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow

class Shfm : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        this.title = resources.getString(R.string.shfm_label)
        setContentView(R.layout.shfm)

        //Initialize ACEi widget
        val aceiSpinner: Spinner = findViewById(R.id.ACEi)
        // Every spinner below follows one pattern: entries come from a string-array resource, the
        // closed spinner uses the platform simple_spinner_item layout, the open list uses
        // custom_spinner, and the listener is attached last.
        ArrayAdapter.createFromResource(
                this,
                R.array.listArrayACEi,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            aceiSpinner.adapter = adapter
        }
        aceiSpinner.onItemSelectedListener = AceiSpinnerListener()

        //Initialize ARB widget
        val arbSpinner: Spinner = findViewById(R.id.ARB)
        ArrayAdapter.createFromResource(
                this,
                R.array.listArrayARB,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            arbSpinner.adapter = adapter
        }
        // Position 2 falls into the else branch of the ARB block in onClick, so by default no ARB
        // term is added whatever the ACEi choice.
        arbSpinner.setSelection(2)
        arbSpinner.onItemSelectedListener = ArbSpinnerListener()

        //Initialize MRA widget
        val mraSpinner: Spinner = findViewById(R.id.MRA)
        ArrayAdapter.createFromResource(
                this,
                R.array.listArrayMRA,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            mraSpinner.adapter = adapter
        }
        mraSpinner.onItemSelectedListener = MraSpinnerListener()

        //Initialize BB widget
        val bbSpinner: Spinner = findViewById(R.id.BB)
        ArrayAdapter.createFromResource(
                this,
                R.array.listArrayBB,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            bbSpinner.adapter = adapter
        }
        bbSpinner.onItemSelectedListener = BbSpinnerListener()

        //Initialize ICD widget
        val icdSpinner: Spinner = findViewById(R.id.ICD)
        ArrayAdapter.createFromResource(
                this,
                R.array.listArrayICD,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            icdSpinner.adapter = adapter
        }
        icdSpinner.onItemSelectedListener = IcdSpinnerListener()

        //Initialize CRT widget
        val crtSpinner: Spinner = findViewById(R.id.CRT)
        ArrayAdapter.createFromResource(
                this,
                R.array.listArrayCRT,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            crtSpinner.adapter = adapter
        }
        crtSpinner.onItemSelectedListener = CrtSpinnerListener()

        //Initialize CRTD widget
        val crtdSpinner: Spinner = findViewById(R.id.CRTD)
        ArrayAdapter.createFromResource(
                this,
                R.array.listArrayCRTD,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            crtdSpinner.adapter = adapter
        }
        crtdSpinner.onItemSelectedListener = CrtdSpinnerListener()

        //Initialize LVAD widget
        val lvadSpinner: Spinner = findViewById(R.id.LVAD)
        ArrayAdapter.createFromResource(
                this,
                R.array.listArrayLVAD,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            lvadSpinner.adapter = adapter
        }
        lvadSpinner.onItemSelectedListener = LvadSpinnerListener()

        //Initialize SHFM widget
        val shfmSpinner: Spinner = findViewById(R.id.spinnerSHFM)
        ArrayAdapter.createFromResource(
            this,
                R.array.listArrayHFnyha,
                android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            shfmSpinner.adapter = adapter
        }
        // Defaults to position 2, which onClick reads as class 3 because it adds 1 to the
        // position.
        shfmSpinner.setSelection(2)
        shfmSpinner.onItemSelectedListener = ShfmSpinnerListener()

        //Set listener for SHFM and SHFM1 buttons
        findViewById<View>(R.id.SHFM_button).setOnClickListener(this)
        findViewById<View>(R.id.SHFM1_button).setOnClickListener(this)

        // Labels depend on the selected units
        val t6: TextView = findViewById(R.id.SHFMinterval6)
        val t7: TextView = findViewById(R.id.SHFMvalue6)
        val t8: TextView = findViewById(R.id.SHFMinterval7)
        val t9: TextView = findViewById(R.id.SHFMvalue7)
        // unitsFlag "1" selects the label strings ending in mg; onClick applies the same flag test
        // to decide whether cholesterol and uric acid are converted, so the labels and that
        // conversion must stay keyed to the same value.
        if (AppState.instance.unitsFlag == "1") {
            t7.setText(getString(R.string.SHFM_string10mg))
            t6.setText(getString(R.string.SHFM_string10mga))
            t9.setText(getString(R.string.SHFM_string13mg))
            t8.setText(getString(R.string.SHFM_string13mga))
        } else {
            t7.setText(getString(R.string.SHFM_string10))
            t6.setText(getString(R.string.SHFM_string10a))
            t9.setText(getString(R.string.SHFM_string13))
            t8.setText(getString(R.string.SHFM_string13a))
        }

    }

    override fun onClick(v: View) {

        when (v.id) {
            R.id.SHFM_button -> {
                //Compute SHFM

                val m = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                m.setGravity(Gravity.CENTER, 0, 0)
                val ageShfm: Double
                // Each of the ten fields is read the same way: blank or non-numeric text throws
                // NumberFormatException and an exact 0.0 is also rejected, while negative values
                // pass through.
                ageShfm = try {
                    val input1 = findViewById<EditText>(R.id.SHFMinterval1)
                    input1.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    m.show()
                    return
                }
                if (ageShfm == 0.0) {
                    m.show()
                    return
                }
                val weightKg: Double
                weightKg = try {
                    val input2 = findViewById<EditText>(R.id.SHFMinterval2)
                    input2.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    m.show()
                    return
                }
                // Rejecting zero here keeps diureticDoseShfm / weightKg further down from dividing
                // by zero.
                if (weightKg == 0.0) {
                    m.show()
                    return
                }
                val efShfm: Double
                efShfm = try {
                    val input3 = findViewById<EditText>(R.id.SHFMinterval3)
                    input3.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    m.show()
                    return
                }
                // EF is a divisor in efTerm (100 / efShfm), so zero must be refused here.
                if (efShfm == 0.0) {
                    m.show()
                    return
                }
                val sbpShfm: Double
                sbpShfm = try {
                    val input4 = findViewById<EditText>(R.id.SHFMinterval4)
                    input4.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    m.show()
                    return
                }
                if (sbpShfm == 0.0) {
                    m.show()
                    return
                }
                val natremiaShfm: Double
                natremiaShfm = try {
                    val input5 = findViewById<EditText>(R.id.SHFMinterval5)
                    input5.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    m.show()
                    return
                }
                if (natremiaShfm == 0.0) {
                    m.show()
                    return
                }
                val cholShfm: Double
                cholShfm = try {
                    val input6 = findViewById<EditText>(R.id.SHFMinterval6)
                    input6.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    m.show()
                    return
                }
                // Cholesterol becomes a divisor in cholTerm after conversion, so zero must be
                // refused here.
                if (cholShfm == 0.0) {
                    m.show()
                    return
                }
                val uricAcidShfm: Double
                uricAcidShfm = try {
                    val input7 = findViewById<EditText>(R.id.SHFMinterval7)
                    input7.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    m.show()
                    return
                }
                if (uricAcidShfm == 0.0) {
                    m.show()
                    return
                }
                val diureticDoseShfm: Double
                diureticDoseShfm = try {
                    val input8 = findViewById<EditText>(R.id.SHFMinterval8)
                    input8.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    m.show()
                    return
                }
                if (diureticDoseShfm == 0.0) {
                    m.show()
                    return
                }
                val haemoglobinShfm: Double
                haemoglobinShfm = try {
                    val input9 = findViewById<EditText>(R.id.SHFMinterval9)
                    input9.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    m.show()
                    return
                }
                if (haemoglobinShfm == 0.0) {
                    m.show()
                    return
                }
                val percentLy: Double
                percentLy = try {
                    val input10 = findViewById<EditText>(R.id.SHFMinterval10)
                    input10.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    m.show()
                    return
                }
                if (percentLy == 0.0) {
                    m.show()
                    return
                }
                val aceiS: Spinner = findViewById(R.id.ACEi)
                val arbS: Spinner = findViewById(R.id.ARB)
                val mraS: Spinner = findViewById(R.id.MRA)
                val bbS: Spinner = findViewById(R.id.BB)
                val icdS: Spinner = findViewById(R.id.ICD)
                val crtS: Spinner = findViewById(R.id.CRT)
                val crtdS: Spinner = findViewById(R.id.CRTD)
                val lvadS: Spinner = findViewById(R.id.LVAD)
                val spinnerSHFM: Spinner = findViewById(R.id.spinnerSHFM)
                // nyha feeds nyhaTerm and the conditions of the ICD, CRT, CRTD and LVAD terms
                // below.
                var nyha = spinnerSHFM.selectedItemPosition + 1

                var diuretic = 0.0
                // Only the checked state of SHFMradio0 decides the diuretic term; no other radio
                // button is read.
                val diureticR: RadioButton = findViewById(R.id.SHFMradio0)
                if (diureticR.isChecked) {
                    diuretic = ln(1.089)
                }
                // Every term is the log of a factor times a scaled input, so their sum is the log
                // of the product of the factors; for example age 70 gives 7 × ln(1.09) ≈ 0.603 and
                // EF 25 gives 4 × ln(1.03) ≈ 0.118.
                val ageTerm = ageShfm / 10 * ln(1.09)
                val nyhaTerm = nyha * ln(1.6)
                var efTerm = 100 / efShfm * ln(1.03)
                var ischemicTerm = 0.0

                val checkSHFM: CheckBox = findViewById(R.id.checkbox_1)
                if (checkSHFM.isChecked) {
                    ischemicTerm = ln(1.354)
                }
                // Systolic pressure counts per 10 units and is capped at 160: 120 gives 12 ×
                // ln(0.877) ≈ -1.575, while 180 is treated as 16.
                var sBP = 16.0
                if (sbpShfm < 160) {
                    sBP = sbpShfm / 10
                }
                val sBPX = ln(0.877)
                sBP *= sBPX
                var aceI = 0.0
                // ACEi positions 0 and 1 give the same factor; any other position adds nothing.
                if (aceiS.selectedItemPosition == 0 || aceiS.selectedItemPosition == 1) {
                    aceI = ln(0.77)
                }
                var arb: Double = 0.0
                // The ARB term applies only when the ACEi spinner is at position 2, so it never
                // combines with an ACEi term; ARB position 0 gives ln(0.85), 1 gives ln(0.87),
                // anything else 0.
                if (arbS.selectedItemPosition == 0) {
                    if (aceiS.selectedItemPosition == 2) {
                        arb = ln(0.85)
                    }
                } else if (arbS.selectedItemPosition == 1) {
                    if (aceiS.selectedItemPosition == 2) {
                        arb = ln(.87)
                    }
                } else {
                    arb = 0.0
                }
                var mra = 0.0
                // MRA positions 0 and 1 carry different factors; any other position adds nothing.
                if (mraS.selectedItemPosition == 0) {
                    mra = ln(0.74)
                } else if (mraS.selectedItemPosition == 1) {
                    mra = ln(0.7)
                }
                var bb = 0.0
                // BB positions 0 and 1 share one factor; any other position adds nothing.
                if (bbS.selectedItemPosition == 0 || bbS.selectedItemPosition == 1) {
                    bb = ln(0.66)
                }
                var icd: Double
                // For ICD, CRT and CRTD, position 0 adds nothing, position 1 applies its factor
                // only when EF is at most 35 and the NYHA test passes, and any other position
                // applies a fixed factor with no condition; for CRT that fixed factor is ln(1.0),
                // which is 0.
                icd = when (icdS.selectedItemPosition) {
                    0 -> {
                        0.0
                    }
                    1 -> {
                        if (efShfm <= 35) if (nyha < 4) ln(0.74) else 0.0 else 0.0
                    }
                    else -> {
                        ln(0.73)
                    }
                }
                var crt: Double
                crt = when (crtS.selectedItemPosition) {
                    0 -> {
                        0.0
                    }
                    1 -> {
                        if (efShfm <= 35) if (nyha > 1) ln(0.74) else 0.0 else 0.0
                    }
                    else -> {
                        ln(1.0)
                    }
                }
                var crtd: Double
                crtd = when (crtdS.selectedItemPosition) {
                    0 -> {
                        0.0
                    }
                    1 -> {
                        if (efShfm <= 35) if (nyha < 4) ln(0.64) else 0.0 else 0.0
                    }
                    else -> {
                        ln(0.79)
                    }
                }
                var lvad = 0.0
                // LVAD counts for any position except 0, and only with EF below 30 and NYHA above
                // 2; EF 30 therefore adds nothing.
                if (lvadS.selectedItemPosition != 0 && efShfm < 30) {
                    if (nyha > 2) {
                        lvad = ln(0.3)
                    }
                }
                var statin = 0.0
                val statinCB: CheckBox = findViewById(R.id.checkbox_6)
                if (statinCB.isChecked) {
                    statin = ln(0.63)
                }
                var allopurinol: Double
                // Checkbox 7 adds a positive term, so unlike the statin box it raises the score.
                if (findViewById<CheckBox>(R.id.checkbox_7).isChecked) {
                    allopurinol = ln(1.571)
                } else {
                    allopurinol = 0.0
                }
                var naX = 0.0
                // Sodium counts only below 138, one ln(1.05) per unit short: 135 gives 3 × 0.0488
                // ≈ 0.146, while 140 gives 0.
                if (natremiaShfm < 138) {
                    naX = ln(1.05)
                    naX *= 138 - natremiaShfm
                }
                // Convert according to the unit setting
                var cholTerm: Double
                // When unitsFlag is not "1", entered values are converted before use: cholesterol
                // is multiplied by 38.67 and uric acid divided by 59; with "1" both are used as
                // entered. Cholesterol 5.0 becomes 193.35, and 100 / 193.35 × ln(2.206) ≈ 0.409.
                cholTerm = if (AppState.instance.unitsFlag != "1") {
                    cholShfm * 38.67
                } else {
                    cholShfm
                }
                val cholX = ln(2.206)
                cholTerm = 100 / cholTerm * cholX
                var uricAcidTerm: Double
                uricAcidTerm = if (AppState.instance.unitsFlag != "1") {
                    uricAcidShfm / 59
                } else {
                    uricAcidShfm
                }
                // Uric acid is floored at 3.4: any converted value at or below 3.4 contributes 3.4
                // × ln(1.064).
                if (uricAcidTerm > 3.4) {
                    uricAcidTerm *= ln(1.064)
                } else {
                    uricAcidTerm = ln(1.064)
                    uricAcidTerm *= 3.4
                }
                val diureticX = ln(1.178)
                // Dose is taken per unit of weight, so dose 80 with weight 80 gives 1 × ln(1.178)
                // ≈ 0.164.
                val diureticTerm = diureticDoseShfm / weightKg * diureticX

                var hbTerm: Double
                // Haemoglobin is scored by its distance from 160 in steps of 10, with a steeper
                // factor above 160 than below: 140 gives 2 × ln(1.124) ≈ 0.234, and 170 gives 1 ×
                // ln(1.336) ≈ 0.290.
                hbTerm = if (haemoglobinShfm < 160) {
                    val hbX = ln(1.124)
                    (160 - haemoglobinShfm) / 10 * hbX
                } else {
                    val hbX = ln(1.336)
                    (haemoglobinShfm - 160) / 10 * hbX
                }
                // Lymphocyte percent counts per 5 units below 47, and any value of 47 or more uses
                // a fixed 9.0; 20 gives 4 × ln(0.897) ≈ -0.435.
                var lymphocites = 9.0
                val lymphocitesX = ln(0.897)
                if (percentLy < 47) {
                    lymphocites = percentLy / 5
                }
                lymphocites *= lymphocitesX
                // The 22 terms are summed and exponentiated, so computedShfm is the product of all
                // the factors.
                val sum = diuretic + ageTerm + nyhaTerm + efTerm + ischemicTerm + sBP + aceI + arb + mra + bb + statin + allopurinol + naX + cholTerm + uricAcidTerm + diureticTerm + hbTerm + lymphocites + icd + crt + crtd + lvad
                val computedShfm = exp(sum)
                // exp(-0.0405).pow(S) equals exp(-0.0405 × S), so the risk rises with the score: a
                // sum of 0 gives S = 1 and a risk of about 0.0397, shown as 4%.
                val oneYearRisk = 1 - exp(-0.0405).pow(computedShfm)
                val value = oneYearRisk * 100 // *100 = % risk

                val riskString: String
                // Because ln(1 - oneYearRisk) is -0.0405 × S and ln(0.9604) ≈ -0.0404, this double
                // log comes out close to sum itself, so the band is roughly the rounded score: a
                // sum of 1.6 rounds to 2 and picks RiskM. A risk of exactly 1.0 makes the inner
                // log negative infinity, the result Long.MAX_VALUE and the band RiskVH.
                val result: Long = Math.round(ln(ln(1 - oneYearRisk) / ln(0.9604)))
                // Bounds are checked in ascending order, so each result takes the first band whose
                // bound it does not exceed; negative results also land in RiskVL.
                riskString = when {
                    result <= 0 -> getString(R.string.RiskVL)
                    result <= 1 -> getString(R.string.RiskL)
                    result <= 2 -> getString(R.string.RiskM)
                    result <= 3 -> getString(R.string.RiskH)
                    else -> getString(R.string.RiskVH)
                }
                val risk = getString(R.string.Risk) + " " + riskString
                findViewById<TextView>(R.id.SHFMvalue20).text = risk
                val mortality =
                    getString(R.string.Mortality1y) + " " + BigDecimal(value).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString() + "%"
                findViewById<TextView>(R.id.SHFMvalue21).text = mortality
                val hf: String
                // The text switches on the unrounded value strictly above 20, so 20.3 picks
                // SHFM_string23 even though the line above shows 20%.
                hf = if (value > 20) {
                    getString(R.string.SHFM_string23)
                } else {
                    getString(R.string.SHFM_string22)
                }
                findViewById<TextView>(R.id.SHFMvalue22).text = hf

                //Save result
                val result_ = "$risk\n$mortality\n$hf"
                MainActivity.saveResult(result_, applicationContext)
                //Copy to clipboard
                if (AppState.instance.clipboardFlag=="1") {
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, result_)
                    clipboard.setPrimaryClip(clip)
                }
            }

            R.id.SHFM1_button -> {
                // Both Advice fields are assigned before startActivity, so they already hold this
                // screen's title and text when the Advice activity is launched.
                Advice.adviceTitle = resources.getString(R.string.shfm_label)
                Advice.adviceText = resources.getString(R.string.advice_SHFM1)
                startActivity(Intent(this@Shfm, Advice::class.java))
            }
            else -> {
            }
        }
    }
}
