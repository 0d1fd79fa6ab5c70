/*
 * Computes a point score from checkboxes under one of two modes chosen by a spinner, shows the
 * matching risk level and percentages, and saves the summary text. onCreate sets up the layout for
 * mode 0. After that, the spinner listener swaps which checkboxes and result rows are visible
 * whenever the mode changes, and resets the result rows to bare labels. onClick looks up the same
 * views again by id and sums the checked boxes that belong to the current mode. It then picks a
 * band, writes the result rows, passes the combined text to MainActivity.saveResult and may copy
 * it to the clipboard. A second button stores a title and text in Advice and starts that activity.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

/**
 * The activity is its own click listener, so both buttons share one onClick that dispatches on the
 * view id.
 */
class Surgery1 : Activity(), View.OnClickListener {
  
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		title = resources.getString(R.string.rcri_label)
		setContentView(R.layout.surgery1)
        val cb5 = findViewById<CheckBox>(R.id.checkbox_5)
        val cb6 = findViewById<CheckBox>(R.id.checkbox_6)
        val cb7 = findViewById<CheckBox>(R.id.checkbox_7)
        val value2 = findViewById<TextView>(R.id.SURGERYvalue2)
        // These settings match what the spinner listener applies for position 0, so the screen
        // opens in the mode 0 layout.
        cb5.setVisibility(View.GONE)
        cb6.setVisibility(View.GONE)
        cb7.setVisibility(View.VISIBLE)
        value2.setVisibility(View.GONE)
        // The label of checkbox 6 switches on unitsFlag being "1"; only the text differs, the
        // box still adds one point when checked.
        cb6.text = if (AppState.instance.unitsFlag == "1")
            getString(R.string.SURG_string6mg) else getString(R.string.SURG_string6)
        val spinnerrcri = findViewById<Spinner>(R.id.spinnerrcri)
		// The entries come from listArraySURG, but this class only ever tests whether the position
		// is 0, so every other entry behaves the same.
		val adapter = ArrayAdapter.createFromResource(
                this, R.array.listArraySURG, android.R.layout.simple_spinner_item)
		adapter.setDropDownViewResource(R.layout.custom_spinner)
		spinnerrcri.adapter = adapter
			spinnerrcri.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
				override fun onItemSelected(parent: AdapterView<*>?, view: View?,
										position: Int, id: Long) {
                    // These rows are looked up on each selection, while cb5 to cb7 and value2 are
                    // the ones captured in onCreate.
                    val value0 = findViewById<TextView>(R.id.SURGERYvalue0)
                    val value1 = findViewById<TextView>(R.id.SURGERYvalue1)
                    val value3 = findViewById<TextView>(R.id.SURGERYvalue3)
                    val value4 = findViewById<TextView>(R.id.SURGERYvalue4)
                    // Mode 0 shows box 7 and hides boxes 5 and 6 and the value2 and value3 rows;
                    // any other position does the opposite. Hiding a box keeps its checked state,
                    // so a box ticked in one mode stays ticked but is left out of the other mode's
                    // sum.
                    if (position == 0) {
                        cb5.setVisibility(View.GONE)
                        cb6.setVisibility(View.GONE)
                        cb7.setVisibility(View.VISIBLE)
                        value2.setVisibility(View.GONE)
                        value3.setVisibility(View.GONE)
                    }
					else {
                        cb5.setVisibility(View.VISIBLE)
                        cb6.setVisibility(View.VISIBLE)
                        cb7.setVisibility(View.GONE)
                        value2.setVisibility(View.VISIBLE)
                        value3.setVisibility(View.VISIBLE)
                    }
                    // Resetting all five rows to plain labels on every selection clears the
                    // numbers of an earlier calculation, which may belong to the other mode.
                    value0.text = resources.getString(R.string.Risk)
                    value1.text = resources.getString(R.string.SURG_string7a)
                    value2.text = resources.getString(R.string.SURG_string12a)
                    value3.text = resources.getString(R.string.SURG_string8a)
                    value4.text = resources.getString(R.string.SURG_string13)
                }
				// Nothing is done here; the views keep their current state.
				override fun onNothingSelected(parent: AdapterView<*>?) {
				}
		})
		// Listeners for buttons
		findViewById<View>(R.id.surgery_button).setOnClickListener(this)
        findViewById<View>(R.id.surgery1_button).setOnClickListener(this)
	}

	/**
	 * Handles the two buttons registered in onCreate; any other id matches no branch and does
	 * nothing.
	 */
	override fun onClick(v: View) {

		// Calculate interpretation button
		when (v.id) {

            //Результат РКРИ
            R.id.surgery_button-> {

                // Every view is fetched again on each click, so the result reflects the checkbox
                // and spinner state at that moment.
                val riskcheck1Esc = findViewById<CheckBox>(R.id.checkbox_1)
                val riskcheck2Esc = findViewById<CheckBox>(R.id.checkbox_2)
                val riskcheck3Esc = findViewById<CheckBox>(R.id.checkbox_3)
                val riskcheck4Esc = findViewById<CheckBox>(R.id.checkbox_4)
                val riskcheck5Esc = findViewById<CheckBox>(R.id.checkbox_5)
                val riskcheck6Esc = findViewById<CheckBox>(R.id.checkbox_6)
                val riskcheck7Esc = findViewById<CheckBox>(R.id.checkbox_7)
                val spinnerrcri = findViewById<Spinner>(R.id.spinnerrcri)
                val value0 = findViewById<TextView>(R.id.SURGERYvalue0)
                val value1 = findViewById<TextView>(R.id.SURGERYvalue1)
                val value2 = findViewById<TextView>(R.id.SURGERYvalue2)
                val value3 = findViewById<TextView>(R.id.SURGERYvalue3)
                val value4 = findViewById<TextView>(R.id.SURGERYvalue4)
                var riskcheck1Escint = 0
                var riskcheck2Escint = 0
                var riskcheck3Escint = 0
                var riskcheck4Escint = 0
                var riskcheck6Escint = 0
                var riskcheck5Escint = 0
                var riskcheck7Escint = 0
               // s has no initial value; each branch of both when blocks assigns it, which is what
               // allows it to be read after them.
               var s: String
               // Each checked box counts exactly one point; there are no weights.
               if (riskcheck1Esc.isChecked) riskcheck1Escint = 1
               if (riskcheck2Esc.isChecked) riskcheck2Escint = 1
               if (riskcheck3Esc.isChecked) riskcheck3Escint = 1
               if (riskcheck4Esc.isChecked) riskcheck4Escint = 1
               if (riskcheck5Esc.isChecked) riskcheck5Escint = 1
               if (riskcheck6Esc.isChecked) riskcheck6Escint = 1
               if (riskcheck7Esc.isChecked) riskcheck7Escint = 1
               // The spinner position decides which extra boxes join the sum and which rows are
               // filled.
               val positionrcri = spinnerrcri.selectedItemPosition

                // Boxes 1 to 4 count in both modes; mode 0 then adds box 7 alone, any other mode
                // adds boxes 5 and 6.
                val riskdeepSum1 = riskcheck1Escint +
                                   riskcheck2Escint +
                                   riskcheck3Escint +
                                   riskcheck4Escint

                //Результат РКРИ
                if (positionrcri==0) {
                    // In mode 0 the sum ranges from 0 to 5, banded as 0, 1, 2, and 3 or more. For
                    // example, boxes 2 and 7 give 2, which takes the <3 branch: RiskH with 7.4%.
                    val riskdeepSumTemp = riskdeepSum1 + riskcheck7Escint
                    // Вывод сообщений
                    when {
                        riskdeepSumTemp <1 -> {
                           // Mode 0 writes only value0, value1 and value4; value2 and value3 stay
                           // hidden and their lines are left out of s.
                           value1.text = getString(R.string.SURG_string7a) + " " + "0.5" + "%"
                                s = getString(R.string.Risk) + " " + getString(R.string.RiskL) + "\n" +
                                      getString(R.string.SURG_string7a) + " " + "0.5" + "%" + "\n" +
                                      getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13a)
                            value0.text = getString(R.string.Risk) + " " + getString(R.string.RiskL)
                            // The literal percentage is parsed and compared with 1.0 to pick the
                            // suffix: 0.5 is below 1.0, so SURG_string13a is shown, the same
                            // suffix already placed in s.
                            if ("0.5".toDouble()<1.0)
                                 value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13a)
                            else
                                value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                        }
                        // A sum of exactly 1 gives RiskM with 2.9%.
                        riskdeepSumTemp <2-> {
                            value1.text = getString(R.string.SURG_string7a) + " " + "2.9" + "%"
                                s = getString(R.string.Risk) + " " + getString(R.string.RiskM) + "\n" +
                                      getString(R.string.SURG_string7a) + " " + "2.9" + "%" + "\n" +
                                      getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                            value0.text = getString(R.string.Risk) + " " + getString(R.string.RiskM)
                            // 2.9 is not below 1.0, so SURG_string13b is shown, matching s.
                            if ("2.9".toDouble()<1.0)
                                 value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13a)
                            else
                                value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                        }
                        riskdeepSumTemp <3-> {
                            value1.text = getString(R.string.SURG_string7a) + " " + "7.4" + "%"
                                s = getString(R.string.Risk) + " " + getString(R.string.RiskH) + "\n" +
                                      getString(R.string.SURG_string7a) + " " + "7.4" + "%" + "\n" +
                                      getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                            value0.text = getString(R.string.Risk) + " " + getString(R.string.RiskH)
                            if ("7.4".toDouble()<1.0)
                                 value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13a)
                            else
                                value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                        }
                        else-> {
                            // Reached when the sum is 3 or more, up to 5 when all counted boxes
                            // are checked.
                            value1.text = getString(R.string.SURG_string7a) + " " + "17" + "%"
                                s = getString(R.string.Risk) + " " + getString(R.string.RiskVH) + "\n" +
                                      getString(R.string.SURG_string7a) + " " + "17" + "%" + "\n" +
                                      getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                            value0.text = getString(R.string.Risk) + " " + getString(R.string.RiskVH)
                            // 17 parses to 17.0, so SURG_string13b is chosen.
                            if ("17".toDouble()<1.0)
                                 value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13a)
                            else
                                value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                        }
                    }
                }
                else {
                    // Outside mode 0, boxes 5 and 6 add to the base, so the sum ranges from 0 to
                    // 6. For example, boxes 1, 5 and 6 give 3 and reach the else branch with 11%,
                    // 3.6% and class IV.
                    val riskdeepSumTemp = riskdeepSum1 + riskcheck5Escint + riskcheck6Escint
                    // Вывод сообщений
                    when {
                        riskdeepSumTemp <1 -> {
                            value1.text = getString(R.string.SURG_string7a) + " " + "0.4" + "%"
                            // This mode also fills value2 and value3, which the listener made
                            // visible. Here s lists the risk, class, both percentages and the
                            // suffix, in that order.
                            value3.text = getString(R.string.SURG_string8a) + " " + "I"
                            value2.text = getString(R.string.SURG_string12a) + " " + "0.3" + "%"
                         s = getString(R.string.Risk) + " " + getString(R.string.RiskL) + "\n" +
                                      getString(R.string.SURG_string8a) + " " + "I" + "\n" +
                                      getString(R.string.SURG_string7a) + " " + "0.4" + "%" + "\n" +
                                      getString(R.string.SURG_string12a) + " " + "0.3" + "%" + "\n" +
                                      getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13a)
                            value0.text = getString(R.string.Risk) + " " + getString(R.string.RiskL)
                            // 0.4 is below 1.0, so SURG_string13a is shown. The 0.9 band also
                            // yields 13a, while 6.6 and 11 yield 13b, each matching the suffix
                            // written into s.
                            if ("0.4".toDouble()<1.0)
                                 value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13a)
                            else
                                value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                        }
                        // A sum of exactly 1 gives class II, with 0.9% and 0.7%.
                        riskdeepSumTemp <2-> {
                            value1.text = getString(R.string.SURG_string7a) + " " + "0.9" + "%"
                            value2.text = getString(R.string.SURG_string12a) + " " + "0.7" + "%"
                            value3.text = getString(R.string.SURG_string8a) + " " + "II"
                         s = getString(R.string.Risk) + " " + getString(R.string.RiskM) + "\n" +
                                      getString(R.string.SURG_string8a) + " " + "II" + "\n" +
                                      getString(R.string.SURG_string7a) + " " + "0.9" + "%" + "\n" +
                                      getString(R.string.SURG_string12a) + " " + "0.7" + "%" + "\n" +
                                      getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13a)
                            value0.text = getString(R.string.Risk) + " " + getString(R.string.RiskM)
                            if ("0.9".toDouble()<1.0)
                                 value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13a)
                            else
                                value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                        }
                        // A sum of exactly 2 gives class III and RiskH; the suffix changes to 13b
                        // here.
                        riskdeepSumTemp <3-> {
                            value1.text = getString(R.string.SURG_string7a) + " " + "6.6" + "%"
                            value2.text = getString(R.string.SURG_string12a) + " " + "1.7" + "%"
                            value3.text = getString(R.string.SURG_string8a) + " " + "III"
                         s = getString(R.string.Risk) + " " + getString(R.string.RiskH) + "\n" +
                                      getString(R.string.SURG_string8a) + " " + "III" + "\n" +
                                      getString(R.string.SURG_string7a) + " " + "6.6" + "%" + "\n" +
                                      getString(R.string.SURG_string12a) + " " + "1.7" + "%" + "\n" +
                                      getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                            value0.text = getString(R.string.Risk) + " " + getString(R.string.RiskH)
                            if ("6.6".toDouble()<1.0)
                                 value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13a)
                            else
                                value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                        }
                        else-> {
                            value1.text = getString(R.string.SURG_string7a) + " " + "11" + "%"
                            value2.text = getString(R.string.SURG_string12a) + " " + "3.6" + "%"
                            value3.text = getString(R.string.SURG_string8a) + " " + "IV"
                         s = getString(R.string.Risk) + " " + getString(R.string.RiskVH) + "\n" +
                                      getString(R.string.SURG_string8a) + " " + "IV" + "\n" +
                                      getString(R.string.SURG_string7a) + " " + "11" + "%" + "\n" +
                                      getString(R.string.SURG_string12a) + " " + "3.6" + "%" + "\n" +
                                      getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                            value0.text = getString(R.string.Risk) + " " + getString(R.string.RiskVH)
                            if ("11".toDouble()<1.0)
                                 value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13a)
                            else
                                value4.text = getString(R.string.SURG_string13) + " " + getString(R.string.SURG_string13b)
                        }
                    }
                }
                // The application context is what goes to MainActivity.saveResult, together with
                // the same text s that the clipboard may receive.
                val ctx = applicationContext
                MainActivity.saveResult(s,ctx)
                // Copying to the clipboard happens only when clipboardFlag equals "1".
                if (AppState.instance.clipboardFlag == "1") {
                    // The app name is used as the clip's label, and s is its plain-text content.
                    val app_name = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText(app_name,s)
                    // The non-null assertion throws if getSystemService returned null.
                    clipboard!!.setPrimaryClip(clip)
               }
			}

			// Button to clinical recommendations
			R.id.surgery1_button -> {
                // Advice gets its title and body through these fields, set before startActivity;
                // the Intent carries no extras.
                Advice.adviceTitle = resources.getString(R.string.rcri_label)
                Advice.adviceText = resources.getString(R.string.SURG_advice)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)
            }
       }
   }
}
