/*
 * Collects a ratio from two numeric inputs, a radio choice, a checkbox and six spinner selections,
 * and turns them into an integer total shown with a matching percentage band. onCreate fills each
 * spinner from a string-array resource and wires the two buttons and the radio group. onClick does
 * all the scoring when ICU_button is pressed, and the other button opens Advice. Spinner positions
 * are read only at click time, so the attached listeners hold no state. The result is written to
 * three TextViews and passed to MainActivity.saveResult, and it is copied to the clipboard when
 * the clipboard flag is "1".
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
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

class Icu1 : Activity(), View.OnClickListener {
    /**
     * setContentView must run before any findViewById below, because each lookup is cast straight
     * to its widget type and would fail on a null view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.sofa_label))
        setContentView(R.layout.icu1)
        val spin2 = (findViewById<View>(R.id.spinner2icu) as Spinner)
        // The adapter variable is reused, but each spinner gets a newly created adapter, so
        // reassigning the variable leaves spinners already set untouched.
        var adapter =
            ArrayAdapter.createFromResource(
                this, R.array.listArrayICU2,
                android.R.layout.simple_spinner_item
            )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spin2.adapter = adapter
        spin2.onItemSelectedListener =
            Spinner2Listener()
        val spin3 = (findViewById<View>(R.id.spinner3icu) as Spinner)
        adapter =
            ArrayAdapter.createFromResource(
                this, R.array.listArrayICU3,
                android.R.layout.simple_spinner_item
            )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spin3.adapter = adapter
        spin3.onItemSelectedListener =
            Spinner3Listener()
        val spin4 = (findViewById<View>(R.id.spinner4icu) as Spinner)
        // When AppState.instance.unitsFlag is "1", this spinner uses the mg variant of its list.
        // onClick reads only the position, so both arrays need their items in the same points
        // order.
        adapter =
            ArrayAdapter.createFromResource(
                this, if (AppState.instance.unitsFlag == "1") R.array.listArrayICU4mg else R.array.listArrayICU4,
                android.R.layout.simple_spinner_item
            )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spin4.adapter = adapter
        spin4.onItemSelectedListener =
            Spinner4Listener()
        val spin5 = (findViewById<View>(R.id.spinner5icu) as Spinner)
        adapter =
            ArrayAdapter.createFromResource(
                this, R.array.listArrayICU5,
                android.R.layout.simple_spinner_item
            )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spin5.adapter = adapter
        spin5.onItemSelectedListener =
            Spinner5Listener()
        val spin6 = (findViewById<View>(R.id.spinner6icu) as Spinner)
        // Same units switch as spinner4. Either array is scored purely by item position.
        adapter =
            ArrayAdapter.createFromResource(
                this, if (AppState.instance.unitsFlag == "1") R.array.listArrayICU6mg else R.array.listArrayICU6,
                android.R.layout.simple_spinner_item
            )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spin6.adapter = adapter
        spin6.onItemSelectedListener =
            Spinner6Listener()
        val spin7 = (findViewById<View>(R.id.spinner7icu) as Spinner)
        adapter =
            ArrayAdapter.createFromResource(
                this, R.array.listArrayICU7,
                android.R.layout.simple_spinner_item
            )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spin7.adapter = adapter
        spin7.onItemSelectedListener =
            Spinner7Listener()
        val icu = findViewById<View>(R.id.ICU_button)
        icu.setOnClickListener(this)
        val icu1 = findViewById<View>(R.id.ICU1_button)
        icu1.setOnClickListener(this)

        // These base labels are fetched once and captured by the radio listener below, which
        // writes them back to clear a previous result.
        val ds1 = getString(R.string.MortalityHosp)
        val mb1 = findViewById<View>(R.id.ICUvalue7) as TextView

        val ds2 = getString(R.string.ICU_string11)
        val mb2 = findViewById<View>(R.id.ICUvalue8) as TextView

        val radioGroup01 = findViewById<View>(R.id.radioGroup1sofa) as RadioGroup
        // Switching the radio choice relabels the ratio heading and the result prompt to match. It
        // also resets both result lines to bare labels, so an old total is not shown against the
        // new choice. Any other id, such as -1 after the group is cleared, changes nothing.
        radioGroup01.setOnCheckedChangeListener { _, checkedId ->
            val tvr0 = findViewById<View>(R.id.ICUvalue00) as TextView
            val tvr9 = findViewById<View>(R.id.ICUvalue9) as TextView
            when (checkedId) {
                R.id.icuradio0 -> {
                    tvr0.setText(R.string.ICU_string1a0)
                    tvr9.setText(R.string.ICU_string12)
                }
                R.id.icuradio1 -> {
                    tvr0.setText(R.string.ICU_string1a1)
                    tvr9.setText(R.string.ICU_string121)
                }
                else -> return@setOnCheckedChangeListener
            }
            mb1.text = ds1
            mb2.text = ds2
        }
    }

    /**
     * Dispatches on the clicked view id. Only the two buttons registered in onCreate reach here.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.ICU1_button -> {
                // Advice's static fields are assigned before startActivity, so they are set by the
                // time the Advice screen starts.
                Advice.adviceTitle = resources.getString(R.string.sofa_label)
                Advice.adviceText = resources.getString(R.string.advice_ICU1)
                startActivity(Intent(this@Icu1, Advice::class.java))
            }
            R.id.ICU_button -> {
                val cb1 = findViewById<View>(R.id.checkbox_1) as CheckBox
                val cb1ch = cb1.isChecked

                // The toast is built once and shown for either missing input.
                var s0 = 0
                val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)

                val e0 = findViewById<View>(R.id.ICUinterval) as EditText
                val t0 = e0.text.toString()

                val d0: Double
                // Empty or non-numeric text becomes 0.0, which counts as missing input. The toast
                // is shown, nothing is computed and earlier results stay on screen.
                d0 = if (t0 == "") {
                    0.0
                } else {
                    t0.toDoubleOrNull() ?: 0.0
                }
                if (d0 == 0.toDouble()) {
                    toast.show()
                } else {

                    val e1 = findViewById<View>(R.id.ICUinterval1) as EditText
                    val t1 = e1.text.toString()
                    val d1: Double
                    d1 = if (t1 == "") {
                        0.0
                    } else {
                        t1.toDoubleOrNull() ?: 0.0
                    }
                    if (d1 == 0.toDouble()) {
                        toast.show()
                    } else {

                        // The first value is divided by the second taken as a fraction of 100,
                        // then truncated: 80 and 40 give 80 / 0.4 = 200, and a result of 199.9
                        // becomes 199. A zero second value never reaches this line.
                        val pfi = (d0 / (d1 / 100)).toInt()

                        // The checked radio button picks both the prefix of the ratio line and
                        // which set of cut-offs applies below.
                        val ad2 = findViewById<View>(R.id.icuradio0) as RadioButton
                        val adres = ad2.isChecked
                        var mcode: Int

                        val ad1 = if (adres) {
                            getString(R.string.ICU_string12)

                        } else {
                            getString(R.string.ICU_string121)
                        }

                        // Maps the ratio to 0–4 points using strict greater-than checks, so a
                        // value equal to a cut-off lands in the higher-point band. Here 200 scores
                        // 3, not 2.
                        if (adres) {
                            if (pfi > 400)
                                mcode = 0
                            else if (pfi > 300)
                                mcode = 1
                            else if (pfi > 200)
                                mcode = 2
                            else if (pfi > 100)
                                mcode = 3
                            else
                                mcode = 4

                        } else {
                            // Same scheme with other cut-offs: 310 scores 2 here but only 1 in the
                            // branch above.
                            if (pfi > 400)
                                mcode = 0
                            else  if (pfi > 315)
                                mcode = 1
                            else  if (pfi > 235)
                                mcode = 2
                            else  if (pfi > 150)
                                mcode = 3
                            else
                                mcode = 4

                        }
                        // without the checkbox the points for this criterion are capped at 2
                        if ((mcode > 2) and !cb1ch)
                            mcode = 2

                        // Each zero-based spinner position is added directly as points, so the
                        // item order in each list resource is its scoring; the first item adds 0.
                        val s1 = (findViewById<View>(R.id.spinner2icu) as Spinner).selectedItemPosition
                        val s2 = (findViewById<View>(R.id.spinner3icu) as Spinner).selectedItemPosition
                        val s3 = (findViewById<View>(R.id.spinner4icu) as Spinner).selectedItemPosition
                        val s4 = (findViewById<View>(R.id.spinner5icu) as Spinner).selectedItemPosition
                        var s5 = (findViewById<View>(R.id.spinner6icu) as Spinner).selectedItemPosition
                        val s6 = (findViewById<View>(R.id.spinner7icu) as Spinner).selectedItemPosition

                        // The spinner7 position only raises s5 to a floor and never lowers it.
                        // With s6 = 2 and s5 = 1, s5 becomes 4; with s6 = 1 and s5 = 4, it stays
                        // 4. Other positions leave s5 as selected.
                        if ((s6 == 1) and (s5 < 3))
                            s5 = 3
                        else if ((s6 == 2) and (s5 < 4))
                            s5 = 4

                        // Example: mcode 3 plus positions 2, 1, 0 and 3 and an adjusted s5 of 4
                        // gives 13.
                        s0 = mcode + s1 + s2 + s3 + s4 + s5

                        val ds = arrayOf<String>(
                            "<10%",
                            "15–20%",
                            "40–50%",
                            "50–60%",
                            ">80%",
                            ">90%"
                        )

                        // Below 7 gives the first band, 7–9 the second, 10–12 the third, 13–14 the
                        // fourth, exactly 15 the fifth and anything higher the last. The example
                        // total 13 gives "50–60%".
                        val s00 = if (s0 < 7) {
                            ds[0]
                        } else if (s0 < 10) {
                            ds[1]
                        } else if (s0 < 13) {
                            ds[2]
                        } else if (s0 < 15) {
                            ds[3]
                        } else if (s0 == 15) {
                            ds[4]
                        } else
                            ds[5]

                        // These shadow the onCreate values of the same names: the same strings and
                        // views, now followed by the computed band and total.
                        val ds1 = getString(R.string.MortalityHosp)
                        val hs1 = ds1 + " " + (s00)
                        val mb1 = findViewById<View>(R.id.ICUvalue7) as TextView
                        mb1.setText(hs1)
                        val ds2 = getString(R.string.ICU_string11)
                        val mb2 = findViewById<View>(R.id.ICUvalue8) as TextView
                        mb2.setText(ds2 + " " + s0.toString())

                        val mb3 = findViewById<View>(R.id.ICUvalue9) as TextView
                        mb3.setText(ad1 + " " + pfi.toString())

                        // The saved and copied text holds the band line and the total line, but
                        // not the ratio line shown in ICUvalue9.
                        val str = (hs1 + "\n") + ds2 + " " + s0.toString()

                        val context: Context = applicationContext
                        MainActivity
                        .saveResult(str, context)

                        // Copies only when AppState.instance.clipboardFlag is "1", using the app
                        // name as the clip label.
                        if (AppState.instance.clipboardFlag == "1") {
                            val clipboard =
                                getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            val clip = ClipData.newPlainText(
                                resources.getString(R.string.app_name),
                                str
                            )
                            clipboard.primaryClip = clip
                        }

                    }
                }
            }
        }

    }

}
