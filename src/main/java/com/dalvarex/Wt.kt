/*
 * Shows a screen where three checkboxes, a two-button radio group and two spinners lead to one
 * text result. onCreate fills the spinners and wires the buttons and radio group. Switching the
 * radio swaps both spinners' lists and resets the result, and onCheckboxClicked locks the spinners
 * and radios while any checkbox is ticked. The calculate button picks one of two result strings,
 * shows it, saves it and may copy it to the clipboard, while the other button opens Advice.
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
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

class Wt : Activity(), View.OnClickListener {

	/**
	 * Reads all three checkboxes rather than the clicked view, so the outcome is the same
	 * whichever box fired it; inputs stay enabled only when none is ticked, e.g. ticking
	 * checkbox_wt1 disables both spinners and both radios.
	 */
	@Suppress("UNUSED_PARAMETER")
	fun onCheckboxClicked(view: View) {
		val radio0 = findViewById<RadioButton>(R.id.wtradio0)
		val radio1 = findViewById<RadioButton>(R.id.wtradio1)
		val spinnerwt1: Spinner = findViewById(R.id.spinnerwt1)
		val spinnerwt2: Spinner = findViewById(R.id.spinnerwt2)
		val checkbox0 = findViewById<CheckBox>(R.id.checkbox_wt0)
		val checkbox1 = findViewById<CheckBox>(R.id.checkbox_wt1)
		val checkbox2 = findViewById<CheckBox>(R.id.checkbox_wt2)
		val state = !checkbox0.isChecked && !checkbox1.isChecked && !checkbox2.isChecked

		spinnerwt1.isEnabled = state
		spinnerwt2.isEnabled = state
		radio0.isEnabled = state
		radio1.isEnabled = state
	}

	override fun onClick(v: View) {
		when (v.id) {
			R.id.wt_button -> {
				val checkbox0 = findViewById<CheckBox>(R.id.checkbox_wt0)
				val checkbox1 = findViewById<CheckBox>(R.id.checkbox_wt1)
				val checkbox2 = findViewById<CheckBox>(R.id.checkbox_wt2)
				val spinnerwt1: Spinner = findViewById(R.id.spinnerwt1)
				val spinnerwt2: Spinner = findViewById(R.id.spinnerwt2)
				val spinnerwt1pos = spinnerwt1.selectedItemPosition
				val spinnerwt2pos = spinnerwt2.selectedItemPosition
				val wt6: Int
				val radio0 = findViewById<RadioButton>(R.id.wtradio0)
				wt6 =
					if (!checkbox0.isChecked && !checkbox1.isChecked && !checkbox2.isChecked) {
						if (radio0.isChecked) {
							// With wtradio0 checked, a first position of 2 or more or a second of
							// 3 or more gives WT_string5c, e.g. positions 1 and 3 give 5c, while 1
							// and 2 give 5b.
							if ((spinnerwt1pos >= 2) or (spinnerwt2pos >= 3))
								R.string.WT_string5c
							else
								R.string.WT_string5b
						}
						else {
							// The other radio loads different arrays, so the cut-offs differ:
							// first spinner at 3 or more, or any second-spinner item past the
							// first, gives 5c.
							if ((spinnerwt1pos >= 3) or (spinnerwt2pos >= 1))
								R.string.WT_string5c
							else
								R.string.WT_string5b
						}
					}
					else
						R.string.WT_string5b
				// The string is resolved once and reused for display, the saved result and the
				// clipboard, so all three match.
				val saveResultStr = getString(wt6)
				val wt6v = findViewById<TextView>(R.id.WTvalue6)
				wt6v.text = saveResultStr
				val context = applicationContext
				MainActivity.saveResult(saveResultStr, context)
				// Copying happens only when the shared flag is exactly the string "1".
				if (AppState.instance.clipboardFlag == "1") {
					val clipLabel = resources.getString(R.string.app_name)
					val textCopy = saveResultStr
					val clipBoard = getSystemService(
						CLIPBOARD_SERVICE
					) as ClipboardManager
					val clipBoardClip = ClipData.newPlainText(clipLabel, textCopy)
					clipBoard.setPrimaryClip(clipBoardClip)
				}
			}

			R.id.wt1_button -> {
				// Title and text go through Advice's fields, not intent extras, so they are
				// assigned before the activity starts.
				Advice.adviceTitle = resources.getString(R.string.label13e)
				Advice.adviceText = resources.getString(R.string.advice_Wt)
				val intent = Intent(this, Advice::class.java)
				startActivity(intent)
			}
		}
	}

	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setTitle(resources.getString(R.string.label13e))
		setContentView(R.layout.wt)
		// first spinner
		val spinnerwt1: Spinner = findViewById(R.id.spinnerwt1)
		// Declared var because the radio group listener replaces these adapters; the starting
		// lists are the same ones its wtradio0 branch loads.
		var dataAdapterWt1: ArrayAdapter<*> = ArrayAdapter.createFromResource(
			this, R.array.listArrayWTv1r, android.R.layout.simple_spinner_item
		)
		dataAdapterWt1.setDropDownViewResource(R.layout.custom_spinner)
		spinnerwt1.adapter = dataAdapterWt1
		spinnerwt1.onItemSelectedListener = WtFirstSpinnerListener()
		// second spinner
		val spinnerwt2: Spinner = findViewById(R.id.spinnerwt2)
		var dataAdapterWt2: ArrayAdapter<*> = ArrayAdapter.createFromResource(
			this, R.array.listArrayWTv6r, android.R.layout.simple_spinner_item
		)
		dataAdapterWt2.setDropDownViewResource(R.layout.custom_spinner)
		spinnerwt2.adapter = dataAdapterWt2
		spinnerwt2.onItemSelectedListener = WtSecondSpinnerListener()
		val button = findViewById<View>(R.id.wt_button)
		button.setOnClickListener(this)
		val button2 = findViewById<View>(R.id.wt1_button)
		button2.setOnClickListener(this)
		val rg = findViewById<RadioGroup>(R.id.radioGroup1wt)
		// Any radio change resets the result to WT_string5a, so a value from the other radio is
		// not left showing; replacing an adapter also returns each spinner to its first item.
		rg.setOnCheckedChangeListener { _, _ ->
			val wt6 = findViewById<TextView>(R.id.WTvalue6)
			wt6.text = getString(R.string.WT_string5a)
			val radio0 = findViewById<RadioButton>(R.id.wtradio0)
			val wtValue1 = findViewById<TextView>(R.id.WTvalue1)
			if (radio0.isChecked) {
				wtValue1.text = getString(R.string.WT_string4v1a)
				// first spinner
				dataAdapterWt1 = ArrayAdapter.createFromResource(
					this@Wt, R.array.listArrayWTv1r, android.R.layout.simple_spinner_item
				)
				dataAdapterWt1.setDropDownViewResource(R.layout.custom_spinner)
				spinnerwt1.adapter = dataAdapterWt1
				// second spinner
				dataAdapterWt2 = ArrayAdapter.createFromResource(
					this@Wt, R.array.listArrayWTv6r, android.R.layout.simple_spinner_item
				)
				dataAdapterWt2.setDropDownViewResource(R.layout.custom_spinner)
				spinnerwt2.adapter = dataAdapterWt2
			} else {
				wtValue1.text = getString(R.string.WT_string4v1)
				// first spinner
				dataAdapterWt1 = ArrayAdapter.createFromResource(
					this@Wt, R.array.listArrayWTv12l,
					android.R.layout.simple_spinner_item
				)
				dataAdapterWt1.setDropDownViewResource(R.layout.custom_spinner)
				spinnerwt1.adapter = dataAdapterWt1
				// second spinner
				dataAdapterWt2 = ArrayAdapter.createFromResource(
					this@Wt, R.array.listArrayWTv6l, android.R.layout.simple_spinner_item
				)
				dataAdapterWt2.setDropDownViewResource(R.layout.custom_spinner)
				spinnerwt2.adapter = dataAdapterWt2
			}
		}
	}
}
