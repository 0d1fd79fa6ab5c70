/*
 * Builds an integer score from four checkboxes and one spinner, maps it to a risk band with a
 * percentage string, and shows, saves and optionally copies the result. onCreate points both
 * buttons at the activity's own onClick and fills the spinner from a string array resource.
 * onClick branches on the view id: one button opens Advice, the other runs the calculation. No
 * state is kept between clicks, since every input is read from the views at the moment the button
 * is pressed.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

class Mfact : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = this.resources.getString(R.string.mfact_label)
        // specifying the layout using layout id
        setContentView(R.layout.mfact)
        //set up the button
        val btn = findViewById<View>(R.id.mf_button)
        btn.setOnClickListener(this)
        val btn5 = findViewById<View>(R.id.mf1_button)
        btn5.setOnClickListener(this)
        val spinner = findViewById<Spinner>(R.id.spinner1mfact)
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayMFACT, android.R.layout.simple_spinner_item
        );
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        // Both callbacks of this listener are empty, so the selection only matters when onClick
        // reads the position.
        spinner.onItemSelectedListener = MfactSpinnerListener()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.mf1_button -> {
                // The title and text go into Advice's shared fields before the activity starts,
                // because the intent carries no extras.
                Advice.adviceTitle = this.resources.getString(R.string.mfact_label)
                Advice.adviceText = this.resources.getString(R.string.MFACT_advice)
                val myIntent = Intent(this@Mfact, Advice::class.java)
                this@Mfact.startActivity(myIntent)
            }
            R.id.mf_button -> {
                // MFACT score
                var MFACT_score=0
                var mortality7y="0"
                var MFACTrisk="?"
                val checkbox1=(findViewById<View>(R.id.checkbox_MFACT1) as CheckBox).isChecked
                if (checkbox1) {MFACT_score=MFACT_score+1} else MFACT_score=MFACT_score+0
                val checkbox2=(findViewById<View>(R.id.checkbox_MFACT2) as CheckBox).isChecked
                if (checkbox2) {MFACT_score=MFACT_score+1} else MFACT_score=MFACT_score+0
                val checkbox3=(findViewById<View>(R.id.checkbox_MFACT3) as CheckBox).isChecked
                if (checkbox3) {MFACT_score=MFACT_score+1} else  MFACT_score=MFACT_score+0
                val checkbox4=(findViewById<View>(R.id.checkbox_MFACT4) as CheckBox).isChecked
                if (checkbox4) {MFACT_score=MFACT_score-1} else  MFACT_score=MFACT_score+0
                val spinner6 = findViewById<Spinner>(R.id.spinner1mfact)
                val spinnerPos = spinner6!!.selectedItemPosition
                // Position 0 adds nothing, 1 adds one point, and any later position adds two.
                if (spinnerPos == 0) MFACT_score = MFACT_score + 0
                else if (spinnerPos == 1) MFACT_score = MFACT_score + 1
                else MFACT_score = MFACT_score + 2
                val mfacGroup= arrayOf("0%","16%","37%","70%")
                // Example: boxes 1, 3 and 4 checked with spinner position 2 gives 1+1-1+2=3, which
                // picks the third band, "37%" with RiskM.
                when {
                    // A score of -1 (only box 4 checked, spinner at 0) also lands in this lowest
                    // band.
                    MFACT_score <= 0 -> {
                        mortality7y=mfacGroup[0]
                        MFACTrisk=this.getString(R.string.RiskL)
                    }
                    MFACT_score == 1 -> {
                        mortality7y=mfacGroup[1]
                        MFACTrisk=this.getString(R.string.RiskM)
                    }
                    MFACT_score <= 3 -> {
                        mortality7y=mfacGroup[2]
                        MFACTrisk=this.getString(R.string.RiskM)
                    }
                    // The earlier branches already cover every score up to 3, so only 4 and 5
                    // reach this one.
                    MFACT_score > 3 -> {
                        mortality7y=mfacGroup[3]
                        MFACTrisk=this.getString(R.string.RiskH)
                    }
                }
                val String1= this.getString(R.string.Risk)+" "+MFACTrisk
                val String2= this.getString(R.string.Mortality7y)+" "+mortality7y
                // Uses the same limits as the band choice but gives one shared text to scores 1 to
                // 3.
                val String3 = if(MFACT_score<=0){ this.getString(R.string.HCM_string11b)}
                else if(MFACT_score>3){ this.getString(R.string.HCM_string11)}
                else{ this.getString(R.string.HCM_string11a)}
                val String4= this.getString(R.string.MFACT_string5)+" "+MFACT_score.toString()
                val String5= this.getString(R.string.HCM_string10)+" "+String3
                (findViewById<View>(R.id.MFACTvalue5) as TextView).text = String1
                (findViewById<View>(R.id.MFACTvalue6) as TextView).text = String2
                (findViewById<View>(R.id.MFACTvalue7) as TextView).text = String4
                (findViewById<View>(R.id.MFACTvalue8) as TextView).text = String5
                // The saved text is the label followed by the four lines shown on screen, in the
                // same order, joined by newlines.
                var save_string=this.getString(R.string.mfact_label)+"\n"+String1+"\n"+String2+"\n"+String4+"\n"+String5
                MainActivity.saveResult(save_string,this.applicationContext)
                //copy to clipboard
                if (AppState.instance.clipboardFlag == "1") {
                    var Label= this.resources.getString(R.string.app_name)
                    val clipboard: ClipboardManager =
                        this.getSystemService(CLIPBOARD_SERVICE)as ClipboardManager
                    val clip=ClipData.newPlainText(Label,save_string)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}
