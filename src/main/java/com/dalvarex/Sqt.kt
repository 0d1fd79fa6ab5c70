/*
 * Scores a questionnaire of four dropdowns and one checkbox into a point total and a risk level.
 * onCreate fills each spinner from its own string-array resource and routes both buttons to
 * onClick. On the calculate button, onClick reads the current selections by position and works out
 * the points. It then writes three result lines to the screen and saves the combined text through
 * MainActivity.Companion.saveResult. It also copies that text to the clipboard when AppState's
 * flag is "1". The other button hands this screen's title and advice text to Advice through its
 * static fields, then starts it.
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
 * Implements View.OnClickListener itself, so one onClick method serves both buttons and tells them
 * apart by view id.
 */
class Sqt : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(this.resources.getString(R.string.sqt_label)) //set header (title)
        setContentView(R.layout.sqt)
        // Both buttons share this activity as listener. Any other view given this listener would
        // match neither branch of onClick and do nothing.
        findViewById<View>(R.id.SQT_button).setOnClickListener(this)
        findViewById<View>(R.id.SQT1_button).setOnClickListener(this)
        val s1SQT: Spinner = findViewById(R.id.spinner1SQT)
        val s2SQT: Spinner = findViewById(R.id.spinner2SQT)
        val s3SQT: Spinner = findViewById(R.id.spinner3SQT)
        val s4SQT: Spinner = findViewById(R.id.spinner4SQT)

        // first dropdown
        var adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArraySQT1, android.R.layout.simple_spinner_item
        )
        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        // Apply the adapter to the spinner
        s1SQT.adapter = adapter

        s1SQT.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // second dropdown
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArraySQT2, android.R.layout.simple_spinner_item
        )

        // Specify the layout to use when the list of choices appears
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        // Apply the adapter to the spinner
        s2SQT.adapter = adapter

        s2SQT.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // third dropdown
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArraySQT3, android.R.layout.simple_spinner_item
        )

        adapter.setDropDownViewResource(R.layout.custom_spinner)
        // Apply the adapter to the spinner
        s3SQT.adapter = adapter

        s3SQT.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // fourth dropdown
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArraySQT4, android.R.layout.simple_spinner_item
        )

        adapter.setDropDownViewResource(R.layout.custom_spinner)
        // Apply the adapter to the spinner
        s4SQT.adapter = adapter

        s4SQT.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Recomputes everything from the widgets' current state on each press. No score is kept
     * between presses, so changing a selection and pressing again gives a fresh result.
     */
    override fun onClick(v: View){
        when (v.id) {
            R.id.SQT_button ->{
                // checkbox becomes 0 or 1 and is added only at the end. levelH is set only when
                // the second dropdown sits at position 0 or 1, and only the high-risk branch reads
                // it.
                var checkbox = 0
                var points = 0
                var levelH = 0
                // check what is selected in checkbox1
                val checkbox1 = findViewById<CheckBox>(R.id.checkbox_SQT)
                if (checkbox1.isChecked){
                    checkbox =1
                }
                // check what is seleced in first dropdown
                val s1SQT: Spinner =  findViewById(R.id.spinner1SQT)

                // The mapping is inverse to position: 3 scores 0, 2 scores 1, 1 scores 2. Any
                // other position, 0 included, falls through to the else branch and scores 3.
                if (s1SQT.selectedItemPosition == 3) {
                    points += 0
                } else if (s1SQT.selectedItemPosition == 2) {
                    points += 1
                } else if (s1SQT.selectedItemPosition == 1) {
                    points += 2
                } else {
                    points += 3
                }

                // the other dropdowns only count when the first one scored points
                // check dropdown 2
                val s2SQT: Spinner =  findViewById(R.id.spinner2SQT)
                // points can only be 0 here if the first dropdown is at position 3. Since points
                // never decreases, this gate and the two below all open or all stay shut together.
                // Positions 0 and 1 add 2 and flag levelH, positions 2 and 3 add 1, and any other
                // position adds nothing.
                if (points > 0) {
                    if (s2SQT.selectedItemPosition == 0 || s2SQT.selectedItemPosition == 1) {
                        points += 2
                        levelH = 1
                    } else if (s2SQT.selectedItemPosition == 2 || s2SQT.selectedItemPosition == 3) {
                        points += 1
                    }
                }

                // check dropdown 3
                val s3SQT: Spinner =  findViewById(R.id.spinner3SQT)
                if (points > 0) {
                    // Position 0 adds 2, positions 1 and 2 add 1, and any other position adds
                    // nothing.
                    if (s3SQT.selectedItemPosition == 0) {
                        points += 2
                    } else if (s3SQT.selectedItemPosition == 1 || s3SQT.selectedItemPosition == 2) {
                        points += 1
                    }
                }

                // check dropdown 4
                val s4SQT: Spinner =  findViewById(R.id.spinner4SQT)
                if (points > 0) {
                    // Position 0 adds 2, position 1 adds 1, and any other position adds nothing.
                    if (s4SQT.selectedItemPosition == 0) {
                        points += 2
                    } else if (s4SQT.selectedItemPosition == 1) {
                        points += 1
                    }
                }
                // The checkbox is added after the gates, so it cannot unlock the later dropdowns.
                // With the first dropdown at position 3 the total is 0 or 1 and always low risk.
                // The highest reachable total is 3+2+2+2+1 = 10.
                points += checkbox
                val levelR: String
                val levelHtext: String
                // Bands are 0–2 low, exactly 3 medium and 4 or more high. Only high risk with
                // levelH set shows HCM_string11; every other case shows HCM_string11b. Example:
                // first dropdown at 1 (2), second at 0 (+2, levelH), third at 2 (+1), fourth at 3
                // (+0), box unchecked gives 5, so RiskH1 with HCM_string11.
                if (points <3) {
                    levelR = getString(R.string.RiskL1)
                    levelHtext = getString(R.string.HCM_string11b)

                } else if (points == 3) {
                    levelR = getString(R.string.RiskM1)
                    levelHtext = getString(R.string.HCM_string11b)
                } else {
                    levelR = getString (R.string.RiskH1)
                    levelHtext = if (levelH == 1) {getString(R.string.HCM_string11)}
                    else {getString (R.string.HCM_string11b)}
                }
                // create output strings
                val  outRisk = getString(R.string.SQT_string11) + " " + levelR
                val value11: TextView = findViewById(R.id.SQTvalue10)
                value11.text = outRisk
                val  outScore = getString(R.string.SQT_string13) + " " + points.toString()
                val value11a: TextView = findViewById(R.id.SQTvalue10a)
                value11a.text =outScore
                val appState = AppState.instance
                val  outRiskstring = getString(R.string.HCM_string10) + " " + levelHtext
                val value11b: TextView = findViewById(R.id.SQTvalue10b)
                value11b.text = outRiskstring
                // Joins the label0d heading and the three displayed lines with newlines. This same
                // text is both saved and copied.
                val completestring = getString(R.string.label0d) + "\n" + outRisk + "\n" + outScore + "\n" + outRiskstring
                // save results (regardless of clipboard setting)
                val context = applicationContext
                val companion = MainActivity.Companion
                // Runs on every press, before the clipboard flag is checked.
                companion.saveResult(completestring, context)
                // copy results to clipboard according to setting value
                if (appState.getClipboardFlag() == "1") {
                    val mntitre = resources.getString(R.string.app_name)
                    val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(mntitre, completestring)
                    clipboard.setPrimaryClip(clip)
                }
            }

            R.id.SQT1_button -> {
                // Advice gets its title and text through its static fields, not through the
                // Intent, so they are assigned before startActivity.
                Advice.adviceTitle = resources.getString(R.string.sqt_label)
                Advice.adviceText = resources.getString(R.string.SQT_advice)
                startActivity(Intent(this, Advice::class.java))
            }
        }
    }
}
