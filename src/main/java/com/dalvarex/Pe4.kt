/*
 * Scores four checkboxes plus one list choice and maps the total to a risk label and a percentage.
 * onCreate fills the spinner from R.array.listArrayPE4 with a custom drop-down layout and a
 * listener that ignores selections. The choice is therefore read only when onClick runs. onClick
 * handles two buttons. One starts Advice with this screen's title and advice text. The other
 * computes the score, writes three result views, saves the joined text through
 * MainActivity.saveResult and may copy it to the clipboard.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

class Pe4 : Activity(), View.OnClickListener {

override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)
    title = resources.getString(R.string.label10d)
    setContentView(R.layout.pe4)
    val buttonPE4 = findViewById<View>(R.id.PE4_button)
    buttonPE4.setOnClickListener(this)
    val buttonADVPE4 = findViewById<View>(R.id.PE41_button)
    buttonADVPE4.setOnClickListener(this)

     val spinner  = findViewById<View>(R.id.spinner1PE4) as Spinner
   // Create an ArrayAdapter using the string array and a default spinner layout
    ArrayAdapter.createFromResource(this, R.array.listArrayPE4, android.R.layout.simple_spinner_item)
                .also {
        adapter ->
                // Specify the layout to use when the list of choices appears
                adapter.setDropDownViewResource(R.layout.custom_spinner)
        // Apply the adapter to the spinner
         spinner.adapter = adapter }
    // Selection events are ignored; the spinner position is read only at calculation time.
    spinner.onItemSelectedListener = NoOpItemSelectedListener()
}

    override fun onClick(v: View) {
        when (v.id) {

            R.id.PE41_button -> {
                Advice.adviceTitle = resources.getString(R.string.label10d)
                Advice.adviceText = resources.getString(R.string.advice_pe4)
                 val i = Intent(this, Advice::class.java)
                startActivity(i)
                return
            }

            R.id.PE4_button  -> {
                var cpe40: Int = 0
                var cpe41: Int = 0
                var cpe42: Int = 0
                var cpe43: Int = 0 // points from the spinner selection
                var res4: String = "" // Score result
                var plateletPts: Int = 0
                var risk4: String // Risk result
                var percent4:  String
                // Percentages are indexed by total score: 0, 1, 2, and 3 or more.
                var percentA =arrayOf<String> ("1.5%","3.5%","10%","18%")
                val spinner = findViewById<View>(R.id.spinner1PE4) as Spinner



                // Each of the four checkboxes adds one point; an unchecked box leaves its counter
                // at 0.
                val pe41 = findViewById<View>(R.id.checkbox_PE4) as CheckBox
                if (pe41.isChecked) {

                    plateletPts = 1
                }

                val pe42 = findViewById<View>(R.id.checkbox_PE41) as CheckBox

                if (pe42.isChecked) {

                    cpe41 = 1
                }
                val pe43 = findViewById<View>(R.id.checkbox_PE42) as CheckBox
                if (pe43.isChecked) {

                    cpe40 = 1
                }

                val pe44 = findViewById<View>(R.id.checkbox_PE43) as CheckBox
                if (pe44.isChecked) {

                    cpe42 = 1
                }

                //Figure out which option has been selected in the spinner
                when (spinner.selectedItemPosition) {
                    // Positions 1, 2 and 7 give two points and position 6 gives none. Every other
                    // position gives one point, including -1 when nothing is selected. The mapping
                    // depends on the item order in R.array.listArrayPE4.
                    0 -> {cpe43 = 1 }
                    1 -> {cpe43 = 2 }
                    2 -> {cpe43 = 2 }

                    3 -> {cpe43 = 1}

                    4 -> {cpe43 = 1}
                    5 -> {cpe43 = 1}
                    6 -> {cpe43 = 0}
                    7 -> {cpe43 = 2}

                    else -> {
                        cpe43 = 1}
                }

                // The total ranges from 0 to 6.
                val totalScore = cpe41 + cpe40 + cpe42 + cpe43+plateletPts
                // Totals 0 to 2 are all labelled low risk and differ only in percentage; 3 or more
                // is high risk at 18%. Example: checkbox_PE4 checked with spinner position 1 gives
                // 1 + 2 = 3, so the result is RiskH and 18%.
                if (totalScore == 0) {
                    percent4 = percentA[0]
                    risk4= getString(R.string.RiskL)
                  }

                else if (totalScore == 1){ percent4 = percentA[1]
                    risk4= getString(R.string.RiskL)
                        }

                else if (totalScore == 2) {
                percent4 = percentA[2]
                risk4= getString(R.string.RiskL)

                }
                 else { percent4 = percentA[3]
                 risk4= getString(R.string.RiskH)

                }

                risk4=getString(R.string.PE4_string13)+" "+risk4
               percent4 = getString(R.string.PE4_string14a) +" "+ percent4
                res4  =totalScore.toString()

                res4 = getString(R.string.PE4_string15a)+" "+res4

                // One variable is reused for all three result views.
                var resultView = findViewById<View>(R.id.PE4value6) as TextView
                resultView.text = risk4

                resultView = findViewById<View>(R.id.PE4value11) as TextView
                resultView.text = percent4

                resultView = findViewById<View>(R.id.PE4value11a) as TextView
                resultView.text = res4

                // The saved text puts risk, percentage and score on separate lines.
                val result = risk4+"\n"+percent4+"\n"+res4
                val context = applicationContext
                MainActivity.saveResult(result, context)

                // The text is copied only when the shared flag equals "1", and the clip is
                // labelled with the app name.
                if (AppState.instance.clipboardFlag == "1") {

                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label,result)
                    clipboard.setPrimaryClip(clip)
                }
return

            }

        }

    }



}
