/*
 * Adds up a score from three spinners and four checkboxes and turns it into a risk label and one
 * percentage. A radio group decides both which array spinner3 offers and which percentage table is
 * used. Spinner positions index small point arrays, checkboxes add fixed points, and one checkbox
 * adds a point when left unchecked. Results fill three TextViews and are joined into one text for
 * MainActivity.saveResult. When AppState's clipboard flag is "1", that text is also copied to the
 * clipboard. The second button fills Advice's title and text fields and opens it.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

class Diabetes : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val rsr: Resources = getResources()
        title = rsr.getString(R.string.dm_label)
        setContentView(R.layout.diabetes)
        // spinner1 массив для возраста
        var listSpinner : Spinner = findViewById(R.id.spinnerDM1)
        val adapter = ArrayAdapter.createFromResource(this, R.array.listArrayDM1, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        listSpinner.adapter = adapter
        listSpinner.onItemSelectedListener = DmSpinner1Listener()
        // spinner2 массив для стрессс
        var listSpinner2 : Spinner = findViewById(R.id.spinnerDM2)
        val adapter2 = ArrayAdapter.createFromResource(this, R.array.listArrayDM2, android.R.layout.simple_spinner_item)
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        listSpinner2.adapter = adapter2
        listSpinner2.onItemSelectedListener =  DmSpinner2Listener()
        var listSpinner3 : Spinner = findViewById(R.id.spinnerDM3)
        // Starts on listArrayDM3m, the same array the radio listener picks when dm1radio0 is
        // checked.
        var adapter3 = ArrayAdapter.createFromResource(this, R.array.listArrayDM3m, android.R.layout.simple_spinner_item)
        adapter3.setDropDownViewResource(R.layout.custom_spinner)
        listSpinner3.adapter = adapter3
        listSpinner3.onItemSelectedListener = DmSpinner3Listener()
        //Смена массива переключателем
        var drg1 : RadioGroup = findViewById(R.id.radioGroup1dia)
        // Each change builds a fresh adapter and sets it, which puts spinner3 back on its first
        // entry. Its listener stays attached, since only the adapter is replaced.
        drg1.setOnCheckedChangeListener  { _, checkedId ->
            adapter3 = ArrayAdapter.createFromResource(
                this,
                if(R.id.dm1radio0 == checkedId) R.array.listArrayDM3m else R.array.listArrayDM3f,
                android.R.layout.simple_spinner_item
            )
            adapter3.setDropDownViewResource(R.layout.custom_spinner)
            listSpinner3.adapter = adapter3
        }
        val dm_button :View = findViewById(R.id.DM_button)
        dm_button.setOnClickListener(this)
        val dm1_button :View = findViewById(R.id.DM1_button)
        dm1_button.setOnClickListener(this)
    }
    override fun onClick(v: View) {
        when (v.id) {
            R.id.DM_button -> {

                // Point tables by spinner position: list1 gives 0/2/3, list2 gives 0/1/2 and list3
                // gives 0/3/4. Each has three entries, so every bound array, both DM3 variants
                // included, must hold at most three items.
                val list1 = intArrayOf(0,2,3)
                val list2 = intArrayOf(0,1,2)
                val list3 = intArrayOf(0,3,4)

                var risk = 0

                var listSpinner1 : Spinner = findViewById(R.id.spinnerDM1)
                val age1 = list1[listSpinner1.selectedItemPosition]
                risk += age1 //age

                var listSpinner2 : Spinner = findViewById(R.id.spinnerDM2)
                val stress1 = list2[listSpinner2.selectedItemPosition]
                risk += stress1  //stress

                var listSpinner3 : Spinner = findViewById(R.id.spinnerDM3)
                val waistPoints = list3[listSpinner3.selectedItemPosition]
                risk += waistPoints  // waist

                val DM1 : CheckBox = findViewById(R.id.checkbox_dm1)
                val DM2 : CheckBox = findViewById(R.id.checkbox_dm2)
                val DM3 : CheckBox = findViewById(R.id.checkbox_dm3)
                val DM4 : CheckBox = findViewById(R.id.checkbox_dm4)

                // Checkboxes add 2, 5 and 3 points. The fourth works the other way round, adding 1
                // when left unchecked. With the spinners, the total runs from 0 to 20.
                if (DM1.isChecked) risk+=2
                if (DM2.isChecked) risk+=5
                if (DM3.isChecked) risk+=3
                if (DM4.isChecked == false) risk++

                val maleRiskPercents = arrayOf("0.3%", "0.8%","2.6%", "23.1%")
                val femaleRiskPercents = arrayOf("0.1%", "0.4%","2.2%", "14.1%")

                var resRisk : String
                var resS : String

                // The dm1radio0 branch uses maleRiskPercents and has a fifth band above 15 that still
                // shows maleRiskPercents[3] with a different label; the other branch tops out at RiskH.
                if (findViewById<RadioButton>(R.id.dm1radio0).isChecked){
                    // Example: spinner1 at position 2 (3), spinner3 at position 2 (4), checkbox 2
                    // (5) and an unchecked fourth box (1) give 13, which reads RiskH with
                    // maleRiskPercents[3]. Adding checkbox 3 (3) gives 16, which reads RiskVH with
                    // the same percentage.
                    when {
                        (risk < 4) -> {
                            resRisk = getString(R.string.RiskL)
                            resS = maleRiskPercents[0]
                        }
                        (risk in 4..8) -> {
                            resRisk = getString(R.string.RiskL)
                            resS = maleRiskPercents[1]
                        }
                        (risk in 9..12) -> {
                            resRisk = getString(R.string.RiskM)
                            resS = maleRiskPercents[2]
                        }
                        (risk in 13..15) -> {
                            resRisk = getString(R.string.RiskH)
                            resS = maleRiskPercents[3]
                        }
                        else -> {
                            resRisk = getString(R.string.RiskVH)
                            resS = maleRiskPercents[3]
                        }
                    }
                }
                else {
                    // Example: the same total of 16 falls to else here and reads RiskH with
                    // femaleRiskPercents[3].
                    when {
                        (risk < 4) -> {
                            resRisk = getString(R.string.RiskL)
                            resS = femaleRiskPercents[0]
                        }
                        (risk in 4..8) -> {
                            resRisk = getString(R.string.RiskL)
                            resS = femaleRiskPercents[1]
                        }
                        (risk in 9..12) -> {
                            resRisk = getString(R.string.RiskM)
                            resS = femaleRiskPercents[2]
                        }
                        else -> {
                            resRisk = getString(R.string.RiskH)
                            resS = femaleRiskPercents[3]
                        }
                    }
                }

                // Each result line gets its label prefix before display, and the prefixed forms
                // are what get saved.
                resRisk = getString(R.string.Risk) +" "+ resRisk
                val dmvalue6 : TextView =findViewById(R.id.DMvalue6)
                dmvalue6.text = resRisk

                resS = getString(R.string.DM_string8)+" "+resS
                val dmvalue8 : TextView =findViewById(R.id.DMvalue8)
                dmvalue8.text = resS

                var resScore = risk.toString()
                resScore = getString(R.string.DM_string9) + " "+ resScore
                val dmvalue7 : TextView =findViewById(R.id.DMvalue7)
                dmvalue7.text = resScore

                // save result
                resRisk = resRisk+"\n"+resS+"\n"+resScore
                // The saved and copied text is the risk line, the percentage line and the score
                // line, in that order, and each press saves again.
                MainActivity.saveResult(resRisk, applicationContext)

                // Only the exact string "1" enables the copy, and the clip is labelled with the
                // app name.
                if (AppState.instance.clipboardFlag == "1") {
                    val name: String = getResources().getString(R.string.app_name)
                    val clipboard: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText(name, resRisk)
                    clipboard.setPrimaryClip(clip)
                }

            }

            R.id.DM1_button -> {
                var res : Resources = getResources()
                // Title and text are set on Advice's fields before startActivity, since nothing is
                // passed in the Intent.
                Advice.adviceTitle = res.getString(R.string.dm_label)
                Advice.adviceText = res.getString(R.string.DM_string)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)

            }
        }
    }
}
