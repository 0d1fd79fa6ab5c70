/*
 * Shows a form with one spinner and seven check boxes. On a button press it turns their state into
 * a whole-number score, looks up three percentage strings and a risk label for that score, and
 * writes five result lines to text views. The same lines, joined by newlines, are passed to
 * MainActivity.saveResult and, when AppState.instance.clipboardFlag is "1", copied to the
 * clipboard. A second button hands a title and advice text to Advice through its members and opens
 * it. Each press rereads the widgets, and nothing is kept between clicks.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

class Acs2 : Activity(), View.OnClickListener {
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
        val titleAcs2 = resources.getString(R.string.timi_label)
		title = titleAcs2
        setContentView(R.layout.acs2)
        // The spinner's position later indexes a three-entry start table in onClick, so
        // R.array.listArrayACS2 must hold no more than three items.
        val spinnerAcs = findViewById<Spinner>(R.id.spinner1acs2) as Spinner
		val adapterAcs = ArrayAdapter.createFromResource(this,
			R.array.listArrayACS2, 
			android.R.layout.simple_spinner_item)
		adapterAcs.setDropDownViewResource(R.layout.custom_spinner)
	 	spinnerAcs.setAdapter(adapterAcs)
	 	// ACSSpinnerListener does nothing on selection, so the position is only read when
	 	// ACS2_button is clicked.
	 	spinnerAcs.onItemSelectedListener = ACSSpinnerListener()
	 	findViewById<View>(R.id.ACS2_button).setOnClickListener(this)
		findViewById<View>(R.id.ACS21_button).setOnClickListener(this)
    }
    
	override fun onClick(v: View) {
		when (v.id) {
			R.id.ACS2_button -> {
				val ACSage = findViewById<Spinner>(R.id.spinner1acs2)
				// Starting points for the selected spinner position
				val ACSbegin = intArrayOf(0, 2, 3)[ACSage.selectedItemPosition]
				val cbAcs1 = findViewById<CheckBox>(R.id.checkbox_1)
				val cbAcs2 = findViewById<CheckBox>(R.id.checkbox_2)
				val cbAcs3 = findViewById<CheckBox>(R.id.checkbox_3)
				val cbAcs4 = findViewById<CheckBox>(R.id.checkbox_4)
				val cbAcs5 = findViewById<CheckBox>(R.id.checkbox_5)
				val cbAcs6 = findViewById<CheckBox>(R.id.checkbox_6)
				val cbAcs7 = findViewById<CheckBox>(R.id.checkbox_7)
				// Checked boxes add 3, 2, 2, 1, 1, 1 and 1 points, 11 in all, so with a start of
				// at most 3 the score spans 0 to 14.
				val ACSS1 = if (cbAcs1.isChecked) 3 else 0
				val ACSS2 = if (cbAcs2.isChecked) 2 else 0
				val ACSS3 = if (cbAcs3.isChecked) 2 else 0
				val ACSS4 = if (cbAcs4.isChecked) 1 else 0
				val ACSS5 = if (cbAcs5.isChecked) 1 else 0
				val ACSS6 = if (cbAcs6.isChecked) 1 else 0
				val ACSS7 = if (cbAcs7.isChecked) 1 else 0
				val ACSScore = ACSbegin + ACSS1 + ACSS2 + ACSS3 + ACSS4 + ACSS5 + ACSS6 + ACSS7
				var ACS1 = ""
				var ACS2 = ""
				var ACS3 = ""
				var ACSR = ""
				// Each table has ten entries. Scores 0 to 8 index them directly, and every higher
				// score shares the last entry.
				val ACS1_0 = arrayOf("0.1%", "0.3%", "0.8%", "1%", "3%", "4%", "7%", "8%", "13%", "15%")
				val ACS2_0 = arrayOf("0.8%", "1.6%", "2%", "4%", "7%", "12%", "16%", "23%", "27%", "36%")
				val ACS3_0 = arrayOf("2%", "3%", "4%", "7%", "11%", "18%", "23%", "33%", "39%", "47%")
				// Scores 0 to 4 get RiskL, 5 to 8 RiskM, and 9 upward RiskH. Example: spinner
				// position 1 (start 2) with boxes 1 and 4 checked gives 2 + 3 + 1 = 6, so the
				// lines read 7%, 16% and 23% with RiskM.
				when {
					ACSScore == 0 -> {
						ACS1 = ACS1_0[ACSScore]
						ACS2 = ACS2_0[ACSScore]
						ACS3 = ACS3_0[ACSScore]
						ACSR = getString(R.string.RiskL)
					}
					ACSScore == 1 -> {
						ACS1 = ACS1_0[ACSScore]
						ACS2 = ACS2_0[ACSScore]
						ACS3 = ACS3_0[ACSScore]
						ACSR = getString(R.string.RiskL)
					}
					ACSScore == 2 -> {
						ACS1 = ACS1_0[ACSScore]
						ACS2 = ACS2_0[ACSScore]
						ACS3 = ACS3_0[ACSScore]
						ACSR = getString(R.string.RiskL)
					}
					ACSScore == 3 -> {
						ACS1 = ACS1_0[ACSScore]
						ACS2 = ACS2_0[ACSScore]
						ACS3 = ACS3_0[ACSScore]
						ACSR = getString(R.string.RiskL)
					}
					ACSScore == 4 -> {
						ACS1 = ACS1_0[ACSScore]
						ACS2 = ACS2_0[ACSScore]
						ACS3 = ACS3_0[ACSScore]
						ACSR = getString(R.string.RiskL)
					}
					ACSScore == 5 -> {
						ACS1 = ACS1_0[ACSScore]
						ACS2 = ACS2_0[ACSScore]
						ACS3 = ACS3_0[ACSScore]
						ACSR = getString(R.string.RiskM)
					}
					ACSScore == 6 -> {
						ACS1 = ACS1_0[ACSScore]
						ACS2 = ACS2_0[ACSScore]
						ACS3 = ACS3_0[ACSScore]
						ACSR = getString(R.string.RiskM)
					}
					ACSScore == 7 -> {
						ACS1 = ACS1_0[ACSScore]
						ACS2 = ACS2_0[ACSScore]
						ACS3 = ACS3_0[ACSScore]
						ACSR = getString(R.string.RiskM)
					}
					ACSScore == 8 -> {
						ACS1 = ACS1_0[ACSScore]
						ACS2 = ACS2_0[ACSScore]
						ACS3 = ACS3_0[ACSScore]
						ACSR = getString(R.string.RiskM)
					}
					else -> {
						ACS1 = ACS1_0[9]
						ACS2 = ACS2_0[9]
						ACS3 = ACS3_0[9]
						ACSR = getString(R.string.RiskH)
					}
				}
				val ACSs = getString(R.string.ACS2_string9)
				val ACSs1 = getString(R.string.ACS2_string92)
				val ACss = getString(R.string.ACS2_string10a)
				val ACus = getString(R.string.Mortality1y)
				val acsCo1 = getString(R.string.Risk)
				val ACSrisk = "$acsCo1 $ACSR"
				findViewById<TextView>(R.id.ACS2value6).text = ACSrisk
				val ACSstr = "$ACSs $ACS1"
				findViewById<TextView>(R.id.ACS2value3).text = ACSstr
				val ACSstr1 = "$ACSs1 $ACS2"
				findViewById<TextView>(R.id.ACS2value5).text = ACSstr1
				val ACSstr2 = "$ACus $ACS3"
				findViewById<TextView>(R.id.ACS2value7).text = ACSstr2
				val ACSscr = "$ACss $ACSScore"
				findViewById<TextView>(R.id.ACS2value8).text = ACSscr
				// The raw string keeps its line breaks and any leading spaces, so the continuation
				// lines start at column 0 to keep the saved text unindented.
				val ACSRE = """$ACSrisk
$ACSstr
$ACSstr1
$ACSstr2
$ACSscr"""
				MainActivity.saveResult(ACSRE, applicationContext)
		  		if (AppState.instance.clipboardFlag=="1") {
					val clipTitle = (resources.getString(R.string.app_name))
					val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
	                val clip = ClipData.newPlainText(clipTitle, ACSRE)
			        clipboard.setPrimaryClip(clip)
				}
			}
			// Advice gets its title and text through its adviceTitle and adviceText members, which
			// are set before startActivity rather than carried in the Intent.
			R.id.ACS21_button -> {
				val tt = resources.getString(R.string.timi_label)
				Advice.adviceTitle = tt
				Advice.adviceText = resources.getString(R.string.advice_ACS2)
				startActivity(Intent(this, com.dalvarex.Advice::class.java))
			}
		}
	}
}
