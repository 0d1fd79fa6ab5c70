/*
 * Runs a questionnaire screen with eleven dropdowns that share one option list and scores the
 * answers when the calculate button is pressed. onCreate inflates the layout, fills every dropdown
 * and wires both buttons to onClick. onClick reads each selected position, adds up the mapped
 * values, and shows a total, a severity band and a conclusion in three text views. It then saves
 * the combined text through MainActivity.saveResult and copies it to the clipboard if the shared
 * flag allows. The second button hands a title and advice text to Advice through its shared fields
 * and opens that screen.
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
import android.widget.Spinner
import android.widget.TextView

/**
 * The activity is its own click listener, so both buttons go to the single onClick, which tells
 * them apart by view id.
 */
class Menopause : Activity(), View.OnClickListener {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.meno_label)

        // The layout must be set before any findViewById call below; otherwise the lookups find
        // nothing and the casts to Spinner fail.
        setContentView(R.layout.menopause)

        // Each run block keeps its spinner and adapter names local, so all eleven blocks can reuse
        // the same names. Every dropdown gets the same listArrayMENO entries, so each question
        // offers the same answer scale.
        run {
            val spinner = findViewById(R.id.spinner1MENO) as Spinner
            val adapter =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayMENO,
                    android.R.layout.simple_spinner_item,
                )
            // The !! turns a null adapter into an immediate exception instead of letting it reach
            // setAdapter.
            adapter!!.setDropDownViewResource(R.layout.custom_spinner)
            spinner.setAdapter(adapter)
            // This listener's callbacks are empty; no state is kept on selection, and onClick
            // reads the current positions directly when the button is pressed.
            spinner.setOnItemSelectedListener(Spinner1SelectionListener())
        }

        run {
            val spinner = findViewById(R.id.spinner2MENO) as Spinner
            val adapter =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayMENO,
                    android.R.layout.simple_spinner_item,
                )
            adapter!!.setDropDownViewResource(R.layout.custom_spinner)
            spinner.setAdapter(adapter)
            spinner.setOnItemSelectedListener(Spinner2SelectionListener())
        }

        run {
            val spinner = findViewById(R.id.spinner3MENO) as Spinner
            val adapter =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayMENO,
                    android.R.layout.simple_spinner_item,
                )
            adapter!!.setDropDownViewResource(R.layout.custom_spinner)
            spinner.setAdapter(adapter)
            spinner.setOnItemSelectedListener(Spinner3SelectionListener())
        }

        run {
            val spinner = findViewById(R.id.spinner4MENO) as Spinner
            val adapter =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayMENO,
                    android.R.layout.simple_spinner_item,
                )
            adapter!!.setDropDownViewResource(R.layout.custom_spinner)
            spinner.setAdapter(adapter)
            spinner.setOnItemSelectedListener(Spinner4SelectionListener())
        }

        run {
            val spinner = findViewById(R.id.spinner5MENO) as Spinner
            val adapter =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayMENO,
                    android.R.layout.simple_spinner_item,
                )
            adapter!!.setDropDownViewResource(R.layout.custom_spinner)
            spinner.setAdapter(adapter)
            spinner.setOnItemSelectedListener(Spinner5SelectionListener())
        }

        run {
            val spinner = findViewById(R.id.spinner6MENO) as Spinner
            val adapter =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayMENO,
                    android.R.layout.simple_spinner_item,
                )
            adapter!!.setDropDownViewResource(R.layout.custom_spinner)
            spinner.setAdapter(adapter)
            spinner.setOnItemSelectedListener(Spinner6SelectionListener())
        }

        run {
            val spinner = findViewById(R.id.spinner7MENO) as Spinner
            val adapter =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayMENO,
                    android.R.layout.simple_spinner_item,
                )
            adapter!!.setDropDownViewResource(R.layout.custom_spinner)
            spinner.setAdapter(adapter)
            spinner.setOnItemSelectedListener(Spinner7SelectionListener())
        }

        run {
            val spinner = findViewById(R.id.spinner8MENO) as Spinner
            val adapter =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayMENO,
                    android.R.layout.simple_spinner_item,
                )
            adapter!!.setDropDownViewResource(R.layout.custom_spinner)
            spinner.setAdapter(adapter)
            spinner.setOnItemSelectedListener(Spinner8SelectionListener())
        }

        run {
            val spinner = findViewById(R.id.spinner9MENO) as Spinner
            val adapter =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayMENO,
                    android.R.layout.simple_spinner_item,
                )
            adapter!!.setDropDownViewResource(R.layout.custom_spinner)
            spinner.setAdapter(adapter)
            spinner.setOnItemSelectedListener(Spinner9SelectionListener())
        }

        run {
            val spinner = findViewById(R.id.spinner10MENO) as Spinner
            val adapter =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayMENO,
                    android.R.layout.simple_spinner_item,
                )
            adapter!!.setDropDownViewResource(R.layout.custom_spinner)
            spinner.setAdapter(adapter)
            spinner.setOnItemSelectedListener(Spinner10SelectionListener())
        }

        run {
            val spinner = findViewById(R.id.spinner11MENO) as Spinner
            val adapter =
                ArrayAdapter.createFromResource(
                    this,
                    R.array.listArrayMENO,
                    android.R.layout.simple_spinner_item,
                )
            adapter!!.setDropDownViewResource(R.layout.custom_spinner)
            spinner.setAdapter(adapter)
            spinner.setOnItemSelectedListener(Spinner11SelectionListener())
        }

        // Both buttons share this activity as their listener, so a new button needs both a line
        // here and a branch in onClick.
        findViewById<View>(R.id.MENO_button).setOnClickListener(this)
        findViewById<View>(R.id.MENO1_button).setOnClickListener(this)
    }

    /**
     * Views are looked up again on each click rather than stored in fields, so the score always
     * reflects the dropdowns' current positions.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.MENO_button -> {
                val MENOspinner1 = findViewById(R.id.spinner1MENO) as Spinner
                val MENOspinner2 = findViewById(R.id.spinner2MENO) as Spinner
                val MENOspinner3 = findViewById(R.id.spinner3MENO) as Spinner
                val MENOspinner4 = findViewById(R.id.spinner4MENO) as Spinner
                val MENOspinner5 = findViewById(R.id.spinner5MENO) as Spinner
                val MENOspinner6 = findViewById(R.id.spinner6MENO) as Spinner
                val MENOspinner7 = findViewById(R.id.spinner7MENO) as Spinner
                val MENOspinner8 = findViewById(R.id.spinner8MENO) as Spinner
                val MENOspinner9 = findViewById(R.id.spinner9MENO) as Spinner
                val MENOspinner10 = findViewById(R.id.spinner10MENO) as Spinner
                val MENOspinner11 = findViewById(R.id.spinner11MENO) as Spinner
                // Maps a dropdown position to its score. The mapping is the identity, so position
                // 3 scores 3, and a position outside 0 to 4 would index past the array and throw.
                val MENOIndexes = intArrayOf(0, 1, 2, 3, 4)
                // Answers 1 and 10 are kept as raw positions because the conclusion below tests
                // them on their own, apart from the total.
                val MENOIndex1 = MENOspinner1.selectedItemPosition
                val MENOIndex10 = MENOspinner10.selectedItemPosition
                val MENOValue1 = MENOIndexes[MENOIndex1]
                val MENOValue2 = MENOIndexes[MENOspinner2.selectedItemPosition]
                val MENOValue3 = MENOIndexes[MENOspinner3.selectedItemPosition]
                val MENOValue4 = MENOIndexes[MENOspinner4.selectedItemPosition]
                val MENOValue5 = MENOIndexes[MENOspinner5.selectedItemPosition]
                val MENOValue6 = MENOIndexes[MENOspinner6.selectedItemPosition]
                val MENOValue7 = MENOIndexes[MENOspinner7.selectedItemPosition]
                val MENOValue8 = MENOIndexes[MENOspinner8.selectedItemPosition]
                val MENOValue9 = MENOIndexes[MENOspinner9.selectedItemPosition]
                val MENOValue10 = MENOIndexes[MENOIndex10]
                val MENOValue11 = MENOIndexes[MENOspinner11.selectedItemPosition]
                // With eleven answers scoring 0 to 4 each, the total ranges from 0 to 44.
                val MENOSum = MENOValue1 + MENOValue2 + MENOValue3 + MENOValue4 +
                    MENOValue5 +
                    MENOValue6 +
                    MENOValue7 +
                    MENOValue8 +
                    MENOValue9 +
                    MENOValue10 +
                    MENOValue11
                val MENOSumStr = MENOSum.toString()
                // The total is shown with its label, and the same label string is reused in the
                // saved and copied text.
                val MENOSumLabel = getString(R.string.MENO_string13) + " " + MENOSumStr
                (findViewById(R.id.MENOvalue13) as TextView).text = MENOSumLabel

                val MENOResstr: String
                // Bands by total: 0 to 4 gives RiskVL1, 5 to 8 gives RiskL1, 9 to 15 gives RiskM1,
                // and 16 or more gives RiskH1. For example, a total of 12 fails the first two
                // tests and lands in RiskM1.
                if (MENOSum < 5) {
                    MENOResstr = getString(R.string.Severity) + " " + getString(R.string.RiskVL1)
                } else if (MENOSum < 9) {
                    MENOResstr = getString(R.string.Severity) + " " + getString(R.string.RiskL1)
                } else if (MENOSum < 16) {
                    MENOResstr = getString(R.string.Severity) + " " + getString(R.string.RiskM1)
                } else {
                    MENOResstr = getString(R.string.Severity) + " " + getString(R.string.RiskH1)
                }
                (findViewById(R.id.MENOvalue12) as TextView).text = MENOResstr

                val MENOConclusionStr: String
                // MENO_string14b is chosen only when the total is at most 15 and answers 1 and 10
                // are both at position 2 or lower. Any one failed test gives MENO_string14a. For
                // example, a total of 10 with answer 10 at position 3 still gives 14a.
                if ((MENOSum <= 15) && (MENOIndex1 <= 2) && (MENOIndex10 <= 2)) {
                    MENOConclusionStr = getString(R.string.MENO_string14) + " " + getString(R.string.MENO_string14b)
                } else {
                    MENOConclusionStr = getString(R.string.MENO_string14) + " " + getString(R.string.MENO_string14a)
                }
                (findViewById(R.id.MENOvalue14) as TextView).text = MENOConclusionStr

                // The saved text has three lines in a fixed order: severity, total, then
                // conclusion.
                val packStrRes: String = MENOResstr + "\n" + MENOSumLabel + "\n" + MENOConclusionStr
                val appCtx = getApplicationContext()
                // Saving comes before the clipboard test, so the result is saved whatever the flag
                // holds.
                MainActivity.saveResult(packStrRes, appCtx)
                // The clipboard copy only happens when clipboardFlag is exactly the string "1". Any
                // other value, including null, skips it.
                if (AppState.instance.clipboardFlag == "1") {
                    // Gets a handle to the clipboard service.
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Creates a new text clip to put on the clipboard
                    val label = resources.getString(R.string.app_name)
                    val text = packStrRes
                    val clip = ClipData.newPlainText(label, text)
                    // Set the clipboard's primary clip.
                    clipboard.setPrimaryClip(clip)
                } // if
            } // R.id.MENO_button
            R.id.MENO1_button -> {
                // Title and text go into Advice's shared fields; the Intent below carries no
                // extras, so these fields are the only data passed.
                Advice.adviceTitle = resources.getString(R.string.meno_label)
                Advice.adviceText = resources.getString(R.string.advice_MENO)
                startActivity(Intent(this@Menopause, Advice::class.java))
            }
        } // when
    }// onClick
}
