/*
 * Runs a questionnaire screen with seven dropdowns. All seven use one answer list, and a radio
 * group switches between a full form and a short form. When the scoring button is pressed, each
 * dropdown's selected position is read as its score. The positions are summed for the chosen form,
 * and the sum is mapped to a band text. The result is shown in two text views, saved through
 * MainActivity.saveResult, and copied to the clipboard if the app-wide flag allows it. The other
 * button fills the static title and text fields on Advice before opening that screen. No state is
 * kept in fields, so onClick looks the views up again by id.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

/**
 * The activity registers itself as the click listener for both buttons, and onClick tells them
 * apart only by view id.
 */
class Gad : Activity(), View.OnClickListener {

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    title = resources.getString(R.string.gad_label)
    setContentView(R.layout.gad)
    val spinner1 = findViewById<View>(R.id.spinner1GAD) as Spinner
    // Every spinner loads the same string array, so a selected position maps straight to a score,
    // with the first entry counting as 0.
    val adapter = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner1.adapter = adapter
    // The selection listeners do nothing, so changing an answer updates nothing on screen until
    // the scoring button is pressed.
    spinner1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    val spinner2 = findViewById<View>(R.id.spinner2GAD) as Spinner
    val adapter1 = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item)
    adapter1.setDropDownViewResource(R.layout.custom_spinner)
    spinner2.adapter = adapter1
    spinner2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    val spinner3 = findViewById<View>(R.id.spinner3GAD) as Spinner
    val adapter2 = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item)
    adapter2.setDropDownViewResource(R.layout.custom_spinner)
    spinner3.adapter = adapter2
    spinner3.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    val spinner4 = findViewById<View>(R.id.spinner4GAD) as Spinner
    val adapter3 = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item)
    adapter3.setDropDownViewResource(R.layout.custom_spinner)
    spinner4.adapter = adapter3
    spinner4.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    val spinner5 = findViewById<View>(R.id.spinner5GAD) as Spinner
    val adapter4 = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item)
    adapter4.setDropDownViewResource(R.layout.custom_spinner)
    spinner5.adapter = adapter4
    spinner5.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    val spinner6 = findViewById<View>(R.id.spinner6GAD) as Spinner
    val adapter5 = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item)
    adapter5.setDropDownViewResource(R.layout.custom_spinner)
    spinner6.adapter = adapter5
    spinner6.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    val spinner7 = findViewById<View>(R.id.spinner7GAD) as Spinner
    val adapter6 = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item)
    adapter6.setDropDownViewResource(R.layout.custom_spinner)
    spinner7.adapter = adapter6
    spinner7.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}
    }
    // click listener
    findViewById<View>(R.id.GAD_button).setOnClickListener(this)
    findViewById<View>(R.id.GAD1_button).setOnClickListener(this)
    // Only radio0 means the full form; any other checked state of the group is treated as the
    // short form, by both this listener and onClick.
    val radio0 = findViewById<View>(R.id.GADradio0) as RadioButton
    val value3 = findViewById<View>(R.id.GADvalue3) as TextView
    val value4 = findViewById<View>(R.id.GADvalue4) as TextView
    val value5 = findViewById<View>(R.id.GADvalue5) as TextView
    val value6 = findViewById<View>(R.id.GADvalue6) as TextView
    val value7 = findViewById<View>(R.id.GADvalue7) as TextView
    val value17a = findViewById<View>(R.id.GADvalue17a) as TextView
    val value17 = findViewById<View>(R.id.GADvalue17) as TextView
    val agroup1 = findViewById<View>(R.id.radioGroup1gad) as RadioGroup

    // the full form shows items 3 to 7, the short form hides them
    agroup1.setOnCheckedChangeListener { group, checkedId ->
      value17.text = resources.getText(R.string.GAD_string17)
      if (radio0.isChecked) {
        value4.visibility = View.VISIBLE;
        value5.visibility = View.VISIBLE;
        value6.visibility = View.VISIBLE;
        value7.visibility = View.VISIBLE;
        value3.visibility = View.VISIBLE;
        spinner3.visibility = View.VISIBLE;
        spinner4.visibility = View.VISIBLE;
        spinner5.visibility = View.VISIBLE;
        spinner6.visibility = View.VISIBLE;
        spinner7.visibility = View.VISIBLE;
        // The label in value17a also depends on the form: GAD_string21 for the full form and
        // GAD_string21a for the short form, the same prefixes onClick puts in front of the sum.
        value17a.setText(resources.getText(R.string.GAD_string21))
      } else {
        // GONE removes items 3 to 7 from the layout and frees their space, rather than only hiding
        // them as INVISIBLE would.
        value4.visibility = View.GONE;
        value5.visibility = View.GONE;
        value6.visibility = View.GONE;
        value7.visibility = View.GONE;
        value3.visibility = View.GONE;
        spinner3.visibility = View.GONE;
        spinner4.visibility = View.GONE;
        spinner5.visibility = View.GONE;
        spinner6.visibility = View.GONE;
        spinner7.visibility = View.GONE;
        value17a.setText(resources.getText(R.string.GAD_string21a))

      }
    }

  }

  override fun onClick(v: View) {
    when (v.id) {
      R.id.GAD1_button -> {
        // Advice reads these static fields, so both must be set before startActivity, or it would
        // show whatever values were left from before.
        Advice.adviceTitle = resources.getString(R.string.gad_label)
        Advice.adviceText = resources.getString(R.string.advice_GAD)
        startActivity(Intent(this, Advice::class.java))
      }
      R.id.GAD_button -> {
        val spinner1 = findViewById<View>(R.id.spinner1GAD) as Spinner
        val spinner2 = findViewById<View>(R.id.spinner2GAD) as Spinner
        val spinner3 = findViewById<View>(R.id.spinner3GAD) as Spinner
        val spinner4 = findViewById<View>(R.id.spinner4GAD) as Spinner
        val spinner5 = findViewById<View>(R.id.spinner5GAD) as Spinner
        val spinner6 = findViewById<View>(R.id.spinner6GAD) as Spinner
        val spinner7 = findViewById<View>(R.id.spinner7GAD) as Spinner
        // Spinners with a filled adapter select position 0 by default, so an item left untouched
        // adds 0 to the sum.
        val text1pos = spinner1.selectedItemPosition
        val text2pos = spinner2.selectedItemPosition
        val text3pos = spinner3.selectedItemPosition
        val text4pos = spinner4.selectedItemPosition
        val text5pos = spinner5.selectedItemPosition
        val text6pos = spinner6.selectedItemPosition
        val text7pos = spinner7.selectedItemPosition
        val radio0 = findViewById<View>(R.id.GADradio0) as RadioButton
        var value17Str: String?
        var value17aStr: String
        var result: String
        // The form is read from the radio button at the moment of the press, not remembered from
        // the group listener.
        if (radio0.isChecked) {
          // The full form adds all seven positions. For example, 1+2+0+3+1+2+1 = 10, which fails
          // "< 10" and passes "< 15", giving PHQ_string17c.
          val value17Int = text1pos + text2pos + text3pos + text4pos + text5pos + text6pos + text7pos
          // The checks run in order, so the bands are: 0 gives 17a0, 1 to 4 gives 17a, 5 to 9
          // gives 17b, 10 to 14 gives 17c, 15 to 19 gives 17d, and 20 or more gives 17e.
          value17Str = when {
            value17Int < 1 -> {
              getString(R.string.PHQ_string17a0)
            }
            value17Int < 5 -> {
              getString(R.string.PHQ_string17a)
            }
            value17Int < 10 -> {
              getString(R.string.PHQ_string17b)
            }
            value17Int < 15 -> {
              getString(R.string.PHQ_string17c)
            }
            value17Int < 20 -> {
              getString(R.string.PHQ_string17d)
            }
            else -> {
              getString(R.string.PHQ_string17e)
            }
          }
          // The band text gets the same GAD_string17 label that the radio listener restores, so
          // the label stays in front of the result.
          value17Str = getString(R.string.GAD_string17) + " " + value17Str
          value17aStr = getString(R.string.GAD_string21) + " " + value17Int.toString()
          result = "$value17Str\n$value17aStr"
        } else {
          // The short form adds only the first two spinners and ignores items 3 to 7, even if they
          // were set before switching. For example, 1+2 = 3 fails "< 3" and gives PHQ_string17a1,
          // while 2+0 = 2 gives PHQ_string17a0.
          val value17Int = text1pos + text2pos
          value17Str = if (value17Int < 3) {
            getString(R.string.PHQ_string17a0)
          } else {
            getString(R.string.PHQ_string17a1)
          }
          value17Str = getString(R.string.GAD_string17) + " " + value17Str
          value17aStr = getString(R.string.GAD_string21a) + " " + value17Int.toString()
          // The result has two lines, the band line and the sum line, and it is the text that is
          // both saved and copied.
          result = "$value17Str\n$value17aStr"
        }
        // These views are the same ones the radio listener rewrites, so switching forms after
        // scoring replaces this output with the bare labels.
        val value17 = findViewById<View>(R.id.GADvalue17) as TextView?
        value17!!.text = value17Str
        val value17a = findViewById<View>(R.id.GADvalue17a) as TextView?
        value17a!!.text = value17aStr
        //save
        MainActivity.saveResult(result, this.applicationContext)
        // Saving has already happened whatever this flag says. The copy happens only when the flag
        // equals the string "1", and the app name is used as the clip label.
        if (AppState.instance.getClipboardFlag() == "1") {
          val label = resources.getString(R.string.app_name)
          val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
          clipboard.setPrimaryClip(ClipData.newPlainText(label, result))
        }

      }
    }

  }
}
