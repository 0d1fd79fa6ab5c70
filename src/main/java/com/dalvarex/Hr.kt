/*
 * Runs a heart-rate calculator screen with four modes chosen by position in spinner2: converting
 * an entered interval, showing low–high ranges looked up by age band and sex, deriving zone values
 * from an age-based linear formula picked in spinner1, and a single age-based linear value.
 * onCreate wires the spinners, a radio group and two buttons. The mode spinner's listener only
 * rearranges which inputs and labels are visible, and all arithmetic happens in onClick when the
 * calculate button is pressed. onClick reads the mode again from the spinner position, validates
 * only the fields that mode shows, and writes formatted lines into the shared HRvalue text views.
 * It then passes the combined text to MainActivity.saveResult and, when a flag allows, to the
 * clipboard.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

/**
 * Serves as its own click listener, so both buttons route through onClick, which tells them apart
 * by view id.
 */
class Hr : Activity(), View.OnClickListener {
    /**
     * Only wires up views and listeners, and nothing is computed until a button press. Views are
     * not kept in fields: each listener looks them up again by id.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.label13o))
        setContentView(R.layout.hr)
        /** Создаём adapter и привязываем к spinner */
        val spinner1 = findViewById<Spinner>(R.id.spinner1hr)
        // The same adapter variable is reassigned below for the second spinner, and each spinner
        // keeps the adapter instance it was given.
        var adapter = ArrayAdapter.createFromResource(
            this, R.array.listArrayHr,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter
        // выбор из спинера
        spinner1.onItemSelectedListener = EmptyItemSelectedListener()
        /** Создаём adapter и привязываем к spinner */
        val spinner2 = findViewById<Spinner>(R.id.spinner2hr)
        adapter = ArrayAdapter.createFromResource(
            this, R.array.listArrayHr1,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter
        // выбор из спинера
        spinner2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Runs on each mode change, and Spinner also delivers a call for the default position
            // when it is first laid out, so this sets the starting screen too. Positions 0–2 must
            // match the branches of the when in onClick, and any other position falls to the last
            // branch in both places. Each branch sets the same set of views, so switching modes
            // never leaves an input from the previous mode showing. The result lines get
            // placeholder labels, and unused lines are cleared to empty.
            override fun onItemSelected(
                parent: AdapterView<*>?, selectedItemView: View?,
                position: Int, id: Long
            ) {
                val radioGroup1 = findViewById<RadioGroup>(R.id.radioGroup1hr)
                val radioGroup2 = findViewById<RadioGroup>(R.id.radioGroup2hr)
                val editTextAge = findViewById<EditText>(R.id.AGEinterval)
                val editTextRR = findViewById<EditText>(R.id.RRinterval)
                val textViewRR = findViewById<TextView>(R.id.RRvalue)
                val textViewHr1 = findViewById<TextView>(R.id.HRvalue1)
                val textViewHr2 = findViewById<TextView>(R.id.HRvalue2)
                val textViewHr3 = findViewById<TextView>(R.id.HRvalue3)
                val textViewHr4 = findViewById<TextView>(R.id.HRvalue4)
                val textViewHr5 = findViewById<TextView>(R.id.HRvalue5)
                val textViewAnswer = findViewById<TextView>(R.id.HRvalue7)
                val textViewFormula = findViewById<TextView>(R.id.HRvalue20)
                // Interval mode: only radioGroup2 and the interval field are shown, while the age
                // field, spinner1 and HRvalue7 are hidden.
                if (position == 0) {
                    radioGroup1.visibility = View.GONE
                    radioGroup2.visibility = View.VISIBLE
                    editTextRR.visibility = View.VISIBLE
                    spinner1.visibility = View.GONE
                    editTextAge.visibility = View.GONE
                    textViewRR.visibility = View.VISIBLE
                    textViewAnswer.visibility = View.GONE
                    editTextRR.requestFocus()
                    textViewFormula.visibility = View.GONE
                    textViewHr1.setText(R.string.HR_string3a)
                    textViewHr2.text = ""
                    textViewHr3.text = ""
                    textViewHr4.text = ""
                    textViewHr5.text = ""
                } else if (position == 1) {
                    radioGroup1.visibility = View.VISIBLE
                    radioGroup2.visibility = View.GONE
                    editTextRR.visibility = View.GONE
                    spinner1.visibility = View.GONE
                    editTextAge.visibility = View.VISIBLE
                    textViewRR.visibility = View.GONE
                    textViewAnswer.visibility = View.VISIBLE
                    editTextAge.requestFocus()
                    textViewFormula.visibility = View.GONE
                    textViewHr1.setText(R.string.HR_string41)
                    textViewHr2.setText(R.string.HR_string4a1)
                    textViewHr3.text = ""
                    textViewHr4.text = ""
                    textViewHr5.text = ""
                } else if (position == 2) {
                    radioGroup1.visibility = View.GONE
                    radioGroup2.visibility = View.GONE
                    editTextRR.visibility = View.GONE
                    spinner1.visibility = View.VISIBLE
                    editTextAge.visibility = View.VISIBLE
                    textViewRR.visibility = View.GONE
                    textViewAnswer.visibility = View.VISIBLE
                    editTextAge.requestFocus()
                    textViewFormula.visibility = View.VISIBLE
                    textViewHr1.setText(R.string.HR_string5)
                    textViewHr2.setText(R.string.HR_string5d)
                    textViewHr3.setText(R.string.HR_string5c)
                    textViewHr4.setText(R.string.HR_string5b)
                    textViewHr5.setText(R.string.HR_string5a)
                } else {
                    radioGroup1.visibility = View.GONE
                    radioGroup2.visibility = View.GONE
                    editTextRR.visibility = View.GONE
                    spinner1.visibility = View.GONE
                    editTextAge.visibility = View.VISIBLE
                    textViewRR.visibility = View.GONE
                    textViewAnswer.visibility = View.VISIBLE
                    editTextAge.requestFocus()
                    textViewFormula.visibility = View.GONE
                    textViewHr1.setText(R.string.HR_string6)
                    textViewHr2.text = ""
                    textViewHr3.text = ""
                    textViewHr4.text = ""
                    textViewHr5.text = ""
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        val radioGroup2 = findViewById<RadioGroup>(R.id.radioGroup2hr)
        // Switches interval mode between its two directions by changing the labels and overwriting
        // the interval field with a preset text, so anything already typed there is replaced. Only
        // hrradio20 and hrradio21 are handled, and any other id leaves the views unchanged.
        radioGroup2.setOnCheckedChangeListener { group, checkedId ->
            val textViewRR = findViewById<TextView>(R.id.RRvalue)
            val editTextRR = findViewById<EditText>(R.id.RRinterval)
            val textViewHr1 = findViewById<TextView>(R.id.HRvalue1)
            if (checkedId == R.id.hrradio20) {
                textViewHr1.setText(R.string.HR_string3a)
                textViewRR.setText(R.string.RR_string0)
                editTextRR.setText(R.string.HR_string0a)
            } else if (checkedId == R.id.hrradio21) {
                textViewHr1.setText(R.string.HR_string3a1)
                textViewRR.setText(R.string.HR_string1)
                editTextRR.setText(R.string.HR_string1a)
            }
        }
        // Press Button
        val buttonHr = findViewById<View>(R.id.hr_button)
        // Both buttons share this activity as their listener, and onClick distinguishes them by
        // id.
        buttonHr.setOnClickListener(this)
        val buttonHr1 = findViewById<View>(R.id.hr1_button)
        buttonHr1.setOnClickListener(this)
    }

    /**
     * Creating an empty class for spinner
     */
    class EmptyItemSelectedListener : AdapterView.OnItemSelectedListener {
        /**
         * Does nothing: spinner1's choice is only read, by position, when the calculate button is
         * pressed, so selecting an item changes nothing on screen.
         */
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * For the calculate button the steps run in a fixed order. Input is validated first, and any
     * failure shows the same centered toast and returns before anything is written. The text for
     * the current mode is then computed and shown, and finally it is saved and possibly copied.
     * The mode is read from spinner2 twice, once for validation and once for the when below, and
     * both reads return the same selected position.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.hr_button -> {
                // One toast is built up front and reused for every validation failure below.
                val hr_toast = Toast.makeText(this@Hr, getString(R.string.zero), Toast.LENGTH_SHORT)
                hr_toast.setGravity(Gravity.CENTER, 0, 0)
                val rrEdit = findViewById<EditText>(R.id.RRinterval)
                val mode = findViewById<Spinner>(R.id.spinner2hr).selectedItemPosition
                val rr: Double
                rr = if (mode != 0) 0.0 else try {
                    rrEdit.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                    hr_toast.show()
                    return
                }
                // Zero is rejected as well, because the interval becomes the divisor of the rate
                // formula.
                if (mode == 0 && rr == 0.0) {
                    hr_toast.show()
                    return
                }
                val ageEdit = findViewById<EditText>(R.id.AGEinterval)
                val age: Double
                // The age field is parsed and checked only in the modes that show it; the
                // interval field only in the mode that shows it.
                age = if (mode == 0) 0.0 else try {
                    ageEdit.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                    hr_toast.show()
                    return
                }
                // In every age-using mode an age of exactly 0 is rejected, while other values,
                // including fractions below 1, pass.
                if (mode != 0 && age == 0.0) {
                    hr_toast.show()
                    return
                }
                val textViewHr1 = findViewById<TextView>(R.id.HRvalue1)
                val textViewHr2 = findViewById<TextView>(R.id.HRvalue2)
                val textViewHr3 = findViewById<TextView>(R.id.HRvalue3)
                val textViewHr4 = findViewById<TextView>(R.id.HRvalue4)
                val textViewHr5 = findViewById<TextView>(R.id.HRvalue5)
                // Assigned only in mode 2 and the last branch; the other modes never read it.
                var mhr = 0.0

                // Evaluated in every mode but only read in mode 0, where rr is known to be
                // nonzero; for example, rr = 800 gives 75.0. Outside mode 0, rr is 0.0, so this is
                // Infinity, and BigDecimal would throw if given it.
                val hr = 60 * 1000 / rr
                // Declared without a value, so Kotlin requires each branch of the when below to
                // assign it before saveResult reads it.
                val hr_text: String
                val spinner1 = findViewById<Spinner>(R.id.spinner1hr)
                val spinner2 = findViewById<Spinner>(R.id.spinner2hr)
                when (spinner2.selectedItemPosition) {
                    0 -> {
                        val radioHr20 = findViewById<RadioButton>(R.id.hrradio20)
                        // Both radio choices show the same computed value, because 60000 / x is
                        // its own inverse: an entry of 800 gives 75, and an entry of 75 gives 800.
                        // Only the surrounding label and unit string differ. ROUND_HALF_EVEN
                        // rounds 72.5 to 72 and 73.5 to 74.
                        if (radioHr20.isChecked) {
                            hr_text = getString(R.string.HR_string3a) + " " +
                                    BigDecimal(hr).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString() + " " +
                                    getString(R.string.HR_string3b)
                        } else {
                            hr_text = getString(R.string.HR_string3a1) + " " +
                                    BigDecimal(hr).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString() + " " +
                                    getString(R.string.msec)
                        }
                        textViewHr1.text = hr_text
                    }
                    1 -> {
                        // Each array has twelve entries, one per ageBand 0–11, and the pair at an
                        // index is shown as low–high joined by an en dash. The normal arrays feed
                        // the line in HRvalue1 and the wide arrays the line in HRvalue2.
                        val maleNormalLow = arrayOf("102", "95", "85", "74", "66", "61", "57",
                                "52", "52", "52",
                                "50", "51")
                        val maleNormalHigh = arrayOf("155", "137", "124", "112", "105", "97", "97",
                                "92", "89", "90",
                                "91", "94")
                        val femaleNormalLow = arrayOf("104", "95", "88", "76", "69", "66", "60", "58",
                                "57", "56",
                                "56", "56")
                        val femaleNormalHigh = arrayOf("156", "139", "125", "117", "106", "103",
                                "99", "99", "95",
                                "92", "92", "93")
                        val maleWideLow = arrayOf("98", "91", "82", "71", "63", "59", "54", "50",
                                "50", "49",
                                "48", "48")
                        val maleWideHigh = arrayOf("160", "146", "131", "116", "109", "102",
                                "102", "95",
                                "95", "95", "98", "97")
                        val femaleWideLow = arrayOf("99", "92", " 83", "73", "66", "63", "57",
                                "54", "55", "53",
                                "54", "53")
                        val femaleWideHigh = arrayOf("163", "143", "130", "122", "109", "107",
                                "103", "103",
                                "99", "97", "96", "98")
                        var ageBand = 0
                        // Conditions are checked top to bottom, so each age lands in the first
                        // band whose bound exceeds it. For example, 0.5 gives 0, exactly 1.0 gives
                        // 1, 1.5 and 3 give 2, 45 gives 9, and 80 or more gives 11. Ages between 1
                        // and 2 other than 1.0 fall into band 2.
                        when {
                            age < 1 -> {
                                ageBand = 0
                            }
                            age == 1.0 -> ageBand = 1
                            age < 4 -> {
                                ageBand = 2
                            }
                            age < 6 -> {
                                ageBand = 3
                            }
                            age < 9 -> {
                                ageBand = 4
                            }
                            age < 12 -> {
                                ageBand = 5
                            }
                            age < 16 -> {
                                ageBand = 6
                            }
                            age < 20 -> {
                                ageBand = 7
                            }
                            age < 40 -> {
                                ageBand = 8
                            }
                            age < 60 -> {
                                ageBand = 9
                            }
                            age < 80 -> {
                                ageBand = 10
                            }
                            else -> {
                                ageBand = 11
                            }
                        }
                        val radioHr1 = findViewById<RadioButton>(R.id.hrradio1)
                        val limitstring: String
                        val limitstring2: String
                        // hrradio1 checked selects the female arrays; any other state, including
                        // nothing checked, uses the male arrays.
                        if (radioHr1.isChecked) {
                            limitstring = femaleNormalLow[ageBand] + "\u2013" + femaleNormalHigh[ageBand] + " " +
                                    getString(R.string.HR_string3b)
                            limitstring2 = femaleWideLow[ageBand] + "\u2013" + femaleWideHigh[ageBand] + " " +
                                    getString(R.string.HR_string3b)
                        } else {
                            limitstring = maleNormalLow[ageBand] + "\u2013" + maleNormalHigh[ageBand] + " " +
                                    getString(R.string.HR_string3b)
                            limitstring2 = maleWideLow[ageBand] + "\u2013" + maleWideHigh[ageBand] + " " +
                                    getString(R.string.HR_string3b)
                        }
                        val limitText1 = getString(R.string.HR_string41) + " " + limitstring
                        val limitText2 = getString(R.string.HR_string4a1) + " " + limitstring2
                        textViewHr1.text = limitText1
                        textViewHr2.text = limitText2
                        // The two lines are joined with a newline so that the saved and copied
                        // text holds both.
                        hr_text = limitText1 + "\n" + limitText2
                    }
                    2 -> {
                        val index = spinner1.selectedItemPosition
                        // The spinner1 position picks a linear formula in age, and positions other
                        // than 0 and 1 use 220 − age. For age 40, position 0 gives 178.4, position
                        // 1 gives 180.0, and any other position gives 180.0.
                        when (index) {
                            0 -> {
                                mhr = 205.8 - 0.685 * age
                            }
                            1 -> {
                                mhr = 208.0 - 0.7 * age
                            }
                            else -> {
                                mhr = 220 - age
                            }
                        }
                        // mhr is rounded for display, and each zone is taken as a fraction of the
                        // unrounded value and then rounded separately. With mhr = 180.0 the lines
                        // read 180, then 153 (85%), 135 (75%), 108 (60%) and 90 (50%).
                        val MhrText = BigDecimal(mhr).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()
                        val hrt_1 = getString(R.string.HR_string5) + " " + MhrText + " " + getString(R.string.HR_string3b)
                        val hrt_2 = BigDecimal(mhr * 0.5).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()
                        val hrt_2a = getString(R.string.HR_string5a) + " " + hrt_2 + " " + getString(R.string.HR_string3b)
                        val hrt_3 = BigDecimal(mhr * 0.6).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()
                        val hrt_2b = getString(R.string.HR_string5b) + " " + hrt_3 + " " + getString(R.string.HR_string3b)
                        val hrt_4 = BigDecimal(mhr * 0.75).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()
                        val hrt_2c = getString(R.string.HR_string5c) + " " + hrt_4 + " " + getString(R.string.HR_string3b)
                        val hrt_5 = BigDecimal(mhr * 0.85).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()
                        val hrt_2d = getString(R.string.HR_string5d) + " " + hrt_5 + " " + getString(R.string.HR_string3b)
                        // Lines run from the highest fraction down to the lowest, matching the
                        // order of the placeholder labels set when this mode was selected.
                        textViewHr1.text = hrt_1
                        textViewHr2.text = hrt_2d
                        textViewHr3.text = hrt_2c
                        textViewHr4.text = hrt_2b
                        textViewHr5.text = hrt_2a
                        hr_text = "$hrt_1\n$hrt_2d\n$hrt_2c\n$hrt_2b\n$hrt_2a"
                    }
                    else -> {
                        // Any spinner2 position past 2 uses this single linear formula; for
                        // example, age 40 gives 118.1 − 22.8 = 95.3, shown as 95.
                        mhr = (118.1 - age * 0.57)
                        val mhr_text = BigDecimal(mhr).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()
                        val hr_result_text = getString(R.string.HR_string6) + " " + mhr_text + " " + getString(R.string.HR_string3b)
                        textViewHr1.text = hr_result_text
                        hr_text = hr_result_text
                    }
                }
                // Reached only after a branch has filled hr_text, so the saved text matches what
                // was displayed, with several lines for modes 1 and 2.
                MainActivity.saveResult(hr_text, applicationContext)
                // Перенос результата в буфер обмена
                val data = AppState.instance.clipboardFlag
                // The flag is compared as a string, and any value other than "1" skips the copy.
                if (data == "1") {
                    val resa: Resources = resources
                    val concat = resa.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip is labelled with the app name and carries the same hr_text that was
                    // saved.
                    val clip = ClipData.newPlainText(concat, hr_text)
                    clipboard.setPrimaryClip(clip)
                }
            }
            R.id.hr1_button -> {
                // Title and text are assigned on Advice before startActivity, so both are set
                // before the new screen is created.
                Advice.adviceTitle = resources.getString(R.string.label13o)
                Advice.adviceText = resources.getString(R.string.advice_hr)
                val i_advice2 = Intent(this@Hr, Advice::class.java)
                startActivity(i_advice2)
            }
        }
    }
}
