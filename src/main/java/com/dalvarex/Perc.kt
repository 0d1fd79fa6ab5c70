/*
 * Estimates a percentage risk from eight yes/no checkboxes with a logistic model: each ticked box
 * adds its coefficient to a constant term, and the sum is turned into a probability. The rounded
 * percentage is shown with one of two label pairs, chosen by whether any box is ticked. The three
 * lines are joined, passed to MainActivity.saveResult and copied to the clipboard when the shared
 * flag is "1". The second button fills Advice's shared fields and starts the Advice activity.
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
import java.math.BigDecimal

class Perc: Activity(), View.OnClickListener
{

    override fun onClick(v: View) {
        when (v.getId()) {
            R.id.PERC_button -> {
                val ch1 = findViewById(R.id.checkbox_prec1) as CheckBox
                // Each box becomes 1.0 when ticked and 0.0 otherwise, so it simply switches its
                // coefficient on or off in the sum below.
                val a = if(ch1.isChecked()) 1.0 else 0.0

                val ch2 = findViewById(R.id.checkbox_prec2) as CheckBox
                val s = if(ch2.isChecked()) 1.0 else 0.0

                val ch3 = findViewById(R.id.checkbox_prec3) as CheckBox
                val b = if(ch3.isChecked()) 1.0 else 0.0

                val ch4 = findViewById(R.id.checkbox_prec4) as CheckBox
                val h = if(ch4.isChecked()) 1.0 else 0.0

                val ch5 = findViewById(R.id.checkbox_prec5) as CheckBox
                val hall = if(ch5.isChecked()) 1.0 else 0.0

                val ch6 = findViewById(R.id.checkbox_prec6) as CheckBox
                val hcomp = if(ch6.isChecked()) 1.0 else 0.0

                val ch7 = findViewById(R.id.checkbox_prec7) as CheckBox
                val hhigh = if(ch7.isChecked()) 1.0 else 0.0

                val ch8 = findViewById(R.id.checkbox_prec8) as CheckBox
                val d = if(ch8.isChecked()) 1.0 else 0.0


                var num1 = 0.0
                var num2 = 0.0

                val st: String
                val conclusion: String

                // a0 is the constant term, and a1 to a8 multiply the eight indicators: a2 is
                // paired with the first box and a1 with the second, while a3 to a8 match boxes 3
                // to 8.
                val a0 = -3.1246
                val a1 = 0.451
                val a2 = 0.5449
                val a3 = 1.2049
                val a4 = 0.6354
                val a5 = 1.0382
                val a6 = 0.6651
                val a7 = 0.5166
                val a8 = 1.0844


                num1 = a2 * a + a0 + a1 * s + a3 * b + a5 * hall + a8 * d + a6 * hcomp + a4 * h + a7 * hhigh

                // These two steps compute e^num1 / (1 + e^num1). With nothing ticked, num1 is
                // -3.1246 and the result is about 0.0421; with all eight ticked, num1 is 3.0159
                // and the result is about 0.953.
                num2 = (1/(1+kotlin.math.exp(num1)))
                num2 = 1 - num2

                val risk = num2 * 100

                // BigDecimal takes the exact binary value of the double and ROUND_HALF_UP keeps
                // one decimal, so 4.21 becomes "4.2%" and all eight ticked gives "95.3%".
                var risks = BigDecimal(risk).setScale(1, BigDecimal.ROUND_HALF_UP).toString() + '%'

                var textView: TextView

                // Only the all-unchecked case gets the PERC_string9 and PERC_string10 texts;
                // ticking any single box switches to the "a" variants.
                if (ch1.isChecked.not() && ch2.isChecked.not() && ch3.isChecked.not() && ch4.isChecked.not() &&
                    ch5.isChecked.not() && ch6.isChecked.not() && ch7.isChecked.not() && ch8.isChecked.not())
                {
                    st = getString(R.string.PERC_string9)
                    conclusion = getString(R.string.PERC_string10)
                } else {
                    st = getString(R.string.PERC_string9a)
                    conclusion = getString(R.string.PERC_string10a)
                }


                val str = getString(R.string.PERC_string11) + " " + risks
                textView = findViewById(R.id.PERCvalue2a) as TextView
                textView.setText(str)

                textView = findViewById(R.id.PERCvalue1) as TextView
                textView.setText(st)

                textView = findViewById(R.id.PERCvalue2) as TextView
                textView.setText(conclusion)

                // The saved and copied text puts the label first, then the risk line, then the
                // conclusion.
                val s1 = st + '\n' + str + '\n' + conclusion

                MainActivity.saveResult(s1, applicationContext)

                if(AppState.instance.clipboardFlag == "1") {
                    val label = getResources().getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(label, s1)
                    clipboard.setPrimaryClip(clip)
                }
            }
            R.id.PERC1_button -> {
                // To show Advice.
                Advice.adviceTitle = getResources().getString(R.string.perc_label)
                Advice.adviceText = getResources().getString(R.string.PERC_string0)
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)

            }

        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = getResources().getString(R.string.perc_label)

        // The layout must be set before findViewById so that both buttons exist when this activity
        // is registered as their listener.
        setContentView(R.layout.perc)

        var b = findViewById<View>(R.id.PERC_button)
        b.setOnClickListener(this)

        b = findViewById<View>(R.id.PERC1_button)
        b.setOnClickListener(this)

    }


}
