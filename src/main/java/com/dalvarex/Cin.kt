/*
 * Adds points from six checkboxes, one spinner and an entered amount into a single score, then
 * shows a risk band and three percentages chosen by that band. onCreate loads the spinner,
 * preselects its third entry and wires both buttons to onClick. onClick either opens Advice with
 * this screen's title and text, or validates the input, computes the score and fills five
 * TextViews. It then hands the joined text to MainActivity.saveResult and may copy it to the
 * clipboard.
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
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

class Cin : Activity(), View.OnClickListener {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.cin_label)
        setContentView(R.layout.cin)

        val spinner = findViewById<View>(R.id.spinnercin) as Spinner
        val adapter = ArrayAdapter.createFromResource( this,R.array.listArrayCIN, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter

        // Preselecting position 2 means an untouched spinner adds 2 points (val_cin[2]) to the
        // score.
        spinner.setSelection(2)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        findViewById<View>(R.id.cin_button).setOnClickListener(this)
        findViewById<View>(R.id.cin1_button).setOnClickListener(this)

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.cin1_button -> {
                Advice.adviceTitle = resources.getString(R.string.cin_label)
                Advice.adviceText = resources.getString(R.string.CIN_advice)
                startActivity(Intent(this, Advice::class.java))
            }
            R.id.cin_button -> {

                // One centred toast serves both the unparsable-input case and the zero case, and
                // either case ends the calculation before any result view changes.
                val zeroMsg = getString(R.string.zero)
                val toast = Toast.makeText(this, zeroMsg, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                val edittext = findViewById<View>(R.id.CINinterval) as EditText
                val rezA: Double
                try {
                    rezA = edittext.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }

                if (rezA == 0.0) {
                    toast.show()
                    return
                }

                // Each full 100 of the entered amount is one point and the remainder is dropped,
                // so 250 gives 2 and 99 gives 0.
                val contrastPts = (rezA / 100).toInt()

                // Ticked boxes add 4, 3, 5, 5, 5 and 3 points in order, and unticked ones add 0.
                val i = if (findViewById<CheckBox>(R.id.checkbox_cin1).isChecked) 4 else 0
                var i2 = if (findViewById<CheckBox>(R.id.checkbox_cin2).isChecked) 3 else 0
                val i3 = if (findViewById<CheckBox>(R.id.checkbox_cin3).isChecked) 5 else 0
                val i4 = if (findViewById<CheckBox>(R.id.checkbox_cin4).isChecked) 5 else 0
                val i5 = if (findViewById<CheckBox>(R.id.checkbox_cin5).isChecked) 5 else 0

                val i6 = if (findViewById<CheckBox>(R.id.checkbox_cin6).isChecked) 3 else 0


                // Maps spinner position to points in falling order: position 0 gives 6 and
                // position 3 gives 0.
                val val_cin = intArrayOf(6,4,2,0)
                val spinnercin = val_cin[findViewById<Spinner>(R.id.spinnercin).selectedItemPosition]

                // Example: checkbox_cin1 (4), the default spinner position (2) and an amount of
                // 250 (2) give 8.
                val iAll =  i + i2 + i3 + i4 + i5 + i6 + spinnercin + contrastPts
                var iAllStr = ( iAll ) .toString()
                var str13 = getString(R.string.CIN_string10)
                val scoreLine = "$str13 $iAllStr"
                (findViewById<View>(R.id.CINvalue10) as TextView).text = scoreLine

                // Starts at the medium band's value, because the iAll < 11 branch below is the
                // only one that leaves it unchanged.
                var cinRisk = "14%"
                val str1 :String
                val dialysisRisk: String
                val mortality1y: String
                
                // The bands are below 6, 6 to 10, 11 to 15, and 16 or more. The score of 8 above
                // falls in the second band and shows 14%, 0.1% and 6%.
                if (iAll < 6) {
                    str1 = getString(R.string.RiskL)
                    cinRisk = "7.5%"
                    dialysisRisk = "0.04%"
                    mortality1y = "2%"
                } else if (iAll < 11) {
                    str1 = getString(R.string.RiskM)
                    dialysisRisk = "0.1%"
                    mortality1y = "6%"
                } else if (iAll < 16) {
                    str1 = getString(R.string.RiskH)
                    cinRisk = "26%"
                    dialysisRisk = "1.1%"
                    mortality1y = "14%"

                } else {
                    str1 = getString(R.string.RiskVH)
                    cinRisk = "57%"
                    dialysisRisk = "13%"
                    mortality1y = "33%"
                }

                str13 = getString(R.string.Risk)
                val uuu = "$str13 $str1"
                (findViewById<View>(R.id.CINvalue9) as TextView).text = uuu

                str13 = getString(R.string.CIN_string11)
                val cinRiskLine = "$str13 $cinRisk"
                (findViewById<View>(R.id.CINvalue11) as TextView).text = cinRiskLine

                str13 = getString(R.string.CIN_string12)
                val dialysisRiskLine = "$str13 $dialysisRisk"
                (findViewById<View>(R.id.CINvalue12) as TextView).text = dialysisRiskLine

                str13 = getString(R.string.Mortality1y)
                val mortality1yStr = "$str13 $mortality1y"
                (findViewById<View>(R.id.CINvalue13) as TextView).text = mortality1yStr

                // Joins the result lines with newlines, with the risk label before the score, for
                // saving and for the optional clipboard copy.
                val strn93 = "$uuu\n$scoreLine\n$cinRiskLine\n$dialysisRiskLine\n$mortality1yStr"

                MainActivity.saveResult(strn93, applicationContext)

                val appState  = AppState.instance
                // copy the result to the clipboard when the setting is "1"
                if (appState.clipboardFlag == "1") {
                    val ss = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(ss, strn93)
                    clipboard.setPrimaryClip(clip)
                }
            }

            else -> {}
        }
    }
}
