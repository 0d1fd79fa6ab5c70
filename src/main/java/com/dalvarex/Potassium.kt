/*
 * Computes four dosing lines and a severity label from two typed numbers and three spinner
 * choices, and opens an advice screen. onCreate routes both buttons to onClick, fills three
 * spinners from array resources, and lets a radio group swap the lists of spinners 3 and 4 between
 * peripheral and central sets. The calculate branch parses the level and the weight and stops with
 * a toast on bad input. It then derives the lines from fixed tables indexed by spinner positions.
 * The joined lines are saved and, when a shared flag is set, copied to the clipboard.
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
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

/**
 * The activity is its own click listener, so both buttons arrive at onClick, which tells them
 * apart by view id.
 */
class Potassium : Activity(), View.OnClickListener {
    /** Called when the activity is first created.  */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(getResources().getString(R.string.potassium_label))
        setContentView(R.layout.potassium)

        // Watch for button clicks.
        var button: View = findViewById<View>(R.id.K_button)
        button.setOnClickListener(this)
        button = findViewById<View>(R.id.K1_button)
        button.setOnClickListener(this)

        // Spinner 2
        val spinner2 = findViewById<View>(R.id.spinner2K) as Spinner
        // Every spinner uses the same drop-down layout, and spinners 3 and 4 start with their
        // peripheral lists.
        var adapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayK2, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter
        spinner2.setOnItemSelectedListener(Spinner2ItemListener())

