/*
 * Estimates an alcohol level with its spread, a second derived level and a waiting time from six
 * numeric fields, two spinners and a sex radio button. onCreate fills both spinners from array
 * resources, preselects positions 2 and 1, and routes both buttons to onClick. On the calculate
 * button, onClick validates the fields in order and picks the factor kk from spinnerALC and the
 * sex. It then picks elimRate from spinnerALC1 and computes r, r1 and hours with their ± spreads,
 * each clamped at zero. It writes five TextViews, passes three of those lines to
 * MainActivity.saveResult, and copies them to the clipboard when the clipboard flag is "1".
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
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

class Alcohol : Activity(), View.OnClickListener {

  override fun onClick(v: View) {

    when (v.id) {
      R.id.ALC_button -> {

        // Declaring variables
        var a: Double
        val fAlc: Double
        var a0: Double
        var a1: Double
        var a2: Double
        var vAlc: Double
        var r: Double
        var kk: Double
        val elimRate: Double
        var rall: Double
        var bAlc = 0.0
        var bAlc1 = 0.0
        var hours: Double
        var hours_b = 0.0
        var r1: Double
        // There are seven labels for the intoxication degree, chosen by the r thresholds further
        // down.
        val strAlc = arrayOf(getString(R.string.ALC_string13a),getString(R.string.ALC_string13b),
          getString(R.string.ALC_string13c), getString(R.string.ALC_string13d),
          getString(R.string.ALC_string13e), getString(R.string.ALC_string13f),
          getString(R.string.ALC_string13g))
        var stralc13: String

        // Pupup message
        val toastmsg = Toast.makeText(this, this.getString(R.string.zero), Toast.LENGTH_SHORT)
        toastmsg.setGravity(Gravity.CENTER, 0, 0)

        // check that no field is empty:
        var edit6 = findViewById<EditText>(R.id.a1edtext)
        var edit6v = 0.0
        try {
          edit6v = edit6.text.toString().toDouble()
          a = edit6v
        } catch (ttt: NumberFormatException) {
          toastmsg.show()
          return
        }
        if (edit6v == 0.0) {
          toastmsg.show()
          return
        }
        edit6 = findViewById<EditText>(R.id.a2edtext)
        try {
          edit6v = edit6.text.toString().toDouble()
          fAlc = edit6v
        } catch (ttt: NumberFormatException) {
          toastmsg.show()
          return
        }
        // fAlc is the only field with a range: it must lie strictly between 10 and 5000, so 10 and
        // 5000 themselves are rejected.
        if (edit6v == 0.0 || edit6v <= 10.0 || edit6v >= 5000.0) {
          toastmsg.show()
          return
        }
        edit6 = findViewById(R.id.a3edtext)
        try {
          edit6v = edit6.text.toString().toDouble()
          a0 = edit6v
        } catch (ttt: NumberFormatException) {
          toastmsg.show()
          return
        }
        if (edit6v == 0.0) {
          toastmsg.show()
          return
        }
        edit6 = findViewById(R.id.a4edtext)
        try {
          edit6v = edit6.text.toString().toDouble()
          vAlc = edit6v
        } catch (ttt: NumberFormatException) {
          toastmsg.show()
          return
        }
        if (edit6v == 0.0) {
          toastmsg.show()
          return
        }
        edit6 = findViewById(R.id.a5edtext)
        try {
          edit6v = edit6.text.toString().toDouble()
          a1 = edit6v
        } catch (ttt: NumberFormatException) {
          toastmsg.show()
          return
        }
        if (edit6v == 0.0) {
          toastmsg.show()
          return
        }
        edit6 = findViewById(R.id.a6edtext)
        try {
          edit6v = edit6.text.toString().toDouble()
          a2 = edit6v
        } catch (ttt: NumberFormatException) {
          toastmsg.show()
          return
        }
        if (edit6v == 0.0) {
          toastmsg.show()
          return
        }

        // Distribution factor by selected formula and sex
        val maleRadio = findViewById<RadioButton>(R.id.ALCradio0)
        val spinner1 = findViewById<Spinner>(R.id.spinnerALC)
        val alc1 = spinner1.selectedItemPosition
        // Position 0 gives a fixed factor per sex, position 1 a formula on a1 and the square of a2
        // / 100, and any other position a linear formula on a1 and a2. For example, with a1 80 and
        // a2 180, position 1 for a male gives 1.0178 − 0.012127 × 80 / 3.24 ≈ 0.718.
        if (alc1 == 0) {
          // Any state other than ALCradio0 being checked uses the second set of coefficients.
          kk = if (maleRadio.isChecked) {
            0.68
          } else {
            0.55
          }
        } else if (alc1 == 1) {
          val h = a2 / 100.0
          kk = if (maleRadio.isChecked) {
            1.0178 - 0.012127 * a1 / (h * h)
          } else {
            0.8736 - 0.0124 * a1 / (h * h)
          }
        } else {
          kk = if (maleRadio.isChecked) {
            0.31608 - 0.004821 * a1 + 0.004632 * a2
          } else {
            0.31223 - 0.006446 * a1 + 0.004466 * a2
          }
        }
        // Hourly elimination rate
        val spinner2 = findViewById<Spinner>(R.id.spinnerALC1)
        val alc2 = spinner2.selectedItemPosition
        // Positions beyond 2 all fall to 0.24. elimRate both reduces r by a0 × elimRate and
        // divides the excess over vAlc into hours.
        if (alc2 == 0) {
          elimRate = 0.1
        } else if (alc2 == 1) {
          elimRate = 0.15
        } else if (alc2 == 2) {
          elimRate = 0.18
        } else {
          elimRate = 0.24
        }

        // main part of function
        rall = a * fAlc * 0.789 / 100.0
        // With rall 157.8, a1 80, kk 0.68, a0 2 and elimRate 0.15: 157.8 / 54.4 − 0.3 ≈ 2.60.
        r = rall / (a1 * kk) - a0 * elimRate

        // bAlc
        bAlc = r * 0.21 / 2.0
        if (r < 0) {
          r = 0.0
          bAlc = 0.0
        }
        // r1 comes from the already clamped r, so it is 0 whenever r was negative; in the example,
        // 2.60 / 2.1 ≈ 1.24 with a spread of about 0.13.
        r1 = r / 2.1
        bAlc1 = r1 * 0.21 / 2.0
        if (r1 < 0) {
          r1 = 0.0
          bAlc1 = 0.0
        }
        // This is the time for r to fall to vAlc at elimRate. In the example, (2.60 − 0.5) / 0.15
        // ≈ 14.0 with a spread of 1.5, and an r below vAlc is clamped to 0.
        hours = (r - vAlc) / elimRate
        hours_b = 0.21 * hours / 2.0
        if (hours < 0) {
          hours = 0.0
          hours_b = 0.0
        }

        // BigDecimal(double) takes the exact binary value before half-up rounding; r, r1 and their
        // spreads keep two decimals, hours one and rall none.
        val rs = BigDecimal(r).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        val bAlcs = BigDecimal(bAlc).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        val r1s = BigDecimal(r1).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        val bAlc1s = BigDecimal(bAlc1).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        val hoursS = BigDecimal(hours).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        val hoursBs = BigDecimal(hours_b).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
        val str0s = BigDecimal(rall).setScale(0, BigDecimal.ROUND_HALF_UP).toString()
        val alc10s = getString(R.string.ALC_string10)
        val alc11s = getString(R.string.ALC_string11)
        val alc12s = getString(R.string.ALC_string12)

        // Degree of intoxication
        stralc13 = when {
          r <= 0.5 -> strAlc[0]
          r <= 1.2 -> strAlc[1]
          r <= 2.5 -> strAlc[2]
          r <= 3.0 -> strAlc[3]
          r <= 4.0 -> strAlc[4]
          r <= 5.0 -> strAlc[5]
          else -> strAlc[6]
        }
        val str2a = getString(R.string.ALC_string10a)
        val str2b = getString(R.string.ALC_string11a)
        val str6s = getString(R.string.Hours)
        val alc13s = getString(R.string.ALC_string13)
        val alc14s = getString(R.string.ALC_string14)
        val alc14sa = getString(R.string.ALC_string14a)

        var textView1 = findViewById<TextView>(R.id.ALCvalue10)
        val str20 = "$alc10s $rs \u00B1 $bAlcs $str2a"
        textView1.text = str20
        textView1 = findViewById(R.id.ALCvalue11)
        val str20a = "$alc11s $r1s \u00B1 $bAlc1s $str2b"
        textView1.text = str20a
        textView1 = findViewById(R.id.ALCvalue12)
        textView1.text = "$alc12s $hoursS \u00B1 $hoursBs $str6s"
        textView1 = findViewById(R.id.ALCvalue13)
        val str21 = "$alc13s $stralc13"
        textView1.text = str21
        textView1 = findViewById(R.id.ALCvalue14)
        val str22 = "$alc14s $str0s $alc14sa"
        textView1.text = str22

        // Copy calculated values to system clipboard
        val _sString = "$str21\n$str20\n$str20a"

        // This runs on every calculation that passes validation, whether or not copying is
        // enabled.
        applicationContext.let { MainActivity.saveResult(_sString, it) }

        if (AppState.instance.clipboardFlag == "1") {
          val strAppname = resources.getString(R.string.app_name)
          val clipboard =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          val clip = ClipData.newPlainText(strAppname, _sString)
          clipboard.setPrimaryClip(clip)
        }
      }
      R.id.ALC1_button -> {
        Advice.adviceTitle = resources.getString(R.string.ALC_string)
        Advice.adviceText = resources.getString(R.string.ALC_string0)
        startActivity(Intent(this, Advice::class.java))
      }
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)
    title = resources.getString(R.string.ALC_string)
    setContentView(R.layout.alcohol)
    // Unless the user changes them, the preselected positions make kk use the linear formula and
    // set elimRate to 0.15.
    val spinner1 = findViewById<Spinner>(R.id.spinnerALC)
    var adapter = ArrayAdapter.createFromResource(
      this,
      R.array.listArrayALC1, android.R.layout.simple_spinner_item
    )
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner1.adapter = adapter
    spinner1.setSelection(2)
    spinner1.onItemSelectedListener = AlcoholSpinnerListener1()
    val spinner2 = findViewById<Spinner>(R.id.spinnerALC1)
    adapter = ArrayAdapter.createFromResource(
      this,
      R.array.listArrayALC2, android.R.layout.simple_spinner_item
    )
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner2.adapter = adapter
    spinner2.setSelection(1)
    spinner2.onItemSelectedListener = AlcoholSpinnerListener2()
    // Both buttons share this activity as their listener, and onClick tells them apart by view id.
    findViewById<View>(R.id.ALC_button).setOnClickListener(this)
    findViewById<View>(R.id.ALC1_button).setOnClickListener(this)
  }
}
