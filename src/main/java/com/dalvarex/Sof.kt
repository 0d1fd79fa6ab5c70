/*
 * Counts three checkboxes and maps the count to one of three result texts, each with a pair of
 * fixed percentage strings. onCreate inflates the layout and wires both buttons to onClick, which
 * either opens Advice or computes and shows the result. The result text is saved through
 * MainActivity.saveResult and copied to the clipboard when AppState.instance.clipboardFlag is "1".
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

class Sof : Activity(), View.OnClickListener {
    override fun onClick(v: View) {
    when (v.id) {
        R.id.SOF1_button -> {
            Advice.adviceTitle = resources.getString(R.string.frailty_label)
            Advice.adviceText = resources.getString(R.string.SOF_advice)
            startActivity(Intent(this, Advice::class.java))
        }
        R.id.SOF_button ->
        {

        // Only the number of checked boxes matters, not which ones, so the sum runs from 0 to 3.
        var sum = 0

        //status
        val chb1 = findViewById<View>(R.id.checkbox_SOF0) as CheckBox
        if (chb1.isChecked) sum++

        val chb2 = findViewById<View>(R.id.checkbox_SOF1) as CheckBox
        if (chb2.isChecked) sum++

        val chb3 = findViewById<View>(R.id.checkbox_SOF2) as CheckBox
        if (chb3.isChecked) sum++

            val textSOF3: String
            val fraPerc1: String
            val fraPerc2: String
            // A sum of 2 or 3 falls to else, so both get the same text and the 1.6% and 7.1%
            // values.
            when (sum) {
                0 -> {
                    textSOF3 = getString(R.string.SOF_string3a)
                    fraPerc1 = "1.0%"
                    fraPerc2 = "3.3%"
                }
                1 -> {
                    textSOF3 = getString(R.string.SOF_string3b)
                    fraPerc1 = "1.3%"
                    fraPerc2 = "4.5%"
                }
                else -> {
                    textSOF3 = getString(R.string.SOF_string3c)
                    fraPerc1 = "1.6%"
                    fraPerc2 = "7.1%"
                }
        }

            // Each percentage is joined to its caption with a single space.
            val value5 = getString(R.string.SOF_string5)
            val strVal5 = "$value5 $fraPerc1" //string5
            val value6 = getString(R.string.SOF_string6)
            val strVal6 = "$value6 $fraPerc2" //string6

        val val3 =  findViewById<View>(R.id.SOFvalue3)as TextView
        val val5 =  findViewById<View>(R.id.SOFvalue5)as TextView
        val val6 =  findViewById<View>(R.id.SOFvalue6)as TextView

        val3.text = textSOF3
        val5.text = strVal5
        val6.text = strVal6

        // The saved and copied text holds the three displayed lines in screen order.
        val textStr = "$textSOF3\n$strVal5\n$strVal6"
        val context: Context = applicationContext

        MainActivity.saveResult(textStr, context)

        if (AppState.instance.clipboardFlag == "1") {
            //Set an app name of the clipboard data:
            val appName = resources.getString(R.string.app_name)
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText(appName, textStr)
            clipboard.setPrimaryClip(clip)
        }

    }
}
}

    /**
     * Sets the title and layout before looking up the buttons, since findViewById needs the
     * inflated layout.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

            title = resources.getString(R.string.frailty_label)
            setContentView(R.layout.sof)

            val btn =
            findViewById<View>(R.id.SOF_button)
            btn.setOnClickListener(this)

            val btn1 =
            findViewById<View>(R.id.SOF1_button)
            btn1.setOnClickListener(this)
}
}
