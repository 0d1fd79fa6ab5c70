/*
 * Scores fifteen drop-down items and turns the point total into a mortality percentage with a
 * logistic formula. onCreate fills each spinner from a string-array resource and attaches one
 * listener per spinner. Items 6 and 10 use alternative arrays when the units setting is "1".
 * Nothing is computed on selection. A click on the compute button reads every spinner's position,
 * maps it to points through a fixed table per item, sums the points and shows the percentage and
 * the total. It then saves that text through MainActivity and, if enabled, copies it to the
 * clipboard; the other button opens the Advice screen.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import java.math.BigDecimal
import kotlin.math.exp
import kotlin.math.ln

/**
 * The activity is its own click listener for both buttons. It keeps no fields, so each click looks
 * the spinners up again by id and reads their current positions.
 */
class Icu2 : Activity(), View.OnClickListener {

    /**
     * Spinner ids and array resources are paired by number, and each spinner's entry count must
     * match the length of the points table of the same number in onClick.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.saps_label)
        setContentView(R.layout.icu2)

        // Массивы данных для Spinner
        val saps1 = findViewById<Spinner>(R.id.spinner1SAPS)
        // The adapter lays out the selected item with the platform layout and the open list with
        // the app's own custom_spinner layout.
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS1, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps1.adapter = it
        }
        // The listener is attached but reacts to nothing, so a selection change alone never
        // updates the shown result.
        saps1.onItemSelectedListener = Saps1SelectionListener()

        val saps2 = findViewById<Spinner>(R.id.spinner2SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS2, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps2.adapter = it
        }
        saps2.onItemSelectedListener = Saps2SelectionListener()

        val saps3 = findViewById<Spinner>(R.id.spinner3SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS3, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps3.adapter = it
        }
        saps3.onItemSelectedListener = Saps3SelectionListener()

        val saps4 = findViewById<Spinner>(R.id.spinner4SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS4, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps4.adapter = it
        }
        saps4.onItemSelectedListener = Saps4SelectionListener()

        val saps5 = findViewById<Spinner>(R.id.spinner5SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS5, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps5.adapter = it
        }
        saps5.onItemSelectedListener = Saps5SelectionListener()

        val saps7 = findViewById<Spinner>(R.id.spinner7SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS7, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps7.adapter = it
        }
        saps7.onItemSelectedListener = Saps7SelectionListener()

        val saps8 = findViewById<Spinner>(R.id.spinner8SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS8, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps8.adapter = it
        }
        saps8.onItemSelectedListener = Saps8SelectionListener()

        val saps9 = findViewById<Spinner>(R.id.spinner9SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS9, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps9.adapter = it
        }
        saps9.onItemSelectedListener = Saps9SelectionListener()

        val saps11 = findViewById<Spinner>(R.id.spinner11SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS11, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps11.adapter = it
        }
        saps11.onItemSelectedListener = Saps11SelectionListener()

        val saps12 = findViewById<Spinner>(R.id.spinner12SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS12, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps12.adapter = it
        }
        saps12.onItemSelectedListener = Saps12SelectionListener()

        val saps13 = findViewById<Spinner>(R.id.spinner13SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS13, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps13.adapter = it
        }
        saps13.onItemSelectedListener = Saps13SelectionListener()

        val saps14 = findViewById<Spinner>(R.id.spinner14SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS14, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps14.adapter = it
        }
        saps14.onItemSelectedListener = Saps14SelectionListener()

        val saps15 = findViewById<Spinner>(R.id.spinner15SAPS)
        ArrayAdapter.createFromResource(this, R.array.listArraySAPS15, android.R.layout.simple_spinner_item).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps15.adapter = it
        }
        saps15.onItemSelectedListener = Saps15SelectionListener()

        // Spinners 6 and 10 are set up last because their array depends on the units setting.
        val saps6 = findViewById<Spinner>(R.id.spinner6SAPS)
        // A units flag of "1" picks the "mg" variant. Both variants must have three entries each,
        // since SAPS6 and SAPS10 each have three point values.
        ArrayAdapter.createFromResource(
            this,
            if (AppState.instance.unitsFlag == "1") R.array.listArraySAPS6mg else R.array.listArraySAPS6,
            android.R.layout.simple_spinner_item
        ).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps6.adapter = it
        }
        saps6.onItemSelectedListener = Saps6SelectionListener()

        val saps10 = findViewById<Spinner>(R.id.spinner10SAPS)
        ArrayAdapter.createFromResource(
            this,
            if (AppState.instance.unitsFlag == "1") R.array.listArraySAPS10mg else R.array.listArraySAPS10,
            android.R.layout.simple_spinner_item
        ).also {
            it.setDropDownViewResource(R.layout.custom_spinner)
            saps10.adapter = it
        }
        saps10.onItemSelectedListener = Saps10SelectionListener()

        // Both buttons go to the same onClick, which tells them apart by view id.
        findViewById<View>(R.id.SAPS_button).setOnClickListener(this)
        findViewById<View>(R.id.SAPS1_button).setOnClickListener(this)
    }

    /**
     * The spinner variables are only assigned in the compute branch. The advice branch never
     * touches them.
     */
    override fun onClick(v: View) {
        val spinner1SAPS: Spinner
        val spinner2SAPS: Spinner
        val spinner3SAPS: Spinner
        val spinner4SAPS: Spinner
        val spinner5SAPS: Spinner
        val spinner6SAPS: Spinner
        val spinner7SAPS: Spinner
        val spinner8SAPS: Spinner
        val spinner9SAPS: Spinner
        val spinner10SAPS: Spinner
        val spinner11SAPS: Spinner
        val spinner12SAPS: Spinner
        val spinner13SAPS: Spinner
        val spinner14SAPS: Spinner
        val spinner15SAPS: Spinner
        when (v.id) {
            // Advice's title and text are assigned before startActivity, so the launched Advice
            // screen is opened right after this screen's strings are set.
            R.id.SAPS1_button -> {
                Advice.adviceTitle = resources.getString(R.string.saps_label)
                Advice.adviceText = resources.getString(R.string.advice_saps)
                startActivity(Intent(this, Advice::class.java))
            }
            R.id.SAPS_button -> {
                // Each array gives the points for one item, indexed by that spinner's selected
                // position. The order of the values must follow the order of entries in the
                // matching string-array. Every table contains a 0, so the lowest total is 0.
                // Summing each table's largest value gives 163. With every spinner left at
                // position 0, the total is 0+11+13+0+11+0+5+3+6+0+12+0+8+0+0 = 69.
                val SAPS1 = intArrayOf(0, 7, 12, 15, 16, 18)
                val SAPS2 = intArrayOf(11, 2, 0, 4, 7)
                val SAPS3 = intArrayOf(13, 5, 0, 2)
                val SAPS4 = intArrayOf(0, 3)
                val SAPS5 = intArrayOf(11, 4, 0)
                val SAPS6 = intArrayOf(0, 6, 10)
                val SAPS7 = intArrayOf(5, 0, 1)
                val SAPS8 = intArrayOf(3, 0, 3)
                val SAPS9 = intArrayOf(6, 3, 0)
                val SAPS10 = intArrayOf(0, 4, 9)
                val SAPS11 = intArrayOf(12, 0, 3)
                val SAPS12 = intArrayOf(0, 9, 10, 17)
                val SAPS13 = intArrayOf(8, 6, 0)
                val SAPS14 = intArrayOf(0, 5, 7, 13, 26)
                val SAPS15 = intArrayOf(0, 6, 9, 11)

                // The lookups may run in any order, since every spinner is read only after all are
                // found.
                spinner1SAPS = findViewById(R.id.spinner1SAPS)
                spinner2SAPS = findViewById(R.id.spinner2SAPS)
                spinner3SAPS = findViewById(R.id.spinner3SAPS)
                spinner4SAPS = findViewById(R.id.spinner4SAPS)
                spinner5SAPS = findViewById(R.id.spinner5SAPS)
                spinner7SAPS = findViewById(R.id.spinner7SAPS)
                spinner8SAPS = findViewById(R.id.spinner8SAPS)
                spinner9SAPS = findViewById(R.id.spinner9SAPS)
                spinner11SAPS = findViewById(R.id.spinner11SAPS)
                spinner12SAPS = findViewById(R.id.spinner12SAPS)
                spinner13SAPS = findViewById(R.id.spinner13SAPS)
                spinner14SAPS = findViewById(R.id.spinner14SAPS)
                spinner15SAPS = findViewById(R.id.spinner15SAPS)
                spinner6SAPS = findViewById(R.id.spinner6SAPS)
                spinner10SAPS = findViewById(R.id.spinner10SAPS)

                // A position outside a table's bounds would throw here, which is why entry counts
                // and table lengths must agree. The total is an Int, so the logistic step converts
                // it to Double before use.
                val sumSAPS = SAPS1[spinner1SAPS.selectedItemPosition] +
                        SAPS2[spinner2SAPS.selectedItemPosition] +
                        SAPS3[spinner3SAPS.selectedItemPosition] +
                        SAPS4[spinner4SAPS.selectedItemPosition] +
                        SAPS5[spinner5SAPS.selectedItemPosition] +
                        SAPS6[spinner6SAPS.selectedItemPosition] +
                        SAPS7[spinner7SAPS.selectedItemPosition] +
                        SAPS8[spinner8SAPS.selectedItemPosition] +
                        SAPS9[spinner9SAPS.selectedItemPosition] +
                        SAPS10[spinner10SAPS.selectedItemPosition] +
                        SAPS11[spinner11SAPS.selectedItemPosition] +
                        SAPS12[spinner12SAPS.selectedItemPosition] +
                        SAPS13[spinner13SAPS.selectedItemPosition] +
                        SAPS14[spinner14SAPS.selectedItemPosition] +
                        SAPS15[spinner15SAPS.selectedItemPosition]

                // Оценка госпитальной летальности по сумме баллов (логистическая модель)
                val odds = exp((-7.7631 + 0.0737 * sumSAPS.toDouble()) + 0.9971 * ln(sumSAPS.toDouble() + 1))
                // odds holds exp(x), which is the odds, so odds/(1+odds) gives a probability from
                // 0 to 1, scaled to percent. For a total of 40: x ≈ -7.7631 + 2.948 + 3.7028 =
                // -1.1123, odds ≈ 0.329, giving about 24.7%, which displays as 25%. A total of 0
                // gives ln(1) = 0 and about 0.04%, shown as 0%.
                val mortalityPercent = odds / (1 + odds) * 100
                // BigDecimal with scale 0 and HALF_UP rounds to a whole percent. For the default
                // total of 69: x ≈ -7.7631 + 5.0853 + 4.2362 = 1.5584, odds ≈ 4.751, giving about
                // 82.6%, which is shown as 83%.
                val MortalityHosp = getString(R.string.MortalityHosp) + " " + BigDecimal(mortalityPercent).setScale(0, BigDecimal.ROUND_HALF_UP) + "%"
                val tv22 = findViewById<TextView>(R.id.SAPSvalue22)
                tv22.text = MortalityHosp

                // The total is shown separately so the user can check it against the percentage.
                val tv23 = findViewById<TextView>(R.id.SAPSvalue23)
                val saps23 = getString(R.string.SAPS_string23) + " " + sumSAPS.toString()
                tv23.text = saps23

                // The same two-line text is shown on screen, saved through MainActivity.saveResult
                // and copied below, so all three match.
                val shareTxt = MortalityHosp + "\n" + saps23
                MainActivity.saveResult(shareTxt, applicationContext)
                // Копирование результата в буфер обмена
                if (AppState.instance.clipboardFlag == "1") {
                    // The app name is the clip's label, and the copy happens only when the
                    // clipboard flag is exactly "1".
                    val label: CharSequence = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(label, shareTxt))
                }
            }
        }
    }
}
