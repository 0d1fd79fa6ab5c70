/*
 * Computes one number from three typed values, two checkbox adjustments and up to three spinner
 * selections, then shows it, saves it and can copy it to the clipboard. onCreate binds both
 * buttons to onClick and fills the three spinners, leaving the first two disabled until
 * onCheckboxClicked enables them through checkbox_genet. onClick either launches Advice after
 * filling its title and text, or runs the calculation, choosing one of two linear formulas by
 * checkbox_genet. The spinner positions index fixed coefficient arrays, so the order of items in
 * each array resource must match those arrays.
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
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

class Warfarin : Activity(), View.OnClickListener {

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.warf1_label)
        setContentView(R.layout.warfarin)
        val btnCheck = findViewById<View>(R.id.warf_button)
        btnCheck.setOnClickListener(this)
        val btnAdvice = findViewById<View>(R.id.warf1_button)
        btnAdvice.setOnClickListener(this)

        var s1 = findViewById<View>(R.id.spinner1bd) as Spinner
        val adapter11 = ArrayAdapter.createFromResource(
            this, R.array.listArrayWarf2,
            android.R.layout.simple_spinner_item
        )
        adapter11.setDropDownViewResource(R.layout.custom_spinner)
        s1.adapter = adapter11
        // Starts disabled; only onCheckboxClicked with checkbox_genet checked turns it on, and
        // only the checkbox_genet formula reads its position, through arr1.
        s1.setEnabled(false)
        s1.setOnItemSelectedListener(Spinner1Listener())
        s1 = findViewById<View>(R.id.spinner2bd) as Spinner
        val adapter1 = ArrayAdapter.createFromResource(
            this, R.array.listArrayWarf1,
            android.R.layout.simple_spinner_item
        )
        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        s1.adapter = adapter1
        // Like spinner1bd, disabled until checkbox_genet is checked; its position indexes arr5.
        s1.setEnabled(false)
        s1.setOnItemSelectedListener(Spinner2Listener())
        s1 = findViewById<View>(R.id.spinner3bd) as Spinner
        val adapter2 = ArrayAdapter.createFromResource(
            this, R.array.listArrayWarf3,
            android.R.layout.simple_spinner_item
        )
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        s1.adapter = adapter2
        // Left enabled because both formulas read this spinner, through arr6 or arr7.
        s1.setOnItemSelectedListener(Spinner3Listener())
    }

    /**
     * Unchecking the box disables both spinners again but keeps their selections; ids other than
     * checkbox_genet fall through the when and change nothing.
     */
    fun onCheckboxClicked(view: View) { // Is the view now checked?
        val checked = (view as CheckBox).isChecked
        val s1 = findViewById<View>(R.id.spinner1bd) as Spinner
        val s2 = findViewById<View>(R.id.spinner2bd) as Spinner
        when (view.getId()) {
            R.id.checkbox_genet -> {
                s1.setEnabled(checked)
                s2.setEnabled(checked)
            }
        }
    }

    @Override
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.warf1_button -> {
                // show advice
                Advice.adviceTitle = getResources().getString(R.string.warf1_label)
                Advice.adviceText = getResources().getString(R.string.advice_warf)
                startActivity(Intent(this, Advice::class.java))
            }

            R.id.warf_button -> {
                var L6: Double
                var L12: Double
                val ca = findViewById<View>(R.id.checkbox_amiod) as CheckBox
                // Each checkbox yields a pair of coefficients: the first value feeds the
                // checkbox_genet formula, the second the other formula; when unchecked both are
                // 0.0.
                if (ca.isChecked()) {
                    L6 = 0.5503
                    L12 = 0.5695
                } else {
                    L6 = 0.0
                    L12 = 0.0
                }
                val ce = findViewById<View>(R.id.checkbox_enzim) as CheckBox
                var A6: Double
                var A12: Double
                if (ce.isChecked()) {
                    A6 = 1.1816
                    A12 = 1.2799
                } else {
                    A6 = 0.0
                    A12 = 0.0
                }

                val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)
                var str: String
                var check: Double
                var c2: Double
                var c1: Double? = null

                // First input field (scaled by ten)
                val content0a = findViewById<View>(R.id.WARFinterval0a) as EditText
                str = content0a.getText().toString()
                try {
                    c2 = str.toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                check = c2
                if (check == 0.0) {
                    toast.show()
                    return
                }
                // The first field enters both formulas divided by ten, e.g. 70 gives b2 = 1.8298
                // and b3 = 1.7822.
                val b2 = 0.2614 * (c2 / 10.0)
                val b3 = c2 / 10.0 * 0.2546

                // Second input field
                val content1a = findViewById<View>(R.id.WARFinterval1a) as EditText
                str = content1a.getText().toString()
                try {
                    c2 = str.toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                check = c2
                if (check == 0.0) {
                    toast.show()
                    return
                }
                // b4 and b6 go to the checkbox_genet formula, b5 and b7 to the other one.
                val b4 = 0.0087 * c2
                val b5 = 0.0118 * c2

                // Third input field
                val content2a = findViewById<View>(R.id.WARFinterval2a) as EditText
                str = content2a.getText().toString()
                try {
                    c2 = str.toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                check = c2
                if (check == 0.0) {
                    toast.show()
                    return
                }
                val b6 = 0.0128 * c2
                val b7 = 0.0134 * c2
                // Index 0 is 0.0 in each array, so a spinner left at its first item adds nothing.
                // A position at or beyond an array's size (4, 7, 4 and 4 entries) throws
                // ArrayIndexOutOfBoundsException, so listArrayWarf2, listArrayWarf1 and
                // listArrayWarf3 must have no more items than the arrays they index.
                val arr1 = doubleArrayOf(0.0, 0.8677, 1.6974, 0.4854)
                val arr5 = doubleArrayOf(0.0, 0.5211, 0.9357, 1.0616, 1.9206, 2.3312, 0.2188)
                val arr6 = doubleArrayOf(0.0, 0.1092, 0.2760, 0.1032)
                val arr7 = doubleArrayOf(0.0, 0.6752, -0.4060, -0.0443)
                val b8a = findViewById<View>(R.id.spinner1bd) as Spinner
                val b9a = findViewById<View>(R.id.spinner2bd) as Spinner
                val b10a = findViewById<View>(R.id.spinner3bd) as Spinner
                val b8 = b8a.getSelectedItemPosition()
                val b9 = b9a.getSelectedItemPosition()
                val b10 = b10a.getSelectedItemPosition()
                val cg6 =
                    findViewById<View>(R.id.checkbox_genet) as CheckBox
                // c2 is reused for the formula result. Example without checkbox_genet: fields 70,
                // 170 and 30, the third spinner at 0 and both other boxes unchecked give 4.0376 -
                // 1.7822 + 2.006 + 0.402 = 4.6634.
                if (cg6.isChecked()) c2 =
                    5.6044 - b2 + b4 + b6 - arr1[b8] - arr5[b9] - arr6[b10] + A6 - L6 else c2 =
                    4.0376 - b3 + b5 + b7 - arr7[b10] + A12 - L12
                // The output is the square divided by seven: 4.6634 squared is about 21.747,
                // divided by 7 about 3.107, shown as 3.1.
                c1 = c2 * c2 / 7.0
                // BigDecimal(Double) takes the exact binary value of c1, and setScale with
                // ROUND_HALF_UP rounds that to one decimal place.
                val bd = BigDecimal(c1)
                var answer = bd.setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                answer =
                    getString(R.string.WARF_string8) + " " + answer + " " + getString(R.string.WARF_string10)

                val tvWARF = findViewById<View>(R.id.WARFvalue6) as TextView
                tvWARF.text = answer
                // The full labelled text, not just the number, is saved and later copied.
                MainActivity.saveResult(answer, getApplicationContext())
                // Copying happens only when the shared flag equals the string "1"; any other value
                // skips it.
                if (AppState.instance.clipboardFlag == "1") {
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, answer)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}
