/*
 * Estimates a percentage risk from five checkboxes, two numeric fields and a radio choice between
 * two coefficient sets, then rounds it to one decimal and labels it low, medium or high. onClick
 * validates both fields first. If either is zero or not a number, it shows a toast and stops,
 * leaving earlier results on screen. The result lines are displayed, joined into one block saved
 * through MainActivity.saveResult, and copied to the clipboard when AppState's clipboardFlag
 * equals "1". onCreate only binds the layout and both buttons; the second button opens Advice with
 * this screen's texts.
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
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast

import java.math.BigDecimal
import kotlin.math.exp
import kotlin.math.pow

class StrokeRisk : Activity(), View.OnClickListener {

    override fun onClick(v: View) {
        when (v.id) {
            R.id.STROKRISK_button -> {

               // One toast serves both input checks; it is built up front but shown only when a
               // field is rejected.
               val toast = Toast.makeText(this@StrokeRisk, this@StrokeRisk.getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                var hpt: Double
                // Each checkbox becomes 1.0 or 0.0 so it can be multiplied straight into the
                // linear sum below.
                var cur = findViewById<CheckBox>(R.id.checkbox_hpt)
                if (cur.isChecked)
                    hpt = 1.0
                else
                    hpt = 0.0

                cur = findViewById(R.id.checkbox_dm)
                var dm: Double
                if (cur.isChecked)
                    dm = 1.0
                else
                    dm = 0.0

                cur = findViewById(R.id.checkbox_smoke)
                var smk: Double
                if (cur.isChecked)
                    smk = 1.0
                else
                    smk = 0.0

                cur = findViewById(R.id.checkbox_cvd)
                var cvd: Double
                if (cur.isChecked)
                    cvd = 1.0
                else
                    cvd = 0.0

                cur = findViewById(R.id.checkbox_af)
                var af: Double
                if (cur.isChecked)
                    af = 1.0
                else
                    af = 0.0


                val sp = findViewById<EditText>(R.id.STROKRISKinterval1)
                var sp1 = 0.0
                // Empty or non-numeric text throws NumberFormatException, and zero is rejected
                // explicitly; negative values pass.
                try {
                    sp1 = sp.text.toString().toDouble()
                    if (sp1 == 0.0) {
                        toast.show()
                        return
                    }
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }

                val ageField = findViewById<EditText>(R.id.STROKRISKinterval)
                var age = 0.0
                try {
                    // Same checks as the field above; either failure returns before any result is
                    // computed or shown.
                    age = ageField.text.toString().toDouble()
                    if (age == 0.0) {
                        toast.show()
                        return
                    }
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }

                var age65Plus: Double
                // Age is split at 65: age65Plus, dmUnder65 and age_dm are set from this threshold
                // and exactly one of the two diabetes terms is 1 when dm is
                // checked.
                if (age >= 65) {
                    age65Plus = 1.0
                } else {
                    age65Plus = 0.0
                }

                var dmUnder65: Double
                // Example: age 70 with dm checked gives age65Plus 1, dmUnder65 0 and age_dm 1.
                if (age < 65 && dm == 1.0) {
                    dmUnder65 = 1.0
                } else {
                    dmUnder65 = 0.0
                }

                var age_dm: Double
                if (age >= 65 && dm == 1.0) {
                    age_dm = 1.0
                } else {
                    age_dm = 0.0
                }


                var risk: Double
                // smradio0 selects the first coefficient set; any other state, including neither
                // radio being checked, uses the second.
                if (findViewById<RadioButton>(R.id.smradio0).isChecked) {
                    var hhh: Double
                    if (hpt == 1.0) {
                        // The STROKRISKinterval1 value enters centred on 120 and scaled per 10
                        // units, with its own slope and offset when hpt is checked; e.g. 140 with
                        // hpt gives 0.82598 + 2 × 0.09793 = 1.02184.
                        hhh = 0.82598 + (sp1 - 120.0) / 10.0 * 0.09793
                    } else {
                        hhh = (sp1 - 120.0) / 10.0 * 0.27323
                    }

                    // The base is below 1 and is raised to exp of the linear sum minus a constant.
                    // Subtracting from 1 and multiplying by 100 then gives a percentage, so a
                    // larger sum gives a higher risk.
                    risk = 0.94451.pow(exp(age / 10.0 * 0.49716
                            + smk * 0.47254
                            - cvd * 0.45341
                            + af * 0.08064
                            + age65Plus * 0.45426
                            + dmUnder65 * 1.35304
                            + age_dm * 0.34385
                            + hhh
                            - 4.422701))
                    risk = (1 - risk!!) * 100.0
                } else {
                    var hhh: Double
                    if (hpt == 1.0) {
                        hhh = 0.13085 + (sp1 - 120.0) / 10.0 * 0.17234
                    } else {
                        hhh = (sp1 - 120.0) / 10.0 * 0.11303
                    }

                    // Same form as the first branch, but with its own base, coefficients and
                    // constant.
                    risk = 0.95911.pow(exp(age / 10.0 * 0.87938
                            + smk * 0.51127
                            - cvd * 0.03035
                            + af * 1.20720
                            + age65Plus * 0.39796
                            + dmUnder65 * 1.07111
                            + age_dm * 0.06565
                            + hhh
                            - 6.6170719))
                    risk = (1 - risk!!) * 100.0
                }

                val stroke_risk: String
                // Below 10 is low, above 20 is high, and 10 to 20 inclusive is medium.
                stroke_risk = if (risk!! < 10.0) this@StrokeRisk.resources.getString(R.string.RiskL) else if (risk!! > 20.0) this@StrokeRisk.resources.getString(R.string.RiskH) else this@StrokeRisk.resources.getString(R.string.RiskM)

                val s1 = this@StrokeRisk.resources.getString(R.string.Risk) + " " + stroke_risk

                var str = this@StrokeRisk.getString(R.string.STROKERISK_string6)
                // BigDecimal(Double) keeps the double's exact binary value, and HALF_UP then
                // rounds it to one decimal; e.g. 12.25 becomes 12.3.
                val bg = BigDecimal(risk!!)
                val result = bg.setScale(1, BigDecimal.ROUND_HALF_UP)

                val s = str + " " + result.toString() + "%"

                findViewById<TextView>(R.id.STROKRISKvalue6).text = s1
                findViewById<TextView>(R.id.STROKRISKvalue3).text = s

                // The block ends with a newline after the percentage line.
                val s15 = resources.getString(R.string.label21c) + "\n" + s1 + "\n" + s + "\n"


                // Saved before the clipboard check, so storing does not depend on the flag.
                MainActivity.saveResult(s15, applicationContext)

                if (AppState.instance.clipboardFlag == "1") {
                    val clipboard = this@StrokeRisk.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(resources.getString(R.string.app_name), s15)
                    clipboard.primaryClip = clip
                }

            }
            R.id.STROKRISK1_button -> {
                // Both Advice fields are assigned before startActivity, so they already hold this
                // screen's texts when Advice is launched.
                Advice.adviceTitle = resources.getString(R.string.rfsrs_label)
                Advice.adviceText = resources.getString(R.string.STROKERISK_advice)
                startActivity(Intent(this, Advice::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.title = resources.getString(R.string.rfsrs_label)
        setContentView(R.layout.strokerisk)
        // Both buttons share this activity as listener; onClick tells them apart by view id.
        val strkcurr1 = findViewById<View>(R.id.STROKRISK_button)
        strkcurr1.setOnClickListener(this)

        val strkcurr2 = findViewById<View>(R.id.STROKRISK1_button)
        strkcurr2.setOnClickListener(this)

    }

}
