/*
 * Turns two numbers entered on screen into three figures: the first divided by 24, the first
 * divided by 1440, and the first as a percentage of the second. onCreate routes both buttons to
 * onClick, which either opens Advice with this screen's texts or parses the two fields. Unparsable
 * or zero input is rejected with a single toast; otherwise each figure is rounded and written into
 * its own text view. The same three lines are then rebuilt, joined with newlines, passed to
 * MainActivity.saveResult and copied to the clipboard only when AppState.instance.clipboardFlag is
 * "1".
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import java.math.RoundingMode

class Frequency : Activity(), View.OnClickListener {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.label13n))
        setContentView(R.layout.frequency)
        findViewById<View>(R.id.ss_button).setOnClickListener(this)
        findViewById<View>(R.id.ss1_button).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ss_button -> {
                // One toast serves all four input-error exits below.
                val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                var num1: Double
                var num2: Double
                val first = findViewById<View>(R.id.SSinterval) as EditText
                try {
                    // Blank or non-numeric text throws NumberFormatException, so the toast is
                    // shown and nothing is computed or saved.
                    num1 = first.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (num1 == 0.000000) {
                    toast.show()
                    return
                }
                val sec = findViewById<View>(R.id.SSinterval1) as EditText
                try {
                    num2 = sec.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                // Zero is rejected for both fields, which keeps the divisor of the percentage
                // below nonzero; negative values still pass.
                if (num2 == 0.000000) {
                    toast.show()
                    return
                }
                // With num1 = 48 and num2 = 96: 48/1440 ≈ 0.0333, 48/24 = 2.0, and 48/96 × 100 =
                // 50.0.
                val intervalFreq = num1 / (24 * 60)
                val dayCounter = num1 / 24
                val frequency = num1 / num2 * 100.0
                // Each figure is rounded to one place, half-up on the exact binary value, so
                // 0.0333 prints as 0.0 and 36/24 = 1.5 stays 1.5.
                var num3 = BigDecimal(dayCounter).setScale(1, RoundingMode.HALF_UP)
                var string = num3.toString()
                // The rounded texts are kept in string2d, string3d and string4d because string is
                // reused for each figure.
                val string2d = string
                val textView1 = findViewById<View>(R.id.SSvalue2) as TextView
                val string2a = getString(R.string.SS_string3a)
                val string2b = getString(R.string.SS_string3b)
                var string2 = "$string2a $string $string2b"
                textView1.text = string2
                num3 = BigDecimal(intervalFreq).setScale(1, RoundingMode.HALF_UP)
                string = num3.toString()
                val string3d = string
                val textView2 = findViewById<View>(R.id.SSvalue3) as TextView
                val string3a = getString(R.string.SS_string3a)
                val string4b = getString(R.string.SS_string4b)
                string2 = "$string3a $string $string4b"
                textView2.text = string2
                num3 = BigDecimal(frequency).setScale(1, RoundingMode.HALF_UP)
                string = num3.toString()
                val string4d = string
                val textView3 = findViewById<View>(R.id.SSvalue4) as TextView
                val string5a = getString(R.string.SS_string5a)
                val string5b = getString(R.string.SS_string5b)
                string2 = "$string5a $string$string5b"
                textView3.text = string2
                // The saved result rebuilds the three lines from the same resources and kept
                // texts, each with a space between the number and its suffix.
                val string2c = getString(R.string.SS_string3a)
                val string3b = getString(R.string.SS_string3b)
                val string3 = "$string2c $string2d $string3b"
                val string3c = getString(R.string.SS_string3a)
                val string4a = getString(R.string.SS_string4b)
                val string4 = "$string3c $string3d $string4a"
                val string4c = getString(R.string.SS_string5a)
                val string5c = getString(R.string.SS_string5b)
                val string5 = "$string4c $string4d $string5c"
                val result = "$string3\n$string4\n$string5"
                val applicationContext = applicationContext
                MainActivity.saveResult(result, applicationContext)
                if (AppState.instance.clipboardFlag == "1") {
                    val clipLabel = getResources().getString(R.string.app_name)
                    val clipboard =
                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(clipLabel, result))
                }
            }
            // The advice title and text are stored on Advice before its activity is started.
            R.id.ss1_button -> {
                Advice.adviceTitle = resources.getString(R.string.SS_advice0)
                Advice.adviceText = resources.getString(R.string.SS_advice)
                val intent4 = Intent(this@Frequency, Advice::class.java)
                startActivity(intent4)
            }
        }
    }
}
