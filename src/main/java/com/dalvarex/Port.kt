/*
 * Sums four or five ticked check boxes, then looks up a fixed mortality percentage, treatment text
 * and risk band for that sum, using one of two lookup tables chosen by a radio button. onCreate
 * labels the fifth box according to the units flag. It also installs a radio listener that hides
 * or shows that box and resets the four result views to bare headings whenever the variant
 * changes. onClick either computes, shows and saves the result (copying it when enabled), or sets
 * Advice's static title and text before opening it.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

class Port : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
        setTitle(getResources().getString(R.string.pneum_label))
       setContentView(R.layout.port)
        findViewById<View>(R.id.PORT_button).setOnClickListener(this)
        findViewById<View>(R.id.PORT1_button).setOnClickListener(this)

        var checkbox5 = findViewById<CheckBox>(R.id.checkbox_5)

        // The fifth box's label depends on whether the shared units flag is exactly "1"; any other
        // value gives the default label.
        if (AppState.instance.unitsFlag == "1")checkbox5.setText(getString(R.string.PORT_string5mg))else checkbox5.setText(getString(
            R.string.PORT_string5)
        )

        // The box starts hidden, and only the radio listener shows it, once portradio1 becomes
        // checked.
        checkbox5.visibility= View.GONE

        val variantGroup = findViewById<View>(R.id.radioGroup1port) as RadioGroup
        // Fires on each change of selection and clears any shown result back to its headings, so
        // old numbers never sit beside a changed variant.
        variantGroup.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                val mortalityView = findViewById<TextView>(R.id.PORTvalue3)
                val scoreView = findViewById<TextView>(R.id.PORTvalue4)
                val treatmentView = findViewById<TextView>(R.id.PORTvalue5)
                val riskView = findViewById<TextView>(R.id.PORTvalue6)
                mortalityView.text = getString(R.string.PORT_string30a)
                treatmentView.text = getString(R.string.Treatment)
                riskView.text = getString(R.string.Risk)
                // The score heading differs between the variants, and the fifth box counts toward
                // the score only in the portradio1 variant.
                if (findViewById<RadioButton>(R.id.portradio1).isChecked){
                    scoreView.text =  getString(R.string.PORT_string21a)
                    checkbox5.visibility= View.VISIBLE
                }
                else {
                    scoreView.text =  getString(R.string.PORT_string31a)
                    // Hiding does not untick the box; its state is simply ignored by the other
                    // variant's sum.
                    checkbox5.visibility= View.GONE

                }
            }
        })
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.PORT_button -> {
                var checkboxes = findViewById<CheckBox>(R.id.checkbox_1)
                val checkboxes2 = findViewById<CheckBox>(R.id.checkbox_2)
                val checkboxes3 = findViewById<CheckBox>(R.id.checkbox_3)
                val checkboxes4 = findViewById<CheckBox>(R.id.checkbox_4)
                val checkboxes5 = findViewById<CheckBox>(R.id.checkbox_5)
                // res_p0 and res_4 load the same string, as do res_1 and res_3, so only the score
                // headings res_2 and res_5 differ between variants.
                val res_p0 = getString(R.string.PORT_string30a)
                val res_1 = getString(R.string.Treatment)
                val res_2 = getString(R.string.PORT_string21a)
                val res_3 = getString(R.string.Treatment)
                val res_4 = getString(R.string.PORT_string30a)
                val res_5 = getString(R.string.PORT_string31a)

                var confusionPt = if (checkboxes.isChecked) 1 else 0
                var respRatePt: Int = if (checkboxes2.isChecked) 1 else 0
                var lowBpPt: Int = if (checkboxes3.isChecked) 1 else 0
                var age65Pt: Int = if (checkboxes4.isChecked) 1 else 0
                var ureaPt: Int = if (checkboxes5.isChecked) 1 else 0
                var gr_risk: String
                var gr_trea: String
                val res_prob: String
                val res_sum: String
                val res_trea: String
                // The radio state is read at press time, so the result always matches the
                // selection currently on screen.
                if (findViewById<RadioButton>(R.id.portradio1).isChecked){
                    // This table is indexed by the sum, 0 to 5. The final else catches 5, the only
                    // value left, since five 0/1 values cannot add up to more.
                    var pres_array = arrayOf("1%", "3%", "13%", "17%", "42%", "57%")
                    var gr_sum = 	confusionPt + respRatePt + lowBpPt + age65Pt + ureaPt
                    var gr_prob: String
                    if (gr_sum == 0){
                        gr_prob = pres_array[0]
                        gr_trea = getString(R.string.PORT_string22b)
                        gr_risk = getString(R.string.RiskL)
                    }
                    else if (gr_sum == 1){
                        gr_prob = pres_array[1]

                        gr_trea = getString(R.string.PORT_string22b)
                        gr_risk = getString(R.string.RiskL)
                    }
                    else if (gr_sum == 2){
                        // In this variant, sums 0–1 are low, 2 is medium, and 3 and above are
                        // high. The treatment text changes at 2 and at 4, so a sum of 3 is high
                        // risk with the middle treatment.
                        gr_prob = pres_array[2]

                        gr_trea = getString(R.string.PORT_string22c)
                        gr_risk = getString(R.string.RiskM)
                    }
                    else if (gr_sum == 3){
                        gr_prob = pres_array[3]

                        gr_trea = getString(R.string.PORT_string22c)
                        gr_risk = getString(R.string.RiskH)
                    }
                    else if (gr_sum == 4){
                        gr_prob = pres_array[4]

                        gr_trea = getString(R.string.PORT_string22d)
                        gr_risk = getString(R.string.RiskH)
                    }else{
                        gr_prob = pres_array[5]
                        gr_trea = getString(R.string.PORT_string22d)
                        gr_risk = getString(R.string.RiskH)
                    }
                    res_prob = res_p0 + " " + gr_prob
                    res_sum = res_2 + " " + gr_sum.toString()
                    res_trea = res_1 + " " + gr_trea
                }else{var pres_array = arrayOf("0%", "4%", "19%", "44%", "55%")
                    var gr_sum = 	confusionPt + respRatePt + lowBpPt + age65Pt
                    var gr_prob: String
                    if (gr_sum == 0){
                        gr_prob = pres_array[0]
                        gr_trea = getString(R.string.PORT_string22b)
                        gr_risk = getString(R.string.RiskL)
                    }
                    else if (gr_sum == 1){
                        gr_prob = pres_array[1]
                        gr_trea = getString(R.string.PORT_string22c)
                        gr_risk = getString(R.string.RiskM)
                    }
                    else if (gr_sum == 2){
                        gr_prob = pres_array[2]
                        gr_trea = getString(R.string.PORT_string22c)
                        gr_risk = getString(R.string.RiskM)
                    }
                    else if (gr_sum == 3){
                        gr_prob = pres_array[3]
                        gr_trea = getString(R.string.PORT_string22c)
                        gr_risk = getString(R.string.RiskH)
                    }else{
                        gr_prob = pres_array[4]
                        gr_trea = getString(R.string.PORT_string22d)
                        gr_risk = getString(R.string.RiskH)
                    }
                    res_prob = res_4 + " " + gr_prob
                    res_sum = res_5 + " " + gr_sum.toString()
                    res_trea = res_3 + " " + gr_trea
                }
                // This line is built after both branches because each branch assigns gr_risk
                // exactly once.
                var gr_risk2 = getString(R.string.Risk)
                gr_risk2 = gr_risk2 + " " + gr_risk
                // PORTvalue6 gets the risk, 3 the probability, 4 the sum and 5 the treatment. These must line up with the
                // headings set in the radio listener.
                val riskView = findViewById<TextView>(R.id.PORTvalue6)
                val mortalityView = findViewById<TextView>(R.id.PORTvalue3)
                val scoreView = findViewById<TextView>(R.id.PORTvalue4)
                val treatmentView = findViewById<TextView>(R.id.PORTvalue5)
                riskView.text =  gr_risk2
                mortalityView.text =  res_prob
                scoreView.text =  res_sum
                treatmentView.text =  res_trea
                // The saved and copied text has the same four lines, in the same order, as the
                // views above.
                var gr_result1 = gr_risk2 + "\n" +res_prob + "\n" + res_sum + "\n" + res_trea
                MainActivity.saveResult(gr_result1, applicationContext)
                // The result is copied only when the shared flag is exactly "1"; it is saved in
                // every case.
                if (AppState.instance.clipboardFlag == "1") {
                    val yourAppName = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(yourAppName, gr_result1)
                    clipboard.setPrimaryClip(clip)
                }
            }
            R.id.PORT1_button -> {
                // Advice takes its title and text from static fields, so both must be assigned
                // before startActivity.
                val intent = Intent(this, Advice::class.java)
                Advice.adviceTitle = getResources().getString(R.string.pneum_label)
                Advice.adviceText = getResources().getString(R.string.advice_port)
                startActivity(intent)
            }
        }
    }
}
