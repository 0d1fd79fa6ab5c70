/*
 * Scores seven checkboxes into two counts and picks one of three result strings from them.
 * Checkboxes 1 and 2 add to s1 (0–2), and checkboxes 3 to 7 add to score (0–5). onClick maps the
 * pair through an ordered chain of conditions to a code of 12, 11 or 10, which only selects the
 * string. The three result lines are shown in TextViews and joined for MainActivity.saveResult,
 * and they are copied to the clipboard when AppState.instance.clipboardFlag is "1". The other
 * button opens Advice with this screen's title and text.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

class Ie : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.ie_label))
        setContentView(R.layout.ie)
        val ic1 = findViewById<View>(R.id.IE_button)
        ic1.setOnClickListener(this)
        val ic12 = findViewById<View>(R.id.IE1_button)
        ic12.setOnClickListener(this)
    }

    /**
     * Everything is recomputed from the checkboxes on each press, so nothing carries over between
     * clicks.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.IE1_button -> {
                Advice.adviceTitle = resources.getString(R.string.ie_label)
                Advice.adviceText = resources.getString(R.string.IE_advice)
                startActivity(Intent(this@Ie, Advice::class.java))
            }
            R.id.IE_button -> {

                val cb1 = findViewById<View>(R.id.checkbox_1) as CheckBox
                val cb1ch = cb1.isChecked
                var s1 = 0
                if (cb1ch) s1 = 1

                val cb2 = findViewById<View>(R.id.checkbox_2) as CheckBox
                val cb2ch = cb2.isChecked
                var s2 = 0
                if (cb2ch) s2 = 1
                // s1 counts the first two criteria, score the remaining five
                s1 = s1 + s2
                var score = 0

                val cb3 = findViewById<View>(R.id.checkbox_3) as CheckBox
                val cb3ch = cb3.isChecked
                // s2 is reused as a 0-or-1 flag for each remaining checkbox and reset before every
                // read, so an earlier tick is not counted twice.
                s2 = 0
                if (cb3ch) s2 = 1
                score = score + s2

                val cb4 = findViewById<View>(R.id.checkbox_4) as CheckBox
                val cb4ch = cb4.isChecked
                s2 = 0
                if (cb4ch) s2 = 1
                score = score + s2

                val cb5 = findViewById<View>(R.id.checkbox_5) as CheckBox
                val cb5ch = cb5.isChecked
                s2 = 0
                if (cb5ch) s2 = 1
                score = score + s2

                val cb6 = findViewById<View>(R.id.checkbox_6) as CheckBox
                val cb6ch = cb6.isChecked
                s2 = 0
                if (cb6ch) s2 = 1
                score = score + s2

                val cb7 = findViewById<View>(R.id.checkbox_7) as CheckBox
                val cb7ch = cb7.isChecked
                s2 = 0
                if (cb7ch) s2 = 1
               score = score + s2

                var adres: Int
                adres = R.string.IE_string12
                var adres0 = score

                // The first matching condition wins. s1 = 2 always gives 12. With s1 = 1, score 3
                // or more gives 12, 1–2 gives 11 and 0 gives 10. With s1 = 0, score 5 gives 12,
                // 3–4 gives 11 and 0–2 gives 10. Example: s1 = 0 and score = 4 give 11.
                if (s1 == 2)
                    adres0 = 12
                else if ((s1 == 1) and (score > 2))
                    adres0 = 12
                else if (score == 5)
                    adres0 = 12
                else if ((s1 == 1) and (score > 0) and (score < 3))
                    adres0 = 11
                else if ((score > 2) and (score < 5))
                    adres0 = 11
                else
                    adres0 = 10

                // A code of 12 keeps IE_string12, 11 selects IE_string12a and 10 selects
                // IE_string12b.
                if (adres0 < 12) {
                    adres = R.string.IE_string12b
                    if (adres0 > 10) adres = R.string.IE_string12a
                }

                val s00 = getString(adres)
                val ham = getString(R.string.IE_string9a) + " " + s00
                val mb = findViewById<View>(R.id.IEvalue8) as TextView
                mb.setText(ham)
                val ham2 = getString(R.string.IE_string10a) + " " + s1.toString()
                val mb2 = findViewById<View>(R.id.IEvalue9) as TextView
                mb2.setText(ham2)
                val ham3 = getString(R.string.IE_string11a) + " " + score.toString()
                val mb3 = findViewById<View>(R.id.IEvalue10) as TextView
                mb3.setText(ham3)

                // The saved and copied text repeats the three displayed lines in order, one per
                // line.
                val str = ham + "\n" + ham2 + "\n" + ham3

                val context: Context = applicationContext
                MainActivity
                    .saveResult(str, context)

                if (AppState.instance.clipboardFlag == "1") {
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip =
                        ClipData.newPlainText(
                            resources.getString(R.string.app_name)
                            , str
                        )
                    clipboard.primaryClip = clip
                }
            }
        }

    }

}
