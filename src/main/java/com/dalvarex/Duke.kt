/*
 * Reads exercise minutes and maximal ST deviation in mm from two text fields and an index from a
 * dropdown, and combines them into one score. It sorts that score into one of three bands and
 * shows the band's risk label with fixed 1-, 2- and 3-year mortality percentages. onCreate wires
 * both buttons and fills the dropdown. All the work happens in onClick for the calculate button,
 * which reads every input fresh at that moment. The results are joined into one text, passed to
 * MainActivity.saveResult and, when AppState's clipboardFlag is "1", copied to the clipboard.
 */
package com.dalvarex

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

/*
 * calculation of DUKE risk score
 */

class Duke : Activity(), View.OnClickListener {
    /**
     * The lint suppression covers the result views, which are filled by joining a resource title
     * and a value with plain string concatenation.
     */
    @SuppressLint("SetTextI18n")
    override fun onClick(v: View) {
        // Only the two button ids registered in onCreate are handled; any other view id falls
        // through and does nothing.
        when(v.id) {
            R.id.DUKE_button -> {
                // error message
                val duration = Toast.LENGTH_SHORT
                // The toast is built on every calculate click but shown only when an input is
                // rejected. Unparsable text and a zero value get the same centred message.
                val mistakeToast = Toast.makeText(this, getString(R.string.zero), duration)
                mistakeToast.setGravity(Gravity.CENTER, 0, 0)

                // Exercise time in minutes
                val intervalTextObject1: EditText = findViewById(R.id.DUKEinterval1)

                // Empty or non-numeric text throws NumberFormatException, which is caught here.
                // The method then returns before any result view is written, so results from an
                // earlier click stay on screen.
                val exerciseMinutes: Double = try {
                    intervalTextObject1.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    mistakeToast.show()
                    return
                }
                // Only an exact zero is rejected here; negative values pass through into the
                // score.
                if (exerciseMinutes == 0.0) {
                    mistakeToast.show()
                    return
                }
                // Maximal ST deviation in mm
                val intervalTextObject2: EditText = findViewById(R.id.DUKEinterval2)
                val stDeviationMm: Double = try {
                    intervalTextObject2.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    mistakeToast.show()
                    return
                }
                // The ST field follows the same rule as the minutes field: unparsable or exactly
                // zero input shows the toast and stops.
                if (stDeviationMm == 0.0) {
                    mistakeToast.show()
                    return
                }

                val anginaSpinner: Spinner = findViewById(R.id.spinner1DUKE)

                val anginaWeight = 4.0
                val stWeight = 5.0
                val timeParameter = exerciseMinutes
                // This is the 0-based position in listArrayDUKE as shown in the dropdown, so
                // reordering that array changes the score.
                val anginaIndex = anginaSpinner.selectedItemPosition.toDouble()
                val stParameter = stDeviationMm

                // For example, 9 minutes, 1 mm and dropdown position 1 give 9 - 5*1 - 4*1 = 0.0,
                // which falls in the middle band.
                val Target = timeParameter - stWeight*stParameter - anginaWeight*anginaIndex

                // BigDecimal(Double) takes the exact binary value, and half-even rounding to one
                // decimal then applies to it. For example, 7.25 becomes 7.2 and 7.75 becomes 7.8.
                val scaledTarget = BigDecimal(Target).setScale(1, BigDecimal.ROUND_HALF_EVEN)

                val TargetString = scaledTarget.toString()
                val targetTitle = getString(R.string.DUKE_string10a)
                val resultTableTarget: TextView = findViewById(R.id.DUKEvalue11)
                resultTableTarget.text = targetTitle + " " + TargetString
                // The band index chosen below selects the entry in every mortality table. Each
                // table therefore needs three entries, ordered to match the bands.
                val position: Int
                val riskString: String
                // Bands are checked from the top down, so the first match wins: 5 or more gives
                // index 0, above -11 up to below 5 gives index 1, -11 or lower gives index 2.
                if(Target >= 5.0) {
                    position = 0
                    riskString = getString(R.string.RiskL)
                }
                else if(Target > -11.0) {
                    position = 1
                    riskString = getString(R.string.RiskM)
                }
                else {
                    position = 2
                    riskString = getString(R.string.RiskH)
                }
                val riskTitle = getString(R.string.Risk)
                val resultTableRisk: TextView = findViewById(R.id.DUKEvalue10)
                resultTableRisk.text = riskTitle + " " + riskString

                // Each table holds one percentage per band, in the order index 0, 1, 2.
                val arrayMortality1yrInpatient = doubleArrayOf(1.0, 3.0, 8.0)
                val arrayMortality1yrOutpatient = doubleArrayOf(0.5, 1.0, 2.0)
                val arrayMortality3yrInpatient = doubleArrayOf(11.0, 39.0, 72.0)
                val arrayMortality3yrOutpatient = doubleArrayOf(4.0, 12.0, 46.0)
                val arrayMortality2yr = doubleArrayOf(3.0, 10.0, 35.0)

                // If dkradio0 is checked, the inpatient tables are used. In every other case,
                // including no radio button checked, the outpatient tables are used.
                val inpatientRadio: RadioButton = findViewById(R.id.dkradio0)

                var Mortality1yr: Double
                var Mortality3yr: Double
                // Only the 1-year and 3-year values depend on this radio button. The 2-year value
                // comes from one table for both.
                if (inpatientRadio.isChecked) {
                    Mortality1yr = arrayMortality1yrInpatient[position]
                    Mortality3yr = arrayMortality3yrInpatient[position]
                }
                else {
                    Mortality1yr = arrayMortality1yrOutpatient[position]
                    Mortality3yr = arrayMortality3yrOutpatient[position]
                }
                val Mortality2yr = arrayMortality2yr[position]

                // Rounding half-up to a whole number turns the outpatient band-0 value 0.5 into
                // "1%". All other table values are already whole and display unchanged.
                var Mortality1yrString = BigDecimal(Mortality1yr).setScale(0, BigDecimal.ROUND_HALF_UP).toString()+"%"
                val mortalityTitle1y = getString(R.string.Mortality1y)
                val resultTableMortality1y: TextView = findViewById(R.id.DUKEvalue10a)
                resultTableMortality1y.text = mortalityTitle1y + " " + Mortality1yrString

                var Mortality2yrString = BigDecimal(Mortality2yr).setScale(0, BigDecimal.ROUND_HALF_UP).toString()+"%"
                val mortalityTitle2y = getString(R.string.DUKE_string8a)
                val resultTableMortality2y: TextView = findViewById(R.id.DUKEvalue10b)
                resultTableMortality2y.text = mortalityTitle2y + " " + Mortality2yrString

                var Mortality3yrString = BigDecimal(Mortality3yr).setScale(0, BigDecimal.ROUND_HALF_UP).toString()+"%"
                val mortalityTitle3y = getString(R.string.DUKE_string9a)
                val resultTableMortality3y: TextView = findViewById(R.id.DUKEvalue10c)
                resultTableMortality3y.text = mortalityTitle3y + " " + Mortality3yrString


                // The saved text opens with the screen title and lists the score last, an order
                // that differs from the on-screen layout.
                val result = getString(R.string.label3g)+"\n"+riskTitle + " " + riskString+"\n"+mortalityTitle1y + " " + Mortality1yrString+"\n"+mortalityTitle2y + " " + Mortality2yrString+"\n"+mortalityTitle3y + " " + Mortality3yrString+"\n"+targetTitle + " " + TargetString

                // The result is saved after every calculation that passed input checks, and before
                // the optional clipboard copy.
                MainActivity.saveResult(result, applicationContext)

                // This is a string comparison, so any flag value other than exactly "1" skips the
                // copy.
                if (AppState.instance.clipboardFlag == "1") {
                    val appName = getResources().getString(R.string.app_name)
                    val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip: ClipData = ClipData.newPlainText(appName, result)
                    clipboard.setPrimaryClip(clip)
                }
            }

            R.id.DUKE1_button -> {
                val intentAdvice = Intent(this, Advice::class.java)

                // These static fields on Advice are assigned before startActivity is called. The
                // title reuses the same string as this screen's title.
                Advice.adviceTitle = getResources().getString(R.string.label3g)
                Advice.adviceText = getResources().getString(R.string.DUKE_advice)

                startActivity(intentAdvice)
            }
        }
    }

    /**
     * setContentView has to run before the findViewById lookups. Without it no views are found,
     * and the non-null declarations throw.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        var mSpinner: Spinner
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.label3g)
        setContentView(R.layout.duke)

        val Button: View = findViewById(R.id.DUKE_button)
        Button.setOnClickListener(this)

        val Button1: View = findViewById(R.id.DUKE1_button)
        Button1.setOnClickListener(this)

        // dropdown menu
        mSpinner = findViewById(R.id.spinner1DUKE)
        // The entry positions of this array become anginaIndex in the score.
        val adapter = ArrayAdapter.createFromResource(this, R.array.listArrayDUKE, android.R.layout.simple_spinner_item)
        // The closed spinner uses the platform simple_spinner_item layout, while the open list
        // uses the app's custom_spinner layout.
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        mSpinner.adapter = adapter
        // The listener reacts to nothing. The score reads the spinner's position only when the
        // calculate button is clicked.
        mSpinner.onItemSelectedListener = SpinnerListener()
    }
}
