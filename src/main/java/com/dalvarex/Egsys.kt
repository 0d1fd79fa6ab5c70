/*
 * Adds fixed points for six checkboxes into a score when the calculate button is pressed. It maps
 * that score to a risk label and two percentage strings, and writes these and the score into
 * result views. The same lines are joined into one text, saved through MainActivity.saveResult,
 * and copied to the clipboard when AppState's clipboardFlag is "1". The advice button sets
 * Advice's static title and text, then starts it. onCreate only sets the title and layout and
 * wires both buttons.
 */
package com.dalvarex

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

/*
 * calculation of EGSYS score
 */

class Egsys : Activity(), View.OnClickListener {
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        when(v.id) {
            R.id.EGSYS_button -> {
                // summarize EGSYS parameters score
                val palpitationsBox: CheckBox = findViewById(R.id.checkbox_EGSYS1)
                // Points per box: checkbox 1 gives 4, checkboxes 2 to 4 give 3 each, and
                // checkboxes 5 and 6 give -1 each. The total therefore runs from -2 to 13.
                var paramex = if(palpitationsBox.isChecked) 4 else 0

                var itemBox: CheckBox = findViewById(R.id.checkbox_EGSYS2)
                var param1 = if(itemBox.isChecked) 3 else 0

                itemBox = findViewById(R.id.checkbox_EGSYS3)
                var param2 = if(itemBox.isChecked) 3 else 0

                itemBox = findViewById(R.id.checkbox_EGSYS4)
                var param3 = if(itemBox.isChecked) 3 else 0

                val prodromesBox: CheckBox = findViewById(R.id.checkbox_EGSYS5)
                val param4 = if(prodromesBox.isChecked) -1 else 0

                val precipitatingBox: CheckBox = findViewById(R.id.checkbox_EGSYS6)
                val param5 = if(precipitatingBox.isChecked) -1 else 0

                // For example, checkbox 1 plus checkbox 3 gives 4 + 3 = 7, which falls in the top
                // band. Checkboxes 2, 3 and 5 give 3 + 3 - 1 = 5, also top band.
                val score = paramex + param1 + param2 + param3 + param4 + param5
                val scoreString = score.toString()
                val scoreTitle = getString(R.string.EGSYS_string11)
                val resultTableScore: TextView = findViewById(R.id.EGSYSvalue11)
                resultTableScore.text = scoreTitle + " " + scoreString

                // arrayNo is indexed by position 0 to 3. arrayYes has only two entries: index 0
                // for scores below 3 and index 1 for any score of 3 or more.
                val arrayNo = arrayOf("2%", "13%", "33%", "77%")
                val arrayYes = arrayOf("2%", "21%")
                val position: Int
                val riskString: String
                val ecvNo: String
                val ecvYes: String
                // Bands: below 3 is very low, exactly 3 is low, exactly 4 is medium, and 5 or more
                // is high. Scores from -2 to 2 all share the first band.
                if(score >= 3) {
                    if(score == 3) {
                        position = 1
                        riskString = getString(R.string.RiskL)
                    }
                    else if(score == 4){
                        position = 2
                        riskString = getString(R.string.RiskM)
                    }
                    else {
                        position = 3
                        riskString = getString(R.string.RiskH)
                    }
                    ecvNo = arrayNo[position]
                    ecvYes = arrayYes[1]
                }
                else {
                    ecvNo = arrayNo[0]
                    ecvYes = arrayYes[0]
                    riskString = getString(R.string.RiskVL)
                }

                val ecvNoTitle = getString(R.string.EGSYS_string9)
                val resultTableECVno: TextView = findViewById(R.id.EGSYSvalue9)
                resultTableECVno.text = ecvNoTitle + " " + ecvNo

                val ecvYesTitle = getString(R.string.EGSYS_string10)
                val resultTableECVyes: TextView = findViewById(R.id.EGSYSvalue10)
                resultTableECVyes.text = ecvYesTitle + " " + ecvYes

                val riskTitle = getString(R.string.Risk)

                val resultTableRiskValue: TextView = findViewById(R.id.EGSYSvalueR)
                resultTableRiskValue.text = riskTitle + " " + riskString

                // The saved text lists risk, both percentages and then the score, with no title
                // line.
                var result = riskTitle + " " + riskString
                result += "\n" + ecvNoTitle + " " + ecvNo
                result += "\n" + ecvYesTitle + " " + ecvYes
                result += "\n" + scoreTitle + " " + scoreString

                MainActivity.saveResult(result, applicationContext)

                // As in the result views, the copy happens only when the flag string equals "1".
                // The app name is used as the clip label.
                if (AppState.instance.clipboardFlag == "1") {
                    val appName = getResources().getString(R.string.app_name)
                    val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText(appName, result)
                    clipboard.setPrimaryClip(clip)
                }
            }

            R.id.EGSYS1_button -> {
                val intentAdvice = Intent(this, Advice::class.java)

                // The static fields are set before startActivity is called. The title matches this
                // screen's title resource.
                Advice.adviceTitle = getResources().getString(R.string.egsys_label)
                Advice.adviceText = getResources().getString(R.string.advice_EGSYS)

                startActivity(intentAdvice)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.egsys_label)
        setContentView(R.layout.egsys)

        // These lookups depend on setContentView having run just above.
        val Button = findViewById<View>(R.id.EGSYS_button)
        Button.setOnClickListener(this)

        val Button1 = findViewById<View>(R.id.EGSYS1_button)
        Button1.setOnClickListener(this)
    }
}
