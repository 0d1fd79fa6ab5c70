/*
 * Computes a weighted score from four checkboxes and four spinners, sorts it into one of five
 * bands, and shows the band label, a matching percentage and the total. onCreate binds each
 * spinner to a string array and sets a starting selection. onClick turns each selected position
 * into points through a fixed int array, so the item order in listArrayCRUSC1–4 must match those
 * arrays. The combined three-line text is saved through MainActivity.saveResult and, when
 * AppState's clipboardFlag is "1", copied to the clipboard. The other button sets Advice's static
 * fields and then starts Advice.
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

class Bleed1 : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setTitle(resources.getString(R.string.crus_label))

        setContentView(R.layout.bleed1)

        var adapter: ArrayAdapter<CharSequence>
        var spinner: Spinner
        spinner = findViewById(R.id.spinner1cr)
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayCRUSC1, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        // The starting selections 4, 3, 0 and 2 map to weights 0, 17, 0 and 5, so an untouched
        // form with no boxes checked scores 22 and lands in the low band at 6%.
        spinner.setSelection(4)
        spinner.onItemSelectedListener = SpinnerOneListener()

        spinner = findViewById(R.id.spinner2cr)
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayCRUSC2, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.setSelection(3)
        spinner.onItemSelectedListener = SpinnerTwoListener()

        spinner = findViewById(R.id.spinner3cr)
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayCRUSC3, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.setSelection(0)
        spinner.onItemSelectedListener = SpinnerThreeListener()

        spinner = findViewById(R.id.spinner4cr)
        adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayCRUSC4, android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.setSelection(2)
        spinner.onItemSelectedListener = SpinnerFourListener()

        val buttonCRUSC = findViewById<View>(R.id.CRUSC_button)
        buttonCRUSC.setOnClickListener(this)

        val buttonCRUSC1 = findViewById<View>(R.id.CRUSC1_button)
        buttonCRUSC1.setOnClickListener(this)
    }

    override fun onClick(clickedView: View) {

        when (clickedView.id) {

            R.id.CRUSC_button -> {
                // The total can range from 0, with no boxes checked and every spinner on a
                // zero-weight item, up to 96, which is 27 from the boxes plus 9, 39, 11 and 10
                // from the spinners.
                var sum = 0 // time to calculate the CRUSC score

                // prepare internal scores of spinners 1-4
                val list1 = intArrayOf(9, 7, 3, 2, 0)
                // Each array is indexed by the spinner's selected position, so it must have at
                // least as many entries as its resource array has items, or the lookup throws
                // ArrayIndexOutOfBoundsException.
                val list2 = intArrayOf(39, 35, 28, 17, 7, 0)
                val list3 = intArrayOf(0, 1, 3, 6, 8, 10, 11)
                val list4 = intArrayOf(10, 8, 5, 1, 3, 5)

                // Checkbox 1
                var check = findViewById<CheckBox>(R.id.checkbox_1)
                // Each checked box adds a fixed amount: 8, 7, 6 and 6, which is 27 when all four
                // are checked.
                if (check.isChecked) {
                    sum += 8
                }

                // Checkbox 2
                check = findViewById(R.id.checkbox_2)
                if (check.isChecked) {
                    sum += 7
                }

                // Checkbox 3
                check = findViewById(R.id.checkbox_3)
                if (check.isChecked) {
                    sum += 6
                }

                // Checkbox 4
                check = findViewById(R.id.checkbox_4)
                if (check.isChecked) {
                    sum += 6
                }

                // Spinner 1
                val spinner1 = findViewById<Spinner>(R.id.spinner1cr) // key 1
                // The selected position picks the weight; for example, position 0 adds 9 and
                // position 4 adds 0.
                sum += list1[spinner1.selectedItemPosition]

                // Spinner 2
                val spinner2 = findViewById<Spinner>(R.id.spinner2cr) // key 2
                sum += list2[spinner2.selectedItemPosition]

                // Spinner 3
                val spinner3 = findViewById<Spinner>(R.id.spinner3cr) // key 3
                sum += list3[spinner3.selectedItemPosition]

                // Spinner 4
                val spinner4 = findViewById<Spinner>(R.id.spinner4cr) // key 4
                sum += list4[spinner4.selectedItemPosition]

                // The percentages are listed in the same order as the bands below, from index 0
                // for the lowest band to index 4 for the highest.
                val percentage =
                    arrayOf("3%", "6%", "10%", "13%", "19%")

                // interpret
                val str1 = getString(R.string.Risk) + " "
                var str2 = ""
                var percent = ""

                // The branches are checked top to bottom with exclusive upper bounds, giving bands
                // of 0–20, 21–30, 31–40, 41–50 and 51 or more; a sum of 40 gives moderate and 10%,
                // while 41 gives high and 13%.
                when {
                    sum < 21 -> // very low
                    {
                        percent = percentage[0]
                        str2 = getString(R.string.RiskVL)
                    }
                    sum < 31 -> // low
                    {
                        percent = percentage[1]
                        str2 = getString(R.string.RiskL)
                    }
                    sum < 41 -> // moderate
                    {
                        percent = percentage[2]
                        str2 = getString(R.string.RiskM)
                    }
                    sum < 51 -> // high
                    {
                        percent = percentage[3]
                        str2 = getString(R.string.RiskH)
                    }
                    else -> // very high
                    {
                        percent = percentage[4]
                        str2 = getString(R.string.RiskVH)
                    }
                }

                // title
                val val1 = findViewById<TextView>(R.id.CRUSCvalue60)
                val1.text = str1 + str2
                // The risk text starts as the shown label, and each later section is appended
                // after a newline so the saved text matches what is on screen.
                var risk = str1 + str2

                // percentage
                val str3 = getString(R.string.CRUSC_string9a) + " "
                val val2 = findViewById<TextView>(R.id.CRUSCvalue5)
                val2.text = str3 + percent
                risk += "\n" + str3 + percent

                // total points
                val str4 = getString(R.string.CRUSC_string10a)
                val sumView = findViewById<TextView>(R.id.CRUSCvalue6)
                val score = str4 + " " + sum.toString()
                sumView.text = score
                risk += "\n" + score
                // save result
                val ctx = applicationContext
                // The saved string has three lines: the risk label, the percentage line and the
                // total score line.
                MainActivity.saveResult(risk, ctx)

                // update clipboard
                if (AppState.instance.clipboardFlag == "1") {
                val str = resources.getString(R.string.app_name)
                val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(str, risk)

                clipboard.setPrimaryClip(clip)
                }
            }

            R.id.CRUSC1_button -> {
                // Advice reads these static fields when it starts, so they are set before the
                // intent is launched.
                Advice.adviceTitle = resources.getString(R.string.crus_label)
                Advice.adviceText = resources.getString(R.string.advice_crusc)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)
            }
        }
    }

    /**
     * The four listeners have empty callbacks, so changing a spinner recomputes nothing; the score
     * is rebuilt from the current positions on each button press.
     */
    private inner class SpinnerOneListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    private inner class SpinnerTwoListener : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    private inner class SpinnerThreeListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }

    private inner class SpinnerFourListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }
    }
}
