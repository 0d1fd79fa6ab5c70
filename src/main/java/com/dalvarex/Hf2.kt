/*
 * Turns a set of numeric fields, a spinner choice, seven checkboxes and a two-way radio choice
 * into a points total, then shows a risk band, a percentage and the total. onCreate picks the
 * labels for the third field from AppState.instance.unitsFlag, wires both buttons to onClick,
 * fills the spinner from a resource array and makes any radio change clear shown results. onClick
 * rereads every input on each press, so no calculation state is kept between presses. Results go
 * to three TextViews, are saved through MainActivity.saveResult and are copied to the clipboard
 * when AppState.instance.clipboardFlag is "1". The second button opens Advice after setting its
 * static title and text.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

class Hf2 : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val txt = resources.getString(R.string.hf_label)
        title = txt

        setContentView(R.layout.hf2)

        val PARAM03: TextView = findViewById(R.id.HF1interval3)
        val VALUE03:TextView=findViewById(R.id.HF1value3)
        // The same unitsFlag value later picks the multiplier for this field in onClick, so the
        // labels shown here and the conversion used there stay paired.
        if(AppState.instance.unitsFlag=="1"){
            VALUE03.text=getString(R.string.HF1_string10mg)
            PARAM03.text=getString(R.string.HF1_string10mga)
        }else{
            VALUE03.text=getString(R.string.HF1_string10)
            PARAM03.text=getString(R.string.HF1_string10a)
        }
        //Set some buttons to listen to
        var button : View = findViewById(R.id.HF1_button)
        button.setOnClickListener(this)
        button = findViewById(R.id.HF11_button)
        button.setOnClickListener(this)
        //Set spinners
        var spinner: Spinner = findViewById<View>(R.id.spinner1hf1) as Spinner
        val staticAdapter: ArrayAdapter<*> = ArrayAdapter.createFromResource(this, R.array.listArrayHF1, android.R.layout.simple_spinner_item)
        staticAdapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter=staticAdapter
        // Position 2 is preselected, so an untouched spinner adds d[2] = -40 under the first radio
        // option or dd[2] = -30 under the second.
        spinner.setSelection(2)
        spinner.onItemSelectedListener = SpinnerSelectionListener()
       //reset risk and prevalence for any new selection of radio button and recalculation
        val radio=findViewById<RadioGroup>(R.id.radioGroup1hf)
        // Switching the radio option changes which items count and how much, so the three result
        // views go back to their bare labels rather than keep a total computed under the other
        // weighting.
        radio.setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                val riskTxt=findViewById<TextView>(R.id.HF1value9)
                val prevalTxt=findViewById<TextView>(R.id.HF1value10)
                val scoreTxt=findViewById<TextView>(R.id.HF1value10a)
                riskTxt.setText(getString(R.string.Risk))
                prevalTxt.setText(getString(R.string.HF1_string13))
                scoreTxt.setText(getString(R.string.HF1_string15a))
            }
        })
    }

    //get results and go on
    override fun onClick(v: View) {
        //Handler of button click
        when (v.getId()) {
            R.id.HF1_button -> {
                val mytoast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                mytoast.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
                var gp: Int
                val p1: Int
                val x1no: Double
                var x1: Int
                val selected: Int
                val p20: Int
                val p21: Int
                val p22: Int
                val p23: Int
                val p24: Int
                val p25: Int
                val p26: Int
                val k: Int
                val p27: Int
                val p29: Int
                val js: Int
                val jj: Int
                val co: Int
                val k1: Int
                val k2: Int
                val pp: Int
                val tot: Int
                val risk: String
                val text = findViewById<EditText>(R.id.HF1interval1).getText()
                val textValue = text.toString()
                // A blank or non-numeric field reads as zero and reaches the toast.
                p1 = textValue.toIntOrNull() ?: 0
                // The zero check runs before any clamping, so an empty or zero entry stops the
                // calculation instead of being raised to a minimum.
                if (p1 == 0) {
                    mytoast.show()
                    return
                }
                val text2 = findViewById<EditText>(R.id.HF1interval2).getText()
                val textValue2 = text2.toString()
                gp = textValue2.toIntOrNull() ?: 0
                if (gp == 0) {
                    mytoast.show()
                    return
                }
                // Clamps the second value to 20..45, so 50 counts as 45 and 5 counts as 20, while
                // 0 has already been turned away above.
                if (gp > 45) {
                    gp = 45
                } else if (gp < 20) {
                    gp = 20
                }
                val text3 = findViewById<EditText>(R.id.HF1interval3).getText()
                val textValue3 = text3.toString()
                // The third field is read as a Double so it can take a decimal part; a blank field
                // reads as zero here too.
                x1no = textValue3.toDoubleOrNull() ?: 0.0
                if (x1no == 0.0) {
                    mytoast.show()
                    return
                }
                // convert the entered value to points, capped at 60
                val context = applicationContext
                // Example: with unitsFlag "1", an entry of 10 gives 4.67, truncated to 4;
                // otherwise 30 gives 84.03, truncated to 84 and capped to 60. toInt truncates
                // toward zero and there is no lower bound, so a negative entry lowers the total.
                if (AppState.instance.unitsFlag == "1") {
                    x1 = (x1no * 0.467).toInt()
                    if (x1 > 60) {
                        x1 = 60
                    }
                } else {
                    x1 = (x1no * 2.8011).toInt()
                    if (x1 > 60) {
                        x1 = 60
                    }
                }
                // Both tables are indexed by the spinner position and hold seven entries, each 5
                // lower than the one before; d feeds the first radio option's sum and dd the
                // second's.
                val d = intArrayOf(-30, -35, -40, -45, -50, -55, -60)
                val dd = intArrayOf(-20, -25, -30, -35, -40, -45, -50)

                //Spinner
                selected = findViewById<Spinner>(R.id.spinner1hf1).getSelectedItemPosition()
                p20 = d[selected]
                p22 = dd[selected]

                //Checkboxes
                if (findViewById<CheckBox>(R.id.checkbox_hf1).isChecked) {
                    p21 = 10
                    p23 = 10
                } else {
                    p21 = 0
                    p23 = 0
                }
                if (findViewById<CheckBox>(R.id.checkbox_hf11).isChecked) {
                    p24 = 10
                    p25 = 10
                } else {
                    p24 = 0
                    p25 = 0
                }
                if (findViewById<CheckBox>(R.id.checkbox_hf12).isChecked) {
                    p26 = 15
                    k = 20
                } else {
                    p26 = 0
                    k = 0
                }
                if (findViewById<CheckBox>(R.id.checkbox_hf13).isChecked) {
                    p27 = 10
                    p29 = 10
                } else {
                    p27 = 0
                    p29 = 0
                }
                if (findViewById<CheckBox>(R.id.checkbox_hf14).isChecked) {
                    js = 25
                    jj = 35
                } else {
                    js = 0
                    jj = 0
                }
                if (findViewById<CheckBox>(R.id.checkbox_hf15).isChecked) {
                    co = 15
                    k1 = co
                } else {
                    co = 0
                    k1 = 0
                }
                if (findViewById<CheckBox>(R.id.checkbox_hf16).isChecked) {
                    k2 = 10
                } else {
                    k2 = 0
                }
               val riskTxt=findViewById<TextView>(R.id.HF1value9)
                val prevalTxt=findViewById<TextView>(R.id.HF1value10)
                val scoreTxt=findViewById<TextView>(R.id.HF1value10a)

                // the two radio options weigh the items differently
                if (findViewById<RadioButton>(R.id.hf2radio0).isChecked) {
                    tot = p1 + p20 + p23 + p25 + k + p29 + x1 + gp + js + co
                    if (tot > 60) {
                        if (tot < 91) {
                            pp = 4
                            risk = getString(R.string.RiskL)
                        } else if (tot < 121) {
                            pp = 14
                            risk = getString(R.string.RiskM)
                        } else if (tot < 151) {
                            pp = 26
                            risk = getString(R.string.RiskH)
                        } else {
                            pp = 50
                            risk = getString(R.string.RiskVH)
                        }
                    } else {
                        pp = 1
                        risk = getString(R.string.RiskVL)
                    }
                } else {
                    // The thresholds match the first option but the percentages are higher (3, 14,
                    // 30, 56, 75 against 1, 4, 14, 26, 50). The inputs from the earlier example
                    // give 50 - 30 + 4 + 30 = 54, so pp = 3.
                    tot = p1 + p22 + p21 + p24 + p26 + p27 + jj + x1 + gp + k1 + k2
                    if (tot > 60) {
                        if (tot < 91) {
                            pp = 14
                            risk = getString(R.string.RiskL)
                        } else if (tot < 121) {
                            pp = 30
                            risk = getString(R.string.RiskM)
                        } else if (tot < 151) {
                            pp = 56
                            risk = getString(R.string.RiskH)
                        } else {
                            pp = 75
                            risk = getString(R.string.RiskVH)
                        }
                    } else {
                        pp = 3
                        risk = getString(R.string.RiskVL)
                    }
                }
                var string: String
                //Output score as points and as %
                val ROUTPUTz1 = risk
                string = getString(R.string.Risk)
                val OUTPUTz1 = "$string $ROUTPUTz1"
                riskTxt.text = OUTPUTz1
                val lps = Integer.toString(pp)
                string = getString(R.string.HF1_string13)
                val OUTPUTz2 = "$string $lps%"
                prevalTxt.text = OUTPUTz2
                val tot2 = Integer.toString(tot)
                string = getString(R.string.HF1_string15a)
                val OUTPUTz3 = "$string $tot2"
                scoreTxt.text = OUTPUTz3
                // The same three-line text is used for saving and for the clipboard, so both match
                // what the three views show.
                val result = "$OUTPUTz1\n$OUTPUTz2\n$OUTPUTz3"
                //Save score calculations
                MainActivity.saveResult(result, context)
                //if required, copy result to the clipboard
                if (AppState.instance.clipboardFlag == "1") {
                    val labelCopy = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(labelCopy, result)
                    clipboard.setPrimaryClip(clip)
                }
            }

            //go to advice section
            R.id.HF11_button -> {
                // Advice's static title and text are assigned before startActivity, so they are
                // already set when the new activity is launched.
                Advice.adviceTitle = resources.getString(R.string.hf_label)
                Advice.adviceText = resources.getString(R.string.HF1_advice)
                val intent = Intent()
                intent.setClass(this, Advice::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * Both callbacks are empty; the spinner position is only read from the Spinner when HF1_button
     * is pressed.
     */
    internal class SpinnerSelectionListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {}
        override fun onNothingSelected(adapterView: AdapterView<*>?) {}
    }
}
