/*
 * Runs a screen with seven body calculators, chosen by the position of spinner2bmi. The spinner's
 * selection listener shows or hides the weight, age, sex, formula and activity inputs for that
 * mode. onClick reads the same position again, parses the fields and computes the value. A hidden
 * weight or age field counts as 0.0 and is not checked, so the listener's layout also decides what
 * gets validated. Each result is written to BMIvalue5 and BMIvalue6 and passed to
 * MainActivity.saveResult, and is copied to the clipboard when AppState's clipboardFlag is "1";
 * bmi1_button opens Advice instead.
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
import android.widget.Adapter
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import kotlin.math.sqrt

/**
 * Handles both buttons through its own onClick. Everything the calculation needs is read back from
 * views at click time, so the class keeps no fields between clicks.
 */
class Bmi : Activity(), View.OnClickListener {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.label5e))
        setContentView(R.layout.bmi)

        // The position of spinner1bmi indexes the an and wn factor arrays in the last calculator.
        // Its listener does nothing, so a new choice has effect only when the result button is
        // pressed.
        var spinner = findViewById<View>(R.id.spinner1bmi) as Spinner
        var adapter = ArrayAdapter.createFromResource(this@Bmi, R.array.listArrayBMI, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = IdleItemSelectedListener()

        var spinner2 = findViewById<View>(R.id.spinner2bmi) as Spinner
        var adapter2 = ArrayAdapter.createFromResource(this@Bmi, R.array.listArrayBMI0, android.R.layout.simple_spinner_item)
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter2
        // Android also calls this listener for the spinner's initial selection, so the first
        // layout of the inputs is set here as well.
        spinner2.onItemSelectedListener = object: AdapterView.OnItemSelectedListener{
            override fun onItemSelected(parent: AdapterView<out Adapter>?, view: View?, position: Int, id: Long) {
                val bmiRadioGroup = findViewById<View>(R.id.radioGroup1bmi) as RadioGroup
                val weightInput = findViewById<View>(R.id.weightedtext) as EditText
                val heightInput = findViewById<View>(R.id.heightedtext) as EditText
                val ageInput = findViewById<View>(R.id.agetext) as EditText
                val ageTV = findViewById<View>(R.id.age_text) as TextView
                val spinnerLab = findViewById<View>(R.id.equationtxt) as TextView
                val activityLevelLabel = findViewById<View>(R.id.enegry_text) as TextView
                val weightText = findViewById<View>(R.id.weight_text) as TextView
                val bmi = findViewById<View>(R.id.BMIvalue5) as TextView
                val bmiDesc = findViewById<View>(R.id.BMIvalue6) as TextView
                val listArray = resources.getStringArray(R.array.listArrayBMI0)
                val bmiArray = resources.getStringArray(R.array.listArrayBMI1)
                val spinner3 = findViewById<View>(R.id.spinner3bmi) as Spinner
                // Shadows the callback's position parameter by reading spinner2's own selection;
                // both give the same index.
                val position = spinner2.selectedItemPosition
                // Modes shown by this chain: 0 weight only; 1 weight plus the formula spinner; 2
                // sex, with weight hidden; 3 and 4 sex and weight; 5 adds age; any higher position
                // adds age and the activity spinner. The height field is never hidden here.
                if (position == 0) {
                    bmiRadioGroup.visibility = View.GONE
                    weightText.visibility = View.VISIBLE
                    weightInput.visibility = View.VISIBLE
                    weightInput.requestFocus()
                    ageTV.visibility = View.GONE
                    ageInput.visibility = View.GONE
                    spinner.visibility = View.GONE
                    activityLevelLabel.visibility = View.GONE
                    spinner3.visibility = View.GONE
                    spinnerLab.visibility = View.GONE
                    // Mode 0 puts bmiArray[3] in the result view, the same string array onClick
                    // uses for its BMI classes, and shows the calculator name with a colon in the
                    // description.
                    bmi.text = bmiArray[3]
                    bmiDesc.visibility = View.VISIBLE
                    bmiDesc.text = listArray[0] + ":"
                } else if (position == 1) {
                    bmiRadioGroup.visibility = View.GONE
                    weightText.visibility = View.VISIBLE
                    weightInput.visibility = View.VISIBLE
                    weightInput.requestFocus()
                    spinner3.visibility = View.VISIBLE
                    spinnerLab.visibility = View.VISIBLE
                    ageTV.visibility = View.GONE
                    ageInput.visibility = View.GONE
                    spinner.visibility = View.GONE
                    activityLevelLabel.visibility = View.GONE
                    bmiDesc.visibility = View.GONE
                    // Mode 1 hides the description, so only the label and the formula spinner
                    // frame the result.
                    bmi.text = listArray[1] + ":"
                } else if (position == 2) {
                    bmiRadioGroup.visibility = View.VISIBLE
                    weightText.visibility = View.GONE
                    weightInput.visibility = View.GONE
                    // Weight is hidden in this mode, so focus goes to height, and onClick takes
                    // weight as 0.0 without showing the toast.
                    heightInput.requestFocus()
                    spinner3.visibility = View.GONE
                    spinnerLab.visibility = View.GONE
                    ageTV.visibility = View.GONE
                    ageInput.visibility = View.GONE
                    spinner.visibility = View.GONE
                    activityLevelLabel.visibility = View.GONE
                    bmiDesc.visibility = View.VISIBLE
                    bmiDesc.text = getText(R.string.BMI_string4a)
                    bmi.text = listArray[2] + ":"
                } else if (position == 3) {
                    bmiRadioGroup.visibility = View.VISIBLE
                    weightText.visibility = View.VISIBLE
                    weightInput.visibility = View.VISIBLE
                    weightInput.requestFocus()
                    spinner3.visibility = View.GONE
                    spinnerLab.visibility = View.GONE
                    ageTV.visibility = View.GONE
                    ageInput.visibility = View.GONE
                    spinner.visibility = View.GONE
                    activityLevelLabel.visibility = View.GONE
                    bmiDesc.visibility = View.VISIBLE
                    // Clears description text left over from an earlier mode.
                    bmiDesc.text = ""
                    bmi.text = listArray[3] + ":"
                } else if (position == 4) {
                    bmiRadioGroup.visibility = View.VISIBLE
                    weightText.visibility = View.VISIBLE
                    weightInput.visibility = View.VISIBLE
                    weightInput.requestFocus()
                    spinner3.visibility = View.GONE
                    spinnerLab.visibility = View.GONE
                    ageTV.visibility = View.GONE
                    ageInput.visibility = View.GONE
                    spinner.visibility = View.GONE
                    activityLevelLabel.visibility = View.GONE
                    bmiDesc.visibility = View.GONE
                    bmi.text = listArray[4] + ":"
                } else if (position == 5) {
                    bmiRadioGroup.visibility = View.VISIBLE
                    weightText.visibility = View.VISIBLE
                    weightInput.visibility = View.VISIBLE
                    weightInput.requestFocus()
                    spinner3.visibility = View.GONE
                    spinnerLab.visibility = View.GONE
                    // Modes 5 and above are the only ones that show the age field, so they are the
                    // only ones where onClick reads age.
                    ageTV.visibility = View.VISIBLE
                    ageInput.visibility = View.VISIBLE
                    spinner.visibility = View.GONE
                    activityLevelLabel.visibility = View.GONE
                    bmiDesc.visibility = View.VISIBLE
                    bmiDesc.text = getText(R.string.BMI_string4b)
                    bmi.text = listArray[5] + ":"
                } else {
                    bmiRadioGroup.visibility = View.VISIBLE
                    weightText.visibility = View.VISIBLE
                    weightInput.visibility = View.VISIBLE
                    weightInput.requestFocus()
                    spinner3.visibility = View.GONE
                    spinnerLab.visibility = View.GONE
                    ageTV.visibility = View.VISIBLE
                    ageInput.visibility = View.VISIBLE
                    spinner.visibility = View.VISIBLE
                    activityLevelLabel.visibility = View.VISIBLE
                    bmiDesc.visibility = View.VISIBLE
                    bmiDesc.text = getText(R.string.BMI_string4d)
                    // The label here comes from a string resource, not from listArray, matching
                    // the text onClick writes for this mode.
                    bmi.text = getText(R.string.BMI_string4d1).toString() + ":"
                }
            }

            override fun onNothingSelected(p0: AdapterView<out Adapter>?) {
            }
        }

        val spinner31 = findViewById<View>(R.id.spinner3bmi) as Spinner
        val adapter31 = ArrayAdapter.createFromResource(this@Bmi, R.array.listArrayBMI40, android.R.layout.simple_spinner_item)
        adapter31.setDropDownViewResource(R.layout.custom_spinner)
        spinner31.adapter = adapter31
        // Preselects formula index 4, which in onClick falls to the else branch, sqrt(weight ×
        // height / 3600).
        spinner31.setSelection(4)
        spinner31.onItemSelectedListener = IdleItemSelectedListener2()
        // Click action for button BMI
        findViewById<View>(R.id.bmi_button).setOnClickListener(this)
        findViewById<View>(R.id.bmi1_button).setOnClickListener(this)
    }

    /**
     * Locals are declared at the top and assigned per branch; only the branch for the current mode
     * gives each one a value.
     */
    override fun onClick(v: View) {
        val bmiVal: Double
        var eer = 0.0
        var zoshV: Double
        var bsaV: Double
        var ibwDevine: Double
        // Four factors each, indexed by the spinner1bmi position: an is used when bmiradio0 is
        // checked and wn otherwise, so that spinner's position must stay within 0..3.
        val an = doubleArrayOf(1.0, 1.11, 1.25, 1.48)
        val wn = doubleArrayOf(1.0, 1.12, 1.27, 1.45)
        when (v.id) {
            R.id.bmi1_button -> {
                val calcSpinner = findViewById<View>(R.id.spinner2bmi) as Spinner
                val savedPosition = calcSpinner.selectedItemPosition
                // Modes 0 to 4 get one title and advice pair and modes 5 and above get the other.
                // Both fields are set before the intent starts.
                if (savedPosition < 5) {
                    Advice.adviceTitle = resources.getString(R.string.label5e)
                    Advice.adviceText = resources.getString(R.string.BMI_advice9)
                } else {
                    Advice.adviceTitle = resources.getString(R.string.BMI_advice1)
                    Advice.adviceText = resources.getString(R.string.BMI_advice9a)
                }
                val intent1 = Intent(this@Bmi, Advice::class.java)
                startActivity(intent1)
            }
            R.id.bmi_button -> {
                var hMul: Double
                var mul: Double
                var pow: Double
                var adjWeightText: String
                var resultText: String
                var savedResultText: String
                var descriptionText: String
                // One toast is built up front and shown for every rejected input, each time
                // followed by an early return.
                val wToast = Toast.makeText(this@Bmi, getString(R.string.zero), Toast.LENGTH_SHORT)
                wToast.setGravity(Gravity.CENTER, 0, 0)
                val heightInput: EditText
                val weightInput: EditText
                var weight: Double
                var height: Double
                val ageTG: EditText
                var age: Double
                // Weight, height and age must parse and be nonzero when their fields are shown;
                // hidden fields are skipped. Negative values pass these checks.
                try {
                    weightInput = findViewById<View>(R.id.weightedtext) as EditText
                    // Visibility is the switch: a hidden weight becomes 0.0, and the zero check
                    // below applies only when the field is visible.
                    weight = if (weightInput.visibility == View.VISIBLE) java.lang.Double.parseDouble(weightInput.text.toString()) else 0.0
                } catch (e: NumberFormatException) {
                    wToast.show()
                    return
                }
                if (weight == 0.0 && weightInput.visibility == View.VISIBLE) {
                    wToast.show()
                    return
                }
                try {
                    heightInput = findViewById<View>(R.id.heightedtext) as EditText
                    // Height is always parsed and must be nonzero, because the listener never
                    // hides this field.
                    height = java.lang.Double.parseDouble(heightInput.text.toString())
                } catch (e: NumberFormatException) {
                    wToast.show()
                    return
                }
                if (height == 0.0) {
                    wToast.show()
                    return
                }
                try {
                    ageTG = findViewById<View>(R.id.agetext) as EditText
                    age = if (ageTG.visibility == View.VISIBLE) java.lang.Double.parseDouble(ageTG.text.toString()) else 0.0
                } catch (e: NumberFormatException) {
                    wToast.show()
                    return
                }
                if (age == 0.0 && ageTG.visibility == View.VISIBLE) {
                    wToast.show()
                    return
                }
                // Wraps the calculator names in a one-element array, so each name is read as
                // calculatorNames[0][n] with n matching the calculator index.
                val calculatorNames = arrayOf(resources.getStringArray(R.array.listArrayBMI0))
                val bmiRadio = findViewById<View>(R.id.bmiradio0) as RadioButton
                val bmiSpinner = findViewById<View>(R.id.spinner1bmi) as Spinner
                val calcSpinner = findViewById<View>(R.id.spinner2bmi) as Spinner
                // Selects the branch below; it is the same position the selection listener used to
                // lay out the inputs.
                val calcIndex = calcSpinner.selectedItemPosition
                val bsaFormulaSpinner = findViewById<View>(R.id.spinner3bmi) as Spinner
                val bsaFormulaIdx = bsaFormulaSpinner.selectedItemPosition
                when (calcIndex) {
                    // Example: weight 70 and height 175 give 70 / 1.75² = 70 / 3.0625 ≈ 22.857,
                    // shown as 22.9.
                    0 -> { // ИМТ
                        // Quetelet formula
                        bmiVal = weight / Math.pow(height / 100, 2.0)
                        // Result format output
                        descriptionText = calculatorNames[0][0] + ": " + BigDecimal(bmiVal).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(R.string.BMI_string5)
                        val bmiPara = arrayOf(resources.getStringArray(R.array.listArrayBMI1))
                        // Upper bounds of the classes, each exclusive. Seven bounds produce eight
                        // classes, so bmiPara[0] needs at least eight entries.
                        val bmiPara1 = doubleArrayOf(16.0, 17.0, 18.5, 25.0, 30.0, 35.0, 40.0)
                        val q: String
                        // The classification is multi-component
                        q = if (bmiVal < bmiPara1[0]) {
                            bmiPara[0][0]
                        } else if (bmiVal < bmiPara1[1]) {
                            bmiPara[0][1]
                        } else if (bmiVal < bmiPara1[2]) {
                            bmiPara[0][2]
                        } else if (bmiVal < bmiPara1[3]) {
                            bmiPara[0][3]
                        } else if (bmiVal < bmiPara1[4]) {
                            bmiPara[0][4]
                        } else if (bmiVal < bmiPara1[5]) {
                            bmiPara[0][5]
                        } else if (bmiVal < bmiPara1[6]) {
                            bmiPara[0][6]
                        } else {
                            bmiPara[0][7]
                        }
                        resultText = q
                        // Only this mode shows a result different from the saved text: the view
                        // gets the class alone, while the saved and copied text adds the name and
                        // value line.
                        savedResultText = q + "\n" + descriptionText
                    }
                    1 -> { // Body surface area, mass in kilograms
                        // The index comes from spinner3bmi, which defaults to 4. Example for the
                        // default branch: weight 70 and height 175 give sqrt(12250 / 3600) ≈
                        // 1.8446, shown as 1.84.
                        bsaV = when (bsaFormulaIdx) {
                            0 -> { // 0.0003207×h^0.3×g^(0.7285−0.0188×log10(g)), mass in grams
                                // Changes the local weight to grams before both uses in this
                                // branch. Example: 70 becomes 70000, log10 gives about 4.845, and
                                // the exponent is 0.7285 − 0.0911 ≈ 0.6374.
                                weight *= 1000.0
                                0.0003207 * Math.pow(height, 0.3) * Math.pow(weight, 0.7285 - 0.0188 * Math.log10(weight))
                            }
                            1 // 0.007184×h^0.725×m^0.425
                            -> 0.007184 * Math.pow(height, 0.725) * Math.pow(weight, 0.425)
                            2 // 0.0235×h^0.42246×m^0.5145
                            -> 0.0235 * Math.pow(height, 0.42246) * Math
                                    .pow(weight, 0.5145)
                            3 // 0.024265×h^0.3964×m^0.5378
                            -> 0.024265 * Math.pow(height, 0.3964) * Math.pow(weight, 0.5378)
                            else // √(m×h/3600)
                            -> sqrt(weight * height / 3600)
                        }
                        // A negative weight or height can make log10, pow or sqrt return NaN. That
                        // case gets the toast here, before BigDecimal is built.
                        if (bsaV.isNaN()) {
                            wToast.show()
                            return
                        }
                        // Format the result output
                        savedResultText = calculatorNames[0][1] + ": " + BigDecimal(bsaV).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(R.string.BMI_string5a)
                        resultText = savedResultText
                        descriptionText = ""
                    }
                    // Example, bmiradio0 checked, height 175: 175 / 2.54 − 60 ≈ 8.898, so zoshV ≈
                    // 51.65 + 16.461 = 68.1 and ibwDevine ≈ 50 + 20.465 = 70.5.
                    2 -> {
                        descriptionText = getString(R.string.BMI_string4a)
                        if (bmiRadio.isChecked) {
                            zoshV = 51.65 + 1.85 * (height / 2.54 - 60)
                            ibwDevine = 50.0 + 2.3 * (height / 2.54 - 60)
                        } else {
                            zoshV = 48.67 + 1.65 * (height / 2.54 - 60)
                            ibwDevine = 45.5 + 2.3 * (height / 2.54 - 60)
                        }
                        // The output shows two values separated by a slash: zoshV first, then
                        // ibwDevine.
                        savedResultText = calculatorNames[0][2] + ": " + BigDecimal(zoshV).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + " / " + BigDecimal(ibwDevine).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(R.string.BMI_string5b)
                        // The description keeps the BMI_string4a text set above, the same text the
                        // listener shows for this mode.
                        resultText = savedResultText
                    }
                    3 -> {
                        if (bmiRadio.isChecked) {
                            ibwDevine = 50.0 + 2.3 * (height / 2.54 - 60) // male
                        } else {
                            ibwDevine = 45.5 + 2.3 * (height / 2.54 - 60) // female
                        }
                        // The adjusted value is computed only when weight exceeds the reference
                        // ibwDevine by more than 30 %, that is, weight > 1.3 × ibwDevine. It then adds 40 %
                        // of the excess. Example: ibwDevine 70 and weight 100 give 70 + 0.4 × 30 =
                        // 82.0.
                        if (weight > 0.3 * ibwDevine + ibwDevine) {
                            adjWeightText = BigDecimal(ibwDevine + 0.4 * (weight - ibwDevine)).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                        } else {
                            // When weight is not above the limit, this fixed two-character string
                            // from the code stands in the result instead of a number.
                            adjWeightText = "\u0425\u0425"
                        }
                        savedResultText = calculatorNames[0][3] + ": " + adjWeightText + " " + getString(R.string.BMI_string5b)
                        resultText = savedResultText
                        descriptionText = ""
                    }
                    4 -> {
                        // Example, bmiradio0 checked, weight 70 and height 175: bmiVal ≈ 22.857,
                        // pow ≈ 6680 + 4937.1 = 11617.1, and bsaV = 648900 / 11617.1 ≈ 55.9.
                        bmiVal = weight / Math.pow(height / 100, 2.0)
                        if (bmiRadio.isChecked) {
                            // Both branches compute the same hMul; only the constant and slope of
                            // pow depend on the radio button.
                            hMul = 9270.0 * weight
                            pow = 6680.0 + 216 * bmiVal
                        } else {
                            hMul = 9270.0 * weight
                            pow = 8780.0 + 244 * bmiVal
                        }
                        bsaV = hMul / pow
                        savedResultText = calculatorNames[0][4] + ": " + BigDecimal(bsaV).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(R.string.BMI_string5b)
                        resultText = savedResultText
                        descriptionText = ""
                    }
                    5 -> { // Калории
                        val betaV: Double
                        if (bmiRadio.isChecked) {
                            // Example: weight 70, height 175 and age 30 give 699.3 + 1093.75 −
                            // 147.6 + 5 = 1650.45, shown as 1650; the other branch's −161 gives
                            // 1484.
                            betaV = 9.99 * weight + 6.25 * height - 4.92 * age + 5
                        } else {
                            betaV = 9.99 * weight + 6.25 * height - 4.92 * age - 161
                        }
                        savedResultText = calculatorNames[0][5] + ": " + BigDecimal(betaV).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(R.string.BMI_string5c)
                        resultText = savedResultText
                        descriptionText = getString(R.string.BMI_string4b)
                    }
                    else -> { //калории
                        // Example, bmiradio0 checked, spinner1bmi at 0, age 30, weight 70, height
                        // 175: hMul = 662 − 285.9 = 376.1 and mul = 1113.7 + 944.3 = 2058.0.
                        if (bmiRadio.isChecked) {
                            pow = an[bmiSpinner.selectedItemPosition]
                            hMul = 662.0 - 9.53 * age
                            mul = weight * 15.91 + height / 100 * 539.6
                        } else {
                            pow = wn[bmiSpinner.selectedItemPosition]
                            hMul = 354 - 6.91 * age
                            mul = weight * 9.36 + 726 * (height / 100)
                        }
                        // With the example above and factor 1.0 this gives 376.1 + 2058.0 =
                        // 2434.1, shown as 2434.
                        eer = hMul + pow * mul
                        savedResultText = getString(R.string.BMI_string4d1) + ": " + BigDecimal(eer).setScale(0, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(R.string.BMI_string5c)
                        resultText = savedResultText
                        descriptionText = getString(R.string.BMI_string4d)
                    }
                }
                // Вывод результата в TextView
                findViewById<TextView>(R.id.BMIvalue5).text = resultText
                // An empty descriptionText clears the view, so text from an earlier mode does not
                // stay.
                findViewById<TextView>(R.id.BMIvalue6).text = descriptionText
                // Результат в SAVED
                MainActivity.saveResult(savedResultText, applicationContext)
                // Скопировать в буфер обмена
                if (AppState.instance.clipboardFlag == "1") {
                    // The copy uses savedResultText, so in mode 0 it also holds the name and value
                    // line.
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(label, savedResultText))
                }
            }
        }
    }
}
