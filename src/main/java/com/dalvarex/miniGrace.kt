/*
 * Computes an additive score from three checkboxes and three spinners and shows it with a risk
 * band and a percentage range. onCreate loads each spinner's list and preselects positions 3, 1
 * and 3. The calculate button adds fixed checkbox points to table values picked by spinner
 * position, maps the total onto five bands, shows three lines, saves them through MainActivity and
 * may copy them to the clipboard. The second button opens Advice.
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

class miniGrace : Activity(), View.OnClickListener {
	override fun onClick(v: View) {
		when (v.id) {
			R.id.miniGRACE_button -> {
				var subtotal: Int
				// Each ticked box adds fixed points: 39 for checkbox_deathmg, 14 for
				// checkbox_tropmg and 28 for checkbox_stmg, otherwise 0.
				subtotal = if (findViewById<CheckBox>(R.id.checkbox_deathmg).isChecked) 39 else 0
				val trop: Int
				trop = if (findViewById<CheckBox>(R.id.checkbox_tropmg).isChecked) 14 else 0
				val st: Int
				st = if (findViewById<CheckBox>(R.id.checkbox_stmg).isChecked) 28 else 0
				// Tables are indexed directly by spinner position, so each spinner's list must
				// have no more items than its table (8, 7 and 7) or the lookup throws; the blood
				// pressure points fall as the index rises.
				val ageArray = intArrayOf(0, 8, 25, 41, 58, 75, 91, 100)
				val heartRateArray = intArrayOf(0, 3, 9, 15, 24, 38, 46)
				val bloodPressureArray = intArrayOf(58, 53, 43, 34, 24, 10, 0)
				val percentArray = arrayOf("≤1.5%", "1.6–3%", "3.1–6%", "6.1–9%", ">9%")
				val spinner1: Spinner = findViewById(R.id.spinner1mg)
				val spinner2: Spinner = findViewById(R.id.spinner2mg)
				val spinner3: Spinner = findViewById(R.id.spinner3mg)
				val spinner1pos = spinner1.selectedItemPosition
				val spinner2pos = spinner2.selectedItemPosition
				val spinner3pos = spinner3.selectedItemPosition
				// With the default positions 3, 1, 3 and no box ticked: 41 + 3 + 34 = 78.
				subtotal += ageArray[spinner1pos].toInt()
				subtotal += heartRateArray[spinner2pos].toInt()
				subtotal += bloodPressureArray[spinner3pos].toInt()
				var percent: String? = null
				val riskText: String
				// Bands are below 70, 70–87, 88–100, 101–112, then 113 and up, each matched to the
				// same index in percentArray; 78 falls in the second band, and ticking
				// checkbox_tropmg makes it 92, the third.
				if (subtotal + trop + st < 70) {
					percent = percentArray[0]
					riskText = getString(R.string.RiskVL)
				} else if ((subtotal + trop + st >= 70) and (subtotal + trop + st < 88)) {
					percent = percentArray[1]
					riskText = getString(R.string.RiskL)
				} else if ((subtotal + trop + st >= 88) and (subtotal + trop + st < 101)) {
					percent = percentArray[2]
					riskText = getString(R.string.RiskM)
				} else if ((subtotal + trop + st >= 101) and (subtotal + trop + st < 113)) {
					percent = percentArray[3]
					riskText = getString(R.string.RiskH)
				} else {
					percent = percentArray[4]
					riskText = getString(R.string.RiskVH)
				}
				val percentTitleValue =
					getString(R.string.miniGRACE_string13a) + " " + percent
				val miniGRACEValue2 = findViewById<TextView>(R.id.miniGRACEvalue2)
				miniGRACEValue2.text = percentTitleValue
				val riskTitleValue = getString(R.string.Risk) + " " + riskText
				val totalTitleValue =
					getString(R.string.miniGRACE_string7) + " " + (subtotal + trop + st)
				val miniGRACEValue4 = findViewById<TextView>(R.id.miniGRACEvalue4)
				miniGRACEValue4.text = riskTitleValue
				findViewById<TextView>(R.id.miniGRACEvalue3).text =
					totalTitleValue
				// These three labelled lines, in this order, are the text that is saved and
				// possibly copied.
				val resultText = riskTitleValue + "\n" + percentTitleValue + "\n" + totalTitleValue
				val context = applicationContext
				MainActivity.saveResult(resultText, context)
				if (AppState.instance.clipboardFlag == "1") {
					val text = resultText
					val clipboard: ClipboardManager
					val clip: ClipData
					val label = resources.getString(R.string.app_name)
					clipboard =
						getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
					clip = ClipData.newPlainText(label, text)
					clipboard.setPrimaryClip(clip)
				}
			}

			R.id.miniGRACE1_button -> {
				Advice.adviceTitle = resources.getString(R.string.minigrace1_label)
				Advice.adviceText = resources.getString(R.string.advice_miniGRACE)
				val intent = Intent(this, Advice::class.java)
				startActivity(intent)
			}
		}
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		title = resources.getString(R.string.minigrace1_label)
		setContentView(R.layout.minigrace)
		// first spinner
		val spinner1: Spinner = findViewById(R.id.spinner1mg)
		// One var adapter is reused, but each spinner keeps the adapter it was given, so
		// reassigning the variable leaves earlier spinners unchanged.
		var dataAdapter: ArrayAdapter<*> = ArrayAdapter.createFromResource(
			this, R.array.listArrayGrace, android.R.layout.simple_spinner_item
		)
		dataAdapter.setDropDownViewResource(R.layout.custom_spinner)
		spinner1.adapter = dataAdapter
		spinner1.onItemSelectedListener = MiniGraceFirstSpinnerListener()
		// second spinner
		val spinner2: Spinner = findViewById(R.id.spinner2mg)
		dataAdapter = ArrayAdapter.createFromResource(
			this, R.array.listArrayGraceHR, android.R.layout.simple_spinner_item
		)
		dataAdapter.setDropDownViewResource(R.layout.custom_spinner)
		spinner2.adapter = dataAdapter
		spinner2.onItemSelectedListener = MiniGraceSecondSpinnerListener()
		// third spinner
		val spinner3: Spinner = findViewById(R.id.spinner3mg)
		dataAdapter = ArrayAdapter.createFromResource(
			this, R.array.listArrayGraceBP, android.R.layout.simple_spinner_item
		)
		dataAdapter.setDropDownViewResource(R.layout.custom_spinner)
		spinner3.adapter = dataAdapter
		spinner3.onItemSelectedListener = MiniGraceThirdSpinnerListener()
		// Defaults are set after the adapters are attached, since a selection applies to the
		// spinner's current items; these positions give the 78-point example.
		spinner1.setSelection(3)
		spinner2.setSelection(1)
		spinner3.setSelection(3)
		val button = findViewById<View>(R.id.miniGRACE_button)
		button.setOnClickListener(this)
		val button2 = findViewById<View>(R.id.miniGRACE1_button)
		button2.setOnClickListener(this)
	}
}
