/*
 * Adds up a point score from nine checkboxes and maps it to fixed risk percentages and text bands,
 * in one of two modes picked by a radio group. When smartradio0 is checked, all eight counters are
 * summed and the total indexes the eight-entry SCORERISK and SDRISK tables. In the other mode,
 * checkboxes 3 and 9 are hidden and left out of the sum, and the total indexes the five-entry
 * COLRISK table. onCreate wires the buttons and the radio listener, which switches visibility and
 * captions. onClick does the scoring, fills the result views, hands the text to
 * MainActivity.saveResult and copies it to the clipboard when the setting is "1".
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.dalvarex.AppState

class Smart : Activity(), OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.smart_label))
        setContentView(R.layout.smart)
        findViewById<View>(R.id.SMART_button).setOnClickListener(this)
        findViewById<View>(R.id.SMART1_button).setOnClickListener(this)

        // The listener only fires when the checked radio changes, so until the user switches, the
        // layout's own visibility and captions stay in effect.
        val radioGroup2:RadioGroup = findViewById(R.id.radioGroup1smart)
        radioGroup2.setOnCheckedChangeListener(object: RadioGroup.OnCheckedChangeListener {
            override fun  onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // Views are looked up on every callback rather than kept in fields, so the
                // listener holds no view state of its own.
                val copRadio:RadioButton = findViewById(R.id.smartradio0)
                val box3:CheckBox = findViewById(R.id.SMARTcheckbox3)
                val box9:CheckBox = findViewById(R.id.SMARTcheckbox9)
                val tv4:TextView = findViewById(R.id.SMARTvalue4)
                val tv3:TextView = findViewById(R.id.SMARTvalue3)
                val tv:TextView = findViewById(R.id.SMARTvalue2)
                val tvv:TextView = findViewById(R.id.SMARTvalue2a)
                val tvvv:TextView = findViewById(R.id.SMARTvalue6)

                // Checkboxes 3 and 9 and the extra line SMARTvalue2a only make sense in the
                // smartradio0 mode, because the other mode's score ignores them; only tv4's
                // caption differs between the modes.
                if (copRadio.isChecked()) {
                    box3.setVisibility(View.VISIBLE)
                    box9.setVisibility(View.VISIBLE)
                    tvv.setVisibility(View.VISIBLE)
                    tv4.text = getString(R.string.SMART_string15)
                } else {
                    box3.setVisibility(View.GONE)
                    box9.setVisibility(View.GONE)
                    tvv.setVisibility(View.GONE)
                    tv4.text = getString(R.string.SMART_string17)
                }

                // Resetting these views to their bare captions clears any figures left from the
                // last calculation, since a mode change makes them stale.
                tv3.text = getString(R.string.SMART_string21)
                tvv.text = getString(R.string.SMART_string16)
                tv.text = getString(R.string.SMART_string19)
                tvvv.text = getString(R.string.Risk)
            }
        })
    }


    override fun onClick(v: View) {
        when (v.id) {
            // Shows fixed guidance text: the title and text are put in Advice's shared fields
            // before the Advice activity is started, so they must be set first.
            R.id.SMART1_button -> {
                Advice.adviceTitle = resources.getString(R.string.smart_label)
                Advice.adviceText = resources.getString(R.string.SMART_advice)
                startActivity(Intent(this@Smart, Advice::class.java))
            }
            // The whole score is rebuilt from the checkbox states on each press; nothing carries
            // over between clicks.
            R.id.SMART_button -> {
                val box01:CheckBox = findViewById(R.id.SMARTcheckbox1)
                val box02:CheckBox = findViewById(R.id.SMARTcheckbox2)
                val box03:CheckBox = findViewById(R.id.SMARTcheckbox3)
                val box04:CheckBox = findViewById(R.id.SMARTcheckbox4)
                val box05:CheckBox = findViewById(R.id.SMARTcheckbox5)
                val box06:CheckBox = findViewById(R.id.SMARTcheckbox6)
                val box07:CheckBox = findViewById(R.id.SMARTcheckbox7)
                val box08:CheckBox = findViewById(R.id.SMARTcheckbox8)
                val box09:CheckBox = findViewById(R.id.SMARTcheckbox9)
                val tv1:TextView = findViewById(R.id.SMARTvalue1)

                var var01 : Int = 0
                var var02 : Int = 0
                var var03 : Int = 0
                var var04 : Int = 0
                var var05 : Int = 0
                var var06 : Int = 0
                var var07 : Int = 0
                var var08 : Int = 0

                // Each labelled do-while(false) block runs exactly once, so it works as a plain
                // conditional add: boxes 1, 8 and 9 are worth 2 points, and boxes 2, 3, 5, 6 and 7
                // are worth 1.
                var90000@do{
                    if (box01.isChecked()) {
                        var01 += 2
                    }
                }while(false)
                var90001@do{
                    if (box02.isChecked()) {
                        ++var02
                    }
                }while(false)
                var90002@do{
                    if (box03.isChecked()) {
                        ++var03
                    }
                }while(false)
                // Checkbox 4 adds no points; it only switches the wording of tv1 and of checkbox
                // 5. The new text appears when the button is pressed, not when box 4 is toggled.
                if (box04.isChecked()) {
                    tv1.setText(R.string.SMART_string8b)
                    box05.setText(R.string.SMART_string5a)
                } else {
                    tv1.setText(R.string.SMART_string8a)
                    box05.setText(R.string.SMART_string5)
                }

                var90003@do{
                    if (box05.isChecked()) {
                        ++var04
                    }
                }while(false)

                var90006@do{
                    if (box06.isChecked()) {
                        ++var05
                    }
                }while(false)
                var90007@do{
                    if (box07.isChecked()) {
                        ++var06
                    }
                }while(false)
                var90008@do{
                    if (box08.isChecked()) {
                        var07 += 2
                    }
                }while(false)
                var90009@do{
                    if (box09.isChecked()) {
                        var08 += 2
                    }
                }while(false)
                // Position in each table equals the score, so the entry for score n is at index n.
                val SCORERISK = arrayOf(
                        "0%", "2%", "3%", "8%", "21%",
                        "31%", "49%", "71%")
                val SDRISK = arrayOf(
                        "1%", "2%", "2%", "5%", "13%",
                        "11%", "18%","33%")
                val COLRISK = arrayOf("0%", "5%", "10%", "17%", "33%")

                // the female score leaves out checkboxes 3 and 9
                var totalScore = (var01 + var02 + var03 + var04 + var05 + var06 + var07 + var08)
                var coScore = (var01 + var02 + var04 + var05 + var06 + var07)

                val irvsCaption = getString(R.string.SMART_string19)
                var tvScoreText1 = getString(R.string.SMART_string16)
                var tvScoreText2 = getString(R.string.SMART_string21)
                val copCaption = getString(R.string.SMART_string15)
                val coCaption = getString(R.string.SMART_string17)

                var tvV2: TextView = findViewById(R.id.SMARTvalue2)
                var tvV2a: TextView = findViewById(R.id.SMARTvalue2a)
                var tvV3: TextView = findViewById(R.id.SMARTvalue3)
                var tvV4: TextView = findViewById(R.id.SMARTvalue4)
                var tvV6: TextView = findViewById(R.id.SMARTvalue6)

                var irvsLine: String?
                var tvScoreRisk: String?
                var tvScoreResult: String?
                var tvResult2: String?
                var tvResult3: String?
                var tvResult4: String?
                var tvResult5: String?

                val copRadio: RadioButton = findViewById(R.id.smartradio0)
                // For example, checking boxes 1 and 6 here gives var01 = 2 and var05 = 1, so the
                // total is 3. That picks SCORERISK[3] "8%", SDRISK[3] "5%", SMART_string20c and
                // RiskM.
                if (copRadio.isChecked()) {
                    if (totalScore == 0) {
                        tvResult2 = getString(R.string.SMART_string20b)
                        tvResult4 = SCORERISK[0]
                        tvResult5 = SDRISK[0]
                        tvResult3 = getString(R.string.RiskL)
                    } else if (totalScore == 1) {
                        tvResult2 = getString(R.string.SMART_string20b)
                        tvResult4 = SCORERISK[1]
                        tvResult5 = SDRISK[1]
                        tvResult3 = getString(R.string.RiskL)
                    } else if (totalScore == 2) {
                        tvResult2 = getString(R.string.SMART_string20b)
                        tvResult4 = SCORERISK[2]
                        tvResult5 = SDRISK[2]
                        tvResult3 = getString(R.string.RiskL)
                    } else if (totalScore == 3) {
                        tvResult2 = getString(R.string.SMART_string20c)
                        tvResult4 = SCORERISK[3]
                        tvResult5 = SDRISK[3]
                        tvResult3 = getString(R.string.RiskM)
                    } else if (totalScore == 4) {
                        tvResult2 = getString(R.string.SMART_string20c)
                        tvResult4 = SCORERISK[4]
                        tvResult5 = SDRISK[4]
                        tvResult3 = getString(R.string.RiskM)
                    } else if (totalScore == 5) {
                        tvResult2 = getString(R.string.SMART_string20d)
                        tvResult4 = SCORERISK[5]
                        tvResult5 = SDRISK[5]
                        tvResult3 = getString(R.string.RiskH)
                    } else if (totalScore == 6) {
                        tvResult2 = getString(R.string.SMART_string20d)
                        tvResult4 = SCORERISK[6]
                        tvResult5 = SDRISK[6]
                        tvResult3 = getString(R.string.RiskH)
                    } else {
                        tvResult2 = getString(R.string.SMART_string20e)
                        tvResult4 = SCORERISK[7]
                        tvResult5 = SDRISK[7]
                        tvResult3 = getString(R.string.RiskVH)
                    }
                    // Every branch above assigns tvResult4 and tvResult5, so these joins never see
                    // an unset value.
                    irvsLine = irvsCaption + " " + tvResult4.toString()
                    // tvScoreText1 only gets a figure in this mode. In the other mode it keeps the
                    // bare caption, and the matching view is left alone because it is hidden.
                    tvScoreText1 = tvScoreText1 + " " + tvResult5
                    tvV2a.text = tvScoreText1
                    tvScoreText2 = tvScoreText2 + " " + tvResult2
                    tvScoreResult = copCaption + " " + totalScore.toString()
                } else {
                    // Bands step faster here than in the other mode: the text and risk band change
                    // at almost every point. For example, boxes 1 and 2 give coScore 3, which
                    // picks COLRISK[3] "17%" and RiskH.
                    if (coScore == 0) {
                        tvResult2 = getString(R.string.SMART_string20a)
                        tvResult4 = COLRISK[0]
                        tvResult3 = getString(R.string.RiskVL)
                    } else if (coScore == 1) {
                        tvResult2 = getString(R.string.SMART_string20b)
                        tvResult4 = COLRISK[1]
                        tvResult3 = getString(R.string.RiskL)
                    } else if (coScore == 2) {
                        tvResult2 = getString(R.string.SMART_string20c)
                        tvResult4 = COLRISK[2]
                        tvResult3 = getString(R.string.RiskM)
                    } else if (coScore == 3) {
                        tvResult2 = getString(R.string.SMART_string20c)
                        tvResult4 = COLRISK[3]
                        tvResult3 = getString(R.string.RiskH)
                    } else {
                        tvResult2 = getString(R.string.SMART_string20d)
                        tvResult4 = COLRISK[4]
                        tvResult3 = getString(R.string.RiskVH)
                    }
                    irvsLine = irvsCaption + " " + tvResult4.toString()
                    tvScoreText2 = tvScoreText2 + " " + tvResult2
                    tvScoreResult = coCaption + " " + coScore.toString()
                }
                // tvResult3 is set on every branch of both modes, so the risk line always names a
                // band.
                tvScoreRisk = getString(R.string.Risk) + " " + tvResult3
                tvV2.text = irvsLine
                tvV3.text = tvScoreText2
                tvV4.text = tvScoreResult
                tvV6.text = tvScoreRisk
                // The saved and copied text puts the risk line first, then the percentage, the
                // extra line, the band text and the score. In the other mode the third line is
                // just the bare SMART_string16 caption.
                var resultText01 = tvScoreRisk + "\n" + irvsLine + "\n" + tvScoreText1 + "\n" +
                        tvScoreText2 + "\n" + tvScoreResult
                // The application context is passed instead of the activity, so the call does not
                // tie the save to this screen.
                var applicationContext : android.content.Context
                applicationContext  = getApplicationContext()
                MainActivity.Companion.saveResult(resultText01, applicationContext)
                val clipboardFlag:String? = AppState.instance.clipboardFlag
                // The clipboard copy is made only when the clipboard setting is "1".
                if (clipboardFlag != null && clipboardFlag == "1") {
                    // The app name is used as the clip label; only the plain result text goes on
                    // the clipboard.
                    var label:String = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, resultText01)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}
