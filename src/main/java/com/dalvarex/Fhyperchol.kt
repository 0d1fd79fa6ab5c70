/*
 * Computes a point score from a spinner choice and nine checkboxes, then maps it to one of four
 * risk strings. onCreate inflates the layout, fills the spinner from one of two string arrays
 * chosen by the units flag, and makes the activity the click listener for both buttons. Each
 * checkbox click stores that box's weight in a field, and those fields persist until the box is
 * toggled again. Pressing the score button sums the spinner's base points, the stored weights and
 * any pair deductions, shows and saves the text, and copies it to the clipboard when enabled.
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
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

class Fhyperchol : Activity(), View.OnClickListener {
    /**
     * Recomputed from the spinner position on every score press, so its earlier value never
     * matters.
     */
    private var baseValue = 0
    /**
     * Each checkN field holds the points of checkbox N, or 0 while that box is unchecked; the
     * weights are set in onCheckboxClicked.
     */
    private var check1 = 0
    private var check2 = 0
    private var check3 = 0
    private var check4 = 0
    private var check5 = 0
    private var check6 = 0
    private var check7 = 0
    private var check8 = 0
    private var check9 = 0
    private lateinit var spinner: Spinner

    /**
     * The listener attached here ignores selection events; the score reads selectedItemPosition
     * only when the button is pressed.
     */
    fun initSpinner() {
        spinner = findViewById(R.id.spinner1FH)
        spinner.onItemSelectedListener = SpinnerSelectionListener()
    }

    class SpinnerSelectionListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Weights are 1 for boxes 1, 2 and 6, 2 for boxes 3 to 5, 6 for box 7, 4 for box 8 and 8 for
     * box 9. A view id not listed here changes no state, and a view that is not a CheckBox fails
     * the cast.
     */
    fun onCheckboxClicked(view: View) {
        val checked = (view as CheckBox).isChecked
        val scoreForChecked = if (checked) 1 else 0
        when (view.getId()) {
            R.id.checkbox_1 -> check1 = scoreForChecked
            R.id.checkbox_2 -> check2 = scoreForChecked
            // The pair deduction in onClick tests check3 and check4 against this weight of 2, so
            // both must change together.
            R.id.checkbox_3 -> check3 = if (checked) 2 else 0
            R.id.checkbox_4 -> check4 = if (checked) 2 else 0
            R.id.checkbox_5 -> check5 = if (checked) 2 else 0
            R.id.checkbox_6 -> check6 = scoreForChecked
            R.id.checkbox_7 -> check7 = if (checked) 6 else 0
            R.id.checkbox_8 -> check8 = if (checked) 4 else 0
            R.id.checkbox_9 -> check9 = if (checked) 8 else 0
        }
    }

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.FH_button -> {
                val spinnerSelection = spinner.selectedItemPosition
                // Spinner positions 0 to 4 give 0, 1, 3, 5 or 8 base points, so the spinner arrays
                // must not hold more than five entries.
                baseValue = intArrayOf(0, 1, 3, 5, 8)[spinnerSelection]
                var pairDeduction = 0
                // both checkbox 1 and 2 together count one point less
                if (check1 == 1 && check2 == 1) {
                    pairDeduction -= 1
                }
                // both checkbox 3 and 4 together count two points less
                if (check3 == 2 && check4 == 2) {
                    pairDeduction -= 2
                }
                // Example: position 2 (3 points) with boxes 1 and 2 checked gives 3 + 1 + 1 - 1 =
                // 4, which selects index 2.
                val result = (
                        baseValue +
                                check1 +
                                check2 +
                                check3 +
                                check4 +
                                check5 +
                                check6 +
                                check7 +
                                check8 +
                                check9 +
                                pairDeduction
                        )
                val fhLabel = getString(R.string.FH_string10)
                val riskStrings = intArrayOf(
                    R.string.FH_string10a,
                    R.string.FH_string10b,
                    R.string.FH_string10c,
                    R.string.FH_string10d
                )
                // Lower scores pick later entries in riskStrings: a score above 8 gives index
                // 0, 6 to 8 gives 1, 3 to 5 gives 2, below 3 gives 3. Example: base 3 plus
                // checkbox 7 (6) is 9, so index 0.
                val resultID = when {
                    result < 3 -> 3
                    result < 6 -> 2
                    result < 9 -> 1
                    else -> 0
                }
                val riskResId = riskStrings[resultID]
                // The label and the chosen risk text are joined by a space.
                val string3 = "$fhLabel ${getString(riskResId)}"
                val pointsLabel = getString(R.string.FH_string11)
                val string6 = "$pointsLabel $result"

                val fhView5 = findViewById<TextView>(R.id.FHvalue5)
                fhView5.text = string3
                val fhView6 = findViewById<TextView>(R.id.FHvalue6)
                fhView6.text = string6

                // The same two lines are shown, saved through MainActivity and optionally copied,
                // so all three outputs match.
                val combinedString = "$string3\n$string6"
                MainActivity.saveResult(combinedString, applicationContext)

                val pref = AppState.instance.clipboardFlag
                // Copying happens only when the flag equals the string "1"; any other value skips
                // it.
                if (pref == "1") {
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager?
                    val clip = ClipData.newPlainText(label, combinedString)
                    // The non-null assertion throws if no clipboard service is returned.
                    clipboard!!.setPrimaryClip(clip)
                }
            }

            R.id.FH1_button -> {
                // The title and text are stored in Advice before the activity starts so that the
                // advice page can read them.
                Advice.adviceTitle = resources.getString(R.string.fh_label)
                Advice.adviceText = resources.getString(R.string.FH_advice)
                val intent = Intent(this@Fhyperchol, Advice::class.java)
                startActivity(intent) // open the advice page
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.fh_label)
        setContentView(R.layout.fhyperchol)
        // init spinner
        initSpinner()
        spinner = findViewById(R.id.spinner1FH)
        val adapter: ArrayAdapter<CharSequence>
        val ctx = applicationContext
        val pref = AppState.instance.unitsFlag
        // A units flag of "1" selects the mg list; both branches use the same dropdown layout.
        if (pref == "1") {
            adapter = ArrayAdapter.createFromResource(
                this@Fhyperchol, R.array.listArrayFH1mg, android.R.layout.simple_spinner_item
            )
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            spinner.adapter = adapter
        } else {
            adapter = ArrayAdapter.createFromResource(
                this@Fhyperchol,
                R.array.listArrayFH1,
                android.R.layout.simple_spinner_item
            )
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            spinner.adapter = adapter
        }
        // Both buttons route to onClick, which tells them apart by view id.
        val button = findViewById<View>(R.id.FH_button)
        button.setOnClickListener(this)
        val button1 = findViewById<View>(R.id.FH1_button)
        button1.setOnClickListener(this)
    }
}
