/*
 * Drives one calculator screen. The main spinner picks one of seven calculations, and two
 * listeners relabel the input field and the three result lines and show or hide views to suit it:
 * the spinner's selection listener and the radioGroup2lvm check listener. When LV_button is
 * tapped, onClick parses the shared inputs LVvalue4a, LVvalue5a and LVvalue22a and derives BF from
 * the first two. It then branches on the spinner position to compute a value, compare it with
 * fixed bounds and build three result strings. Those strings go back into the labels the listeners
 * prepared, are passed to MainActivity.saveResult, and are copied to the clipboard when AppState's
 * flag is "1"; LV1_button opens Advice instead.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import kotlin.math.pow

/**
 * Acts as its own click listener so both buttons share onClick. No state is kept in fields: every
 * value lives in the views, which are looked up by id each time they are needed.
 */
class Lvm : Activity(), View.OnClickListener {

    /**
     * Wires every listener exactly once, and the order matters. The layout must be inflated before
     * any lookup, and the spinner's first selection event needs the radio listener already set.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The same label5l string is later passed to Advice as its title.
        setTitle(resources.getString(R.string.label5l))

        // Must come before every findViewById below, which find no views until the layout is
        // inflated.
        setContentView(R.layout.lvm)
        val spMain = findViewById<Spinner>(R.id.spinnerlvm)
        val spField1 = findViewById<Spinner>(R.id.spinnerlvm1)
        // The order of listArrayLVM entries is what the position numbers 0 to 5 and the final else
        // branch rely on, both in the listeners and in onClick. Reordering the array changes which
        // calculation each entry runs.
        val listArr: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayLVM,
                android.R.layout.simple_spinner_item)
        // The closed spinner uses the platform item layout, while the open list uses
        // custom_spinner.
        listArr.setDropDownViewResource(R.layout.custom_spinner)
        spMain.adapter = listArr

        // Shows the inputs and result labels that belong to the selected calculation
        spMain.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Every branch rewrites all the views it depends on, so switching calculations leaves
            // no field or caption from the previous choice. The Spinner also calls this for its
            // initial selection, which makes it set up the first screen too.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val radioGroup1 = findViewById<RadioGroup>(R.id.radioGroup1lvm)
                val radioGroup2 = findViewById<RadioGroup>(R.id.radioGroup2lvm)
                val tvTextView22 = findViewById<TextView>(R.id.LVvalue22)
                val tvEditText22 = findViewById<EditText>(R.id.LVvalue22a)
                val tvTextView23 = findViewById<TextView>(R.id.LVvalue23)
                val tvEditText23 = findViewById<EditText>(R.id.LVvalue23a)
                val tvTextView10 = findViewById<TextView>(R.id.LVvalue10)
                val tvTextView11 = findViewById<TextView>(R.id.LVvalue11)
                val tvTextView12 = findViewById<TextView>(R.id.LVvalue12)
                val tvTextView1a = findViewById<TextView>(R.id.LVvalue1a)
                val appContext = applicationContext
                val tableLayout1 = findViewById<TableLayout>(R.id.tableLayout1lvm)
                val tableLayout01 = findViewById<TableLayout>(R.id.tableLayout01lvm)
                val diameterRadio = findViewById<RadioButton>(R.id.lvmradio20)
                // Position 0 uses one input (LVvalue22a) and shows radioGroup2lvm but not
                // radioGroup1lvm. The three result labels are reset to captions.
                if (position == 0) {
                    tvTextView1a.visibility = View.GONE
                    spField1.visibility = View.GONE
                    radioGroup1.visibility = View.GONE
                    radioGroup2.visibility = View.VISIBLE
                    // Forcing lvmradio20 on means onClick takes its radioButtonD branch until the
                    // user changes it. If the button was off, this change also fires the
                    // radioGroup2lvm listener, which writes the same labels for this position.
                    diameterRadio.isChecked = true
                    // Focus goes to LVvalue22a, the one input whose caption and default text
                    // change with the position.
                    tvEditText22.requestFocus()
                    tvTextView22.text = appContext.getString(R.string.LV_string7)
                    // The field is pre-filled from a string resource, so onClick parses that text
                    // unless the user edits it.
                    tvEditText22.setText(appContext.getString(R.string.LV_string7a))
                    // LVvalue23 and its field belong to position 5 only, so every other branch
                    // hides them.
                    tvTextView23.visibility = View.GONE
                    tvEditText23.visibility = View.GONE
                    tvTextView12.visibility = View.VISIBLE
                    tableLayout01.visibility = View.GONE
                    tableLayout1.visibility = View.VISIBLE
                    tvTextView10.text = appContext.getString(R.string.LV_string15b)
                    tvTextView11.text = appContext.getString(R.string.LV_string17a)
                    tvTextView12.text = appContext.getString(R.string.LV_string22)
                } else if (position == 1) {
                    tvTextView1a.visibility = View.GONE
                    spField1.visibility = View.GONE
                    // Position 1 differs from position 0 by showing both radio groups, and onClick
                    // then also reads lvmradio0 to pick a bound set.
                    radioGroup1.visibility = View.VISIBLE
                    radioGroup2.visibility = View.VISIBLE
                    diameterRadio.isChecked = true
                    tvEditText22.requestFocus()
                    tvTextView22.text = appContext.getString(R.string.LV_string1)
                    tvEditText22.setText(appContext.getString(R.string.LV_string1a))
                    tvTextView23.visibility = View.GONE
                    tvEditText23.visibility = View.GONE
                    tvTextView12.visibility = View.VISIBLE
                    tableLayout01.visibility = View.GONE
                    tableLayout1.visibility = View.VISIBLE
                    tvTextView10.text = appContext.getString(R.string.LV_string15a)
                    tvTextView11.text = appContext.getString(R.string.LV_string14a)
                    tvTextView12.text = appContext.getString(R.string.LV_string22)
                } else if (position == 2) {
                    tvTextView1a.visibility = View.GONE
                    spField1.visibility = View.GONE
                    // Position 2 hides radioGroup2lvm and leaves lvmradio20 as it was; onClick's
                    // position 2 branch never reads lvmradio20.
                    radioGroup1.visibility = View.VISIBLE
                    radioGroup2.visibility = View.GONE
                    tvEditText22.requestFocus()
                    tvTextView22.text = appContext.getString(R.string.LV_string1)
                    tvEditText22.setText(appContext.getString(R.string.LV_string1a))
                    tvTextView23.visibility = View.GONE
                    tvEditText23.visibility = View.GONE
                    tvTextView12.visibility = View.VISIBLE
                    // Position 2 is the only branch that shows tableLayout01lvm, and onClick's
                    // position 2 branch is the only one that reads LVvalue2a and LVvalue3a.
                    tableLayout01.visibility = View.VISIBLE
                    tableLayout1.visibility = View.VISIBLE
                    tvTextView10.text = appContext.getString(R.string.LV_string15a)
                    tvTextView11.text = appContext.getString(R.string.LV_string11)
                    tvTextView12.text = appContext.getString(R.string.LV_string22)
                } else if (position == 3) {
                    tvTextView1a.visibility = View.GONE
                    spField1.visibility = View.GONE
                    radioGroup1.visibility = View.GONE
                    radioGroup2.visibility = View.VISIBLE
                    diameterRadio.isChecked = true
                    tvEditText22.requestFocus()
                    tvTextView22.text = appContext.getString(R.string.LV_string9)
                    tvEditText22.setText(appContext.getString(R.string.LV_string9a))
                    tvTextView23.visibility = View.GONE
                    tvEditText23.visibility = View.GONE
                    tvTextView12.visibility = View.VISIBLE
                    tableLayout01.visibility = View.GONE
                    tableLayout1.visibility = View.VISIBLE
                    tvTextView10.text = appContext.getString(R.string.LV_string15c)
                    tvTextView11.text = appContext.getString(R.string.LV_string20b)
                    tvTextView12.text = appContext.getString(R.string.LV_string22)
                } else if (position == 4) {
                    tvTextView1a.visibility = View.GONE
                    spField1.visibility = View.GONE
                    radioGroup1.visibility = View.GONE
                    radioGroup2.visibility = View.VISIBLE
                    diameterRadio.isChecked = true
                    tvEditText22.requestFocus()
                    tvTextView22.text = appContext.getString(R.string.LV_string8)
                    tvEditText22.setText(appContext.getString(R.string.LV_string8a))
                    tvTextView23.visibility = View.GONE
                    tvEditText23.visibility = View.GONE
                    // Position 4 hides the third label and tableLayout1lvm. This matches onClick,
                    // where with lvmradio20 checked this case puts the bound line in result1 and
                    // leaves result2 as a single space.
                    tvTextView12.visibility = View.GONE
                    tableLayout01.visibility = View.GONE
                    tableLayout1.visibility = View.GONE
                    tvTextView10.text = appContext.getString(R.string.LV_string15d)
                    // LVvalue12 keeps whatever text it had; it is hidden for this position.
                    tvTextView11.text = appContext.getString(R.string.LV_string22)
                } else if (position == 5) {
                    tvTextView1a.visibility = View.GONE
                    spField1.visibility = View.GONE
                    radioGroup1.visibility = View.VISIBLE
                    radioGroup2.visibility = View.GONE
                    tvEditText22.requestFocus()
                    tvTextView22.text = appContext.getString(R.string.LV_string19b)
                    tvEditText22.setText(appContext.getString(R.string.LV_string19b1))
                    // Position 5 is the only one that shows LVvalue23a, which onClick reads as
                    // freq.
                    tvTextView23.visibility = View.VISIBLE
                    tvEditText23.visibility = View.VISIBLE
                    tvTextView12.visibility = View.VISIBLE
                    tableLayout01.visibility = View.GONE
                    tableLayout1.visibility = View.VISIBLE
                    // The captions come from the LV_string19 family, the same strings onClick's
                    // position 5 branch prefixes to its numbers.
                    tvTextView10.text = appContext.getString(R.string.LV_string19c)
                    tvTextView11.text = appContext.getString(R.string.LV_string19a)
                    tvTextView12.text = appContext.getString(R.string.LV_string19)
                } else {
                    // Any position after 5 shows the secondary spinner and its caption and hides
                    // both radio groups. onClick's else branch picks its formula from that
                    // spinner.
                    tvTextView1a.visibility = View.VISIBLE
                    spField1.visibility = View.VISIBLE
                    radioGroup1.visibility = View.GONE
                    radioGroup2.visibility = View.GONE
                    tvEditText22.requestFocus()
                    tvTextView22.text = appContext.getString(R.string.LV_string250)
                    tvEditText22.setText(appContext.getString(R.string.LV_string250a))
                    tvTextView23.visibility = View.GONE
                    tvEditText23.visibility = View.GONE
                    tvTextView12.visibility = View.VISIBLE
                    tableLayout01.visibility = View.GONE
                    tableLayout1.visibility = View.GONE
                    tvTextView10.text = appContext.getString(R.string.LV_string251)
                    tvTextView11.text = appContext.getString(R.string.LV_string251a)
                    tvTextView12.text = appContext.getString(R.string.LV_string22)
                }
            }

            // There is nothing to reset when the selection is cleared.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The order of listArrayLVM1 must match the p cases 0, 1, 2 and else in onClick.
        val spField1Adapter = ArrayAdapter.createFromResource(this, R.array.listArrayLVM1, android.R.layout.simple_spinner_item)
        spField1Adapter.setDropDownViewResource(R.layout.custom_spinner)
        spField1.adapter = spField1Adapter
        // Selection changes need no immediate work, because onClick reads selectedItemPosition
        // when the button is tapped.
        spField1.onItemSelectedListener = LvmNoOpSpinnerListener()
        // This is the same radioGroup2lvm view that onItemSelected shows or hides.
        val rgMeasureMode = findViewById<RadioGroup>(R.id.radioGroup2lvm)
        // Updates the labels of the current calculation when the lvmradio20 choice changes
        rgMeasureMode.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            // Works out the labels from the current spinner position and the state of lvmradio20,
            // not from the checked id i. The result is therefore the same whether a user tap or
            // the programmatic check in onItemSelected triggered it.
            override fun onCheckedChanged(group: RadioGroup?, i: Int) {
                val radioButton = findViewById<RadioButton>(R.id.lvmradio20)
                val appContext = applicationContext
                // diameterMode is true when lvmradio20 is checked and chooses between the two
                // label sets below.
                val diameterMode = radioButton.isChecked
                val tvTextView22 = findViewById<TextView>(R.id.LVvalue22)
                val tvEditText22 = findViewById<TextView>(R.id.LVvalue22a)
                // The position is read live, so this listener always follows the calculation
                // currently selected.
                val position = spMain.selectedItemPosition
                val tableLayout1 = findViewById<TableLayout>(R.id.tableLayout1lvm)
                val tvTextView10 = findViewById<TextView>(R.id.LVvalue10)
                val tvTextView11 = findViewById<TextView>(R.id.LVvalue11)
                val tvTextView12 = findViewById<TextView>(R.id.LVvalue12)
                val radioGroup1 = findViewById<RadioGroup>(R.id.radioGroup1lvm)
                // These branches repeat the labels onItemSelected sets for positions 0, 1, 3 and
                // 4, so the two listeners must be changed together.
                if (diameterMode) {
                    when (position) {
                        0 -> {
                            tvTextView22.text = appContext.getString(R.string.LV_string7)
                            tvEditText22.text = appContext.getString(R.string.LV_string7a)
                            tvTextView10.text = appContext.getString(R.string.LV_string15b)
                            tvTextView11.text = appContext.getString(R.string.LV_string17a)
                            tvTextView12.text = appContext.getString(R.string.LV_string22)
                        }
                        1 -> {
                            tvTextView22.text = appContext.getString(R.string.LV_string1)
                            tvEditText22.text = appContext.getString(R.string.LV_string1a)
                            tvTextView10.text = appContext.getString(R.string.LV_string15a)
                            tvTextView11.text = appContext.getString(R.string.LV_string14a)
                            tvTextView12.text = appContext.getString(R.string.LV_string22)
                        }
                        // Position 2 keeps its LVvalue22 caption and value, matching onClick,
                        // whose position 2 branch ignores lvmradio20.
                        2 -> {
                            tvTextView10.text = appContext.getString(R.string.LV_string15a)
                            tvTextView11.text = appContext.getString(R.string.LV_string11)
                            tvTextView12.text = appContext.getString(R.string.LV_string22)
                        }
                        3 -> {
                            tvTextView22.text = appContext.getString(R.string.LV_string9)
                            tvEditText22.text = appContext.getString(R.string.LV_string9a)
                            tvTextView10.text = appContext.getString(R.string.LV_string15c)
                            tvTextView11.text = appContext.getString(R.string.LV_string20b)
                            tvTextView12.text = appContext.getString(R.string.LV_string22)
                            // In this mode position 3 hides radioGroup1lvm, as onItemSelected
                            // does; the other mode shows it again.
                            radioGroup1.visibility = View.GONE
                        }
                        // In this mode position 4 has no computed third line, so the table and
                        // LVvalue12 are hidden, matching onItemSelected.
                        4 -> {
                            tvTextView22.text = appContext.getString(R.string.LV_string8)
                            tvEditText22.text = appContext.getString(R.string.LV_string8a)
                            tableLayout1.visibility = View.GONE
                            tvTextView12.visibility = View.GONE
                            radioGroup1.visibility = View.GONE
                            tvTextView10.text = appContext.getString(R.string.LV_string15d)
                            tvTextView11.text = appContext.getString(R.string.LV_string22)
                        }
                        else -> {
                            tvTextView10.text = appContext.getString(R.string.LV_string19c)
                            tvTextView11.text = appContext.getString(R.string.LV_string19a)
                            tvTextView12.text = appContext.getString(R.string.LV_string19)
                        }
                    }
                } else {
                    // The other mode swaps in the LV_string0x and LV_string2x captions and
                    // pre-filled values for LVvalue22a; the result captions mostly stay the same.
                    when (position) {
                        0 -> {
                            tvTextView22.text = appContext.getString(R.string.LV_string02)
                            tvEditText22.text = appContext.getString(R.string.LV_string02a)
                            tvTextView10.text = appContext.getString(R.string.LV_string15b)
                            tvTextView11.text = appContext.getString(R.string.LV_string17a)
                            tvTextView12.text = appContext.getString(R.string.LV_string22)
                        }
                        1 -> {
                            tvTextView22.text = appContext.getString(R.string.LV_string01)
                            tvEditText22.text = appContext.getString(R.string.LV_string01a)
                            tvTextView10.text = appContext.getString(R.string.LV_string15a)
                            tvTextView11.text = appContext.getString(R.string.LV_string14a)
                            tvTextView12.text = appContext.getString(R.string.LV_string22)
                        }
                        2 -> {
                            tvTextView10.text = appContext.getString(R.string.LV_string15a)
                            tvTextView11.text = appContext.getString(R.string.LV_string11)
                            tvTextView12.text = appContext.getString(R.string.LV_string22)
                        }
                        3 -> {
                            tvTextView22.text = appContext.getString(R.string.LV_string25)
                            tvEditText22.text = appContext.getString(R.string.LV_string25a)
                            tvTextView10.text = appContext.getString(R.string.LV_string15c)
                            tvTextView11.text = appContext.getString(R.string.LV_string20b)
                            tvTextView12.text = appContext.getString(R.string.LV_string22)
                            radioGroup1.visibility = View.VISIBLE
                        }
                        // Position 4 in this mode shows again what the diameter mode hid, because
                        // onClick then fills all three lines.
                        4 -> {
                            tvTextView22.text = appContext.getString(R.string.LV_string24)
                            tvEditText22.text = appContext.getString(R.string.LV_string24a)
                            tableLayout1.visibility = View.VISIBLE
                            tvTextView12.visibility = View.VISIBLE
                            radioGroup1.visibility = View.VISIBLE
                            tvTextView10.text = appContext.getString(R.string.LV_string15d)
                            tvTextView11.text = appContext.getString(R.string.LV_string20c)
                            tvTextView12.text = appContext.getString(R.string.LV_string22)
                        }
                        else -> {
                            tvTextView10.text = appContext.getString(R.string.LV_string19c)
                            tvTextView11.text = appContext.getString(R.string.LV_string19a)
                            tvTextView12.text = appContext.getString(R.string.LV_string19)
                            tvTextView12.text = appContext.getString(R.string.LV_string22)
                        }
                    }
                }
            }
        })

        // radioGroup1lvm starts hidden, and the spinner's first onItemSelected call decides
        // whether it is shown.
        val rgSexGroup = findViewById<RadioGroup>(R.id.radioGroup1lvm)
        rgSexGroup.visibility = View.GONE
        val tvTextView1a = findViewById<TextView>(R.id.LVvalue1a)
        tvTextView1a.visibility = View.GONE

        spField1.visibility = View.GONE
        // Any change in this group resets only the third result line to its LV_string22 caption.
        // The first two lines keep the earlier result until the next calculation.
        rgSexGroup.setOnCheckedChangeListener { _, _ ->
            val appContext = applicationContext
            val tvTextView12 = findViewById<TextView>(R.id.LVvalue12)
            tvTextView12.text = appContext.getString(R.string.LV_string22)
        }

        // Both buttons route to onClick, which tells them apart by id.
        val lvmGO = findViewById<View>(R.id.LV_button)
        lvmGO.setOnClickListener(this)
        val lvm1 = findViewById<View>(R.id.LV1_button)
        lvm1.setOnClickListener(this)

    }

    /**
     * All inputs are re-read from the views on each tap; nothing from an earlier tap is kept.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.LV_button -> {
                val spMain = findViewById<Spinner>(R.id.spinnerlvm)
                val spField1 = findViewById<Spinner>(R.id.spinnerlvm1)
                // One toast serves every validation failure. Each failed check shows it and
                // returns before any result label is touched, so the previous result stays on
                // screen.
                val toastN = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toastN.setGravity(Gravity.CENTER, 0, 0)
                val tvEditText1: EditText

                tvEditText1 = findViewById(R.id.LVvalue4a)
                val wi: Double
                try {
                    wi = tvEditText1.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                    toastN.show()
                    return
                }

                // Zero is rejected too; a zero here would make BF zero.
                if (wi == 0.0) {
                    toastN.show()
                    return
                }
                val tvEditText2: EditText = findViewById(R.id.LVvalue5a)
                val VT: Double
                try {
                    VT = tvEditText2.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                    toastN.show()
                    return
                }

                // The same rule applies to VT, the second factor of BF.
                if (VT == 0.0) {
                    toastN.show()
                    return
                }

                // BF is the square root of wi times VT over 3600. For example, wi 180 and VT 80
                // give 14400 / 3600 = 4, so BF is 2. Most branches compare or report x22 divided
                // by it.
                val BF = Math.sqrt(wi * VT / 3600)
                // lvmradio0 chooses between two bound sets in positions 1 to 5.
                val radioButtonm = findViewById<RadioButton>(R.id.lvmradio0)
                val tvEditText22: EditText = findViewById(R.id.LVvalue22a)
                val x22: Double
                try {
                    x22 = tvEditText22.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                    toastN.show()
                    return
                }

                if (x22 == 0.0) {
                    toastN.show()
                    return
                }

                // lvmradio20 splits positions 0, 1, 3 and 4 into two modes, each with its own
                // bounds and unit strings.
                val radioButtonD = findViewById<RadioButton>(R.id.lvmradio20)

                // result3, result1 and result2 are the first, second and third result lines
                var result3: String
                // result2 starts as a single space because position 4 with lvmradio20 checked
                // never assigns it. result1 and result3 are assigned on every path, which Kotlin
                // requires before they are read below.
                var result1: String
                var result2 = " "
                // Each position builds result3 as a caption plus a verdict, result1 as a computed
                // value with its unit, and result2 as the bound line, except where a branch says
                // otherwise.
                when (spMain.selectedItemPosition) {
                    0 -> {
                        // The comparison uses the unrounded ratio, while result1 shows it rounded
                        // half-even to a whole number. A ratio of 22.6 is therefore displayed as
                        // 23 yet still counts as below 23.
                        if (radioButtonD.isChecked) {
                            val n = 23
                            result3 = if (x22 / BF < n) {
                                getString(R.string.LV_string13a)
                            } else {
                                getString(R.string.LV_string13b)
                            }
                            // result2 shows the bound, not a computed value, so it changes only
                            // with the mode.
                            result2 = (getString(R.string.LV_string22) + " \u2264" + n.toString()
                                    + " " + getString(R.string.LV_string14b))
                            result1 = (getString(R.string.LV_string17a) + " " + BigDecimal(x22 / BF).setScale(0, BigDecimal.ROUND_HALF_EVEN)
                                    .toString() + " " + getString(R.string.LV_string14b))
                        } else {
                            // The other mode uses 34 and the LV_string14c unit.
                            val n = 34
                            result3 = if (x22 / BF < n) {
                                getString(R.string.LV_string13a)
                            } else {
                                getString(R.string.LV_string13b)
                            }
                            result2 = (getString(R.string.LV_string22) + " \u2264" + n.toString()
                                    + " " + getString(R.string.LV_string14c))
                            result1 = (getString(R.string.LV_string17a) + " " + BigDecimal(x22 / BF).setScale(0, BigDecimal.ROUND_HALF_EVEN)
                                    .toString() + " " + getString(R.string.LV_string14c))
                        }
                        // The category caption is prefixed after the mode branch, so both modes
                        // share it.
                        result3 = getString(R.string.LV_string15b) + " " + result3
                    }
                    1 -> {
                        if (radioButtonD.isChecked) {
                            // pp holds the upper bounds of the first three categories when
                            // lvmradio0 is checked, and ppF holds them otherwise. Each when takes
                            // the first bound the value is below. With pp, 33 fails 31, passes 34
                            // and gives LV_string13c, while 37 or more gives LV_string13e.
                            val pp = IntArray(3)
                            pp[0] = 31
                            pp[1] = 34
                            pp[2] = 37
                            val ppF = IntArray(3)
                            ppF[0] = 32
                            ppF[1] = 35
                            ppF[2] = 38
                            // n only feeds the displayed result2 line and plays no part in the
                            // comparisons: 30 on the pp path, 31 on the ppF path.
                            var n = 30
                            // Math.round rounds halves up and returns a Long, converted to Int, so
                            // 30.5 becomes 31. Unlike position 0, the categories here compare this
                            // rounded value.
                            val medianP = Math.round(x22 / BF).toInt()
                            if (radioButtonm.isChecked) {
                                result3 = when {
                                    medianP < pp[0] -> getString(R.string.LV_string13a)
                                    medianP < pp[1] -> getString(R.string.LV_string13c)
                                    medianP < pp[2] -> getString(R.string.LV_string13d)
                                    else -> getString(R.string.LV_string13e)
                                }
                            } else {
                                result3 = when {
                                    medianP < ppF[0] -> getString(R.string.LV_string13a)
                                    medianP < ppF[1] -> getString(R.string.LV_string13c)
                                    medianP < ppF[2] -> getString(R.string.LV_string13d)
                                    else -> getString(R.string.LV_string13e)
                                }
                                n = 31
                            }
                            result2 = (getString(R.string.LV_string22) + " \u2264" + n.toString() + " "
                                    + getString(R.string.LV_string14b))
                            // medianP is already whole, so setScale(0) only formats it.
                            result1 = getString(R.string.LV_string14a) + " " + BigDecimal(medianP)
                                    .setScale(0, BigDecimal.ROUND_HALF_EVEN).toString() + " " + getString(R.string.LV_string14b)
                        } else {
                            // Same scheme with larger bounds: VTa when lvmradio0 is checked, VTaF
                            // otherwise, and n of 74 or 61 for display only.
                            val VTa = IntArray(3)
                            VTa[0] = 75
                            VTa[1] = 90
                            VTa[2] = 101
                            val VTaF = IntArray(3)
                            VTaF[0] = 62
                            VTaF[1] = 71
                            VTaF[2] = 81
                            var n = 74
                            val medianVTa = Math.round(x22 / BF).toInt()
                            if (radioButtonm.isChecked) {
                                result3 = when {
                                    medianVTa < VTa[0] -> getString(R.string.LV_string13a)
                                    medianVTa < VTa[1] -> getString(R.string.LV_string13c)
                                    medianVTa < VTa[2] -> getString(R.string.LV_string13d)
                                    else -> getString(R.string.LV_string13e)
                                }
                            } else {
                                result3 = when {
                                    medianVTa < VTaF[0] -> getString(R.string.LV_string13a)
                                    medianVTa < VTaF[1] -> getString(R.string.LV_string13c)
                                    medianVTa < VTaF[2] -> getString(R.string.LV_string13d)
                                    else -> getString(R.string.LV_string13e)
                                }
                                n = 61
                            }
                            result2 = (getString(R.string.LV_string22) + " \u2264" + n.toString() + " "
                                    + getString(R.string.LV_string14c))
                            result1 = getString(R.string.LV_string14a) + " " + BigDecimal(medianVTa)
                                    .setScale(0, BigDecimal.ROUND_HALF_EVEN).toString() + " " + getString(R.string.LV_string14c)
                        }
                        result3 = getString(R.string.LV_string15a) + " " + result3
                    }
                    2 -> {
                        // Position 2 needs two extra inputs, validated with the same
                        // toast-and-return rule as the shared ones.
                        val tvEditText2b: EditText = findViewById(R.id.LVvalue2a)
                        val x1: Double
                        try {
                            x1 = tvEditText2b.text.toString().toDouble()
                        } catch (nfe: NumberFormatException) {
                            toastN.show()
                            return
                        }
                        if (x1 == 0.0) {
                            toastN.show()
                            return
                        }
                        val tvEditText3: EditText = findViewById(R.id.LVvalue3a)
                        val dd: Double
                        try {
                            dd = tvEditText3.text.toString().toDouble()
                        } catch (nfe: NumberFormatException) {
                            toastN.show()
                            return
                        }
                        if (dd == 0.0) {
                            toastN.show()
                            return
                        }
                        // Vd cubes a tenth of the sum of x22, dd and x1, and V cubes a tenth of
                        // x22 alone. For x22 50, dd 10 and x1 10, that is 7 cubed, 343, and 5
                        // cubed, 125.
                        val Vd = ((x22 + dd + x1) / 10).pow(3)
                        val V = (x22 / 10).pow(3)

                        // Continuing the example with BF 2: 1.04 × 218 × 0.8 + 0.6 = 181.976,
                        // divided by 2 gives 90.988, rounded to 91.
                        val medianY = Math.round(((1.04 * (Vd - V) * 0.8 + 0.6) / BF)).toInt()
                        // These bounds are inclusive (<=), unlike the strict < used elsewhere, so
                        // a value equal to a bound falls in the lower class. 91 is at most 115 and
                        // gives LV_string12a. n only sets the displayed line, 115 or 95.
                        val pp = doubleArrayOf(115.0, 131.0, 148.0)
                        val VTa = doubleArrayOf(95.0, 108.0, 121.0)
                        val massClass: String
                        var n = 115
                        if (radioButtonm.isChecked) {
                            massClass = if (medianY <= pp[0]) {
                                getString(R.string.LV_string12a)
                            } else {
                                if (medianY <= pp[1]) {
                                    getString(R.string.LV_string12b)
                                } else {
                                    if (medianY <= pp[2]) {
                                        getString(R.string.LV_string12c)
                                    } else {
                                        getString(R.string.LV_string12d)
                                    }
                                }
                            }

                        } else {
                            massClass = if (medianY <= VTa[0]) {
                                getString(R.string.LV_string12a)
                            } else {
                                if (medianY <= VTa[1]) {
                                    getString(R.string.LV_string12b)
                                } else {
                                    if (medianY <= VTa[2]) {
                                        getString(R.string.LV_string12c)
                                    } else {
                                        getString(R.string.LV_string12d)
                                    }
                                }
                            }

                            n = 95
                        }
                        result2 = (getString(R.string.LV_string22) + " \u2264" + n.toString() + " "
                                + getString(R.string.LV_string11b))
                        result1 = getString(R.string.LV_string11) + " " + BigDecimal(medianY)
                                .setScale(0, BigDecimal.ROUND_HALF_EVEN).toString() + " " + getString(R.string.LV_string11b)
                        result3 = getString(R.string.LV_string15a) + " " + massClass
                    }
                    3 -> {
                        // With lvmradio20 checked the bound is fixed at 25. Otherwise n is both
                        // the displayed bound and the one compared: 29, or 27 when lvmradio0 is
                        // not checked.
                        if (radioButtonD.isChecked) {
                            val BFa = x22 / BF
                            result3 = if (BFa < 25) {
                                getString(R.string.LV_string13a)
                            } else {
                                getString(R.string.LV_string13b)
                            }
                            result2 = (getString(R.string.LV_string22) + " \u2264" + 25.toString()
                                    + " " + getString(R.string.LV_string14b))
                            result1 = (getString(R.string.LV_string20b) + " " + BigDecimal(BFa)
                                    .setScale(0, BigDecimal.ROUND_HALF_EVEN).toString() + " " + getString(R.string.LV_string14b))
                        } else {
                            var n = 29
                            val BFa = x22 / BF
                            if (!radioButtonm.isChecked) {
                                n = 27
                            }
                            result3 = if (BFa < n) {
                                getString(R.string.LV_string13a)
                            } else {
                                getString(R.string.LV_string13b)
                            }
                            result2 = (getString(R.string.LV_string22) + " \u2264" + n.toString() + " "
                                    + getString(R.string.LV_string14c))
                            result1 = getString(R.string.LV_string20b) + " " + BigDecimal(BFa)
                                    .setScale(0, BigDecimal.ROUND_HALF_EVEN).toString() + " " + getString(R.string.LV_string14c)
                        }
                        result3 = getString(R.string.LV_string15c) + " " + result3
                    }
                    4 -> {
                        // With lvmradio20 checked, this position compares x22 itself, not x22 /
                        // BF, against 41. result1 carries the bound line and result2 stays a
                        // single space, matching the hidden third label.
                        if (radioButtonD.isChecked) {
                            result3 = if (x22 < 41) {
                                getString(R.string.LV_string13a)
                            } else {
                                getString(R.string.LV_string13b)
                            }
                            result1 = (getString(R.string.LV_string22) + " \u2264" + 41.toString() + " "
                                    + getString(R.string.LV_string14d))
                            result3 = getString(R.string.LV_string15d) + " " + result3
                        } else {
                            // The other mode compares x22 / BF with 87, or with 74 when lvmradio0
                            // is not checked, and fills all three lines.
                            var n = 87
                            val BFa = x22 / BF
                            if (!radioButtonm.isChecked) {
                                n = 74
                            }
                            result3 = if (BFa < n) {
                                getString(R.string.LV_string13a)
                            } else {
                                getString(R.string.LV_string13b)
                            }
                            result2 = (getString(R.string.LV_string22) + " \u2264" + n.toString() + " "
                                    + getString(R.string.LV_string14c))
                            result1 = getString(R.string.LV_string20c) + " " + BigDecimal(BFa)
                                    .setScale(0, BigDecimal.ROUND_HALF_EVEN).toString() + " " + getString(R.string.LV_string14c)
                            result3 = getString(R.string.LV_string15d) + " " + result3
                        }
                    }
                    5 -> {
                        // freq is read from LVvalue23a and rejected when empty, non-numeric or
                        // zero.
                        val tvEditText2b: EditText = findViewById(R.id.LVvalue23a)
                        val freq: Double
                        try {
                            freq = tvEditText2b.text.toString().toDouble()
                        } catch (nfe: NumberFormatException) {
                            toastN.show()
                            return
                        }
                        if (freq == 0.0) {
                            toastN.show()
                            return
                        }
                        // Worked through with freq 60 and BF 2: a = 0.54 + 2.423 + 0.922 = 3.885.
                        // VDS1 subtracts 0.267 once when lvmradio0 is checked (3.618) and twice
                        // otherwise (3.351), and VDS2 is ten times that, 36.18.
                        val a = 0.009 * freq + 2.423 + 0.461 * BF
                        val VDS1 = a - 0.267 * (if (radioButtonm.isChecked) 1 else 2)
                        val VDS2 = 10 * VDS1
                        val m = 2.61
                        // With x22 50, MODOFakt is 25 and VDS6 is (50 − 36.18) / 2.61 ≈ 5.295,
                        // shown to one decimal as 5.3. This position makes no bound comparison;
                        // all three lines are computed numbers.
                        val MODOFakt = x22 / BF
                        val VDS6 = (x22 - VDS2) / m
                        result3 = (getString(R.string.LV_string19c) + " " + BigDecimal(VDS6)
                                .setScale(1, BigDecimal.ROUND_HALF_EVEN).toString())
                        result1 = (getString(R.string.LV_string19a) + " "
                                + BigDecimal(MODOFakt).setScale(0, BigDecimal.ROUND_HALF_EVEN)
                                .toString().toString() + " " + getString(R.string.LV_string14b))
                        // Here result2 holds VDS2 rounded to a whole number, not a bound.
                        result2 = (getString(R.string.LV_string19) + " " + BigDecimal(VDS2)
                                .setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()
                                + " " + getString(R.string.LV_string14d))
                    }
                    else -> {
                        // p is the secondary spinner's position; the last case covers 3 and above.
                        val p = spField1.selectedItemPosition
                        var VDS9: Double
                        // Three linear formulas and one power of ten. For x22 100, p 0 gives 73 −
                        // 42 = 31 and p 3 gives 10^(2.1 − 0.68) = 10^1.42 ≈ 26.3.
                        VDS9 = when (p) {
                            0 -> 73 - 0.42 * x22
                            1 -> 90 - 0.62 * x22
                            2 -> 79 - 0.45 * x22
                            else -> 10.0.pow(2.1 - 0.0068 * x22)
                        }
                        // Negative results are clamped to zero before classification and display,
                        // so p 1 with x22 200 gives 90 − 124 = −34, shown as 0.
                        if (VDS9 < 0) VDS9 = 0.0
                        // Below 25 gives LV_string26b, 25 up to but not including 35 gives
                        // LV_string26, and anything higher gives LV_string26a. The 31 from the
                        // example falls in the middle band.
                        if (VDS9 < 25) {
                            result3 = getString(R.string.LV_string26b)
                        } else {
                            if (VDS9 < 35) {
                                result3 = getString(R.string.LV_string26)
                            } else {
                                result3 = getString(R.string.LV_string26a)
                            }
                        }
                        // result1 shows VDS9 rounded half-even, result2 always shows the fixed
                        // bound 25, and in this branch result3 has no caption prefix.
                        result1 = (getString(R.string.LV_string251a) + " " + BigDecimal(VDS9)
                                .setScale(0, BigDecimal.ROUND_HALF_EVEN).toString() + " " + getString(R.string.LV_string251c))
                        result2 = (getString(R.string.LV_string22) + " \u2264" + 25.toString()
                                + " " + getString(R.string.LV_string14g))
                    }
                }
                // These are the same labels whose captions the listeners set, so a result replaces
                // those captions until the next selection change.
                val tvTextView10 = findViewById<TextView>(R.id.LVvalue10)
                tvTextView10.text = result3
                val tvTextView11 = findViewById<TextView>(R.id.LVvalue11)
                tvTextView11.text = result1
                val tvTextView12 = findViewById<TextView>(R.id.LVvalue12)
                tvTextView12.text = result2
                // The saved and copied text joins the three lines with newlines in on-screen
                // order.
                val result5: String = result3 + "\n" + result1 + "\n" + result2
                // The joined text and the application context are passed to
                // MainActivity.saveResult after the labels are updated.
                MainActivity.saveResult(result5, applicationContext)

                // The flag is compared with the string "1", so any other value skips the copy.
                if (AppState.instance.clipboardFlag == "1") {
                    val appName = resources.getString(R.string.app_name)
                    val clipboard = (getSystemService(Context.CLIPBOARD_SERVICE)) as ClipboardManager
                    // The clip is labelled with the app name and holds the same text that was
                    // passed to saveResult.
                    val clip = ClipData.newPlainText(appName, result5)
                    clipboard.setPrimaryClip(clip)
                }
            }
            // Sets Advice.adviceTitle and Advice.adviceText before startActivity, so both are
            // already assigned when the Advice activity is launched.
            R.id.LV1_button -> {
                Advice.adviceTitle = resources.getString(R.string.label5l)
                Advice.adviceText = resources.getString(R.string.LV_advice)
                val intent2 = Intent(this@Lvm, Advice::class.java)
                startActivity(intent2)
            }
            else -> {
            }
        }
    }
}
