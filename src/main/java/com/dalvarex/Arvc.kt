/*
 * Runs a rule-based risk screen built from two spinners and three checkboxes. onCreate fills each
 * spinner from an array resource and preselects a default position. A click on ARVC_button reads
 * the spinner positions and checkbox states, takes the first branch of a fixed priority chain that
 * applies, and shows a risk label, a frequency band and an advice string. The same text, headed by
 * the screen title, is then saved through MainActivity.saveResult and copied to the clipboard when
 * the AppState flag is "1". The second button opens Advice with this screen's title and advice
 * text.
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

class Arvc : Activity(), View.OnClickListener {

    /**
     * Only the two buttons registered in onCreate reach this method; other ids match no branch.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ARVC1_button -> {
                // Advice is handed its title and text through these static fields, so they are set
                // before the activity is started.
                Advice.adviceTitle = resources.getString(R.string.label0f)
                Advice.adviceText = resources.getString(R.string.ARVC_advice)
                Intent(this, Advice::class.java).also { startActivity(it) }
            }
            R.id.ARVC_button -> {
                var spinner_selected = findViewById<View>(R.id.spinner1ARVC) as Spinner
                // Positions 0 to 2 of the first spinner set test1; position 3 and later leave it
                // false.
                var pos1 = spinner_selected.selectedItemPosition
                var test1 = false
                if (pos1 < 3) {
                    test1 = true
                }
                spinner_selected = findViewById<View>(R.id.spinner2ARVC) as Spinner
                var test2 = false
                // Positions 0 to 5 of the second spinner set test2.
                var pos2 = spinner_selected.selectedItemPosition
                if (pos2 < 6) {
                    test2 = true
                }
                var checkbox1 = false
                var checkbox2 = false
                var checkbox3 = false
                var currentBox = findViewById<View>(R.id.checkbox_ARVC1) as CheckBox
                if (currentBox.isChecked == true) {
                    checkbox1 = true
                }
                currentBox = findViewById<View>(R.id.checkbox_ARVC2) as CheckBox
                if (currentBox.isChecked == true) {
                    checkbox2 = true
                }
                currentBox = findViewById<View>(R.id.checkbox_ARVC3) as CheckBox
                if (currentBox.isChecked == true) {
                    checkbox3 = true
                }
                // The count is only tested against zero, so one checked box counts the same as
                // three.
                var check_box_total = 0
                if (checkbox1) {
                    ++check_box_total
                }
                if (checkbox2) {
                    ++check_box_total
                }
                if (checkbox3) {
                    ++check_box_total

                }
                var check_test = false
                if (check_box_total > 0) {
                    check_test = true
                }

                // Index 0, 1 or 2 is chosen by the branch below, from lowest to highest band.
                val freqlist = arrayOf("<1%", "1–10%", ">10%")
                var freqstring: String
                var risk: String
                var advice1: String
                // The branches are tried in order: any checkbox gives the high band. Otherwise
                // test1 wins over test2. For example, first spinner at 1, second spinner at 2 and
                // no boxes checked gives the middle band with ARVC_string7a, even though test2 is
                // also true. Only when nothing applies is the low band used.
                if (check_test) {
                    freqstring = freqlist[2]
                    risk = resources.getString(R.string.RiskH1)
                    advice1 = resources.getString(R.string.HCM_string11)
                } else if (test1) {
                    freqstring = freqlist[1]
                    risk = resources.getString(R.string.RiskM1)
                    advice1 = resources.getString(R.string.ARVC_string7a)
                } else if (test2) {
                    freqstring = freqlist[1]
                    risk = resources.getString(R.string.RiskM1)
                    advice1 = resources.getString(R.string.ARVC_string7b)
                } else {
                    freqstring = freqlist[0]
                    risk = resources.getString(R.string.RiskL1)
                    advice1 = resources.getString(R.string.HCM_string11b)
                }


                val riskLabel = resources.getString(R.string.Risk)
                findViewById<TextView>(R.id.ARVCvalue5)
                    .text = (riskLabel + ' ' + risk)

                val freqLabel = resources.getString(R.string.ARVC_string6)
                findViewById<TextView>(R.id.ARVCvalue6)
                    .text = (freqLabel + ' ' + freqstring)
                var advice = resources.getString(R.string.HCM_string10)
                findViewById<TextView>(R.id.ARVCvalue8)
                    .text = (advice + ' ' + advice1)


                val labelf = resources.getString(R.string.label0f)

                // Unlike the on-screen lines, the saved and copied text starts with the screen
                // title as its first line.
                var result_string = labelf+"\n"+riskLabel + ' ' + risk + "\n" + freqLabel +
                        ' ' + freqstring + "\n" + advice + ' ' + advice1

                MainActivity.saveResult(result_string,applicationContext)


                // The clipboard is written only when the flag is exactly "1".
                if (AppState.instance.getClipboardFlag() == "1") {
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, result_string)
                    clipboard!!.setPrimaryClip(clip)
                }


            }
        }
    }

    /**
     * This listener ignores selection changes; spinner positions are read only when ARVC_button is
     * clicked.
     */
    class Spinner1Listener : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Do nothing.
        }
    }

    /**
     * This listener is empty as well, so choosing an item in the second spinner has no effect
     * until the button is clicked.
     */
    class Spinner2Listener : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {
            // Do nothing.
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getResources().getString(R.string.label0f))
        setContentView(R.layout.arvc)
        findViewById<View>(R.id.ARVC_button).setOnClickListener(this)
        findViewById<View>(R.id.ARVC1_button).setOnClickListener(this)
        var spinner_selected = findViewById<View>(R.id.spinner1ARVC) as Spinner
        val adapter = ArrayAdapter.createFromResource(
            this, R.array.listArrayARVC1,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner_selected.adapter = adapter
        // Position 3 is the first that leaves test1 false, so the default adds nothing to the
        // result.
        spinner_selected.setSelection(3)
        spinner_selected.onItemSelectedListener = Spinner1Listener()
        spinner_selected = findViewById<View>(R.id.spinner2ARVC) as Spinner
        val adapter2 = ArrayAdapter.createFromResource(
            this, R.array.listArrayARVC2,
            android.R.layout.simple_spinner_item
        )
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner_selected.adapter = adapter2
        // Likewise, position 6 leaves test2 false. With both defaults and no checkbox checked, a
        // click gives the low band.
        spinner_selected.setSelection(6)
        spinner_selected.onItemSelectedListener = Spinner2Listener()
    }


}
