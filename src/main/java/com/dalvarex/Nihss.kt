/*
 * Shows fifteen drop-down selectors, each filled from a string-array resource, and on request adds
 * their selected positions into one stroke scale total. The total falls into one of three bands,
 * and each band gives a risk label and a fixed percentage. The three result lines go into three
 * text views and are passed to MainActivity.saveResult. When the shared AppState clipboard flag
 * equals "1", the same text is also copied to the system clipboard. A second button opens the
 * Advice screen after setting its static title and text, and both buttons reach onClick only
 * because onCreate registers this activity as their listener.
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
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

// risk and advice for the national institutes of health stroke scale
class Nihss : Activity(), View.OnClickListener {
    /**
     * Sets the title and layout, then wires the fifteen spinners one after another in the same
     * pattern, and finally attaches the two buttons. Nothing is computed here: the score exists
     * only after the calculate button is pressed.
     */
    override fun onCreate(
        savedInstanceState: Bundle?
    ) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.nihss_label)
        // The layout has to be inflated before any findViewById call below, because each lookup is
        // cast straight to Spinner and a missing view would fail at that cast.
        setContentView(R.layout.nihss)
        // Each spinner gets an adapter built from its own string array, the standard item layout
        // for the closed state and custom_spinner for the drop-down rows. Its listener is empty,
        // so a change of selection does nothing at once and the choice is only read later through
        // selectedItemPosition.
        val spinner1 = findViewById<View>(R.id.spinner1NIHSS) as Spinner
        val adapter1 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS1,
            android.R.layout.simple_spinner_item)
        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter1
        spinner1.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner2 = findViewById<View>(R.id.spinner2NIHSS) as Spinner
        val adapter2 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS2,
            android.R.layout.simple_spinner_item)
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter2
        spinner2.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner3 = findViewById<View>(R.id.spinner3NIHSS) as Spinner
        val adapter3 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS3,
            android.R.layout.simple_spinner_item)
        adapter3.setDropDownViewResource(R.layout.custom_spinner)
        spinner3.adapter = adapter3
        spinner3.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner4 = findViewById<View>(R.id.spinner4NIHSS) as Spinner
        val adapter4 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS4,
            android.R.layout.simple_spinner_item)
        adapter4.setDropDownViewResource(R.layout.custom_spinner)
        spinner4.adapter = adapter4
        spinner4.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner5 = findViewById<View>(R.id.spinner5NIHSS) as Spinner
        val adapter5 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS5,
            android.R.layout.simple_spinner_item)
        adapter5.setDropDownViewResource(R.layout.custom_spinner)
        spinner5.adapter = adapter5
        spinner5.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner6 = findViewById<View>(R.id.spinner6NIHSS) as Spinner
        val adapter6 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS6,
            android.R.layout.simple_spinner_item)
        adapter6.setDropDownViewResource(R.layout.custom_spinner)
        spinner6.adapter = adapter6
        spinner6.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner7 = findViewById<View>(R.id.spinner7NIHSS) as Spinner
        // Spinners 7 and 8 share the array listArrayNIHSS78, so both offer the same list of
        // choices and score the same way for a given position.
        val adapter7 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS78,
            android.R.layout.simple_spinner_item)
        adapter7.setDropDownViewResource(R.layout.custom_spinner)
        spinner7.adapter = adapter7
        spinner7.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner8 = findViewById<View>(R.id.spinner8NIHSS) as Spinner
        val adapter8 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS78,
            android.R.layout.simple_spinner_item)
        adapter8.setDropDownViewResource(R.layout.custom_spinner)
        spinner8.adapter = adapter8
        spinner8.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner9 = findViewById<View>(R.id.spinner9NIHSS) as Spinner
        // Spinners 9 and 10 likewise share listArrayNIHSS910, so changing that array changes the
        // choices of both at once.
        val adapter9 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS910,
            android.R.layout.simple_spinner_item)
        adapter9.setDropDownViewResource(R.layout.custom_spinner)
        spinner9.adapter = adapter9
        spinner9.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner10 = findViewById<View>(R.id.spinner10NIHSS) as Spinner
        val adapter10 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS910,
            android.R.layout.simple_spinner_item)
        adapter10.setDropDownViewResource(R.layout.custom_spinner)
        spinner10.adapter = adapter10
        spinner10.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner11 = findViewById<View>(R.id.spinner11NIHSS) as Spinner
        val adapter11 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS11,
            android.R.layout.simple_spinner_item)
        adapter11.setDropDownViewResource(R.layout.custom_spinner)
        spinner11.adapter = adapter11
        spinner11.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner12 = findViewById<View>(R.id.spinner12NIHSS) as Spinner
        val adapter12 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS12,
            android.R.layout.simple_spinner_item)
        adapter12.setDropDownViewResource(R.layout.custom_spinner)
        spinner12.adapter = adapter12
        spinner12.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner13 = findViewById<View>(R.id.spinner13NIHSS) as Spinner
        val adapter13 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS13,
            android.R.layout.simple_spinner_item)
        adapter13.setDropDownViewResource(R.layout.custom_spinner)
        spinner13.adapter = adapter13
        spinner13.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner14 = findViewById<View>(R.id.spinner14NIHSS) as Spinner
        val adapter14 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS14,
            android.R.layout.simple_spinner_item)
        adapter14.setDropDownViewResource(R.layout.custom_spinner)
        spinner14.adapter = adapter14
        spinner14.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        val spinner15 = findViewById<View>(R.id.spinner15NIHSS) as Spinner
        val adapter15 = ArrayAdapter.createFromResource(this, R.array.listArrayNIHSS15,
            android.R.layout.simple_spinner_item)
        adapter15.setDropDownViewResource(R.layout.custom_spinner)
        spinner15.adapter = adapter15
        spinner15.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(parentView: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
            }
            override fun onNothingSelected(
                parentView: AdapterView<*>?
            ) {
            }
        }
        // Both buttons send their clicks to this activity's onClick, which tells them apart only
        // by view id; a new button needs its own branch there as well as a listener here.
        findViewById<View>(R.id.NIHSS_button).setOnClickListener(this)
        findViewById<View>(R.id.NIHSS1_button).setOnClickListener(this)
    }

    /**
     * Handles both buttons: the advice button opens the Advice screen, and the calculate button
     * reads all fifteen selections, scores them, shows the result and stores it. Any other id
     * matches no branch and does nothing.
     */
    override fun onClick(
        v: View
    ) {
        // The intent is built on every click, even though only the advice branch starts it.
        val adviceIntent = Intent(this@Nihss, Advice::class.java)
        when (v.id) {
            R.id.NIHSS1_button -> {
                // Advice receives its content through static fields rather than intent extras, so
                // both fields must be assigned before startActivity, or the screen would show
                // whatever was stored last.
                Advice.adviceTitle = resources.getString(R.string.nihss_label)
                Advice.adviceText = resources.getString(R.string.NIHSS_advice)
                startActivity(adviceIntent)
            }
            R.id.NIHSS_button -> {
                // The spinners are looked up again here instead of being kept from onCreate; the
                // ids must match the ones wired there.
                val spinner1NIHSS = findViewById<View>(R.id.spinner1NIHSS) as Spinner
                val spinner2NIHSS = findViewById<View>(R.id.spinner2NIHSS) as Spinner
                val spinner3NIHSS = findViewById<View>(R.id.spinner3NIHSS) as Spinner
                val spinner4NIHSS = findViewById<View>(R.id.spinner4NIHSS) as Spinner
                val spinner5NIHSS = findViewById<View>(R.id.spinner5NIHSS) as Spinner
                val spinner6NIHSS = findViewById<View>(R.id.spinner6NIHSS) as Spinner
                val spinner7NIHSS = findViewById<View>(R.id.spinner7NIHSS) as Spinner
                val spinner8NIHSS = findViewById<View>(R.id.spinner8NIHSS) as Spinner
                val spinner9NIHSS = findViewById<View>(R.id.spinner9NIHSS) as Spinner
                val spinner10NIHSS = findViewById<View>(R.id.spinner10NIHSS) as Spinner
                val spinner11NIHSS = findViewById<View>(R.id.spinner11NIHSS) as Spinner
                val spinner12NIHSS = findViewById<View>(R.id.spinner12NIHSS) as Spinner
                val spinner13NIHSS = findViewById<View>(R.id.spinner13NIHSS) as Spinner
                val spinner14NIHSS = findViewById<View>(R.id.spinner14NIHSS) as Spinner
                val spinner15NIHSS = findViewById<View>(R.id.spinner15NIHSS) as Spinner
                // Maps a selection position to points, so position p scores p for positions 0 to
                // 4. With fifteen terms of 0 to 4 each, the total runs from 0 to 60. For example,
                // spinner1 at position 2, spinner5 at position 1 and every other spinner at
                // position 0 give a total of 3.
                val values: IntArray = intArrayOf(0,1,2,3,4)
                val nihss = values[spinner1NIHSS.selectedItemPosition] + values[spinner2NIHSS.selectedItemPosition] +
                        values[spinner3NIHSS.selectedItemPosition] + values[spinner4NIHSS.selectedItemPosition] +
                        values[spinner5NIHSS.selectedItemPosition] + values[spinner6NIHSS.selectedItemPosition] +
                        values[spinner7NIHSS.selectedItemPosition] + values[spinner8NIHSS.selectedItemPosition] +
                        values[spinner9NIHSS.selectedItemPosition] + values[spinner10NIHSS.selectedItemPosition] +
                        values[spinner11NIHSS.selectedItemPosition] + values[spinner12NIHSS.selectedItemPosition] +
                        values[spinner13NIHSS.selectedItemPosition] + values[spinner14NIHSS.selectedItemPosition] +
                        values[spinner15NIHSS.selectedItemPosition]
                // The integer total is turned into text so it can be appended to the score label
                // below.
                val nihssString = "" + nihss
                val riskString: String
                val vteString: String
                // The branches are checked in order, so each lower bound comes from the branch
                // before. A total of 0 to 5 is low risk with 4%, 6 to 13 is medium with 12%, and
                // 14 or more is high with 40%. For example, 5 gives low, 6 and 13 give medium, and
                // 14 gives high.
                when {
                    nihss < 6 -> {
                        riskString = getString(R.string.RiskL)
                        vteString = "4%"
                    }
                    nihss < 14 -> {
                        riskString = getString(R.string.RiskM)
                        vteString = "12%"
                    }
                    else -> {
                        riskString = getString(R.string.RiskH)
                        vteString = "40%"
                    }
                }
                // Each displayed line is a resource label joined to its value by a single space,
                // giving for example the Risk label, a space and the RiskM text for a total of 9.
                val nihssRisk = getString(R.string.Risk) + " " + riskString
                // The view ids and label ids do not line up: NIHSSvalue16 shows the risk,
                // NIHSSvalue17 shows the NIHSS_string17 percentage line, and NIHSSvalue18 shows
                // the score under the NIHSS_string16 label.
                val textView = findViewById<TextView>(R.id.NIHSSvalue16)
                textView.text = nihssRisk
                val thisValue = getString(R.string.NIHSS_string17) + " " + vteString
                val textView2 = findViewById<TextView>(R.id.NIHSSvalue17)
                textView2.text = thisValue
                val nihssScore = getString(R.string.NIHSS_string16) + " " + nihssString
                val textView3 = findViewById<TextView>(R.id.NIHSSvalue18)
                textView3.text = nihssScore
                // The saved and copied text holds the same three lines as the screen, in the order
                // risk, percentage and score, separated by newlines.
                val resultText = (nihssRisk + "\n" + thisValue
                        + "\n" + nihssScore)
                // The application context is passed to saveResult instead of the activity, so the
                // call keeps no reference to this screen.
                val contextThis = getApplicationContext()
                MainActivity.saveResult(resultText, contextThis)
                // The clipboard flag is compared as a string, so only the exact value "1" enables
                // copying; any other value skips it, while the result is still saved above.
                val pref = AppState.instance.clipboardFlag
                if (pref == "1") {
                    val label = resources.getString(R.string.app_name)
                    val clipboard =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip uses the app name as its label and the full three-line result as
                    // its plain-text content, replacing whatever was on the clipboard before.
                    val clip = ClipData.newPlainText(label, resultText)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}
