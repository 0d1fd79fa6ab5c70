/*
 * Scores seven checkboxes plus a three-level spinner into an integer total, then maps that total
 * to a percentage string and a low, medium or high label. onCreate binds the layout, makes this
 * activity the click listener for both buttons and fills the spinner. onClick does all the work
 * when the calculate button is pressed. The texts are shown in three TextViews, joined into one
 * block passed to MainActivity.saveResult, and copied to the clipboard only when AppState's
 * clipboardFlag equals "1". The second button opens Advice with this screen's title and advice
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
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

class StrokeRecurrent : Activity(), View.OnClickListener {

    /**
     * Dispatches on the clicked view's id; views with any other id fall through the when and do
     * nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.STROKERCURR_button -> {
                var s: String
                var s1: String
                var spinnerPoints: Int
                // Indexed by the total score: entries 0 to 6 match totals 0 to 6 one to one, and
                // entry 7 covers every total of 7 or more.
                var tmp3 = arrayOf("1.8%", "2.9%", "3.3%", "3.9%", "4.4%", "4.8%", "4.7%", "6.8%")
            val tmp4: Int
            // Each checked box adds exactly one point; all seven boxes are read the same way,
            // giving a box total from 0 to 7.
            val strkcurr = findViewById<CheckBox>(R.id.checkbox_STRKREC1)
            if (strkcurr.isChecked)
                tmp4 = 1
            else
                tmp4 = 0


            val strkcurr1 = findViewById<CheckBox>(R.id.checkbox_STRKREC2)
            val tmp5: Int
            if (strkcurr1.isChecked)
                tmp5 = 1
            else
                tmp5 = 0


            val strkcurr2 = findViewById<CheckBox>(R.id.checkbox_STRKREC3)
            val tmp6: Int
            if (strkcurr2.isChecked)
                tmp6 = 1
            else
                tmp6 = 0


            val tmp7: Int
            val strkcurr3 = findViewById<CheckBox>(R.id.checkbox_STRKREC4)
            if (strkcurr3.isChecked)
                tmp7 = 1
            else
                tmp7 = 0


            val tmp8: Int
            val strkcurr4 = findViewById<CheckBox>(R.id.checkbox_STRKREC5)
            if (strkcurr4.isChecked)
                tmp8 = 1
            else
                tmp8 = 0


            val tmp9: Int
            val strkcurr5 = findViewById<CheckBox>(R.id.checkbox_STRKREC6)
            if (strkcurr5.isChecked)
                tmp9 = 1
            else
                tmp9 = 0


            val tmp10: Int
            val strkcurr6 = findViewById<CheckBox>(R.id.checkbox_STRKREC7)
            if (strkcurr6.isChecked)
                tmp10 = 1
            else
                tmp10 = 0

            val tmp1: Int
            tmp1 = findViewById<Spinner>(R.id.spinner1STRKREC).selectedItemPosition

            // Spinner positions beyond the second one all count as 2 points
            if (tmp1 == 0)
                spinnerPoints = 0
            else if (tmp1 == 1)
                spinnerPoints = 1
            else
                spinnerPoints = 2


            // The total ranges from 0 to 9. Example: three boxes checked and spinner position 4
            // give 3 + 2 = 5, which selects "4.8%" with the medium label.
            val tmp = tmp4 + tmp5 + tmp6 + tmp7 + tmp8 + tmp9 + tmp10 + spinnerPoints

            // Totals 0 to 2 get the low label, 3 to 6 the medium label, and any higher total uses
            // the last percentage with the high label.
            if (tmp == 0) {
                s = getString(R.string.STROKERCURR_string7) + " " + tmp3[0]
                s1 = getString(R.string.Risk) + " " + getString(R.string.RiskL)
            } else if (tmp == 1) {
                s = getString(R.string.STROKERCURR_string7) + " " + tmp3[1]
                s1 = getString(R.string.Risk) + " " + getString(R.string.RiskL)
            } else if (tmp == 2) {
                s = getString(R.string.STROKERCURR_string7) + " " + tmp3[2]
                s1 = getString(R.string.Risk) + " " + getString(R.string.RiskL)
            } else if (tmp == 3 || tmp == 4 || tmp == 5 || tmp == 6) {

                if (tmp == 3) {
                    s = getString(R.string.STROKERCURR_string7) + " " + tmp3[3]
                    s1 = getString(R.string.Risk) + " " + getString(R.string.RiskM)
                } else if (tmp == 4) {
                    s = getString(R.string.STROKERCURR_string7) + " " + tmp3[4]
                    s1 = getString(R.string.Risk) + " " + getString(R.string.RiskM)
                } else if (tmp == 5) {
                    s = getString(R.string.STROKERCURR_string7) + " " + tmp3[5]
                    s1 = getString(R.string.Risk) + " " + getString(R.string.RiskM)
                } else {
                    s = getString(R.string.STROKERCURR_string7) + " " + tmp3[6]
                    s1 = getString(R.string.Risk) + " " + getString(R.string.RiskM)
                }

            } else {
                s = getString(R.string.STROKERCURR_string7) + " " + tmp3[7]
                s1 = getString(R.string.Risk) + " " + getString(R.string.RiskH)
            }
            findViewById<TextView>(R.id.STROKERCURRvalue10).text = s1
            findViewById<TextView>(R.id.STROKERCURRvalue10a).text = s
            val st = tmp.toString()

            // The raw score is shown on its own line, apart from the percentage line.
            val s2 = getString(R.string.STROKERCURR_string8) + " " + st
            findViewById<TextView>(R.id.STROKERCURRvalue11).text = s2


            // Header, percentage line, risk label and score are joined by newlines; this same text
            // is saved and, if enabled, copied.
            var s15 = getString(R.string.label21b) +
                    "\n" +
                    s +
                    "\n" +
                    s1 +
                    "\n" +
                    s2

            // Saving happens before the clipboard check, so results are stored whether or not
            // copying is on.
            MainActivity.saveResult(s15, applicationContext)

            if (AppState.instance.clipboardFlag == "1") {
                // The clip is labelled with the app name and replaces the current primary clip.
                val clipboard = this@StrokeRecurrent.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(resources.getString(R.string.app_name), s15)
                clipboard.primaryClip = clip
            }


        }



            R.id.STROKERCURR1_button -> {
                // Both Advice fields are assigned before startActivity, so they already hold this
                // screen's texts when Advice is launched.
                Advice.adviceTitle = resources.getString(R.string.esrs_label)
                Advice.adviceText = resources.getString(R.string.STROKERCURR_advice)
                startActivity(Intent(this, Advice::class.java))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.title = resources.getString(R.string.esrs_label)
        setContentView(R.layout.strokereccur)


        val strkcurr1 = findViewById<View>(R.id.STROKERCURR_button)
        strkcurr1.setOnClickListener(this)

        val strkcurr2 = findViewById<View>(R.id.STROKERCURR1_button)
        strkcurr2.setOnClickListener(this)

        val tmp = findViewById<Spinner>(R.id.spinner1STRKREC)


        // Spinner items come from the listArraySTROKERCURR array; onClick scores their positions,
        // not their text.
        val adapter = ArrayAdapter.createFromResource(this, R.array.listArraySTROKERCURR, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        tmp!!.adapter = adapter
        // The attached listener has empty callbacks, so a new selection only matters at the next
        // button click.
        tmp!!.onItemSelectedListener = SpinnerSelectionListener()


    }


}
