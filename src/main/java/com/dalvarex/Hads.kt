/*
 * Shows a questionnaire of fourteen drop-down answers and turns the chosen answers into two scored
 * results. onCreate inflates the layout, fills each spinner from its own string-array resource and
 * routes both buttons to onClick. On the scoring button, onClick reads each spinner's selected
 * position as a score from 0 to 3. It adds the odd-numbered questions into an anxiety total and
 * the even-numbered ones into a depression total, and maps each total to one of three bands. It
 * then shows the bands and totals, hands the combined text to MainActivity.saveResult, and copies
 * it to the clipboard when the AppState flag is "1". The other button sets the Advice fields and
 * opens the Advice activity.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

/**
 * The activity is its own click listener for both buttons and keeps no fields: every answer is
 * read from the views at the moment of the click, so nothing needs saving between selections.
 */
class Hads : Activity(), View.OnClickListener {


  /**
   * Dispatches on the clicked view's id; an id matching neither branch falls through the when and
   * does nothing.
   */
  public override fun onClick(v:View) {
    when (v.id) {
      R.id.HADS1_button -> {
        
        // Both Advice fields are assigned before startActivity, so they already hold the title and
        // text when the Advice activity is created.
        Advice.adviceTitle =resources.getString(R.string.hads_label)
        Advice.adviceText = resources.getString(R.string.advice_HADS)
        
        val myIntent1 = Intent(this@Hads, Advice::class.java)
        startActivity(myIntent1)
      }
      // Reads all fourteen answers, computes two totals, banks them into labels, then displays,
      // saves and optionally copies the text, in that order.
      R.id.HADS_button -> {

        // HADS
        
        // Score of one question: the value at the spinner's selected position
        fun hadsAnswer(spinnerId : Int, values : IntArray) : Int
        {
          // Looks the spinner up again on every click; the id must exist in the hads layout set in
          // onCreate.
          val ans1a = findViewById<Spinner>(spinnerId)
          // The selected position indexes straight into values, so it must lie in 0 until
          // values.size; for example, position 2 with intList gives a score of 2.
          return values[ans1a.selectedItemPosition]

        }
        
        
        // Position i scores i, so each answer is worth 0 to 3 and each seven-question total ranges
        // from 0 to 21.
        val intList = intArrayOf(0, 1, 2, 3)
        
        
        
        // Each question maps to the spinner with the same number; the reads are independent, so
        // their order does not affect the result.
        val question1 = hadsAnswer(R.id.spinner1HADS, intList)
        val question2 = hadsAnswer(R.id.spinner2HADS, intList)
        val question3 = hadsAnswer(R.id.spinner3HADS, intList)
        val question4 = hadsAnswer(R.id.spinner4HADS, intList)
        val question5 = hadsAnswer(R.id.spinner5HADS, intList)
        val question6 = hadsAnswer(R.id.spinner6HADS, intList)
        val question7 = hadsAnswer(R.id.spinner7HADS, intList)
        val question8 = hadsAnswer(R.id.spinner8HADS, intList)
        val question9 = hadsAnswer(R.id.spinner9HADS, intList)
        val question10 = hadsAnswer(R.id.spinner10HADS, intList)
        val question11 = hadsAnswer(R.id.spinner11HADS, intList)
        val question12 = hadsAnswer(R.id.spinner12HADS, intList)
        val question13 = hadsAnswer(R.id.spinner13HADS, intList)
        val question14 = hadsAnswer(R.id.spinner14HADS, intList)

        // Odd-numbered questions form the anxiety total; for example, answers 2, 1, 3, 0, 2, 1, 1
        // on questions 1, 3 … 13 sum to 10.
        val hadsAnxiety = question1 + question3 + question5 + question7 + question9 + question11 + question13
        val hadsAnxietyString = hadsAnxiety.toString()
        // Even-numbered questions form the depression total, on the same 0 to 21 range.
        val hadsDepression = question2 + question4 + question6 + question8 + question10 + question12 + question14
        val hadsDepressionString = hadsDepression.toString()

        // Both labels are reassigned in every branch below, so the empty starting values are never
        // shown.
        var anxiety = ""
        var depression = ""

        // Three bands: 0–7 takes HADS_string19a, 8–10 takes 19b, 11 and above takes 19c; the total
        // of 10 from the example above falls in the middle band.
        if (hadsAnxiety < 8) {
          anxiety = getString(R.string.HADS_string17) + " "+getString(R.string.HADS_string19a)
        }
        else if (hadsAnxiety < 11) {
          anxiety = getString(R.string.HADS_string17) + " "+getString(R.string.HADS_string19b)
        }
        else {
          anxiety = getString(R.string.HADS_string17) + " "+getString(R.string.HADS_string19c)
        }

        // Uses the same thresholds as anxiety but prefixes HADS_string18 instead of HADS_string17.
        if (hadsDepression < 8) {
          depression = getString(R.string.HADS_string18) + " "+getString(R.string.HADS_string19a)
        }
        else if (hadsDepression < 11) {
          depression = getString(R.string.HADS_string18)+ " "  + getString(R.string.HADS_string19b)
        }
        else {
          depression = getString(R.string.HADS_string18) + " "+getString(R.string.HADS_string19c)
        }

        // Four TextViews get, in turn, the anxiety band, the anxiety score, the depression band
        // and the depression score.
        findViewById<TextView>(R.id.HADSvalue17).text = anxiety
        // The score line is a resource prefix, a space and the number, e.g. HADS_string20 followed
        // by " 10".
        val anxietyScore = getString(R.string.HADS_string20) + " " + hadsAnxietyString
        findViewById<TextView>(R.id.HADSvalue17a).text = anxietyScore
        findViewById<TextView>(R.id.HADSvalue18).text = depression
        val depressionScore = getString(R.string.HADS_string21) + " "+ hadsDepressionString
        findViewById<TextView>(R.id.HADSvalue18a).text = depressionScore
        
        // Joins the same four lines that were displayed, separated by newlines and in display
        // order, so the saved and copied text matches the screen.
        val resultText = anxiety + "\n" + anxietyScore + "\n" +
        depression + "\n" + depressionScore
        
        // The application context is passed rather than the activity itself.
        MainActivity.saveResult(resultText,this.getApplicationContext())
        
        // The flag is compared with the string "1"; any other value skips the clipboard step,
        // while the result is still shown and saved.
        val flag = AppState.instance.clipboardFlag
        if (flag == "1") {
          // The app name serves as the clip's label, and the clip text is the same resultText that
          // was saved.
          val s = resources.getString(R.string.app_name)
          val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
          val clip = ClipData.newPlainText(s, resultText)
          clipboard.setPrimaryClip(clip)
        }
      }
    }
  }


