/*
 * Scores four checkboxes and one spinner into a total. It maps that total to a low, medium or high
 * band with a percentage and a treatment text, and shows each piece in its own TextView. The same
 * four lines are joined, saved and, if the clipboard flag is "1", copied. A second button opens
 * the Advice screen through its shared title and text fields.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.View.OnClickListener
import android.widget.ArrayAdapter
import android.widget.ArrayAdapter.createFromResource
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

class Afcvs: Activity(), OnClickListener {

  public override fun onClick(v: View) {

    when (v.id){
      R.id.CVER_button -> {
        val CheckBox1: CheckBox = findViewById(R.id.checkbox_1)
        val CVER_CheckBox1_state: Boolean = CheckBox1.isChecked()
        // The first checkbox counts in reverse: checked adds 0 and unchecked adds 2. The other
        // boxes add 2, 1 and 3 when checked.
        val N1: Int = if (CVER_CheckBox1_state == true) 0 else 2
        val CheckBox2: CheckBox = findViewById(R.id.checkbox_2)
        val CVER_CheckBox2_state: Boolean = CheckBox2.isChecked()
        val N2: Int = if (CVER_CheckBox2_state == true) 2 else 0
        val CheckBox3: CheckBox = findViewById(R.id.checkbox_3)
        val CVER_CheckBox3_state: Boolean = CheckBox3.isChecked()
        val N3: Int = if (CVER_CheckBox3_state == true) 1 else 0
        val CheckBox4: CheckBox = findViewById(R.id.checkbox_4)
        val CVER_CheckBox4_state: Boolean = CheckBox4.isChecked()
        val N4: Int = if (CVER_CheckBox4_state == true) 3 else 0
        val Spinner1: Spinner = findViewById(R.id.spinner1cver)
        // The spinner position is added to the score as it is, so each step down the list raises
        // the score by one.
        val N5: Int = Spinner1.selectedItemPosition //  начиная с 0
        val percent: Array<String> = arrayOf("6%", "11%", "13%", "14%", "16%", "21%", "41%", "39%", "48%", "46%")
        // Worked example: boxes 1 and 3 checked, boxes 2 and 4 clear and the spinner at 1 give
        // 0+0+1+0+1 = 2, which is the low band with percent[2] = "13%".
        val myResult: Int = N1 + N2 + N3 + N4 + N5
        var myResult1: String = myResult.toString()
        var resultSring: String
        var resultSring1: String
        var resultSring2: String
        // The bands are: below 3 is low, 6 and up is high, and 3 to 5 falls to the final else as
        // medium.
        if (myResult < 3) {
          resultSring = getString(R.string.RiskL)
          resultSring1 = percent[myResult]
          resultSring2 = getString(R.string.CVER_string10)
        } else if (myResult >= 6) {
          // Scores from 6 to 8 index percent directly. Scores of 9 or more all take percent[9],
          // which keeps the index inside the ten-item array.
          if (myResult < 9) {
            resultSring = getString(R.string.RiskH)
            resultSring1 = percent[myResult]
            resultSring2 = getString(R.string.CVER_string10a)
          } else {
            resultSring = getString(R.string.RiskH)
            resultSring1 = percent[9]
            resultSring2 = getString(R.string.CVER_string10a)
          }
        } else {
          resultSring = getString(R.string.RiskM)
          resultSring1 = percent[myResult]
          resultSring2 = getString(R.string.CVER_string10b)
        }
        // Label prefixes are added only after the band is chosen, so the shown lines and the saved
        // text match.
        resultSring = getString(R.string.Risk) + " " + resultSring
        val resultTV: TextView = findViewById(R.id.CVERvalue6)
        resultTV.setText(resultSring)
        resultSring1 = getString(R.string.CVER_string6) + " " + resultSring1
        val resultTV1: TextView = findViewById(R.id.CVERvalue8)
        resultTV1.setText(resultSring1)
        myResult1 = getString(R.string.CVER_string8) + " " + myResult1
        val resultTV2: TextView = findViewById(R.id.CVERvalue9)
        resultTV2.setText(myResult1)
        resultSring2 = getString(R.string.Treatment) + " " + resultSring2
        val resultTV3: TextView = findViewById(R.id.CVERvalue10)
        resultTV3.setText(resultSring2)
        // The saved and copied text is the four shown lines in screen order, joined by newlines.
        val resultS: String = resultSring + "\n" +
            resultSring1 + "\n" +
            myResult1 + "\n" +
            resultSring2

        val context: Context = getApplicationContext()
        MainActivity.saveResult(resultS, context)

        val copymode: String = AppState.instance.clipboardFlag
        if (copymode == "1") {
          val label: String = this.getResources().getString(R.string.app_name)
          val clipboard: ClipboardManager =
            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
          val Clip = ClipData.newPlainText(label, resultS)
          clipboard.setPrimaryClip(Clip)
        }
      }
      R.id.CVER1_button -> {
        // The intent carries no extras, so Advice gets its title and text only through these
        // fields.
        Advice.adviceTitle = this.getResources().getString(R.string.cver_label)
        Advice.adviceText = this.getResources().getString(R.string.CVER_advice)
        val intent: Intent = Intent(this@Afcvs, Advice::class.java)
        startActivity(intent)
      }
    }
  }

  override protected fun onCreate (savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setTitle(this.getResources().getString(R.string.cver_label))

    // The layout is set before the spinner and buttons are looked up.
    setContentView(R.layout.afcvs)
    val Spinner1: Spinner = findViewById(R.id.spinner1cver)
    val adapter1: ArrayAdapter<CharSequence> = createFromResource(
      this,
      R.array.listArrayCVER,
      android.R.layout.simple_spinner_item
    )
    adapter1.setDropDownViewResource(R.layout.custom_spinner)
    Spinner1.adapter = adapter1
    Spinner1.onItemSelectedListener = AfcvsSpinner1Listener()

    val b1: View = findViewById(R.id.CVER_button)
    b1.setOnClickListener(this)
    val b2: View = findViewById(R.id.CVER1_button)
    b2.setOnClickListener(this)
  
  }

}
