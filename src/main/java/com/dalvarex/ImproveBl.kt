/*
 * Turns a set of checkboxes and two spinners into a summed point score, then shows and stores that
 * score as two percentage bands and a low/high risk label. The user's choices are read only when
 * the calculate button is pressed. Each checked box adds a fixed weight, and each spinner's
 * position indexes a small weight array. The total then chooses one slot shared by two parallel
 * string tables. The result text goes to four TextViews and to MainActivity.saveResult, and is
 * also copied to the clipboard when the AppState flag is "1". A second button opens Advice with
 * text for this screen.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

/**
 * One Activity handles clicks for both of its buttons through a single onClick that switches on
 * the view id.
 */
class ImproveBl : Activity(), OnClickListener {

    /**
     * Inflates the layout, fills both spinners from string-array resources and registers this
     * Activity as the click listener. The ids wired here are the ones onClick looks up later.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.title = resources.getString(R.string.improve1_label)
        setContentView(R.layout.improvebleed)

        val sp1 = findViewById(R.id.spinner1imbl) as Spinner
        val hYP1 = ArrayAdapter.createFromResource(this, R.array.listArrayIMPROVEBL1, android.R.layout.simple_spinner_item)
        hYP1.setDropDownViewResource(R.layout.custom_spinner)
        sp1.adapter = hYP1
        // The listener bodies are empty, so changing a spinner recalculates nothing. Its position
        // is read again in onClick.
        sp1.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long
            ) {
            }

            override fun onNothingSelected(aV: AdapterView<*>?) {
            }
        }

        val sp2 = findViewById(R.id.spinner2imbl) as Spinner
        val hYP2 = ArrayAdapter.createFromResource(this, R.array.listArrayIMPROVEBL2, android.R.layout.simple_spinner_item)
        hYP2.setDropDownViewResource(R.layout.custom_spinner)
        sp2.adapter = hYP2
        sp2.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                pos: Int,
                id: Long
            ) {
            }

            override fun onNothingSelected(aV: AdapterView<*>?) {
            }
        }

        // IMPBL_button and IMPBL1_button share this listener. A click on any other view matches no
        // onClick branch and does nothing.
        val impButton = findViewById<View>(R.id.IMPBL_button)
        impButton.setOnClickListener(this)

        val advice1Button = findViewById<View>(R.id.IMPBL1_button)
        advice1Button.setOnClickListener(this)
    }


    override fun onClick(v: View) {
        when (v.id) {
            R.id.IMPBL_button -> {

                // EBL
                val cb1 = findViewById(R.id.checkbox_0) as CheckBox
                // This box has the reverse effect of the others: ticking it gives 0 and leaving it
                // clear adds 1.0. With every box clear and both spinners at position 0, the total
                // is 1.0, not 0.
                var eblScore = 0.0
                if (cb1.isChecked) eblScore = 0.0
                else eblScore = 1.0

                // ART
                val cb2 = findViewById(R.id.checkbox_1) as CheckBox
                var artScore = 0.0
                if (cb2.isChecked) artScore = 4.5
                else artScore = 0.0

                // TSP
                val cb3 = findViewById(R.id.checkbox_2) as CheckBox
                var tspScore = 0.0
                if (cb3.isChecked) tspScore = 4.0
                else tspScore = 0.0

                // CAD
                val cb4 = findViewById(R.id.checkbox_3) as CheckBox
                var cadScore = 0.0
                if (cb4.isChecked) cadScore = 4.0
                else cadScore = 0.0

                // PCI
                val cb5 = findViewById(R.id.checkbox_4) as CheckBox
                var pciScore = 0.0
                if (cb5.isChecked) pciScore = 2.5
                else pciScore = 0.0

                // VHD
                val cb6 = findViewById(R.id.checkbox_5) as CheckBox
                var vhdScore = 0.0
                if (cb6.isChecked) vhdScore = 2.5
                else vhdScore = 0.0

                // When checked, this box adds 2.0 to the total, like the two that follow.
                val cb7 = findViewById(R.id.checkbox_6) as CheckBox
                var hchfLBBBScore = 0.0
                if (cb7.isChecked) hchfLBBBScore = 2.0
                else hchfLBBBScore = 0.0

                // OAC
                val cb8 = findViewById(R.id.checkbox_7) as CheckBox
                var oacScore = 0.0
                if (cb8.isChecked) oacScore = 2.0
                else oacScore = 0.0

                // COF
                val cb9 = findViewById(R.id.checkbox_8) as CheckBox
                var cofScore = 0.0
                if (cb9.isChecked) cofScore = 2.0
                else cofScore = 0.0

                // ANZ
                val spinerScore1 = doubleArrayOf(0.0, 1.5, 3.5)
                // The three weights map to spinner positions 0, 1 and 2. The string array
                // listArrayIMPROVEBL1 has to list its entries in that order, and it cannot have
                // more than three of them, or indexing overflows.
                var anzScore = 0.0
                val sp1 = findViewById(R.id.spinner1imbl) as Spinner
                val curSpin1 = sp1.selectedItemPosition
                anzScore = spinerScore1[curSpin1]

                // Bleeding
                val spinerScore2 = doubleArrayOf(0.0, 1.0, 2.5)
                var bleedingScore = 0.0
                val sp2 = findViewById(R.id.spinner2imbl) as Spinner
                val curSpin2 = sp2.selectedItemPosition
                // The second spinner is mapped the same way, using its own three weights: 0, 1.0
                // and 2.5.
                bleedingScore = spinerScore2[curSpin2]

                // Every weight is a multiple of 0.5, so the sum is too. With every weight at its
                // top value the sum is 30.5.
                val allScore =
                    eblScore + artScore + tspScore + cadScore + pciScore +
                    vhdScore + hchfLBBBScore + oacScore + cofScore + anzScore +
                    bleedingScore

                // The two tables run in parallel, with 12 entries each. The band chosen below uses
                // the same index in both, so they must stay the same length and in the same order.
                val probabilityDur24ArrayString = arrayOf("0.1%", "0.2%", "0.2%", "0.3%", "0.5%", "1.4%", "2.0%", "2.6%", "3.5%", "4.6%", "6.0%", ">7%")
                val probabilityDur48ArrayString = arrayOf("0.5%", "0.9%", "1.1%", "1.6%", "2.2%", "2.9%", "4.1%", "5.4%", "7.3%", "9.7%", "12.5%", ">14%")
                var probabilityDur24String = ""
                var probabilityDur48String = ""

                // The label uses its own cut-off of 7, separate from the bands. For example, a
                // total of 7.0 gets RiskH but falls in the "< 7.5" band (index 6).
                val cha = if (allScore < 7) {
                    R.string.RiskL
                } else {
                    R.string.RiskH
                }
                val Chance1 = this.getString(cha)
                // Branches are checked from the top down, so the first upper bound the score falls
                // below wins. Because scores move in steps of 0.5, a score of 2.0 goes to index 1,
                // and both 2.5 and 3.0 go to index 2.
                when {
                    allScore < 2 -> {
                        probabilityDur24String = probabilityDur24ArrayString[0]
                        probabilityDur48String = probabilityDur48ArrayString[0]
                    }
                    allScore < 2.5 -> {
                        probabilityDur24String = probabilityDur24ArrayString[1]
                        probabilityDur48String = probabilityDur48ArrayString[1]
                    }
                    allScore < 3.5 -> {
                        probabilityDur24String = probabilityDur24ArrayString[2]
                        probabilityDur48String = probabilityDur48ArrayString[2]
                    }
                    allScore < 4.5 -> {
                        probabilityDur24String = probabilityDur24ArrayString[3]
                        probabilityDur48String = probabilityDur48ArrayString[3]
                    }
                    allScore < 5.5 -> {
                        probabilityDur24String = probabilityDur24ArrayString[4]
                        probabilityDur48String = probabilityDur48ArrayString[4]
                    }
                    allScore < 6.5 -> {
                        probabilityDur24String = probabilityDur24ArrayString[5]
                        probabilityDur48String = probabilityDur48ArrayString[5]
                    }
                    allScore < 7.5 -> {
                        probabilityDur24String = probabilityDur24ArrayString[6]
                        probabilityDur48String = probabilityDur48ArrayString[6]
                    }
                    allScore < 8.5 -> {
                        probabilityDur24String = probabilityDur24ArrayString[7]
                        probabilityDur48String = probabilityDur48ArrayString[7]
                    }
                    allScore < 9.5 -> {
                        probabilityDur24String = probabilityDur24ArrayString[8]
                        probabilityDur48String = probabilityDur48ArrayString[8]
                    }
                    allScore < 10.5 -> {
                        probabilityDur24String = probabilityDur24ArrayString[9]
                        probabilityDur48String = probabilityDur48ArrayString[9]
                    }
                    allScore < 11.5 -> {
                        probabilityDur24String = probabilityDur24ArrayString[10]
                        probabilityDur48String = probabilityDur48ArrayString[10]
                    }
                    else -> {
                        // A score of 11.5 or more gets the last entry, ">7%" or ">14%".
                        probabilityDur24String = probabilityDur24ArrayString[11]
                        probabilityDur48String = probabilityDur48ArrayString[11]
                    }
                }


                // Results text strings
                val valueIMPBL1: String = this.getString(R.string.Risk) + " " + Chance1

                // The 48 table is paired with string16 and the 24 table with string15, so the
                // lines appear in the order label, 48, 24, score. Worked example: EBL clear (1.0),
                // ART ticked (4.5) and the first spinner at position 2 (3.5) make 9.0. That falls
                // in the "< 9.5" band, giving "7.3%" and "3.5%", with RiskH, and the score line
                // shows "9.0".
                val valueIMPBL2: String = this.getString(R.string.IMPROVE_BL_string16) + " " + probabilityDur48String
                val valueIMPBL3: String = this.getString(R.string.IMPROVE_BL_string15) + " " + probabilityDur24String
                val valueIMPBL4: String = this.getString(R.string.IMPROVE_BL_string17) + " " + allScore.toString()

                (findViewById(R.id.IMPBLvalue5) as TextView).text = valueIMPBL1
                (findViewById(R.id.IMPBLvalue6) as TextView).text = valueIMPBL2
                (findViewById(R.id.IMPBLvalue7) as TextView).text = valueIMPBL3
                (findViewById(R.id.IMPBLvalue8) as TextView).text = valueIMPBL4

                // The lines are joined with newlines in the same order as the on-screen fields.
                // The same string goes to the save call and, if the flag allows, to the clipboard.
                var txt = ""
                txt = valueIMPBL1+"\n"+valueIMPBL2+"\n"+valueIMPBL3+"\n"+valueIMPBL4
                val cxt : Context = this.getApplicationContext()
                // The application context is passed here, not the Activity itself.
                MainActivity.saveResult(txt, cxt)
                // The flag is compared as the string "1", so any other value, including "true",
                // skips the clipboard copy.
                if(AppState.instance.clipboardFlag=="1"){
                    val header = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(header,txt)
                    clipboard.setPrimaryClip(clip)
                }
            }
            // The static fields on Advice are set first, and only then is Advice started.
            R.id.IMPBL1_button -> {
                Advice.adviceTitle = resources.getString(R.string.improve1_label)
                Advice.adviceText = resources.getString(R.string.IMPROVE_BL_advice)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)
            }
        }
    }
}