  /**
   * setContentView must run before any findViewById call below, since every spinner and button
   * lookup depends on the hads layout being inflated.
   */
  override fun onCreate(savedInstanceState:Bundle?) {
    super.onCreate(savedInstanceState)
    title = resources.getString(R.string.hads_label)
    setContentView(R.layout.hads)


    // spinner1 ********************************************************************

    class HadsSpinner1Listener internal constructor():AdapterView.OnItemSelectedListener{

      // Every per-spinner listener has empty callbacks, so changing an answer has no immediate
      // effect; scores are only computed when the scoring button is clicked.
      override fun onItemSelected (parent:AdapterView<*>?, view:View?, position:Int, id:Long) {
      }

      override fun onNothingSelected (parent:AdapterView<*>?) {
      }
    }


    // spinner and adapter are vars that are reused for all fourteen spinners; each block replaces
    // them with the next spinner and its matching array resource.
    var spinner = findViewById<Spinner>(R.id.spinner1HADS)
    var adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS1a,
                    android.R.layout.simple_spinner_item)
    // The closed spinner uses the platform simple_spinner_item row, while the open drop-down list
    // uses the app's custom_spinner layout.
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    // Each spinner gets its own instance of a separately declared listener class, even though all
    // fourteen classes behave the same.
    spinner.onItemSelectedListener = HadsSpinner1Listener()

    // spinner2 ********************************************************************************

    class HadsSpinner2Listener internal constructor():AdapterView.OnItemSelectedListener{

      override fun onItemSelected (parent:AdapterView<*>?, view:View?, position:Int, id:Long) {
      }

      override fun onNothingSelected (parent:AdapterView<*>?) {
      }
    }


