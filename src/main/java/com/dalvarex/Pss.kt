/*
 * Scores a ten-question questionnaire. onCreate fills ten spinners from the same string array.
 * Pressing PSS_button reads each spinner's selected position, turns it into 0 to 4 points, sums
 * them, picks one of three risk strings, and shows the label and the total in two TextViews. The
 * same two lines are then saved through MainActivity.saveResult and, when the AppState clipboard
 * flag is "1", copied to the clipboard. PSS1_button instead passes a title and advice text to
 * Advice through its fields and opens it. onCreate must set the layout before onClick runs,
 * because every view is found by id in that layout.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

/**
 * Acts as the click listener for both buttons, so onClick tells them apart by view id.
 */
class Pss : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = resources.getString(R.string.pss_label)
        setTitle(title)
        setContentView(R.layout.pss)
        val spinner   = findViewById<View>(R.id.spinner1PSS) as Spinner
        // Each spinner gets its own adapter built from listArrayPSS, so all ten list the same
        // answers in the same order; the var is reused only to hold the next adapter.
        var adapter   = ArrayAdapter.createFromResource(this, R.array.listArrayPSS, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        // SpinnerListener1 has empty callbacks, so choosing an item changes nothing until the
        // button reads the selection.
        spinner.onItemSelectedListener = SpinnerListener1()

        val spinner2  = findViewById<View>(R.id.spinner2PSS) as Spinner
        adapter       = ArrayAdapter.createFromResource(this, R.array.listArrayPSS, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter
        spinner2.onItemSelectedListener = SpinnerListener2()

        val spinner3  = findViewById<View>(R.id.spinner3PSS) as Spinner
        adapter       = ArrayAdapter.createFromResource(this, R.array.listArrayPSS, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner3.adapter = adapter
        spinner3.onItemSelectedListener = SpinnerListener3()

        val spinner4  = findViewById<View>(R.id.spinner4PSS) as Spinner
        adapter       = ArrayAdapter.createFromResource(this, R.array.listArrayPSS, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner4.adapter = adapter
        spinner4.onItemSelectedListener = SpinnerListener4()

        val spinner5  = findViewById<View>(R.id.spinner5PSS) as Spinner
        adapter       = ArrayAdapter.createFromResource(this, R.array.listArrayPSS, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner5.adapter = adapter
        spinner5.onItemSelectedListener = SpinnerListener5()

        val spinner6  = findViewById<View>(R.id.spinner6PSS) as Spinner
        adapter       = ArrayAdapter.createFromResource(this, R.array.listArrayPSS, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner6.adapter = adapter
        spinner6.onItemSelectedListener = SpinnerListener6()

        val spinner7  = findViewById<View>(R.id.spinner7PSS) as Spinner
        adapter       = ArrayAdapter.createFromResource(this, R.array.listArrayPSS, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner7.adapter = adapter
        spinner7.onItemSelectedListener = SpinnerListener7()

        val spinner8  = findViewById<View>(R.id.spinner8PSS) as Spinner
        adapter       = ArrayAdapter.createFromResource(this, R.array.listArrayPSS, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner8.adapter = adapter
        spinner8.onItemSelectedListener = SpinnerListener8()

        val spinner9  = findViewById<View>(R.id.spinner9PSS) as Spinner
        adapter       = ArrayAdapter.createFromResource(this, R.array.listArrayPSS, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner9.adapter = adapter
        spinner9.onItemSelectedListener = SpinnerListener9()

        val spinner10  = findViewById<View>(R.id.spinner10PSS) as Spinner
        adapter       = ArrayAdapter.createFromResource(this, R.array.listArrayPSS, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner10.adapter = adapter

        // Both buttons route to onClick below; without these calls neither press would do
        // anything.
        findViewById<View>(R.id.PSS_button).setOnClickListener(this)
        findViewById<View>(R.id.PSS1_button).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {

            R.id.PSS_button -> {
                // Position p scores factor[p] = p, and a reversed item scores factorR[p] = 4 - p,
                // e.g. position 1 gives 1 normally and 3 reversed. Any position outside 0..4 would
                // throw ArrayIndexOutOfBoundsException, so the spinner array must not offer more
                // than five entries.
                var factor    = arrayOf(0, 1, 2, 3, 4 )
                var factorR  = arrayOf(4, 3, 2, 1, 0 )

                // Spinners are looked up again on each press rather than kept from onCreate; their
                // current selections are what get scored.
                val spinner1  = findViewById<View>(R.id.spinner1PSS) as Spinner
                val spinner2  = findViewById<View>(R.id.spinner2PSS) as Spinner
                val spinner3  = findViewById<View>(R.id.spinner3PSS) as Spinner
                val spinner4  = findViewById<View>(R.id.spinner4PSS) as Spinner
                val spinner5  = findViewById<View>(R.id.spinner5PSS) as Spinner
                val spinner6  = findViewById<View>(R.id.spinner6PSS) as Spinner
                val spinner7  = findViewById<View>(R.id.spinner7PSS) as Spinner
                val spinner8  = findViewById<View>(R.id.spinner8PSS) as Spinner
                val spinner9  = findViewById<View>(R.id.spinner9PSS) as Spinner
                val spinner10 = findViewById<View>(R.id.spinner10PSS) as Spinner

                val q1  = spinner1.selectedItemPosition
                val q2  = spinner2.selectedItemPosition
                val q3  = spinner3.selectedItemPosition
                val q4  = spinner4.selectedItemPosition
                val q5  = spinner5.selectedItemPosition
                val q6  = spinner6.selectedItemPosition
                val q7  = spinner7.selectedItemPosition
                val q8  = spinner8.selectedItemPosition
                val q9  = spinner9.selectedItemPosition
                val q10 = spinner10.selectedItemPosition

                // items 4, 5, 7 and 8 are scored in reverse
                val sum = factor[q1] + factor[q2] + factor [q3] + factorR[q4] + factorR[q5] + factor[q6] + factorR[q7] + factorR[q8] + factor[q9] + factor[q10]

                // The sum ranges from 0 to 40: 0 to 13 selects RiskL, 14 to 26 selects RiskM, and
                // 27 or more selects RiskH. Choosing position 0 everywhere gives 4 × 4 = 16 from
                // the reversed items, so that answer set lands in RiskM.
                var c  = if (sum < 14) {
                    getString(R.string.RiskL)
                }
                else  if (sum < 27) {
                    getString(R.string.RiskM)
                }
                else {
                    getString(R.string.RiskH)
                }

                val sumS  = sum.toString()
                // c is prefixed only after the risk string is chosen, and this prefixed text is
                // what gets shown, saved and copied.
                c = getString(R.string.PSS_string12)+" "+c

                val b = findViewById<View>(R.id.PSSvalue17) as TextView
                b.text = c

                val b1 = findViewById<View>(R.id.PSSvalue17a) as TextView
                // The second line holds the numeric total, e.g. the label followed by 16 when
                // every answer is at position 0.
                val d  = getString(R.string.PSS_string11)+" "+sumS
                b1.text = d

                // Both lines are joined with a newline so the saved record and the clipboard text
                // match what the two TextViews show.
                val dataInput = c+"\n"+d

                var appCont = applicationContext

                // Saving runs on every press, before and regardless of the clipboard setting;
                // applicationContext is passed rather than the activity itself.
                MainActivity.saveResult(dataInput, appCont)

                var clipboardFlag = AppState.instance.getClipboardFlag()
                // The clipboard copy happens only when the clipboard flag value equals the string "1";
                // any other value skips it.
                if(clipboardFlag == "1") {
                    // The app name serves as the clip label; only the two-line result text is
                    // copied.
                    var clipLabel  = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(clipLabel, dataInput));
                }

            }

            R.id.PSS1_button -> {
                val adviceTitle = resources.getString(R.string.pss_label)
                // Advice's title and text are assigned before startActivity, so they already hold
                // this screen's values when Advice starts.
                Advice.adviceTitle = adviceTitle
                Advice.adviceText  = resources.getString(R.string.PSS_string_advice)
                startActivity(Intent(this, Advice::class.java))
            }

        }


    }
}
