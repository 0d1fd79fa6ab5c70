/*
 * Shows a CIWA-Ar scoring screen with ten spinners, each holding one item score. Pressing the
 * calculate button reads every spinner's position, maps it to a score and sums the ten scores. It
 * then writes the total, a severity band and a treatment line into three text views. Those three
 * lines are joined into one string, passed to MainActivity.saveResult and, when the shared
 * AppState clipboard flag is "1", also copied to the clipboard. A second button stores a title and
 * advice text in Advice's shared fields and opens that screen. The nested listener classes are
 * attached in onCreate but have empty bodies, so all work happens in onClick.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

// CIWA-Ar score: sums the ten item scores and shows the total, severity and treatment
class Ciwa : Activity(), View.OnClickListener {

    /**
     * Each spinner is filled from its own string-array resource, shown with the platform's simple
     * item layout and the app's custom drop-down layout, so the positions the user can pick come
     * from those arrays.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = this.resources.getString(R.string.ciwa_label)
        setContentView(R.layout.ciwa)

        // The view must be a Spinner, or the cast throws ClassCastException; onClick later repeats
        // this lookup by the same id to read the selection.
        val spinnerCIWA1 = this.findViewById<View>(R.id.spinnerCIWA1) as Spinner
        val adapterCIWA1 = ArrayAdapter.createFromResource(this, R.array.listArrayCIWA1, android.R.layout.simple_spinner_item)
        adapterCIWA1.setDropDownViewResource(R.layout.custom_spinner)
        spinnerCIWA1.adapter = adapterCIWA1
        // The listener's callbacks are empty, so picking an item changes nothing on screen until
        // the calculate button is pressed.
        spinnerCIWA1.onItemSelectedListener = Ciwa.SpinnerListener2()

        val spinnerCIWA2 = this.findViewById<View>(R.id.spinnerCIWA2) as Spinner
        val adapterCIWA2 = ArrayAdapter.createFromResource(this, R.array.listArrayCIWA2, android.R.layout.simple_spinner_item)
        adapterCIWA2.setDropDownViewResource(R.layout.custom_spinner)
        spinnerCIWA2.adapter = adapterCIWA2
        spinnerCIWA2.onItemSelectedListener = Ciwa.SpinnerListener3()

        val spinnerCIWA3 = this.findViewById<View>(R.id.spinnerCIWA3) as Spinner
        val adapterCIWA3 = ArrayAdapter.createFromResource(this, R.array.listArrayCIWA3, android.R.layout.simple_spinner_item)
        adapterCIWA3.setDropDownViewResource(R.layout.custom_spinner)
        spinnerCIWA3.adapter = adapterCIWA3
        spinnerCIWA3.onItemSelectedListener = Ciwa.SpinnerListener4()

        val spinnerCIWA4 = this.findViewById<View>(R.id.spinnerCIWA4) as Spinner
        val adapterCIWA4 = ArrayAdapter.createFromResource(this, R.array.listArrayCIWA4, android.R.layout.simple_spinner_item)
        adapterCIWA4.setDropDownViewResource(R.layout.custom_spinner)
        spinnerCIWA4.adapter = adapterCIWA4
        spinnerCIWA4.onItemSelectedListener = Ciwa.SpinnerListener5()

        val spinnerCIWA5 = this.findViewById<View>(R.id.spinnerCIWA5) as Spinner
        val adapterCIWA5 = ArrayAdapter.createFromResource(this, R.array.listArrayCIWA5, android.R.layout.simple_spinner_item)
        adapterCIWA5.setDropDownViewResource(R.layout.custom_spinner)
        spinnerCIWA5.adapter = adapterCIWA5
        spinnerCIWA5.onItemSelectedListener = Ciwa.SpinnerListener6()

        val spinnerCIWA6 = this.findViewById<View>(R.id.spinnerCIWA6) as Spinner
        val adapterCIWA6 = ArrayAdapter.createFromResource(this, R.array.listArrayCIWA6, android.R.layout.simple_spinner_item)
        adapterCIWA6.setDropDownViewResource(R.layout.custom_spinner)
        spinnerCIWA6.adapter = adapterCIWA6
        spinnerCIWA6.onItemSelectedListener = Ciwa.SpinnerListener7()

        val spinnerCIWA7 = this.findViewById<View>(R.id.spinnerCIWA7) as Spinner
        val adapterCIWA7 = ArrayAdapter.createFromResource(this, R.array.listArrayCIWA7, android.R.layout.simple_spinner_item)
        adapterCIWA7.setDropDownViewResource(R.layout.custom_spinner)
        spinnerCIWA7.adapter = adapterCIWA7
        spinnerCIWA7.onItemSelectedListener = Ciwa.SpinnerListener8()

        val spinnerCIWA8 = this.findViewById<View>(R.id.spinnerCIWA8) as Spinner
        val adapterCIWA8 = ArrayAdapter.createFromResource(this, R.array.listArrayCIWA8, android.R.layout.simple_spinner_item)
        adapterCIWA8.setDropDownViewResource(R.layout.custom_spinner)
        spinnerCIWA8.adapter = adapterCIWA8
        spinnerCIWA8.onItemSelectedListener = Ciwa.SpinnerListener9()

        val spinnerCIWA9 = this.findViewById<View>(R.id.spinnerCIWA9) as Spinner
        val adapterCIWA9 = ArrayAdapter.createFromResource(this, R.array.listArrayCIWA9, android.R.layout.simple_spinner_item)
        adapterCIWA9.setDropDownViewResource(R.layout.custom_spinner)
        spinnerCIWA9.adapter = adapterCIWA9
        spinnerCIWA9.onItemSelectedListener = Ciwa.SpinnerListener10()

        val spinnerCIWA10 = this.findViewById<View>(R.id.spinnerCIWA10) as Spinner
        val adapterCIWA10 = ArrayAdapter.createFromResource(this, R.array.listArrayCIWA10, android.R.layout.simple_spinner_item)
        adapterCIWA10.setDropDownViewResource(R.layout.custom_spinner)
        spinnerCIWA10.adapter = adapterCIWA10
        // Spinner ten gets SpinnerListener1 while spinners one to nine get SpinnerListener2 to
        // SpinnerListener10; every one of these classes has the same empty body.
        spinnerCIWA10.onItemSelectedListener = Ciwa.SpinnerListener1()

        // Both buttons share this activity as their click listener, and onClick tells them apart
        // by view id.
        val calcButton = this.findViewById<View>(R.id.CIWA_button)
        calcButton.setOnClickListener(this)

        val adviceButton = this.findViewById<View>(R.id.CIWA1_button)
        adviceButton.setOnClickListener(this)
    }

    /**
     * Ids other than the two button ids match no branch and are ignored.
     */
    override fun onClick(v: View) {

        when (v.id) {

            R.id.CIWA1_button -> {

                val textTitle = this.resources.getString(R.string.ciwa_label)
                val textInfo = this.resources.getString(R.string.advice_CIWA)
                // The shared title and text fields are assigned before startActivity runs.
                Advice.adviceTitle = textTitle
                Advice.adviceText = textInfo

                val myCIWA1Intent = Intent(this@Ciwa, Advice::class.java)
                this@Ciwa.startActivity(myCIWA1Intent)
            }

            // Runs the whole calculation on every press, reading current spinner state rather than
            // any stored value, so pressing again after changing a spinner recomputes everything.
            R.id.CIWA_button -> {
                val result5: String
                val result6: String
                val result7: String

                // score of each spinner position
                val mapNumsCA = intArrayOf(0, 1, 2, 3, 4, 5, 6, 7)

                // CIWA-Ar Stage 1
                val A1view = this.findViewById<View>(R.id.spinnerCIWA1) as Spinner
                // Position p maps to score p for p from 0 to 7, so choosing the fourth entry
                // (position 3) adds 3; a position above 7 would throw
                // ArrayIndexOutOfBoundsException, so each array resource may offer at most eight
                // entries.
                val nA1 = mapNumsCA[A1view.selectedItemPosition]
                val A2view = this.findViewById<View>(R.id.spinnerCIWA2) as Spinner
                val nA2 = mapNumsCA[A2view.selectedItemPosition]
                val A3view = this.findViewById<View>(R.id.spinnerCIWA3) as Spinner
                val nA3 = mapNumsCA[A3view.selectedItemPosition]
                val A4view = this.findViewById<View>(R.id.spinnerCIWA4) as Spinner
                val nA4 = mapNumsCA[A4view.selectedItemPosition]
                val A5view = this.findViewById<View>(R.id.spinnerCIWA5) as Spinner
                val nA5 = mapNumsCA[A5view.selectedItemPosition]
                val A6view = this.findViewById<View>(R.id.spinnerCIWA6) as Spinner
                val nA6 = mapNumsCA[A6view.selectedItemPosition]
                val A7view = this.findViewById<View>(R.id.spinnerCIWA7) as Spinner
                val nA7 = mapNumsCA[A7view.selectedItemPosition]
                val A8view = this.findViewById<View>(R.id.spinnerCIWA8) as Spinner
                val nA8 = mapNumsCA[A8view.selectedItemPosition]
                val A9view = this.findViewById<View>(R.id.spinnerCIWA9) as Spinner
                val nA9 = mapNumsCA[A9view.selectedItemPosition]
                val A10view = this.findViewById<View>(R.id.spinnerCIWA10) as Spinner
                val nA10 = mapNumsCA[A10view.selectedItemPosition]

                // CIWA-Ar Stage 2
                val level19 = nA1 + nA2 + nA3 +
                        nA4 + nA5 + nA6 +
                        nA7 + nA8 + nA9 + nA10

                // CIWA-Ar Stage 3
                // Level of total score
                val CIWAvalue23 = this.getString(R.string.CIWA_string23) + " " + level19.toString()
                // The total line joins the CIWA_string23 label, a space and the sum, so a sum of
                // 12 appends "12" after the label.
                val textView23 = this.findViewById<View>(R.id.CIWAvalue23) as TextView
                textView23.text = CIWAvalue23

                // Branches are tested in order, so the second one only sees totals of 10 or more;
                // the maximum possible total is 10 × 7 = 70.
                when {
                    // Totals 0 to 9, e.g. 9, get the RiskL1 severity text and the CIWA_string24a
                    // treatment text.
                    level19 < 10 -> {
                        result6 =
                            this.getString(R.string.Severity) + " " + this.getString(R.string.RiskL1)

                        // Level of treatment score
                        result7 = this.getString(R.string.Treatment) + " " +
                                this.getString(R.string.CIWA_string24a)
                    }

                    // Totals 10 to 19 land here, e.g. 10 or 19, giving RiskM1 and CIWA_string24b.
                    level19 < 20 -> {
                        result6 =
                            this.getString(R.string.Severity) + " " + this.getString(R.string.RiskM1)

                        // Level of treatment score
                        result7 = this.getString(R.string.Treatment) + " " +
                                this.getString(R.string.CIWA_string24b)
                    }

                    else -> {
                        // Totals of 20 and above, e.g. 20 or 70, give RiskH1 and CIWA_string24c.
                        result6 =
                            this.getString(R.string.Severity) + " " + this.getString(R.string.RiskH1)

                        // Level of treatment score
                        result7 = this.getString(R.string.Treatment) + " " +
                                this.getString(R.string.CIWA_string24c)
                    }
                }

                // Both results are definitely assigned because the when has an else branch, so
                // every total yields a severity and a treatment line.
                val CIWAvalue22 = result6
                val CIWAvalue24 = result7

                val textView22 = this.findViewById<View>(R.id.CIWAvalue22) as TextView
                textView22.text = CIWAvalue22

                val textView24 = this.findViewById<View>(R.id.CIWAvalue24) as TextView
                textView24.text = CIWAvalue24

                // generate and copy result
                result5 = CIWAvalue23 +
                        "\n" + CIWAvalue22 +
                        "\n" + CIWAvalue24
                // The application context is passed rather than the activity, so saveResult is not
                // handed a reference to this screen.
                val mContext = this.applicationContext
                // The saved text is the three displayed lines joined by newlines, in the order
                // total, severity, treatment.
                MainActivity.saveResult(result5, mContext)
                // The flag is compared as the string "1", so any other value, including "true" or
                // a blank string, skips the copy.
                if (AppState.instance.clipboardFlag == "1") {
                    val label = this.resources.getString(R.string.app_name)
                    val data = result5
                    // The clip is labelled with the app name and replaces whatever the clipboard
                    // held before.
                    val clipboard = this.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, data)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }

    /**
     * Attached to spinner one; both callbacks are empty, so item selection has no side effects.
     */
    internal class SpinnerListener2 : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Attached to spinner two; selection events are received and ignored.
     */
    internal class SpinnerListener3 : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Attached to spinner three; selection events are received and ignored.
     */
    internal class SpinnerListener4 : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Attached to spinner four; selection events are received and ignored.
     */
    internal class SpinnerListener5 : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Attached to spinner five; selection events are received and ignored.
     */
    internal class SpinnerListener6 : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Attached to spinner six; selection events are received and ignored.
     */
    internal class SpinnerListener7 : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Attached to spinner seven; selection events are received and ignored.
     */
    internal class SpinnerListener8 : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Attached to spinner eight; selection events are received and ignored.
     */
    internal class SpinnerListener9 : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Attached to spinner nine; selection events are received and ignored.
     */
    internal class SpinnerListener10 : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }

    /**
     * Attached to spinner ten despite its number; like the others it reacts to nothing.
     */
    internal class SpinnerListener1 : AdapterView.OnItemSelectedListener {

        override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            position: Int, id: Long
        ) {
        }

        /**
         * A Spinner normally always has a selection, and this callback does nothing either way, so
         * the score still comes from selectedItemPosition in onClick.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {

        }
    }
}
