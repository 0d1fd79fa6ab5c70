/*
 * Computes a percentage from an age field, up to ten checkboxes and two spinners, using one of
 * four models picked by spinner1rs1. It then shows the percentage with two category strings, saves
 * the text and may copy it to the clipboard. onCreate fills the spinners and attaches a listener
 * that, on each model change, shows only the inputs that model reads, swaps the second spinner's
 * list and resets the three result views. onClick reads every input only when the calculate button
 * is pressed: three models pass a weighted sum through 100 / (1 + e^-logit), and one looks up an
 * integer by age band. onCheckboxClicked keeps the count field usable only while checkbox_ihd10 is
 * checked.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import kotlin.math.exp
import kotlin.math.ln

/**
 * Serves as the click listener for both buttons and keeps no fields of its own, so every input is
 * read fresh from the views on each calculation.
 */
class Risk2 : Activity(), View.OnClickListener {
    /**
     * Enables IHDinterval2 exactly while checkbox_ihd10 is checked; any other checkbox id falls
     * through the when and changes nothing. onCreate starts the field disabled, and the model
     * listener only changes its visibility, so only this method enables it.
     */
    fun onCheckboxClicked(view: View){
        val checked = (view as CheckBox).isChecked()
        val et2: EditText = findViewById(R.id.IHDinterval2) as EditText
        when(view.getId()) {
            R.id.checkbox_ihd10 -> {
                et2.setEnabled(checked)
            }
        }
    }// onCheckboxClicked()

