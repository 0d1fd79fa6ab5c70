/*
 * Lets the user rate a patient on three or four spinners and turns the chosen positions into a
 * score summary. A radio group switches between Glasgow mode (three spinners, letters E, M, V) and
 * FOUR mode (a fourth spinner shown, letters E, M, B, R). Switching modes swaps the spinner
 * adapters and label texts. The calculate button maps each position through a fixed score table
 * and writes the letter string and the total to text views. It then passes both lines to
 * MainActivity.saveResult and copies them to the clipboard when AppState's flag allows. The second
 * button fills Advice's static fields and then starts it.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

/**
 * Acts as the click listener for both buttons; onClick finds the spinners by id again instead of
 * keeping references from onCreate.
 */
class Glasgow : Activity(), View.OnClickListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.title = resources.getString(R.string.label4f)

        setContentView(R.layout.glasgow)

        // These are var because the radio listener below replaces them; the closure captures and
        // reassigns these locals.
        var spinner1Adapter: ArrayAdapter<CharSequence>
        var spinner2Adapter: ArrayAdapter<CharSequence>
        var spinner3Adapter: ArrayAdapter<CharSequence>

        val spinner1 = findViewById<View>(R.id.spinner1gl) as Spinner
		spinner1Adapter = ArrayAdapter.createFromResource(this, R.array.listArrayGLASG1, android.R.layout.simple_spinner_item)
        spinner1Adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = spinner1Adapter
        spinner1.onItemSelectedListener = Spinner1SelectionListener()

		val spinner2 = findViewById<View>(R.id.spinner2gl) as Spinner
		spinner2Adapter = ArrayAdapter.createFromResource(this, R.array.listArrayGLASG2, android.R.layout.simple_spinner_item)
        spinner2Adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = spinner2Adapter
        spinner2.onItemSelectedListener = Spinner2SelectionListener()

		val spinner3 = findViewById<View>(R.id.spinner3gl) as Spinner
		spinner3Adapter = ArrayAdapter.createFromResource(this, R.array.listArrayGLASG3, android.R.layout.simple_spinner_item)
        spinner3Adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner3.adapter = spinner3Adapter
        spinner3.onItemSelectedListener = Spinner3SelectionListener()
		
		val spinner4 = findViewById<View>(R.id.spinner4gl) as Spinner
		val adapter4	= ArrayAdapter.createFromResource(this, R.array.listArrayFOUR4, android.R.layout.simple_spinner_item)
        adapter4.setDropDownViewResource(R.layout.custom_spinner)
        spinner4.adapter = adapter4
        spinner4.onItemSelectedListener	= Spinner4SelectionListener()
		
		val valueView4 = findViewById<View>(R.id.GLASGvalue4) as TextView //Item4 4f
		// The fourth spinner and its label start hidden, as in the Glasgow branch of the radio
		// listener, so the first screen shows three spinners.
		spinner4.visibility	= View.GONE
		valueView4.visibility = View.GONE
		
		findViewById<View>(R.id.GLASG_button).setOnClickListener(this)
        findViewById<View>(R.id.GLASG1_button).setOnClickListener(this)

        val button0gl = findViewById<View>(R.id.glradio0) as RadioButton
        val valueView3 = findViewById<View>(R.id.GLASGvalue3) as TextView //Item1 4f
        val valueView7 = findViewById<View>(R.id.GLASGvalue7) as TextView //Result 4f
        val valueView8 = findViewById<View>(R.id.GLASGvalue8) as TextView //Extra 4f
        val valueView8a = findViewById<View>(R.id.GLASGvalue8a) as TextView //Extra 4f

        val radioGroup1Gl = findViewById<RadioGroup>(R.id.radioGroup1gl)
        // checkedId is ignored; the mode comes only from button0gl, so any checked button other
        // than glradio0 selects FOUR mode.
        radioGroup1Gl.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                //changes names Glasgow/FOUR
                if (button0gl.isChecked) { //Glasgow
                    // Rebuilding all three adapters keeps each list's length matched to the score
                    // table onClick indexes for the same mode.
                    spinner1Adapter = ArrayAdapter.createFromResource(this@Glasgow, R.array.listArrayGLASG1, android.R.layout.simple_spinner_item)
                    spinner1Adapter.setDropDownViewResource(R.layout.custom_spinner)
                    spinner1.adapter = spinner1Adapter

                    spinner2Adapter = ArrayAdapter.createFromResource(this@Glasgow, R.array.listArrayGLASG2, android.R.layout.simple_spinner_item)
                    spinner2Adapter.setDropDownViewResource(R.layout.custom_spinner)
                    spinner2.adapter = spinner2Adapter

                    spinner3Adapter = ArrayAdapter.createFromResource(this@Glasgow, R.array.listArrayGLASG3, android.R.layout.simple_spinner_item)
                    spinner3Adapter.setDropDownViewResource(R.layout.custom_spinner)
                    spinner3.adapter = spinner3Adapter

                    spinner4.visibility = View.GONE
                    valueView4.visibility = View.GONE
                    valueView8a.visibility = View.VISIBLE

                    valueView3.setText(R.string.GLASG_string3) //Item1 4f
                    valueView7.setText(R.string.GLASG_string4a) //Result 4f
                    valueView8a.setText(R.string.GLASG_string50)
                    valueView8.setText(R.string.GLASG_string8)
                } else {//F.O.U.R
                    // FOUR mode shows spinner4 and hides valueView8a, because the FOUR branch of
                    // onClick writes no interpretation text there.
                    spinner1Adapter = ArrayAdapter.createFromResource(this@Glasgow, R.array.listArrayFOUR1, android.R.layout.simple_spinner_item)
                    spinner1Adapter.setDropDownViewResource(R.layout.custom_spinner)
                    spinner1.adapter = spinner1Adapter

                    spinner2Adapter = ArrayAdapter.createFromResource(this@Glasgow, R.array.listArrayFOUR2, android.R.layout.simple_spinner_item)
                    spinner2Adapter.setDropDownViewResource(R.layout.custom_spinner)
                    spinner2.adapter = spinner2Adapter

                    spinner3Adapter = ArrayAdapter.createFromResource(this@Glasgow, R.array.listArrayFOUR3, android.R.layout.simple_spinner_item)
                    spinner3Adapter.setDropDownViewResource(R.layout.custom_spinner)
                    spinner3.adapter = spinner3Adapter

                    spinner4.visibility = View.VISIBLE
                    valueView4.visibility = View.VISIBLE
                    valueView8a.visibility = View.GONE

                    valueView3.setText(R.string.FOUR_string3a) //Item1 4f
                    valueView7.setText(R.string.FOUR_string6a) //Result 4f
                    valueView8.setText(R.string.FOUR_string7)
                }
            }
        })
	}
	
	// ClickListener for Buttons
	override fun onClick(v: View) {

        // The mode is read from the radio button at click time, so it must agree with the adapters
        // the radio listener last installed.
        when (v.id) {
            R.id.GLASG_button -> {
                val spinner1 = findViewById<View>(R.id.spinner1gl) as Spinner
                val spinner2 = findViewById<View>(R.id.spinner2gl) as Spinner
                val spinner3 = findViewById<View>(R.id.spinner3gl) as Spinner
                val spinner4 = findViewById<View>(R.id.spinner4gl) as Spinner

                // score values by spinner position
                val GLASG1all = intArrayOf(4, 3, 2, 1)
                // Each table is indexed by spinner position, so position 0 scores highest, e.g.
                // position 1 in GLASG2all gives 5; a list longer than its table would throw
                // ArrayIndexOutOfBoundsException.
                val GLASG2all = intArrayOf(6, 5, 4, 3, 2, 1)
                val GLASG3all = intArrayOf(5, 4, 3, 2, 1)
                // In FOUR mode all four spinners share this table, so each FOUR list may hold at
                // most five items, scored 4 down to 0.
                val GLASG4all = intArrayOf(4, 3, 2, 1, 0)

                val glradio01 = findViewById<View>(R.id.glradio0) as RadioButton

                val value1View5: String
                val value1View7: String
                val Extra8a: String

                val valueView8 = findViewById<View>(R.id.GLASGvalue8) as TextView

                if (glradio01.isChecked) { // Glasgow

                    // Example: positions 0, 0, 0 give "E4 M6 V5" with sum 15; positions 3, 5, 4
                    // give "E1 M1 V1" with sum 3.
                    val gLASG1 = GLASG1all[spinner1.selectedItemPosition]
                    val first = "E$gLASG1"
                    val GLASG2 = GLASG2all[spinner2.selectedItemPosition]
                    val second = "M$GLASG2"
                    val GLASG3 = GLASG3all[spinner3.selectedItemPosition]
                    val third = "V$GLASG3"
                    value1View5 = "$first $second $third"//final output
                    valueView8.text = value1View5

                    val valueSum = gLASG1 + GLASG2 + GLASG3
                    val Extra5 = valueSum.toString()
                    val Extra5b = getString(R.string.GLASG_string4a)

                    value1View7 = "$Extra5b $Extra5"//final output6
                    val valueView7 = findViewById<View>(R.id.GLASGvalue7) as TextView
                    valueView7.text = value1View7

                    // Sums run from 3 to 15; below 9 picks GLASG_string5b, 9 to 12 picks
                    // GLASG_string5a, 13 and above picks GLASG_string5, e.g. 8, 12 and 13 fall
                    // into each in turn.
                    Extra8a = if (valueSum < 9) {
                        getString(R.string.GLASG_string5b)//final output7
                    } else {
                        if (valueSum < 13) {
                            getString(R.string.GLASG_string5a)//final output7
                        } else {
                            getString(R.string.GLASG_string5)//final output7
                        }
                    }
                    val valueView8a = findViewById<View>(R.id.GLASGvalue8a) as TextView
                    valueView8a.text = Extra8a
                } else {//FOUR
                    // Example: all positions 0 give "E4 M4 B4 R4" with sum 16; all positions 4
                    // give sum 0.
                    val fOUR1 = GLASG4all[spinner1.selectedItemPosition]
                    val first = "E$fOUR1"
                    val fOUR2 = GLASG4all[spinner2.selectedItemPosition]
                    val second = "M$fOUR2"
                    val fOUR3 = GLASG4all[spinner3.selectedItemPosition]
                    val third = "B$fOUR3"
                    val fOUR4 = GLASG4all[spinner4.selectedItemPosition]
                    val fourth = "R$fOUR4"

                    value1View5 = "$first $second $third $fourth"//final output4
                    valueView8.text = value1View5

                    val valueSum = fOUR1 + fOUR2 + fOUR3 + fOUR4
                    val value1View6 = valueSum.toString()

                    val Extra6 = getString(R.string.FOUR_string6a)

                    value1View7 = "$Extra6 $value1View6"//final output6
                    val valueView7 = findViewById<View>(R.id.GLASGvalue7) as TextView
                    valueView7.text = value1View7
                }

                // The total line comes first, then the letter string; this same text is both saved
                // and copied.
                val info = value1View7 + "\n" + value1View5
                val ctx = applicationContext
                MainActivity.saveResult(info, ctx)    //Save result

                // The clipboard copy happens only when the flag equals the string "1"; any other
                // value skips it.
                val checkE = AppState.instance.clipboardFlag

                if (checkE == "1") {
                    val appname = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // The clip is labelled with the app name so its source shows in clipboard
                    // views.
                    val clip = ClipData.newPlainText(appname, info)
                    clipboard.setPrimaryClip(clip)
                }
            }
            R.id.GLASG1_button -> {
                val textValue1 = getString(R.string.label4f)
                val textValue2 = getString(R.string.advice_coma)
                // Advice is started with no extras, so its static title and text must be set
                // before startActivity.
                Advice.adviceTitle = textValue1
                Advice.adviceText = textValue2
                this.startActivity(Intent(this@Glasgow, Advice::class.java))
            }
        }
    }
}
