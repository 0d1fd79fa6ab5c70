/*
 * Derives smoking figures from three numeric entries: pack-years, a fixed percentage picked from i
 * and pack-years, a duration built from p and y and passed through formatDuration, and a relative
 * risk from a log-quadratic formula in p. onCreate inflates the layout and registers the activity
 * on both buttons. onClick either opens Advice or validates the fields and fills four text views.
 * The combined text is saved through MainActivity.saveResult and copied to the clipboard when
 * AppState.instance.clipboardFlag is "1".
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
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

class Smoke : Activity(), View.OnClickListener {
    //  format number to duration
    fun formatDuration(i: Int): String {
            val y = i / 525600.toDouble()
            val d = i / 1440.toDouble()
            return if (y >= 1.0) BigDecimal(y).setScale(1, BigDecimal.ROUND_HALF_UP)
                .toString() + " " + getString(R.string.SMOKE_years) else BigDecimal(d).setScale(
                0, BigDecimal.ROUND_HALF_UP
            ).toString() + " " + getString(R.string.Days)
    }

    /**
     * Dispatches on the view id: one button opens Advice, the other runs the calculation.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.SMOKE1_button -> {
                Advice.adviceTitle = resources.getString(R.string.label20e)
                Advice.adviceText = resources.getString(R.string.advice_SMOKE)
                startActivity(Intent(this, Advice::class.java))
            }
            R.id.SMOKE_button ->

            {
                //float checking
                val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                val t1 = findViewById<View>(R.id.SMOKEinterval1) as EditText
                var i: Double
                i = try {
                    t1.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (i == 0.0) {
                    toast.show()
                    return
                }

                val t2 = findViewById<View>(R.id.SMOKEinterval2) as EditText
                var p : Double

                p = try {
                    t2.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (p == 0.0) {
                    toast.show()
                    return
                }

                val t3 = findViewById<View>(R.id.SMOKEinterval3) as EditText
                var y : Double //years
                y = try {
                    t3.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (y == 0.0) {
                    toast.show()
                    return
                } //years = y

                //Packyears
                val pyr = p / 20 * y //Packyears
                // pyr is p / 20 * y, so p = 20 and y = 10 give 10.0, shown as "10.0".
                val s4 = BigDecimal(pyr).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                val smoked4 = resources.getString(R.string.SMOKE_string4) //string4
                val smoked41 = " $s4" //res string4
                val smoked5 = smoked4 + smoked41
                val textValue4 = findViewById<View>(R.id.SMOKEvalue4) as TextView
                textValue4.text = smoked5

                val ofx = (pyr).toDouble()
                // Four fixed percentages: i under 40 with pyr under 10 gives "8", i under 40
                // otherwise "11", i of 40 or more with pyr under 10 "20", otherwise "31".
                val ab = if (i < 40)
                {if (ofx < 10) "8" else "11"}
                else
                {if (ofx < 10) "20" else "31"}
                val abi = "$ab%"
                val smoked6 = resources.getString(R.string.SMOKE_string6) //string6
                val smoked61 = " $abi" //res string6
                val smoked7 = smoked6 + smoked61
                val textValue6 = findViewById<View>(R.id.SMOKEvalue6) as TextView
                textValue6.text = smoked7

                //Years of potential life lost
                val yl = (365 * p * y * 11).toInt()
                // The count is 365 * p * y * 11 truncated to Int; p = 20 and y = 10 give 803000,
                // which is about 1.53 years and is shown as "1.5 years".
                val plu = formatDuration(yl)

                val smoked8 = resources.getString(R.string.SMOKE_string7) //string7
                val smoked81 = " $plu" //res string7
                val smoked9 = smoked8 + smoked81
                val textValue7 = findViewById<View>(R.id.SMOKEvalue7) as TextView
                textValue7.text = smoked9

                // Relative risk of lung cancer
                val excessRr =   0.0049 * (pyr) * Math.exp((2.890 * Math.log(p)) - (0.504 * Math.log(p) *Math.log(p)))
                // With p = 20 and pyr = 10, ln p ≈ 2.996 and the exponent ≈ 8.658 − 4.523 = 4.135,
                // so the exp term ≈ 62.5, the excess ≈ 3.06 and the shown value is "4.1".
                val lungCancerRr = 1 + excessRr
                val lungCancerRrText = BigDecimal(lungCancerRr).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                val smoked10 = resources.getString(R.string.SMOKE_string5) //string5
                val smoked11 = " $lungCancerRrText" //res string5
                val smoked12 = smoked10 + smoked11
                val textValue5 = findViewById<View>(R.id.SMOKEvalue5) as TextView
                textValue5.text = smoked12

                // The saved text follows calculation order (pack-years, percentage, duration,
                // risk), which differs from the order in which the text views were filled.
                val textStr = smoked5 + "\n" + smoked7 + "\n" + smoked9 + "\n" + smoked12
                val context: Context = applicationContext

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
     * Sets the title, inflates the layout and registers this activity on both buttons; onClick
     * relies on these ids being present.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
            title = resources.getString(R.string.label20e)
        setContentView(R.layout.smoke)

        val btn = findViewById<View>(R.id.SMOKE_button)
        btn.setOnClickListener(this)

        val btn1 = findViewById<View>(R.id.SMOKE1_button)
        btn1.setOnClickListener(this)

    }
}
