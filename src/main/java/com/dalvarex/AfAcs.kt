/*
 * Turns the positions chosen on three spinners into a text built from string resources, then shows
 * it, saves it and, when the shared clipboard flag is on, copies it. Both buttons route to one
 * onClick, which switches on the view id. AFACS_button reads the spinners only at the moment it is
 * clicked, and the other button opens the Advice screen. The spinner listeners do nothing, so no
 * state is kept between clicks.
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
import android.widget.Spinner
import android.widget.TextView

class AfAcs: Activity(), OnClickListener {

  public override fun onClick(v: View) {
    when (v.id){
    R.id.AFACS_button -> {
      val Spinner1: Spinner = findViewById(R.id.spinner1afacs)
      // Positions are zero-based. Only 0, and for the second spinner also 1, are told apart, so
      // every other position takes the same path as the last case listed.
      val N1: Int = Spinner1.selectedItemPosition
      val Spinner2: Spinner = findViewById(R.id.spinner2afacs)
      val N2: Int = Spinner2.selectedItemPosition
      val Spinner3: Spinner = findViewById(R.id.spinner3afacs)
      val N3: Int = Spinner3.selectedItemPosition
      val resultS: String
      // With the first spinner at 0, every result has three lines: one from string2, one from
      // string1 with string5c, and a last line of string3 when the third spinner is at 0 and
      // string4 otherwise.
      if (N1 == 0 ){
//                                                                AFACS
        if (N2 == 0){
          // Second spinner at 0 gives a fixed first line that uses string6a and string6b.
          resultS = StringBuilder()
            .append(getString(R.string.AFACS_string2))
            .append(" ")
            .append(getString(R.string.AFACS_string6a))
            .append(" ")
            .append(getString(R.string.AFACS_string6b))
            .append("\n")
            .append(getString(R.string.AFACS_string1))
            .append(" ")
            .append(getString(R.string.AFACS_string5c))
            .append("\n")
            .append( if (N3 == 0)
                       getString(R.string.AFACS_string3)
                     else
                       getString(R.string.AFACS_string4)
                   )
            .toString()
        } else {
          // Second spinner above 0 and third at 0: position 1 selects string5a, and any later
          // position selects string5b.
          if (N3 == 0){
            resultS = StringBuilder()
              .append(getString(R.string.AFACS_string2))
              .append(" ")
              .append( if (N2 == 1)
                        getString(R.string.AFACS_string5a)
                      else
                        getString(R.string.AFACS_string5b)
                     )
              .append("\n")
              .append(getString(R.string.AFACS_string1))
              .append(" ")
              .append(getString(R.string.AFACS_string5c))
              .append("\n")
              .append(getString(R.string.AFACS_string3))
              .toString()
          } else {
            // Third spinner above 0: string5a is used for any nonzero second position, so
            // positions 1 and 2 give the same text.
            resultS = StringBuilder()
              .append(getString(R.string.AFACS_string2))
              .append(" ")
              .append(getString(R.string.AFACS_string5a))
              .append("\n")
              .append(getString(R.string.AFACS_string1))
              .append(" ")
              .append(getString(R.string.AFACS_string5c))
              .append("\n")
              .append(getString(R.string.AFACS_string4))
              .toString()
          }
        }
      } else {
        // First spinner above 0 and second at 0 gives a single line, string5 or string6 chosen by
        // the third spinner, with no string1 line.
        if (N2 == 0) {
          resultS = if (N3 == 0){
                       getString(R.string.AFACS_string5)
                    } else {
                       getString(R.string.AFACS_string6)
                    }
        } else {
          // First and second spinners both above 0 give the same three-line form, with the second
          // spinner picking 5a or 5b and the third picking 3 or 4.
          resultS = StringBuilder()
            .append(getString(R.string.AFACS_string2))
            .append(" ")
            .append( if (N2 == 1)
                       getString(R.string.AFACS_string5a)
                     else
                       getString(R.string.AFACS_string5b)
            )
            .append("\n")
            .append(getString(R.string.AFACS_string1))
            .append(" ")
            .append(getString(R.string.AFACS_string5c))
            .append("\n")
            .append( if (N3 == 0)
                        getString(R.string.AFACS_string3)
                      else
                        getString(R.string.AFACS_string4)
            )
            .toString()
        }
      }
      val resultTV: TextView = findViewById(R.id.AFACSvalue)
      resultTV.setText(resultS)

      val context: Context = getApplicationContext()
      // Saving comes before the clipboard step, so the result is stored whether or not copying is
      // on.
      MainActivity.saveResult(resultS, context)

      val copymode: String = AppState.instance.clipboardFlag
      // Only the exact string "1" turns copying on; any other flag value skips the clipboard.
      if (copymode == "1"){
        val label: String = this.getResources().getString(R.string.app_name)
        val clipboard: ClipboardManager = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val Clip = ClipData.newPlainText(label, resultS)
        clipboard.setPrimaryClip(Clip)
      }
    }
//                                     AFACS  1
    R.id.AFACS1_button ->{
      // The intent carries no extras, so the title and text reach Advice only through these shared
      // fields, which are set before startActivity.
      Advice.adviceTitle = this.getResources().getString(R.string.afacs_label)
      Advice.adviceText = this.getResources().getString(R.string.advice_AFACS)
      val intent: Intent = Intent(this@AfAcs, Advice::class.java)
      startActivity(intent)
    }
    }
  }

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setTitle(this.getResources().getString(R.string.afacs_label))
    // The layout must be set before the findViewById calls below.
    setContentView(R.layout.afacs)
    val Spinner1: Spinner = findViewById(R.id.spinner1afacs)
    val adapter1: ArrayAdapter<CharSequence> = createFromResource(
      this,
      R.array.listArrayAFACS1,
      android.R.layout.simple_spinner_item
    )
    adapter1.setDropDownViewResource(R.layout.custom_spinner)
    Spinner1.adapter = adapter1
    // This listener ignores selections, and positions are read when AFACS_button is clicked.
    Spinner1.onItemSelectedListener = AfAcsSpinner1Listener()
    val Spinner2: Spinner = findViewById(R.id.spinner2afacs)
    val adapter2: ArrayAdapter<CharSequence> = createFromResource(
      this,
      R.array.listArrayAFACS2,
      android.R.layout.simple_spinner_item
    )
    adapter2.setDropDownViewResource(R.layout.custom_spinner)
    Spinner2.adapter = adapter2
    Spinner2.onItemSelectedListener = AfAcsSpinner2Listener()
    val Spinner3: Spinner = findViewById(R.id.spinner3afacs)
    val adapter3: ArrayAdapter<CharSequence> = createFromResource(
      this,
      R.array.listArrayAFACS3,
      android.R.layout.simple_spinner_item
    )
    adapter3.setDropDownViewResource(R.layout.custom_spinner)
    Spinner3.adapter = adapter3
    Spinner3.onItemSelectedListener = AfAcsSpinner3Listener()
    val b1: View = findViewById(R.id.AFACS_button)
    b1.setOnClickListener(this)
    val b2: View = findViewById(R.id.AFACS1_button)
    b2.setOnClickListener(this)
  }
}
