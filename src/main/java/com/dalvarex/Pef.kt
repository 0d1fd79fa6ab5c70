/*
 * Computes predicted values, lower limits and percent-of-predicted for the values typed on this
 * screen. onCreate binds the layout and fills three spinners from array resources. The measure
 * spinner (spinner0pef) shows the matching input fields and resets the result labels; the model
 * spinner (spinner2pef) only resets the labels. onClick on pef_button parses the inputs and picks
 * coefficient tables by measure, model, the sex radio button and the group spinner (spinner1pef).
 * It writes the results into the result views, joins them into one text, saves it and may copy it
 * to the clipboard. pef1_button opens Advice instead.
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
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow

/**
 * The Activity is also the click listener for both buttons and has no fields of its own. Every
 * input, spinner position and radio state is read again from the views on each click, so nothing
 * carries over between calculations except the text already shown in the views.
 */
class Pef : Activity(), View.OnClickListener {

    /**
     * setContentView must run before any findViewById call below, or those lookups return null and
     * the casts to Spinner fail. The three spinners get their adapters and listeners here. The
     * listeners on spinner2pef and spinner0pef only update view text and visibility; no
     * calculation happens until pef_button is clicked.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // label5f is also passed to Advice as its title in onClick, so this screen and its advice
        // page share one heading.
        setTitle(resources.getString(R.string.label5f))
        setContentView(R.layout.pef)

        // Both buttons route to this Activity's onClick, which tells them apart by view id.
        val pef_button = findViewById<View>(R.id.pef_button)
        pef_button.setOnClickListener(this)

        val pef1_button = findViewById<View>(R.id.pef1_button)
        pef1_button.setOnClickListener(this)

        // spinner2pef chooses the model. In onClick its position becomes indexVariant0: position 0
        // selects the tables evaluated through ln and exp, and any other position selects the
        // tables with a plain quadratic in heightd and age6. Position 0 also turns on the 25..90
        // range check on heightd.
        val spinner2pef = findViewById<View>(R.id.spinner2pef) as Spinner
        val adapter2: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
                this,
                R.array.listArrayPEF2,
                android.R.layout.simple_spinner_item
        )
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2pef.adapter =
                adapter2
        // The spinner starts at position 1, so the quadratic tables are used unless the user picks
        // position 0.
        spinner2pef.setSelection(1)
        spinner2pef.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    arg0: AdapterView<*>?,
                    arg1: View?,
                    arg2: Int,
                    arg3: Long
            ) {
                // The listener ignores its arguments and never touches the input fields or their
                // visibility. A model change therefore keeps the values already typed. It only
                // puts placeholder text back into the four result views. PEFvalue15 gets its text
                // back, but its visibility stays as the spinner0pef listener last set it.
                val con: Context = applicationContext
                val pefvalue10 = findViewById<View>(R.id.PEFvalue10) as TextView
                val pefvalue10c = findViewById<View>(R.id.PEFvalue10c) as TextView
                val pefvalue10b = findViewById<View>(R.id.PEFvalue10b) as TextView
                val pefvalue15 = findViewById<View>(R.id.PEFvalue15) as TextView
                pefvalue15.setText(con.getString(R.string.PEF_string15))
                pefvalue10b.setText(con.getString(R.string.PEF_string10b0))
                // Only the result labels are reset to their placeholders, so stale numbers do not
                // remain after the model changes. The labels follow the measure chosen in spinner0pef.
                val measure = (findViewById<View>(R.id.spinner0pef) as Spinner).selectedItemPosition
                // The label pairs match, position by position, the ones the spinner0pef listener
                // sets for the same measure. Position 3 and any higher position fall through to
                // the PEF_string13 pair.
                if (measure == 0) {
                    pefvalue10.setText(con.getString(R.string.PEF_string10a))
                    pefvalue10c.setText(con.getString(R.string.PEF_string10c0))
                } else if (measure == 1) {
                    pefvalue10.setText(con.getString(R.string.PEF_string11a))
                    pefvalue10c.setText(con.getString(R.string.PEF_string11c0))
                } else if (measure == 2) {
                    pefvalue10.setText(con.getString(R.string.PEF_string12a))
                    pefvalue10c.setText(con.getString(R.string.PEF_string12c0))
                } else {
                    pefvalue10.setText(con.getString(R.string.PEF_string13a))
                    pefvalue10c.setText(con.getString(R.string.PEF_string13c0))
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {}
        }

        // spinner0pef chooses the measure. In onClick its position becomes indexPEF: 0 reads
        // PEFinterval1, 1 reads PEFinterval2, 2 reads both and divides them, and 3 or above reads
        // PEFinterval1 again and scales the prediction by 60.
        val spinner0pef = findViewById<View>(R.id.spinner0pef) as Spinner
        val adapter0: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
                this,
                R.array.listArrayPEF0,
                android.R.layout.simple_spinner_item
        )
        adapter0.setDropDownViewResource(R.layout.custom_spinner)
        spinner0pef.setAdapter(adapter0)

        // Each branch sets which input rows are visible and moves focus to the first visible
        // field. It also overwrites the input text with a default string, so a value typed for one
        // measure is replaced when the measure changes. Finally it resets the three result labels
        // to the placeholders for that measure.
        spinner0pef.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {
                val pefvalue1 = findViewById<View>(R.id.PEFvalue1) as TextView
                val pefvalue2 = findViewById<View>(R.id.PEFvalue2) as TextView
                val pefinterval1 = findViewById<View>(R.id.PEFinterval1) as EditText
                val pefinterval2 = findViewById<View>(R.id.PEFinterval2) as EditText
                val pefvalue10 = findViewById<View>(R.id.PEFvalue10) as TextView
                val pefvalue10c = findViewById<View>(R.id.PEFvalue10c) as TextView
                val pefvalue10b = findViewById<View>(R.id.PEFvalue10b) as TextView
                val pefvalue15 = findViewById<View>(R.id.PEFvalue15) as TextView

                val con: Context = applicationContext
                // Only measure 0 shows PEFvalue15, because only the measure-0 paths in onClick
                // write an interpretation line into it.
                if (arg2 == 0) {
                    pefinterval1.requestFocus()
                    pefvalue1.setText(con.getString(R.string.PEF_string1))
                    pefinterval1.setText(con.getString(R.string.PEF_string1a))
                    pefvalue1.visibility = View.VISIBLE
                    pefinterval1.visibility = View.VISIBLE
                    pefvalue2.visibility = View.GONE
                    pefinterval2.visibility = View.GONE
                    pefvalue10.setText(con.getString(R.string.PEF_string10a))
                    pefvalue10c.setText(con.getString(R.string.PEF_string10c0))
                    pefvalue10b.setText(con.getString(R.string.PEF_string10b0))
                    pefvalue15.visibility = View.VISIBLE
                    pefvalue15.setText(con.getString(R.string.PEF_string15))
                } else if (arg2 == 1) {
                    pefvalue1.visibility = View.GONE
                    pefinterval1.visibility = View.GONE
                    pefvalue2.visibility = View.VISIBLE
                    pefinterval2.visibility = View.VISIBLE
                    pefinterval2.requestFocus()

                    pefvalue2.setText(con.getString(R.string.PEF_string2))
                    pefinterval2.setText(con.getString(R.string.PEF_string2a))

                    pefvalue10.setText(con.getString(R.string.PEF_string11a))
                    pefvalue10c.setText(con.getString(R.string.PEF_string11c0))
                    pefvalue10b.setText(con.getString(R.string.PEF_string10b0))
                    pefvalue15.visibility = View.GONE
                } else if (arg2 == 2) {
                    pefvalue1.visibility = View.VISIBLE
                    pefinterval1.visibility = View.VISIBLE
                    pefvalue2.visibility = View.VISIBLE
                    pefinterval2.visibility = View.VISIBLE
                    pefinterval1.requestFocus()

                    pefvalue1.setText(con.getString(R.string.PEF_string1))
                    pefinterval1.setText(con.getString(R.string.PEF_string1a))
                    pefvalue2.setText(con.getString(R.string.PEF_string2))
                    pefinterval2.setText(con.getString(R.string.PEF_string2a))

                    pefvalue10.setText(con.getString(R.string.PEF_string12a))
                    pefvalue10c.setText(con.getString(R.string.PEF_string12c0))
                    pefvalue10b.setText(con.getString(R.string.PEF_string10b0))
                    pefvalue15.visibility = View.GONE
                } else {
                    pefvalue1.visibility = View.VISIBLE
                    pefinterval1.visibility = View.VISIBLE
                    pefvalue2.visibility = View.GONE
                    pefinterval2.visibility = View.GONE
                    pefinterval1.requestFocus()

                    pefvalue1.setText(con.getString(R.string.PEF_string3))
                    pefinterval1.setText(con.getString(R.string.PEF_string3a))

                    pefvalue10.setText(con.getString(R.string.PEF_string13a))
                    pefvalue10c.setText(con.getString(R.string.PEF_string13c0))
                    pefvalue10b.setText(con.getString(R.string.PEF_string10b0))
                    pefvalue15.visibility = View.GONE
                }
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        })

        // spinner1pef supplies the group position. onClick reads it only at click time and turns
        // it into the isWhite, isNeAsian, isSeAsian, isAfricanAmerican, variantMixed and
        // variantOther flags.
        val spinner1pef = findViewById<View>(R.id.spinner1pef) as Spinner
        val adapter1: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(
                this,
                R.array.listArrayPEF,
                android.R.layout.simple_spinner_item
        )
        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        spinner1pef.adapter =
                adapter1
        spinner1pef.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                    arg0: AdapterView<*>?,
                    arg1: View?,
                    arg2: Int,
                    arg3: Long
            ) {
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }
    }

    /**
     * Dispatches by view id. pef_button runs the whole calculation and pef1_button opens Advice;
     * other ids do nothing.
     */
    override fun onClick(v: View) {

        when (v.id) {

            // The calculation validates in a fixed order: heightd, then the heightd range for
            // model 0, then age6, then the measured value(s). Every failed check shows a toast and
            // returns before any result view is written, so the text from the previous calculation
            // stays on screen. Nothing is saved or copied after a failure.
            R.id.pef_button -> {
                val context = this
                // toast covers text that cannot be parsed and values equal to zero. toast2, built
                // after the heightd checks, covers only the heightd range check. Both are centred
                // by setGravity.
                val text = getString(R.string.zero)
                val duration = Toast.LENGTH_SHORT
                val toast = Toast.makeText(context, text, duration)
                toast.setGravity(Gravity.CENTER, 0, 0)      // меняем стандартное положение тоста

                // indexVariant0 is read before the inputs because the range check on heightd
                // depends on it.
                val spinnerpef2 = findViewById<View>(R.id.spinner2pef) as Spinner
                val indexVariant0 = spinnerpef2.selectedItemPosition

                val heightcmdub = findViewById<View>(R.id.PEFinterval4) as EditText
                val height: String = heightcmdub.text.toString()
                var heightd = 0.0
                try {
                    heightd = height.toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (heightd == 0.0) {
                    toast.show()
                    return
                }
                val context2 = this
                val text2 = getString(R.string.PEF_string20)
                val duration2 = Toast.LENGTH_SHORT
                val toast2 = Toast.makeText(context2, text2, duration2)
                toast2.setGravity(Gravity.CENTER, 0, 0)

                // The range is inclusive and applies only to model 0. For example, 24.9 and 90.5
                // show toast2, while 25 and 90 pass. The other models accept any non-zero value.
                if ((indexVariant0 == 0) && ((heightd < 25) || (heightd > 90))) {
                    toast2.show()
                    return
                }
                // heightm is heightd divided by 100; for example, 170 gives 1.7. It is used only
                // as the variable of the polynomials in the model-0 branches, while ln and the
                // quadratic terms use heightd itself.
                val heightm: Double = heightd / 100.0

                val age4 = findViewById<View>(R.id.PEFinterval5) as EditText
                val age5: String = age4.text.toString()
                // age6 follows the same rules as heightd: unparseable or zero text shows the
                // toast. There is no range check on age6 for any model.
                var age6 = 0.0
                try {
                    age6 = age5.toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (age6 == 0.0) {
                    toast.show()
                    return
                }

                // Positions 0 to 3 each set exactly one of the four named flags. variantOther
                // covers every position outside 0..3, so at position 4 both variantMixed and
                // variantOther are true. In the model-0 branches, where the K6 and N5 terms key on
                // variantOther, that position therefore gets the variantOther term.
                val spinner1pef = findViewById<View>(R.id.spinner1pef) as Spinner
                val indexVariant = spinner1pef.selectedItemPosition
                val isWhite = indexVariant == 0
                val isNeAsian = indexVariant == 1
                val isSeAsian = indexVariant == 2
                val isAfricanAmerican = indexVariant == 3
                // any position outside the first four groups
                val variantOther = indexVariant !in 0..3
                val variantMixed = indexVariant == 4

                val spinnerpef0 = findViewById<View>(R.id.spinner0pef) as Spinner
                // Only pefradio0 is checked. Any other radio state, including none checked, sends
                // the calculation to the female tables.
                val maleRadio = findViewById<View>(R.id.pefradio0) as RadioButton
                val isMale = maleRadio.isChecked
                val indexPEF = spinnerpef0.selectedItemPosition
                // result is a val with no initializer. Each branch of the indexPEF chain assigns
                // it exactly once, and the compiler rejects any path that reaches saveResult
                // without an assignment.
                val result: String

                if (indexPEF == 0) {
                    val pefinterval = findViewById<View>(R.id.PEFinterval1) as EditText
                    val pef: String = pefinterval.text.toString()
                    // Measure 0 reads PEFinterval1, the field the spinner0pef listener shows for
                    // position 0, and rejects unparseable or zero text with the toast.
                    var PEFd = 0.0
                    try {
                        PEFd = pef.toDouble()
                    } catch (e: NumberFormatException) {
                        toast.show()
                        return
                    }
                    if (PEFd == 0.0) {
                        toast.show()
                        return
                    }

                    // These holders are local to the measure-0 branch and start at 0.0. In model
                    // 0, K0..K2 form ln(prediction) from age6 and heightd, K3..K6 weight the group
                    // flags, and M0..M5 form a quintic polynomial in heightm added to
                    // ln(prediction). N0..N5 and L0..L5 build the variability S in the same way.
                    // The quadratic model reuses K0..K4 for its own five coefficients.
                    var K0 = 0.0
                    var K1 = 0.0
                    var K2 = 0.0
                    var K3 = 0.0
                    var K4 = 0.0
                    var K5 = 0.0
                    var K6 = 0.0
                    var L0 = 0.0
                    var L1 = 0.0
                    var L2 = 0.0
                    var L3 = 0.0
                    var L4 = 0.0
                    var L5 = 0.0
                    var M0 = 0.0
                    var M1 = 0.0
                    var M2 = 0.0
                    var M3 = 0.0
                    var M4 = 0.0
                    var M5 = 0.0
                    var N0 = 0.0
                    var N1 = 0.0
                    var N2 = 0.0
                    var N3 = 0.0
                    var N4 = 0.0
                    var N5 = 0.0
                    var lmsL = 0.0

                    // Model 0 evaluates the prediction M, the variability S and the exponent lmsL
                    // for the lower limit, then converts the measured value into a percent and a
                    // Z-score.
                    if (indexVariant0 == 0) {
                        val Luambda_Kgfi_male_init = doubleArrayOf(
                                -10.3420, 2.2196, 0.0574, -0.1589, -0.0351, -0.0881, -0.0708
                        )
                        val Mi_Kgfi_male_init = doubleArrayOf(
                                -1.6902, 17.0986, -68.1649, 127.1964, -109.6777, 35.6832
                        )
                        val Sigma_Kgfi_male_init = doubleArrayOf(
                                -2.3268, 0.0798, 0.1096, -0.3973, 0.0327, 0.0114
                        )
                        val Mi_Growthi_male_init = doubleArrayOf(
                                0.3901, -1.0579, 1.4743, -2.1077, -0.1215, 0.8873
                        )

                        val Luambda_Kgfi_fem_init = doubleArrayOf(
                                -9.6987, 2.1211, -0.0270, -0.1484, -0.0149, -0.1208, -0.0708
                        )
                        val Mi_Kgfi_fem_init = doubleArrayOf(
                                -0.0822, 1.41152, -11.27973, 29.46127, -29.56965, 10.44676
                        )
                        val Sigma_Kgfi_fem_init = doubleArrayOf(
                                -2.3765, 0.0972, 0.1016, -0.0109, 0.0733, 0.0114
                        )
                        val Mi_Growthi_fem_init = doubleArrayOf(
                                0.0552, 1.6029, -6.48449, 10.27228, -9.86298, 3.88024
                        )

                        // The arrays fill the holders by position, not by name. For example, the L
                        // holders take the array named Mi_Kgfi and the M holders take Mi_Growthi.
                        // When changing a table, follow the assignments below, not the array
                        // names.
                        when {

                            isMale -> {
                                K0 = Luambda_Kgfi_male_init[0]
                                K1 = Luambda_Kgfi_male_init[1]
                                K2 = Luambda_Kgfi_male_init[2]
                                K3 = Luambda_Kgfi_male_init[3]
                                K4 = Luambda_Kgfi_male_init[4]
                                K5 = Luambda_Kgfi_male_init[5]
                                K6 = Luambda_Kgfi_male_init[6]

                                M0 = Mi_Growthi_male_init[0]
                                M1 = Mi_Growthi_male_init[1]
                                M2 = Mi_Growthi_male_init[2]
                                M3 = Mi_Growthi_male_init[3]
                                M4 = Mi_Growthi_male_init[4]
                                M5 = Mi_Growthi_male_init[5]

                                L0 = Mi_Kgfi_male_init[0]
                                L1 = Mi_Kgfi_male_init[1]
                                L2 = Mi_Kgfi_male_init[2]
                                L3 = Mi_Kgfi_male_init[3]
                                L4 = Mi_Kgfi_male_init[4]
                                L5 = Mi_Kgfi_male_init[5]

                                N0 = Sigma_Kgfi_male_init[0]
                                N1 = Sigma_Kgfi_male_init[1]
                                N2 = Sigma_Kgfi_male_init[2]
                                N3 = Sigma_Kgfi_male_init[3]
                                N4 = Sigma_Kgfi_male_init[4]
                                N5 = Sigma_Kgfi_male_init[5]

                                // lmsL is the L exponent in the lower-limit formula. For this
                                // table it grows with ln(height), while the other table uses a
                                // fixed 1.154.
                                lmsL = ln(heightd) * 0.085 + 0.8866
                            }

                            else -> {
                                K0 = Luambda_Kgfi_fem_init[0]
                                K1 = Luambda_Kgfi_fem_init[1]
                                K2 = Luambda_Kgfi_fem_init[2]
                                K3 = Luambda_Kgfi_fem_init[3]
                                K4 = Luambda_Kgfi_fem_init[4]
                                K5 = Luambda_Kgfi_fem_init[5]
                                K6 = Luambda_Kgfi_fem_init[6]

                                M0 = Mi_Growthi_fem_init[0]
                                M1 = Mi_Growthi_fem_init[1]
                                M2 = Mi_Growthi_fem_init[2]
                                M3 = Mi_Growthi_fem_init[3]
                                M4 = Mi_Growthi_fem_init[4]
                                M5 = Mi_Growthi_fem_init[5]

                                L0 = Mi_Kgfi_fem_init[0]
                                L1 = Mi_Kgfi_fem_init[1]
                                L2 = Mi_Kgfi_fem_init[2]
                                L3 = Mi_Kgfi_fem_init[3]
                                L4 = Mi_Kgfi_fem_init[4]
                                L5 = Mi_Kgfi_fem_init[5]

                                N0 = Sigma_Kgfi_fem_init[0]
                                N1 = Sigma_Kgfi_fem_init[1]
                                N2 = Sigma_Kgfi_fem_init[2]
                                N3 = Sigma_Kgfi_fem_init[3]
                                N4 = Sigma_Kgfi_fem_init[4]
                                N5 = Sigma_Kgfi_fem_init[5]

                                // With the fixed exponent, the female lower limit in this branch
                                // does not depend on heightd through lmsL. The male value does:
                                // for heightd 170, ln(170) × 0.085 + 0.8866 gives about 1.323.
                                lmsL = 1.154
                            }

                        }

                        // Mi is a quintic in heightm. At heightm 1.7 the powers are 1.7, 2.89,
                        // 4.913, 8.3521 and 14.19857, and each is multiplied by M1..M5. Mi is
                        // added inside the exp below, so it scales the prediction rather than
                        // adding to it.
                        val Mi = (M0 + M1 * heightm + M2 * heightm.pow(2.0) +
                                M3 * heightm.pow(3.0) + M4 * heightm.pow(4.0) +
                                M5 * heightm.pow(5.0))

                        // Both logarithms need positive inputs. Zero is rejected above, but the
                        // value is only defined when age6 and heightd are greater than 0. For the
                        // isWhite position every group flag is 0, so the prediction reduces to
                        // exp(LMi + Mi).
                        val LMi = K0 + K1 * ln(age6) + K2 * ln(heightd)

                        // predicted value (M)
                        val PEFD = exp(LMi +
                                K3 * (if (isAfricanAmerican) 1.0 else 0.0) +
                                K4 * (if (isNeAsian) 1.0 else 0.0) +
                                K5 * (if (isSeAsian) 1.0 else 0.0) +
                                K6 * (if (variantOther) 1.0 else 0.0) + Mi)

                        // The percent divides the measured value by the prediction and rounds to a
                        // whole number. BigDecimal(double) keeps the exact binary value, and
                        // ROUND_HALF_UP rounds ties away from zero. For example, 450 against 500
                        // gives 90.0, shown as "90".
                        val PEFpercent_i: String = BigDecimal(PEFd / PEFD * 100.0).setScale(
                                0,
                                BigDecimal.ROUND_HALF_UP
                        ).toString()
                        // The text is the label, a space, the rounded number and "%". Both the
                        // result view and the saved text use this same string.
                        val PEFpercent = getString(R.string.PEF_string10a) + " " + PEFpercent_i + "%"
                        val percentView = findViewById<View>(R.id.PEFvalue10) as TextView
                        percentView.text = PEFpercent

                        // The prediction is shown with two decimals, followed by the unit string
                        // PEF_string10b01.
                        val PEFreference: String =
                                BigDecimal(PEFD).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(
                                        R.string.PEF_string10b01
                                )
                        val reference = getString(R.string.PEF_string10c0) + " " + PEFreference
                        val predictedView = findViewById<View>(R.id.PEFvalue10c) as TextView
                        predictedView.text = reference

                        // SigmaMi_x is a second quintic in heightm, using the L holders. It is
                        // added inside the exponent for S, next to the N terms for ln(heightd) and
                        // the group flags.
                        val SigmaMi_x = (L0 + L1 * heightm + L2 * heightm.pow(2.0) +
                                L3 * heightm.pow(3.0) +
                                L4 * heightm.pow(4.0) +
                                L5 * heightm.pow(5.0))

                        // coefficient of variation (S)
                        val SigmaMi = exp(N0 + N1 * ln(heightd) +
                                N2 * (if (isAfricanAmerican) 1.0 else 0.0) +
                                N3 * (if (isNeAsian) 1.0 else 0.0) +
                                N4 * (if (isSeAsian) 1.0 else 0.0) +
                                N5 * (if (variantOther) 1.0 else 0.0) +
                                SigmaMi_x)

                        // lower limit: M * (1 - 1.645 * L * S)^(1 / L)
                        val lowerLimitValue = exp(ln(1.0 - 1.645 * lmsL * SigmaMi) / lmsL + ln(PEFD))

                        // lowerLimitValue is computed in log space: exp(ln(x) / L + ln(M)) equals
                        // M · x^(1/L) whenever x = 1 − 1.645 · L · S is positive. For example, M
                        // 500, L 1 and S 0.1 give x 0.8355 and a limit of 417.75.
                        val PEFlowerlimit: String =
                                BigDecimal(lowerLimitValue).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(R.string.PEF_string10b01)
                        val Lowerlimit = getString(R.string.PEF_string10b0) + " " + PEFlowerlimit
                        val lowerLimitView = findViewById<View>(R.id.PEFvalue10b) as TextView
                        lowerLimitView.text = Lowerlimit

                        // The gap between the prediction and the lower limit is divided by 1.645
                        // to get one unit, so a measured value equal to the lower limit gives a
                        // Z-score of exactly −1.645. For example, M 10, limit 8 and measured 7
                        // give −3 / 1.2158 ≈ −2.47, shown as "-2.5" because HALF_UP rounds away
                        // from zero.
                        val Zscore: Double = (PEFd - PEFD) / ((PEFD - lowerLimitValue) / 1.645)
                        val ZscoreLine: String = BigDecimal(Zscore).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                        // The when checks from the top and the first match wins, so the bands are
                        // [−2, ∞), [−2.5, −2), [−3, −2.5), [−4, −3) and below −4. For example,
                        // −2.47 falls in the second band, −2.0 in the first, and −4.5 in the last.
                        // The unrounded Zscore is compared, not the displayed text.
                        val Zscore_interpretation = when {
                            (Zscore >= (-2.0)) -> getString(R.string.PEF_string14g1)
                            (Zscore >= (-2.5)) -> getString(R.string.PEF_string14g2)
                            (Zscore >= (-3.0)) -> getString(R.string.PEF_string14g3)
                            (Zscore >= (-4.0)) -> getString(R.string.PEF_string14g4)
                            else -> getString(R.string.PEF_string14g5)
                        }

                        val Zscore_Line: String = getString(R.string.PEF_string14)
                        // The interpretation line shows the band text, then the Z-score label and
                        // the one-decimal value in parentheses. It is written into PEFvalue15,
                        // which the spinner0pef listener shows only for measure 0.
                        val Response3 =
                                getString(R.string.PEF_string15) + " " + Zscore_interpretation + " (" + Zscore_Line + " " + ZscoreLine + ")"

                        val interpretationView = findViewById<View>(R.id.PEFvalue15) as TextView
                        interpretationView.setText(Response3)

                        // The saved text has four lines: percent, interpretation, prediction and
                        // lower limit. This order differs from the order in which the views were
                        // written.
                        result = "$PEFpercent\n$Response3\n$reference\n$Lowerlimit"

                    } else {
                        // Each table has five entries used as K0..K4. The prediction is K0 +
                        // K1·heightd + K2·heightd² + K3·age6². The lower limit is the same sum
                        // with K4 in place of K3. Each group has a pair of tables: init0 is used
                        // when heightd is below 20, init1 otherwise.
                        val Luambda_Kgfi_male_init0 = doubleArrayOf(
                                -0.7453, -0.04106, 0.004477, 0.00014098, 0.00011607
                        )
                        val Luambda_Kgfi_male_init1 = doubleArrayOf(
                                0.5536, -0.01303, -0.000172,
                                0.00014098, 0.00011607
                        )

                        val Luambda_Kgfi_fem_init0 = doubleArrayOf(
                                -0.7048, -0.05711, 0.004316, 0.00013194, 0.00010561
                        )
                        val Luambda_Kgfi_fem_init1 = doubleArrayOf(
                                0.3411, -0.02309, 0.0, 0.00013194, 0.00010561
                        )

                        val Luambda_Kgfi_1_0_init0 = doubleArrayOf(
                                -0.8218, -0.04248, 0.004291, 0.00015104, 0.00012670
                        )
                        val Luambda_Kgfi_1_0_init1 = doubleArrayOf(
                                0.6306, -0.02928, 0.0,
                                0.00015104, 0.000126706
                        )

                        val Mi_Kgfi_1_0_init0 = doubleArrayOf(
                                -0.8710, 0.06537, 0.00000, 0.00011496, 0.00009283
                        )
                        val Mi_Kgfi_1_0_init1 = doubleArrayOf(
                                0.4333, -0.00361, -0.000194,
                                0.00011496, 0.00009283
                        )

                        val Mi_Kgfi_mix_init0 = doubleArrayOf(
                                -0.9630, 0.05799, 0.0, 0.00010846, 0.00008546
                        )
                        val Mi_Kgfi_mix_init1 = doubleArrayOf(
                                0.3433, -0.01283, -0.0000970, 0.00010846, 0.00008546
                        )

                        val Sigma_Kgfi_asi_init0 = doubleArrayOf(
                                -0.9641, 0.06490, 0.0, 0.00012154, 0.00009890
                        )
                        val Sigma_Kgfi_asi_init1 = doubleArrayOf(
                                0.4529, -0.01178, -0.0001130, 0.00012154, 0.00009890
                        )

                        // Only three groups have their own tables: isWhite, isAfricanAmerican and
                        // variantMixed (position 4). isNeAsian, isSeAsian and any other position
                        // fall to else and reuse the isWhite pair. The table is then chosen by
                        // heightd: 19.9 takes init0, while 20 takes init1.
                        val coefs = if (isMale) {
                            when {
                                isWhite -> if (heightd < 20) Luambda_Kgfi_male_init0 else Luambda_Kgfi_male_init1
                                isAfricanAmerican -> if (heightd < 20) Luambda_Kgfi_fem_init0 else Luambda_Kgfi_fem_init1
                                variantMixed -> if (heightd < 20) Luambda_Kgfi_1_0_init0 else Luambda_Kgfi_1_0_init1
                                else -> if (heightd < 20) Luambda_Kgfi_male_init0 else Luambda_Kgfi_male_init1
                            }
                        } else {
                            when {
                                isWhite -> if (heightd < 20) Mi_Kgfi_1_0_init0 else Mi_Kgfi_1_0_init1
                                isAfricanAmerican -> if (heightd < 20) Mi_Kgfi_mix_init0 else Mi_Kgfi_mix_init1
                                variantMixed -> if (heightd < 20) Sigma_Kgfi_asi_init0 else Sigma_Kgfi_asi_init1
                                else -> if (heightd < 20) Mi_Kgfi_1_0_init0 else Mi_Kgfi_1_0_init1
                            }
                        }
                        K0 = coefs[0]
                        K1 = coefs[1]
                        K2 = coefs[2]
                        K3 = coefs[3]
                        K4 = coefs[4]

                        // PEFbase is shared by the prediction and the lower limit, so the two
                        // differ only in the age6² coefficient. Example with the male isWhite
                        // init1 table, heightd 30 and age6 170: base 0.5536 − 0.3909 = 0.1627,
                        // heightd² term −0.1548, age6² term 4.0743, giving a prediction of about
                        // 4.0822.
                        val PEFbase = K0 + K1 * heightd
                        val PEFnormal = heightd.pow(2.0) * K2 + PEFbase + K3 * age6.pow(2.0)
                        // PEFpercent_i is kept unrounded for the bands below, while PEFpercent
                        // holds the rounded text.
                        val PEFpercent_i = PEFd / PEFnormal * 100.0
                        val PEFpercent_i_S = BigDecimal(PEFpercent_i)
                        val PEFpercent: String = PEFpercent_i_S.setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                        val Response1 = getString(R.string.PEF_string10a) + " " + PEFpercent + "%"
                        val ResponsePEF = findViewById<View>(R.id.PEFvalue10) as TextView
                        ResponsePEF.text = Response1

                        val PEF_Line: String
                        // The bands test the unrounded percent from the top, with cut-offs at 80,
                        // 50 and 30. A value of 79.6 is displayed as "80" but still gets the
                        // PEF_string15g2 text, because 79.6 is below 80.
                        PEF_Line = when {
                            (PEFpercent_i >= 80.0) -> getString(R.string.PEF_string15g1)
                            (PEFpercent_i >= 50.0) -> getString(R.string.PEF_string15g2)
                            (PEFpercent_i >= 30.0) -> getString(R.string.PEF_string15g3)
                            else -> getString(R.string.PEF_string15g4)
                        }
                        val Response3 = getString(R.string.PEF_string15) + " " + PEF_Line
                        val interpretationView = findViewById<View>(R.id.PEFvalue15) as TextView
                        interpretationView.text = Response3

                        val PEFreference_i_S = BigDecimal(PEFnormal)
                        val PEFreference: String =
                                PEFreference_i_S.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(
                                        R.string.PEF_string10b01
                                )
                        val Response4 = getString(R.string.PEF_string10c0) + " " + PEFreference
                        val predictedView = findViewById<View>(R.id.PEFvalue10c) as TextView
                        predictedView.text = Response4

                        // Continuing the example above: 0.1627 − 0.1548 + 28900 × 0.00011607 ≈
                        // 3.3623. Here K4 replaces K3 on the age6² term.
                        val PEFlowerlimit = PEFbase + K2 * heightd.pow(2.0) + age6.pow(2.0) * K4

                        val PEFLineSK = (BigDecimal(PEFlowerlimit)).setScale(
                                2,
                                BigDecimal.ROUND_HALF_UP
                        ).toString() + " " + getString(
                                R.string.PEF_string10b01
                        )
                        val PEFLineS_string10b = getString(R.string.PEF_string10b0) + " " + PEFLineSK
                        val lowerLimitView = findViewById<View>(R.id.PEFvalue10b) as TextView
                        lowerLimitView.text = PEFLineS_string10b
                        // The quadratic path saves four lines in the same order as model 0:
                        // percent, interpretation, prediction and lower limit.
                        result = "$Response1\n$Response3\n$Response4\n$PEFLineS_string10b"
                    }

                } else if (indexPEF == 1) {
                    // Measure 1 reads PEFinterval2, the only field the spinner0pef listener shows
                    // for position 1, with the same zero and parse checks.
                    val pefs2interval = findViewById<View>(R.id.PEFinterval2) as EditText
                    val pefs2: String = pefs2interval.text.toString()
                    var PEFs2d = 0.0
                    try {
                        PEFs2d = pefs2.toDouble()
                    } catch (e: NumberFormatException) {
                        toast.show()
                        return
                    }
                    if (PEFs2d == 0.0) {
                        toast.show()
                        return
                    }

                    // These holders play the same roles as in measure 0. They are declared again
                    // because each measure branch has its own scope.
                    var K0 = 0.0
                    var K1 = 0.0
                    var K2 = 0.0
                    var K3 = 0.0
                    var K4 = 0.0
                    var K5 = 0.0
                    var K6 = 0.0
                    var L0 = 0.0
                    var L1 = 0.0
                    var L2 = 0.0
                    var L3 = 0.0
                    var L4 = 0.0
                    var L5 = 0.0
                    var M0 = 0.0
                    var M1 = 0.0
                    var M2 = 0.0
                    var M3 = 0.0
                    var M4 = 0.0
                    var M5 = 0.0
                    var N0 = 0.0
                    var N1 = 0.0
                    var N2 = 0.0
                    var N3 = 0.0
                    var N4 = 0.0
                    var N5 = 0.0
                    var lmsL = 0.0

                    // The mapping by position differs from measure 0. The K holders take Luambda,
                    // M takes Mi_Kgfi, L takes Sigma_Kgfi and N takes Mi_Growthi. lmsL is a fixed
                    // number for each sex rather than a function of heightd.
                    if (indexVariant0 == 0) {
                        val Mi_Kgfi_male_init = doubleArrayOf(
                                0.3298, -1.1230, 2.8110, -5.4811, 3.5964, -0.5884
                        )
                        val Luambda_Kgfi_male_init = doubleArrayOf(
                                -11.2281, 2.4135, 0.0865, -0.1684, -0.0405, -0.1177, -0.0825
                        )
                        val Sigma_Kgfi_male_init = doubleArrayOf(
                                -0.0645, 0.2070, -3.0606, 10.3907, -11.1003, 3.9633
                        )
                        val Mi_Growthi_male_init = doubleArrayOf(
                                -2.2963, 0.0718, 0.0794, -0.46, 0.0325, -0.0503
                        )

                        val Mi_Kgfi_fem_init = doubleArrayOf(
                                0.0745, 0.6006, -1.0684, -1.1308, 0.9730, 0.0643
                        )
                        val Luambda_Kgfi_fem_init = doubleArrayOf(
                                -10.4030, 2.2633, 0.0234, -0.1555, -0.0262, -0.1516, -0.0833
                        )
                        val Sigma_Kgfi_fem_init = doubleArrayOf(
                                -0.2301, 3.7699, -22.4318, 51.8219, -49.7845, 17.2894
                        )
                        val Mi_Growthi_fem_init = doubleArrayOf(
                                -2.3549, 0.1017, 0.0810, -0.1809, 0.0459, -0.0503
                        )

                        when {

                            isMale -> {
                                K0 = Luambda_Kgfi_male_init[0]
                                K1 = Luambda_Kgfi_male_init[1]
                                K2 = Luambda_Kgfi_male_init[2]
                                K3 = Luambda_Kgfi_male_init[3]
                                K4 = Luambda_Kgfi_male_init[4]
                                K5 = Luambda_Kgfi_male_init[5]
                                K6 = Luambda_Kgfi_male_init[6]

                                M0 = Mi_Kgfi_male_init[0]
                                M1 = Mi_Kgfi_male_init[1]
                                M2 = Mi_Kgfi_male_init[2]
                                M3 = Mi_Kgfi_male_init[3]
                                M4 = Mi_Kgfi_male_init[4]
                                M5 = Mi_Kgfi_male_init[5]

                                L0 = Sigma_Kgfi_male_init[0]
                                L1 = Sigma_Kgfi_male_init[1]
                                L2 = Sigma_Kgfi_male_init[2]
                                L3 = Sigma_Kgfi_male_init[3]
                                L4 = Sigma_Kgfi_male_init[4]
                                L5 = Sigma_Kgfi_male_init[5]

                                N0 = Mi_Growthi_male_init[0]
                                N1 = Mi_Growthi_male_init[1]
                                N2 = Mi_Growthi_male_init[2]
                                N3 = Mi_Growthi_male_init[3]
                                N4 = Mi_Growthi_male_init[4]
                                N5 = Mi_Growthi_male_init[5]

                                // lmsL enters only the lower-limit formula below. A larger
                                // exponent with the same S moves the limit further from the
                                // prediction.
                                lmsL = 0.9481
                            }

                            else -> {
                                K0 = Luambda_Kgfi_fem_init[0]
                                K1 = Luambda_Kgfi_fem_init[1]
                                K2 = Luambda_Kgfi_fem_init[2]
                                K3 = Luambda_Kgfi_fem_init[3]
                                K4 = Luambda_Kgfi_fem_init[4]
                                K5 = Luambda_Kgfi_fem_init[5]
                                K6 = Luambda_Kgfi_fem_init[6]

                                M0 = Mi_Kgfi_fem_init[0]
                                M1 = Mi_Kgfi_fem_init[1]
                                M2 = Mi_Kgfi_fem_init[2]
                                M3 = Mi_Kgfi_fem_init[3]
                                M4 = Mi_Kgfi_fem_init[4]
                                M5 = Mi_Kgfi_fem_init[5]

                                L0 = Sigma_Kgfi_fem_init[0]
                                L1 = Sigma_Kgfi_fem_init[1]
                                L2 = Sigma_Kgfi_fem_init[2]
                                L3 = Sigma_Kgfi_fem_init[3]
                                L4 = Sigma_Kgfi_fem_init[4]
                                L5 = Sigma_Kgfi_fem_init[5]

                                N0 = Mi_Growthi_fem_init[0]
                                N1 = Mi_Growthi_fem_init[1]
                                N2 = Mi_Growthi_fem_init[2]
                                N3 = Mi_Growthi_fem_init[3]
                                N4 = Mi_Growthi_fem_init[4]
                                N5 = Mi_Growthi_fem_init[5]

                                lmsL = 0.8236
                            }

                        }

                        val Mi = (M0 + M1 * heightm + M2 * heightm.pow(2.0) +
                                M3 * heightm.pow(3.0) + M4 * heightm.pow(4.0) +
                                M5 * heightm.pow(5.0))

                        val LMi = K0 + K1 * ln(age6) + K2 * ln(heightd)

                        // predicted value (M)
                        val PEFD = exp(LMi +
                                K3 * (if (isAfricanAmerican) 1.0 else 0.0) +
                                K4 * (if (isNeAsian) 1.0 else 0.0) +
                                K5 * (if (isSeAsian) 1.0 else 0.0) +
                                K6 * (if (variantOther) 1.0 else 0.0) + Mi)

                        // The structure is the same as measure 0, but the measured value comes
                        // from PEFs2d and the labels use the PEF_string11 set.
                        val PEFpercent_i: String = BigDecimal(PEFs2d / PEFD * 100.0).setScale(
                                0,
                                BigDecimal.ROUND_HALF_UP
                        ).toString()
                        val PEFpercent = getString(R.string.PEF_string11a) + " " + PEFpercent_i + "%"
                        val percentView = findViewById<View>(R.id.PEFvalue10) as TextView
                        percentView.text = PEFpercent

                        val PEFreference: String =
                                BigDecimal(PEFD).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(
                                        R.string.PEF_string10b01
                                )
                        val reference = getString(R.string.PEF_string11c0) + " " + PEFreference
                        val predictedView = findViewById<View>(R.id.PEFvalue10c) as TextView
                        predictedView.text = reference

                        // The same quintic-in-heightm form as in measure 0, with this branch's L
                        // coefficients.
                        val SigmaMi_x = (L0 + L1 * heightm + L2 * heightm.pow(2.0) +
                                L3 * heightm.pow(3.0) +
                                L4 * heightm.pow(4.0) +
                                L5 * heightm.pow(5.0))

                        // coefficient of variation (S)
                        val SigmaMi = exp(N0 + N1 * ln(heightd) +
                                N2 * (if (isAfricanAmerican) 1.0 else 0.0) +
                                N3 * (if (isNeAsian) 1.0 else 0.0) +
                                N4 * (if (isSeAsian) 1.0 else 0.0) +
                                N5 * (if (variantOther) 1.0 else 0.0) +
                                SigmaMi_x)

                        // lower limit: M * (1 - 1.645 * L * S)^(1 / L)
                        val lowerLimitValue = exp(ln(1.0 - 1.645 * lmsL * SigmaMi) / lmsL + ln(PEFD))

                        // The lower limit uses the same log-space formula as measure 0, with the
                        // fixed lmsL chosen above.
                        val PEFlowerlimit: String =
                                BigDecimal(lowerLimitValue).setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(
                                        R.string.PEF_string10b01
                                )
                        val Lowerlimit = getString(R.string.PEF_string10b0) + " " + PEFlowerlimit
                        val lowerLimitView = findViewById<View>(R.id.PEFvalue10b) as TextView
                        lowerLimitView.text = Lowerlimit

                        // No Z-score or interpretation is computed for measure 1, so the saved
                        // text has three lines. PEFvalue15 is not written here; the spinner0pef
                        // listener keeps it hidden for this measure.
                        result = "$PEFpercent\n$reference\n$Lowerlimit"

                    } else {
                        // These are five-entry tables with the same layout and the same
                        // heightd-below-20 split as the quadratic tables of measure 0, but with
                        // their own values.
                        val Luambda_Kgfi_male_init0 = doubleArrayOf(
                                -0.2584, -0.20415, 0.010133, 0.00018642, 0.00015695
                        )
                        val Luambda_Kgfi_male_init1 = doubleArrayOf(
                                -0.1933, 0.00064, -0.000269,
                                0.00018642, 0.00015695
                        )

                        val Luambda_Kgfi_fem_init0 = doubleArrayOf(
                                -0.4971, -0.15497, 0.007701, 0.00016643, 0.0001367
                        )
                        val Luambda_Kgfi_fem_init1 = doubleArrayOf(
                                -0.1517, -0.01821, 0.0, 0.00016643, 0.0001367
                        )

                        val Luambda_Kgfi_1_0_init0 = doubleArrayOf(
                                -0.7571, -0.09520, 0.006619, 0.00017823, 0.00014947
                        )
                        val Luambda_Kgfi_1_0_init1 = doubleArrayOf(
                                0.2376, -0.00891, -0.000182,
                                0.00017823, 0.00014947
                        )

                        val Mi_Kgfi_1_0_init0 = doubleArrayOf(
                                -1.2082, 0.05916, 0.0, 0.00014815, 0.00012198
                        )
                        val Mi_Kgfi_1_0_init1 = doubleArrayOf(
                                -0.3560, 0.01870, -0.000382,
                                0.00014815, 0.00012198
                        )

                        val Mi_Kgfi_mix_init0 = doubleArrayOf(
                                -0.6166, -0.04687, 0.003602, 0.00013606, 0.00010916
                        )
                        val Mi_Kgfi_mix_init1 = doubleArrayOf(
                                -0.3039, 0.00536, -0.000265,
                                0.00013606, 0.00010916
                        )
                        val Sigma_Kgfi_asi_init0 = doubleArrayOf(
                                -1.2507, 0.07501, 0.0, 0.00014246, 0.00011570
                        )
                        val Sigma_Kgfi_asi_init1 = doubleArrayOf(
                                0.1210, 0.00307, -0.000237,
                                0.00014246, 0.00011570
                        )

                        // The group and sex selection is identical to measure 0: isWhite,
                        // isAfricanAmerican and variantMixed have their own pairs, and all other
                        // positions reuse the isWhite pair.
                        val coefs = if (isMale) {
                            when {
                                isWhite -> if (heightd < 20) Luambda_Kgfi_male_init0 else Luambda_Kgfi_male_init1
                                isAfricanAmerican -> if (heightd < 20) Luambda_Kgfi_fem_init0 else Luambda_Kgfi_fem_init1
                                variantMixed -> if (heightd < 20) Luambda_Kgfi_1_0_init0 else Luambda_Kgfi_1_0_init1
                                else -> if (heightd < 20) Luambda_Kgfi_male_init0 else Luambda_Kgfi_male_init1
                            }
                        } else {
                            when {
                                isWhite -> if (heightd < 20) Mi_Kgfi_1_0_init0 else Mi_Kgfi_1_0_init1
                                isAfricanAmerican -> if (heightd < 20) Mi_Kgfi_mix_init0 else Mi_Kgfi_mix_init1
                                variantMixed -> if (heightd < 20) Sigma_Kgfi_asi_init0 else Sigma_Kgfi_asi_init1
                                else -> if (heightd < 20) Mi_Kgfi_1_0_init0 else Mi_Kgfi_1_0_init1
                            }
                        }
                        K0 = coefs[0]
                        K1 = coefs[1]
                        K2 = coefs[2]
                        K3 = coefs[3]
                        K4 = coefs[4]

                        // The prediction and lower limit are built exactly as in measure 0, so a
                        // change to that formula has to be repeated here and in measure 3.
                        val PEFbase = K0 + K1 * heightd
                        val PEFnormal = heightd.pow(2.0) * K2 + PEFbase + K3 * age6.pow(2.0)
                        val PEFpercent_i = PEFs2d / PEFnormal * 100.0
                        val PEFpercent_i_S = BigDecimal(PEFpercent_i)
                        val PEFpercent: String = PEFpercent_i_S.setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                        val Response1 = getString(R.string.PEF_string11a) + " " + PEFpercent + "%"
                        val ResponsePEF = findViewById<View>(R.id.PEFvalue10) as TextView
                        ResponsePEF.text = Response1

                        val PEFreference_i_S = BigDecimal(PEFnormal)
                        val PEFreference: String =
                                PEFreference_i_S.setScale(2, BigDecimal.ROUND_HALF_UP).toString() + " " + getString(
                                        R.string.PEF_string10b01
                                )
                        val Response4 = getString(R.string.PEF_string11c0) + " " + PEFreference
                        val predictedView = findViewById<View>(R.id.PEFvalue10c) as TextView
                        predictedView.text = Response4

                        val PEFlowerlimit = PEFbase + K2 * heightd.pow(2.0) + K4 * age6.pow(2.0)

                        val PEFLineSK = (BigDecimal(PEFlowerlimit)).setScale(
                                2,
                                BigDecimal.ROUND_HALF_UP
                        ).toString() + " " + getString(
                                R.string.PEF_string10b01
                        )
                        val PEFLineS_string10b = getString(R.string.PEF_string10b0) + " " + PEFLineSK
                        val lowerLimitView = findViewById<View>(R.id.PEFvalue10b) as TextView
                        lowerLimitView.text = PEFLineS_string10b

                        // The quadratic path for measure 1 also saves three lines and writes no
                        // interpretation.
                        result = "$Response1\n$Response4\n$PEFLineS_string10b"
                    }

                } else if (indexPEF == 2) {
                    // measurePEF20, from PEFinterval2, is the divisor of the ratio. It is parsed
                    // and checked first, so bad text in PEFinterval2 shows the toast before
                    // PEFinterval1 is read. Rejecting zero here keeps the ratio finite.
                    val measureInterval0 = findViewById<View>(R.id.PEFinterval2) as EditText
                    val measurePEFS20: String = measureInterval0.text.toString()
                    var measurePEF20 = 0.0
                    try {
                        measurePEF20 = measurePEFS20.toDouble()
                    } catch (e: NumberFormatException) {
                        toast.show()
                        return
                    }
                    if (measurePEF20 == 0.0) {
                        toast.show()
                        return
                    }

                    val measureInterval1 = findViewById<View>(R.id.PEFinterval1) as EditText
                    val measurePEFS30: String = measureInterval1.text.toString()
                    var measurePEF30 = 0.0
                    try {
                        measurePEF30 = measurePEFS30.toDouble()
                    } catch (e: NumberFormatException) {
                        toast.show()
                        return
                    }
                    if (measurePEF30 == 0.0) {
                        toast.show()
                        return
                    }

                    // Besides the usual holders, P0..P7 carry a polynomial of degree seven in
                    // heightm, and K7/K8 give the L exponent from ln(heightd). In this measure the
                    // exponent is computed instead of being fixed.
                    var K0 = 0.0
                    var K1 = 0.0
                    var K2 = 0.0
                    var K3 = 0.0
                    var K4 = 0.0
                    var K5 = 0.0
                    var K6 = 0.0
                    var L0 = 0.0
                    var L1 = 0.0
                    var L2 = 0.0
                    var L3 = 0.0
                    var L4 = 0.0
                    var L5 = 0.0
                    var M0 = 0.0
                    var M1 = 0.0
                    var M2 = 0.0
                    var M3 = 0.0
                    var M4 = 0.0
                    var M5 = 0.0
                    var N0 = 0.0
                    var N1 = 0.0
                    var N2 = 0.0
                    var N3 = 0.0
                    var N4 = 0.0
                    var N5 = 0.0
                    var P0 = 0.0
                    var P1 = 0.0
                    var P2 = 0.0
                    var P3 = 0.0
                    var P4 = 0.0
                    var P5 = 0.0
                    var P6 = 0.0
                    var P7 = 0.0
                    var K7 = 0.0
                    var K8 = 0.0
                    // The mapping by position differs again. For male, K takes the seven-entry
                    // Mi_Kgfi_male_init, M takes Luambda_Kgfi_male_init, L takes Sigma, P takes
                    // Mi_Growthi, and N takes the array named Luambda_Kgfi_fem_init. For female, K
                    // takes Sigma_Kgfi_fem_init and P takes Lambda_spline_fem_init.
                    if (indexVariant0 == 0) {
                        val Luambda_Kgfi_male_init = doubleArrayOf(
                                0.1410, -0.8394, 2.3953, -3.8845, 2.9921, -0.8703
                        )
                        val Mi_Kgfi_male_init = doubleArrayOf(
                                0.7403, -0.1595, -0.0366, 0.0079, 0.0055, 0.0283, 0.0106
                        )
                        val Sigma_Kgfi_male_init = doubleArrayOf(
                                -0.0500, 3.5373, -25.5356, 61.4963, -59.6189, 20.6824
                        )
                        val Mi_Growthi_male_init = doubleArrayOf(
                                1.7080, -39.3280, 287.3920, -980.6990, 1820.0890, -1909.6530, 1068.0220, -247.9840
                        )

                        val Luambda_Kgfi_fem_init = doubleArrayOf(
                                -2.9595, 0.1156, -0.0381, -0.2227, -0.1414, -0.0860
                        )
                        val Mi_Kgfi_fem_init = doubleArrayOf(
                                0.03044, 0.4177, -2.9918, 6.7192, -6.5489, 2.3439
                        )
                        val Sigma_Kgfi_fem_init = doubleArrayOf(
                                0.5506, -0.1078, -0.0544, 0.0055, 0.0088, 0.0285, 0.0106
                        )
                        val Mi_Growthi_fem_init = doubleArrayOf(
                                -0.9018, 10.6789, -45.8328, 86.7310, -73.7466, 23.4537
                        )
                        val Lambda_spline_fem_init = doubleArrayOf(
                                0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0
                        )
                        val Sigma_coef_fem_init = doubleArrayOf(
                                -3.2395, 0.185, -0.0307, -0.164, -0.1521, -0.086
                        )
                        when {
                            isMale -> {
                                K0 = Mi_Kgfi_male_init[0]
                                K1 = Mi_Kgfi_male_init[1]
                                K2 = Mi_Kgfi_male_init[2]
                                K3 = Mi_Kgfi_male_init[3]
                                K4 = Mi_Kgfi_male_init[4]
                                K5 = Mi_Kgfi_male_init[5]
                                K6 = Mi_Kgfi_male_init[6]

                                M0 = Luambda_Kgfi_male_init[0]
                                M1 = Luambda_Kgfi_male_init[1]
                                M2 = Luambda_Kgfi_male_init[2]
                                M3 = Luambda_Kgfi_male_init[3]
                                M4 = Luambda_Kgfi_male_init[4]
                                M5 = Luambda_Kgfi_male_init[5]

                                L0 = Sigma_Kgfi_male_init[0]
                                L1 = Sigma_Kgfi_male_init[1]
                                L2 = Sigma_Kgfi_male_init[2]
                                L3 = Sigma_Kgfi_male_init[3]
                                L4 = Sigma_Kgfi_male_init[4]
                                L5 = Sigma_Kgfi_male_init[5]

                                P0 = Mi_Growthi_male_init[0]
                                P1 = Mi_Growthi_male_init[1]
                                P2 = Mi_Growthi_male_init[2]
                                P3 = Mi_Growthi_male_init[3]
                                P4 = Mi_Growthi_male_init[4]
                                P5 = Mi_Growthi_male_init[5]
                                P6 = Mi_Growthi_male_init[6]
                                P7 = Mi_Growthi_male_init[7]

                                N0 = Luambda_Kgfi_fem_init[0]
                                N1 = Luambda_Kgfi_fem_init[1]
                                N2 = Luambda_Kgfi_fem_init[2]
                                N3 = Luambda_Kgfi_fem_init[3]
                                N4 = Luambda_Kgfi_fem_init[4]
                                N5 = Luambda_Kgfi_fem_init[5]

                                // K7 and K8 are literals rather than array entries. lValue is K7 +
                                // K8·ln(heightd) plus the P polynomial.
                                K7 = 4.7101
                                K8 = -0.6774
                            }

                            else -> {
                                K0 = Sigma_Kgfi_fem_init[0]
                                K1 = Sigma_Kgfi_fem_init[1]
                                K2 = Sigma_Kgfi_fem_init[2]
                                K3 = Sigma_Kgfi_fem_init[3]
                                K4 = Sigma_Kgfi_fem_init[4]
                                K5 = Sigma_Kgfi_fem_init[5]
                                K6 = Sigma_Kgfi_fem_init[6]

                                M0 = Mi_Kgfi_fem_init[0]
                                M1 = Mi_Kgfi_fem_init[1]
                                M2 = Mi_Kgfi_fem_init[2]
                                M3 = Mi_Kgfi_fem_init[3]
                                M4 = Mi_Kgfi_fem_init[4]
                                M5 = Mi_Kgfi_fem_init[5]

                                L0 = Mi_Growthi_fem_init[0]
                                L1 = Mi_Growthi_fem_init[1]
                                L2 = Mi_Growthi_fem_init[2]
                                L3 = Mi_Growthi_fem_init[3]
                                L4 = Mi_Growthi_fem_init[4]
                                L5 = Mi_Growthi_fem_init[5]

                                P0 = Lambda_spline_fem_init[0]
                                P1 = Lambda_spline_fem_init[1]
                                P2 = Lambda_spline_fem_init[2]
                                P3 = Lambda_spline_fem_init[3]
                                P4 = Lambda_spline_fem_init[4]
                                P5 = Lambda_spline_fem_init[5]
                                P6 = Lambda_spline_fem_init[6]
                                P7 = Lambda_spline_fem_init[7]

                                N0 = Sigma_coef_fem_init[0]
                                N1 = Sigma_coef_fem_init[1]
                                N2 = Sigma_coef_fem_init[2]
                                N3 = Sigma_coef_fem_init[3]
                                N4 = Sigma_coef_fem_init[4]
                                N5 = Sigma_coef_fem_init[5]

                                // For female, every entry of Lambda_spline_fem_init is 0.0, so the
                                // P polynomial adds nothing. lValue reduces to 7.0320 −
                                // 1.1970·ln(heightd), about 0.884 at heightd 170.
                                K8 = -1.1970
                                K7 = 7.0320
                            }

                        }

                        val Mi = (M0 + M1 * heightm + M2 * heightm.pow(2.0) +
                                M3 * heightm.pow(3.0) + M4 * heightm.pow(4.0) +
                                M5 * heightm.pow(5.0))

                        val LMi = K0 + K1 * ln(age6) + K2 * ln(heightd)

                        // predicted value (M)
                        val PEFD = exp(LMi +
                                K3 * (if (isAfricanAmerican) 1.0 else 0.0) +
                                K4 * (if (isNeAsian) 1.0 else 0.0) +
                                K5 * (if (isSeAsian) 1.0 else 0.0) +
                                K6 * (if (variantOther) 1.0 else 0.0) + Mi)

                        // The measured percent comes from the two inputs alone, not from the
                        // model. For example, 3.2 in PEFinterval1 and 4.0 in PEFinterval2 give
                        // 80.0, shown as "80".
                        val measuredRatioPct = (measurePEF30 / measurePEF20 * 100.0)
                        val PEFpercent: String = BigDecimal(measuredRatioPct).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                        val Response1 = getString(R.string.PEF_string12a) + " " + PEFpercent + "%"
                        val percentView = findViewById<View>(R.id.PEFvalue10) as TextView
                        percentView.text = Response1
                        // The prediction PEFD is multiplied by 100 and rounded to a whole number.
                        // The suffix PEF_string10b02 is appended with no space, unlike the unit
                        // strings used for measures 0 and 1.
                        val NewStringPEF2 =
                                getString(R.string.PEF_string12c0) + " " + BigDecimal(PEFD * 100.0).setScale(
                                        0,
                                        BigDecimal.ROUND_HALF_UP
                                ).toString() + getString(
                                        R.string.PEF_string10b02
                                )
                        val predictedView = findViewById<View>(R.id.PEFvalue10c) as TextView
                        predictedView.text = NewStringPEF2

                        // The P polynomial runs up to heightm⁷. It feeds only lValue, never the
                        // prediction or S.
                        val SigmaLi_x = (P0 + P1 * heightm + P2 * heightm.pow(2.0) +
                                P3 * heightm.pow(3.0) + P4 * heightm.pow(4.0) +
                                P5 * heightm.pow(5.0) + P6 * heightm.pow(6.0) +
                                P7 * heightm.pow(7.0))

                        // skewness (L)
                        val lValue = K7 + K8 * ln(heightd) + SigmaLi_x

                        // The same quintic-in-heightm form as before, with the L holders. It is
                        // added inside the exponent for S.
                        val SigmaMi_x = (L0 + L1 * heightm + L2 * heightm.pow(2.0) +
                                L3 * heightm.pow(3.0) +
                                L4 * heightm.pow(4.0) +
                                L5 * heightm.pow(5.0))

                        // coefficient of variation (S)
                        val SigmaMi = exp(N0 + N1 * ln(heightd) +
                                N2 * (if (isAfricanAmerican) 1.0 else 0.0) +
                                N3 * (if (isNeAsian) 1.0 else 0.0) +
                                N4 * (if (isSeAsian) 1.0 else 0.0) +
                                N5 * (if (variantOther) 1.0 else 0.0) +
                                SigmaMi_x)

                        // lower limit: M * (1 - 1.645 * L * S)^(1 / L)
                        val NewPEF3 = exp(ln(1.0 - 1.645 * lValue * SigmaMi) / lValue + ln(PEFD))

                        // The lower limit uses the computed lValue, not a fixed exponent. Like the
                        // prediction, it is multiplied by 100 and rounded to a whole number with
                        // the same suffix.
                        val NewStringPEF3 = getString(R.string.PEF_string10b0) + " " + BigDecimal(NewPEF3 * 100.0).setScale(
                                0,
                                BigDecimal.ROUND_HALF_UP
                        ).toString() + getString(
                                R.string.PEF_string10b02
                        )
                        val lowerLimitView = findViewById<View>(R.id.PEFvalue10b) as TextView
                        lowerLimitView.text = NewStringPEF3
                        // The saved text has three lines: measured percent, predicted percent and
                        // lower limit. No interpretation is written.
                        result = (Response1 + "\n" + NewStringPEF2 + "\n" + NewStringPEF3)

                    } else {
                        // Each Lambda_init pair holds an intercept and a slope on heightd for the
                        // predicted ratio. Only the first entry of the matching Mi_init array is
                        // read; it is the intercept of the lower limit, which shares the same
                        // slope.
                        val Lambda_init0 = doubleArrayOf(
                                88.066, -0.2066
                        )
                        val Mi_init0 = doubleArrayOf(78.388, 0.3448)
                        val Lambda_init1 = doubleArrayOf(
                                89.239, -0.1828
                        )
                        val Mi_init1 = doubleArrayOf(78.822, 0.1538)
                        val Lambda_init2 = doubleArrayOf(
                                90.024, -0.2186
                        )
                        val Mi_init2 = doubleArrayOf(80.925, 0.2713)
                        val Lambda_init3 = doubleArrayOf(
                                90.809, -0.2125
                        )
                        val Mi_init3 = doubleArrayOf(81.015, 0.3955)
                        val Lambda_init4 = doubleArrayOf(
                                91.655, -0.2039
                        )
                        val Mi_init4 = doubleArrayOf(80.978, 0.2284)
                        val Lambda_init5 = doubleArrayOf(
                                92.360, -0.2248
                        )
                        val Mi_init5 = doubleArrayOf(83.044, 0.3352)

                        // intercept and slope of the reference line, intercept of the lower limit
                        var Li = 0.0
                        var MI3 = 0.0
                        var LowerLi = 0.0
                        // Male uses the pairs at indexes 0, 1 and 2 and female those at 3, 4 and
                        // 5, for isWhite, isAfricanAmerican and variantMixed. Every other group
                        // position reuses the isWhite pair for its sex.
                        if (isMale) {
                            if (isWhite) {
                                Li = Lambda_init0[0]
                                MI3 = Lambda_init0[1]
                                LowerLi = Mi_init0[0]
                            } else if (isAfricanAmerican) {
                                Li = Lambda_init1[0]
                                MI3 = Lambda_init1[1]
                                LowerLi = Mi_init1[0]
                            } else if (variantMixed) {
                                Li = Lambda_init2[0]
                                MI3 = Lambda_init2[1]
                                LowerLi = Mi_init2[0]
                            } else {
                                Li = Lambda_init0[0]
                                MI3 = Lambda_init0[1]
                                LowerLi = Mi_init0[0]
                            }
                        } else {
                            if (isWhite) {
                                Li = Lambda_init3[0]
                                MI3 = Lambda_init3[1]
                                LowerLi = Mi_init3[0]
                            } else if (isAfricanAmerican) {
                                Li = Lambda_init4[0]
                                MI3 = Lambda_init4[1]
                                LowerLi = Mi_init4[0]
                            } else if (variantMixed) {
                                Li = Lambda_init5[0]
                                MI3 = Lambda_init5[1]
                                LowerLi = Mi_init5[0]
                            } else {
                                Li = Lambda_init3[0]
                                MI3 = Lambda_init3[1]
                                LowerLi = Mi_init3[0]
                            }
                        }
                        // The slope term is shared by the prediction and the lower limit. Example,
                        // male isWhite at heightd 170: slope −0.2066 × 170 = −35.122, prediction
                        // 88.066 − 35.122 = 52.944 (shown "53"), lower limit 78.388 − 35.122 =
                        // 43.266 (shown "43").
                        val PEFslope = MI3 * heightd
                        val predictedRatio = Li + PEFslope
                        // The measured ratio is computed exactly as in the model-0 branch, so both
                        // models show the same first line for the same inputs.
                        val measuredRatioPct = measurePEF30 / measurePEF20 * 100.0
                        val PEFpercent: String = BigDecimal(measuredRatioPct).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                        val Response1 = getString(R.string.PEF_string12a) + " " + PEFpercent + "%"
                        val percentView = findViewById<View>(R.id.PEFvalue10) as TextView
                        percentView.text = Response1

                        // Unlike model 0, the predicted ratio is already a percent and is not
                        // multiplied by 100. It is rounded to a whole number and the suffix is
                        // appended without a space.
                        val NewStringPEF2 =
                                getString(R.string.PEF_string12c0) + " " + BigDecimal(predictedRatio).setScale(
                                        0,
                                        BigDecimal.ROUND_HALF_UP
                                ).toString() + getString(
                                        R.string.PEF_string10b02
                                )
                        val predictedView = findViewById<View>(R.id.PEFvalue10c) as TextView
                        predictedView.text = NewStringPEF2


                        // The lower limit adds the Mi_init intercept to the same slope term, so it
                        // stays a fixed distance below the prediction for every heightd.
                        val NewStringPEF3 =
                                getString(R.string.PEF_string10b0) + " " + BigDecimal(LowerLi + PEFslope).setScale(
                                        0,
                                        BigDecimal.ROUND_HALF_UP
                                ).toString() + getString(
                                        R.string.PEF_string10b02
                                )
                        val lowerLimitView = findViewById<View>(R.id.PEFvalue10b) as TextView
                        lowerLimitView.text = NewStringPEF3
                        // The saved text has three lines, the same shape as the model-0 ratio
                        // path.
                        result = (Response1 + "\n" + NewStringPEF2 + "\n" + NewStringPEF3)
                    }

                } else {
                    // Measure 3 reads PEFinterval1, which the spinner0pef listener relabels with
                    // PEF_string3 for this position. It uses the same zero and parse checks.
                    val measureInterval = findViewById<View>(R.id.PEFinterval1) as EditText
                    val measurePEFS: String = measureInterval.text.toString()
                    var measurePEF = 0.0
                    try {
                        measurePEF = measurePEFS.toDouble()
                    } catch (e: NumberFormatException) {
                        toast.show()
                        return
                    }
                    if (measurePEF == 0.0) {
                        toast.show()
                        return
                    }
                    if (indexVariant0 == 0) {
                        result = ""
                    } else {
                        var K0 = 0.0
                        var K1 = 0.0
                        var K2 = 0.0
                        var K3 = 0.0
                        var K4 = 0.0

                        // The five-entry tables have the same layout and the same heightd-below-20
                        // split as the other quadratic tables. Their sums are multiplied by 60
                        // before they are shown.
                        val Luambda_Kgfi_male_init0 = doubleArrayOf(
                                -0.5962, -0.12357, 0.013135, 0.00024962, 0.00017635
                        )
                        val Luambda_Kgfi_male_init1 = doubleArrayOf(
                                1.0523, 0.08272, -0.001301, 0.00024962, 0.00017635
                        )

                        val Luambda_Kgfi_fem_init0 = doubleArrayOf(
                                -0.2684, -0.28016, 0.018202, 0.00027333, 0.00018938
                        )
                        val Luambda_Kgfi_fem_init1 = doubleArrayOf(
                                2.2257, -0.04082, 0.0, 0.00027333, 0.00018938
                        )

                        val Luambda_Kgfi_1_0_init0 = doubleArrayOf(
                                -0.9537, -0.19602, 0.014497, 0.00030243, 0.00021833
                        )
                        val Luambda_Kgfi_1_0_init1 = doubleArrayOf(
                                0.0870, 0.0658, -0.001195,
                                0.00030243, 0.00021833
                        )

                        val Mi_Kgfi_1_0_init0 = doubleArrayOf(
                                -3.6181, 0.60644, -0.016846,
                                0.00018623, 0.00012148
                        )
                        val Mi_Kgfi_1_0_init1 = doubleArrayOf(
                                0.9267, 0.06929, -0.001031, 0.00018623, 0.00012148
                        )

                        val Mi_Kgfi_mix_init0 = doubleArrayOf(
                                -1.2398, 0.16375, 0.0, 0.00019746, 0.00012160
                        )
                        val Mi_Kgfi_mix_init1 = doubleArrayOf(
                                1.3597, 0.03458, -0.000847, 0.00019746, 0.00012160
                        )

                        val Sigma_Kgfi_asi_init0 = doubleArrayOf(
                                -3.2549, 0.47495, -0.013193,
                                0.00022203, 0.00014611
                        )
                        val Sigma_Kgfi_asi_init1 = doubleArrayOf(
                                0.2401, 0.06174, -0.001023, 0.00022203, 0.00014611
                        )

                        // The group and sex selection matches the other quadratic branches: three
                        // groups have their own pair, and every other position reuses the isWhite
                        // pair.
                        val coefs = if (isMale) {
                            when {
                                isWhite -> if (heightd < 20) Luambda_Kgfi_male_init0 else Luambda_Kgfi_male_init1
                                isAfricanAmerican -> if (heightd < 20) Luambda_Kgfi_fem_init0 else Luambda_Kgfi_fem_init1
                                variantMixed -> if (heightd < 20) Luambda_Kgfi_1_0_init0 else Luambda_Kgfi_1_0_init1
                                else -> if (heightd < 20) Luambda_Kgfi_male_init0 else Luambda_Kgfi_male_init1
                            }
                        } else {
                            when {
                                isWhite -> if (heightd < 20) Mi_Kgfi_1_0_init0 else Mi_Kgfi_1_0_init1
                                isAfricanAmerican -> if (heightd < 20) Mi_Kgfi_mix_init0 else Mi_Kgfi_mix_init1
                                variantMixed -> if (heightd < 20) Sigma_Kgfi_asi_init0 else Sigma_Kgfi_asi_init1
                                else -> if (heightd < 20) Mi_Kgfi_1_0_init0 else Mi_Kgfi_1_0_init1
                            }
                        }
                        K0 = coefs[0]
                        K1 = coefs[1]
                        K2 = coefs[2]
                        K3 = coefs[3]
                        K4 = coefs[4]

                        // the model gives litres per second; shown per minute
                        val PEFbase = K0 + K1 * heightd
                        // The ×60 wraps the whole quadratic sum. For example, a sum of 8.0 becomes
                        // a prediction of 480, which the measured value is then compared with.
                        val PEFnormal = (heightd.pow(2.0) * K2 + PEFbase + K3 * age6.pow(2.0)) * 60.0
                        // The measured value is compared with the per-minute prediction directly.
                        // For example, 400 against 480 gives 83.33, shown as "83". No band
                        // interpretation is computed for this measure.
                        val PEFpercent_i = measurePEF / PEFnormal * 100.0
                        val PEFp = BigDecimal(PEFpercent_i).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
                        val Response1 = getString(R.string.PEF_string13a) + " " + PEFp + "%"
                        val percentView = findViewById<View>(R.id.PEFvalue10) as TextView
                        percentView.text = Response1

                        // The prediction is rounded to a whole number. A space and the unit string
                        // PEF_string13c01 follow it, unlike the two-decimal values of measures 0
                        // and 1.
                        val PEFreference_i = BigDecimal(PEFnormal).setScale(
                                0,
                                BigDecimal.ROUND_HALF_UP
                        ).toString()
                        val Response4 =
                                getString(R.string.PEF_string13c0) + " " + PEFreference_i + " " + getString(
                                        R.string.PEF_string13c01
                                )
                        val predictedView = findViewById<View>(R.id.PEFvalue10c) as TextView
                        predictedView.text = Response4

                        // The lower limit is built from the same PEFbase, with K4 on age6². It is
                        // left unscaled here and multiplied by 60 only when it is formatted on the
                        // next line.
                        val PEFlowerlimit = PEFbase + K2 * heightd.pow(2.0) + K4 * age6.pow(2.0)
                        val PEFLineSK = (BigDecimal(PEFlowerlimit * 60.0)).setScale(
                                0,
                                BigDecimal.ROUND_HALF_UP
                        ).toString() + " " + getString(
                                R.string.PEF_string13c01
                        )
                        val PEFLineS_string10b = getString(R.string.PEF_string10b0) + " " + PEFLineSK
                        val lowerLimitView = findViewById<View>(R.id.PEFvalue10b) as TextView
                        lowerLimitView.text = PEFLineS_string10b

                        // The saved text has three lines: percent, prediction and lower limit.
                        result = "$Response1\n$Response4\n$PEFLineS_string10b"
                    }
                }


                // Only a run that passed every check reaches this point. The application context,
                // not the Activity, is handed to MainActivity.saveResult along with the joined
                // result text.
                val con: Context = applicationContext
                MainActivity.saveResult(result, con)

                // The flag is compared with the string "1", so any other value, including an empty
                // one, leaves the clipboard unchanged. The clip is plain text labelled with the
                // app name and holds the same text that was saved.
                if (AppState.instance.clipboardFlag == "1") {
                    val label = resources.getString(R.string.app_name)
                    val clipManager =
                            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText(label, result)
                    clipManager.setPrimaryClip(clip)
                }
            }

            // The title and text are assigned to Advice before the Intent starts it. The title
            // reuses label5f, the same string this screen shows as its own title.
            R.id.pef1_button -> {
                Advice.adviceTitle = resources.getString(R.string.label5f)
                Advice.adviceText = resources.getString(R.string.advice_pef1)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)

            }

            else -> {
            }

        }
    }
}
