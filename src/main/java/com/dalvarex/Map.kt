/*
 * Computes a MAP value from three numeric fields and a formula choice on a spinner, then rates it
 * against a fixed cut-off of 60. onCreate loads the spinner and wires both buttons to onClick.
 * onClick either opens Advice with this screen's texts, or validates the inputs, computes the
 * value, and shows a rounded figure and a threshold message. It then passes both lines to
 * MainActivity.saveResult and copies them to the clipboard when the flag is "1". The spinner
 * listener does nothing, so the formula is chosen only from the selected position at click time.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import java.math.RoundingMode

class Map : Activity(), View.OnClickListener {

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.label4g3)
        setContentView(R.layout.map)

        //Spinner
        val typeSpinner = findViewById<Spinner>(R.id.spinner1map)
        val adapterSpinner = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayMAP, android.R.layout.simple_spinner_item
        )
        adapterSpinner.setDropDownViewResource(R.layout.custom_spinner)
        typeSpinner.adapter = adapterSpinner
        typeSpinner.onItemSelectedListener = MapItemSelectedListener()

        //Button listeners
        findViewById<View>(R.id.map_button).setOnClickListener(this)
        findViewById<View>(R.id.map1_button).setOnClickListener(this)
    }

    override fun onClick(v: View) {

        when (v.id) {

//Show Advice for MAP
            R.id.map1_button -> {
                // Both Advice fields are assigned before startActivity, so they hold this screen's
                // texts when Advice is launched.
                Advice.adviceTitle = resources.getString(R.string.label4g3)
                Advice.adviceText = resources.getString(R.string.advice_MAP)
                startActivity(Intent(this, Advice::class.java))
            }
            R.id.map_button -> {

                // One toast is built up front and shared by every rejected field. Each failure
                // shows it and returns before any view or saved result changes.
                val toastT = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)

                //Calculate MAP
                toastT.setGravity(Gravity.CENTER, 0, 0)

                val d1 : Double

                val interval1 = findViewById<EditText>(R.id.MAPinterval1)
               // Text that does not parse as a Double throws NumberFormatException. A value of
               // exactly 0.0 is rejected as well, while negative numbers pass.
               try {
                    d1 = interval1.text.toString().toDouble()


                }catch(e:NumberFormatException){toastT.show();return}

                if (d1==0.0){toastT.show();return}

                val interval2 = findViewById<EditText>(R.id.MAPinterval2)

                val d2 : Double

                try {
                    d2 = interval2.text.toString().toDouble()
                }catch(e:NumberFormatException){toastT.show();return}

                if (d2==0.0){toastT.show();return}

                val interval3 = findViewById<EditText>(R.id.MAPinterval3)

                val d3 : Double

                try {
                    d3 = interval3.text.toString().toDouble()
                }catch(e:NumberFormatException){toastT.show();return}

                // d3 is validated even though only the second formula reads it, so all three
                // fields must be filled whichever spinner item is chosen.
                if (d3==0.0){toastT.show();return}
                val perfusionView = findViewById<TextView>(R.id.HRvalue5)
                val mapView = findViewById<TextView>(R.id.HRvalue6)
                val s2: Spinner = findViewById<View>(R.id.spinner1map) as Spinner
                val itemPosition2 = s2.selectedItemPosition
                var MAP = d2 + (d1 - d2) / 3 // MAP by a conventional formula

                // Any spinner position other than 0 switches to the exponential form. Example: d1
                // = 120, d2 = 80, d3 = 60 gives exp(3.461) ≈ 31.85, so 80 + 0.3185 * 40 ≈ 92.74,
                // shown as 93. The default formula gives 80 + 40/3 ≈ 93.33, also shown as 93.
                if (itemPosition2 != 0) MAP = d2 + Math.exp(4.14 - 40.74/d3)*0.01*(d1 - d2)
                // BigDecimal(Double) takes the exact binary value. HALF_EVEN matters only at an
                // exact .5, where 92.5 becomes 92 and 93.5 becomes 94.
                val resultMAP = BigDecimal(MAP).setScale(0, RoundingMode.HALF_EVEN).toString()
                val resultMAP6 = getString(R.string.MAP_string6) + " " + resultMAP + " " + getString(R.string.MAP_string6a)
                mapView.text = resultMAP6
                // The threshold test uses the unrounded value, so 60.4 displays as 60 yet counts
                // as above 60, while exactly 60 gets MAP_string5b.
                val resultMAP5 = getString(R.string.MAP_string5) + " " +
                        if (MAP > 60) getString(R.string.MAP_string5a) else getString(R.string.MAP_string5b)
                perfusionView.text = resultMAP5
                // The saved and copied text is the two displayed lines joined by a newline, with
                // the value line first.
                val savedResultMAP = resultMAP6 + "\n" + resultMAP5
                MainActivity.saveResult(savedResultMAP,applicationContext)

                if (AppState.instance.clipboardFlag == "1") { // to device clipboard
                    val appName = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(appName, savedResultMAP)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }

    }
}