    // Handles the calculate and advice buttons
    override fun onClick(v: View) {
        // IHD1_button opens the advice screen; IHD_button runs the calculation; any other id is
        // ignored.
        when (v.id) {
            R.id.IHD1_button -> {
                // The title and text go into Advice's adviceTitle and adviceText fields before the
                // Intent is started, rather than travelling as Intent extras.
                Advice.adviceTitle = getResources().getString(R.string.label3b)
                Advice.adviceText = getResources().getString(R.string.IHD_advice)
                val GoAdvice = Intent(this, Advice::class.java) 
                // launch Advice module
                startActivity(GoAdvice)
            }
            R.id.IHD_button -> {
                // One centered toast is built up front and reused on every input-error path, each
                // of which returns before any result view is touched or anything is saved.
                val toast = Toast.makeText(this, resources.getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0);
                val ageField = findViewById<EditText>(R.id.IHDinterval1) as EditText
                val sageString: String =  ageField.text.toString()
                // check for empty string
                var parsedAge: Double
                try {
                    parsedAge= sageString.toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                // An exact zero is rejected as well; any other parsed value goes on to the models.
                if (parsedAge == 0.0) {
                    toast.show()
                    return
                }  else {
                    val sage: Double = parsedAge
                    // All checkboxes are read whatever their visibility. Each branch below uses
                    // only checkbox_ihd1, which is never hidden, plus the boxes the model listener
                    // makes visible for that model, so a hidden box that is still checked has no
                    // effect.
                    val b1: CheckBox = findViewById(R.id.checkbox_ihd1)
                    val c1 = if (b1.isChecked()) 1 else 0
                    val b2: CheckBox = findViewById(R.id.checkbox_ihd2)
                    val c2 = if (b2.isChecked()) 1 else 0
                    val b3: CheckBox = findViewById(R.id.checkbox_ihd3)
                    val c3 = if (b3.isChecked()) 1 else 0
                    val b4: CheckBox = findViewById(R.id.checkbox_ihd4)
                    val c4 = if (b4.isChecked()) 1 else 0
                    val b5: CheckBox = findViewById(R.id.checkbox_ihd5)
                    val c5 = if (b5.isChecked()) 1 else 0
                    val b6: CheckBox = findViewById(R.id.checkbox_ihd6)
                    val c6 = if (b6.isChecked()) 1 else 0
                    val b7: CheckBox = findViewById(R.id.checkbox_ihd7)
                    val c7 = if (b7.isChecked()) 1 else 0
                    val b8: CheckBox = findViewById(R.id.checkbox_ihd13)
                    // Kept as a Boolean because it only selects the fis term in the sC == 1
                    // branch.
                    val c8 = b8.isChecked()
                    val b9: CheckBox = findViewById(R.id.checkbox_ihd8)
                    val c9 = if (b9.isChecked()) 1 else 0
                    val bA: CheckBox = findViewById(R.id.checkbox_ihd9)
                    val cA = if (bA.isChecked()) 1 else 0
                    val sB: Spinner = findViewById(R.id.spinner1rs1)
                    val sD: Spinner = findViewById(R.id.spinner1rs2)
                    // Indexes the three-entry arrays w and z: positions 0 and 1 add a weight and
                    // position 2 adds 0.0. The list behind sD is swapped by the model listener, so
                    // the same position can mean a different entry per model.
                    val symptomPos: Int = sD.selectedItemPosition

                    // The same values the model listener switches on: 1, 2 and 3 have their own
                    // branches, and every other position, including 0, takes the final else.
                    val sC: Int = sB.selectedItemPosition
                    
                    // Every branch either assigns both or returns. dPD drives the category
                    // strings, and percent is the text shown.
                    var dPD: Int
                    var percent: String
                    if (sC == 1) {
                        val w = doubleArrayOf(1.905018, 0.6353402, 0.0) 
                        // Example with sage 50, c1 unchecked, symptomPos 2 and checkbox_ihd13
                        // unchecked: fans = 2.13836 - 4.373083 + 0 + 1.340049 + 0 = -0.894674, so
                        // ihdpd = 100 / (e^0.894674 + 1), about 29.0, giving "29%" and dPD 29.
                        val fis = if (c8) -0.9165951 else 0.0
                        val k: Double = c1.toDouble()
                        val fans = sage * 0.0427672 + -4.373083 + w[symptomPos] + (1.0 - k) * 1.340049 + fis
                        // The logistic form keeps any finite sum strictly between 0 and 100.
                        val ihdpd: Double =  1.0 / (exp(-fans) + 1.0) * 100.0
                        // percent rounds half up, but dPD truncates, so the category can come from
                        // a value one below the shown percentage.
                        percent = BigDecimal(ihdpd).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "%"
                        dPD = ihdpd.toInt()
                    } else if (sC == 2) {
                        val logit: Double
                        // Example with all boxes unchecked, sage 60 and symptomPos 2: logit =
                        // 6.756 - 7.376 = -0.62 and ihdpd is about 34.98. The view shows "35%",
                        // but dPD is 34.
                        val w = doubleArrayOf(2.581, 0.976, 0.0)                 
                        val cage: Double = sage
                        val cFemale: Double = c1.toDouble() 
                        val cSmoker: Double = c5.toDouble()
                        val cCholesterol: Double = c6.toDouble()
                        val cSmokerFemale: Double = (c5 * c1).toDouble()
                        val cMiQWaves: Double = (c2 * c3).toDouble()
                        // Includes interaction terms. Age multiplies the c1, c5 and c6 terms, cSmokerFemale
                        // is 1 only when c1 and c5 are both checked, and cMiQWaves is 1 only when c2
                        // and c3 are both checked.
                        logit = cage * 0.1126 + w[symptomPos] + cFemale * -0.328 + c2.toDouble() * 1.093 + c3.toDouble() * 1.213 + c4.toDouble() * 0.637 + cSmoker * 2.596 + cCholesterol * 1.845 + c7.toDouble() * 0.694 + cFemale * cage * -0.0301 + cage * cSmoker * -0.0404 + cage * cCholesterol * -0.0251 + cSmokerFemale * 0.55 + cMiQWaves * 0.741 - 7.376
                        val ihdpd: Double = 1.0 / (exp(-logit) + 1.0) * 100.0
                        percent = BigDecimal(ihdpd).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "%"
                        dPD = ihdpd.toInt()
                    } else if (sC == 3) {
                        // Each table has row 0 for when c1 is checked and row 1 otherwise, with
                        // five columns for the age bands below 40, 40 to 49.x, 50 to 59.x, 60 to
                        // 69.x and 70 or more.
                        val f: Array<IntArray> = arrayOf(intArrayOf(5, 10, 13, 16, 27), intArrayOf(3, 22, 32, 44, 52))
                        val m: Array<IntArray> = arrayOf(intArrayOf(3, 6, 6, 11, 19), intArrayOf(4, 10, 17, 26, 34))
                        val a: Array<IntArray> = arrayOf(intArrayOf(1, 2, 3, 6, 10), intArrayOf(1, 3, 11, 22, 24))
                        val c: Array<IntArray> = arrayOf(intArrayOf(3, 3, 9, 14, 12), intArrayOf(0, 12, 20, 27, 32))
                        val ff: Int = if (c1 == 1) 0 else 1
                        // sD position 0 selects f, 1 selects m, 2 selects a, and any other
                        // position selects c. Example: c1 unchecked, position 1 and sage 55 give
                        // m[1][2] = 17, so "17%" appears with the category strings for 15 to 66.
                        if (sD.selectedItemPosition == 0){
                            if (sage < 40){
                                dPD = f[ff][0]
                            } else if (sage < 50) {
                                dPD = f[ff][1]
                            } else if (sage < 60) {
                                dPD = f[ff][2]
                            } else if (sage < 70) {
                                dPD = f[ff][3]
                            } else {
                                dPD = f[ff][4]
                            }//if..else
                        } else if (sD.selectedItemPosition == 1 ) {
                            if (sage < 40){
                                dPD = m[ff][0]
                            } else if (sage < 50) {
                                dPD = m[ff][1]
                            } else if (sage < 60) {
                                dPD = m[ff][2]
                            } else if (sage < 70) {
                                dPD = m[ff][3]
                            } else {
                                dPD = m[ff][4]
                            }                     
                        } else if (sD.selectedItemPosition == 2) {
                            if (sage < 40){
                                dPD = a[ff][0]
                            } else if (sage < 50) {
                                dPD = a[ff][1]
                            } else if (sage < 60) {
                                dPD = a[ff][2]
                            } else if (sage < 70) {
                                dPD = a[ff][3]
                            } else {
                                dPD = a[ff][4]
                            }                     
                        } else {
                            if (sage < 40){
                                dPD = c[ff][0]
                            } else if (sage < 50) {
                                dPD = c[ff][1]
                            } else if (sage < 60) {
                                dPD = c[ff][2]
                            } else if (sage < 70) {
                                dPD = c[ff][3]
                            } else {
                                dPD = c[ff][4]
                            }
                        }//if...else
                        // The table value is an integer already, so no rounding step is needed and
                        // the text matches dPD exactly.
                        percent = dPD.toString() + "%"
                    } else {
                        // This model has two coefficient sets. z is used when checkbox_ihd10 is
                        // checked and the count is added, and w is used otherwise.
                        val w = doubleArrayOf(1.998, 0.633, 0.0)
                        val z = doubleArrayOf(2.024, 0.718, 0.0)
                        // 1.0 when the first ethnicity entry is selected
                        val zyg: Double = if (symptomPos == 0) 1.0 else 0.0
                        // The choice depends on the checkbox itself, not on whether the count
                        // field is enabled or visible.
                        val cacKnownBox: CheckBox = findViewById(R.id.checkbox_ihd10)
                        val case: EditText = findViewById<EditText>(R.id.IHDinterval2) as EditText
                        if (cacKnownBox.isChecked()){
                            // The count field is parsed only when cacKnownBox is checked. If it is empty
                            // or not an integer, the same toast is shown and nothing is saved.
                            val n: Int = try {
                                case.getText().toString().toInt()
                            } catch (e: NumberFormatException) {
                                toast.show()
                                return
                            }
                            if (n < -1) {
                                toast.show()
                                return
                            }
                            // ln(n + 1) keeps n = 0 at zero contribution. n = -1 gives ln of 0,
                            // which yields -Infinity. The result then becomes 0, and dPD becomes
                            // 0. A count below -1 shows the same toast.
                            val logit = sage * 0.011 + -5.975 + (1.0 - c1) * 0.786 + z[symptomPos] + 0.658 * c7 + c9 * 0.235 + cA * 0.185 + c5 * 0.207 - c7 * zyg * 0.78 + ln((n + 1).toDouble()) * 0.577
                            val ihdpd: Double = 1.0 / (exp(-logit) + 1.0) * 100.0
                            percent = BigDecimal(ihdpd).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "%"
                            dPD = ihdpd.toInt()

                        } else {
                            // Example with sage 60, symptomPos 2 and every box unchecked: logit =
                            // 3.72 - 7.539 + 1.332 = -2.487 and ihdpd is about 7.68. The view
                            // shows "8%" and dPD is 7.
                            val logit = sage * 0.062 + -7.539 + (1.0 - c1) * 1.332 + w[symptomPos] + 0.828 * c7 + c9 * 0.338 + cA * 0.422 + c5 * 0.461 - c7 * zyg * 0.402
                            val ihdpd: Double = 1.0 / (exp(-logit) + 1.0) * 100.0
                            percent = BigDecimal(ihdpd).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "%"
                            dPD = ihdpd.toInt()
                        }                                                
                    }//options
                    // The three result views are filled in order: the title with the percentage,
                    // the recommendation string, then the title with the risk string.
                    var tvf: TextView = findViewById<TextView>(R.id.IHDvalue3) as TextView
                    val title: String = getString(R.string.IHD_string10)
                    val sresult: String = "$title $percent"
                    tvf.setText(sresult)
                    tvf = findViewById<TextView>(R.id.IHDvalue5) as TextView
                    // Bands for dPD: below 15, 15 to 66, 67 to 85, and 86 or more. Because dPD is
                    // truncated, a value of 14.9 shows "15%" but still takes the first band.
                    val rec = when {
                        dPD < 15 -> R.string.IHD_string12d
                        dPD < 67 -> R.string.IHD_string12a 
                        dPD < 86 -> R.string.IHD_string12b
                        else -> R.string.IHD_string12e
                    }
                    val rsred: String = getString(rec)
                    tvf.setText(rsred)
                    tvf = findViewById(R.id.IHDvalue4) as TextView
                    // Only three risk bands exist, so dPD from 15 to 85 maps to the same risk
                    // string even though the recommendation above splits that range at 67.
                    val risk = when {
                        dPD < 15 -> R.string.RiskL1 
                        dPD < 86 -> R.string.RiskM1
                        else -> R.string.RiskH1
                    }
                    val rsRisk : String = getString(risk)
                    val titleR: String = getString(R.string.IHD_string11)
                    val sresultRisk: String =  "$titleR $rsRisk"
                    tvf.setText(sresultRisk)
                    // Save result
                    val sresultSave = "$sresultRisk\n$sresult\n$rsred"
                    // Saving uses the application context and happens on every successful
                    // calculation, after the views are updated.
                    MainActivity.saveResult(sresultSave, applicationContext)
                    // end of save result
                    
                    if (AppState.instance.clipboardFlag == "1") {
                        val name: String = getResources().getString(R.string.app_name)
                        val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                        val clip = ClipData.newPlainText(name, sresultSave)
                        clipboard.setPrimaryClip(clip)
                    }
                
                }//if empty string
            }//IHD
        }//when
    }
    /**
     * A no-op listener attached to spinner1rs2. Changing that spinner neither recalculates nor
     * clears the shown result; its position is read only when the calculate button is pressed.
     */
    class ItemSelectedListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {

        }
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }// ItemSelectedListener 

