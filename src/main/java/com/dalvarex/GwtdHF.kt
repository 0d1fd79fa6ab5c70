/*
 * Runs a points-based risk calculator screen. onCreate fills five spinners from string-array
 * resources, and the compute button's onClick turns each selected position into points through a
 * fixed table. Two checkboxes add further points, and the total picks a risk class and an
 * in-hospital mortality band. The result goes to three TextViews, is passed to
 * MainActivity.saveResult as one three-line string, and is copied to the clipboard when AppState's
 * clipboard flag is "1". The spinner listeners do nothing, so the score is worked out only on a
 * button press.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

/**
 * Handles both buttons itself, telling them apart by view id in onClick.
 */
class GwtdHF : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.hf2_label)
        setContentView(R.layout.gwtd_hf)
        findViewById<View>(R.id.GWTD_button).setOnClickListener(this)
        findViewById<View>(R.id.GWTD1_button).setOnClickListener(this)

        // The same spinner and adapter variables are reused for all five spinners, and each
        // spinner gets a fresh adapter and its own listener.
        var spinner = findViewById<Spinner>(R.id.spinnergwtd1)
        var adapter = ArrayAdapter.createFromResource(this, R.array.listArrayGWTD1, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        // The listener ignores selections, and onClick reads selectedItemPosition directly.
        spinner.onItemSelectedListener = GwtdSpinner1Listener()

        spinner = findViewById(R.id.spinnergwtd2)
        adapter = ArrayAdapter.createFromResource(this, R.array.listArrayGWTD2, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener =  GwtdSpinner2Listener()

        spinner = findViewById(R.id.spinnergwtd3)
        adapter = ArrayAdapter.createFromResource(this, R.array.listArrayGWTD3, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener =  GwtdSpinner3Listener()

        spinner = findViewById(R.id.spinnergwtd4)
        // The units flag only chooses which label array spinner four shows. Both arrays are
        // indexed by the same td4 table in onClick, so each must have no more than 16 items.
        val resArray = if (AppState.instance.unitsFlag == "1") R.array.listArrayGWTD4mg else R.array.listArrayGWTD4
        adapter = ArrayAdapter.createFromResource(this, resArray, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener =  GwtdSpinner4Listener()

        spinner = findViewById(R.id.spinnergwtd5)
        adapter = ArrayAdapter.createFromResource(this, R.array.listArrayGWTD5, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener =  GwtdSpinner5Listener()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.GWTD_button -> {

                val sp1: Spinner = findViewById(R.id.spinnergwtd1)
                val sp2: Spinner = findViewById(R.id.spinnergwtd2)
                val sp3: Spinner = findViewById(R.id.spinnergwtd3)
                val sp4: Spinner = findViewById(R.id.spinnergwtd4)
                val sp5: Spinner = findViewById(R.id.spinnergwtd5)

                // Each table maps a spinner position to points, and its length has to cover every
                // item of the matching string array, or indexing throws
                // ArrayIndexOutOfBoundsException. The sizes are 11, 16, 7, 16 and 10.
                val td1 = intArrayOf(0,3,6,8,11,14,17,19,22,25,28)
                val td2 = intArrayOf(28,26,24,23,21,19,17,15,13,11,9,8,6,4,2,0)
                val td3 = intArrayOf(0,1,3,4,5,6,8)
                val td4 = intArrayOf(0,2,4,6,8,9,11,13,15,17,19,21,23,25,27,28)
                val td5 = intArrayOf(4,3,3,3,2,2,2,1,1,0)


                val td1p = td1[sp1.selectedItemPosition]
                val td2p = td2[sp2.selectedItemPosition]
                val td3p = td3[sp3.selectedItemPosition]
                val td4p = td4[sp4.selectedItemPosition]
                val td5p = td5[sp5.selectedItemPosition]

                val cb6: CheckBox = findViewById(R.id.checkbox_dwtd1)
                // The first checkbox scores inverted: checked gives 0 points and unchecked gives
                // 3.
                val cb6p = if (cb6.isChecked) 0 else 3
                val cb7: CheckBox = findViewById(R.id.checkbox_dwtd2)
                // The second checkbox adds 2 points only when checked.
                val cb7p = if (cb7.isChecked) 2 else 0

                var   sum          : Int     = 0
                var   strRiskMort  : String  = ""
                var   strRisk      : String  = ""
                val   arrayMortG   = arrayOf ("<1%", "1–5%", "5–10%", "10–15%", "15–20%", "20–30%", "30–40%", "40–50%", ">50%")

                // Map the total score to a risk class and an in-hospital mortality range
                sum=td1p+td2p+td3p+td4p+td5p+cb6p+cb7p
                // Each bound is exclusive and is tested only after the lower ones fail. For
                // example, a sum of 51 skips the first two branches and lands in RiskM with
                // "5–10%", while 79 or more falls to the last branch and gets ">50%". The highest
                // possible sum is 28+28+8+28+4+3+2 = 101.
                if      (sum < 34) { strRisk = getString(R.string.RiskL)
                    strRiskMort = arrayMortG[0]}
                else if (sum < 51) { strRisk = getString(R.string.RiskL)
                    strRiskMort = arrayMortG[1]}
                else if (sum < 58) { strRisk = getString(R.string.RiskM)
                    strRiskMort = arrayMortG[2]}
                else if (sum < 62) { strRisk = getString(R.string.RiskM)
                    strRiskMort = arrayMortG[3]}
                else if (sum < 66) { strRisk = getString(R.string.RiskM)
                    strRiskMort = arrayMortG[4]}
                else if (sum < 71) { strRisk = getString(R.string.RiskH)
                    strRiskMort = arrayMortG[5]}
                else if (sum < 75) { strRisk = getString(R.string.RiskH)
                    strRiskMort = arrayMortG[6]}
                else if (sum < 79) { strRisk = getString(R.string.RiskH)
                    strRiskMort = arrayMortG[7]}
                else               { strRisk = getString(R.string.RiskH)
                    strRiskMort = arrayMortG[8]}
                val strOut = getString(R.string.Risk)+" "+strRisk
                var strOut1 = getString(R.string.MortalityHosp)+" "+strRiskMort
                val sumStr = sum.toString()
                val strOut2 = getString(R.string.GWTD_string8)+" "+sumStr
                // The three result lines fill the TextViews with ids value6, value8 and value7, in
                // that order.
                val textStr6 = findViewById<TextView>(R.id.GWTDvalue6)
                textStr6.text = strOut
                val textStr8 = findViewById<TextView>(R.id.GWTDvalue8)
                textStr8.text = strOut1
                val textValueStr7 = findViewById<TextView>(R.id.GWTDvalue7)
                textValueStr7.text = strOut2
                // strOut1 is reused for the combined text only after it has been shown in
                // textStr8, so moving this line earlier would put all three lines into that one
                // view.
                strOut1 = "$strOut\n$strOut1\n$strOut2"
                val context = applicationContext
                MainActivity.saveResult(strOut1, context)
                // The flag is compared as the string "1", and the clip is labelled with the app
                // name.
                if (AppState.instance.clipboardFlag == "1")
                {
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(label, strOut1))
                }
            }
            R.id.GWTD1_button -> {
                // The title and text for Advice go through its shared fields instead of Intent
                // extras, so they are assigned before startActivity.
                Advice.adviceTitle = resources.getString(R.string.hf2_label)
                Advice.adviceText = resources.getString(R.string.GWTD_advice)
                startActivity(Intent(this@GwtdHF, Advice::class.java))
            }
        }
    }
}
