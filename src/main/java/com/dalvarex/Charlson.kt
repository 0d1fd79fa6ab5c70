/*
 * Adds points from a set of checkboxes and four drop-down selections into one integer sum, then
 * shows several results derived from it. onCreate fills the four spinners from array resources and
 * wires both buttons to onClick. The spinner listeners do nothing, so selections are read only
 * when the calculate button is pressed. onClick either opens Advice after setting its static title
 * and text, or reads every control, sums the points and maps the sum to a risk label, two
 * percentage tables and an exponential estimate. It writes these into five TextViews, passes the
 * joined text to MainActivity.saveResult and may copy it to the clipboard.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import java.math.BigDecimal
import kotlin.math.exp
import kotlin.math.pow

/**
 * The activity is its own click listener, so both buttons registered in onCreate share the one
 * onClick and are told apart by view id.
 */
class Charlson : Activity(), View.OnClickListener {


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.comorb_label)
        setContentView(R.layout.charson)
        findViewById<View>(R.id.CMB_button).setOnClickListener(this)
        findViewById<View>(R.id.CMB1_button).setOnClickListener(this)


        // Each spinner takes its entries from a string-array resource. The position chosen here is
        // used later as an index into a matching point array in onClick, so those arrays need the
        // same length and order as these resources.
        var spinner = findViewById<View>(R.id.spinner0rs) as Spinner
        var adapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource( this,R.array.listArrayCMBage, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        // Empty listener: changing a selection triggers no recalculation, and results update only
        // on the next press of CMB_button.
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spinner = findViewById<View>(R.id.spinner1rs) as Spinner
        adapter = ArrayAdapter.createFromResource( this,R.array.listArrayCMB12a, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spinner = findViewById<View>(R.id.spinner2rs) as Spinner
        adapter = ArrayAdapter.createFromResource( this,R.array.listArrayCMB13a, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        spinner = findViewById<View>(R.id.spinner4rs) as Spinner
        adapter = ArrayAdapter.createFromResource( this,R.array.listArrayCMB15a, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

    }


    override fun onClick(v: View) {
        var i: Int
        i = 0
        when (v.id) {
            R.id.CMB1_button -> {
                // Advice reads its title and text from static fields, so they are set before the
                // activity is started.
                Advice.adviceTitle = resources.getString(R.string.comorb_label)
                Advice.adviceText = resources.getString(R.string.advice_CMB)
                startActivity(Intent(this, Advice::class.java))
            }
            R.id.CMB_button -> {
                // Each ticked box adds a fixed weight. Most add 1, checkbox_4, checkbox_10,
                // checkbox_11 and checkbox_14 add 2, and checkbox_9 adds 6. Unticked boxes add 0.
                i = if (findViewById<CheckBox>(R.id.checkbox_0).isChecked) 1 else 0
                val i1 = if (findViewById<CheckBox>(R.id.checkbox_1).isChecked) 1 else 0
                val i2 = if (findViewById<CheckBox>(R.id.checkbox_2).isChecked) 1 else 0
                val i3 = if (findViewById<CheckBox>(R.id.checkbox_3).isChecked) 1 else 0
                val i4 = if (findViewById<CheckBox>(R.id.checkbox_4).isChecked) 2 else 0
                val i5 = if (findViewById<CheckBox>(R.id.checkbox_5).isChecked) 1 else 0
                val i6 = if (findViewById<CheckBox>(R.id.checkbox_6).isChecked) 1 else 0
                val i7 = if (findViewById<CheckBox>(R.id.checkbox_7).isChecked) 1 else 0
                val i8 = if (findViewById<CheckBox>(R.id.checkbox_8).isChecked) 1 else 0
                val i9 = if (findViewById<CheckBox>(R.id.checkbox_9).isChecked) 6 else 0
                val i10 = if (findViewById<CheckBox>(R.id.checkbox_10).isChecked) 2 else 0
                val i11 = if (findViewById<CheckBox>(R.id.checkbox_11).isChecked) 2 else 0
                val i14 = if (findViewById<CheckBox>(R.id.checkbox_14).isChecked) 2 else 0
                // These arrays turn a spinner's selected position into points: position 2 of
                // spinner1rs gives 6 and position 2 of spinner4rs gives 3, while ageValues equals
                // the position itself.
                val ageValues = intArrayOf(0,1,2,3,4)
                val val_spinner1rs = intArrayOf(0,2,6)
                val val_spinner2rs = intArrayOf(0,1,2)
                val val_spinner4rs = intArrayOf(0,1,3)
                val i0a = ageValues[findViewById<Spinner>(R.id.spinner0rs).selectedItemPosition]
                val spinner1Pts = val_spinner1rs[findViewById<Spinner>(R.id.spinner1rs).selectedItemPosition]
                val spinner2Pts = val_spinner2rs[findViewById<Spinner>(R.id.spinner2rs).selectedItemPosition]
                val i14a = i14
                val spinner4Pts = val_spinner4rs[findViewById<Spinner>(R.id.spinner4rs).selectedItemPosition]
                var str22 = getString(R.string.CMB_string21)
                // The bands are tested in order against the same sum: below 2, 2 to 3, exactly 4,
                // and 5 or more. For example, age position 2 (2 points) plus checkbox_4 (2 points)
                // gives 4 and selects RiskH1.
                var str = when {
                    i0a + i + i1 + i2 + i3 + i4 + i5 + i6 + i7 + i8 + i9 + i10 + i11 +  spinner1Pts + spinner2Pts + i14a + spinner4Pts < 2  -> { getString(R.string.RiskL1)
                    }
                    i0a + i + i1 + i2 + i3 + i4 + i5 + i6 + i7 + i8 + i9 + i10 + i11 + spinner1Pts + spinner2Pts + i14a + spinner4Pts < 4 -> { getString(R.string.RiskM1)
                    }
                    i0a + i + i1 + i2 + i3 + i4 + i5 + i6 + i7 + i8 + i9 + i10 + i11 + spinner1Pts + spinner2Pts + i14a + spinner4Pts < 5 -> { getString(R.string.RiskH1)
                    }
                    else ->{  getString(R.string.RiskVH1)
                    }
                }
                val str3 = "$str22 $str"
                (findViewById<View>(R.id.CMBvalue6) as TextView).text = str3
                // This is the same total used for the label, kept for the tables and the estimate
                // below. With no box ticked and every spinner at position 0 it is 0.
                val comorbidSum = i0a + i + i1 + i2 + i3 + i4 + i5 + i6 + i7 + i8 + i9 + i10 + i11 + spinner1Pts + spinner2Pts + i14a + spinner4Pts
                val outcomesArr = arrayOf("0.4%", "3%", "6%", "11%", "14%", "15%", "24%")
                // Sums 1 to 5 index the table directly, 6 and above share the last entry, and 0
                // falls to the first, so the sum of 4 above shows 14%.
                val outcomesStr = when (comorbidSum ) {
                    5 ->{outcomesArr[5]
                    }
                    4 ->{outcomesArr[4]
                    }
                    3 ->{outcomesArr[3]
                    }
                    2 ->{outcomesArr[2]
                    }
                    1 ->{outcomesArr[1]
                    }
                    in 6..Int.MAX_VALUE ->{outcomesArr[6]
                    }
                    else->{outcomesArr[0] }
                }
                val str5 = getString(R.string.MortalityHosp)
                val mortalityHosp = "$str5 $outcomesStr"
                (findViewById<View>(R.id.CMBvalue4a) as TextView).text = mortalityHosp
                str22 = getString(R.string.CMB_string22)
                // The sum is already an integer, so scaling to 0 decimals only formats it as plain
                // digits.
                str = BigDecimal(comorbidSum).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                val str6 = "$str22 $str"
                (findViewById<View>(R.id.CMBvalue5) as TextView).text = str6
                val outcomesArrR1y = arrayOf("3%", "4%", "6%", "8%", "10%", "13%", "17%","21%","24%","26%","34%","44%")
                // Ranges are tested first, so 12 and above give 44% and 10 or 11 give 34%. Sums 1
                // to 9 index the table directly and 0 gives 3%, so a sum of 4 shows 10%.
                val outcomesStrR1y = when (comorbidSum) {
                    in 12..Int.MAX_VALUE ->{outcomesArrR1y[11]
                    }
                    in 10..11 ->{outcomesArrR1y[10]
                    }
                    9 ->{outcomesArrR1y[9]
                    }
                    8 ->{outcomesArrR1y[8]
                    }
                    7 ->{outcomesArrR1y[7]
                    }
                    6 ->{outcomesArrR1y[6]
                    }
                    5 ->{outcomesArrR1y[5]
                    }
                    4 ->{outcomesArrR1y[4]
                    }
                    3 ->{outcomesArrR1y[3]
                    }
                    2 ->{outcomesArrR1y[2]
                    }
                    1 ->{outcomesArrR1y[1]
                    }
                    else->{ outcomesArrR1y[0] }
                }
                val st5aa = getString(R.string.Mortality1y)
                val mortality1y = "$st5aa $outcomesStrR1y"
                (findViewById<View>(R.id.CMBvalue4) as TextView).text = mortality1y
                // Estimate = 100 - 100 * 0.983^(e^(0.9 * sum)), rounded half up to a whole
                // percent. For sum 0: e^0 = 1, 0.983^1 = 0.983, and 100 - 98.3 = 1.7, shown as 2%.
                // For sum 2: e^1.8 ≈ 6.05, 0.983^6.05 ≈ 0.901, giving about 9.85, shown as 10%.
                val cbxCMB = (( exp( comorbidSum *0.9)  as kotlin.Double ) )
                val durl2CBX = 0.983 as Double
                val cohorl2CBX = 100.0
                val durp2CBX = (durl2CBX.pow(cbxCMB) )
                val cCBXcl = (cohorl2CBX - (durp2CBX * cohorl2CBX))
                val str10 = BigDecimal(cCBXcl).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                val str23a = getString(R.string.CMB_string23)
                val str4a = "$str10%"
                val str5a = "$str23a $str4a"
                (findViewById<View>(R.id.CMBvalue7) as TextView).text = str5a
                // The five result lines are joined with newlines in a fixed order (label,
                // hospital, one-year, estimate, score), and this text is what gets saved and
                // optionally copied.
                val strn = "$str3\n$mortalityHosp\n$mortality1y\n$str5a\n$str6"
                MainActivity.saveResult(strn, applicationContext)
                val appState  = AppState.instance
                // copy the result to the clipboard when the setting is "1"
                if (appState.clipboardFlag == "1") {
                    // The app name serves only as the clip label, and the clip content is the
                    // plain text strn.
                    val ss = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(ss, strn)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}
