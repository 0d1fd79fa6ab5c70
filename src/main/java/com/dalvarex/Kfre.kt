/*
 * Takes lab and demographic entries from a form and works out a percentage risk with one of three
 * formulas, chosen by a spinner. The spinner listener shows or hides the input rows so that only
 * the fields the chosen formula uses stay visible. onClick then reads only the visible fields and
 * treats hidden ones as 0.0. The result is shown as a category and a rounded percentage, saved
 * through MainActivity.saveResult and, if a flag is set, copied to the clipboard.
 * AppState.instance.unitsFlag is read in both onCreate and onClick: it picks the field labels and
 * default values, and the factors used to convert the entries.
 */
package com.dalvarex

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.View.OnClickListener
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow

/**
 * Handles both buttons of the form itself, so onCreate registers this same instance as the click
 * listener for each of them.
 */
class Kfre : Activity(), OnClickListener {

    /**
     * Dispatches on the clicked view id. The info button opens Advice, and the compute button
     * validates, calculates and publishes the result.
     */
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        when (v.id) {

            // The shared Advice title and text are assigned before startActivity, so they already
            // hold this screen's strings when the new activity is launched; the Intent carries no
            // extras.
            R.id.kfre1_button -> {
                Advice.adviceTitle = resources.getString(R.string.kfre_label)
                Advice.adviceText = resources.getString(R.string.KFRE_string0)
                val i = Intent(this@Kfre, Advice::class.java)
                startActivity(i)
            }

            R.id.kfre_button -> {

                // This one toast is reused for every entry that fails to parse or equals zero, and
                // each such failure returns at once, so no result is computed or saved.
                val toast: Toast
                toast = Toast.makeText(
                    this@Kfre,
                    getString(R.string.zero),
                    Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.CENTER, 0, 0)

                val K1: EditText = findViewById(R.id.KFREinterval1)
                // Empty text also throws NumberFormatException here, so a blank field is handled
                // exactly like unparseable text.
                val q1 = try {
                    K1.text.toString().toDouble()
                } catch (anfe: NumberFormatException) {
                    toast.show()
                    return
                }
                if (q1 == 0.0) {
                    toast.show()
                    return
                }
                var rangeToast: Toast = Toast.makeText(
                    this@Kfre,
                    getString(R.string.zeroKFRE0),
                    Toast.LENGTH_SHORT
                )
                rangeToast.setGravity(Gravity.CENTER, 0, 0)
                // Range checks only warn: an entry of 95 shows the zeroKFRE0 toast but is still
                // used in the formula below.
                if (q1 < 18 || q1 > 90) {
                    rangeToast.show()
                }

                val K3A: EditText = findViewById(R.id.KFREinterval3)
                val q3A = try {
                    K3A.text.toString().toDouble()
                } catch (anfe: NumberFormatException) {
                    toast.show()
                    return
                }
                if (q3A == 0.0) {
                    toast.show()
                    return
                }
                rangeToast = Toast.makeText(
                    this@Kfre,
                    getString(R.string.zeroKFRE3),
                    Toast.LENGTH_SHORT
                )
                rangeToast.setGravity(Gravity.CENTER, 0, 0)
                if (q3A < 10 || q3A > 60) {
                    rangeToast.show()
                }
                rangeToast = Toast.makeText(
                    this@Kfre,
                    getString(R.string.zeroKFRE4),
                    Toast.LENGTH_SHORT
                )
                rangeToast.setGravity(Gravity.CENTER, 0, 0)
                val K4A: EditText = findViewById(R.id.KFREinterval4)
                // A hidden field yields 0.0 without being parsed, and the zero check below is
                // skipped for it because it also tests visibility.
                var q4A = if (K4A.visibility == View.GONE) 0.0 else try {
                    K4A.text.toString().toDouble()
                } catch (anfe: NumberFormatException) {
                    toast.show()
                    return
                }
                if (q4A == 0.0 && K4A.visibility != View.GONE) {
                    toast.show()
                    return
                }
                var q4: Double
                var q5: Double
                var q6: Double
                // When the flag is not "1", each entry is divided by its factor before the range
                // test, so the test always sees the converted value. For example, 3 / 0.113 gives
                // about 26.55, which lies inside 10..3000.
                if (AppState.instance.unitsFlag == "1") {
                    q4 = 1.0
                    q5 = 1.0
                    q6 = 1.0
                } else {
                    q4 = 0.113
                    q5 = 0.25
                    q6 = 0.323
                    // коэффициенты  перевода из мг/dl в ммоль/л
                }
                // The division comes before the range check and before ln(q4A), so both work on
                // the converted value; with factor 1.0 the entry is unchanged.
                q4A /= q4
                if (K4A.visibility != View.GONE && (q4A < 10 || q4A > 3000)) {
                    rangeToast.show()
                }

                rangeToast = Toast.makeText(
                    this@Kfre,
                    getString(R.string.zeroKFRE5),
                    Toast.LENGTH_SHORT
                )
                rangeToast.setGravity(Gravity.CENTER, 0, 0)
                val K5A: EditText = findViewById(R.id.KFREinterval5)

                val q5A = if (K5A.visibility == View.GONE) 0.0 else try {
                    K5A.text.toString().toDouble()
                } catch (anfe: NumberFormatException) {
                    toast.show()
                    return
                }
                if (q5A == 0.0 && K5A.visibility != View.GONE) {
                    toast.show()
                    return
                }
                // Worked value: with the factor set to 0.25, an entry of 2.5 becomes 10.0, which
                // lies inside 7.5..10.5, so no warning is shown.
                val q5AA = q5A / q5
                if (K5A.visibility != View.GONE && (q5AA < 7.5 || q5AA > 10.5)) {
                    rangeToast.show()
                }

                rangeToast = Toast.makeText(
                    this@Kfre,
                    getString(R.string.zeroKFRE6),
                    Toast.LENGTH_SHORT
                )
                rangeToast.setGravity(Gravity.CENTER, 0, 0)
                val K6: EditText = findViewById(R.id.KFREinterval6)

                val q6A = if (K6.visibility == View.GONE) 0.0 else try {
                    K6.text.toString().toDouble()
                } catch (anfe: NumberFormatException) {
                    toast.show()
                    return
                }
                if (q6A == 0.0 && K6.visibility != View.GONE) {
                    toast.show()
                    return
                }
                // Worked value: with the factor set to 0.323, an entry of 1 becomes about 3.10,
                // just inside 3.0..6.5.
                val q6AA = q6A / q6
                if (K6.visibility != View.GONE && (q6AA < 3.0 || q6AA > 6.5)) {
                    rangeToast.show()
                }
                rangeToast = Toast.makeText(
                    this@Kfre,
                    getString(R.string.zeroKFRE7),
                    Toast.LENGTH_SHORT
                )
                rangeToast.setGravity(Gravity.CENTER, 0, 0)
                val K7: EditText = findViewById(R.id.KFREinterval7)

                val q7A = if (K7.visibility == View.GONE) 0.0 else try {
                    K7.text.toString().toDouble()
                } catch (anfe: NumberFormatException) {
                    toast.show()
                    return
                }
                if (q7A == 0.0 && K7.visibility != View.GONE) {
                    toast.show()
                    return
                }
                // This entry gets no unit conversion and is checked and used as typed.
                if (K7.visibility != View.GONE && (q7A < 15 || q7A > 28)) {
                    rangeToast.show()
                }
                rangeToast = Toast.makeText(
                    this@Kfre,
                    getString(R.string.zeroKFRE8),
                    Toast.LENGTH_SHORT
                )
                rangeToast.setGravity(Gravity.CENTER, 0, 0)
                val K8: EditText = findViewById(R.id.KFREinterval8)

                val q8 = if (K8.visibility == View.GONE) 0.0 else try {
                    K8!!.text.toString().toDouble()
                } catch (anfe: NumberFormatException) {
                    toast.show()
                    return
                }
                if (q8 == 0.0 && K8.visibility != View.GONE) {
                    toast.show()
                    return
                }
                // Like the other range checks, a value outside 1..4 only shows the zeroKFRE8 toast
                // and the value is still used.
                if (K8.visibility != View.GONE && (q8 < 1 || q8 > 4)) {
                    rangeToast.show()
                }
                // r is 1.0 when the kfreradio0 button is checked and 0.0 otherwise, and it enters
                // every formula branch as a linear term.
                var r: Double
                val maleRadio = findViewById<RadioButton>(R.id.kfreradio0)
                r = if (maleRadio.isChecked) {
                    1.0
                } else {
                    0.0
                }
                val sp1: Spinner = findViewById<Spinner>(R.id.spinner1kfre)
                val pos = sp1.selectedItemPosition // Выбранная позиция (0-...)
                // Each branch computes 100 × (1 − base^exp(linear sum)). Because exp is positive
                // and every base lies between 0 and 1, the result falls between 0 and 100.
                // Position 0 uses every input. Position 1 uses only r, q1, q3A and ln(q4A), and
                // any other position uses only r, q1 and q3A. The spinner listener hides exactly
                // the fields a branch ignores, so ln(q4A) is reached only when K4 was visible and
                // a zero entry was already rejected.
                val result: Double
                result = if (pos == 0) {
                    // полная формула
                    100.0 * (1 - (0.929.pow(
                        exp(
                            -0.33867 * q8 + 0.16117 * r + 0.24197 * q6AA - 0.07429 * q7A +
                                    0.35066 * ln(q4A) - 0.19883 * q1 / 10 - 0.22129 * q5AA - 0.4936 * q3A / 5 + 7.39203076
                        ).toDouble()
                    )))
                } else {
                    //калибровка:
                    if (pos == 1) {
                        // без хрона
                        100.0 * (1 - (0.924.pow(
                            exp(
                                2.96774 + 0.2694 * r + 0.45608 * ln(q4A) - 0.2167 * q1 / 10 -
                                        0.55418 * q3A / 5
                            ).toDouble()
                        )))
                    } else {
                        // без хрона и мочи
                        100.0 * (1 - (0.916.pow(
                            exp(
                                6.27398 + 0.37548 * r - 0.29351 * q1 / 10.0 -
                                        0.61217 * q3A / 5.0
                            ).toDouble()
                        )))
                    }
                }

                val riskCategoryView: TextView = findViewById(R.id.KFREvalue10)
                // The category comes from the unrounded result: under 10 gives RiskL, under 20
                // gives RiskM, anything else gives RiskH. For example, 15.3 maps to RiskM.
                val tmpr: String = if (result < 10) {
                    getString(R.string.RiskL)
                } else if (result < 20) {
                    getString(R.string.RiskM)
                } else {
                    getString(R.string.RiskH)
                }

                val tmp2 = getString(R.string.Risk) + " " + tmpr
                riskCategoryView.text = tmp2
                val riskPercentView: TextView = findViewById(R.id.KFREvalue9)
                // BigDecimal(result) takes the exact binary value and HALF_UP rounds it to a whole
                // number. So 12.5 shows "13" and 9.4 shows "9". Because the category above uses
                // the unrounded value, 9.6 shows "10%" while still falling in the RiskL category.
                val tmpv: String = BigDecimal(result)
                    .setScale(0, RoundingMode.HALF_UP)
                    .toString()

                val riskLabel: String = resources.getString(R.string.KFRE_string9)

                val tmp3 = "$riskLabel $tmpv%"

                riskPercentView.text = tmp3

                // The category line and the percentage line are joined into one two-line string,
                // so the saved record and the clipboard copy hold the same text as the screen.
                val wT = "$tmp2\n$tmp3"
                val appContext = applicationContext
                MainActivity.saveResult(wT, appContext)
                // The text is copied only when the flag equals "1", with the app name as the clip
                // label.
                if (AppState.instance.clipboardFlag == "1") {
                    val clipboard: ClipboardManager =
                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(
                        resources.getString(R.string.app_name), wT
                    )
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }

    /**
     * Wires both buttons to onClick and fills the formula spinner. It then selects position 1 and
     * sets the labels and default values of three input rows according to the units flag.
     */
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.kfre_label)
        setContentView(R.layout.kfre)
        findViewById<View>(R.id.kfre_button).setOnClickListener(this)
        findViewById<View>(R.id.kfre1_button).setOnClickListener(this)

        val sp1: Spinner = findViewById<Spinner>(R.id.spinner1kfre)
        val ad1 = ArrayAdapter.createFromResource(
            this@Kfre, R.array.listArrayKFRE, android.R.layout.simple_spinner_item
        )
        ad1.setDropDownViewResource(R.layout.custom_spinner)
        sp1.adapter = ad1
        // Selecting position 1 makes the second formula the starting choice. The listener then
        // applies its visibility pattern, hiding rows 5 to 8 so that onClick reads them as 0.0.
        sp1.setSelection(1)

        // Keeps field visibility in step with the chosen formula, because onClick decides whether
        // to read or skip each field solely from its visibility.
        sp1.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?, selectedItemView: View?, position: Int, id: Long
            ) {
                val KT3 = findViewById<TextView>(R.id.KFREvalue3)
                val K3 = findViewById<EditText>(R.id.KFREinterval3)
                val KT4 = findViewById<TextView>(R.id.KFREvalue4)
                val K4 = findViewById<EditText>(R.id.KFREinterval4)
                val KT5 = findViewById<TextView>(R.id.KFREvalue5)
                val K5 = findViewById<EditText>(R.id.KFREinterval5)
                val KT6 = findViewById<TextView>(R.id.KFREvalue6)
                val K6 = findViewById<EditText>(R.id.KFREinterval6)
                val KT7 = findViewById<TextView>(R.id.KFREvalue7)
                val K7 = findViewById<EditText>(R.id.KFREinterval7)
                val KT8 = findViewById<TextView>(R.id.KFREvalue8)
                val K8 = findViewById<EditText>(R.id.KFREinterval8)
                // Position 0 shows rows 3 to 8. Position 1 shows rows 3 and 4, and any other
                // position shows only row 3, which matches the inputs each formula branch in
                // onClick uses.
                when (position) {
                    0 -> {
                        KT3.visibility = View.VISIBLE
                        K3.visibility = View.VISIBLE
                        KT4.visibility = View.VISIBLE
                        K4.visibility = View.VISIBLE
                        KT5.visibility = View.VISIBLE
                        K5.visibility = View.VISIBLE
                        KT6.visibility = View.VISIBLE
                        K6.visibility = View.VISIBLE
                        KT7.visibility = View.VISIBLE
                        K7.visibility = View.VISIBLE
                        KT8.visibility = View.VISIBLE
                        K8.visibility = View.VISIBLE
                    }

                    1 -> {
                        KT3.visibility = View.VISIBLE
                        K3.visibility = View.VISIBLE
                        KT4.visibility = View.VISIBLE
                        K4.visibility = View.VISIBLE
                        KT5.visibility = View.GONE
                        K5.visibility = View.GONE
                        KT6.visibility = View.GONE
                        K6.visibility = View.GONE
                        KT7.visibility = View.GONE
                        K7.visibility = View.GONE
                        KT8.visibility = View.GONE
                        K8.visibility = View.GONE
                    }

                    else -> {
                        KT3.visibility = View.VISIBLE
                        K3.visibility = View.VISIBLE
                        KT4.visibility = View.GONE
                        K4.visibility = View.GONE
                        KT5.visibility = View.GONE
                        K5.visibility = View.GONE
                        KT6.visibility = View.GONE
                        K6.visibility = View.GONE
                        KT7.visibility = View.GONE
                        K7.visibility = View.GONE
                        KT8.visibility = View.GONE
                        K8.visibility = View.GONE
                    }
                }
                // Resets the percentage text to its bare label, so a value computed under a
                // different formula is not left on screen after the switch.
                val riskPercentView = findViewById<TextView>(R.id.KFREvalue9)
                riskPercentView.text = resources.getString(R.string.KFRE_string9)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        val KT4 = findViewById<TextView>(R.id.KFREvalue4)
        val K4 = findViewById<EditText>(R.id.KFREinterval4)
        val KT5 = findViewById<TextView>(R.id.KFREvalue5)
        val K5 = findViewById<EditText>(R.id.KFREinterval5)
        val KT6 = findViewById<TextView>(R.id.KFREvalue6)
        val K6 = findViewById<EditText>(R.id.KFREinterval6)
        // With the flag set to "1", the mg labels and defaults 30, 9 and 4 are used; otherwise the
        // defaults are 3, 2.5 and 1. In that case onClick divides them by 0.113, 0.25 and 0.323,
        // so for example 2.5 becomes 10.0.
        if (AppState.instance.unitsFlag == "1") {
            KT4.text = getString(R.string.KFRE_string4mg)
            K4.setText("30")
            KT5.text = getString(R.string.KFRE_string5mg)
            K5.setText("9")
            KT6.text = getString(R.string.KFRE_string6mg)
            K6.setText("4")
        } else {
            KT4.text = getString(R.string.KFRE_string4)
            K4.setText("3")
            KT5.text = getString(R.string.KFRE_string5)
            K5.setText("2.5")
            KT6.text = getString(R.string.KFRE_string6)
            K6.setText("1")
        }
    }
}
