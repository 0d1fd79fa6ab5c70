/*
 * Computes a numeric score from two joint counts, an optional third entry and up to three seek
 * bars, then shows, saves and optionally copies a two-line text summary. The spinner set up in
 * onCreate picks one of three formulas and shows only the inputs that formula uses. The radio
 * group switches between two variants of the second formula through radioChecked. The seek bar
 * listeners copy their progress into sliderValue1–3, and onClick reads those fields later, so a
 * bar whose progress never changes after its listener is attached is scored as 0.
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import kotlin.math.ln
import kotlin.math.sqrt

/**
 * The activity is its own click listener for both buttons, and onClick tells them apart by view
 * id. All state that onClick needs from the other widgets lives in the four private fields, which
 * the listeners registered in onCreate keep up to date.
 */
class Das: Activity(), View.OnClickListener{
    /**
     * Each field holds the last progress reported by its seek bar. sliderValue1 is used only by
     * spinner option 1, and sliderValue2 and sliderValue3 only by option 0 and the else option.
     */
    private var sliderValue1 = 0
    private var sliderValue2 = 0
    private var sliderValue3 = 0
    /**
     * The listeners in onCreate read the values back through these getters, and onClick reads the
     * fields directly.
     */
    fun getSliderValue1(): Int {
        return sliderValue1
    }

    fun setSliderValue1(sliderValue1: Int) {
        this.sliderValue1 = sliderValue1
    }

    /**
     * Called only from the radio group listener, so the value changes only when the checked button
     * changes.
     */
    fun setRadioChecked(radioChecked: Boolean) {
        this.radioChecked = radioChecked
    }

    /**
     * True selects the ln(esrOrCrp) variant of option 1, and false selects the ln(esrOrCrp + 1)
     * variant. It starts as true whatever button the layout checks first.
     */
    private var radioChecked = true
    fun getSliderValue2(): Int {
        return sliderValue2
    }

    fun setSliderValue2(sliderValue2: Int) {
        this.sliderValue2 = sliderValue2
    }

    fun getSliderValue3(): Int {
        return sliderValue3
    }

    fun setSliderValue3(sliderValue3: Int) {
        this.sliderValue3 = sliderValue3
    }


