/*
 * Computes a GFR estimate from the form when the calculate button is clicked and shows the value,
 * a stage text and, for the clearance equation only, an unnormalised clearance line. onCreate
 * inflates the layout, routes both buttons to onClick, fills the two spinners and sets the
 * creatinine prompt from AppState.instance.unitsFlag. The second spinner's listener shows or hides
 * input rows for the chosen equation and resets the result labels. onClick parses five numeric
 * fields and picks one of six formulas by that spinner's position, with coefficients tuned by the
 * first spinner and the radio button. It then writes the texts, passes them to
 * MainActivity.saveResult and may copy them to the clipboard.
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
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TableLayout
import android.widget.TextView
import android.widget.Toast

/** GFR calculator. */
class Gfr : Activity(), View.OnClickListener {

    /**
     * Dispatches on the clicked view's id; any id other than the two buttons falls into the empty
     * else branch and does nothing.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.gfr1_button -> {
                // Both Advice fields are assigned before startActivity is called, so they already
                // hold the GFR texts when the new screen is launched.
                Advice.adviceTitle = resources.getString(R.string.GFR_advice0)
                Advice.adviceText  = resources.getString(R.string.GFR_advice8)
                startActivity(Intent(this, Advice::class.java))
            }

            R.id.gfr_button -> {

                // When unitsFlag is "1", this one flag changes the creatinine cut-offs, the MDRD
                // constant, the 88.4 scaling in the clearance branch, and the default field text
                // set in onCreate.
                val isMgDl = AppState.instance.unitsFlag == "1"
                // creatinine cut-offs (checked / unchecked radio button)
                val value1 = if (isMgDl) 0.9   else 80.0
                // value1 pairs with the checked radio button and value2 with the unchecked one in
                // every creatinine-ratio branch; the cystatin-only, MDRD and clearance branches do
                // not read them.
                val value2 = if (isMgDl) 0.7   else 62.0

                var rawClearanceText = ""
                // Each of the six branches below assigns these three exactly once, and the final
                // else makes the chain exhaustive, so they can be vals.
                val resUnit: String
                val resultLabel: String
                val result: Int
                
                // One toast is built before parsing and reused by every bad-input exit below.
                val msgZero = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                msgZero.setGravity(Gravity.CENTER, 0, 0)
                
                // creatinine
                val creatinine = try {
                    findViewById<EditText>(R.id.GFRinterval)
                        .text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    msgZero.show()
                    return
                } 
                // Zero parses without error, so it is rejected separately; negative numbers pass
                // both checks.
                if (creatinine == 0.0) {
                    msgZero.show()
                    return
                }

                // age
                val age = try {
                    findViewById<EditText>(R.id.GFRinterval2)
                        .text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    msgZero.show()
                    return
                }
                if (age == 0.0) {
                    msgZero.show()
                    return
                }

                // cystatin C
                val cystatin = try {
                    // All five fields are parsed in this order before the equation is known, so a
                    // field whose row is hidden for the chosen equation must still hold a nonzero
                    // number, or the handler stops here.
                    findViewById<EditText>(R.id.GFRinterval8)
                        .text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    msgZero.show()
                    return
                }
                if (cystatin == 0.0) {
                    msgZero.show()
                    return
                }

                // weight
                val weight = try {
                    findViewById<EditText>(R.id.GFRinterval3)
                        .text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    msgZero.show()
                    return
                }
                if (weight == 0.0) {
                    msgZero.show()
                    return
                }

                // height
                val height = try {
                    findViewById<EditText>(R.id.GFRinterval4)
                        .text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    msgZero.show()
                    return
                }
                if (height == 0.0) {
                    msgZero.show()
                    return
                }

                val spinner1 = findViewById<Spinner>(R.id.spinner1gfr)
                val spinner2 = findViewById<Spinner>(R.id.spinner2gfr)
                // Positions, not item ids, drive the maths; spinner1 starts at position 2 from
                // onCreate, and spinner2's position is matched below as equationIndex.
                val raceIndex   = spinner1.getSelectedItemPosition()
                val equationIndex   = spinner2.getSelectedItemPosition()  
                // Every branch reads only isChecked() from this button, and it swaps cut-offs,
                // exponents and multipliers throughout.
                val radioButton1 = findViewById<RadioButton>(R.id.gfrradio0)

                if (equationIndex == 1) { // creatinine equation, coefficients by spinner1
                    var kUnchecked = 144.0
                    var kChecked = 141.0
                    // raceIndex picks the constant pair: 0 gives 149/151, 1 gives 164/167, 2 keeps
                    // 141/144 and any other position gives 143/145.
                    if (raceIndex == 0) {
                        kChecked = 149.0
                        kUnchecked = 151.0
                    } else if (raceIndex == 1) {
                        kChecked = 164.0
                        kUnchecked = 167.0
                    } else if (raceIndex != 2) {
                        kChecked = 143.0
                        kUnchecked = 145.0
                    }
                    // -1.21 is the exponent above the cut-off; at or below it, it is replaced by
                    // the smaller exponent for the radio state, so one pow term covers both sides.
                    var beta = -1.21
                    val k: Double
                    val limit: Double
                    if (!radioButton1.isChecked()) {
                        if (creatinine <= value2) {
                            beta = -0.328
                        }
                        limit = value2
                        k = kUnchecked
                    } else {
                        if (creatinine <= value1) {
                            beta = -0.412
                        }
                        limit = value1
                        k = kChecked
                    }
                    // Example with isMgDl, unchecked, creatinine 1.4, raceIndex 2 and age 70: 1.4
                    // / 0.7 = 2, 2^-1.21 ≈ 0.432, 0.993^70 ≈ 0.612, so 144 * 0.432 * 0.612 ≈ 38.
                    result = Math.round(k * Math.pow(creatinine / limit, beta) * Math.pow(0.993, age)).toInt()
                    resUnit = getString(R.string.GFR_string6b)
                    resultLabel = getString(R.string.GFR_string7)

                } else if (equationIndex == 0) { // creatinine equation
                    var kUnchecked = 144.0
                    var kChecked = 141.0
                    // Only raceIndex 1 changes the pair here; every other position keeps 141/144,
                    // unlike the four-way choice in the branch above.
                    if (raceIndex == 1) {
                        kChecked = 163.0
                        kUnchecked = 166.0
                    }
                    var beta = -1.209
                    val k: Double
                    val limit: Double
                    if (!radioButton1.isChecked()) {
                        if (creatinine <= value2) {
                            beta = -0.329
                        }
                        limit = value2
                        k = kUnchecked
                    } else {
                        if (creatinine <= value1) {
                            beta = -0.411
                        }
                        limit = value1
                        k = kChecked
                    }
                    // Example with isMgDl, checked, creatinine 0.9 and age 50: the ratio is 1, so
                    // the power term is 1, and 141 * 0.993^50 = 141 * 0.704 ≈ 99.
                    result = Math.round(k * Math.pow(creatinine / limit, beta) * Math.pow(0.993, age)).toInt()
                    resUnit = getString(R.string.GFR_string6b)
                    resultLabel = getString(R.string.GFR_string7)

                } else if (equationIndex == 2) { // cystatin C equation
                    val k = if (!radioButton1.isChecked()) 0.932 else 1.0
                    // The 0.8 cystatin cut-off is fixed and ignores isMgDl. Example with cystatin
                    // 0.8, age 40 and checked: the ratio is 1, so 133 * 0.996^40 ≈ 133 * 0.852 ≈
                    // 113.
                    val beta = if (cystatin <= 0.8) -0.499 else -1.328
                    result = Math.round(133.0 * Math.pow(cystatin / 0.8, beta) * Math.pow(0.996, age) * k).toInt()
                    resUnit = getString(R.string.GFR_string6b)
                    resultLabel = getString(R.string.GFR_string7)
                
                } else if (equationIndex == 3) { // creatinine and cystatin C equation
                    // Unlike the cystatin-only branch, this one reads raceIndex, and only position
                    // 1 raises the result by 8%.
                    val k = if (raceIndex == 1) 1.08 else 1.0
                    val alfa: Double
                    val beta: Double
                    val limit: Double
                    if (radioButton1.isChecked()) {
                        beta = -0.207
                        alfa = 1.0
                        limit = value1
                    } else {
                        alfa = 0.969
                        limit = value2
                        beta = -0.248
                    }
                    val creaRatio = creatinine / limit
                    val cysRatio = cystatin / 0.8
                    // min and max split each ratio so that only one exponent applies: below 1 the
                    // min term carries it and the max term is 1, above 1 the reverse. Example with
                    // isMgDl, checked, creatinine 0.9, cystatin 0.8 and age 50: every power term
                    // is 1, so 135 * 0.995^50 ≈ 135 * 0.778 ≈ 105.
                    result = Math.round(135.0 * Math.pow(Math.min(creaRatio, 1.0), beta) * Math.pow(Math.max(creaRatio, 1.0), -0.601) * Math.pow(Math.min(cysRatio, 1.0), -0.375) * Math.pow(Math.max(cysRatio, 1.0), -0.711) * Math.pow(0.995, age) * alfa * k).toInt()
                    resUnit = getString(R.string.GFR_string6b)
                    resultLabel = getString(R.string.GFR_string7)
                
                } else if (equationIndex == 4) { // MDRD
                    val k = if (radioButton1.isChecked()) 1.0 else 0.742
                    val uv = if (raceIndex == 1) 1.212 else 1.0
                    // coefficient depends on the creatinine unit
                    val gfr0 = if (isMgDl) 175.0 else 30849.0
                    // exp(log(x) * p) equals x^p, so this is gfr0 * creatinine^-1.154 *
                    // age^-0.203. Example with isMgDl, creatinine 1.0, age 60, checked and
                    // raceIndex not 1: 175 * 60^-0.203 ≈ 175 * 0.436 ≈ 76.
                    result = Math.round(gfr0 * Math.exp(Math.log(creatinine) * -1.154) * Math.exp(Math.log(age) * -0.203) * k * uv).toInt()
                    resUnit = getString(R.string.GFR_string6b)
                    resultLabel = getString(R.string.GFR_string7)
                        
                } else { // creatinine clearance, normalised to 1.73 m^2 body surface
                    val k = if (!radioButton1.isChecked()) 0.85 else 1.0
                    // Example with isMgDl, age 60, weight 70, creatinine 1.0 and checked: 80 * 70 /
                    // 72 ≈ 77.8. An age of 140 or more gives zero or a negative value.
                    var gfr = (140.0 - age) * weight / (72.0 * creatinine) * k
                    if (!isMgDl) {
                        // Multiplying the finished quotient by 88.4 gives the same number as
                        // dividing creatinine by 88.4 first, because creatinine appears only in
                        // the denominator.
                        gfr *= 88.4
                    }
                    resUnit = getString(R.string.GFR_string6b)
                    // Continuing the example above with height 170: body surface ≈ 0.007184 * 41.4
                    // * 6.08 ≈ 1.81 m^2, so the raw line shows 78 while result is 77.8 / 1.81 *
                    // 1.73 ≈ 74.
                    resultLabel = getString(R.string.GFR_string7a)
                    // rawClearanceText shows the unnormalised value. result below is the same value rescaled
                    // to 1.73 m^2.
                    rawClearanceText  = resultLabel + ": " + Math.round(gfr).toInt().toString() + " " + getString(R.string.GFR_string6c) 
                    // body surface area = 0.007184 * height^0.725 * weight^0.425
                    result = Math.round(gfr / (Math.pow(height, 0.725) * 0.007184 * Math.pow(weight, 0.425)) * 1.73).toInt()
                }
                // result is already a rounded Int, so the displayed number and the stage chosen
                // below always use the same value.
                val strResult =  resultLabel +  ": " + result.toString() + " " + resUnit
                findViewById<TextView>(R.id.GFRvalue5).text = strResult
                // Every branch except clearance leaves rawClearanceText empty, which clears any earlier
                // clearance output.
                findViewById<TextView>(R.id.GFRvalue7).text = rawClearanceText
               
                // Bands are tested from the top, so each covers a half-open range: 59 fails >= 60
                // and passes >= 45, giving GFR_string17c, and anything under 15, including zero or
                // negative clearance results, falls to GFR_string17f.
                val stage: String = if (result >= 90) {
                    getString(R.string.GFR_string17a)
                } else if (result >= 60) {
                    getString(R.string.GFR_string17b)
                } else if (result >= 45) {
                    getString(R.string.GFR_string17c)
                } else if (result >= 30) {
                    getString(R.string.GFR_string17d)
                } else if (result >= 15) {
                    getString(R.string.GFR_string17e)
                } else {
                    getString(R.string.GFR_string17f)
                }    
                val strStage  = 
                        getString(R.string.GFR_string16a) + " " + stage
                
                findViewById<TextView>(R.id.GFRvalue6).text = strStage
                
                // Stage and result are joined with a newline and passed with the application
                // context; the clipboard copy below reuses the same joined text.
                MainActivity.saveResult( strStage + "\n" + strResult, applicationContext)
                
                // The result is also copied to the clipboard, but only when clipboardFlag is "1".
                if (AppState.instance.clipboardFlag == "1") {
                    // The app name becomes the ClipData label stored alongside the plain text.
                    val appName :String = getResources().getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(appName, strStage + "\n" + strResult )
                    clipboard.setPrimaryClip(clip) 
                }
            }

            else -> { }
        }
    }

    /**
     * Must run before any click: it inflates R.layout.gfr, registers this activity for both
     * buttons and configures the spinners that onClick later reads by position.
     */
    public override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        title = resources.getString(R.string.label5g)
        setContentView(R.layout.gfr)
        findViewById<View>(R.id.gfr_button).setOnClickListener(this)
        findViewById<View>(R.id.gfr1_button).setOnClickListener(this)

