/*
 * Builds a calculator screen in which three spinners and five number fields feed one calculation,
 * run when the calculate button is pressed, while a second button opens an advice screen. The
 * first spinner picks a mode and swaps which list the second spinner shows. The third spinner
 * fills the interval field with a preset number of minutes. Every spinner change resets result
 * lines to their bare labels, so numbers from old settings are not left on screen. onClick checks
 * all fields, computes a rate, a scaled amount and a duration, shows them, saves them through
 * MainActivity and may copy them to the clipboard.
 */
package com.dalvarex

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
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

/**
 * Acts as its own click listener, and onClick tells the two buttons apart by view id.
 */
class Inf : Activity(), OnClickListener {
    /**
     * Both lists for the second spinner are built once here, and the mode listener swaps between
     * them rather than creating new adapters.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.INF_string0))
        setContentView(R.layout.inf)
        val spinnerMode = findViewById<View>(R.id.spinner1inf) as Spinner
        val adapterSpinnerMode =
            ArrayAdapter.createFromResource(this, R.array.listArrayINF1, android.R.layout.simple_spinner_item)
        adapterSpinnerMode.setDropDownViewResource(R.layout.custom_spinner)
        spinnerMode.adapter = adapterSpinnerMode
        val spinnerType = findViewById<View>(R.id.spinner2inf) as Spinner
        val adapterSpinnerTypeSolids = ArrayAdapter.createFromResource(
            this, R.array.listArrayINF, android.R.layout.simple_spinner_item
        )
        adapterSpinnerTypeSolids.setDropDownViewResource(R.layout.custom_spinner)
        spinnerType.adapter = adapterSpinnerTypeSolids
        val adapterSpinnerTypeLiquid =
            ArrayAdapter.createFromResource(this, R.array.listArrayINFunit, android.R.layout.simple_spinner_item)
        adapterSpinnerTypeLiquid.setDropDownViewResource(R.layout.custom_spinner)
        spinnerMode.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
                // Mode rows 0 to 2 use the solids list and any higher row uses the liquid list.
                // Swapping the adapter drops the old selection, so a default row is set again: row
                // 7 for solids and row 0 for the liquid list.
                if (i < 3) {
                    spinnerType.adapter = adapterSpinnerTypeSolids
                    spinnerType.setSelection(7)
                } else {
                    spinnerType.adapter = adapterSpinnerTypeLiquid
                    spinnerType.setSelection(0)
                }
                // Clears the three result lines back to their labels so a result computed under
                // the previous mode is not shown.
                val context = applicationContext
                val tv5 = findViewById<View>(R.id.INFvalue5) as TextView
                val tv6 = findViewById<View>(R.id.INFvalue6) as TextView
                val tv8 = findViewById<View>(R.id.INFvalue8) as TextView
                val textA = context.getString(R.string.INF_string8a)
                val textB = context.getString(R.string.INF_string14)
                val textC = context.getString(R.string.INF_string13a)
                tv5.text = textA
                tv6.text = textB
                tv8.text = textC
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        // Starts on row 7 of the solids list, the same default the mode listener uses when it
        // switches back to that list.
        spinnerType.setSelection(7)
        spinnerType.onItemSelectedListener = object : OnItemSelectedListener {
            // Any change of the type row clears the same three result lines as the mode listener.
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
                val context = applicationContext
                val tv5 = findViewById<View>(R.id.INFvalue5) as TextView
                val tv6 = findViewById<View>(R.id.INFvalue6) as TextView
                val tv8 = findViewById<View>(R.id.INFvalue8) as TextView
                val textA = context.getString(R.string.INF_string8a)
                val textB = context.getString(R.string.INF_string14)
                val textC = context.getString(R.string.INF_string13a)
                tv5.text = textA
                tv6.text = textB
                tv8.text = textC
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        val spinnerTime = findViewById<View>(R.id.spinner3inf) as Spinner
        val adapterSpinnerTime =
            ArrayAdapter.createFromResource(this, R.array.listArrayINF3, android.R.layout.simple_spinner_item)
        adapterSpinnerTime.setDropDownViewResource(R.layout.custom_spinner)
        spinnerTime.adapter = adapterSpinnerTime
        spinnerTime.setSelection(2)
        spinnerTime.onItemSelectedListener = object : OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
                val tv = findViewById<View>(R.id.INFinterval99) as EditText
                // Rows 0 to 3 put 10, 15, 20 or 60 into the interval field. Any other row leaves
                // the field as the user typed it.
                when (i) {
                    0 -> {
                        tv.setText("10")
                    }

                    1 -> {
                        tv.setText("15")
                    }

                    2 -> {
                        tv.setText("20")
                    }

                    3 -> {
                        tv.setText("60")
                    }
                }
                // Only the line that depends on the interval is reset here; the rate and duration
                // lines keep their values.
                val context = applicationContext
                val tv6 = findViewById<View>(R.id.INFvalue6) as TextView
                val textB = context.getString(R.string.INF_string14)
                tv6.text = textB
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {}
        }
        val buttonper = findViewById<View>(R.id.inf_button)
        buttonper.setOnClickListener(this)
        val buttoninfadv = findViewById<View>(R.id.inf1_button)
        buttoninfadv.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            // Each of the five fields must parse as a Double and be nonzero, or the centered toast
            // shows and nothing is computed. Negative numbers pass this check.
            R.id.inf_button -> {
                val toastZero = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toastZero.setGravity(Gravity.CENTER, 0, 0)
                val tXR0 = findViewById<View>(R.id.INFinterval) as EditText
                var xR0: Double? = null
                try {
                    xR0 = tXR0.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                    toastZero.show()
                    return
                }
                if (xR0 == 0.0) {
                    toastZero.show()
                    return
                }
                val tXR1 = findViewById<View>(R.id.INFinterval2) as EditText
                var xR1: Double? = null
                try {
                    xR1 = tXR1.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                    toastZero.show()
                    return
                }
                if (xR1 == 0.0) {
                    toastZero.show()
                    return
                }
                val tXR12 = findViewById<View>(R.id.INFinterval3) as EditText
                var xR12: Double? = null
                try {
                    xR12 = tXR12.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                    toastZero.show()
                    return
                }
                if (xR12 == 0.0) {
                    toastZero.show()
                    return
                }
                val tXR13 = findViewById<View>(R.id.INFinterval4) as EditText
                var xR13: Double? = null
                try {
                    xR13 = tXR13.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                    toastZero.show()
                    return
                }
                if (xR13 == 0.0) {
                    toastZero.show()
                    return
                }
                val tXR99 = findViewById<View>(R.id.INFinterval99) as EditText
                var xR99: Double? = null
                try {
                    xR99 = tXR99.text.toString().toDouble()
                } catch (nfe: NumberFormatException) {
                    toastZero.show()
                    return
                }
                if (xR99 == 0.0) {
                    toastZero.show()
                    return
                }
                var transf = 1.0
                val spinner1 = findViewById<View>(R.id.spinner1inf) as Spinner
                val spinner2 = findViewById<View>(R.id.spinner2inf) as Spinner
                val value1 = spinner1.selectedItemPosition.toDouble()
                val cvalue2 = spinner2.selectedItemPosition
                // transf scales xR0 by the mode row: row 1 multiplies it by 0.001, row 2 by 1000,
                // and row 0 or row 3 and above leave it unchanged.
                if (value1 != 0.0) if (value1 == 1.0) {
                    transf = 1.0E-3
                } else if (value1 == 2.0) {
                    transf = 1.0E3
                }
                // lpm is xR1 per scaled xR0. For example, xR1 = 500 and xR0 = 250 give 2 in mode
                // 0, and 500 / (250 × 0.001) = 2000 in mode 1.
                val lpm = xR1!!.toDouble() / (xR0!!.toDouble() * transf)
                var ff = getString(R.string.INF_string8b)
                var value2:Double
                // Solids rows 0 to 7 multiply lpm by xR13 and by extra factors: odd rows add ×60,
                // rows 2, 3, 6 and 7 add ×xR12, and rows 4 to 7 add ×0.001. For example, lpm 2,
                // xR13 5, xR12 70 on row 3 gives 2·5·70·60 = 42000.
                if (value1 < 3) {
                    when (cvalue2) {
                        0 -> {
                            value2 = lpm * xR13!!.toDouble()
                        }
                        1 -> {
                            value2 = lpm * xR13!!.toDouble() * 60.0f
                        }
                        2 -> {
                            value2 = lpm * xR13!!.toDouble() * xR12!!.toDouble()
                        }
                        3 -> {
                            value2 = lpm * xR13!!.toDouble() * xR12!!.toDouble() * 60.0f
                        }
                        4 -> {
                            value2 = lpm * xR13!!.toDouble() * 1.0E-3
                        }
                        5 -> {
                            value2 = lpm * xR13!!.toDouble() * 60.0f * 1.0E-3
                        }
                        6 -> {
                            value2 = lpm * xR13!!.toDouble() * 1.0E-3 * xR12!!.toDouble()
                        }
                        7 -> {
                            value2 = lpm * xR13!!.toDouble() * 60.0f * 1.0E-3 * xR12!!.toDouble()
                        }
                        else -> {
                            // From row 8 up the relation is inverted, giving xR13 / (lpm × xR12 ×
                            // 60). With lpm 2 and xR12 70, an xR13 of 42000 gives 5, which is
                            // above 1 and takes label 3. An xR13 of 4200 gives 0.5, which becomes
                            // 500 with label 7.
                            value2 = xR0!!.toDouble() * transf / xR1!!.toDouble() * xR13!!.toDouble() /
                                (xR12!!.toDouble() * 60.0f)
                            if (value2 > 1) {
                                ff = resources.getStringArray(R.array.listArrayINF)[3]
                            } else {
                                value2 *= 1000.0f
                                ff = resources.getStringArray(R.array.listArrayINF)[7]
                            }
                        }
                    }
                } else {
                    // Liquid rows 0 to 3 use the same factors as solids rows 0 to 3. Row 4 and
                    // above give xR13 / (lpm × xR12) with label 2 of the liquid list and no ×1000
                    // step.
                    when (cvalue2) {
                        0 -> {
                            value2 = lpm * xR13!!.toDouble()
                        }
                        1 -> {
                            value2 = lpm * xR13!!.toDouble() * 60.0f
                        }
                        2 -> {
                            value2 = lpm * xR13!!.toDouble() * xR12!!.toDouble()
                        }
                        3 -> {
                            value2 = lpm * xR13!!.toDouble() * xR12!!.toDouble() * 60.0f
                        }
                        else -> {
                            ff = resources.getStringArray(R.array.listArrayINFunit)[2]
                            value2 = xR0!!.toDouble() * transf / xR1!!.toDouble() * xR13!!.toDouble() /
                                xR12!!.toDouble()
                        }
                    }
                }
                // BigDecimal(Double) keeps the exact binary value of value2. HALF_UP at one
                // decimal then turns 12.36 into 12.4 and 12.34 into 12.3.
                var bd = BigDecimal(value2)
                bd = bd.setScale(1, BigDecimal.ROUND_HALF_UP)
                val text5 = getString(R.string.INF_string8a) + " " + bd.toString() + " " + ff
                val textin5 = findViewById<View>(R.id.INFvalue5) as TextView
                textin5.text = text5

                var t6:Double
                // Below the pump-rate entry (position 8 of the solids list, 4 of the units list)
                // value2 is the rate in ml/h; at that entry the rate was typed in xR13.
                if (cvalue2 < (if (value1 < 3) 8 else 4)) {
                    t6 = value2 * xR99!!.toDouble()
                } else {
                    t6 = xR13!!.toDouble() * xR99!!.toDouble()
                }
                // The product is divided by 60 and rounded to a whole number. For example, rate
                // 42000 and a 20-minute interval give 840000 / 60 = 14000.
                bd = BigDecimal(t6 / 60.0f)
                bd = bd.setScale(0, BigDecimal.ROUND_HALF_UP)
                val text6 = getString(R.string.INF_string14) + " " + bd.toString() + " " + getString(R.string.INF_string10a)
                val textin6 = findViewById<View>(R.id.INFvalue6) as TextView
                textin6.text = text6
                var te:Double
                // te is xR1 divided by the rate, times 60, and is passed to formatDuration as
                // minutes. For example, xR1 = 500 at a rate of 100 gives 300, shown as 5 hours.
                if (cvalue2 < (if (value1 < 3) 8 else 4)){
                    te = xR1!!.toDouble() / value2 * 60.0f
                } else {
                    te = xR1!!.toDouble() / xR13!!.toDouble() * 60.0f
                }
                // toInt truncates toward zero, so 127.9 becomes 127. A te below 1 becomes 0, and
                // formatDuration renders 0 as an empty string.
                val iTE = te.toDouble().toInt()
                val text8 = getString(R.string.INF_string13a) + " " + formatDuration(iTE)
                val textin8 = findViewById<View>(R.id.INFvalue8) as TextView
                textin8.text = text8
                // The same three lines shown on screen are saved through MainActivity.saveResult,
                // one per line.
                var textSave = "$text5\n$text6\n$text8"
                var context = applicationContext
                MainActivity.saveResult(textSave, context)
                val clipboardFlag = AppState.instance.clipboardFlag
                // Copies happen only when AppState's clipboard flag is exactly the string "1"; the
                // clip is plain text labelled with the app name.
                if (clipboardFlag == "1") {
                    val app_paste = this@Inf
                    val clipMan = app_paste.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val strLabel = app_paste.resources.getString(R.string.app_name)
                    val clipData = ClipData.newPlainText(strLabel, textSave)
                    clipMan.setPrimaryClip(clipData)
                }
            }

            R.id.inf1_button -> {
                // The title and text are stored in Advice's fields before the activity starts.
                Advice.adviceTitle = this.resources.getString(R.string.label4e)
                Advice.adviceText = this.resources.getString(R.string.INF_advice)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)
            }
        }
    }

    // Formats a number of minutes as days, hours and minutes.
    fun formatDuration(minutes: Int): String {
        var min = minutes
        val hours: Int
        val days: Int
        val minutesStr: String
        val hoursStr: String
        val daysStr: String
        // Hours and minutes come from the remainder after whole days, while days come from the
        // original count. For example, 1530 leaves 90, which gives 1 hour and 30 minutes, plus 1
        // day.
        min = min % 1440
        hours = min/60
        min = min-hours*60
        // Each part appears only when it is positive, so zero or negative input yields an empty
        // string. The day and hour parts end in a space, so 1440 gives the day count followed by a
        // trailing space.
        if (min > 0) minutesStr = "$min "+getString(R.string.Min) else minutesStr = ""
        if (hours > 0) hoursStr = "$hours "+getString(R.string.Hours)+" " else hoursStr = ""
        days = minutes/1440
        if (days > 0) daysStr = "$days "+getString(R.string.Days)+" " else daysStr = ""
        return daysStr+hoursStr+minutesStr
    }
}
