/*
 * Computes a weighted score from seven checkboxes, shows it with one of two risk levels and a
 * percentage range, saves the result text and may copy it to the clipboard. onCreate only inflates
 * the layout and registers this activity as the click listener for both buttons. onClick
 * dispatches on the view id. One button stores a title and text in Advice and starts it. The other
 * reads the boxes, sums their weights, splits the result at 2.0 and writes three text views, whose
 * text is then joined into the saved string.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

class Vtebleed : Activity(), View.OnClickListener {
  
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		title = resources.getString(R.string.vtebleed_label)
		setContentView(R.layout.vtebleed)
		// Listeners for buttons
		findViewById<View>(R.id.VTEBLEED_button).setOnClickListener(this)
        findViewById<View>(R.id.VTEBLEED1_button).setOnClickListener(this)
	}

	override fun onClick(v: View) {
		when (v.id) {
            R.id.VTEBLEED1_button-> {
                Advice.adviceTitle = resources.getString(R.string.vtebleed_label)
                Advice.adviceText = resources.getString(R.string.VTEBLEED_advice)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)
		    }
            R.id.VTEBLEED_button-> {

            // Only the checked states are kept, and they are read fresh on every click.
            val riskcheck1Esc = findViewById<CheckBox>(R.id.checkbox_VTEBLEED1).isChecked
            val riskcheck2Esc = findViewById<CheckBox>(R.id.checkbox_VTEBLEED2).isChecked
            val riskcheck3Esc = findViewById<CheckBox>(R.id.checkbox_VTEBLEED3).isChecked
            val riskcheck4Esc = findViewById<CheckBox>(R.id.checkbox_VTEBLEED4).isChecked
            val riskcheck5Esc = findViewById<CheckBox>(R.id.checkbox_VTEBLEED5).isChecked
            val riskcheck6Esc = findViewById<CheckBox>(R.id.checkbox_VTEBLEED6).isChecked
            val riskcheck7Esc = findViewById<CheckBox>(R.id.checkbox_VTEBLEED7).isChecked
            val value6 = findViewById<TextView>(R.id.VTEBLEEDvalue6)
            val value7 = findViewById<TextView>(R.id.VTEBLEEDvalue7)
            val value8 = findViewById<TextView>(R.id.VTEBLEEDvalue8)
            var riskcheck1Escdouble = 0.0
            var riskcheck2Escdouble = 0.0
            var riskcheck3Escdouble = 0.0
            var riskcheck4Escdouble = 0.0
            var riskcheck5Escdouble = 0.0
            var riskcheck6Escdouble = 0.0
            var riskcheckabc = 0.0
            var riskcheckabc1 = 0.0
            // Boxes 1, 5, 6 and 7 add 1.5 each and box 4 adds 2.0. Boxes 2 and 3 get 1.0, but that
            // value never enters the sum directly.
            if (riskcheck1Esc) riskcheck1Escdouble = 1.5
            if (riskcheck2Esc) riskcheck2Escdouble = 1.0
            if (riskcheck3Esc) riskcheck3Escdouble = 1.0
            if (riskcheck4Esc) riskcheck4Escdouble = 2.0
            if (riskcheck5Esc) riskcheck5Escdouble = 1.5
            if (riskcheck6Esc) riskcheck6Escdouble = 1.5
            // Boxes 2 and 3 add 1.0 only when both are checked, and then only once rather than
            // 2.0; either one alone adds nothing.
            if (riskcheck2Escdouble==1.0 && riskcheck3Escdouble==1.0) riskcheckabc1 = 1.0
            var s: String
            val riskcheck7Escdouble = if (riskcheck7Esc) 1.5 else 0.0

                // The total ranges from 0.0 to 9.0 (1.5+1.0+2.0+1.5+1.5+1.5). For example, boxes
                // 1, 2 and 3 give 1.5+1.0 = 2.5.
                riskcheckabc = riskcheck1Escdouble +
                               riskcheckabc1 +
                               riskcheck4Escdouble +
                               riskcheck5Escdouble +
                               riskcheck6Escdouble +
                               riskcheck7Escdouble

            // The score is shown via Double.toString, so a total of 3 appears as 3.0.
            value7.text = getString(R.string.VTEBLEED_string7) + " " + riskcheckabc.toString()
                // Only scores below 2.0 are low: box 1 alone gives 1.5 and stays low, while box 4
                // alone gives exactly 2.0 and already counts as high.
                if (riskcheckabc<2) {
                value6.text = getString(R.string.BLED_string9b) + " " + getString(R.string.RiskL)
                value8.text = getString(R.string.VTEBLEED_string8) + " " + "0.2–0.4"+"%"
                 // s is built from the texts just written to the views, in the order risk level,
                 // range, score, so the saved text matches the screen.
                 s = value6.text.toString() + "\n" +
                      value8.text.toString() + "\n" +
                      value7.text.toString()
                }
                else {
                value6.text = getString(R.string.BLED_string9b) + " " + getString(R.string.RiskH)
                value8.text = getString(R.string.VTEBLEED_string8) + " " + "1.4–2.8"+"%"
                 s = value6.text.toString() + "\n" +
                      value8.text.toString() + "\n" +
                      value7.text.toString()
                }
            // The application context goes to MainActivity.saveResult together with the same
            // string the clipboard may receive.
            val ctx = applicationContext
            MainActivity.saveResult(s,ctx)
            // Copying to the clipboard happens only when clipboardFlag equals "1", as in the surgery
            // screen.
            if (AppState.instance.clipboardFlag == "1") {
                // The app name labels the clip, and s is its plain-text content.
                val app_name = resources.getString(R.string.app_name)
                val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText(app_name,s)
                clipboard!!.setPrimaryClip(clip)
           }
        }}
    }// End of onClick() 
}