    /**
     * Builds the adapters and listeners. The model spinner's listener decides which inputs are
     * visible, so setContentView must run before any of the findViewById calls.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getResources().getString(R.string.label3b))
        setContentView(R.layout.risk2)
        
        // The count field starts hidden and disabled. The model listener may show it, but only
        // onCheckboxClicked enables it.
        val n: EditText = findViewById<EditText>(R.id.IHDinterval2)
        n.setVisibility(View.GONE)
        n.setEnabled(false)
        // adapter2 feeds the model spinner. adapter3 and adapter4 are the two lists swapped into
        // spinner1rs2, with adapter4 used only for model 3.
        val adapter2 = ArrayAdapter.createFromResource(this, R.array.listArrayIHD0, android.R.layout.simple_spinner_item)
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        val adapter3 = ArrayAdapter.createFromResource(this, R.array.listArrayIHD1, android.R.layout.simple_spinner_item)
        adapter3.setDropDownViewResource(R.layout.custom_spinner)
        val adapter4 = ArrayAdapter.createFromResource(this, R.array.listArrayIHD2, android.R.layout.simple_spinner_item)
        adapter4.setDropDownViewResource(R.layout.custom_spinner)
        val s2: Spinner = findViewById(R.id.spinner1rs2)
        s2.setAdapter(adapter4)
        val listener1 = ItemSelectedListener()
        s2.setOnItemSelectedListener(listener1)
        val s1: Spinner = findViewById(R.id.spinner1rs1)
        s1.setAdapter(adapter2)
        // Position 3 is the table model. The selection is set before listener2 is attached.
        s1.setSelection(3);
        val listener2 = object : AdapterView.OnItemSelectedListener{
        // The captured s1, s2, n and adapters are the locals of onCreate and stay the same for the
        // life of this activity.
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
            val b2: CheckBox = findViewById(R.id.checkbox_ihd2)
            val b3: CheckBox = findViewById(R.id.checkbox_ihd3)
            val b4: CheckBox = findViewById(R.id.checkbox_ihd4)
            val b5: CheckBox = findViewById(R.id.checkbox_ihd5)
            val b6: CheckBox = findViewById(R.id.checkbox_ihd6)
            val b7: CheckBox = findViewById(R.id.checkbox_ihd7)        
            val b9: CheckBox = findViewById(R.id.checkbox_ihd8)
            val bA: CheckBox = findViewById(R.id.checkbox_ihd9)
            val cacKnownBox: CheckBox = findViewById(R.id.checkbox_ihd10)
            val zyg: CheckBox = findViewById(R.id.checkbox_ihd13)
            val ihd1 = findViewById<TextView>(R.id.IHDvalue3) as TextView
            val ihd2 = findViewById<TextView>(R.id.IHDvalue4) as TextView
            val ihd3 = findViewById<TextView>(R.id.IHDvalue5) as TextView
            // The position is read from s1 instead of the pos argument; both refer to the same
            // spinner.
            val modelPos: Int = s1.selectedItemPosition            
            // The result views are reset to their bare titles on every model change, so a result
            // from the previous model does not stay on screen.
            ihd1.text = getResources().getString(R.string.IHD_string10)
            ihd2.text = getResources().getString(R.string.IHD_string11)
            ihd3.text = getResources().getString(R.string.IHD_string12)
            // Each case shows exactly the checkboxes its onClick branch reads: none extra for 3,
            // checkbox_ihd2 to checkbox_ihd7 for 2, checkbox_ihd13 for 1, and checkbox_ihd5, 7, 8,
            // 9 and 10 plus the count field otherwise.
            when (modelPos){ 
                3 -> {
                    b2.setVisibility(View.GONE)
                    b3.setVisibility(View.GONE)
                    b4.setVisibility(View.GONE)
                    b5.setVisibility(View.GONE)
                    b6.setVisibility(View.GONE)
                    b7.setVisibility(View.GONE)
                    b9.setVisibility(View.GONE)
                    bA.setVisibility(View.GONE)
                    cacKnownBox.setVisibility(View.GONE)
                    zyg.setVisibility(View.GONE)  
                    n.setVisibility(View.GONE)
                    // Only model 3 uses adapter4 for spinner1rs2; every other model sets adapter3.
                    s2.setAdapter(adapter4)
                }              
                2 -> {
                    b2.setVisibility(View.VISIBLE)
                    b3.setVisibility(View.VISIBLE)
                    b4.setVisibility(View.VISIBLE)
                    b5.setVisibility(View.VISIBLE)
                    b6.setVisibility(View.VISIBLE)
                    b7.setVisibility(View.VISIBLE)
                    b9.setVisibility(View.GONE)
                    bA.setVisibility(View.GONE)
                    cacKnownBox.setVisibility(View.GONE)
                    zyg.setVisibility(View.GONE) 
                    n.setVisibility(View.GONE)
                    s2.setAdapter(adapter3)
                }
                1 -> {
                    b2.setVisibility(View.GONE)
                    b3.setVisibility(View.GONE)
                    b4.setVisibility(View.GONE)
                    b5.setVisibility(View.GONE)
                    b6.setVisibility(View.GONE)
                    b7.setVisibility(View.GONE)
                    b9.setVisibility(View.GONE)
                    bA.setVisibility(View.GONE)
                    cacKnownBox.setVisibility(View.GONE)
                    // Model 1 reads only checkbox_ihd1 and checkbox_ihd13, so checkbox_ihd13 is
                    // the only extra box shown.
                    zyg.setVisibility(View.VISIBLE)
                    n.setVisibility(View.GONE)
                    s2.setAdapter(adapter3)
                }
                else -> {
                    // Covers position 0 and any position not matched above, matching the final
                    // else in onClick.
                    b2.setVisibility(View.GONE)
                    b3.setVisibility(View.GONE)
                    b4.setVisibility(View.GONE)
                    b5.setVisibility(View.VISIBLE)
                    b6.setVisibility(View.GONE)
                    b7.setVisibility(View.VISIBLE)
                    b9.setVisibility(View.VISIBLE)
                    bA.setVisibility(View.VISIBLE)
                    cacKnownBox.setVisibility(View.VISIBLE)
                    zyg.setVisibility(View.GONE)                      
                    // The count field becomes visible here but keeps its current enabled state,
                    // which follows checkbox_ihd10 through onCheckboxClicked.
                    n.setVisibility(View.VISIBLE)
                    s2.setAdapter(adapter3)
                }
            }//when
        }//onItemSelected
                    
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
        }//listener
                    
        // From here on, every model change runs listener2.
        s1.setOnItemSelectedListener(listener2)                      
        val btClick: View = findViewById(R.id.IHD_button)
        // Both buttons route to onClick, which tells them apart by view id.
        btClick.setOnClickListener(this)
        val adClick: View = findViewById(R.id.IHD1_button)
        adClick.setOnClickListener(this)
        // Only the label of checkbox_ihd6 changes with the units flag. The checkbox still enters
        // the models as 0 or 1, so the calculation is the same in either unit. The cast to
        // TextView works because CheckBox extends TextView.
        val b6: TextView = findViewById(R.id.checkbox_ihd6) as TextView
        b6.text = getString(if (AppState.instance.unitsFlag == "1") R.string.IHD_string7mg else R.string.IHD_string7)
    }
}