    // Spinner N is paired with array listArrayHADSNa; pairing them differently would show another
    // question's options, while scoring would still use only the position.
    spinner = findViewById(R.id.spinner2HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS2a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner2Listener()

    // spinner3 ******************************************************************

    class HadsSpinner3Listener internal constructor() : AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent:AdapterView<*>?, view:View?, position:Int, id:Long) { }

      override fun onNothingSelected(parent:AdapterView<*>?) { }
    }

    // Same setup pattern as above: find the spinner, build the adapter from its array, set the
    // drop-down layout, then attach the listener.
    spinner = findViewById(R.id.spinner3HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS3a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner3Listener()


    // spinner4 ********************************************************************

    class HadsSpinner4Listener internal constructor(): AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { }

      override fun onNothingSelected(parent: AdapterView<*>?) { }
    }

    spinner = findViewById(R.id.spinner4HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS4a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner4Listener()

// spinner5********************************************************************

    class HadsSpinner5Listener internal constructor(): AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { }

      override fun onNothingSelected(parent: AdapterView<*>?) { }
    }

    // Create an ArrayAdapter using the string array and a default spinner layout

    spinner = findViewById(R.id.spinner5HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS5a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner5Listener()

    // spinner6 ********************************************************************

    class HadsSpinner6Listener internal constructor(): AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { }

      override fun onNothingSelected(parent: AdapterView<*>?) { }
    }

    // Create an ArrayAdapter using the string array and a default spinner layout

    spinner = findViewById(R.id.spinner6HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS6a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner6Listener()

    // spinner7 ********************************************************************

    class HadsSpinner7Listener internal constructor() : AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    // Create an ArrayAdapter using the string array and a default spinner layout

    spinner = findViewById(R.id.spinner7HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS7a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner7Listener()

    // spinner8 ********************************************************************

    class HadsSpinner8Listener internal constructor() : AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    // Create an ArrayAdapter using the string array and a default spinner layout

    spinner = findViewById(R.id.spinner8HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS8a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner8Listener()

    // spinner9 ********************************************************************

    class HadsSpinner9Listener internal constructor() : AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    // Create an ArrayAdapter using the string array and a default spinner layout

    spinner = findViewById(R.id.spinner9HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS9a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner9Listener()

    // spinner10 ******************************************************************************

    class HadsSpinner10Listener internal constructor() : AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    // Two-digit questions follow the same naming, spinner10HADS paired with listArrayHADS10a.
    spinner = findViewById(R.id.spinner10HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS10a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner10Listener()

    // spinner11 ********************************************************************

    class HadsSpinner11Listener internal constructor() : AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    // Create an ArrayAdapter using the string array and a default spinner layout

    spinner = findViewById(R.id.spinner11HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS11a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner11Listener()

// spinner12 ********************************************************************

    class HadsSpinner12Listener internal constructor() : AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    // Create an ArrayAdapter using the string array and a default spinner layout

    spinner = findViewById(R.id.spinner12HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS12a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner12Listener()

    // spinner13 ********************************************************************

    class HadsSpinner13Listener internal constructor() : AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    // Create an ArrayAdapter using the string array and a default spinner layout

    spinner = findViewById(R.id.spinner13HADS)
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS13a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner13Listener()

    // spinner14 ********************************************************************

    class HadsSpinner14Listener internal constructor() : AdapterView.OnItemSelectedListener {

      override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {
      }
    }

    // Create an ArrayAdapter using the string array and a default spinner layout

    spinner = findViewById(R.id.spinner14HADS)
    // This is the last array; all fourteen spinners are populated before the buttons are wired
    // below.
    adapter = ArrayAdapter.createFromResource(this, R.array.listArrayHADS14a,
        android.R.layout.simple_spinner_item)
    adapter.setDropDownViewResource(R.layout.custom_spinner)
    spinner.adapter = adapter
    spinner.onItemSelectedListener = HadsSpinner14Listener()

    // Both buttons share this activity as their listener, and onClick separates them by view id.
    val hadsButton = findViewById<View>(R.id.HADS_button)
    hadsButton.setOnClickListener(this)

    // This button leads to the advice screen rather than to scoring, so it works whatever answers
    // are selected.
    val hads1Button = findViewById<View>(R.id.HADS1_button)
    hads1Button.setOnClickListener(this)

  }
  }
