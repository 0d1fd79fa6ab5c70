/*
 * Computes a points total from thirteen spinner selections, a checkbox, a radio choice and a typed
 * number, turns it into a logistic percentage, and then shows, saves and optionally copies both.
 * onCreate fills each spinner from a string-array resource, picks its starting item and registers
 * this activity as click handler for two buttons. It also sets up a radio group that later swaps
 * spinner15's item list. On the calculate button, onClick maps each spinner's selected position
 * through a parallel int table, adds the points and writes two lines into TextViews. The other
 * button fills Advice's title and text before starting that activity.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import kotlin.math.exp

/**
 * The activity itself is the click listener for both buttons, so onClick tells them apart only by
 * view id; a click whose id matches neither branch does nothing.
 */
class Apache : Activity(), View.OnClickListener {

    /**
     * resources is read once here and used by both branches for the title, advice text and result
     * prefixes.
     */
    override fun onClick(v: View) {
        val resources = this.resources
        when (v.id) {
            // adviceTitle and adviceText are assigned on the Advice class before startActivity, so
            // the text is in place first and the intent itself carries no extras.
            R.id.APACHE1_button -> {
                val i = Intent(this, Advice::class.java)
                val content = resources.getString(R.string.advice_APACHE)
                Advice.adviceTitle = resources.getString(R.string.apache_label)
                Advice.adviceText = content
                startActivity(i)
            }

            R.id.APACHE_button -> {


                // Each table is indexed by the selected position of the spinner with the same
                // number, so it must have exactly as many entries as that spinner's string-array
                // resource; a longer list would throw ArrayIndexOutOfBoundsException on its extra
                // items. Example: spinner2 at its starting position 3 yields 0 points, at position
                // 0 it yields 4.
                val spinner1APACHEvalue = intArrayOf(0, 2, 3, 5, 6)
                val spinner2APACHEvalue = intArrayOf(4, 3, 2, 0, 2, 3, 4)
                val spinner3APACHEvalue = intArrayOf(4, 2, 0, 2, 3, 4)
                val spinner4APACHEvalue = intArrayOf(4, 3, 2, 1, 0, 1, 3, 4)
                val spinner5APACHEvalue = intArrayOf(4, 2, 1, 0, 1, 3, 4)
                val spinner6APACHEvalue = intArrayOf(2, 0, 2, 3, 4)
                val spinner7APACHEvalue = intArrayOf(4, 3, 2, 0, 1, 2, 3, 4)
                val spinner8APACHEvalue = intArrayOf(4, 2, 1, 0, 1, 3, 4)
                val spinner10APACHEvalue = intArrayOf(4, 2, 0, 1, 2, 4)
                val spinner11APACHEvalue = intArrayOf(4, 3, 2, 0, 1, 3, 4)
                val spinner12APACHEvalue = intArrayOf(4, 2, 0, 1, 2, 4)
                // Spinner15 has two tables because the radio group swaps its list: value2 is read
                // when apacheradio0 is checked and value1 otherwise, both at the same position. At
                // position 3, value1 gives 4 and value2 gives 0.
                val spinner15APACHEvalue1 = intArrayOf(0, 2, 3, 4)
                val spinner15APACHEvalue2 = intArrayOf(4, 3, 1, 0)
                // Positions 0 and 2 both give 5 points; only position 0 also sets the adj term
                // used in the probability below.
                val spinner16APACHEvalue = intArrayOf(5, 2, 5, 0)

                val spinner1 = findViewById<View>(R.id.spinner1APACHE) as Spinner
                val spinner2 = findViewById<View>(R.id.spinner2APACHE) as Spinner
                val spinner3 = findViewById<View>(R.id.spinner3APACHE) as Spinner
                val spinner4 = findViewById<View>(R.id.spinner4APACHE) as Spinner
                val spinner5 = findViewById<View>(R.id.spinner5APACHE) as Spinner
                val spinner6 = findViewById<View>(R.id.spinner6APACHE) as Spinner
                val spinner7 = findViewById<View>(R.id.spinner7APACHE) as Spinner
                val spinner8 = findViewById<View>(R.id.spinner8APACHE) as Spinner
                val spinner10 = findViewById<View>(R.id.spinner10APACHE) as Spinner
                val spinner11 = findViewById<View>(R.id.spinner11APACHE) as Spinner
                val spinner12 = findViewById<View>(R.id.spinner12APACHE) as Spinner
                val spinner15 = findViewById<View>(R.id.spinner15APACHE) as Spinner
                val spinner16 = findViewById<View>(R.id.spinner16APACHE) as Spinner
                val apacheradio0: RadioButton = findViewById<RadioButton>(R.id.apacheradio0)
                // The views are looked up again on each press, so the current selections are read
                // here and nothing is kept from the listeners. With every spinner still on the
                // item chosen in onCreate, items 1 to 12 and item16 are all 0.
                val item1 = spinner1APACHEvalue[spinner1.selectedItemPosition]
                val item2 = spinner2APACHEvalue[spinner2.selectedItemPosition]
                val item3 = spinner3APACHEvalue[spinner3.selectedItemPosition]
                val item4 = spinner4APACHEvalue[spinner4.selectedItemPosition]
                val item5 = spinner5APACHEvalue[spinner5.selectedItemPosition]
                // The position is kept apart from the points because the doubling rule below tests
                // the position, not the point value.
                val position6 = spinner6.selectedItemPosition
                var item6 = spinner6APACHEvalue[position6]
                val apache_checkbox: CheckBox = findViewById<CheckBox>(R.id.checkbox_apache)
                // Doubling applies only from position 2 upward; positions 0 and 1, worth 2 and 0,
                // are never doubled. Example: position 3 gives 3 points, or 6 with the checkbox
                // ticked.
                if (position6 > 1 && apache_checkbox.isChecked) {
                    item6 *= 2
                }
                val item7 = spinner7APACHEvalue[spinner7.selectedItemPosition]
                val item8 = spinner8APACHEvalue[spinner8.selectedItemPosition]
                val item10 = spinner10APACHEvalue[spinner10.selectedItemPosition]
                val item11 = spinner11APACHEvalue[spinner11.selectedItemPosition]
                val item12 = spinner12APACHEvalue[spinner12.selectedItemPosition]
                // Example: at position 1 this gives 2 points with apacheradio0 unchecked, and 3
                // once it is checked.
                var item15 = spinner15APACHEvalue1[spinner15.selectedItemPosition]
                if (apacheradio0.isChecked) {
                    item15 = spinner15APACHEvalue2[spinner15.selectedItemPosition]
                }
                val item16 = spinner16APACHEvalue[spinner16.selectedItemPosition]
                // adj shifts the logistic input by 0.603 only for the first spinner16 item; every
                // other item adds nothing.
                val adj = if (spinner16.selectedItemPosition == 0) .603 else 0.0
                // The toast is built before parsing but shown only when parsing fails.
                val toast2 = Toast.makeText(this, this.getString(R.string.zero), Toast.LENGTH_SHORT)
                toast2.setGravity(Gravity.CENTER, 0, 0)
                val gcsInput = findViewById<View>(R.id.APACHEinterval1) as EditText
                // Empty text, spaces or a decimal make parseInt throw NumberFormatException; the
                // toast is shown and the handler returns, leaving the previous result lines, saved
                // result and clipboard untouched.
                val gcs = try {
                    Integer.parseInt(gcsInput.text.toString())
                } catch (nfe: NumberFormatException) {
                    toast2.show()
                    return // Stop execution
                }

                // The typed value enters as 15 minus itself, so 15 adds 0 and 3 adds 12. With all
                // starting selections, 15 typed and apacheradio0 checked, total is 0; with
                // apacheradio0 unchecked the spinner15 default alone makes it 4.
                val total = item1 + item2 + item3 + item4 + item5 + item6 + item7 + item8 + item10 + item11 + item12 + item15 + item16 + (15 - gcs)
                // Logistic of 0.146 × total − 3.517 + adj, so p lies strictly between 0 and 1 and
                // rises with total. Example: total 20 and adj 0 gives exp(−0.597) ≈ 0.550 and p ≈
                // 0.355; with adj 0.603 the exponent is 0.006 and p ≈ 0.50. Total 0 gives p ≈
                // 0.029.
                val p = exp(0.146 * total - 3.517 + adj) / (1 + exp(0.146 * total - 3.517 + adj))
                // Rounds 100·p half up to a whole number, so 35.5 becomes "36%" and 2.9 becomes
                // "3%".
                val mortalityhosp = BigDecimal(100 * p).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "%"
                val mortalityLine = (resources.getString(R.string.MortalityHosp) + " " + mortalityhosp)
                findViewById<TextView>(R.id.APACHEvalue22).text = mortalityLine
                val scoreLine = (resources.getString(R.string.APACHE_string23) + " " + total)
                findViewById<TextView>(R.id.APACHEvalue23).text = scoreLine
                // The same two lines shown on screen are joined by a newline; this one string is
                // both saved and, when enabled, copied.
                val textToSave = "$mortalityLine\n$scoreLine"
                val context = applicationContext
                MainActivity.Companion.saveResult(textToSave, context)
                // Copying happens only when clipboardFlag is exactly the string "1"; any other
                // value skips it.
                if (AppState.instance.clipboardFlag == "1") {
                    val appname = resources.getString(R.string.app_name)
                    val clipboardManager = this.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    // The app name becomes the clip label, and the clip text is the joined result
                    // string.
                    val clipData = ClipData.newPlainText(appname, textToSave)
                    clipboardManager.setPrimaryClip(clipData)
                }
                return
            }

        }
    }

