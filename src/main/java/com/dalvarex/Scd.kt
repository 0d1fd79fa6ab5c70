package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.OnClickListener
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import kotlin.math.exp
import com.dalvarex.AppState

class Scd : Activity(), OnClickListener {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		setTitle(resources.getString(R.string.scd_label))
		setContentView(R.layout.scd)
		findViewById<View>(R.id.SCD_button).setOnClickListener(this)
		findViewById<View>(R.id.SCD1_button).setOnClickListener(this)
		val tvU:TextView = findViewById(R.id.SCDvalue2)
		val tvUA:TextView = findViewById(R.id.SCDinterval2)
		var scd_unit:String = getString(R.string.SCD_string1)
		val unitsFlag = AppState.instance.unitsFlag
		// The units flag "1" selects mg/dl units and a default of 200; anything else, including
		// null, selects mmol/l and 5.0.
		if (unitsFlag != null && unitsFlag == "1") {
			scd_unit = scd_unit + ", " + getString(R.string.mg_dl)
			tvUA.text = "200"
		} else {
			scd_unit = scd_unit + ", " + getString(R.string.mmol_l)
			tvUA.text = "5.0"
		}
		tvU.text = scd_unit
	}

	override fun onClick(v: View) {
		var cholToMgDl = 38.67
		when (v.id) {
			R.id.SCD1_button -> {
				Advice.adviceTitle = resources.getString(R.string.scd_label)
				Advice.adviceText = resources.getString(R.string.SCD_advice)
				startActivity(Intent(this@Scd, Advice::class.java))
			}
			R.id.SCD_button -> {
				val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
				toast.setGravity(Gravity.CENTER, 0, 0)
				var sbp = 0.0
				var riskPercent = 0.0
				var survival = 0.0
				val sbpField:EditText = findViewById(R.id.SCDinterval1)
				try {
					sbp = sbpField.text.toString().toDouble()
				} catch (e: NumberFormatException) {
					toast.show()
					return
				}
				if (sbp == 0.0) {
					toast.show()
					return
				}
				var hdl = 0.0
				val field1d:EditText = findViewById(R.id.SCDinterval1d)
				try {
					hdl = field1d.text.toString().toDouble()
				} catch (e: NumberFormatException) {
					toast.show()
					return
				}
				if (hdl == 0.0) {
					toast.show()
					return
				}
				var ageYears = 0.0
				val ageField:EditText = findViewById(R.id.SCDinterval)
				try {
					ageYears = ageField.text.toString().toDouble()
				} catch (e: NumberFormatException) {
					toast.show()
					return
				}
				if (ageYears == 0.0) {
					toast.show()
					return
				}
				val ysf:EditText = findViewById(R.id.SCDinterval2)
				var totalChol = 0.0
				try {
					totalChol = ysf.text.toString().toDouble()
				} catch (e: NumberFormatException) {
					toast.show()
					return
				}
				// value entered in mg/dl is used as is, otherwise converted from mmol/l
				val totalCholMgDl: Double
				// A zero value is rejected like the other fields; only a nonzero value is scaled.
				if (totalChol != 0.0) {
					val unitsFlag = AppState.instance.unitsFlag
					if (unitsFlag != null && unitsFlag == "1") {
						// cholToMgDl starts at 38.67 on each click, so the mmol/l factor applies unless
						// the units flag is "1", which keeps mg/dl entries unscaled.
						cholToMgDl = 1.0
					}
					totalCholMgDl = (totalChol * cholToMgDl)
				} else {
					toast.show()
					return
				}
				val bmiField:EditText = findViewById(R.id.SCDinterval4)
				var bmi = 0.0
				try {
					bmi = bmiField.text.toString().toDouble()
				} catch (e: NumberFormatException) {
					toast.show()
					return
				}
				if (bmi != 0.0) {
					var sexValue = 0.0
					var hpDrug = 0.0
					var lipidDrug = 0.0
					var smoke = 0.0
					var dm = 0.0
					val sex:RadioButton = findViewById(R.id.smradio0)
					// The checked smradio0 gives 0 and anything else gives 1, so the second option
					// subtracts 1.262 from the sum.
					if (sex.isChecked()) {
						sexValue = 0.0
					} else {
						sexValue = 1.0
					}
					val box1:CheckBox = findViewById(R.id.checkbox_hpdrug)
					val box2:CheckBox = findViewById(R.id.checkbox_lipiddrug)
					val box3:CheckBox = findViewById(R.id.checkbox_smoke)
					val box4:CheckBox = findViewById(R.id.checkbox_dm)
					hpDrug = if (box1.isChecked()) {
						1.0
					} else {
						0.0
					}
					lipidDrug = if (box2.isChecked()) {
						1.0
					} else {
						0.0
					}
					if (box3.isChecked()) {
						smoke = 1.0
					} else {
						smoke = 0.0
					}
					if (box4.isChecked()) {
						dm = 1.0
					} else {
						dm = 0.0
					}

					// Result is 0.99538 raised to exp of the weighted sum, so a larger sum gives a
					// smaller base power and a higher estimate. With a sum of 0, exp gives 1 and
					// survival is 0.99538, so riskPercent comes out near 0.46.
					survival = Math.pow(0.99538, exp(ageYears * 0.067 - sexValue * 1.262 + totalCholMgDl * 0.008 + lipidDrug * 0.444 + hpDrug * 0.307 + sbp * 0.025 - hdl * 0.024 + smoke * 0.617 + dm * 0.787 + bmi * 0.074 - 8.19637))
					// Turns the fraction into a percentage; riskPercent stays 0.0 when this branch is
					// skipped, but every skip path returns first.
					riskPercent = (1 - survival) * 100
				} else {
					toast.show()
					return
				}

				var riskText:String
				// Thresholds at 10 and 20 percent; exactly 10 or 20 falls into the middle band.
				riskText = if (riskPercent < 10)
					getString(R.string.RiskL)
				else if (riskPercent > 20)
					getString(R.string.RiskH)
				else
					getString(R.string.RiskM)

				riskText = getString(R.string.Risk) + " " + riskText
				var estQ = getString(R.string.SCD_string10)
				// HALF_UP to one decimal, e.g. 12.345 shows as "12.3" and 12.35 as "12.4".
				val riskRounded = BigDecimal(riskPercent).setScale(1, BigDecimal.ROUND_HALF_UP)
				estQ = estQ + " " + riskRounded.toString() + "%"
				val TextView2:TextView = findViewById(R.id.SCDvalue6)
				TextView2.setText(riskText)

				val TextView3:TextView = findViewById(R.id.SCDvalue7)
				TextView3.setText(estQ)

				var resultText01 = resources.getString(R.string.label0g)
				resultText01 = resultText01 + "\n" + riskText + "\n" + estQ + "\n"

				var applicationContext : android.content.Context
				applicationContext  = getApplicationContext()
				MainActivity.Companion.saveResult(resultText01, applicationContext)
				val clipboardFlag:String? = AppState.instance.clipboardFlag
				// The result is copied to the clipboard only when the clipboard setting is exactly "1".
				if (clipboardFlag != null && clipboardFlag == "1") {
					var label:String = resources.getString(R.string.app_name)
					val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
					val clip = ClipData.newPlainText(label, resultText01)
					clipboard.setPrimaryClip(clip)
				}
			}
		}
	}
}
