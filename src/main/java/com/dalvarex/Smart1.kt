/*
 * Computes a percentage risk from a survival model: the activity reads seven checkboxes and seven
 * numeric fields, builds a linear predictor from them, turns it into 1 − 0.81066^exp(predictor)
 * and shows the result with a risk band. onCreate must run first, because it inflates the layout,
 * picks unit-dependent labels from AppState.instance.unitsFlag and registers the activity as
 * listener on both buttons. onClick then either opens Advice or runs the calculation. Each
 * finished result goes to MainActivity.saveResult and, when AppState.instance.clipboardFlag is
 * "1", also to the clipboard.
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
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

class Smart1 : Activity(), View.OnClickListener {
    /**
     * Both buttons share this listener, so the view id decides the branch; any other id falls
     * through the when and does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.SMART11_button -> {
                // Advice reads its title and text from static fields, so they must be set before
                // startActivity or the screen shows whatever was stored last.
                Advice.adviceTitle = resources.getString(R.string.art_label)
                Advice.adviceText = resources.getString(R.string.SMART1_advice)
                startActivity(Intent(this, Advice::class.java))
            }
            // Checkboxes become 0.0/1.0 terms and text fields become doubles; any field that fails
            // validation shows the toast and returns, so no partial result is shown or saved and
            // earlier results stay on screen.
            R.id.SMART1_button -> {
                //gender
                val chb1 = findViewById<View>(R.id.checkbox_sex) as CheckBox
                var a2: Int
                // The gender box is inverted compared with the others: checked gives 0.0 and
                // unchecked gives 1.0, so the 0.156 term is added only when it is left unchecked.
                val x1 = if (chb1.isChecked) {
                    a2 = 0
                    a2.toDouble()
                } else {
                    a2 = 1
                    a2.toDouble()
                }
                //smoker
                val chb2 = findViewById<View>(R.id.checkbox_smk) as CheckBox
                // a2 is only scratch space reused by every checkbox; each x value keeps its own
                // copy as a double.
                val x2 = if (chb2.isChecked) {
                    a2 = 1
                    a2.toDouble()
                } else {
                    a2 = 0
                    a2.toDouble()
                }
                //diabetes
                val chb3 = findViewById<View>(R.id.checkbox_dm) as CheckBox
                val x3 = if (chb3.isChecked) {
                    a2 = 1
                    a2.toDouble()
                } else {
                    a2 = 0
                    a2.toDouble()
                }
                //CAD
                val chb4 = findViewById<View>(R.id.checkbox_cad) as CheckBox
                val x4 = if (chb4.isChecked) {
                    a2 = 1
                    a2.toDouble()
                } else {
                    a2 = 0
                    a2.toDouble()
                }
                //CVD
                val chb5 = findViewById<View>(R.id.checkbox_cvd) as CheckBox
                val x5 = if (chb5.isChecked) {
                    a2 = 1
                    a2.toDouble()
                } else {
                    a2 = 0
                    a2.toDouble()
                }
                //PAD
                val chb6 = findViewById<View>(R.id.checkbox_pad) as CheckBox
                val x6 = if (chb6.isChecked) {
                    a2 = 1
                    a2.toDouble()
                } else {
                    a2 = 0
                    a2.toDouble()
                }
                //AAA
                val chb7 = findViewById<View>(R.id.checkbox_aaa) as CheckBox
                val x7 = if (chb7.isChecked) {
                    a2 = 1
                    a2.toDouble()
                } else {
                    a2 = 0
                    a2.toDouble()
                }

//float checking
                val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)

                val t1 = findViewById<View>(R.id.SMART1interval1) as EditText
                var a1: Double
                a1 = try {
                    t1.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                // Zero is refused as well as unparsable text; for crp this also keeps Math.log
                // away from log(0), which is negative infinity.
                if (a1 == 0.0) {
                    toast.show()
                    return
                }

                val t2 = findViewById<View>(R.id.SMART1interval2) as EditText
                var x10 = try {
                    t2.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (x10 == 0.0) {
                    toast.show()
                    return
                }

                val t3 = findViewById<View>(R.id.SMART1interval3) as EditText // TC
                var x11 = try {
                    t3.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (x11 == 0.0) {
                    toast.show()
                    return
                }
                // With unitsFlag "1" the total is divided by 38.67 before it reaches the 0.0959
                // coefficient, so 193.35 entered becomes 5.0; otherwise the value is used as
                // typed.
                if (AppState.instance.unitsFlag == "1") x11 /= 38.67 // TC

                val t4 = findViewById<View>(R.id.SMART1interval4) as EditText // HDL
                var x12 = try {
                    t4.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (x12 == 0.0) {
                    toast.show()
                    return
                }
                // Same rescaling as the previous field, applied before the −0.426 coefficient.
                if (AppState.instance.unitsFlag == "1") x12 /= 38.67 // HDL

                val t5 = findViewById<View>(R.id.SMART1interval5) as EditText
                var x13 = try {
                    t5.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (x13 == 0.0) {
                    toast.show()
                    return
                }

                val t6 = findViewById<View>(R.id.SMART1interval6) as EditText
                var crp = try {
                    t6.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (crp == 0.0) {
                    toast.show()
                    return
                }

                val t7 = findViewById<View>(R.id.SMART1interval7) as EditText
                // Unlike the earlier fields, this value has no zero check, so 0 is accepted and
                // its 0.0229 term simply drops out.
                var st = try {
                    t7.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                // The base survival is raised to exp(sumPred) below, so a larger predictor gives
                // lower survival and higher risk.
                val constSurvival = 0.81066
                // linear predictor of the survival model
                val sumPred = (-0.085 * a1 + 0.00105 * a1 * a1
                + 0.156 * x1 // gender
                + 0.262 * x2 // smoker
                + 0.00429 * x10
                + 0.223 * x3 // diabetes
                + 0.140 * x4 // CAD
                + 0.406 * x5 // CVD
                + 0.558 * x7 // AAA
                + 0.283 * x6 // PAD
                + 0.0229 * st
                - 0.426 * x12 // HDL
                + 0.0959 * x11 // TC
                - 0.0532 * x13
                + 0.000306 * x13 * x13
                + 0.139 * Math.log(crp)
                + 2.099)
                // Example: sumPred = 0 gives exp = 1, survival = 0.81066, risk = 0.18934 and prc =
                // 18.934.
                val survival = Math.pow(constSurvival, Math.exp(sumPred))
                val risk : Double = (1 - survival)
                val prc = risk*100

                // HALF_UP to zero decimals turns 18.934 into "19%" and 9.5 into "10%".
                val icrStr =  BigDecimal(prc).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "%"

                // Bands are checked in rising order, so the first bound that prc is under wins:
                // 18.934 is RiskM, 25 is RiskH, and 40 or more falls to RiskEH.
                val rank = when {
                    prc < 10 -> getString(R.string.RiskL)
                    prc < 20 -> getString(R.string.RiskM)
                    prc < 30 -> getString(R.string.RiskH)
                    prc < 40  -> getString(R.string.RiskVH)
                    else -> getString(R.string.RiskEH)
                }

                val riskCaption = getString(R.string.Risk)
                val Rank = " $rank"
                val RankRes: String = riskCaption + Rank
                val riskView = findViewById<View>(R.id.SMART1value10) as TextView
                riskView.text = RankRes

                val val11 = getString(R.string.SMART1_string12)
                val val12 = " $icrStr"
                val strVal = val11 + val12 //string12
                val resStrVal = findViewById<View>(R.id.SMART1value11) as TextView
                resStrVal.text = strVal

                // The saved and copied text joins the title, the band line and the percentage
                // line, one per line, in the same order they appear on screen.
                val textStr = resources.getString(R.string.art_label) + "\n" + RankRes + "\n" + strVal
                val context: Context = applicationContext

                // The application context is passed rather than the activity.
                MainActivity.saveResult(textStr, context)

                if (AppState.instance.clipboardFlag == "1") {
                    //Set an app name of the clipboard data:
                    val appName = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(appName, textStr)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
    /**
     * Sets the title, inflates the layout, swaps labels by unit and wires both buttons; the labels
     * must match the rescaling that onClick applies for the same unitsFlag.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.art_label)
        setContentView(R.layout.smart1)

        val val1 = findViewById<View>(R.id.SMART1value3) as TextView
        val val2 = findViewById<View>(R.id.SMART1interval3) as TextView
        val val3 = findViewById<View>(R.id.SMART1value4) as TextView
        val val4 = findViewById<View>(R.id.SMART1interval4) as TextView
        // Only the two cholesterol rows change with units; unitsFlag "1" selects the "mg" strings,
        // any other value the default ones.
        if (AppState.instance.unitsFlag == "1") {
            val1.text = getString(R.string.SMART1_string1mg)
            val2.text = getString(R.string.SMART1_string1mga)
            val3.text = getString(R.string.SMART1_string2mg)
            val4.text = getString(R.string.SMART1_string2mga)
        }else {
            val1.text = getString(R.string.SMART1_string1)
            val2.text = getString(R.string.SMART1_string1a)
            val3.text = getString(R.string.SMART1_string2)
            val4.text = getString(R.string.SMART1_string2a)
        }
        // The activity itself handles clicks from both buttons through onClick.
        val btn = findViewById<View>(R.id.SMART1_button)
        btn.setOnClickListener(this)

        val btn1 = findViewById<View>(R.id.SMART11_button)
        btn1.setOnClickListener(this)
    }
}
