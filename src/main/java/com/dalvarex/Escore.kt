/*
 * Computes a logistic risk estimate from six spinners, a radio button, ten checkboxes and one
 * numeric field, then shows, saves and may copy the outcome. onCreate fills the spinners from
 * string-array resources and routes both buttons to onClick. The spinner listeners do nothing, so
 * every input is read fresh from the views when the calculate button is pressed. onClick either
 * opens Advice with this screen's texts, or sums a fixed weight for each chosen input into a
 * linear score. That score becomes a percentage and a low, medium or high band, shown in two text
 * views. The combined text goes to MainActivity.saveResult and to the clipboard only when
 * AppState.instance.clipboardFlag is "1".
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import java.math.RoundingMode
import kotlin.math.exp

class Escore : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.escore1_label))
        setContentView(R.layout.escore)
        // Each spinner's resource array must have no more entries than the matching weight table
        // in onClick, because the selected position is used directly as an index there: spinner1es
        // into kidney, 2es into pa, 3es into hf, 4es into hfev, 5es into urgen and 6es into sg.
        val spinner1 = findViewById<View>(R.id.spinner1es) as Spinner
        val adapter1 = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayESCOREkidney, android.R.layout.simple_spinner_item
        )
        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter1
        spinner1.onItemSelectedListener = KidneySpinnerListener()
        val spinner2 = findViewById<View>(R.id.spinner2es) as Spinner
        val adapter2 = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayESCOREpa, android.R.layout.simple_spinner_item
        )
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter2
        spinner2.onItemSelectedListener = PaSpinnerListener()
        val spinner3 = findViewById<View>(R.id.spinner3es) as Spinner
        val adapter3 = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayHFnyha, android.R.layout.simple_spinner_item
        )
        adapter3.setDropDownViewResource(R.layout.custom_spinner)
        spinner3.adapter = adapter3
        spinner3.onItemSelectedListener = NyhaSpinnerListener()
        val spinner4 = findViewById<View>(R.id.spinner4es) as Spinner
        val adapter4 = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayESCOREhf, android.R.layout.simple_spinner_item
        )
        adapter4.setDropDownViewResource(R.layout.custom_spinner)
        spinner4.adapter = adapter4
        spinner4.onItemSelectedListener = HfSpinnerListener()
        val spinner5 = findViewById<View>(R.id.spinner5es) as Spinner
        val adapter5 = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayESCOREurgen, android.R.layout.simple_spinner_item
        )
        adapter5.setDropDownViewResource(R.layout.custom_spinner)
        spinner5.adapter = adapter5
        spinner5.onItemSelectedListener = UrgenSpinnerListener()
        val spinner6 = findViewById<View>(R.id.spinner6es) as Spinner
        val adapter6 = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayESCOREsg, android.R.layout.simple_spinner_item
        )
        adapter6.setDropDownViewResource(R.layout.custom_spinner)
        spinner6.adapter = adapter6
        spinner6.onItemSelectedListener = SgSpinnerListener()
        // Both buttons share this activity as their listener; onClick tells them apart by view id.
        findViewById<View>(R.id.escore_button).setOnClickListener(this)
        findViewById<View>(R.id.escore1_button).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.escore1_button -> {
                // The title and text are stored in Advice's shared fields before the activity
                // starts, since the Intent itself carries no extras.
                Advice.adviceTitle = resources.getString(R.string.escore1_label)
                Advice.adviceText = resources.getString(R.string.advice_escore)
                val intent4 = Intent(this@Escore, Advice::class.java)
                startActivity(intent4)
            }
            R.id.escore_button -> {
                // One toast built up front serves every input-error exit below; it appears only
                // when the interval text fails to parse or equals zero.
                val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                // In every table slot 0 is 0.0, so a spinner's first entry adds nothing to the
                // score, and slot n holds the weight added when item n is chosen. Each table has 4
                // slots except pa, which has 3.
                val kidney = doubleArrayOf(0.0, 0.303553, 0.8592256, 0.6421508)
                val pa = doubleArrayOf(0.0, 0.1788899, 0.3491475)
                val hf = doubleArrayOf(0.0, 0.1070545, 0.2958358, 0.5597929)
                val hfev = doubleArrayOf(0.0, 0.3150652, 0.8084096, 0.9346919)
                val urgen = doubleArrayOf(0.0, 0.3174673, 0.7039121, 1.362947)
                val sg = doubleArrayOf(0.0, 0.0062118, 0.5521478, 0.9724533)
                
                val spinner1 = findViewById<View>(R.id.spinner1es) as Spinner
                val spinner2 = findViewById<View>(R.id.spinner2es) as Spinner
                val spinner3 = findViewById<View>(R.id.spinner3es) as Spinner
                val spinner4 = findViewById<View>(R.id.spinner4es) as Spinner
                val spinner5 = findViewById<View>(R.id.spinner5es) as Spinner
                val spinner6 = findViewById<View>(R.id.spinner6es) as Spinner
                
                // Positions index the tables directly, so for example position 2 on spinner1es
                // adds 0.8592256 to the sum.
                val kidneyValue = kidney[spinner1.selectedItemPosition]
                val paValue = pa[spinner2.selectedItemPosition]
                val hfValue = hf[spinner3.selectedItemPosition]
                val hfevValue = hfev[spinner4.selectedItemPosition]
                val urgenValue = urgen[spinner5.selectedItemPosition]
                val sgValue = sg[spinner6.selectedItemPosition]
                
                val radio0 = 0.000000
                val radio = findViewById<RadioButton>(R.id.esradio1)
                // Each checked control adds its fixed weight and an unchecked one adds 0.0. Only
                // esradio1 is tested, so any other button in its group contributes nothing.
                val femaleWeight = if (radio.isChecked) 0.2196434 else radio0
                val noWeight = 0.000000
                val checkBox = findViewById<CheckBox>(R.id.checkbox_art)
                val artWeight = if (checkBox.isChecked) 0.5360268 else noWeight
                val checkBox02 = findViewById<CheckBox>(R.id.checkbox_mob)
                val mobWeight = if (checkBox02.isChecked) 0.2407181 else noWeight
                val checkBox03 = findViewById<CheckBox>(R.id.checkbox_ccs4)
                val ccs4Weight = if (checkBox03.isChecked) 0.2226147 else noWeight
                val checkBox04 = findViewById<CheckBox>(R.id.checkbox_surg)
                val surgWeight = if (checkBox04.isChecked) 1.118599 else noWeight
                val checkBox05 = findViewById<CheckBox>(R.id.checkbox_copd)
                val copdWeight = if (checkBox05.isChecked) 0.1886564 else noWeight
                val checkBox06 = findViewById<CheckBox>(R.id.checkbox_ie)
                val ieWeight = if (checkBox06.isChecked) 0.6194522 else noWeight
                val checkBox07 = findViewById<CheckBox>(R.id.checkbox_mi)
                val miWeight = if (checkBox07.isChecked) 0.1528943 else noWeight
                val checkBox08 = findViewById<CheckBox>(R.id.checkbox_dm)
                val dmWeight = if (checkBox08.isChecked) 0.3542749 else noWeight
                val checkBox09 = findViewById<CheckBox>(R.id.checkbox_crit)
                val critWeight = if (checkBox09.isChecked) 1.086517 else noWeight
                val checkBox10 = findViewById<CheckBox>(R.id.checkbox_ao)
                val aoWeight = if (checkBox10.isChecked) 0.6527205 else noWeight
                val textBox1 = findViewById<EditText>(R.id.ESCOREinterval)
                var num8: Double = 0.00000
                try {
                    // An empty or non-numeric field throws NumberFormatException and ends the
                    // calculation with the toast, before anything is shown or saved.
                    num8 = textBox1.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                // Exactly zero is rejected as well, while negative and fractional values pass
                // through.
                if (num8 == 0.00000) {
                    toast.show()
                    return
                }
                
                var num4: Double
                // Values below 61 count as 1, and from 61 up the term is num8 minus 59, so 61
                // gives 2 and 70 gives 11. At 70 the term adds 0.0285181 × 11 ≈ 0.3137 to the sum.
                num4 = if (num8 < 61) {
                    1.0
                } else {
                    num8 - 59.0
                }
                
                // Linear score: all selected weights, plus 0.0285181 per unit of num4, minus the
                // constant 5.324537. With nothing selected and num8 = 50, the sum is 0.0285181 −
                // 5.324537 = −5.2960189.
                var num9 =
                    femaleWeight + artWeight + mobWeight + ccs4Weight + surgWeight + copdWeight + ieWeight + miWeight + dmWeight + critWeight + aoWeight + kidneyValue + paValue + hfValue + hfevValue + urgenValue + sgValue + 0.0285181 * num4 - 5.324537
                // The raw score appears only in the saved text. It is rounded to two places by
                // half-even rounding of the exact binary value, so −5.2960189 becomes −5.30.
                var num6 = BigDecimal(num9).setScale(2, RoundingMode.HALF_EVEN)
                val string1 = getString(R.string.ESCORE_string20a) + " " + num6.toString()
                
                val num11 = exp(num9)
                // Logistic transform to a percentage: exp(x) / (1 + exp(x)) * 100. For x =
                // -5.2960189, exp is about 0.00501, giving about 0.5%. For very large x, exp
                // overflows to Infinity, which is read as 100%.
                num9 = if (num11.isInfinite()) 100.0 else (num11 / (1 + num11) * 100.0)
                // The percentage is rounded to one place with half-even rounding, so the roughly
                // 0.4987% from the empty-input case shows as 0.5.
                num6 = BigDecimal(num9).setScale(1, RoundingMode.HALF_EVEN)
                val textView2 = findViewById<View>(R.id.ESCOREvalue3) as TextView
                val string2b = getString(R.string.MortalityHosp)
                val string2 = "$string2b $num6%"
                textView2.text = string2
                
                // The band uses the unrounded percentage: below 4 is low, above 8 is high, and 4
                // through 8 inclusive is medium. So 3.96 reads as low even though it displays as
                // 4.0.
                val econdition = when {
                    num9 < 4 -> R.string.RiskL
                    num9 > 8 -> R.string.RiskH
                    else -> R.string.RiskM
                }
                
                val string2c = getString(econdition)
                val string2e = getString(R.string.Risk)
                val string2d = "$string2e $string2c"
                val textViewa = findViewById<View>(R.id.ESCOREvalue6) as TextView
                textViewa.text = string2d
                // The saved text lists the band, then the percentage line, then the raw score
                // line; the score line is never written to a view.
                val result = "$string2d\n$string2\n$string1"
                val applicationContext = applicationContext
                MainActivity.saveResult(result, applicationContext)
                // Copying happens after saving, only when the flag string equals "1", and the clip
                // is labelled with the app name.
                if (AppState.instance.clipboardFlag == "1") {
                    val clipLabel = getResources().getString(R.string.app_name)
                    val clipboard =
                        getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(clipLabel, result))
                }
            }
        }
    }

    /**
     * Selections need no handling here, because onClick reads selectedItemPosition from each
     * spinner at button time; both methods therefore have empty bodies.
     */
    class KidneySpinnerListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            pos: Int,
            arg3: Long
        ) {
        }

        override fun onNothingSelected(arg0: AdapterView<*>?) {}
    }

    /**
     * Same empty handling as KidneySpinnerListener, attached to spinner2es.
     */
    class PaSpinnerListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            pos: Int,
            arg3: Long
        ) {
        }

        override fun onNothingSelected(arg0: AdapterView<*>?) {}
    }

    /**
     * Same empty handling, attached to spinner3es, whose position selects from the hf table.
     */
    class NyhaSpinnerListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            pos: Int,
            arg3: Long
        ) {
        }

        override fun onNothingSelected(arg0: AdapterView<*>?) {}
    }

    /**
     * Same empty handling, attached to spinner4es, whose position selects from the hfev table.
     */
    class HfSpinnerListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            pos: Int,
            arg3: Long
        ) {
        }

        override fun onNothingSelected(arg0: AdapterView<*>?) {}
    }

    /**
     * Same empty handling, attached to spinner5es.
     */
    class UrgenSpinnerListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            pos: Int,
            arg3: Long
        ) {
        }

        override fun onNothingSelected(arg0: AdapterView<*>?) {}
    }

    /**
     * Same empty handling, attached to spinner6es, the last of the six spinners.
     */
    class SgSpinnerListener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(
            parent: AdapterView<*>?,
            view: View?,
            pos: Int,
            arg3: Long
        ) {
        }

        override fun onNothingSelected(arg0: AdapterView<*>?) {}
    }
}
