/*
 * Counts four checkboxes into a score shown to the user, and feeds the same four boxes into a
 * logistic formula that gives a percentage. A fifth box, value1, stays out of both; instead it
 * scales the percentage and forces the high band. The band is high when at least two counted boxes
 * or the fifth box are ticked, and low otherwise. The display strings are joined into one block
 * that is always saved, and copied to the clipboard when AppState's flag is "1".
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.CheckBox
import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode

public class Herdoo : Activity(), OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.title = resources.getString(R.string.herdoo_label)
        setContentView(R.layout.herdoo)


        // Listen to button click
        findViewById<View>(R.id.HERDOO2_button).setOnClickListener(this)
        findViewById<View>(R.id.HERDOO21_button).setOnClickListener(this)

    }


    override fun onClick(v: View) {
        when (v.id) {


            R.id.HERDOO2_button -> {
                // The counted boxes map to 0 or 1, while value1 stays a Boolean because it is only
                // tested, never added.
                val value0 =
                    if (findViewById<CheckBox>(R.id.checkbox_HERDOO21).isChecked == true) 1 else 0

                val value1 =
                    findViewById<CheckBox>(R.id.checkbox_HERDOO22).isChecked


                val value2 =
                    if (findViewById<CheckBox>(R.id.checkbox_HERDOO23).isChecked == true) 1 else 0

                val value3 =
                    if (findViewById<CheckBox>(R.id.checkbox_HERDOO24).isChecked == true) 1 else 0

                val value4 =
                    if (findViewById<CheckBox>(R.id.checkbox_HERDOO25).isChecked == true) 1 else 0

                // The count runs from 0 to 4 and leaves out value1; it feeds both the displayed
                // total and the band test below.
                val value5 = value0 + value2 + value3 + value4

                val hcm2 = getString(R.string.HERDOO2_string5) + " " + value5.toString()
                findViewById<TextView>(R.id.HERDOO2value7).text = hcm2

                var hcm10: Double

                // With nothing ticked the logit is -3.9717, which gives about 1.8% after the
                // logistic step; each ticked box adds its own weight, and value4 adds the most.
                val logit = -3.9717 + 0.8084 * value0.toDouble() + 0.6473 * value2.toDouble() + 0.9155 * value3.toDouble() + 1.2977 * value4.toDouble()

                // The logistic step maps any logit into the open range 0 to 100.
                val herdoo = (Math.exp(logit) / (1 + Math.exp(logit)))*100

                // When value1 is checked the percentage is scaled by 1.8. The all-ticked logit of
                // -0.3028 gives about 42.5%, which becomes about 76.5%, so no cap at 100 is needed.
                if (value1 == true) {
                    hcm10 = herdoo*1.8
                } else{

                    hcm10 =  herdoo

                }


                val detail: String
                var risk: String

                val herdoo5 = getString(R.string.HERDOO2_string7b)

                val hcm6 = getString(R.string.RiskH)

                val hcm4 = getString(R.string.HERDOO2_string7a)

                val hcm5 = getString(R.string.RiskL)

                // Example: ticking value0 and value2 gives value5 = 2 and the high band at only
                // about 7.5%, and ticking value1 alone gives the high band at about 3.3%.
                if (value5 >= 2||value1 == true) {
                    detail = herdoo5
                    risk = hcm6
                } else{
                    detail = hcm4
                    risk = hcm5
                }

                // Unlike Hcm, this rounds half to even at one decimal, and toPlainString keeps the
                // text free of exponent notation.
                val hcm3 = BigDecimal(hcm10).setScale(1, RoundingMode.HALF_EVEN).toPlainString()

                val hcm9 = getString(R.string.HERDOO2_string6) + " " + hcm3 + "%"

                findViewById<TextView>(R.id.HERDOO2value8).text = hcm9

                val label = getString(R.string.Risk) + " " + risk
                findViewById<TextView>(R.id.HERDOO2value6).text = label

                val hcm2a = getString(R.string.HERDOO2_string7) + " " + detail
                findViewById<TextView>(R.id.HERDOO2value10).text = hcm2a
                // The saved order is band, percentage, detail and then the count line, so the
                // count comes last.
                val res1 = label + "\n" + hcm9 + "\n" + hcm2a + "\n" + hcm2

                MainActivity.saveResult(res1, this.applicationContext)
                val copyFlag = AppState.instance.clipboardFlag
                if (copyFlag == "1") {
                    val label1 = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(label1, res1))
                }
            }

            R.id.HERDOO21_button -> {
                // Advice gets the same shared-field hand-off that Hcm uses.
                Advice.adviceTitle = getResources().getString(R.string.herdoo_label)
                Advice.adviceText = getResources().getString(R.string.HERDOO2_advice)
                val intent = Intent(this@Herdoo, Advice::class.java)
                startActivity(intent)
            }
        }

    }

}
