/*
 * Turns nine checkboxes into a score and shows it with a risk level, a rate and a note. A second
 * button opens the Advice screen with this screen's title and advice text. onCreate wires both
 * buttons to onClick, which reads the checkbox states only at click time, so nothing is kept
 * between clicks. Each result is passed to MainActivity.saveResult and, when the clipboard flag is
 * "1", is also copied to the clipboard.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

class Bleed2 : Activity(), View.OnClickListener {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.bled_label)
        setContentView(R.layout.bleed2)

        // add click listeners to buttons
        findViewById<View>(R.id.BLED_button).setOnClickListener(this)
        findViewById<View>(R.id.BLED1_button).setOnClickListener(this)   
    }

    override fun onClick(v: View) {
        // Do something in response to button click
        when (v.id) {

            // The two static fields on Advice are assigned before startActivity, so they already
            // hold this screen's title and text when the Advice screen starts.
            R.id.BLED1_button -> {
               Advice.adviceTitle=resources.getString(R.string.bled_label)
               Advice.adviceText=resources.getString(R.string.advice_bleed2)
               startActivity(Intent(this, Advice::class.java))
            }

            R.id.BLED_button -> { // bleeding score

                var riskS = ""

                val checkbox1: CheckBox = findViewById(R.id.checkbox_1)
                val checkbox2: CheckBox = findViewById(R.id.checkbox_2)
                val checkbox3: CheckBox = findViewById(R.id.checkbox_3)
                val checkbox4: CheckBox = findViewById(R.id.checkbox_4)
                val checkbox5: CheckBox = findViewById(R.id.checkbox_5)
                val checkbox6: CheckBox = findViewById(R.id.checkbox_6)
                val checkbox7: CheckBox = findViewById(R.id.checkbox_7)
                val checkbox8: CheckBox = findViewById(R.id.checkbox_8)
                val checkbox9:CheckBox = findViewById(R.id.checkbox_9)

                // Each checked box adds exactly one point, so sum ranges from 0 to 9.
                val c1 = if (checkbox1.isChecked) 1 else 0
                val c2 = if (checkbox2.isChecked) 1 else 0
                val c3 = if (checkbox3.isChecked) 1 else 0
                val c4 = if (checkbox4.isChecked) 1 else 0
                val c5 = if (checkbox5.isChecked) 1 else 0
                val c6 = if (checkbox6.isChecked) 1 else 0
                val c7 = if (checkbox7.isChecked) 1 else 0
                val c8 = if (checkbox8.isChecked) 1 else 0
                val c9 = if (checkbox9.isChecked) 1 else 0

                val sum = c1+c2+c3+c4+c5+c6+c7+c8+c9

                // These are rate labels indexed by score. The table has seven entries, so every
                // score of 6 or more shares the last one.
                val s = arrayOf("1%","3%","4%","6%","9%","9%","12\u201415%")
                var RRmax = ""

                var r = ""

                // A score of 0 gives the low risk text, 1 or 2 the medium one, and 3 or more the
                // high one. The note switches from BLED_string13 to BLED_string13a only at 3.
                if (sum ==0) {
                    RRmax = s[sum];
                    r= getString(R.string.BLED_string13)
                    riskS=getString(R.string.RiskL);

                } else if (sum == 1 || sum==2) {
                    RRmax = s[sum]
                    r= getString(R.string.BLED_string13)
                    riskS=getString(R.string.RiskM)
                } else {// 3 and more
                    // Scores 3 to 5 index the table directly, while 6 to 9 fall back to s[6]. For
                    // example, a score of 4 shows "9%" and a score of 7 shows "12—15%".
                    RRmax = if (sum == 3) s[sum] else if (sum==4) s[sum] else {
                        if (sum==5) s[sum] else s[6];}
                    r=getString(R.string.BLED_string13a)
                    riskS=getString(R.string.RiskH)
                }

                val riskLine=getString(R.string.BLED_string9b)+" "+riskS
                findViewById<TextView>(R.id.BLEDvalue6).text = riskLine

                val rateLine=getString(R.string.BLED_string9b0)+" "+RRmax
                findViewById<TextView>(R.id.BLEDvalue3).text = rateLine

                val scoreLine=getString(R.string.BLED_string10a)+" "+sum.toString()
                findViewById<TextView>(R.id.BLEDvalue4).text = scoreLine


                val noteLine=getString(R.string.BLED_string12a) + " "+r;
                findViewById<TextView>(R.id.BLEDvalue5).text = noteLine

                // The saved text holds the four displayed lines joined by newlines, in the order
                // risk, rate, score, note.
                val textToSave=riskLine+"\n"+
                rateLine+"\n"+
                        scoreLine+"\n"+
                        noteLine


                MainActivity.saveResult(textToSave,applicationContext);
                // The flag is compared as the string "1", and any other value skips the copy. The
                // result has already been saved above either way.
                if (AppState.instance.getClipboardFlag()=="1"){

                    val appName = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(appName, textToSave)
                    clipboard.setPrimaryClip(clip)
                }
            }

        }
    }


}
