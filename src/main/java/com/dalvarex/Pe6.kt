/*
 * Scores five checkboxes into an integer total, maps that total onto a percentage table and a low
 * or high risk label, and writes three result lines to the screen. The same three lines, joined
 * with newlines, are passed to MainActivity.saveResult and, when the shared clipboard flag is "1",
 * copied to the clipboard. A second button assigns a title and text to Advice's shared fields and
 * then starts the Advice activity. onCreate must load the layout before it wires both buttons to
 * onClick.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

class Pe6: Activity(), View.OnClickListener
{
	override fun onClick(v: View) {
		when (v.getId()) {
			R.id.PE6_button -> {
				var num1 = 0.0
				var num2 = 0.0
				var num2s = ""
				var s = ""
				var st = ""
				// Weights are +1, +1, -1, -2 and +1, so the total always lies between -3 and +3;
				// for example, ticking PE60, PE6 and PE61 gives 1.
				var ch = findViewById(R.id.checkbox_PE60) as CheckBox
				if(ch.isChecked()) {num1 += 1.0}

				ch = findViewById(R.id.checkbox_PE6) as CheckBox
				if(ch.isChecked()) {num1 += 1.0}
				ch = findViewById(R.id.checkbox_PE61) as CheckBox
				if(ch.isChecked()) {num1 += -1.0}
				ch = findViewById(R.id.checkbox_PE62) as CheckBox
				if(ch.isChecked()) {num1 += -2.0}
				ch = findViewById(R.id.checkbox_PE63) as CheckBox
				if(ch.isChecked()) {num1 += 1.0}

				// num1 only ever holds whole numbers, so truncation leaves it unchanged; num2s is
				// the plain integer text, such as "1" rather than "1.0".
				num2 = num1.toInt().toDouble()
				num2s = num2.toInt().toString()


				val tabm = arrayOf("0%", "0%", "5.1%", "10%", "13%", "18%", "50%")

				// Each possible total selects one entry, from -3 picking index 0 up to 3 picking
				// index 6; a total of 1 shows "13%".
				s = tabm[3]
				if (num2 <= -3) { s = tabm[0] }
				if (num2 == -2.0) { s = tabm[1] }
				if (num2 == -1.0) { s = tabm[2] }
				if (num2 == 0.0) { s = tabm[3] }
				if (num2 == 1.0) { s = tabm[4] }
				if (num2 == 2.0) { s = tabm[5] }
				if (num2 >= 3) { s = tabm[6] }

				st = getString(R.string.RiskL)
				// Only a positive total counts as high, so a total of 0 or below keeps the low
				// label.
				if (num2 > 0) { st = getString(R.string.RiskH) }

				val str = getString(R.string.PE6_string6) + " " + st
				var textView = findViewById(R.id.PE6value6) as TextView
				textView.setText(str)

				val str1 = getString(R.string.PE6_string12a) + " " + s
				textView = findViewById(R.id.PE6value11) as TextView
				textView.setText(str1)

				val str2 = getString(R.string.PE6_string13a) + " " + num2s
				textView = findViewById(R.id.PE6value11a) as TextView
				textView.setText(str2)

				s = str + '\n' + str1 + '\n' + str2

                MainActivity.saveResult(s, applicationContext)

                // The result goes to the clipboard only when getClipboardFlag() returns exactly "1".
                if(AppState.instance.clipboardFlag == "1") {
                    val label = getResources().getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, s)
                    clipboard.setPrimaryClip(clip)
                }

			}
			R.id.PE61_button -> {
				// To show Advice.
				Advice.adviceTitle = getResources().getString(R.string.label10d1)
				Advice.adviceText = getResources().getString(R.string.advice_pe6)
				val intent = Intent(this, Advice::class.java)
				startActivity(intent)

			}

		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		title = getResources().getString(R.string.label10d1)

		setContentView(R.layout.pe6)

		var b = findViewById<View>(R.id.PE6_button)
		b.setOnClickListener(this)

		b = findViewById<View>(R.id.PE61_button)
		b.setOnClickListener(this)

	}


}
