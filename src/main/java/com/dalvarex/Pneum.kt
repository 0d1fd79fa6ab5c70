/*
 * Turns six check boxes and a typed interval value into a point score, a logistic-model
 * probability and a risk band. It shows these in four text views, then stores them as one text
 * block. onCreate wires both buttons to onClick, which either runs the calculation or hands a
 * title and text to Advice through its static fields before starting it. Every input is read fresh
 * from the views on each press, so nothing carries over between presses except what
 * MainActivity.saveResult and the clipboard keep.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import java.math.RoundingMode

class Pneum : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
        setTitle(getResources().getString(R.string.pneum1_label))
       setContentView(R.layout.pneum)
        // Both buttons share this activity as listener, and onClick tells them apart by view id.
        findViewById<View>(R.id.GRACEC_button).setOnClickListener(this)
        findViewById<View>(R.id.GRACEC1_button).setOnClickListener(this)
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.GRACEC_button -> {
                val grace_checkbox1 = findViewById<CheckBox>(R.id.checkbox_1)
            // балл даётся, когда флажок снят
            var gr_age = if (grace_checkbox1.isChecked) 0 else 1
           val grace_checkbox2 = findViewById<CheckBox>(R.id.checkbox_2)
           // Each of the remaining boxes adds one point when ticked, the opposite of the first
           // box.
           val gr_smoke =if (grace_checkbox2.isChecked) 1 else 0
           val grace_checkbox3 = findViewById<CheckBox>(R.id.checkbox_3)
           val gr_diast =if (grace_checkbox3.isChecked) 1 else 0
           val grace_checkbox4 = findViewById<CheckBox>(R.id.checkbox_4)
           val gr_hronHF =if (grace_checkbox4.isChecked) 1 else 0
           val grace_checkbox5 = findViewById<CheckBox>(R.id.checkbox_5)
           val gr_pr =if (grace_checkbox5.isChecked) 1 else 0
           val grace_checkbox6 = findViewById<CheckBox>(R.id.checkbox_6)
           val gr_diab =if (grace_checkbox6.isChecked) 1 else 0
                val respRateField = findViewById<EditText>(R.id.GRACECinterval)
           val respRate : Double
                try{
                    respRate = respRateField.text.toString().toDouble()
                } catch  (e: NumberFormatException){
                    val text = getString(R.string.zero)
                    val duration = Toast.LENGTH_SHORT
                    val toast = Toast.makeText(this, text, duration)
                    toast.setGravity(Gravity.CENTER, 0, 0)
                    toast.show()
                    return
                }
            // A value of exactly zero is rejected with the same message as unparsable text, while
            // negative values pass through to the score and model.
            if (respRate == 0.0){
                            val text = getString(R.string.zero)
                            val duration = Toast.LENGTH_SHORT
                            val toast = Toast.makeText(this, text, duration)
                            toast.setGravity(Gravity.CENTER, 0, 0)
                            toast.show()
                            return
                        }
                        // интервал больше 30 даёт ещё один балл
                        val gr_score = gr_age + gr_smoke + gr_diast + gr_hronHF + gr_pr + gr_diab + (if (respRate > 30.0) 1 else 0)
                        val gracevalue3 =findViewById<TextView>(R.id.GRACECvalue3)
                        var gracestring = getString(R.string.GRACEC_string11)
                        gracestring = gracestring + " " + gr_score.toString()

                        gracevalue3.setText(gracestring)
           // логистическая модель, вероятность в процентах
           var gr_tok = gr_smoke * 0.446 + -4.27 + gr_age * 0.698 + gr_hronHF * 0.596 + gr_diast * 1.404 + gr_pr * 0.961 + gr_diab * 0.98 + respRate / 10 * 0.13
           val gr_prob = 1 / (Math.exp(- gr_tok) + 1) * 100

                // BigDecimal takes the exact binary value of the double, then HALF_UP rounds it to
                // one decimal, so 3.516 shows as 3.5.
                var gr_probstr1 = BigDecimal(gr_prob).setScale(1, RoundingMode.HALF_UP).toString()
                val gracevalue4 =findViewById<TextView>(R.id.GRACECvalue4)
                var gracestring2 = getString(R.string.GRACEC_string12)
                gracestring2 = gracestring2 + " " + gr_probstr1 + "%"
                gracevalue4.setText(gracestring2)
                // The defaults cover a score of 0. The two ifs below overwrite all three strings
                // for 1–2 and for 3 and above, so the bands never overlap, and gr_isxod and gr_dop
                // always end up equal.
                var gr_isxod : String = getString(R.string.GRACEC_string13b)
                var gr = getString(R.string.RiskL)
                var gr_dop = getString(R.string.GRACEC_string13b)
                if (gr_score in 1..2 ) {gr_isxod = getString(R.string.GRACEC_string13c)
                    gr_dop = getString(R.string.GRACEC_string13c)
                    gr = getString(R.string.RiskM)
                }
                if (gr_score >= 3 )  {gr_isxod = getString(R.string.GRACEC_string13a)
                    gr_dop = getString(R.string.GRACEC_string13a)
                    gr = getString(R.string.RiskH)
                }
                val gracevalue6 =findViewById<TextView>(R.id.GRACECvalue6)



                val gracestring3 = getString(R.string.Risk)
                val gracestring33 = gracestring3 + " " + gr


                gracevalue6.setText(gracestring33)
                val gracevalue5 =findViewById<TextView>(R.id.GRACECvalue5)
                gracevalue5.setText(gr_isxod)
                // The saved text lists risk, score, probability and band text, which is not the
                // same order the screen views are filled in.
                var gr_saved_result :String = gracestring33 + "\n" + gracestring + "\n" + gracestring2 + "\n" + gr_dop
                MainActivity.saveResult(gr_saved_result, applicationContext)
                // Copying happens only when the shared flag is exactly the string "1"; the save
                // above runs regardless.
                if (AppState.instance.clipboardFlag == "1") {
                    val yourAppName = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(yourAppName, gr_saved_result)
                    clipboard.setPrimaryClip(clip)
                }
           }
            R.id.GRACEC1_button -> {
                // Advice reads its title and text from static fields, so they must be set before
                // startActivity, and any later caller overwrites them.
                val intent = Intent(this, Advice::class.java)
                Advice.adviceTitle = getResources().getString(R.string.pneum1_label)
                Advice.adviceText = getResources().getString(R.string.GRACEC_advice)
                startActivity(intent)
            }
        }
    }
}
