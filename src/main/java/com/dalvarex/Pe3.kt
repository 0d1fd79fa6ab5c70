/*
 * Computes a PESI score from an entered age and a set of checkboxes, in full or simplified form as
 * chosen by a radio group, and shows lines for risk, class, mortality and treatment. onCreate
 * sends both buttons to onClick. It also makes each radio change clear the result lines and show
 * or hide the inputs used only by the full score. onClick reads the inputs, picks a band from the
 * total and writes the result views. It then saves the joined text through MainActivity.saveResult
 * and may copy it to the clipboard. The advice button passes this screen's title and text to
 * Advice through its fields and starts it.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast

/**
 * The activity is the click listener for both of its buttons, so onClick tells them apart by view
 * id.
 */
class Pe3 : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState);

        title = resources.getString(R.string.pe3_label)
        setContentView(R.layout.pe3);
        val buttonPE3 = findViewById<View>(R.id.PE3_button)
        buttonPE3.setOnClickListener(this)
        val buttonAdv = findViewById<View>(R.id.PE31_button)
        buttonAdv.setOnClickListener(this)

        val rg1 = findViewById<RadioGroup>(R.id.radioGroup1pesi)


        // Runs on every change of selection and looks up its views again each time. It first
        // resets each result line to its bare caption, so a score computed in the other mode does
        // not stay on screen.
        rg1.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                val radiopesi0 = findViewById<RadioButton>(R.id.pesiradio0)
                val pe31 = findViewById<CheckBox>(R.id.checkbox_pe31)
                val pe37 = findViewById<CheckBox>(R.id.checkbox_pe37)
                val pe38 = findViewById<CheckBox>(R.id.checkbox_pe38)
                val pe39 = findViewById<CheckBox>(R.id.checkbox_pe39)
                val pe3_pesi3 = findViewById<TextView>(R.id.PE3value3)
                val pe3_pesi4 = findViewById<TextView>(R.id.PE3value4)
                val pe3_pesi2 = findViewById<TextView>(R.id.PE3value2)
                val pe4_mortality = findViewById<TextView>(R.id.PE3value2a)
                val pe3_treatment = findViewById<TextView>(R.id.PE3value7)
                val pe3_risk = findViewById<TextView>(R.id.PE3value6)
                pe3_risk.text=getString(R.string.PE3_string24)
                pe3_pesi2.text=getString(R.string.PE3_string20)
                pe4_mortality.text=getString(R.string.Mortality1y)
                pe3_treatment.text=getString(R.string.Treatment)
                pe3_risk.text=getString(R.string.Risk)
                pe3_pesi4.text=getString(R.string.PE3_string24)
                // The full PESI score uses extra inputs that the simplified score hides
                if (radiopesi0.isChecked) {
                    // The four checkboxes shown here only feed the full score; onClick leaves them
                    // out of the simplified sum, and overwrites pe37's points there.
                    pe31.visibility = View.VISIBLE
                    pe37.visibility = View.VISIBLE
                    pe38.visibility = View.VISIBLE
                    pe39.visibility = View.VISIBLE
                    pe4_mortality.visibility = View.VISIBLE
                    pe3_pesi4.visibility = View.VISIBLE
                    pe3_pesi3.text=getString(R.string.PE3_string15a)

                } else {
                    // Hidden checkboxes keep their checked state, but the simplified sum in
                    // onClick never reads them, so that state has no effect there.
                    pe31.visibility = View.GONE
                    pe37.visibility = View.GONE
                    pe38.visibility = View.GONE
                    pe39.visibility = View.GONE
                    pe4_mortality.visibility = View.GONE
                    pe3_pesi4.visibility = View.GONE
                    pe3_pesi3.text=getString(R.string.PE3_string17a)

                }
            }
        })
    }


    /**
     * Handles both buttons; a view id that matches neither branch falls through the when and does
     * nothing.
     */
    override fun onClick(v: View) {

        var pe3scoresi: Int = 0 //  Score result
        var pe3treatment: String =""
        var pe3risk: String ="" // result
        var res3: String ="" // result
        var pe3mortality: String ="" // result
        // Percentages indexed by score band 0..4: mortality30d is shown under PE3_string20 and
        // mortality1y under the one-year mortality caption.
        var mortality30d= intArrayOf(1,3,6,10,24)
        var mortality1y= intArrayOf(2,11,33,52,72)
        // pesi4 starts as a single space and is replaced only in the full branch, so in simplified
        // mode the class line is the caption followed by blanks.
        var pesi4: String =" "
        var percent1: String =""
        var  age = 0 // input data
        when (v.id) {

            R.id.PE3_button -> {
                // One toast covers both input failures: an age that is not an integer, including
                // empty text, and an age of zero; either one returns before any view changes.
                val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)

                val ET = findViewById<View>(R.id.PE3interval1) as EditText


                val radiopesi0 = findViewById<RadioButton>(R.id.pesiradio0)





                try {
                    age = ET.getText().toString().toInt()


                } catch (nfe: NumberFormatException) {
                    toast.show()
                    return
                }
                // Only zero is rejected; a negative age passes and enters the full sum as a
                // negative term.
                if (age == 0)  {
                    toast.show()
                    return

                }



                // Each checkbox below sets points for the full score, and most also set a 0/1 flag
                // for the simplified score. pe31, pe37, pe38 and pe39 give full-score points only.
                var pesi1: Int = 0
                var lowTempPts: Int

                var pesi3: Int=0
                var pesi5: Int=0

                var pesi6: Int=0

                var pesi7: Int=0

                var pesi8: Int=0

                var pesi10: Int=0

                var pesi11: Int=0

                var pesi12: Int=0

                var pesi13: Int=0

                var pesi15: Int=0

                var pesi16: Int=0

                var pesiI3: Int=0

                var pesi24: Int=0

                var pesi25: Int=0




                val pesi2 = findViewById<CheckBox>(R.id.checkbox_pe31)
                if (pesi2.isChecked) pesi3 = 10
                else pesi3 = 0
                val pesi22 = findViewById<CheckBox>(R.id.checkbox_pe32)
                // checkbox_pe32 gives 30 full-score points and one simplified point through pesi6.
                if (pesi22.isChecked) {pesi5 = 30; pesi6=1}
                else
                {pesi5 = 0; pesi6=0}
                val pesi9 = findViewById<CheckBox>(R.id.checkbox_pe33)
                // checkbox_pe33 and checkbox_pe34 each set a flag (pesi7, pesi10), and the
                // simplified sum merges the two into at most one point.
                if (pesi9.isChecked) {pesi7 = 1; pesi8=10}
                else
                    { pesi7 = 0; pesi8=0}
                val pesi23 = findViewById<CheckBox>(R.id.checkbox_pe34)
                if (pesi23.isChecked) {pesi10 = 1; pesi11=10}
                else
                {pesi10 = 0; pesi11=0}
                val pesi14 = findViewById<CheckBox>(R.id.checkbox_pe35)
                if (pesi14.isChecked) {pesi12 = 1; pesi13=20}
                else
                {pesi12 = 0; pesi13=0}
                val pesi17 = findViewById<CheckBox>(R.id.checkbox_pe36)
                if (pesi17.isChecked)    {pesi15= 1; pesi16=30}
                else
                    {pesi15= 0; pesi16=0}
                val pesi18 = findViewById<CheckBox>(R.id.checkbox_pe37)
                if (pesi18.isChecked) pesi1 = 20
                else pesi1 = 0
                val pesi19 = findViewById<CheckBox>(R.id.checkbox_pe38)
                if (pesi19.isChecked) lowTempPts = 20
                else lowTempPts = 0
                val pesi20 = findViewById<CheckBox>(R.id.checkbox_pe39)
                if (pesi20.isChecked) pesiI3 = 60
                else pesiI3 = 0
                val pesi21 = findViewById<CheckBox>(R.id.checkbox_pe40)
                if (pesi21.isChecked)  {pesi24 = 1; pesi25=20}
                else
                {pesi24 = 0; pesi25=0}


                if (radiopesi0.isChecked) {

                    // Adds the age to the points of every checked box. Example: age 70 with only
                    // checkbox_pe32 checked gives 70 + 30 = 100.
                    pe3scoresi = age + pesi3 + pesi5 + pesi8 + pesi11 + pesi13 + pesi16 + pesi1 + lowTempPts + pesiI3 + pesi25

                    res3 = getString(R.string.PE3_string15a)
                    pe3risk = getString(R.string.Risk)
                    // Bands are tested upward with strict bounds 66, 86, 106 and 126. A score of
                    // 100 fails the first two tests and lands in band 2, which gives 6% at 30
                    // days, 33% at one year, RiskM, PE3_string23b and class PE3_string24c. Bands 0
                    // and 1 share the low-risk label and treatment.
                    if (pe3scoresi < 66) {
                        percent1=mortality30d[0].toString(); pe3mortality=mortality1y[0].toString(); pe3risk= getString(R.string.RiskL); pe3treatment=getString(R.string.PE3_string23a); pesi4=getString(R.string.PE3_string24a)
                    } else if (pe3scoresi < 86) {
                        percent1=mortality30d[1].toString(); pe3mortality=mortality1y[1].toString(); pe3risk= getString(R.string.RiskL);pe3treatment=getString(R.string.PE3_string23a);pesi4=getString(R.string.PE3_string24b)
                    } else if (pe3scoresi < 106) {
                        percent1=mortality30d[2].toString(); pe3mortality=mortality1y[2].toString(); pe3risk= getString(R.string.RiskM);pe3treatment=getString(R.string.PE3_string23b);pesi4=getString(R.string.PE3_string24c)
                    }
                    else if (pe3scoresi < 126) {
                        percent1=mortality30d[3].toString(); pe3mortality=mortality1y[3].toString(); pe3risk= getString(R.string.RiskH);pe3treatment=getString(R.string.PE3_string23b);pesi4=getString(R.string.PE3_string24d)
                    } else {
                        percent1=mortality30d[4].toString(); pesi4=getString(R.string.PE3_string24e); pe3mortality=mortality1y[4].toString(); pe3risk= getString(R.string.RiskVH);pe3treatment=getString(R.string.PE3_string23b)
                    }
                    // Only this branch writes the one-year line. pe3mortality is then reused for
                    // the 30-day line, so the one-year figure is left out of the saved result.
                    pe3mortality=getString(R.string.Mortality1y)+" "+pe3mortality+"%"
                    val mortality1yView = findViewById<TextView>(R.id.PE3value2a)

                    mortality1yView.text = pe3mortality


                } else {
                    // pesi1 is reassigned here, which drops the 20 points from checkbox_pe37 and
                    // gives one point for an age above 80 instead.
                    if (age > 80) pesi1 =1 else pesi1 = 0


                    // Cancer and chronic cardiopulmonary disease together count as one point
                    pe3scoresi = pesi1 + pesi6 + (if (pesi7 == 1 || pesi10 == 1) 1 else 0) + pesi12 + pesi15 + pesi24
                    res3 = getString(R.string.PE3_string17a)
                    // Any nonzero simplified score counts as high risk. Example: age 85 with
                    // checkbox_pe33 checked gives 1 + 1 = 2, so the result is RiskH, PE3_string23b
                    // and 9% at 30 days; a score of 0 gives RiskL and 1%.
                    if (pe3scoresi==0)
                    {pe3risk= getString(R.string.RiskL); pe3treatment=getString(R.string.PE3_string23a); percent1="1"}
                    else {pe3risk= getString(R.string.RiskH); pe3treatment=getString(R.string.PE3_string23b); percent1="9"}

                    }
                // From here both modes share the output. Each line is its caption plus the value;
                // it is written to its view and then joined into one text.
                res3=res3+" "+pe3scoresi.toString()
                val rI = findViewById<TextView>(R.id.PE3value3)
                rI.text = res3
                pe3mortality=getString(R.string.PE3_string20)+" "+percent1+"%"
                val mortality30dView = findViewById<TextView>(R.id.PE3value2)

                mortality30dView.text = pe3mortality
                pesi4=getString(R.string.PE3_string24)+" "+pesi4
                val classView = findViewById<TextView>(R.id.PE3value4)
                classView.text = pesi4
                pe3risk=getString(R.string.Risk)+" "+pe3risk
                val riskView = findViewById<TextView>(R.id.PE3value6)
                riskView.text = pe3risk
                pe3treatment=getString(R.string.Treatment)+" "+pe3treatment
                val treatmentView = findViewById<TextView>(R.id.PE3value7)
                treatmentView.text = pe3treatment
                // The saved text is ordered risk, class, 30-day mortality, score, treatment.
                val result = pe3risk+"\n"+pesi4+"\n"+pe3mortality+"\n"+res3+"\n"+pe3treatment
                val context = applicationContext
                // The result is saved with the application context before any clipboard copy.
                MainActivity.saveResult(result, context)

                // The text is copied only when the shared flag equals the string "1", and the clip
                // is labelled with the app name.
                if (AppState.instance.clipboardFlag == "1") {

                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label,result)
                    clipboard.setPrimaryClip(clip)
                }

               return

            }

            R.id.PE31_button -> {
                // Title and text reach Advice through its fields rather than Intent extras, so
                // both are assigned before startActivity.
                Advice.adviceTitle = resources.getString(R.string.pe3_label)
                Advice.adviceText = resources.getString(R.string.advice_pe3)
                val i = Intent(this, Advice::class.java)
                startActivity(i)
                return
            }

        }
    }

}
