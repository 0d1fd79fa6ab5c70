/*
 * Scores a short questionnaire from three spinners and a sex radio choice, then shows a risk line
 * and the score. onCreate binds each spinner to its string-array adapter and routes both buttons
 * to onClick. onClick adds up the spinners' selected positions and compares the total with a
 * cutoff that depends on the radio button. It then passes the text to MainActivity.saveResult and,
 * when AppState's clipboardFlag is "1", copies it to the clipboard. The other button fills
 * Advice's static fields before starting Advice.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView

class AuditC : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(resources.getString(R.string.auditc_label))
        setContentView(R.layout.auditc)

        // One adapter and one spinner variable are reused for all three spinners, and each spinner
        // gets its own adapter built from a separate string array.
        var adapter: ArrayAdapter<CharSequence>
        var spinner: Spinner
        spinner = findViewById(R.id.spinnerAUDITC1)
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAUDITC1, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        // The listener's callbacks are empty, so no state is kept between selections and the score
        // is read from the spinners only when the button is pressed.
        spinner.onItemSelectedListener = SpinnerOneListener()

        spinner = findViewById(R.id.spinnerAUDITC2)
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAUDITC2, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = SpinnerTwoListener()

        spinner = findViewById(R.id.spinnerAUDITC3)
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAUDITC3, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = SpinnerThreeListener()

        val buttonAUDITC = findViewById<View>(R.id.AUDITC_button)
        // Both buttons share this activity as their click listener, and onClick tells them apart
        // by view id.
        buttonAUDITC.setOnClickListener(this)

        val buttonAUDITC1 = findViewById<View>(R.id.AUDITC1_button)
        buttonAUDITC1.setOnClickListener(this)

    }

    override fun onClick(clickedView: View) {


        when (clickedView.id) {

            R.id.AUDITC_button -> {
                // Each spinner's zero-based position counts as its points, so the item order in
                // the resource arrays decides the scoring; for example, positions 2, 1 and 0 give
                // a sum of 3.
                var sum = 0

                // Spinner 1
                val spinner1 = findViewById<Spinner>(R.id.spinnerAUDITC1) // key 1
                sum += spinner1.selectedItemPosition

                // Spinner 2
                val spinner2 = findViewById<Spinner>(R.id.spinnerAUDITC2) // key 2
                sum += spinner2.selectedItemPosition

                // Spinner 3
                val spinner3 = findViewById<Spinner>(R.id.spinnerAUDITC3) // key 3
                sum += spinner3.selectedItemPosition

                // interpret
                var risk = ""
                val sex = findViewById<RadioButton>(R.id.AUDITC1radio0) // select male
                var cutoff = 0
                // With the male radio checked the threshold is 4, otherwise 3, so a sum of 3 shows
                // string4a for male and string4b otherwise.
                if (sex.isChecked) {
                    cutoff = 4
                } else {
                    cutoff = 3
                }
                if (sum >= cutoff) {
                    risk = getString(R.string.AUDITC_string4b)
                } else {
                    risk = getString(R.string.AUDITC_string4a)
                }
                val val6 = findViewById<TextView>(R.id.AUDITCvalue6)
                val6.text = risk

                // show AUDIT-C score
                val str = getString(R.string.AUDITC_string5)
                // The score label and number are kept in one string so the same text goes to the
                // screen, the saved result and the clipboard.
                var score = str + " " + sum.toString()

                val val7 = findViewById<TextView>(R.id.AUDITCvalue7)
                val7.text = score

                // The risk line and the score line are joined by a newline, so the saved and
                // copied text holds both lines.
                risk += "\n" + score
                // save result
                val ctx = applicationContext
                MainActivity.saveResult(risk, ctx)

                // update clipboard
                if (AppState.instance.clipboardFlag == "1") {
                val str = resources.getString(R.string.app_name)
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(str, risk)

                clipboard.setPrimaryClip(clip)
                }
            }

            R.id.AUDITC1_button -> {
                // Advice reads these static fields, so they must be set before startActivity
                // launches it.
                Advice.adviceTitle = resources.getString(R.string.auditc_label)
                Advice.adviceText = resources.getString(R.string.AUDITC_string20)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)
            }
        }
    }

    internal inner class SpinnerOneListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    internal inner class SpinnerTwoListener : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    internal inner class SpinnerThreeListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }
}
