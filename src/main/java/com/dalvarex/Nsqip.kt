/*
 * Runs a risk calculator screen. onCreate fills four spinners from array resources and wires two
 * buttons to onClick. The calculate button reads a number from a text field, adds a term scaled
 * from that number, four coefficients chosen by spinner position and a constant into a logit sum,
 * then turns it into a percentage through the inverse logit. It shows a risk level and the
 * percentage, passes a three-line summary to MainActivity.saveResult, and copies it to the
 * clipboard when the clipboard flag is "1". The other button opens Advice.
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

class Nsqip : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.nsqip_label)
        setContentView(R.layout.nsqip)
        var spinner = findViewById<View>(R.id.spinner1nsqip) as Spinner
        var adapter = ArrayAdapter.createFromResource(
                this, R.array.listArrayNSQIP1, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = Spinner1Listener()
        spinner = findViewById<View>(R.id.spinner2nsqip) as Spinner
        adapter = ArrayAdapter.createFromResource(
                this, R.array.listArrayNSQIP2, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = Spinner2Listener()
        spinner = findViewById<View>(R.id.spinner3nsqip) as Spinner
        // The units flag is read once, here, so the third list only switches between its two
        // resource arrays when the activity is created again.
        adapter = ArrayAdapter.createFromResource(
                this,
                if (AppState.instance.unitsFlag == "1") R.array.listArrayNSQIP3mg else R.array.listArrayNSQIP3,
                android.R.layout.simple_spinner_item
        )
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = Spinner3Listener()
        spinner = findViewById<View>(R.id.spinner4nsqip) as Spinner
        adapter = ArrayAdapter.createFromResource(
                this, R.array.listArrayNSQIP4, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        spinner.onItemSelectedListener = Spinner4Listener()
        findViewById<View>(R.id.NSQIP_button).setOnClickListener(this)
        findViewById<View>(R.id.NSQIP1_button).setOnClickListener(this)
    }

    /**
     * Every result is computed from the widgets' current state at click time, not from listener
     * callbacks.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.NSQIP_button -> {
                var zero: Boolean
                var d = 0.0
                val outs = DoubleArray(6)
                var sum = 0.0
                // Each coefficient array is indexed directly by its spinner's position, so each
                // array needs exactly as many entries, in the same order, as its resource list: 3,
                // 5, 3 and 21.
                val a = doubleArrayOf(0.0, 0.6496, 1.0269)
                val b = doubleArrayOf(-5.1735, -3.2895, -1.9227, -0.9527, 0.0)
                val c = doubleArrayOf(0.0, 0.612, -0.0952)
                val dd = doubleArrayOf(
                        1.6009, 0.8601, -1.0945, 1.0092, 0.3981, 1.3918, 0.5932, 1.1375,
                        -0.1592, 0.0, 1.1333, -0.2544, 1.3969, 0.1834, 0.2144, 0.7957, 0.5423, 0.7130, -1.6067, 0.7616, -0.2619
                )

                // The toast is built before parsing and shown for empty, non-numeric or zero
                // input. Nothing is displayed or saved in that case, while negative numbers pass
                // through.
                val t = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                t.setGravity(Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL, 0, 0)
                zero = false
                try {
                    d = (findViewById<View>(R.id.NSQIPinterval) as EditText).getText().toString().toDouble()
                    if (d == 0.0) {
                        zero = true
                    }
                } catch (ex: NumberFormatException) {
                    zero = true
                }
                if (zero) {
                    t.show()
                    return
                }
                val s1 = findViewById<View>(R.id.spinner1nsqip) as Spinner
                val s2 = findViewById<View>(R.id.spinner2nsqip) as Spinner
                val s3 = findViewById<View>(R.id.spinner3nsqip) as Spinner
                val s4 = findViewById<View>(R.id.spinner4nsqip) as Spinner
                // Slots 1 to 4 take the spinner terms, and slot 0 and slot 5 are filled just
                // below, so the loop sums all six.
                outs[1] = a[s1.selectedItemPosition]

                outs[2] = b[s2.selectedItemPosition]

                outs[3] = c[s3.selectedItemPosition]

                outs[4] = dd[s4.selectedItemPosition]
                // For example, an entry of 50 contributes 0.99 to the sum.
                outs[0] = 0.0198 * d
                outs[5] = -5.2529
                for (j in outs.indices) sum += outs[j]
                /* This is our logit, need to take exp, inv.logit */
                val expSum = Math.exp(sum)
                // A sum above about 709 makes exp overflow to Infinity, and Infinity/(1+Infinity)
                // would be NaN, so that case is pinned to 100. A sum of 0 gives 1/2, which is 50%.
                val riskP = if (expSum.isInfinite()) 100.0 else expSum / (1 + expSum) * 100
                val sPosOperMort: String
                // Precision shrinks as risk grows: 0.4567 becomes "0.46%", 3.14 becomes "3.1%" and
                // 12.6 becomes "13%". BigDecimal(Double) takes the exact binary value before
                // rounding.
                sPosOperMort = if (riskP < 1.0) {
                    var n = BigDecimal(riskP)
                    n = n.setScale(2, BigDecimal.ROUND_HALF_UP)
                    n.toString() + "%"
                } else if (riskP < 5.0) {
                    var n = BigDecimal(riskP)
                    n = n.setScale(1, BigDecimal.ROUND_HALF_UP)
                    n.toString() + "%"
                } else {
                    var n = BigDecimal(riskP)
                    n = n.setScale(0, BigDecimal.ROUND_HALF_UP)
                    n.toString() + "%"
                }
                var s = getString(R.string.NSQIP_string6)
                s += " " + sPosOperMort
                (findViewById<View>(R.id.NSQIPvalue6) as TextView).text = s
                // This third output line shows the raw logit rounded to two places, for example
                // -8.6275 becomes -8.63.
                var n = BigDecimal(sum)
                n = n.setScale(2, BigDecimal.ROUND_HALF_UP)
                var s1s = getString(R.string.NSQIP_string7)
                s1s += " $n"
                // This line must stay after the logit string is built, because from here on sum
                // holds the percentage.
                sum = riskP // change variable for output
                // The level bands use the unrounded percentage, so 0.999 counts as low even though
                // it is shown as "1.00%".
                val idP = if (sum < 1.0) R.string.RiskL // low
                else if (sum < 2.0) R.string.RiskM // medium
                else R.string.RiskH // high
                val sLevel = getString(idP)
                var sRisk = getString(R.string.Risk)
                sRisk += " $sLevel"
                (findViewById<View>(R.id.NSQIPvalue5) as TextView).text = sRisk
                // The saved and copied text is ordered as level, percentage line, then logit line.
                val fileContent = sRisk + "\n" + s + "\n" + s1s
                val cmt = applicationContext
                MainActivity.saveResult(fileContent, cmt)
                // The clip label is the app name. Only the text in fileContent is copied.
                if (AppState.instance.clipboardFlag == "1") {
                    val text = resources.getString(R.string.app_name)
                    val clipBoard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText(text, fileContent)
                    clipBoard.setPrimaryClip(clipData)
                }
            }
            R.id.NSQIP1_button -> {
                // The title and text reach Advice through its fields instead of Intent extras, and
                // they are assigned before the activity starts.
                Advice.adviceTitle = resources.getString(R.string.nsqip_label)
                Advice.adviceText = resources.getString(R.string.advice_NSQIP)
                val goAdvice = Intent(this, Advice::class.java)
                startActivity(goAdvice)
                return
            }
        }
    }
}