    /**
     * Views other than the two registered buttons fall through the when and do nothing.
     */
    public override fun onClick(v: View) {

        when (v.id) {
            // Advice's shared title and text fields are assigned before the activity starts, and
            // the intent carries no extras.
            R.id.DAS1_button ->
            {
                Advice.adviceTitle = resources.getString(R.string.ra_label)
                Advice.adviceText = resources.getString(R.string.advice_DAS)

                var chIntent = Intent(this, Advice::class.java)
                startActivity(chIntent)
            }
            
            R.id.DAS_button -> {
                // A single centred toast is built up front and reused by every validation failure
                // below.
                var toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0) //int xOffset,int yOffset

                // DASinterval supplies tnd and DASinterval1 supplies sjc. Both are required for
                // every spinner option.
                val editText0: EditText = findViewById(R.id.DASinterval) as EditText
                var tnd: Double = 0.0
                try {
                    tnd = editText0.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                // An empty or unparsable field shows the toast and aborts. No result is computed,
                // saved or copied in that case.
                // Both joint counts are capped at 28 after parsing, so any larger entry is
                // scored as 28. Negative entries are not rejected.
                if (tnd > 28.0)
                    tnd = 28.0
                val editText1: EditText = findViewById(R.id.DASinterval1) as EditText
                var sjc: Double = 0.0
                try {
                    sjc = editText1.text.toString().toDouble()
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                if (sjc > 28.0)
                    sjc = 28.0
                val editText2: EditText = findViewById(R.id.DASinterval2) as EditText
                var esrOrCrp: Double = 0.0
                // The third field is read and checked only when the spinner is not at position 0,
                // which is when it is visible. At position 0, esrOrCrp stays 0.0.
                if ((findViewById(R.id.spinner1das) as Spinner).selectedItemPosition != 0) {
                    try {
                        esrOrCrp = editText2.text.toString().toDouble()
                    } catch (e: NumberFormatException) {
                        toast.show()
                        return
                    }
                    // esrOrCrp has no upper cap, unlike the two joint counts.
                    if (esrOrCrp == 0.0) {
                        toast.show()
                        return
                    }
                }
                // The same spinner position decides below which formula, which cut-offs and which
                // second label are used.
                var poz: Int
                val spinner1: Spinner = findViewById(R.id.spinner1das) as Spinner
                poz = spinner1.selectedItemPosition
                var result: Double = 0.0
                var message: String= ""
                var message2: String= ""
                // Each branch sets result, message and message2. The bands use <=, so a result
                // exactly on a cut-off falls in the lower band; for example, 2.8 under option 0
                // gives DAS_string9.
                when(poz){
                    0-> {
                        // Option 0 is a plain sum that ignores esrOrCrp, which is not read for this
                        // option. For example, 3+2+4+5 = 14 lands in the
                        // third band (≤ 22).
                        result = tnd + sjc + sliderValue2 + sliderValue3
                        if (result <= 2.8) {
                            message = getString(R.string.DAS_string9)
                        } else if (result <= 10)
                            message = getString(R.string.DAS_string9a)
                        else if (result <= 22)
                            message = getString(R.string.DAS_string9b)
                        else
                            message = getString(R.string.DAS_string9c)
                        message2 = getString(R.string.DAS_string5b)
                    }
                    // Only this option uses sliderValue1 and the square roots. Its cut-offs of
                    // 2.6, 3.2 and 5.1 are much lower than those of the sum options.
                    1-> {
                        if(radioChecked){
                            // Option 1 with the first radio button: 0.56·√tnd + 0.28·√sjc +
                            // 0.7·ln(esrOrCrp) + 0.014·slider1. With tnd=4, sjc=4, esrOrCrp=20 and
                            // slider1=50 this gives 1.12+0.56+2.097+0.7 ≈ 4.48, which falls in the
                            // third band (≤ 5.1). ln needs esrOrCrp > 0; the earlier check only rejects
                            // exactly 0, so a negative esrOrCrp yields NaN.
                            result = 0.56 * sqrt(tnd.toDouble()) + 0.28 * sqrt(sjc.toDouble()) + 0.7 * ln(esrOrCrp.toDouble()) + 0.014 * sliderValue1
                        }else{
                            // Option 1 with the second radio button uses ln(esrOrCrp + 1) and adds a
                            // constant 0.96. With tnd=4, sjc=4, esrOrCrp=1 and slider1=50 this gives
                            // 1.12+0.56+0.25+0.7+0.96 ≈ 3.59.
                            result = 0.56 * sqrt(tnd.toDouble()) + 0.28 * sqrt(sjc.toDouble()) + 0.36 * ln(esrOrCrp.toDouble() + 1) + 0.014 * sliderValue1 + 0.96
                        }
                        // With the 4.48 example from the comment above, 4.48 is above 3.2 and not
                        // above 5.1, so message is DAS_string9b.
                        if (result <= 2.6) {
                            message = getString(R.string.DAS_string9)
                        } else if (result <= 3.2)
                            message = getString(R.string.DAS_string9a)
                        else if (result <= 5.1)
                            message = getString(R.string.DAS_string9b)
                        else
                            message = getString(R.string.DAS_string9c)
                        message2 = getString(R.string.DAS_string5)
                    }
                    else-> {
                        // The else branch adds esrOrCrp to the option 0 sum and uses its own cut-offs
                        // of 3.3, 11 and 26.
                        result = tnd + sjc + esrOrCrp + sliderValue2 + sliderValue3
                        // For example, tnd=3, sjc=2, esrOrCrp=10 and sliders 4 and 5 give 24,
                        // which is in the third band (≤ 26).
                        if (result <= 3.3) {
                            message = getString(R.string.DAS_string9)
                        } else if (result <= 11)
                            message = getString(R.string.DAS_string9a)
                        else if (result <= 26)
                            message = getString(R.string.DAS_string9b)
                        else
                            message = getString(R.string.DAS_string9c)
                        message2 = getString(R.string.DAS_string5a)
                    }

                }

                // Converts the double exactly and rounds half up to one decimal. For example,
                // 4.4774 becomes "4.5" and 14.0 becomes "14.0".
                val resultText = BigDecimal(result).setScale(1, BigDecimal.ROUND_HALF_UP).toString()
                
                val strMessage2 = getString(R.string.DAS_string6)
                // The first output line is the DAS_string6 label followed by the band text, and
                // the second is the option-specific label followed by the rounded score.
                val message3 = "$strMessage2 $message"
                val textView6: TextView = findViewById(R.id.DASvalue6) as TextView
                textView6.setText(message3)
                val message4 = "$message2 $resultText"
                val textView7: TextView = findViewById(R.id.DASvalue7) as TextView
                textView7.setText(message4)
                // The same two-line string is both saved and, when enabled, copied, so the stored
                // and copied results always match what is shown.
                val fullResultDas = "$message3\n$message4"
                val context = applicationContext
                // Saving happens before the clipboard check, so each successful calculation is
                // saved whether or not it is copied.
                MainActivity.saveResult(fullResultDas, context)
           
                val clipboardFlag = AppState.instance.clipboardFlag
                // The result goes to the clipboard only when AppState.getClipboardFlag() returns exactly
                // "1". The app name is used as the clip label.
                if(clipboardFlag.equals("1")){
                    val clipLabel = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    var clip = ClipData.newPlainText(clipLabel, fullResultDas)
                    clipboard.setPrimaryClip(clip)
                }


            }
        }


    }

    /**
     * setContentView must run before any findViewById below, or the lookups find no views.
     */
    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        
        // Both this title and the Advice title come from the same ra_label string.
        setTitle(resources.getString(R.string.ra_label))
        setContentView(R.layout.das28)
        // Setting the spinner
        val spinner1: Spinner = findViewById(R.id.spinner1das) as Spinner
        // The spinner entries come from listArrayDas1. Their order must match the positions 0, 1
        // and else that onClick and the selection listener switch on.
        val adapter = ArrayAdapter.createFromResource(
            this, R.array.listArrayDas1, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter
        // Android normally reports the initial selection once the spinner is laid out, so position
        // 0's visibility setup is applied at start as well as on each change.
        spinner1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val radioGroup = findViewById(R.id.radioGroup1das) as RadioGroup
                val editText: EditText = findViewById(R.id.DASinterval2) as EditText
                val textView2: TextView = findViewById(R.id.DASvalue2) as TextView
                val textView3: TextView = findViewById(R.id.DASvalue3) as TextView
                val textView4: TextView = findViewById(R.id.DASvalue4) as TextView
                val textView5: TextView = findViewById(R.id.DASvalue5) as TextView
                val textView6: TextView = findViewById(R.id.DASvalue6) as TextView
                val textView7: TextView = findViewById(R.id.DASvalue7) as TextView
                val scb1: SeekBar = findViewById(R.id.seekBar1) as SeekBar
                val scb2: SeekBar = findViewById(R.id.seekBar2) as SeekBar
                val scb3: SeekBar = findViewById(R.id.seekBar3) as SeekBar
                // Each branch sets the visibility of the same set of views, so no view keeps its
                // state from the previous option. Each branch also resets both result lines to
                // bare labels, which clears any previous score.
                when (position) {
                    0 -> {
                        textView2.setVisibility(View.GONE)
                        editText.setVisibility(View.GONE)
                        radioGroup.setVisibility(View.GONE)
                        textView3.setVisibility(View.GONE)
                        scb1.setVisibility(View.GONE)
                        textView4.setVisibility(View.VISIBLE)
                        scb2.setVisibility(View.VISIBLE)
                        textView5.setVisibility(View.VISIBLE)
                        scb3.setVisibility(View.VISIBLE)
                        // Resetting these lines means a score shown for one option never stays on
                        // screen next to another option's inputs.
                        textView6.text = getText(R.string.DAS_string6)
                        textView7.text = getText(R.string.DAS_string5b)
                    }
                    1 -> {
                        textView2.setVisibility(View.VISIBLE)
                        // Position 1 always shows the DAS_string2 label, even if the second radio
                        // button is checked. The radio listener replaces it only on the next
                        // change of the checked button.
                        textView2.text = getText(R.string.DAS_string2)
                        editText.setVisibility(View.VISIBLE)
                        radioGroup.setVisibility(View.VISIBLE)
                        textView3.setVisibility(View.VISIBLE)
                        scb1.setVisibility(View.VISIBLE)
                        textView4.setVisibility(View.GONE)
                        scb2.setVisibility(View.GONE)
                        textView5.setVisibility(View.GONE)
                        scb3.setVisibility(View.GONE)
                        textView6.text = getText(R.string.DAS_string6)
                        textView7.text = getText(R.string.DAS_string5)
                    }
                    else -> {
                        // The else option shows the third field with the DAS_string3 label but
                        // hides the radio group, so radioChecked has no effect here.
                        textView2.setVisibility(View.VISIBLE)
                        textView2.text = getText(R.string.DAS_string3)
                        editText.setVisibility(View.VISIBLE)
                        radioGroup.setVisibility(View.GONE)
                        textView3.setVisibility(View.GONE)
                        scb1.setVisibility(View.GONE)
                        textView4.setVisibility(View.VISIBLE)
                        scb2.setVisibility(View.VISIBLE)
                        textView5.setVisibility(View.VISIBLE)
                        scb3.setVisibility(View.VISIBLE)
                        textView6.text = getText(R.string.DAS_string6)
                        textView7.text = getText(R.string.DAS_string5a)
                    }
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }
        }
        //buttons
        findViewById<View>(R.id.DAS_button).setOnClickListener(this)
        // Both buttons are wired to this activity, so a button added to the layout also needs a
        // case in onClick.
        findViewById<View>(R.id.DAS1_button).setOnClickListener(this)
        //Find out the value of sliderBar 1
        val scb1: SeekBar = findViewById(R.id.seekBar1) as SeekBar
        // This listener stores the progress and then rebuilds the label from the stored value, so
        // the label and sliderValue1 always agree.
        scb1.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                setSliderValue1(progress)
                var str = getString(R.string.DAS_string4)
                var str2 = getSliderValue1().toString()
                val result = str + " " + str2
                val textView3: TextView = findViewById(R.id.DASvalue3) as TextView
                textView3.setText(result)
            }
        
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                //Touch started
            }
        
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        //Find out the value of sliderBar 2
        val scb2: SeekBar = findViewById(R.id.seekBar2) as SeekBar
        // This listener works like the first one, but for sliderValue2 and the DASvalue4 label.
        scb2.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                setSliderValue2(progress)
                var str = getString(R.string.DAS_string12)
                var str2 = getSliderValue2().toString()
                val result = str + " " + str2
                val textView4: TextView = findViewById(R.id.DASvalue4) as TextView
                textView4.setText(result)
            }
        
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                //Touch started
            }
        
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        //Find out the value of sliderBar 3
        val scb3: SeekBar = findViewById(R.id.seekBar3) as SeekBar
        // This listener works like the first one, but for sliderValue3 and the DASvalue5 label.
        scb3.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                setSliderValue3(progress)
                var str = getString(R.string.DAS_string13)
                var str2 = getSliderValue3().toString()
                val result = str + " " + str2
                val textView5: TextView = findViewById(R.id.DASvalue5) as TextView
                textView5.setText(result)
            }
        
            override fun onStartTrackingTouch(seekBar: SeekBar) {
                //Touch started
            }
        
            override fun onStopTrackingTouch(seekBar: SeekBar) {
            }
        })
        //Find out which option is set
        val radioGroup = findViewById<RadioGroup>(R.id.radioGroup1das)
        // The listener keeps the DASvalue2 label and radioChecked in step, and onClick reads
        // radioChecked only for spinner option 1.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            val textView2: TextView = findViewById(R.id.DASvalue2) as TextView
            // Only dasradio0 sets true. Any other id, including -1 when the check is cleared,
            // selects the second variant.
            if (R.id.dasradio0 == checkedId) {
                var str = getString(R.string.DAS_string2)
                textView2.setText(str)
                setRadioChecked(true)
            } else {
                setRadioChecked(false)
                var radiobs = getString(R.string.DAS_string3)
                textView2.setText(radiobs)
            }
        }

    }
    
}
