/*
 * Computes a point score from a screen of checkboxes and a spinner, maps it to a risk band and a
 * percentage string, shows both, and passes the message to MainActivity.saveResult. The checkbox_5
 * entry is scored in a separate multi-choice dialog that stores its total in checkbox5Points,
 * which the calculate button then reads. Nothing is scored until that button is pressed, so the
 * spinner and checkbox listeners only gather input. A second button hands a title and advice text
 * to Advice and opens it.
 */
package com.dalvarex

import android.app.Activity
import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

class Ards : Activity(), View.OnClickListener {
    // extra points picked in the checkbox_5 dialog
    var checkbox5Points = 0.0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.lips_label)
        setContentView(R.layout.ards)
        val s4 = findViewById<View>(R.id.spinner1ards4) as Spinner
        val spinnerArrayAdapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayARDS4, android.R.layout.simple_spinner_item
        )
        spinnerArrayAdapter.setDropDownViewResource(R.layout.custom_spinner)
        s4.adapter = spinnerArrayAdapter
        s4.onItemSelectedListener = SpinnerItemListener()
        val cb5 = findViewById<View>(R.id.checkbox_5) as CheckBox
        // Unticking clears the dialog points at once. Ticking opens the dialog, which keeps the
        // box ticked only if its selections add up to more than zero.
        cb5.setOnClickListener(View.OnClickListener { if (!cb5.isChecked) checkbox5Points = 0.0 else showChoiceDialog() })
        val butLoad = findViewById<View>(R.id.ARDS_button)
        // Every press recomputes the whole score from the current widget states, so results never
        // build on an earlier press.
        butLoad.setOnClickListener(View.OnClickListener {
            var sc0 = 0.0
            var sc1 = 0.0
            var sc2 = 0.0
            var sc3 = 0.0
            var sc5 = 0.0
            var sc6 = 0.0
            var sc7 = 0.0
            var sc8 = 0.0
            var sc9 = 0.0
            var sc10 = 0.0
            var sc11 = 0.0
            var sc12 = 0.0
            var sc13 = 0.0
            var sc14 = 0.0
            if ((findViewById<View>(R.id.checkbox_0) as CheckBox
                    ).isChecked
            ) sc0 = 2.0
            if ((findViewById<View>(R.id.checkbox_1) as CheckBox
                    ).isChecked
            ) sc1 = 2.0
            if ((findViewById<View>(R.id.checkbox_2) as CheckBox
                    ).isChecked
            ) sc2 = 1.0
            if ((findViewById<View>(R.id.checkbox_3) as CheckBox
                    ).isChecked
            ) sc3 = 1.5
            // The value is copied from the dialog total, not from the checkbox state. It is the
            // last total accepted with OK, or 0.0 after the box was unticked.
            sc5 = checkbox5Points
            if ((findViewById<View>(R.id.checkbox_6) as CheckBox
                    ).isChecked
            ) sc6 = 1.0
            if ((findViewById<View>(R.id.checkbox_7) as CheckBox
                    ).isChecked
            ) sc7 = 1.0
            if ((findViewById<View>(R.id.checkbox_8) as CheckBox
                    ).isChecked
            ) sc8 = 1.0
            if ((findViewById<View>(R.id.checkbox_9) as CheckBox
                    ).isChecked
            ) sc9 = 1.0
            if ((findViewById<View>(R.id.checkbox_10) as CheckBox
                    ).isChecked
            ) sc10 = 2.0
            if ((findViewById<View>(R.id.checkbox_11) as CheckBox
                    ).isChecked
            ) sc11 = 1.5
            if ((findViewById<View>(R.id.checkbox_12) as CheckBox
                    ).isChecked
            ) sc12 = 1.0
            if ((findViewById<View>(R.id.checkbox_13) as CheckBox
                    ).isChecked
            ) sc13 = 1.5
            // The -1.0 deduction applies only when checkbox_2 is also ticked. On its own,
            // checkbox_14 adds nothing.
            if ((findViewById<View>(R.id.checkbox_14) as CheckBox
                    ).isChecked && (findViewById<View>(
                    R.id.checkbox_2
                ) as CheckBox
                    ).isChecked
            ) sc14 = -1.0
            // The spinner position indexes a five-entry table. For example, position 3 adds 2.5.
            val score2 =
                doubleArrayOf(0.0, 1.0, 2.0, 2.5, 3.5)[s4.selectedItemPosition]
            // checkbox5Points enters this sum only through sc5.
            val score = sc0 + sc1 + sc2 + sc3 + score2 + sc5 + sc6 + sc7 + sc8 + sc9 + sc10 + sc11 + sc12 + sc13 + sc14
            val ardsRiskPercents = arrayOf("1%", "2%", "3%", "6%", "11%", "16%", "20%", "36%")
            val ARDSscore = score
            var ARDSs6 = ""
            val ardsRiskLabel = resources.getString(R.string.ARDS_string06)
            // The bands are upper-inclusive and checked in order, so the first limit that holds
            // wins. A score of 4.5 fails <=4, passes <=5, and gets "11%". Scores above 7.5 get
            // "36%".
            if (ARDSscore <= 1) ARDSs6 =
                ardsRiskLabel + " " + ardsRiskPercents[0] else if (ARDSscore <= 2) ARDSs6 =
                ardsRiskLabel + " " + ardsRiskPercents[1] else if (ARDSscore <= 3) ARDSs6 =
                ardsRiskLabel + " " + ardsRiskPercents[2] else if (ARDSscore <= 4) ARDSs6 =
                ardsRiskLabel + " " + ardsRiskPercents[3] else if (ARDSscore <= 5) ARDSs6 =
                ardsRiskLabel + " " + ardsRiskPercents[4] else if (ARDSscore <= 6) ARDSs6 =
                ardsRiskLabel + " " + ardsRiskPercents[5] else if (ARDSscore <= 7.5) ARDSs6 =
                ardsRiskLabel + " " + ardsRiskPercents[6] else ARDSs6 =
                ardsRiskLabel + " " + ardsRiskPercents[7]
            var ARDSs5 = ""
            // The high/low split is separate from the percentage bands. A score of exactly 4 reads
            // "6%" and still counts as high.
            if (ARDSscore >= 4) ARDSs5 =
                resources.getString(R.string.Risk) + " " + resources.getString(R.string.RiskH) else ARDSs5 =
                resources.getString(R.string.Risk) + " " + resources.getString(R.string.RiskL)
            // The saved message joins the risk line, the percentage line and the raw score, one
            // per line, matching the three TextViews set below.
            val Ardsmess = ARDSs5 + "\n" + ARDSs6 + "\n" +
                    resources.getString(R.string.ARDS_string07) + " " + ARDSscore.toString()
            (findViewById<View>(R.id.ARDSvalue5) as TextView).text = ARDSs5
            (findViewById<View>(R.id.ARDSvalue6) as TextView).text = ARDSs6
            (findViewById<View>(R.id.ARDSvalue7) as TextView).text =
                resources.getString(R.string.ARDS_string07) + " " + ARDSscore.toString()
            val ct = getApplicationContext()
            MainActivity.saveResult(Ardsmess, ct)
            // The message goes to the clipboard only when the shared flag equals the string "1",
            // with the app name as the clip label.
            if (AppState.instance.clipboardFlag == "1") {
                val name = getResources().getString(R.string.app_name)
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(name, Ardsmess)
                clipboard.setPrimaryClip(clip)
            }
        })
        val buttonS = findViewById<View>(R.id.ARDS1_button)
        buttonS.setOnClickListener(View.OnClickListener {
            // Both static fields are assigned before startActivity, so they are in place when
            // Advice is launched.
            Advice.adviceTitle = resources.getString(R.string.lips_label)
            Advice.adviceText = resources.getString(R.string.ARDS_advice)
            startActivity(Intent(this@Ards, Advice::class.java))
        })
    }


    /**
     * The class registers itself as a click listener type, but each button uses its own lambda, so
     * this body does nothing.
     */
    public override fun onClick(v: View) {}


    /**
     * Both callbacks are empty because the selected position is read directly from the Spinner
     * when the score is computed.
     */
    internal class SpinnerItemListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, v: View?, postion: Int, id: Long) {}
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Builds a five-item multi-choice dialog and sums the ticked items when OK is pressed.
     */
    fun showChoiceDialog() {
        var sum_score = 0.0
        // A fresh all-false array is made on every call, so the dialog always opens with nothing
        // ticked, whatever was chosen before. Its length must match the five entries summed in the
        // OK handler.
        val checked = booleanArrayOf(false, false, false, false, false)
        val builder = AlertDialog.Builder(this)
        builder.setMultiChoiceItems(
            R.array.listArrayARDS5, checked,
            CheckBoxChoiceListener(checked)
        )
            .setPositiveButton("OK") { _, _ ->
                for (i in 0..4) if (checked[i]) {
                    // Items 0 to 2 are worth 2.0 and items 3 and 4 are worth 1.5. Ticking items 0
                    // and 3 gives 3.5.
                    if (i == 0 || i == 1 || i == 2) sum_score += 2.0 else if (i == 3 || i == 4) sum_score += 1.5
                }
                checkbox5Points = sum_score
                val checkbox5 = findViewById<View>(R.id.checkbox_5) as CheckBox
                // An OK with nothing ticked unticks checkbox_5, so a ticked box with zero points
                // is not left on screen.
                if (checkbox5Points == 0.0) checkbox5.isChecked = false
            }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Mirrors each tick into the array shared with showChoiceDialog, which reads it in the OK
     * handler.
     */
    internal class CheckBoxChoiceListener(private val mCheckedItems: BooleanArray) :
        DialogInterface.OnMultiChoiceClickListener {
        override fun onClick(dialog: DialogInterface, which: Int, isChecked: Boolean) {
            mCheckedItems[which] = isChecked
        }

    }
}
