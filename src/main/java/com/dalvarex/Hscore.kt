/*
 * Runs a ten-year cardiovascular risk calculator screen with two selectable models. onCreate loads
 * the model list into the spinner and sets unit-dependent field labels from
 * AppState.instance.unitsFlag. The spinner listener then shows or hides the diabetes checkbox and
 * the HDL fields for the chosen model, and resets the result lines to their bare headings.
 * Pressing the calculate button reads the typed values, converts cholesterol units, runs the
 * selected model, and writes the risk, the reference risk, a risk category and an advice string
 * into the result views. The combined text is saved through MainActivity.saveResult and, when
 * AppState.instance.clipboardFlag is "1", copied to the clipboard, while the info button opens
 * Advice.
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

/**
 * Acts as its own click listener, so both buttons reach onClick and are told apart by view id. No
 * state is kept in fields: every value is read back from the views on each click.
 */
class Hscore : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getResources().getString(R.string.label3e))
        setContentView(R.layout.hscore)

        val button = findViewById<View>(R.id.hscore_button)
        button.setOnClickListener(this)
        val infoButton = findViewById<View>(R.id.hscore1_button)
        infoButton.setOnClickListener(this)

        val spinner = findViewById<View>(R.id.spinner1hscore) as Spinner
        // The list comes from listArrayHSCORE. Position 0 picks the first model and any other
        // position the second, and onClick reads modelName from indices 0 and 1 of the same array,
        // so the array needs at least two entries.
        ArrayAdapter.createFromResource(
            this,
            R.array.listArrayHSCORE,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            spinner.adapter = adapter
        }

        spinner.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            // Runs whenever a model is selected, which keeps the layout matched to the model
            // before any calculation. The result lines are reset to headings without values, so an
            // old result is never left next to a different model.
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                val option1 = findViewById<CheckBox>(R.id.checkbox_dm)
                val option2 = findViewById<CheckBox>(R.id.checkbox_risk)
                val view6 = findViewById<TextView>(R.id.HSCOREinterval4)
                val view3 = findViewById<TextView>(R.id.HSCOREvalue7)
                val view4 = findViewById<TextView>(R.id.HSCOREvalue7a)
                val view5 = findViewById<TextView>(R.id.HSCOREvalue8)
                val view7 = findViewById<TextView>(R.id.HSCOREvalue9)
                val view14 = findViewById<TextView>(R.id.HSCOREvalue14)
                val view13 = findViewById<TextView>(R.id.HSCOREvalue11)
                view13.text = getResources().getString(R.string.Risk)
                view3.text = getResources().getString(R.string.HSCORE_string8)
                view4.text = getResources().getString(R.string.HSCORE_string18a)
                view14.text = getResources().getString(R.string.HSCORE_string21a)

                // The first model takes no HDL or diabetes input, so those views are hidden and
                // the HDL field disabled. The risk checkbox label and the threshold line also
                // change with the model.
                if (spinner.selectedItemPosition == 0) {
                    option1.visibility = View.GONE
                    view6.visibility = View.GONE
                    view7.visibility = View.GONE
                    option2.text = getResources().getString(R.string.HSCORE_string5b)
                    view6.isEnabled = false
                    view5.text = getResources().getString(R.string.HSCORE_string7a)
                } else {
                    option1.visibility = View.VISIBLE
                    view6.visibility = View.VISIBLE
                    view7.visibility = View.VISIBLE
                    option2.text = getResources().getString(R.string.HSCORE_string5b1)
                    view6.isEnabled = true
                    view5.text = getResources().getString(R.string.HSCORE_string13)
                }

            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        val view = findViewById<TextView>(R.id.HSCOREvalue4)
        val view2 = findViewById<TextView>(R.id.HSCOREinterval3)
        val view7 = findViewById<TextView>(R.id.HSCOREvalue9)
        val view8 = findViewById<TextView>(R.id.HSCOREinterval4)
        // Starts disabled to match the first model; onItemSelected enables it when another model
        // is picked.
        view8.isEnabled = false
        val view9 = findViewById<TextView>(R.id.HSCOREvalue20)
        val view10 = findViewById<TextView>(R.id.HSCOREinterval20)

        // Only the exact string "1" selects the alternative labels and any other value takes the
        // else branch. onClick tests for "0" instead, so both places assume the flag holds "0" or
        // "1".
        if (AppState.instance.unitsFlag == "1") {
            view.text = getString(R.string.HSCORE_string3mg)
            view2.text = getString(R.string.HSCORE_string3mga)
            view7.text = getString(R.string.HSCORE_string9mg)
            view8.text = getString(R.string.HSCORE_string9mga)
            view9.text = getString(R.string.HSCORE_string20mg)
            view10.text = getString(R.string.HSCORE_string20mga)

        }
        else {
            view.text = getString(R.string.HSCORE_string3)
            view2.text = getString(R.string.HSCORE_string3a)
            view7.text = getString(R.string.HSCORE_string9)
            view8.text = getString(R.string.HSCORE_string9a)
            view9.text = getString(R.string.HSCORE_string20)
            view10.text = getString(R.string.HSCORE_string20a)
        }

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.hscore_button -> {
                // Three toasts are prepared up front: zero for a missing or zero field, zero0 for
                // values outside the first model's ranges and zero1 for values outside the second
                // model's ranges. At most one is shown per click.
                val toast = Toast.makeText(this,
                    this.getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                val toastpl = Toast.makeText(this,
                    this.getString(R.string.zero0), Toast.LENGTH_SHORT)
                toastpl.setGravity(Gravity.CENTER, 0, 0)
                val toast1 = Toast.makeText(this,
                    this.getString(R.string.zero1), Toast.LENGTH_SHORT)
                toast1.setGravity(Gravity.CENTER, 0, 0)

                var age = (findViewById<View>(R.id.HSCOREinterval) as EditText).text.toString().toDoubleOrNull() ?: 0.0
                var LDLCm = (findViewById<View>(R.id.HSCOREinterval20) as EditText).text.toString().toDoubleOrNull() ?: 0.0
                var SBPm = (findViewById<View>(R.id.HSCOREinterval2) as EditText).text.toString().toDoubleOrNull() ?: 0.0
                var CHOLm = (findViewById<View>(R.id.HSCOREinterval3) as EditText).text.toString().toDoubleOrNull() ?: 0.0
                // HDL is read even when its field is hidden. The check below ignores a zero HDL
                // while the first model is selected, and that model never uses it.
                var HDLm = (findViewById<View>(R.id.HSCOREinterval4) as EditText).text.toString().toDoubleOrNull() ?: 0.0


                // A zero in any field the selected model uses shows the generic toast and stops,
                // so no model runs with a zero value, for example log(0) in the second model.
                if (age != 0.0 && SBPm != 0.0 && CHOLm != 0.0 && (HDLm != 0.0 || findViewById<Spinner>(R.id.spinner1hscore).selectedItemPosition == 0) && LDLCm != 0.0) {
                    // Checkbox states become 0 or 1 so they can multiply model coefficients
                    // directly.
                    val smoker = if (findViewById<CheckBox>(R.id.checkbox_nic).isChecked) {
                        1
                    } else {
                        0
                    }
                    val dm = if (findViewById<CheckBox>(R.id.checkbox_dm).isChecked) {
                        1
                    } else {
                        0
                    }
                    // riskOptionChecked picks between two baseline parameter sets in the first
                    // model and between two blood-pressure coefficients in the second.
                    val riskOptionChecked = if (findViewById<CheckBox>(R.id.checkbox_risk).isChecked) {
                        1
                    } else {
                        0
                    }
                    val sex_0 = findViewById<CheckBox>(R.id.checkbox_sex)

                    // isMale is true when the sex checkbox is unchecked, and it selects the coefficient
                    // sets below.
                    val isMale = !sex_0.isChecked
                    val marker = findViewById<Spinner>(R.id.spinner1hscore)
                    val position: Int = marker.selectedItemPosition
                    val listArray: Array<String> = getResources().getStringArray(R.array.listArrayHSCORE)

                    // cholesterol in mmol/l, used by the first model
                    val CHOLmmol: Double
                    // When unitsFlag is "0", CHOLm and HDLm arrive in mmol/l: CHOLmmol keeps the
                    // raw value, both are multiplied by 38.67 for the second model, and LDLCm
                    // stays as typed. Otherwise CHOLmmol and LDLCm are divided by 38.67, and CHOLm
                    // and HDLm stay as typed. Either way CHOLm and HDLm end in the second model's
                    // unit and CHOLmmol and LDLCm in mmol/l; for example, 5.0 becomes 193.35.
                    if (AppState.instance.unitsFlag == "0") {
                        HDLm *= 38.67
                        CHOLmmol = CHOLm
                        CHOLm *= 38.67
                    } else {
                        CHOLmmol = CHOLm / 38.67
                        LDLCm /= 38.67
                    }

                    // Each of these vals is assigned once in either model branch and then read by
                    // the shared display code after the branches. An early return skips the
                    // display code entirely.
                    val CVDrisk: String
                    val CVDriskRef: String
                    val Risk_string: String
                    val CVDrisk_advice: String
                    val string_12_5: String
                    val modelName: String

                    if (position == 0) {
                        // Inputs outside age 45 to 64, pressure 100 to 180 or cholesterol 3 to 8
                        // mmol/l show toastpl and end the click with nothing written or saved.
                        if (age < 45 || age > 64 || SBPm < 100 || SBPm > 180 || CHOLmmol < 3 || CHOLmmol > 8) {
                            toastpl.show()
                            return

                        }
                        // baseline survival parameters, chosen by sex and the risk checkbox
                        val chdAlpha: Double
                        val chdP: Double
                        val nonChdAlpha: Double
                        val nonChdP: Double
                        if (isMale) {
                            if (riskOptionChecked == 0) {
                                chdAlpha = -21.0
                                chdP = 4.62
                                nonChdAlpha = -25.7
                                nonChdP = 5.47
                            } else {
                                chdAlpha = -22.1
                                chdP = 4.72
                                nonChdAlpha = -26.7
                                nonChdP = 5.64
                            }
                        } else {
                            if (riskOptionChecked == 0) {
                                chdAlpha = -28.7
                                chdP = 6.23
                                nonChdAlpha = -30.0
                                nonChdP = 6.42
                            } else {
                                chdAlpha = -29.8
                                chdP = 6.36
                                nonChdAlpha = -31.0
                                nonChdP = 6.62
                            }
                        }
                        // Baseline survival has the form exp(-exp(alpha) * t^p), evaluated at age
                        // minus 20 and age minus 10. Because age is at least 45, both bases stay
                        // positive.
                        val chdSurv20 = Math.exp(-Math.exp(chdAlpha) * Math.pow(age - 20, chdP))
                        val chdSurv10 = Math.exp(
                            -Math.exp(chdAlpha) * Math.pow(
                                age - 10,
                                chdP
                            )
                        )
                        // For cholesterol 7, pressure 140 and a smoker, Rate = 0.24*1 + 0.018*20 +
                        // 0.71 = 1.31. The survival terms are then raised to exp(1.31), about
                        // 3.71.
                        val Rate =
                            0.24 * (CHOLmmol - 6) + 0.018 * (SBPm - 120) + 0.71 * smoker
                        // Ten-year survival for the first component, with the risk factors applied
                        // as the exponent exp(Rate). At cholesterol 6, pressure 120 and smoker 0,
                        // Rate is 0, so the baseline curves are used unchanged.
                        val chdSurvival = Math.pow(chdSurv10, Math.exp(Rate)) / Math.pow(chdSurv20, Math.exp(Rate))
                        val nonChdSurv20 = Math.exp(-Math.exp(nonChdAlpha) * Math.pow(age - 20, nonChdP))
                        val nonChdSurv10 = Math.exp(-Math.exp(nonChdAlpha) * Math.pow(age - 10, nonChdP))
                        // The second component uses the same inputs with its own weights. In the
                        // example above, Rate1 = 0.02 + 0.44 + 0.63 = 1.09.
                        val Rate1 =
                            (CHOLmmol - 6) * 0.02 + (SBPm - 120) * 0.022 + smoker * 0.63
                        val nonChdSurvival =
                            Math.pow(nonChdSurv10, Math.exp(Rate1)) / Math.pow(nonChdSurv20, Math.exp(Rate1))
                        // The risk is the sum of both components' event probabilities, expressed
                        // as a percentage.
                        val cvdRisk = (1 - nonChdSurvival + (1 - chdSurvival)) * 100
                        // setScale with ROUND_HALF_UP rounds to one decimal place on the exact
                        // binary value of the double, so 7.25 is shown as 7.3%.
                        CVDrisk = BigDecimal(cvdRisk).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "%"
                        // The reference risk uses the fixed exponents exp(-0.48) and exp(-0.04) in
                        // place of exp(Rate) and exp(Rate1), so it varies only with age, sex and
                        // the risk checkbox.
                        val chdSurvivalRef = Math.pow(chdSurv10, Math.exp(-0.48)) / Math.pow(chdSurv20, Math.exp(-0.48))
                        val nonChdSurvivalRef = Math.pow(nonChdSurv10, Math.exp(-0.04)) / Math.pow(nonChdSurv20, Math.exp(-0.04))
                        CVDriskRef =
                            BigDecimal((1 - nonChdSurvivalRef + (1 - chdSurvivalRef)) * 100).setScale(
                                1,
                                BigDecimal.ROUND_HALF_UP
                            ).toString() + "%"
                        // The four flags split risk into disjoint bands: at least 10, 5 to under
                        // 10, 1 to under 5, and under 1. For example, 7.3 sets only cvdRisk5F and
                        // yields RiskH.
                        val cvdRisk10F = cvdRisk >= 10
                        val cvdRisk5F = (cvdRisk >= 5) and (cvdRisk < 10)
                        val cvdRisk1F = (cvdRisk >= 1) and (cvdRisk < 5)
                        val cvdRisk0F = cvdRisk < 1
                        Risk_string =
                            if (cvdRisk10F) {
                                getString(R.string.RiskVH)
                            } else
                            {
                                if (cvdRisk5F) {
                                    getString(R.string.RiskH)
                                } else {
                                    if (cvdRisk1F) {
                                        getString(R.string.RiskM)
                                    } else {
                                        getString(R.string.RiskL)
                                    }
                                }
                            }
                        // Advice is checked from the strongest string down. 23c needs the top band
                        // with LDL at least 1.8, or the second band with LDL at least 2.6. 23b
                        // applies lower LDL thresholds per band, and everything else gets 23a.
                        // With risk 7.3 and LDL 2.0, the first test fails and the second passes
                        // through cvdRisk5F, giving 23b.
                        val CVDrisk_string_disp =
                            if (((cvdRisk10F) and (LDLCm >= 1.8)) or ((cvdRisk5F) and (LDLCm >= 2.6))) {
                                getString(R.string.HSCORE_string23c)
                            } else {
                                if (((cvdRisk10F) and (LDLCm >= 1.4)) or ((cvdRisk5F) and (LDLCm >= 1.8)) or ((cvdRisk1F) and (LDLCm >= 2.6)) or ((cvdRisk0F) and (LDLCm >= 3))) {
                                    getString(R.string.HSCORE_string23b)
                                } else {
                                    getString(R.string.HSCORE_string23a)
                                }
                            }
                        CVDrisk_advice = getString(R.string.HSCORE_string21a) + " " + CVDrisk_string_disp
                        // The threshold line and the model name depend on the branch and match
                        // what onItemSelected shows for that model.
                        string_12_5 = getString(R.string.HSCORE_string7a)
                        modelName = listArray[0]
                    } else {
                            // The ranges are checked on the converted values: age 20 to 79,
                            // pressure 90 to 200, cholesterol 130 to 320 and HDL 20 to 100.
                            // Failing any of them shows toast1 and returns. All lower bounds are
                            // positive, so every log below is defined.
                            if (age < 20 || age > 79 || SBPm < 90 || SBPm > 200 || CHOLm < 130 || CHOLm > 320 || HDLm < 20 || HDLm > 100) {
                                toast1.show()
                                return
                            }
                            val logAge: Double
                            val ageTerm: Double
                            // Starts at 0.0 because only the women's branch sets it, while the
                            // reference formula for women reads it later.
                            var ageSquaredTerm = 0.0
                            val cvdRiskExp: Double
                            val baseline: Double
                            // Both branches add log-scale terms, their products with logAge, and
                            // the smoker and dm terms, then exponentiate the sum.
                            // riskOptionChecked changes only the pressure coefficient.
                            if (isMale) {
                                logAge = Math.log(age)
                                ageTerm = 12.344 * logAge
                                val logChol = Math.log(CHOLm)
                                val cholTerm = logChol * 11.853
                                val cholAgeTerm = logChol * logAge * -2.664
                                val logHdl = Math.log(HDLm)
                                val hdlTerm = -7.99 * logHdl
                                val hdlAgeTerm = logHdl * logAge * 1.769
                                val sbpTerm = Math.log(SBPm) * (if (riskOptionChecked != 0) 1.764 else 1.797)
                                cvdRiskExp = Math.exp(ageTerm + cholTerm + cholAgeTerm + hdlTerm + hdlAgeTerm + sbpTerm + 7.837 * smoker + smoker * logAge * -1.795 + dm * 0.658 - 61.18)
                                baseline = 0.9144
                            } else {
                                logAge = Math.log(age)
                                ageTerm = logAge * -29.799
                                ageSquaredTerm = 4.884 * (logAge * logAge)
                                val logChol = Math.log(CHOLm)
                                val cholTerm = logChol * 13.54
                                val cholAgeTerm = logChol * logAge * -3.114
                                val logHdl = Math.log(HDLm)
                                val hdlTerm = logHdl * -13.578
                                val hdlAgeTerm = logHdl * logAge * 3.149
                                val sbpTerm = Math.log(SBPm) * (if (riskOptionChecked != 0) 1.957 else 2.019)
                                cvdRiskExp = Math.exp(ageTerm + ageSquaredTerm + cholTerm + cholAgeTerm + hdlTerm + hdlAgeTerm + sbpTerm + 7.574 * smoker + smoker * logAge * -1.665 + dm * 0.661 + 29.18)
                                baseline = 0.9665
                            }
                            // A larger exponent lowers baseline raised to that power and so raises
                            // the risk. The baseline is 0.9144 for men and 0.9665 for women.
                            val cvdRisk = (1.0 - Math.pow(baseline, cvdRiskExp)) * 100.0
                            // risk at reference cholesterol 155, HDL 70 and systolic pressure 120
                            val logCholRef = Math.log(155.0)
                            val logHdlRef = Math.log(70.0)
                            val logSbpRef = Math.log(120.0)
                            // This reuses ageTerm and, for women, ageSquaredTerm from above, so those
                            // must be computed first. For men, ageSquaredTerm stays 0.0 and is not
                            // added. The smoker and dm terms are left out here.
                            val cvdRiskRef = (1.0 - Math.pow(
                                baseline,
                                Math.exp(
                                    if (isMale)
                                        ageTerm + 11.853 * logCholRef + logCholRef * logAge * -2.664 + -7.99 * logHdlRef + logAge * logHdlRef * 1.769 + logSbpRef * 1.764 - 61.18
                                    else
                                        ageTerm + ageSquaredTerm + 13.54 * logCholRef + logCholRef * logAge * -3.114 + -13.578 * logHdlRef + logAge * logHdlRef * 3.149 + logSbpRef * 1.957 + 29.18
                                )
                            )) * 100.0
                            CVDrisk = BigDecimal(cvdRisk)
                                .setScale(1, BigDecimal.ROUND_HALF_UP).toString() + "%"
                            CVDriskRef = BigDecimal(cvdRiskRef).setScale(1, BigDecimal.ROUND_HALF_UP)
                                .toString() + "%"
                            val cvdRisk20F: Boolean
                            val cvdRisk7F: Boolean
                            // The bands are at least 20, 7.5 to under 20, and below 7.5, mapping
                            // to RiskH, RiskM and RiskL. For example, a risk of 12.0 sets only
                            // cvdRisk7F.
                            if (cvdRisk >= 20) {
                                Risk_string = getString(R.string.RiskH)
                                cvdRisk20F = true
                                cvdRisk7F = false
                            } else if ((cvdRisk >= 7.5) and (cvdRisk < 20)) {
                                Risk_string = getString(R.string.RiskM)
                                cvdRisk20F = false
                                cvdRisk7F = true
                            } else {
                                Risk_string = getString(R.string.RiskL)
                                cvdRisk20F = false
                                cvdRisk7F = false
                            }
                            // age20F and age40F never overlap, and ageOutF is exactly the negation
                            // of age40F.
                            val age20F = (age >= 20) and (age <= 39)
                            val age40F = (age >= 40) and (age <= 75)
                            val ageOutF = (age < 40) or (age > 75)
                            // This flag is true when LDL is in mmol/l in the range from 1.8 up to
                            // but not including 4.9.
                            val ldlMidRangeF = (LDLCm >= 1.8) and (LDLCm < 4.9)
                            val diabetes = dm == 1
                            // Checked strongest first. 23c1 applies for LDL at least 4.9, or for
                            // diabetes at ages 40 to 75 with risk at least 20. Then come 23c, then
                            // 23e, and otherwise 23a. A non-diabetic aged 50 with risk 12 and LDL
                            // 3.0 fails the first two tests and matches cvdRisk7F with
                            // ldlMidRangeF, giving 23e.
                            val CVDrisk_string_disp =
                                if ((LDLCm >= 4.9) or (cvdRisk20F and diabetes and age40F)) {
                                    getString(R.string.HSCORE_string23c1)
                                } else {
                                    if ((diabetes and age40F) or (diabetes and cvdRisk20F and ageOutF and ldlMidRangeF) or (age40F and !diabetes and cvdRisk20F and ldlMidRangeF)) {
                                        getString(R.string.HSCORE_string23c)
                                    } else {
                                        if ((cvdRisk7F and ldlMidRangeF) or (age20F and (LDLCm >= 4.1)) or (diabetes and ageOutF) or (!diabetes and cvdRisk20F and ageOutF and ldlMidRangeF) or ((age > 75) and ldlMidRangeF)) {
                                            getString(R.string.HSCORE_string23e)
                                        } else {
                                            getString(R.string.HSCORE_string23a)
                                        }
                                    }
                                }
                            CVDrisk_advice = getString(R.string.HSCORE_string21a) + " " + CVDrisk_string_disp
                            string_12_5 = getString(R.string.HSCORE_string13)
                            modelName = listArray[1]
                        }
                    // Display code shared by both models writes each heading plus its value into
                    // the same views that onItemSelected resets.
                    val s = getString(R.string.Risk) + " " + Risk_string
                    val resultText11 = findViewById<View>(R.id.HSCOREvalue11) as TextView
                    resultText11.text = s
                    val string_6 = getString(R.string.HSCORE_string8) + " " + CVDrisk
                    val resultText = findViewById<View>(R.id.HSCOREvalue7) as TextView
                    resultText.text = string_6
                    val string_9 = getString(R.string.HSCORE_string18a) + " " + CVDriskRef
                    val resultText7 = findViewById<View>(R.id.HSCOREvalue7a) as TextView
                    resultText7.text = string_9
                    val resultText8 = findViewById<View>(R.id.HSCOREvalue8) as TextView
                    resultText8.text = string_12_5
                    val resultText14 = findViewById<View>(R.id.HSCOREvalue14) as TextView
                    resultText14.text = CVDrisk_advice
                    // Joins the model name and the four result lines with newlines; the same text
                    // is both saved and copied.
                    val string_result = modelName + "\n" + s + "\n" + string_6 + "\n" + string_9 + "\n" + CVDrisk_advice

                    val context: Context = applicationContext
                    // Saving happens on every successful calculation, before the optional
                    // clipboard copy, using the application context.
                    MainActivity.saveResult(string_result, context)

                    // Only the string "1" enables copying, and the clip label is the app name.
                    if (AppState.instance.clipboardFlag == "1") {
                        val main = getResources().getString(R.string.app_name)
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(main, string_result)
                        clipboard.setPrimaryClip(clip)
                    }

                } else {
                    // Reached when any required field is zero, blank or unparsable; nothing is
                    // written, saved or copied.
                    toast.show()
                    return
                }
            }
            R.id.hscore1_button -> {
                // Advice reads these shared fields, so they must be set before startActivity.
                Advice.adviceTitle = getResources().getString(R.string.label3e)
                Advice.adviceText = getResources().getString(R.string.advice_hscore)
                startActivity(Intent(this, Advice::class.java))
            }
            else -> {}
        }
    }

}
