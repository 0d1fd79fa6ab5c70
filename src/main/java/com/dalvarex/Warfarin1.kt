/*
 * Scores six checkboxes and reports the total together with one of two result strings chosen by
 * that total. onCreate wires both buttons to onClick; one button fills Advice's title and text and
 * launches it, the other computes the score. The labelled result and score are written to two
 * TextViews, saved as two lines and copied to the clipboard when the shared flag is "1".
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

class Warfarin1 : Activity(), View.OnClickListener {

    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.warf_label)
        setContentView(R.layout.warfarin1)
        val btnCheck = findViewById<View>(R.id.WARF_button)
        btnCheck.setOnClickListener(this)
        val btnAdvice = findViewById<View>(R.id.WARF1_button)
        btnAdvice.setOnClickListener(this)
    }

    @Override
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.WARF1_button -> {

                // show advice
                Advice.adviceTitle = getResources().getString(R.string.warf_label)
                Advice.adviceText = getResources().getString(R.string.advice_warfarin1)
                startActivity(Intent(this, Advice::class.java))
            }

            R.id.WARF_button -> {
                // считаем...
                val cb1 = findViewById<View>(R.id.checkbox_1) as CheckBox
                var wr1: Int
                wr1 = 0
                if (cb1.isChecked()) wr1 = 1
                val cb2 = findViewById<View>(R.id.checkbox_2) as CheckBox
                var wr2: Int
                wr2 = 0
                if (cb2.isChecked()) wr2 = 1
                val cb3 = findViewById<View>(R.id.checkbox_3) as CheckBox
                var wr3: Int
                wr3 = 0
                if (cb3.isChecked()) wr3 = 1
                val cb4 = findViewById<View>(R.id.checkbox_4) as CheckBox
                var wr4: Int
                wr4 = 0
                if (cb4.isChecked()) wr4 = 1
                val cb5 = findViewById<View>(R.id.checkbox_5) as CheckBox
                var wr5: Int
                wr5 = 0
                if (cb5.isChecked()) wr5 = 2
                val cb6 = findViewById<View>(R.id.checkbox_6) as CheckBox
                var wr6: Int
                wr6 = 0
                if (cb6.isChecked()) wr6 = 2
                val wre = wr1 + wr2 + wr3 + wr4 + wr5 + wr6
                var riski: Int
                // A total of 0 or 1 selects WARF1_string8b, 2 or more WARF1_string8c; e.g. box 1
                // plus box 5 gives 3 and 8c, and box 5 alone already reaches 2.
                if (wre < 2) riski = R.string.WARF1_string8b else riski = R.string.WARF1_string8c
                val wrsk = getString(riski)

                var wra = getString(R.string.WARF1_string8a)
                wra += " "
                wra += wrsk
                val tva = findViewById<View>(R.id.WARF1value9) as TextView
                tva.setText(wra)

                // Преобразование числа в строку
                var wre1 = getString(R.string.WARF1_string7a)
                wre1 += " "
                wre1 += Integer.toString(wre)
                val tve1 = findViewById<View>(R.id.WARF1value8) as TextView
                tve1.setText(wre1)
                // The saved and copied text is the two displayed lines joined by a newline, result
                // line first, then the score line.
                val msg = """$wra
$wre1"""
                MainActivity.saveResult(msg, getApplicationContext())
                if (AppState.instance.clipboardFlag == "1") {
                    val label = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, msg)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}