        val spinner1 = findViewById<Spinner>(R.id.spinner1gfr)
        val spinnerArrayAdapter: ArrayAdapter<*> = ArrayAdapter.createFromResource(
            this, R.array.listArrayGFR, android.R.layout.simple_spinner_item
        )
    	spinnerArrayAdapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.setAdapter(spinnerArrayAdapter)
        // Position 2 is the raceIndex that keeps equation 1 on its 141/144 pair and gives 1.0 in
        // the raceIndex checks of equations 3 and 4.
        spinner1.setSelection(2)
    	// Selecting on spinner1 changes nothing on screen; its position is read only when the
    	// calculate button is clicked.
    	spinner1.setOnItemSelectedListener(NoOpItemSelectedListener())
    
        val spinner2 = findViewById<Spinner>(R.id.spinner2gfr)
        val spinnerArrayAdapter2: ArrayAdapter<*> = ArrayAdapter.createFromResource(
            this, R.array.listArrayGFR0, android.R.layout.simple_spinner_item
        )
    	spinnerArrayAdapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.setAdapter(spinnerArrayAdapter2)

        // Position 0 selects equation 0; the listener is attached after this call and rebuilds the
        // input rows whenever the selection is reported.
        spinner2.setSelection(0)

        // Positions match equationIndex in onClick: 0, 1 and 4 show creatinine and spinner1 and
        // hide cystatin, 2 shows only cystatin, 3 shows both, and anything higher shows
        // tableLayout1 and hides spinner1 and cystatin.
        spinner2.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                var text: String
                val creatinineLabel = findViewById<TextView>(R.id.GFRvalue)
                val intr1 = findViewById<EditText>(R.id.GFRinterval)
                val textView5 = findViewById<TextView>(R.id.GFRvalue5)
                val textView6 = findViewById<TextView>(R.id.GFRvalue6)
                val textView7 = findViewById<TextView>(R.id.GFRvalue7)
                
