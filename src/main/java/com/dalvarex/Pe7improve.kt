/*
 * Adds seven weighted checkboxes into a score, places the score in one of six bands, and for that
 * band shows a risk label, two percentages from parallel tables, the score itself and a
 * prophylaxis line. All five lines are joined with newlines, handed to MainActivity.saveResult
 * and, when the shared clipboard flag is "1", placed on the clipboard. The second button assigns a
 * title and text to Advice's shared fields before starting the Advice activity. onCreate loads the
 * layout before attaching this class as the click listener for both buttons, since findViewById
 * needs the inflated views.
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

class Pe7improve: Activity(), View.OnClickListener
{
    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.PE7_button -> {
                var num1 = 0.0
                var num2 = 0.0
                var vte3MonthLine: String
                var st = ""
                var txt = ""
                var prophylaxisLine = ""

                // Weights are 1, 2, 3, 1, 1, 2 and 2, so the score ranges from 0 with nothing
                // ticked to 12 with every box ticked.
                var ch = findViewById(R.id.checkbox_PE70) as CheckBox
                if(ch.isChecked()) {num1 += 1.0}

                ch = findViewById(R.id.checkbox_PE71) as CheckBox
                if(ch.isChecked()) {num1 += 2.0}

                ch = findViewById(R.id.checkbox_PE72) as CheckBox
                if(ch.isChecked()) {num1 += 3.0}

                ch = findViewById(R.id.checkbox_PE73) as CheckBox
                if(ch.isChecked()) {num1 += 1.0}

                ch = findViewById(R.id.checkbox_PE74) as CheckBox
                if(ch.isChecked()) {num1 += 1.0}

                ch = findViewById(R.id.checkbox_PE75) as CheckBox
                if(ch.isChecked()) {num1 += 2.0}

                ch = findViewById(R.id.checkbox_PE76) as CheckBox
                if(ch.isChecked()) {num1 += 2.0}

                // The sum is always whole, so this conversion changes nothing; the integer form is
                // what the score line prints, e.g. "3" instead of "3.0".
                num2 = num1.toInt().toDouble()

                txt = getString(R.string.PE7_string13a) + " " + num2.toInt().toString()
                var textView = findViewById(R.id.PE7value9) as TextView
                textView.setText(txt)

                // tabm2 and tabm1 are indexed together, so both tables must keep the same length
                // and order. The vte3MonthLine text comes from tabm2 and s comes from tabm1.
                val tabm2 = arrayOf("0.4%", "0.6%", "1.5%", "1.6%", "4.8%", "8.1%")

                val tabm1 = arrayOf("0.3%", "0.3%", "0.6%", "0.8%", "2.8%", "3.8%")

                // These defaults are used only for a total of exactly 1, the one case where the
                // branches below set the labels but leave vte3MonthLine and s unchanged.
                var s = tabm1[1]
                vte3MonthLine = tabm2[1]


                // The bands work like this: 0 gives index 0 and low; 1 keeps the defaults and low;
                // 2 gives index 2 and moderate; 3 gives index 3 and moderate; 4 gives index 4 and
                // high; 5 or more gives index 5 and high. For example, ticking PE71 and PE73
                // scores 3, which shows "1.6%" and "0.8%" with the moderate label.
                if (num2 < 1) {
                    vte3MonthLine = tabm2[0]
                    s = tabm1[0]
                    prophylaxisLine = getString(R.string.PE7_string15) + " " + getString(R.string.PE7_string15c)
                    st = getString(R.string.RiskL)
                } else {
                    if (num2 >= 2) {
                        if (num2 < 3) {
                            vte3MonthLine = tabm2[2]
                            s = tabm1[2]
                            prophylaxisLine = getString(R.string.PE7_string15) + " " + getString(R.string.PE7_string15b)
                            st = getString(R.string.RiskM)
                        } else {
                            // Scores of 4 and above share the PE7_string15a prophylaxis text and
                            // the high label; only the table index differs between 4 and 5 or
                            // more.
                            if (num2 >= 4) {
                                if (num2 < 5) {
                                    vte3MonthLine = tabm2[4]
                                    s = tabm1[4]
                                } else {
                                    vte3MonthLine = tabm2[5]
                                    s = tabm1[5]
                                }
                                prophylaxisLine = getString(R.string.PE7_string15) + " " + getString(R.string.PE7_string15a)
                                st = getString(R.string.RiskH)
                            } else {
                                // This is reached only for a score of exactly 3, since 2 was
                                // handled above and 4 or more branches away.
                                vte3MonthLine = tabm2[3]
                                s = tabm1[3]
                                prophylaxisLine = getString(R.string.PE7_string15) + " " + getString(R.string.PE7_string15b)
                                st = getString(R.string.RiskM)
                            }
                        }
                    } else {
                        prophylaxisLine = getString(R.string.PE7_string15) + " " + getString(R.string.PE7_string15c)
                        st = getString(R.string.RiskL)
                    }
                }

                // st is overwritten here with its caption prefix, and that prefixed form is what
                // goes into the combined text below.
                st = getString(R.string.PE7_string14a) + " " + st
                textView = findViewById(R.id.PE7value6) as TextView
                textView.setText(st)

                vte3MonthLine = getString(R.string.PE7_string16) + " " + vte3MonthLine
                textView = findViewById(R.id.PE7value7) as TextView
                textView.setText(vte3MonthLine)

                s = getString(R.string.PE7_string16a) + " " + s
                textView = findViewById(R.id.PE7value8) as TextView
                textView.setText(s)


                textView = findViewById(R.id.PE7value10) as TextView
                textView.setText(prophylaxisLine)

                // The combined text puts the score line fourth, after the two percentage lines,
                // matching the order of the PE7value6 to PE7value10 views.
                txt = st + '\n' + vte3MonthLine + '\n' + s + '\n' + txt + '\n' + prophylaxisLine

                MainActivity.saveResult(txt, applicationContext)

                // Saving has already happened by this point on every calculation; copying to the
                // clipboard is the only step that depends on the flag.
                if(AppState.instance.clipboardFlag == "1") {
                    val label = getResources().getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, txt)
                    clipboard.setPrimaryClip(clip)
                }
            }
            R.id.PE71_button -> {
                // To show Advice.
                Advice.adviceTitle = getResources().getString(R.string.improve_label)
                Advice.adviceText = getResources().getString(R.string.advice_PE7)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getResources().getString(R.string.improve_label)

        setContentView(R.layout.pe7improve)

        var b = findViewById<View>(R.id.PE7_button)
        b.setOnClickListener(this)

        b = findViewById<View>(R.id.PE71_button)
        b.setOnClickListener(this)

    }


}
