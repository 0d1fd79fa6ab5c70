/*
 * Scores five dropdown answers and shows a three-class result. Each dropdown's selected position
 * 0–2 is worth 1–3 points. onClick reads all five at click time and sums them into a score of 5 to
 * 15. It then picks one of three bands with a matching class text and two percentage lines, writes
 * these into four text views, saves the joined text through MainActivity.saveResult, and copies it
 * to the clipboard when AppState's clipboardFlag is "1". The first dropdown's list depends on
 * AppState's unitsFlag, and a second button opens the Advice activity with this screen's title and
 * advice text.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

/**
 * The activity is its own click listener, so both buttons run through onClick, which branches on
 * the clicked view's id.
 */
class Ctp : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title=resources.getString(R.string.child_label)

        setContentView(R.layout.ctp)

        // **** OnClickListeners
        val buttcal = findViewById<View>(R.id.CTP_button)
        buttcal.setOnClickListener(this)

        val buttadvice = findViewById<View>(R.id.CTP1_button)
        buttadvice.setOnClickListener(this)

        //******** Spinner1

        val spinner1 = findViewById<View>(R.id.spinner1ctp) as Spinner
        val adapter1: ArrayAdapter<CharSequence>

        // unitsFlag is compared with the string "1", and any other value, including an empty one,
        // picks listArrayCTP1a. Both lists must keep the same item order, since onClick turns the
        // selected position into points without knowing which list is shown.
        if (AppState.instance.unitsFlag == "1") {
            adapter1 = ArrayAdapter.createFromResource(this, R.array.listArrayCTP1mga, android.R.layout.simple_spinner_item)
        } else {
            adapter1 = ArrayAdapter.createFromResource(this, R.array.listArrayCTP1a, android.R.layout.simple_spinner_item)
        }

        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter1
        // The listener takes no action because selections are read only when the calculate button
        // is clicked. Changing a dropdown therefore leaves any result already on screen unchanged.
        spinner1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                        position: Int, id: Long) {
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        //******** Spinner2

        val spinner2 = findViewById<View>(R.id.spinner2ctp) as Spinner
        val adapter2: ArrayAdapter<CharSequence>
        // Like every dropdown here, this list may offer at most three items, because its selected
        // position indexes the three-entry points table in onClick.
        adapter2 = ArrayAdapter.createFromResource(this, R.array.listArrayCTP2a, android.R.layout.simple_spinner_item)
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter2
        spinner2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                        position: Int, id: Long) {
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        //******** Spinner3

        val spinner3 = findViewById<View>(R.id.spinner3ctp) as Spinner
        val adapter3: ArrayAdapter<CharSequence>

        adapter3 = ArrayAdapter.createFromResource(this, R.array.listArrayCTP3a, android.R.layout.simple_spinner_item)

        adapter3.setDropDownViewResource(R.layout.custom_spinner)
        spinner3.adapter = adapter3
        spinner3.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                        position: Int, id: Long) {
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        //******** Spinner4

        val spinner4 = findViewById<View>(R.id.spinner4ctp) as Spinner
        val adapter4: ArrayAdapter<CharSequence>
        adapter4 = ArrayAdapter.createFromResource(this, R.array.listArrayCTP4a, android.R.layout.simple_spinner_item)
        adapter4.setDropDownViewResource(R.layout.custom_spinner)
        spinner4.adapter = adapter4
        spinner4.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                        position: Int, id: Long) {
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }

        //******** Spinner5

        val spinner5 = findViewById<View>(R.id.spinner5ctp) as Spinner
        val adapter5: ArrayAdapter<CharSequence>
        adapter5 = ArrayAdapter.createFromResource(this, R.array.listArrayCTP5a, android.R.layout.simple_spinner_item)
        adapter5.setDropDownViewResource(R.layout.custom_spinner)
        spinner5.adapter = adapter5
        spinner5.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?,
                                        position: Int, id: Long) {
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
    }

    override fun onClick(v: View) {

        when (v.id){
            R.id.CTP_button -> {
                //view the spinner's current positions
                val CTP1s = intArrayOf(1, 2, 3)
                // The spinners are looked up again rather than kept from onCreate. Each
                // selectedItemPosition of 0, 1 or 2 maps through CTP1s to 1, 2 or 3 points, so
                // positions 0, 1, 0, 2, 0 give 1+2+1+3+1 = 8.
                val spinner1a = findViewById<View>(R.id.spinner1ctp) as Spinner
                val spinner2a = findViewById<View>(R.id.spinner2ctp) as Spinner
                val spinner3a = findViewById<View>(R.id.spinner3ctp) as Spinner
                val spinner4a = findViewById<View>(R.id.spinner4ctp) as Spinner
                val spinner5a = findViewById<View>(R.id.spinner5ctp) as Spinner

                //CTP score, can be from 5-15
                val sctp = CTP1s[spinner1a.selectedItemPosition] + CTP1s[spinner2a.selectedItemPosition] +
                        CTP1s[spinner3a.selectedItemPosition] + CTP1s[spinner4a.selectedItemPosition] +
                        CTP1s[spinner5a.selectedItemPosition]

                //mortality percentages: first % is for class A, second % is for B, and third one is for C
                val mort1y = arrayOf("0%", "19%", "55%")
                // mort1y goes with the Mortality1y line and mort2y with the CTP_string8 line. Both
                // arrays are indexed by the same band, so their entries must stay paired.
                val mort2y = arrayOf("15%", "43%", "65%")

                // building strings for printing out
                val sctp1r: String
                val sctp2r: String

                //CTP class title
                val sctpclasstxt: String

                // Scores 5–6 take index 0 and class text 6a, scores 10–15 take index 2 and 6c, and
                // scores 7–9 fall through to index 1 and 6b. The example score of 8 lands in the
                // middle band with "19%" and "43%".
                if (sctp < 7) {
                    sctp1r = getString(R.string.Mortality1y) + " " + mort1y[0]
                    sctp2r = getString(R.string.CTP_string8) + " " + mort2y[0]
                    sctpclasstxt = getString(R.string.CTP_string6a)
                } else if (sctp > 9) {
                    sctp1r = getString(R.string.Mortality1y) + " " + mort1y[2]
                    sctp2r = getString(R.string.CTP_string8) + " " + mort2y[2]
                    sctpclasstxt = getString(R.string.CTP_string6c)
                } else {
                    sctp1r = getString(R.string.Mortality1y) + " " + mort1y[1]
                    sctp2r = getString(R.string.CTP_string8) + " " + mort2y[1]
                    sctpclasstxt = getString(R.string.CTP_string6b)
                }

                // Four separate views receive the score, the two percentage lines and the class
                // text. The combined string below repeats the same values in a different order.
                val sctptxt = getString(R.string.CTP_string9) + " " + sctp
                val tv1 = findViewById<View>(R.id.CTPvalue9) as TextView
                tv1.text = sctptxt
                val tv8 = findViewById<View>(R.id.CTPvalue7) as TextView
                tv8.text = sctp1r
                val tv9 = findViewById<View>(R.id.CTPvalue8) as TextView
                tv9.text = sctp2r
                val tv10 = findViewById<View>(R.id.CTPvalue10) as TextView
                tv10.text = sctpclasstxt

                // building string for printing out
                val sctpspr = "$sctpclasstxt\n$sctp1r\n$sctp2r\n$sctptxt"
                // The saved text runs class, first percentage line, second percentage line and
                // score, one per line. The application context is passed to saveResult rather than
                // the activity.
                val cntxt = applicationContext
                MainActivity.saveResult(sctpspr,cntxt)

                // Copying happens only when clipboardFlag equals "1", after the result has already
                // been shown and saved, and the app name serves as the clip label.
                if (AppState.instance.clipboardFlag == "1") {
                    //
                    // copies the results to the clipboard
                    //
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, sctpspr)
                    clipboard.setPrimaryClip(clip)
                }
            }
            R.id.CTP1_button ->
            {
                // The title and text are assigned to fields on Advice instead of being passed as
                // Intent extras, and they are set before startActivity launches it.
                Advice.adviceTitle =resources.getString(R.string.child_label)
                Advice.adviceText= resources.getString(R.string.advice_CTP)
                val i = Intent(this, Advice::class.java)
                startActivity(i)
            }
        }
    }
}