                val raceLabel = findViewById<TextView>(R.id.GFRvalue21)
                val cystatinInput = findViewById<EditText>(R.id.GFRinterval8)  
                val z8 = findViewById<TextView>(R.id.GFRvalue8)   
                
                val tableLayout1 = findViewById<TableLayout>(R.id.tableLayout1gfr)
                if (position == 0) {
                    creatinineLabel.setVisibility(View.VISIBLE)
                    intr1.setVisibility(View.VISIBLE)
                    intr1.requestFocus()
                    tableLayout1.setVisibility(View.GONE)
                    
                    spinner1.setVisibility(View.VISIBLE)
                    raceLabel.setVisibility(View.VISIBLE)
                    z8.setVisibility(View.GONE) 
                    cystatinInput.setVisibility(View.GONE)
                    // Each branch resets GFRvalue6 to the bare stage heading, so a stage from an
                    // earlier calculation does not stay on screen after switching equations.
                    textView6.setText(this@Gfr.getText(R.string.GFR_string16a))
                    text = this@Gfr.getText(R.string.GFR_string7).toString() + ":"
                } else if (position == 1) {
                    creatinineLabel.setVisibility(View.VISIBLE)
                    intr1.setVisibility(View.VISIBLE)
                    intr1.requestFocus()
                    tableLayout1.setVisibility(View.GONE)
                    
                    spinner1.setVisibility(View.VISIBLE)
                    raceLabel.setVisibility(View.VISIBLE)
                    z8.setVisibility(View.GONE)  
                    cystatinInput.setVisibility(View.GONE)
                    textView6.setText(this@Gfr.getText(R.string.GFR_string16a))
                    text = this@Gfr.getText(R.string.GFR_string7).toString() + ":"
                } else if (position == 2) {
                    creatinineLabel.setVisibility(View.GONE)
                    intr1.setVisibility(View.GONE)
                    intr1.requestFocus()
                    tableLayout1.setVisibility(View.GONE)
                    
                    spinner1.setVisibility(View.GONE)
                    raceLabel.setVisibility(View.GONE)
                    z8.setVisibility(View.VISIBLE)  
                    cystatinInput.setVisibility(View.VISIBLE)
                    textView6.setText(this@Gfr.getText(R.string.GFR_string16a))
                    text = this@Gfr.getText(R.string.GFR_string7).toString() + ":"
                } else if (position == 3) {
                    creatinineLabel.setVisibility(View.VISIBLE)
                    intr1.setVisibility(View.VISIBLE)
                    intr1.requestFocus()
                    tableLayout1.setVisibility(View.GONE)
                    
                    spinner1.setVisibility(View.VISIBLE)
                    raceLabel.setVisibility(View.VISIBLE)
                    z8.setVisibility(View.VISIBLE)  
                    cystatinInput.setVisibility(View.VISIBLE)
                    textView6.setText(this@Gfr.getText(R.string.GFR_string16a))
                    text = this@Gfr.getText(R.string.GFR_string7).toString() + ":"
                } else if (position == 4) {
                    creatinineLabel.setVisibility(View.VISIBLE)
                    intr1.setVisibility(View.VISIBLE)
                    intr1.requestFocus()
                    tableLayout1.setVisibility(View.GONE)
                    
                    spinner1.setVisibility(View.VISIBLE)
                    raceLabel.setVisibility(View.VISIBLE)
                    z8.setVisibility(View.GONE) 
                    cystatinInput.setVisibility(View.GONE)
                    textView6.setText(this@Gfr.getText(R.string.GFR_string16a))
                    text = this@Gfr.getText(R.string.GFR_string7).toString()  + ":"
                } else { 
                    creatinineLabel.setVisibility(View.VISIBLE)
                    intr1.setVisibility(View.VISIBLE)
                    intr1.requestFocus()
                    tableLayout1.setVisibility(View.VISIBLE)
                    
                    spinner1.setVisibility(View.GONE)
                    raceLabel.setVisibility(View.GONE)
                    z8.setVisibility(View.GONE) 
                    cystatinInput.setVisibility(View.GONE)
                    textView6.setText(this@Gfr.getText(R.string.GFR_string16a))
                    text = this@Gfr.getText(R.string.GFR_string7a).toString()  + ":"
                    textView5.setText(text)
                    textView7.setText(text)
                    return
                }
                // Shared tail for positions 0 to 4: the result line shows only its label, and the
                // raw-clearance line is emptied.
                textView5.setText(text)
                textView7.setText("")
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        // The creatinine label and default field text follow the same unitsFlag that
        // selects the cut-offs in the click handler.
        val textView = findViewById<TextView>(R.id.GFRvalue)
        val intr = findViewById<TextView>(R.id.GFRinterval)
        // GFRvalue7 starts empty; the spinner2 listener may later put the clearance label there.
        findViewById<TextView>(R.id.GFRvalue7).text = ""
        if (AppState.instance.unitsFlag == "1") {
            textView.text = getString(R.string.GFR_string1mg)
            // This default text is what onClick parses if the user leaves the creatinine field
            // untouched.
            intr.text     = getString(R.string.GFR_string1mga) 
        } else {
            textView.text = getString(R.string.GFR_string1)
            intr.text     = getString(R.string.GFR_string1a)
        }   
    }
}
