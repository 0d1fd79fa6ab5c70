/*
 * Computes an AKI stage from five numeric fields and offers an advice page. onCreate builds the
 * screen, puts text for the unit mode in AppState into the first two inputs and a label, and
 * routes both buttons to onClick. On the calculate button, onClick parses the five fields and
 * stops with a toast at the first blank, non-numeric or zero one. It then derives a creatinine
 * ratio, a creatinine rise and a rate from fields three to five. It writes the rate, stage and
 * rise to three TextViews, passes their joined text to MainActivity.saveResult, and copies it to
 * the clipboard when the clipboard flag is "1".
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
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

class Aki : Activity(), View.OnClickListener {

  override fun onClick(v: View) {

    when (v.id) {
      // The title and text are stored in Advice's fields before the start request, so both are
      // already set when the Advice activity is created.
      R.id.AKI1_button -> {
        Advice.adviceTitle = resources.getString(R.string.label4g0)
        Advice.adviceText = resources.getString(R.string.advice_AKI)
        startActivity(Intent(this, Advice::class.java))
      }

      R.id.AKI_button -> {

        // declaring variables
        var deltaCr = 0.0
        var deltaCrR = 0.0
        var hourlyDiuresis = 0.0
        // k divides the creatinine rise into mg/dl and aki4 is the number of decimals used to show
        // the rise; both are set by the unit flag below.
        var k = 1.0
        var udeg = ""
        var aki4 = 0

        // Popup message
        val toastmsg = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
        // One toast is built per click and reused by every validation failure, and each failure
        // returns before any output is changed.
        toastmsg.setGravity(Gravity.CENTER, 0, 0)

        // check that no field is empty

        // Are unit conventional?
        if (AppState.instance.unitsFlag == "1") {
          // Unit mode "1" treats values as mg/dl, with k 1.0 and one decimal for the rise; any
          // other value uses µmol/L, with k 88.4 and whole numbers.
          k = 1.0
          udeg = getString(R.string.mg_dl)
          aki4 = 1
        } else {
          k = 88.4
          udeg = getString(R.string.mсmol_l)
          aki4 = 0
        }
        val editAKI1 = findViewById<EditText>(R.id.AKIinterval1)
        var editAKI1v = 0.0
        // Each of the five fields follows the same rule: a blank or non-numeric entry throws
        // NumberFormatException, an exact zero is rejected, and negative values pass.
        try {
          editAKI1v = editAKI1.text.toString().toDouble()
        } catch (ttt: NumberFormatException) {
          toastmsg.show()
          return
        }
        // Rejecting zero keeps editAKI1v, the divisor of the creatinine ratio, from producing
        // Infinity or NaN.
        if (editAKI1v == 0.0) {
          toastmsg.show()
          return
        }
        val editAKI2 = findViewById<EditText>(R.id.AKIinterval2)
        var editAKI2v = 0.0
        try {
          editAKI2v = editAKI2.text.toString().toDouble()
        } catch (ttt: NumberFormatException) {
          toastmsg.show()
          return
        }
        if (editAKI2v == 0.0) {
          toastmsg.show()
          return
        }
        val editAKI3 = findViewById<EditText>(R.id.AKIinterval3)
        var editAKI3v = 0.0
        try {
          editAKI3v = editAKI3.text.toString().toDouble()
        } catch (ttt: NumberFormatException) {
          toastmsg.show()
          return
        }
        if (editAKI3v == 0.0) {
          toastmsg.show()
          return
        }
        val editAKI4 = findViewById<EditText>(R.id.AKIinterval4)
        var editAKI4v = 0.0
        try {
          editAKI4v = editAKI4.text.toString().toDouble()
        } catch (ttt: NumberFormatException) {
          toastmsg.show()
          return
        }
        // editAKI4v is one factor of the rate's divisor and is also the value compared with 6, 12
        // and 24 during staging.
        if (editAKI4v == 0.0) {
          toastmsg.show()
          return
        }
        val editAKI5 = findViewById<EditText>(R.id.AKIinterval5)
        var editAKI5v = 0.0
        try {
          editAKI5v = editAKI5.text.toString().toDouble()
        } catch (ttt: NumberFormatException) {
          toastmsg.show()
          return
        }
        if (editAKI5v == 0.0) {
          toastmsg.show()
          return
        }

        // main part of function
        deltaCrR = editAKI2v / editAKI1v
        deltaCr = editAKI2v - editAKI1v
        // creatinine rise converted to mg/dl
        val deltaCrMgDl = deltaCr / k
        // The rate is field three over fields four times five; for example, 1000 / (24 × 70) ≈
        // 0.595, shown as 0.60 after half-up rounding to two decimals.
        hourlyDiuresis = editAKI3v / (editAKI4v * editAKI5v)
        val diuresisText = BigDecimal(hourlyDiuresis).setScale(2, BigDecimal.ROUND_HALF_UP).toString()
        val akiString7 = getString(R.string.AKI_string7)
        val akiString7a = getString(R.string.AKI_string7a)
        val textAKI7 = findViewById<TextView>(R.id.AKIvalue7)
        val akiText7 = akiString7 + " " + diuresisText + " " + akiString7a
        textAKI7.text = akiText7

        // define stage of AKI
        var ret6: String = ""
        // Only indexes 0 to 2 are read, giving the numeral appended to AKI_string6.
        val alki4 = arrayOf("I", "II", "III", "?")

        // Branches run from stage III downward and the first match wins, so inputs that meet
        // several stages get the highest one. With the example values (ratio 1.625, rise 0.57
        // mg/dl, rate 0.595 at 24), only the third branch matches, giving stage I.
        if (deltaCrMgDl >= 4.0 || deltaCrR >= 3.0 || (hourlyDiuresis < 0.3 && editAKI4v >= 24.0)) {
          ret6 = getString(R.string.AKI_string6) + " " + alki4[2]
        } else if ((deltaCrR >= 2.0 && deltaCrR < 3.0) || (hourlyDiuresis < 0.5 && editAKI4v >= 12.0)) {
          ret6 = getString(R.string.AKI_string6) + " " + alki4[1]
        } else if (deltaCrMgDl >= 0.3 || (deltaCrR >= 1.5 && deltaCrR < 2.0) || (hourlyDiuresis < 0.5 && editAKI4v >= 6.0 && editAKI4v < 12.0)) {
          ret6 = getString(R.string.AKI_string6) + " " + alki4[0]
        } else {
          // This is reached when no rule matches, for example a ratio below 1.5 with a rise under
          // 0.3 mg/dl and no low rate paired with a large enough field four.
          ret6 = getString(R.string.AKI_string6a)
        }
        val akiString8 = getString(R.string.AKI_string8)
        // The rise is shown in the entered units, not in mg/dl, and rounded to aki4 decimals, so
        // 50 stays "50" in µmol/L mode and 1.26 becomes "1.3" in mg/dl mode.
        val AKIresult8 = BigDecimal(deltaCr).setScale(aki4, BigDecimal.ROUND_HALF_UP).toString()
        val akiString8a = AKIresult8 + " " + udeg;

        val textAKI6 = findViewById<TextView>(R.id.AKIvalue6)
        textAKI6.text = ret6

        val textAKI8 = findViewById<TextView>(R.id.AKIvalue8)
        val akiText8 = akiString8 + " " + akiString8a
        textAKI8.text = akiText8

        // Copy calculated values to system clipboard
        val stringClipBoard = akiText7
        val stringClipBoard1 = akiText8
        val stringClipBoard2 = ret6
        // The lines are joined as rate, rise, then stage, one per line.
        val _sString = stringClipBoard + "\n" + stringClipBoard1 + "\n" + stringClipBoard2

        // This runs on every calculation that passes validation, whether or not copying is
        // enabled.
        applicationContext.let { MainActivity.saveResult(_sString, it) }

        if (AppState.instance.clipboardFlag == "1") {
          val strAppname = resources.getString(R.string.app_name)
          val clipboard =
            getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          // The app name labels the clip, and setPrimaryClip replaces whatever was on the primary
          // clipboard.
          val clip = ClipData.newPlainText(strAppname, _sString)
          clipboard.setPrimaryClip(clip)
        }
      }
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {

    super.onCreate(savedInstanceState)
    title = resources.getString(R.string.label4g0)
    // The layout must be set before the findViewById calls below, or they find no views.
    setContentView(R.layout.aki)
    val AKIinterval1 = findViewById<TextView>(R.id.AKIinterval1)
    val AKIvalue2b = findViewById<TextView>(R.id.AKIvalue2b)
    val AKIinterval2 = findViewById<TextView>(R.id.AKIinterval2)
    val AKIstring2 = StringBuilder()

    // Switch units if necessary

    if (AppState.instance.unitsFlag == "1") {
      // US traditional mode
      AKIinterval1.text = getString(R.string.AKI_string1amg)
      AKIinterval2.text = getString(R.string.AKI_string2amg)
      // The label becomes AKI_string2b, a comma and the unit name chosen by the same flag that
      // onClick reads for k.
      AKIstring2.append(getString(R.string.AKI_string2b)).append(", ")
        .append(getString(R.string.mg_dl))
    } else {
      // SI mode
      AKIinterval1.text = getString(R.string.AKI_string1a)
      AKIinterval2.text = getString(R.string.AKI_string2a)
      AKIstring2.append(getString(R.string.AKI_string2b)).append(", ")
        .append(getString(R.string.mсmol_l))
    }
    AKIvalue2b.text = AKIstring2.toString()
    // Both buttons share this activity as their listener, and onClick tells them apart by view id.
    findViewById<View>(R.id.AKI_button).setOnClickListener(this)
    findViewById<View>(R.id.AKI1_button).setOnClickListener(this)
  }
}
