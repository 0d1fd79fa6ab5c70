/*
 * Scores a six-question GERD questionnaire and reports a risk band. onCreate must call
 * setContentView before binding each of the six spinners to its own string-array of answers and
 * routing both buttons to onClick. When the calculate button is pressed, onClick turns each
 * spinner's selected position into a 0–3 score, sums the six scores, picks a band and percentage
 * from the total, and writes four result lines into TextViews. It then saves the combined text
 * through MainActivity.saveResult. If the AppState clipboard flag is the string "1", it also
 * copies that text to the clipboard. The help button passes a title and text to Advice through its
 * fields and opens it.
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

/** GERD questionnaire screen. */
class GerdQ : Activity(), View.OnClickListener {

    /**
     * Both buttons share this listener, so the view id picks the branch; any other id does
     * nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.GERD_button -> {
                // A spinner's selected position indexes these tables directly, so each answer
                // array must hold its choices in score order at positions 0–3.
                val scoreValues = intArrayOf(0, 1, 2, 3)
                // Questions 3 and 4 are scored in reverse order
                val scoreValues1 = intArrayOf(3, 2, 1, 0)
                // Indexed by risk band, from lowest (total under 3) to highest (total 11 or more).
                val riskPercentages = arrayOf("0%", "50%", "79%", "89%")
                val riskLevelText: String
                val riskPercentageText: String

                // Scores come only from the spinners' current selections at click time; the
                // spinner listeners keep no state.
                val spinner1GERD = findViewById<Spinner>(R.id.spinner1GERD)
                val pos1 = spinner1GERD.selectedItemPosition
                val spinner2GERD = findViewById<Spinner>(R.id.spinner2GERD)
                val pos2 = spinner2GERD.selectedItemPosition
                val spinner3GERD = findViewById<Spinner>(R.id.spinner3GERD)
                val pos3 = spinner3GERD.selectedItemPosition
                val spinner4GERD = findViewById<Spinner>(R.id.spinner4GERD)
                val pos4 = spinner4GERD.selectedItemPosition
                val spinner5GERD = findViewById<Spinner>(R.id.spinner5GERD)
                val pos5 = spinner5GERD.selectedItemPosition
                val spinner6GERD = findViewById<Spinner>(R.id.spinner6GERD)
                val pos6 = spinner6GERD.selectedItemPosition
                val value1 = scoreValues[pos1]
                val value2 = scoreValues[pos2]
                val value3 = scoreValues1[pos3]
                val value4 = scoreValues1[pos4]
                val value5 = scoreValues[pos5]
                val value6 = scoreValues[pos6]
                // Each score is 0–3, so the total runs from 0 to 18. Example: positions 1, 1, 0,
                // 0, 2, 2 give scores 1, 1, 3, 3, 2, 2 and a total of 12.
                val total = value1 + value2 + value3 + value4 + value5 + value6
                val GERDScoreString = getString(R.string.GERD_string18) + " " + total.toString()
                // Bands are 0–2, 3–7, 8–10 and 11–18; the example total of 12 falls in the last
                // branch and shows 89% with RiskVH1.
                if (total < 3) {
                    riskPercentageText = getString(R.string.GERD_string17) + " " + riskPercentages[0]
                    riskLevelText = getString(R.string.GERD_string10) + " " + getString(R.string.RiskL1)
                } else if (total < 8) {
                    // Within the 3–7 band the percentage depends on the first two questions:
                    // positions 0, 0, 1, 1, 0, 0 give a total of 4 but value1 + value2 of 0, so 0%
                    // is shown with the RiskM1 level.
                    riskPercentageText = if (value1 + value2 > 0) {
                        getString(R.string.GERD_string17) + " " + riskPercentages[1]
                    } else {
                        getString(R.string.GERD_string17) + " " + riskPercentages[0]
                    }
                    riskLevelText = getString(R.string.GERD_string10) + " " + getString(R.string.RiskM1)
                } else if (total < 11) {
                    riskPercentageText = getString(R.string.GERD_string17) + " " + riskPercentages[2]
                    riskLevelText = getString(R.string.GERD_string10) + " " + getString(R.string.RiskH1)
                } else {
                    riskPercentageText = getString(R.string.GERD_string17) + " " + riskPercentages[3]
                    riskLevelText = getString(R.string.GERD_string10) + " " + getString(R.string.RiskVH1)
                }
                // GERDvalue17 gets the percentage, GERDvalue17a the score and GERDvalue18 the risk
                // level.
                val GERDvalue17TW = findViewById<TextView>(R.id.GERDvalue17)
                GERDvalue17TW.text = riskPercentageText
                val GERDvalue17aTW = findViewById<TextView>(R.id.GERDvalue17a)
                GERDvalue17aTW.text = GERDScoreString
                val GERDvalue18TW = findViewById<TextView>(R.id.GERDvalue18)
                GERDvalue18TW.text = riskLevelText
                val GERDvalue19TW = findViewById<TextView>(R.id.GERDvalue19)
                val GERDvalue19String: String
                // GERD_string19a2 appears only when value5 + value6 is at least 3.
                if (value5 + value6 < 3) {
                    GERDvalue19String = getString(R.string.GERD_string19) + " " + getString(R.string.GERD_string19a1)
                } else {
                    GERDvalue19String = getString(R.string.GERD_string19) + " " + getString(R.string.GERD_string19a2)
                }
                GERDvalue19TW.text = GERDvalue19String

                // The saved and copied text lists the level, the GERD_string19 line, the
                // percentage and the score, one per line.
                val savedStr = riskLevelText + "\n" + GERDvalue19String + "\n" + riskPercentageText + "\n" + GERDScoreString
                MainActivity.saveResult(savedStr,applicationContext)
                // Copy the result to the clipboard when the setting is enabled
                if(AppState.instance.getClipboardFlag() == "1") {
                    // The clip uses the app name as its label and holds the same text that was
                    // just saved.
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, savedStr)
                    clipboard.setPrimaryClip(clip)
                }
            }

            R.id.GERD1_button -> {
                // Title and text reach Advice through its fields rather than the Intent, so both
                // must be set before startActivity.
                Advice.adviceTitle = resources.getString(R.string.gerdq_label)
                Advice.adviceText = resources.getString(R.string.advice_GERD)
                startActivity(Intent(this, Advice::class.java))
            }
        }
    }

    /**
     * Attaches an adapter built from a per-question string-array to each spinner, using
     * custom_spinner for the dropdown rows.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val spinner1GERD: Spinner

        val spinner2GERD: Spinner

        val spinner3GERD: Spinner

        val spinner4GERD: Spinner

        val spinner5GERD: Spinner

        val spinner6GERD: Spinner

        // setContentView must come before the findViewById calls below, which would otherwise find
        // nothing.
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.gerdq_label)
        setContentView(R.layout.gerdq)

        spinner1GERD = findViewById(R.id.spinner1GERD) as Spinner
        var adapter = ArrayAdapter.createFromResource(this,
                R.array.listArrayGERD1a, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner1GERD.adapter = adapter
        spinner1GERD.onItemSelectedListener = Spinner1Listener()

        spinner2GERD = findViewById(R.id.spinner2GERD) as Spinner
        adapter = ArrayAdapter.createFromResource(this,
                R.array.listArrayGERD2a, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner2GERD.adapter = adapter
        spinner2GERD.onItemSelectedListener = Spinner2Listener()

        spinner3GERD = findViewById(R.id.spinner3GERD) as Spinner
        adapter = ArrayAdapter.createFromResource(this,
                R.array.listArrayGERD3a, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner3GERD.adapter = adapter
        spinner3GERD.onItemSelectedListener = Spinner3Listener()

        spinner4GERD = findViewById(R.id.spinner4GERD) as Spinner
        adapter = ArrayAdapter.createFromResource(this,
                R.array.listArrayGERD4a, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner4GERD.adapter = adapter
        spinner4GERD.onItemSelectedListener = Spinner4Listener()

        spinner5GERD = findViewById(R.id.spinner5GERD) as Spinner
        adapter = ArrayAdapter.createFromResource(this,
                R.array.listArrayGERD5a, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner5GERD.adapter = adapter
        spinner5GERD.onItemSelectedListener = Spinner5Listener()

        spinner6GERD = findViewById(R.id.spinner6GERD) as Spinner
        adapter = ArrayAdapter.createFromResource(this,
                R.array.listArrayGERD6a, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner6GERD.adapter = adapter
        spinner6GERD.onItemSelectedListener = Spinner6Listener()

        // Without these registrations, neither the scoring branch nor the advice branch of onClick
        // can run.
        val GERDButton = findViewById<View>(R.id.GERD_button)
        GERDButton.setOnClickListener(this)
        val GERDHelpButton = findViewById<View>(R.id.GERD1_button)
        GERDHelpButton.setOnClickListener(this)
    }
}