        val spinner3 = findViewById<View>(R.id.spinner3K) as Spinner
        var adapter3: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayK3perif, android.R.layout.simple_spinner_item)
        adapter3.setDropDownViewResource(R.layout.custom_spinner)
        spinner3.adapter = adapter3
        spinner3.setOnItemSelectedListener(Spinner3ItemListener())

        val spinner4 = findViewById<View>(R.id.spinner4K) as Spinner
        var adapter4: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayK4perif, android.R.layout.simple_spinner_item)
        adapter4.setDropDownViewResource(R.layout.custom_spinner)
        spinner4.adapter = adapter4
        spinner4.setOnItemSelectedListener(Spinner4ItemListener())

        // Switch the spinner 3 and 4 lists between the peripheral and central sets
        val group = findViewById<RadioGroup>(R.id.radioGroup1k)
        // The listener ignores checkedId and re-reads kradio0. It then rebuilds both adapters, so
        // the lists shown match the tables onClick picks with the same radio button.
        group.setOnCheckedChangeListener { group, checkedId ->
            val radioButton0 = findViewById<View>(R.id.kradio0) as RadioButton
            var id: Int
            if (radioButton0.isChecked) {
                adapter3 = ArrayAdapter.createFromResource(this@Potassium, R.array.listArrayK3perif, android.R.layout.simple_spinner_item)
                adapter3.setDropDownViewResource(R.layout.custom_spinner)
                spinner3.adapter = adapter3
                id = R.array.listArrayK4perif
            } else {
                adapter3 = ArrayAdapter.createFromResource(this@Potassium, R.array.listArrayK3cent, android.R.layout.simple_spinner_item)
                adapter3.setDropDownViewResource(R.layout.custom_spinner)
                spinner3.adapter = adapter3
                id = R.array.listArrayK4cent
            }
            // Spinner 4 is rebuilt after either branch, using the array id chosen above.
            adapter4 = ArrayAdapter.createFromResource(this@Potassium, id, android.R.layout.simple_spinner_item)
            adapter4.setDropDownViewResource(R.layout.custom_spinner)
            spinner4.adapter = adapter4
        }
    }

    override fun onClick(v: View) {
        val bid = v.id
        when (bid) {
            R.id.K_button -> {
                // Both toasts are built up front: t1 reports unreadable or zero input, and t2
                // reports a level of 3.5 or more.
                val t1 = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                t1.setGravity(Gravity.CENTER, 0, 0)

                val t2 = Toast.makeText(this, getString(R.string.K_string15), Toast.LENGTH_SHORT)
                t2.setGravity(Gravity.CENTER, 0, 0)

                val value10b = findViewById<View>(R.id.Kvalue10b) as TextView
                val value10a = findViewById<View>(R.id.Kvalue10a) as TextView
                val value10c = findViewById<View>(R.id.Kvalue10c) as TextView
                val value10d = findViewById<View>(R.id.Kvalue10d) as TextView
                var x = 0.0

                val interval1 = findViewById<View>(R.id.Kinterval1) as EditText
                var s = interval1.text.toString()
                // Text that is not a number, including empty input, shows t1 and leaves the result
                // labels unchanged.
                try {
                    x = java.lang.Double.parseDouble(s)
                } catch (e: NumberFormatException) {
                    t1.show()
                    return
                }

                // A zero level resets the four labels to their bare captions before warning.
                if (x == 0.0) {
                    value10b.text = getString(R.string.K_string12)
                    value10a.text = getString(R.string.K_string11)
                    value10c.text = getString(R.string.K_string13)
                    value10d.text = getString(R.string.K_string14)
                    t1.show()
                    return
                }

                // Levels of 3.5 and above also reset the labels, so every later step sees x below
                // 3.5.
                if (x >= 3.5) {
                    value10b.text = getString(R.string.K_string12)
                    value10a.text = getString(R.string.K_string11)
                    value10c.text = getString(R.string.K_string13)
                    value10d.text = getString(R.string.K_string14)
                    t2.show()
                    return
                }

                val val4 = findViewById<View>(R.id.KintervalW) as EditText
                s = val4.text.toString()
                var w = 0.0
                try {
                    w = java.lang.Double.parseDouble(s)
                } catch (e: NumberFormatException) {
                    t1.show()
                    return
                }

                // A zero weight is rejected with t1 without touching the labels.
                if (w == 0.0) {
                    t1.show()
                    return
                }

                // The bolus is three times the weight, rounded half-even to a whole number; for
                // example, w 70 gives 210. BigDecimal(Double) keeps the exact binary value, so
                // rounding works on that value.
                val potassiumBolus = BigDecimal((3 * w)).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()
                val bolusLine = getString(R.string.K_string12) + " " + potassiumBolus + " " + getString(R.string.mmol)
                value10b.text = bolusLine

                var k1 = 0.0
                // This test always passes here, because a level of 3.5 or more has already
                // returned. For example, x 2.9 gives (0.6 / 0.3) * 100, about 200.00000000000003,
                // which is shown as 200.
                if (x < 3.5) {
                    k1 = (3.5 - x) / 0.3 * 100
                }

                val potassiumShort = BigDecimal(k1).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()
                val shortLine = getString(R.string.K_string11) + " " + potassiumShort + " " + getString(R.string.mmol)
                value10a.text = shortLine

                // Spinner 2's position indexes this four-entry table, so its list may hold at most
                // four items. The chosen value is the dose reused by the continuous and exchange
                // lines.
                val myFloatNumbers = doubleArrayOf(20.0, 40.0, 60.0, 80.0)
                val spinner_2 = findViewById<View>(R.id.spinner2K) as Spinner
                val spinner_3 = findViewById<View>(R.id.spinner3K) as Spinner
                val spinner_4 = findViewById<View>(R.id.spinner4K) as Spinner

                val doseMmol = myFloatNumbers[spinner_2.selectedItemPosition]
                // For example, doseMmol 40 gives 40 / 5.4 * 10 = 74.07, shown as 74.
                val potassiumContinuous = BigDecimal((doseMmol / 5.4 * 10)).setScale(0, BigDecimal.ROUND_HALF_EVEN).toString()
                val continuousLine = getString(R.string.K_string14) + " " + potassiumContinuous + " " + getString(R.string.ml)
                value10d.text = continuousLine

                val myFloatNumbersA = doubleArrayOf(10.0, 20.0, 40.0)
                val myFloatNumbersB = doubleArrayOf(20.0, 40.0, 60.0, 80.0)
                // Spinner 3's position indexes three entries when kradio0 is checked and four
                // otherwise, matching the peripheral and central lists the radio listener
                // installs.
                val ii3 = spinner_3.selectedItemPosition
                val radio0 = findViewById<View>(R.id.kradio0) as RadioButton
                val infusionRate: Double
                if (radio0.isChecked)
                    infusionRate = myFloatNumbersA[ii3]
                else
                    infusionRate = myFloatNumbersB[ii3]

                val myFloatNumbersC = doubleArrayOf(10.0, 20.0, 40.0, 60.0, 80.0)
                val myFloatNumbersD = doubleArrayOf(40.0, 60.0, 80.0, 100.0, 200.0, 400.0)
                val ii4 = spinner_4.selectedItemPosition
                val concentration: Double
                if (radio0.isChecked)
                    // Same rule for spinner 4: five entries for peripheral, six for central; e.g.
                    // doseMmol 40 and concentration 80 gives a diluentVolume value of 0.5.
                    concentration = myFloatNumbersC[ii4]
                else
                    concentration = myFloatNumbersD[ii4]

                // Both results keep one decimal place; for example, doseMmol 60 with infusionRate
                // 20 gives infusionHours 3.0.
                val diluentVolume = BigDecimal((doseMmol / concentration)).setScale(1, BigDecimal.ROUND_HALF_EVEN).toString()
                val infusionHours = BigDecimal((doseMmol / infusionRate)).setScale(1, BigDecimal.ROUND_HALF_EVEN).toString()

                val exchangeLine = getString(R.string.K_string13) + " " + diluentVolume + " " + getString(R.string.l) + " " + getString(R.string.K_string13a) + " " + infusionHours + " " + getString(R.string.Hours)
                value10c.text = exchangeLine

                // Severity bands are tested from the lowest level up: below 2.0, below 2.5, below
                // 3.0, then the rest up to 3.5. For example, x 2.7 yields RiskM1.
                var severityString = ""
                if (x < 2.0)
                    severityString = getString(R.string.RiskVH1)
                else if (x < 2.5)
                    severityString = getString(R.string.RiskH1)
                else if (x < 3.0)
                    severityString = getString(R.string.RiskM1)
                else
                    severityString = getString(R.string.RiskL1)
                val severityLabel = getString(R.string.Severity)
                val value10 = findViewById<View>(R.id.Kvalue10) as TextView
                value10.text = "$severityLabel $severityString"

                // The severity line is shown on screen but left out of the saved and copied text.
                val resultPart1 = (bolusLine + "\n"
                        + shortLine + "\n"
                        + continuousLine + "\n"
                        + exchangeLine)

                // The application context, not the activity, is passed to saveResult.
                val cntx: Context = getApplicationContext()
                MainActivity.saveResult(resultPart1, cntx)
                // Copying happens only when the shared flag equals the string "1", and the clip is
                // labelled with the app name.
                if (AppState.instance.clipboardFlag == "1") {
                    val appName = getResources().getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(appName, resultPart1))
                }
                return
            }

            R.id.K1_button -> {
                // The title and text are assigned on Advice before startActivity launches it.
                Advice.adviceTitle = getResources().getString(R.string.potassium_label)
                Advice.adviceText = getResources().getString(R.string.advice_K)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)

            }
        }
    }

}
