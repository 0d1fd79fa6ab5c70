/*
 * onCreate labels the inputs according to AppState.instance.unitsFlag, and onClick reads the same
 * flag again to choose its divisors, so both must see the same flag value. On each press, the four
 * fields are parsed, rejected if unparseable or zero, converted and clamped. The clamped values
 * feed a log-weighted sum, a sodium correction applied only above a threshold, and a mortality
 * curve. Four result lines are shown, joined, passed to MainActivity.saveResult and copied to the
 * clipboard when that flag is "1".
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
import kotlin.math.exp
import kotlin.math.pow

/**
 * Computes the MELD score and mortality from bilirubin, creatinine, INR and sodium. Units come
 * from AppState.instance.unitsFlag.
 */
class Meld : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.meld_label)
        setContentView(R.layout.meld)

        //Button listeners
        findViewById<View>(R.id.meld_button).setOnClickListener(this)
        findViewById<View>(R.id.meld1_button).setOnClickListener(this)

        //Varying units
        val label1 = findViewById<TextView>(R.id.MELDinterval )
        val label2 = findViewById<TextView>(R.id.MELDvalue)
        val label3 = findViewById<TextView>(R.id.MELDvalue2)
        val label4a = findViewById<TextView>(R.id.MELDinterval2)

            // These label texts must match the divisors chosen in onClick under the same
            // unitsFlag test.
            if (AppState.instance.unitsFlag == "1") {
                label1.text = getString(R.string.MELD_string1mga)
                label2.text = getString(R.string.MELD_string1mg)
                label3.text = getString(R.string.MELD_string2mg)
                label4a.text = getString(R.string.MELD_string2mga)
            }

            else {
                label1.text = getString(R.string.MELD_string1a)
                label2.text = getString(R.string.MELD_string1)
                label3.text = getString(R.string.MELD_string2)
                label4a.text = getString(R.string.MELD_string2a)
            }
    }

    override fun onClick(v: View) {

        when (v.id) {

//Show Advice for MELD
            R.id.meld1_button -> {
                Advice.adviceTitle = resources.getString(R.string.meld_label)
                Advice.adviceText = resources.getString(R.string.advice_meld)
                startActivity(Intent(this, Advice::class.java))
            }

            R.id.meld_button -> {
                //Encephalopathy
                val checkBoxEnc = findViewById<CheckBox>(R.id.checkbox_meld)
                // A checked box forces creatinine to 4.0 below, whatever value was entered.
                val encephalopathy : Boolean = checkBoxEnc.isChecked

                //Units: divisors from µmol/l to mg/dl, or 1.0 when already in mg/dl
                val unitMLD:Double
                val unitMELD:Double
                if (AppState.instance.unitsFlag == "1"){
                    unitMLD = 1.0
                    unitMELD = 1.0
                }
                else{ unitMLD = 17.1
                    unitMELD = 88.4
                }

                // One toast serves every rejected field. Each failure shows it and returns before
                // any result view changes or anything is saved.
                val toastM = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)

                //Calculate MELD and mortality
                toastM.setGravity(Gravity.CENTER, 0, 0)

                val d1 : Double
                val interval1 = findViewById<EditText>(R.id.MELDinterval)
                // Unparseable text throws NumberFormatException, and exactly 0.0 is rejected too.
                // Negative values pass here but are raised by the floors that follow.
                try {
                     d1 = interval1.text.toString().toDouble()
                }catch(e:NumberFormatException){toastM.show();return}
                if (d1==0.0){toastM.show();return}
                // Example in µmol/l: 34.2 / 17.1 = 2.0. Values under 1 are raised to 1.0, so this
                // log term is never negative.
                var Bilirubin = d1 / unitMLD
                if (Bilirubin < 1) Bilirubin = 1.0

                val  d2 : Double
                val interval2 = findViewById<EditText>(R.id.MELDinterval2)
                try {
                    d2 = interval2.text.toString().toDouble()
                }catch(e:NumberFormatException){toastM.show();return}
                if (d2==0.0){toastM.show();return}
                var Creatinine = d2 / unitMELD
                // Order matters: the cap to 4.0, which encephalopathy also forces, runs before the
                // floor of 1.0, so the result always lies between 1.0 and 4.0. Example: 176.8
                // µmol/l / 88.4 = 2.0, which is kept as is.
                if (encephalopathy || Creatinine > 4) Creatinine = 4.0
                if (Creatinine < 1) Creatinine = 1.0

                val d3 : Double

                val intervalI =findViewById<EditText>(R.id.MELDinterval3)
                try {
                   d3 = intervalI.text.toString().toDouble()
                }catch(e:NumberFormatException){toastM.show();return}
                if (d3==0.0){toastM.show();return}
                // INR takes no unit conversion and is floored at 1.0.
                val Inr = if (d3 < 1) 1.0 else d3

                val d4 : Double

                val intervalSodium = findViewById<EditText>(R.id.MELDinterval8a)
                try {
                     d4 = intervalSodium.text.toString().toDouble()
                }catch(e:NumberFormatException){toastM.show();return}
                    if (d4==0.0){toastM.show();return}
                    val Na : Double
                    // Sodium is clamped to the range 125 to 137, so 137 - Na lies between 0 and
                    // 12. An input of 137 or more therefore adds no correction.
                    if ( d4 > 137) Na = 137.0
                    else{
                        Na = if(d4 < 125) 125.0 else d4
                    }

                // Every log argument is at least 1, so Linear is never below 0.643, which is a
                // score of 6.43 before correction.
                val Linear: Double = Math.log(Bilirubin) * 0.378 + Math.log(Inr) * 1.120 +
                        Math.log(Creatinine) * 0.957 + 0.643
                var sodiumCorrection = 0.0

                //Sodium correction, on the MELD scale (Linear * 10) and scaled back to Linear
                if (Linear * 10 > 11) {
                    // The correction turns negative once Linear * 10 exceeds 40 (1.32 / 0.033).
                    // Example: bilirubin 2, INR 1.5, creatinine 1 and Na 130 give Linear ≈ 1.359
                    // (13.59 > 11). The correction is then (9.24 - 3.14) / 10 ≈ 0.610, so meldNa ≈
                    // 19.69.
                    sodiumCorrection = (1.32 * (137.0 - Na) - 0.033 * Linear * 10 * (137.0 - Na)) / 10
                }
                val meldNa = (Linear + sodiumCorrection) * 10
                // At meldNa = 10 the exponent is 1, so mortality is 100 - 98.465 = 1.535, shown as
                // "2%". The value rises with meldNa toward 100.
                val Mortality = 100 - 0.98465.pow(exp(0.1635 * (meldNa - 10))) * 100
                // In the example, meldNa 19.69 rounds HALF_UP to "20", and the mortality 100 -
                // 0.98465^exp(1.584) ≈ 7.27 shows as "7%".
                val MeldLms = BigDecimal(meldNa).setScale(0, RoundingMode.HALF_UP).toString()
                val LMV = BigDecimal(Mortality).setScale(0, RoundingMode.HALF_UP).toString() + "%"

                //Interpretation of MELD
                var resultM9 = if (meldNa >= 25) getString(R.string.MELD_string9a) else if (meldNa >= 19) getString(R.string.MELD_string9b) else if (meldNa >=11) getString(R.string.MELD_string9c) else getString(R.string.MELD_string9d)
                // The bands use the unrounded meldNa: 25 and up gives 9a, 19 to under 25 gives 9b,
                // 11 to under 19 gives 9c, and below 11 gives 9d. The example's 19.69 lands in 9b,
                // while 18.6 would display "19" yet fall in 9c.
                resultM9 = getString(R.string.MELD_string9) + " " + resultM9
                findViewById<TextView>(R.id.MELDvalue7).text = resultM9


                //Show MELD and Mortality
                //Mortality score
                val resultM5 = getString(R.string.MELD_string8) + " " + LMV
                findViewById<TextView>(R.id.MELDvalue5).text = resultM5

                //MELD score
                val resultM6 = getString(R.string.MELD_string6) + " " + MeldLms
                findViewById<TextView>(R.id.MELDvalue6).text = resultM6
                // A separate cut at 15 picks one of two further messages, also from the unrounded
                // value; the example's 19.69 gets MELD_string10.
                val resultM10 = if(meldNa >= 15) getString(R.string.MELD_string10) else getString(R.string.MELD_string10a)
                findViewById<TextView>(R.id.MELDvalue10).text = resultM10



                // The four result lines are joined in the order they were computed, and this one
                // string is both saved and copied.
                val savedResultMELD = resultM9 + "\n" + resultM5 + "\n" +resultM6 + "\n" + resultM10
                MainActivity.saveResult(savedResultMELD,applicationContext)

                if (AppState.instance.clipboardFlag == "1") { // to device clipboard
                    val appName = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(appName, savedResultMELD)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}