    /**
     * Every spinner gets its list and starting item here before any click can read them; onClick
     * relies on these lists lining up with its point tables.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.apache_label))
        setContentView(R.layout.apache)
        val spinner1APACHE = findViewById<View>(R.id.spinner1APACHE) as Spinner
        var adapter = ArrayAdapter.createFromResource(this, R.array.listArrayAPACHE1, android.R.layout.simple_spinner_item
        )
        // The closed spinner uses the platform simple_spinner_item layout, and only the opened
        // dropdown uses the app's custom_spinner layout.
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner1APACHE.setAdapter(adapter)
        spinner1APACHE.setSelection(0)
        spinner1APACHE.setOnItemSelectedListener(Spinner1Listener())


        val spinner2APACHE = findViewById<View>(R.id.spinner2APACHE) as Spinner
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAPACHE2,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner2APACHE.setAdapter(adapter)
        // Each starting position points to a 0 entry in its spinner's table (here index 3 of
        // spinner2APACHEvalue). The only exception is spinner15 under value1, where position 3 is
        // worth 4.
        spinner2APACHE.setSelection(3)
        spinner2APACHE.setOnItemSelectedListener(Spinner2Listener())

        val spinner3APACHE = findViewById<View>(R.id.spinner3APACHE) as Spinner
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAPACHE3,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner3APACHE.setAdapter(adapter)
        spinner3APACHE.setSelection(2)
        spinner3APACHE.setOnItemSelectedListener(Spinner3Listener())

        val spinner4APACHE = findViewById<View>(R.id.spinner4APACHE) as Spinner
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAPACHE4,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner4APACHE.setAdapter(adapter)
        spinner4APACHE.setSelection(4)
        spinner4APACHE.setOnItemSelectedListener(Spinner4Listener())

        val spinner5APACHE = findViewById<View>(R.id.spinner5APACHE) as Spinner
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAPACHE5,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner5APACHE.setAdapter(adapter)
        spinner5APACHE.setSelection(3)
        spinner5APACHE.setOnItemSelectedListener(Spinner5Listener())

        val spinner6APACHE = findViewById<View>(R.id.spinner6APACHE) as Spinner
        // unitsFlag "1" picks the mg list; both lists are scored with spinner6APACHEvalue, so each
        // position must mean the same points in either list.
        adapter =
            if (AppState.instance.unitsFlag == "1") ArrayAdapter.createFromResource(
                this,
                R.array.listArrayAPACHE6mg,
                android.R.layout.simple_spinner_item
            ) else {
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayAPACHE6,
                    android.R.layout.simple_spinner_item
                )
            }
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner6APACHE.setAdapter(adapter)
        spinner6APACHE.setSelection(1)
        spinner6APACHE.setOnItemSelectedListener(Spinner6Listener())

        val spinner7APACHE = findViewById<View>(R.id.spinner7APACHE) as Spinner
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAPACHE7,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner7APACHE.setAdapter(adapter)
        spinner7APACHE.setSelection(3)
        spinner7APACHE.setOnItemSelectedListener(Spinner7Listener())

        val spinner8APACHE = findViewById<View>(R.id.spinner8APACHE) as Spinner
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAPACHE8,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner8APACHE.setAdapter(adapter)
        spinner8APACHE.setSelection(3)
        spinner8APACHE.setOnItemSelectedListener(Spinner8Listener())


        val spinner10APACHE = findViewById<View>(R.id.spinner10APACHE) as Spinner
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAPACHE10,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner10APACHE.setAdapter(adapter)
        spinner10APACHE.setSelection(2)
        spinner10APACHE.setOnItemSelectedListener(Spinner10Listener())

        val spinner11APACHE = findViewById<View>(R.id.spinner11APACHE) as Spinner
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAPACHE11,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner11APACHE.setAdapter(adapter)
        spinner11APACHE.setSelection(3)
        spinner11APACHE.setOnItemSelectedListener(Spinner11Listener())

        val spinner12APACHE = findViewById<View>(R.id.spinner12APACHE) as Spinner
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAPACHE12,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner12APACHE.setAdapter(adapter)
        spinner12APACHE.setSelection(2)
        spinner12APACHE.setOnItemSelectedListener(Spinner12Listener())

        // Declared var and captured by the radio listener below, which replaces this spinner's
        // adapter whenever the choice changes.
        var spinner15APACHE = findViewById<View>(R.id.spinner15APACHE) as Spinner
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAPACHE15a,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner15APACHE.setAdapter(adapter)
        // The starting list is listArrayAPACHE15a, the same list the radio listener loads for
        // apacheradio0.
        spinner15APACHE.setSelection(3)
        spinner15APACHE.setOnItemSelectedListener(Spinner15Listener())

        val spinner16APACHE = findViewById<View>(R.id.spinner16APACHE) as Spinner
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayAPACHE16,
            android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner16APACHE.setAdapter(adapter)
        spinner16APACHE.setSelection(3)
        spinner16APACHE.setOnItemSelectedListener(Spinner16Listener())

        // set up click listener for buttons
        findViewById<View>(R.id.APACHE_button).setOnClickListener(this)
        findViewById<View>(R.id.APACHE1_button).setOnClickListener(this)

        (findViewById<View>(R.id.radioGroup1apache) as RadioGroup)
            .setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
                // Assigns to the outer adapter variable, so after a radio change that local holds
                // the new spinner15 adapter. Any change rebuilds the list: apacheradio0 gets list
                // a, and every other button gets list b.
                override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                    adapter = ArrayAdapter.createFromResource(
                        this@Apache,
                        if (R.id.apacheradio0 == checkedId) {
                            R.array.listArrayAPACHE15a
                        } else {
                            R.array.listArrayAPACHE15b
                        },
                        android.R.layout.simple_spinner_item
                    )
                    adapter.setDropDownViewResource(R.layout.custom_spinner)
                    // Setting a new adapter moves the spinner to its first item, so the position 3
                    // chosen in onCreate is lost. The score then reads index 0: 4 points when
                    // apacheradio0 is checked, 0 otherwise.
                    spinner15APACHE.setAdapter(adapter)

                }
            })
    }



    /**
     * These listener classes all have empty bodies; selections are read only when the calculate
     * button is pressed, so changing a spinner updates nothing on screen.
     */
    class Spinner2Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    class Spinner3Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    class Spinner4Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    class Spinner5Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    class Spinner6Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    class Spinner7Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    class Spinner8Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    class Spinner10Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    class Spinner11Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    class Spinner12Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    /**
     * Registered on spinner1 in onCreate like the others; as a nested rather than inner class it
     * holds no reference to the activity.
     */
    class Spinner1Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    class Spinner15Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }

    class Spinner16Listener : OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

        override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
}
