/*
 * Turns two dropdown choices and a typed weight into a dose text. onClick reads the first
 * dropdown's position (etpos) and the drug position, and it rejects a weight that does not parse
 * or is zero. It then branches on etpos and the drug: some combinations give a fixed string
 * resource, others scale the weight by a factor, cap it and round it half-even, and others pick a
 * band by weight. The result is shown in one text view, saved with the drug name through
 * MainActivity.saveResult, and copied to the clipboard when AppState's clipboardFlag is "1".
 * Changing either dropdown clears the shown result, and a second button opens Advice.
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
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

class Cure1 : Activity(), View.OnClickListener {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.label6e)
        val txt1: String
        txt1 = resources.getStringArray(R.array.listArrayCURE1)[0]

        setContentView(R.layout.cure1)

        //******** Spinner1

        val spinner1 = findViewById<View>(R.id.spinner1cure) as Spinner
        val adapter1: ArrayAdapter<CharSequence>
        adapter1 = ArrayAdapter.createFromResource(this, R.array.listArrayCURE1, android.R.layout.simple_spinner_item)
        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter1
        // Selecting any item in either dropdown empties cure1_text2, so a result computed for an
        // earlier selection does not stay on screen.
        spinner1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                        position: Int, id: Long) {
                val result2 = findViewById<View>(R.id.cure1_text2) as TextView
                result2.text = ("")
            }


            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        //******** Spinner2

        val spinner2 = findViewById<View>(R.id.spinner2cure) as Spinner
        val adapter2: ArrayAdapter<CharSequence>
        adapter2 = ArrayAdapter.createFromResource(this, R.array.listArrayCURE, android.R.layout.simple_spinner_item)
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter2
        spinner2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                        position: Int, id: Long) {

                val result2 = findViewById<View>(R.id.cure1_text2) as TextView
                result2.text = ("")
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        // **** OnClickListener

        val buttcal = findViewById<View>(R.id.cure1_button)
        // The calculate button and the advice button share this activity as listener, and onClick
        // tells them apart by view id.
        buttcal.setOnClickListener(this)

        val buttadvice = findViewById<View>(R.id.cure11_button)
        buttadvice.setOnClickListener(this)
    }

    override fun onClick(v: View) {

        when (v.id){
            R.id.cure1_button -> {

                val spinner = findViewById<View>(R.id.spinner1cure) as Spinner
                // etpos selects the outer branch below (0, 1, or anything else) and drugPos
                // selects the inner one.
                val etpos = spinner.selectedItemPosition

                val spinner2 = findViewById<View>(R.id.spinner2cure) as Spinner
                val drugPos = spinner2.selectedItemPosition

                val drugName: String
                // Positions 0 to 4 read the matching entry of listArrayCURE, and every other
                // position reads entry 5, so reaching that branch needs a list of at least six
                // entries.
                if (drugPos == 0)
                    drugName = resources.getStringArray(R.array.listArrayCURE)[0]
                else if (drugPos == 1)
                    drugName = resources.getStringArray(R.array.listArrayCURE)[1]
                else if (drugPos == 2)
                    drugName = resources.getStringArray(R.array.listArrayCURE)[2]
                else if (drugPos == 3)
                    drugName = resources.getStringArray(R.array.listArrayCURE)[3]
                else if (drugPos == 4)
                    drugName = resources.getStringArray(R.array.listArrayCURE)[4]
                else
                    drugName = resources.getStringArray(R.array.listArrayCURE)[5]

                // One toast serves both failure cases: text that does not parse as a double,
                // including an empty field, and a weight of exactly 0. Either case returns before
                // the result view or the saved results change.
                val toast = Toast.makeText(this, this.getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                var weight = 0.0

                val weig = findViewById<View>(R.id.weightedtext) as EditText

                try {
                    weight = weig.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }

                if (weight == 0.0) {
                    toast.show()
                    return
                }

                // These defaults are replaced by the weight bands in every branch that prints
                // them.
                var ma           = "35"
                var volumeMl           = "7"
                val output2: String

                if (etpos == 0) {

                    if (drugPos == 0) {

                        // Two numbers are computed: 0.75 × weight capped at 50, and 0.5 × weight
                        // capped at 35, each rounded half-even to a whole number. A weight of 62
                        // gives 46.5, which rounds to 46, and 31, which stays 31. The caps take
                        // over from weights of about 66.7 and 70 respectively.
                        var m3_factor = 0.75 * weight
                        if (m3_factor > 50.0) {
                            m3_factor = 50.0
                        }

                        val m_factor_r = BigDecimal(m3_factor).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()

                        var m4_factor = weight * 0.5

                        if (m4_factor > 35.0) {
                            m4_factor = 35.0
                        }

                        val m4_factor_r = BigDecimal(m4_factor).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()

                        var puttxt = getString(R.string.CURE_string2b) + ", " + m_factor_r + " "
                        puttxt += getString(R.string.CURE_string2c) + ", " + m4_factor_r + " "
                        puttxt += getString(R.string.CURE_string2d)
                        output2 = puttxt

                    } else if (drugPos == 1) {
                        output2 = getString(R.string.CURE_string8a)
                    } else if (drugPos == 2) {
                        output2 = getString(R.string.CURE_string6a)
                    } else if (drugPos == 3) {

                        // Below 60 gives 30 and 6, each band of 10 adds 5 and 1, and 90 or more
                        // gives 50 and 10, so the first figure is always five times the second. A
                        // weight of 72, for example, gives "40 … (8 …)".
                        if(weight < 60.0) {volumeMl = "6"; ma = "30"
                        }else if(weight < 70.0) {volumeMl = "7"; ma = "35"
                        }else if(weight < 80.0) {volumeMl = "8"; ma = "40"
                        }else if(weight < 90.0) {volumeMl = "9"; ma = "45"
                        }else {volumeMl = "10"; ma = "50"
                        }

                        output2 =ma + " " + getString(R.string.mg) + " (" + volumeMl + " " + getString(R.string.ml) + ") " + getString(R.string.CURE_string3d)

                    } else if (drugPos == 4) {
                        // In this branch drug position 4 shows CURE_string3, and any position
                        // above 4 shows CURE_string10.
                        output2 = getString(R.string.CURE_string3)
                    } else
                        output2 = getString(R.string.CURE_string10)

                }   else if (etpos == 1) {
                    // Only drug position 0 is calculated here, and every other drug shows
                    // CURE_string3.
                    if (drugPos == 0) {
                        // 0.9 × weight is capped at 90, which is reached at a weight of 100, and
                        // is then split into 10% and the remaining 90%, each rounded separately. A
                        // weight of 70 gives 63, split into about 6.3 → "6" and 56.7 → "57".
                        var m2_factor = 0.9 * weight
                        if (m2_factor > 90.0) {
                            m2_factor = 90.0
                        }

                        val m5_factor = m2_factor * 0.1
                        val m2_factor3 = m2_factor - m5_factor

                        val m_factor_r = BigDecimal(m5_factor).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()
                        val m2_factor_r = BigDecimal(m2_factor3).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()

                        var puttxt = m_factor_r + " " + getString(R.string.CURE_string5b) + " " + m2_factor_r
                        puttxt += " " + getString(R.string.CURE_string5c)

                        output2 = puttxt

                    } else {
                        output2 = getString(R.string.CURE_string3)
                    }

                } else {
                    // Any etpos other than 0 or 1 lands in this branch.
                    if (drugPos == 0) {
                        // 0.6 × weight is capped at 50, which binds from a weight of about 83.3
                        // upward, so a weight of 70 gives 42.
                        var m3_factor = 0.6 * weight
                        if (m3_factor > 50.0) {
                            m3_factor = 50.0
                        }

                        val m_factor_r = BigDecimal(m3_factor).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()

                        output2 = getString(R.string.CURE_string4b) + " " + m_factor_r + " " + getString(R.string.CURE_string4c)


                    } else if (drugPos == 1) {
                        output2 = getString(R.string.CURE_string3)
                    } else if (drugPos == 2) {
                        output2 = getString(R.string.CURE_string7a)
                    } else if (drugPos == 3) {
                        // These are the same weight bands as in the etpos 0 branch, so a change to
                        // one must be copied to the other.
                        if(weight < 60.0) {volumeMl = "6"; ma = "30"
                        }else if(weight < 70.0) {volumeMl = "7"; ma = "35"
                        }else if(weight < 80.0) {volumeMl = "8"; ma = "40"
                        }else if(weight < 90.0) {volumeMl = "9"; ma = "45"
                        }else {volumeMl = "10"; ma = "50"
                        }
                        output2 =ma + " " + getString(R.string.mg) + " (" + volumeMl + " " + getString(R.string.ml) + ") " + getString(R.string.CURE_string3d)

                    } else if (drugPos == 4)
                    {
                        // No cap applies here, and the product grows with weight without limit. A
                        // weight of 70 gives 308000, printed as a plain integer string because the
                        // scale is 0.
                        val m3_factor = 4400 * weight
                        val m3_factor_r = BigDecimal(m3_factor).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()

                        // the dose text including its unit is shown twice
                        val puttxt = m3_factor_r + " " + getString(R.string.CURE_string9c)

                        output2 = getString(R.string.CURE_string9) + puttxt + " " + getString(R.string.CURE_string9a) +
                                ", " + puttxt + " " + getString(R.string.CURE_string9b)
                    }
                    else
                        output2 = getString(R.string.CURE_string3)
                }

                // output2 is assigned on every path above because each inner chain ends in an
                // else. It stays on screen until a dropdown changes or the next calculation
                // replaces it.
                val result2 = findViewById<View>(R.id.cure1_text2) as TextView
                result2.text = (output2)

                // The snapshot holds only the drug name and the result, so the first dropdown's
                // choice and the weight are not part of what is saved or copied.
                val snapShot = "$drugName\n$output2"

                val cntxt = applicationContext
                MainActivity.saveResult(snapShot,cntxt)

                // Copying happens only when clipboardFlag equals "1", after the result has been
                // shown and saved, and the app name serves as the clip label.
                if (AppState.instance.clipboardFlag == "1") {
                    //
                    // copies the results to the clipboard
                    //
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, snapShot)
                    clipboard.setPrimaryClip(clip)
                }
            }
            R.id.cure11_button-> {
                // The title and text are stored on Advice's fields rather than in Intent extras,
                // and they are assigned before startActivity runs.
                Advice.adviceTitle = resources.getString(R.string.label6e)
                Advice.adviceText = resources.getString(R.string.advice_cure)
                val i = Intent(this, Advice::class.java)
                startActivity(i)
            }
        }
    }
}
