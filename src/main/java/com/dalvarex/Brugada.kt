/*
 * Adds weighted checkbox findings into a score and maps it to a risk label, an event percentage
 * and a recommendation. onCreate only sets the layout and routes both buttons to onClick, which
 * either opens the Advice screen or runs the calculation. The result fills four text views, is
 * saved through MainActivity.saveResult, and is copied to the clipboard when the shared flag
 * allows.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

/**
 * Keeps no fields; each press reads the checkboxes anew, so a result depends only on their state
 * at that moment.
 */
class Brugada : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.brug_label)
        setContentView(R.layout.brugada)

           val  btn     = findViewById<View>(R.id.BRUG_button)

       val   btn1     = findViewById<View>(R.id.BRUG1_button)

       btn.setOnClickListener(this)
        btn1.setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.BRUG1_button    -> {
                // Advice's static title and text are set before the activity starts.
                Advice.adviceTitle = resources.getString(R.string.brug_label)
                Advice.adviceText = resources.getString(R.string.BRUG_advice)
                startActivity(Intent(this, Advice::class.java))
            }
            R.id.BRUG_button    -> {
                // Indexed by the bucketed score, 0 through 5; every score of 5 or more shares the
                // last entry.
                val eventRiskArray = arrayOf("1.6%", "3.6%", "9%", "17%", "25%", "32%")
                val checkBox    = findViewById<CheckBox>(R.id.checkbox_one)
                // Declared var because it is reused below as the index into eventRiskArray after the
                // score is bucketed.
                var sel1        = if (checkBox.isChecked) 1 else 0
                val checkBox1   = findViewById<CheckBox>(R.id.checkbox_fam)
                val sel2        = if (checkBox1.isChecked) 1 else 0
                val checkBox2   = findViewById<CheckBox>(R.id.checkbox_va)
                val sel3        = if (checkBox2.isChecked) 2 else 0
                val checkBox3   = findViewById<CheckBox>(R.id.checkbox_sync)
                val sel4        = if (checkBox3.isChecked) 2 else 0

                val checkBox4   = findViewById<CheckBox>(R.id.checkbox_snd)
                val sel5        = if (checkBox4.isChecked) 3 else 0
                val checkBox5   = findViewById<CheckBox>(R.id.checkbox_scd)
                val sel6        = if (checkBox5.isChecked) 4 else 0

                // The score ranges from 0 with nothing checked to 13 with all six checked, using
                // weights 1, 1, 2, 2, 3, 4 in checkbox order.
                val score = sel1+sel2+sel3+sel4+sel5+sel6
                // These defaults are always overwritten, because the when below has an else
                // branch.
                var risk = ""
                var  riskC = ""
                var recommendation = ""
                // Scores 0 to 4 map to the same index in eventRiskArray and anything higher maps
                // to 5; RiskL1 with HCM_string11b applies only at 0, RiskM1 with HCM_string11a
                // only at 1, and RiskH1 with HCM_string11 from 2 up. Example: checkbox_one plus
                // checkbox_va gives 3, so 17%; checkbox_sync plus checkbox_scd gives 6, so index 5
                // and 32%.
                when (score) {
                    0 -> {sel1 = 0
                        risk = getString(R.string.RiskL1)
                        riskC = eventRiskArray[sel1]
                        recommendation = getString(R.string.HCM_string11b) }
                    1 -> {sel1 = 1
                        risk = getString(R.string.RiskM1)
                        riskC = eventRiskArray[sel1]
                        recommendation = getString(R.string.HCM_string11a) }
                    2 -> {sel1 = 2
                        risk = getString(R.string.RiskH1)
                        riskC = eventRiskArray[sel1]
                        recommendation = getString(R.string.HCM_string11) }
                    3 -> {sel1 = 3
                        risk = getString(R.string.RiskH1)
                        riskC = eventRiskArray[sel1]
                        recommendation = getString(R.string.HCM_string11) }
                    4 -> {sel1 = 4
                        risk = getString(R.string.RiskH1)
                        riskC = eventRiskArray[sel1]
                        recommendation = getString(R.string.HCM_string11) }
                    else -> {sel1 = 5
                        risk = getString(R.string.RiskH1)
                        riskC = eventRiskArray[sel1]
                        recommendation = getString(R.string.HCM_string11) } }


                // Each result line is a caption resource, a space, then the value.
                val out2 = getString(R.string.BRUG_string10)
                val out2a =  "$out2 $score"
                val textView2 = findViewById<TextView>(R.id.BRUGvalue8)
                textView2.text = out2a

                val out0 = getString(R.string.Risk)
                val out0a =  "$out0 $risk"
                val textView0 = findViewById<TextView>(R.id.BRUGvalue6)
                textView0.text = out0a


                val out1 = getString(R.string.BRUG_string11)
                val out1a =  "$out1 $riskC"
                val textView1 = findViewById<TextView>(R.id.BRUGvalue7)
                textView1.text = out1a

                val out0A = getString(R.string.HCM_string10)
                val out0Aa =  "$out0A $recommendation"
                val textView0A = findViewById<TextView>(R.id.BRUGvalue9)
                textView0A.text = out0Aa


                // Saved text begins with label0e, then lists risk, score, percentage and
                // recommendation in a different order from the screen.
                val out4a =  resources.getString(R.string.label0e)+ "\n" +
                out0a+ "\n" + out2a+ "\n" +out1a+ "\n" +out0Aa




                // The application context, not the activity, is passed to the save call.
                val context: Context = applicationContext
                MainActivity.saveResult(out4a, context)

                // Copying happens only when the shared flag is the string "1", and the clip is
                // labelled with the app name.
                if (AppState.instance.clipboardFlag == "1") {


                    val clipLabel = resources.getString(R.string.app_name)
                    val hh: ClipboardManager =getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(clipLabel, out4a)
                    hh.setPrimaryClip(clip) }


            }
        }
    }


}
