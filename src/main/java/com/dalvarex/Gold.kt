/*
 * Turns three spinner selections into one of four result groups and shows that group's risk,
 * recommendation, stage and mortality lines. onCreate fills the spinners from resource string
 * arrays and routes both buttons to onClick. The attached selection listeners do nothing, so
 * nothing is computed until the calculate button is pressed. onClick then reads only the spinner
 * positions, maps them to small class numbers, picks texts by two thresholds and writes five
 * TextViews. It passes the joined text to MainActivity.saveResult and, when the clipboard flag is
 * "1", to the system clipboard; the advice button instead fills Advice's shared title and text and
 * opens that activity.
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
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

class Gold : Activity(), OnClickListener {

    /**
     * Dispatches on the clicked view's id; any id other than the two buttons matches no branch and
     * does nothing.
     */
    override fun onClick(v: View) {

        when (v.id) {

            R.id.GOLD1_button -> {
                // The shared Advice fields are assigned before startActivity, so the title and
                // text are already in place when the new screen is launched.
                Advice.adviceTitle = resources.getString(R.string.gold_label)
                Advice.adviceText = resources.getString(R.string.GOLD_advice100)
                val intent1 = Intent(this, Advice::class.java)
                startActivity(intent1)
            }

            R.id.GOLD_button -> {

                // The spinners are looked up again on each click rather than kept in fields; only
                // their selected positions are used, never the item text, so the order of entries
                // in each resource array defines what a position means.
                val spinnerfirstvalue = findViewById<Spinner>(R.id.spinner1golg)
                val spinnersecondvalue = findViewById<Spinner>(R.id.spinner2golg)
                val GOLDthirdspinner = findViewById<Spinner>(R.id.spinner3golg)

                //get selected item
                val selectedmMMRCFC = spinnerfirstvalue.selectedItemPosition
                // The shared list starts with mMRC 0-1, so position 0 counts as low and every later
                // position (mMRC 2 and up) as high; only the split at 2 matters later.
                val mMMRCFC = if (selectedmMMRCFC == 0) 0 else if (selectedmMMRCFC == 1) 2 else 3

                val selectedExacerbations = spinnersecondvalue.selectedItemPosition
                // Positions 0, 1 and 2 map to themselves and any later position to 3; the group
                // logic below only tests whether the class is below 2, so positions 0 and 1 count
                // as low and 2 or more as high.
                val exacerbationClass = if (selectedExacerbations == 0) 0 else if (selectedExacerbations == 1) 1 else if (selectedExacerbations == 2) 2 else 3

                val GOLDarray = arrayOf("GOLD 1", "GOLD 2", "GOLD 3", "GOLD 4")
                val selectedGOLDstage = GOLDthirdspinner.selectedItemPosition
                // Any position from 3 up yields GOLD 4, so extra entries in a longer list would
                // all map to the last stage.
                val GOLDstage = if (selectedGOLDstage == 0) GOLDarray[0] else if (selectedGOLDstage == 1) GOLDarray[1] else if (selectedGOLDstage == 2) GOLDarray[2] else GOLDarray[3]
                val GOLDstage1a = getString(R.string.GOLD_string6a) + " " + GOLDstage

                // Indexed by group in the order of the four branches below.
                val mortality = arrayOf("4%", "11%", "8%", "20%")



                var textString1 = ""
                var textOut2 = ""
                var textOut5 = ""
                var textOut5a = ""
                var textOut5b = ""

                // The four branches cover every combination of the two thresholds, so exactly one
                // always runs and the empty defaults above are never shown. Example: first spinner
                // at position 1 gives mMMRCFC 2, and exacerbation position 0 gives class 0, so the
                // second branch runs and the mortality line ends with 11%.
                if ((mMMRCFC < 2) && (exacerbationClass < 2))
                {
                    textString1 = getString(R.string.RiskL)
                    textOut2 = getString(R.string.GOLD_stringA)
                    textOut5 = getString(R.string.GOLD_string5a)

                    textOut5b = getString(R.string.Mortality3y) + " " + mortality[0]
                } else if ((mMMRCFC >= 2) && (exacerbationClass < 2)) {
                    textString1 = getString(R.string.RiskL)
                    textOut2 = getString(R.string.GOLD_stringB)
                    textOut5 = getString(R.string.GOLD_string5b)

                    textOut5b = getString(R.string.Mortality3y) + " " + mortality[1]
                } else if ((mMMRCFC < 2) && (exacerbationClass >= 2)) {
                    textString1 = getString(R.string.RiskH)
                    textOut2 = getString(R.string.GOLD_stringC)
                    textOut5 = getString(R.string.GOLD_string5c)

                    textOut5b = getString(R.string.Mortality3y) + " " + mortality[2]
                } else if ((mMMRCFC >= 2) && (exacerbationClass >= 2)) {
                    textString1 = getString(R.string.RiskH)
                    textOut2 = getString(R.string.GOLD_stringD)
                    textOut5 = getString(R.string.GOLD_string5d)

                    textOut5b = getString(R.string.Mortality3y) + " " + mortality[3]
                }

                // The stage line does not depend on the group, so it is set once after the
                // branches.
                textOut5a = GOLDstage1a

                // Riskkategorie
                val text1 = getString(R.string.Risk) + " " + textString1
                val tvOut1 = findViewById<TextView>(R.id.GOLDvalue4)
                tvOut1.text = text1

                // Empfehlungen
                val text = textOut2
                val tvOut = findViewById<TextView>(R.id.GOLDvalue5)
                tvOut.text = text

                val GOLDvalue5 = findViewById<TextView>(R.id.GOLDvalue6)
                GOLDvalue5.text = textOut5

                // GOLD Stage
                val GOLDvalue5a = findViewById<TextView>(R.id.GOLDvalue5a)
                GOLDvalue5a.text = textOut5a

                // GOLD mort.
                val GOLDvalue5b = findViewById<TextView>(R.id.GOLDvalue5b)
                GOLDvalue5b.text = textOut5b

                // save the result


                val resultToCopy = ("$text1\n$text\n$textOut5a\n$textOut5b\n$textOut5")

                // The copied text puts the stage and mortality lines before textOut5, while the
                // screen shows textOut5 in GOLDvalue6; keep both orders in mind when changing
                // either. saveResult runs on every calculation, whatever the clipboard flag.
                MainActivity.saveResult(resultToCopy, applicationContext)

                // The flag is compared as a string, so only the exact value "1" enables copying.
                if (AppState.instance.clipboardFlag == "1") {

                    val nameOfCalculator = getResources().getString(R.string.app_name)

                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip is labelled with the app name and replaces the current primary
                    // clip.
                    val clip = ClipData.newPlainText(nameOfCalculator, resultToCopy)
                    clipboard.setPrimaryClip(clip)
                }


            }           // close R.id.GOLD_button


        }

    }   // close ONCLICK


    override fun onCreate(savedInstanceState: Bundle?) {


        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.gold_label)

        // setContentView must run before the findViewById calls below, which need the inflated
        // layout to find the buttons and spinners.
        setContentView(R.layout.gold)

        //set which listner
        val goldButton = findViewById<View>(R.id.GOLD_button)
        goldButton.setOnClickListener(this)

        val goldAdviceButton = findViewById<View>(R.id.GOLD1_button)
        goldAdviceButton.setOnClickListener(this)

        val spinnerfirstvalue = findViewById<Spinner>(R.id.spinner1golg)
        val spinnersecondvalue = findViewById<Spinner>(R.id.spinner2golg)
        val GOLDthirdspinner = findViewById<Spinner>(R.id.spinner3golg)

        // Closed spinners use the platform's simple item layout while the open list uses
        // custom_spinner; onClick's position mapping depends on the entry order of each array.
        val adapter = ArrayAdapter.createFromResource(
            this, R.array.listArrayBodeMmrs, android.R.layout.simple_spinner_item
        )

        adapter.setDropDownViewResource(R.layout.custom_spinner)

        spinnerfirstvalue.adapter = adapter
        spinnerfirstvalue.onItemSelectedListener = GoldSpinner1Listener()

        val adapter1 = ArrayAdapter.createFromResource(
            this, R.array.listArrayGOLD2, android.R.layout.simple_spinner_item
        )

        adapter1.setDropDownViewResource(R.layout.custom_spinner)

        spinnersecondvalue.adapter = adapter1
        spinnersecondvalue.onItemSelectedListener = GoldSpinner2Listener()

        val adapter2old = ArrayAdapter.createFromResource(
            this, R.array.listArrayGOLD3, android.R.layout.simple_spinner_item
        )

        adapter2old.setDropDownViewResource(R.layout.custom_spinner)

        GOLDthirdspinner.adapter = adapter2old
        // All three listeners have empty bodies, so changing a selection does not refresh the
        // shown result until the next calculate press.
        GOLDthirdspinner.onItemSelectedListener = GoldSpinner3Listener()

    }           // onCreate
}
