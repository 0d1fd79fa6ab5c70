/*
 * Counts how many of five checkboxes are ticked and turns that count into a risk level, a
 * percentage and a recommendation text. onCreate chooses the fifth checkbox's label from the units
 * flag and routes both buttons to onClick. On the calculate button, onClick adds one point per
 * ticked box, picks texts by the sum, writes four TextViews, and passes the joined text to
 * MainActivity.saveResult and, when the clipboard flag is "1", to the clipboard. The advice button
 * fills Advice's shared title and text and opens that activity.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.CheckBox
import android.widget.TextView

class Goldenberg : Activity(), OnClickListener {

    /**
     * Dispatches on the clicked view's id; any other id matches no branch and is ignored.
     */
    override fun onClick(v: View) {

        when (v.id) {
            R.id.ISC1_button -> {
                Advice.adviceTitle = resources.getString(R.string.isc_label)
                Advice.adviceText = resources.getString(R.string.ISC_advice)
                val intent1 = Intent(this, Advice::class.java)
                startActivity(intent1)
            }
            R.id.ISC_button -> {

                //get check-boxes
                val Question1check = findViewById<View>(R.id.checkbox_ISC1) as CheckBox
                val q1 = if (Question1check.isChecked) 1 else 0

                val Question2check = findViewById<View>(R.id.checkbox_ISC2) as CheckBox
                val q2 =  if (Question2check.isChecked) 1 else 0

                val Question3check = findViewById<View>(R.id.checkbox_ISC3) as CheckBox
                val q3 = if (Question3check.isChecked) 1 else 0

                val Question4check = findViewById<View>(R.id.checkbox_ISC4) as CheckBox
                val q4 =  if (Question4check.isChecked) 1 else 0

                val Question5check = findViewById<View>(R.id.checkbox_ISC5) as CheckBox
                val q5 =  if (Question5check.isChecked) 1 else 0

                // Each box adds exactly one point, so the sum ranges from 0 to 5 with no weighting
                // between questions.
                val sumISC = q1 +  q2 + q3 + q4 + q5
                //definition of riskcategories depending on answers to questions

                val textOut1check: String
                val textOut2: String
                // Indexed by sum 0, 1, 2, and 3 or more.
                val textOut7arr = arrayOf("7%", "9%", "15%", "29%")
                val textOut7: String
                val sumISCgold = "$sumISC"

                // The vals declared above are assigned once in each branch, and the final else
                // makes the assignment definite for any sum. Sums 1 and 2 share the medium label
                // and recommendation and differ only in the percentage, while 3, 4 and 5 all take
                // the last entry. Example: three ticked boxes give sum 3, so the high-risk texts
                // and 29% are shown.
                if (sumISC == 0) {
                    textOut1check = getString(R.string.RiskL)
                    textOut2 = getString(R.string.HCM_string11a)
                    textOut7 = textOut7arr[0]
                } else if (sumISC == 1)
                {
                    textOut1check = getString(R.string.RiskM)
                    textOut2 = getString(R.string.HCM_string11)
                    textOut7 = textOut7arr[1]
                } else if (sumISC == 2)
                {
                    textOut1check = getString(R.string.RiskM)
                    textOut2 = getString(R.string.HCM_string11)
                    textOut7 = textOut7arr[2]
                } else              // sum is 3+
                {
                    textOut1check = getString(R.string.RiskH)
                    textOut2 = getString(R.string.HCM_string11b)
                    textOut7 = textOut7arr[3]
                }

                // Each output line is a resource label, a space and the computed value; the
                // composed strings are reused unchanged in the copied result.
                var text = getString(R.string.ISC_string8)            // Summe Punkte
                val tvOut = findViewById<View>(R.id.ISCvalue8) as TextView
                text = text + " " + sumISCgold
                tvOut.text = text

                var text1 = getString(R.string.Risk)
                val tvOut1 = findViewById<View>(R.id.ISCvalue6) as TextView
                text1 = text1 + " " + textOut1check
                tvOut1.text = text1



                var text7 = getString(R.string.ISC_string7)
                val tvOut7 = findViewById<View>(R.id.ISCvalue7) as TextView
                text7 = text7 + " " + textOut7
                tvOut7.text = text7

                var text2 = getString(R.string.HCM_string10)
                val tvOut2 = findViewById<View>(R.id.ISCvalue11) as TextView
                text2 = text2 + " " + textOut2
                tvOut2.text = text2


                // save the result


                val resultToCopy =
                    (text1 + "\n" 
                            + text + "\n"
                            + text7 + "\n"
                            + text2
                    )

                // The copied text puts the risk line before the point sum, and saveResult runs on
                // every calculation; copying happens only when the flag is exactly the string "1".
                MainActivity.saveResult(resultToCopy, applicationContext)

                if (AppState.instance.clipboardFlag == "1") {

                    val nameOfCalculator = getResources().getString(R.string.app_name)

                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip is labelled with the app name and replaces the current primary
                    // clip.
                    val clip = ClipData.newPlainText(nameOfCalculator, resultToCopy)
                    clipboard.setPrimaryClip(clip)
                }


            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.isc_label)
        // setContentView must come before the lookups below, which need the inflated layout.
        setContentView(R.layout.goldenberg)

        // Cast to TextView because only its label is changed; a CheckBox is a TextView, so the
        // cast holds.
        val checkbox_5 = findViewById<View>(R.id.checkbox_ISC5) as TextView

        // Only the exact string "1" selects the mg label; any other value gives the default label.
        if (AppState.instance.unitsFlag == "1")
        {
            checkbox_5.setText(getString(R.string.ISC_string5mg))
        } else
        {
            checkbox_5.setText(getString(R.string.ISC_string5))
        }

        //set which listner
        val button_ISC = findViewById<View>(R.id.ISC_button)
        button_ISC.setOnClickListener(this)

        val ISC1_button = findViewById<View>(R.id.ISC1_button)
        ISC1_button.setOnClickListener(this)
    }           // onCreate
}
