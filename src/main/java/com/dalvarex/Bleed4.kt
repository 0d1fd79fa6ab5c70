/*
 * Computes a scored risk from up to five spinner choices and a radio choice, then shows, saves and
 * optionally copies the result. onCreate fills each spinner from its own array resource, hides the
 * fourth and fifth spinners and their result fields, and wires a radio group that shows or hides
 * them. onClick either opens the Advice screen with this calculator's text, or turns each spinner
 * position into points, sums them, and looks the total up in percentage tables. Whether rockradio0
 * is checked picks the table and decides whether spinners four and five count.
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
 * Holds no fields; every view is looked up again by id inside each callback, so all state lives in
 * the widgets themselves.
 */
class Bleed4() : Activity(), View.OnClickListener {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.bl4_label)
        setContentView(R.layout.bleed4)

        val spinner1 = findViewById<Spinner>(R.id.spinner1bl4)
        val spinner2 = findViewById<Spinner>(R.id.spinner2bl4)
        val spinner3 = findViewById<Spinner>(R.id.spinner3bl4)
        val spinner4 = findViewById<Spinner>(R.id.spinner4bl4)
        val spinner5 = findViewById<Spinner>(R.id.spinner5bl4)

        // Each spinner shows its own string-array resource, and onClick uses the chosen position
        // as an index into the matching points array, so each resource list must have as many
        // entries as its points array.
        var adapter = ArrayAdapter.createFromResource(this, R.array.listArrayBL41, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter
        // The listeners do nothing; selections are read only when the calculate button is pressed.
        spinner1.onItemSelectedListener = Bleed4Spinner1Listener()

        adapter = ArrayAdapter.createFromResource(this, R.array.listArrayBL42, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter
        spinner2.onItemSelectedListener = Bleed4Spinner2Listener()

        adapter = ArrayAdapter.createFromResource(this, R.array.listArrayBL43, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner3.adapter = adapter
        spinner3.onItemSelectedListener = Bleed4Spinner3Listener()

        adapter = ArrayAdapter.createFromResource(this, R.array.listArrayBL44, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner4.adapter = adapter
        spinner4.onItemSelectedListener = Bleed4Spinner4Listener()

        adapter = ArrayAdapter.createFromResource(this, R.array.listArrayBL45, android.R.layout.simple_spinner_item)
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner5.adapter = adapter
        spinner5.onItemSelectedListener = Bleed4Spinner5Listener()

        val  btn     = findViewById<View>(R.id.BL4_button)
        val  btn1     = findViewById<View>(R.id.BL41_button)

       // Both buttons go to onClick, which tells them apart by view id.
       btn.setOnClickListener(this)
       btn1.setOnClickListener(this)


        val textView = findViewById<TextView>(R.id.BL4value5)
        val textView6 = findViewById<TextView>(R.id.BL4value6)
        val textView11 = findViewById<TextView>(R.id.BL4value11)

        // These start hidden, so until the radio group first changes only the first three spinners
        // are on screen.
        textView.visibility = View.GONE
        textView6.visibility = View.GONE
        textView11.visibility = View.GONE
        spinner4.visibility = View.GONE
        spinner5.visibility = View.GONE

        val radioGroup1     = findViewById<RadioGroup>(R.id.radioGroup1rock)
        // On every radio change the extra spinners and fields are shown unless rockradio0 is
        // checked, and the three result labels are reset to their bare captions so a result from
        // the other mode does not stay on screen.
        radioGroup1.setOnCheckedChangeListener(RadioGroup.OnCheckedChangeListener not@ { group, i ->
            var viss1 = true
            val check0 = findViewById<RadioButton>(R.id.rockradio0)
            val bl41 = findViewById<TextView>(R.id.BL4value7)
            val bl8 = findViewById<TextView>(R.id.BL4value8)
            if (check0.isChecked) {
                viss1 = false

            } else {
                viss1 = true
            }
            textView.visibility = if (viss1) View.VISIBLE else View.GONE
            textView6.visibility = if (viss1) View.VISIBLE else View.GONE
            textView11.visibility = if (viss1) View.VISIBLE else View.GONE
            spinner4.visibility = if (viss1) View.VISIBLE else View.GONE
            spinner5.visibility = if (viss1) View.VISIBLE else View.GONE
            bl41.text= getString(R.string.MortalityHosp)
            bl8.text= getString(R.string.BL4_string11)
            textView11.text= getString(R.string.BL4_string13)
        })

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.BL41_button -> {
                // Advice's static title and text are filled before the activity is started.
                Advice.adviceTitle = resources.getString(R.string.bl4_label)
                Advice.adviceText = resources.getString(R.string.BL4_advice)
                startActivity(Intent(this, Advice::class.java))

            }
            R.id.BL4_button    -> {


                // Points per spinner position: position n of spinner k scores the nth entry of its
                // list, e.g. spinner3 at position 1 scores 2 and at position 2 scores 3; spinner5
                // has two positions, worth 0 or 2.
                val sp1list     = intArrayOf(0,1,2)
                val sp2list     = intArrayOf(0,1,2)
                val sp3list     = intArrayOf(0,2,3)
                val sp4list     = intArrayOf(0, 1, 2)
                val sp5list     = intArrayOf(0, 2)
                // MortalArray serves the rockradio0 case, indexed by the three-spinner total of 0
                // to 7; MortalArray1 and rebleedArray serve the five-spinner case, indexed up to
                // 8.
                val MortalArray = arrayOf("0.2%", "2%", "6%", "11%", "25%", "40%", "49%", "50%")
                val rebleedArray = arrayOf("5%", "3%", "5%", "11%", "14%", "24%", "33%", "44%", "42%")
                val MortalArray1 = arrayOf("0%", "0%", "0.2%", "3%", "5%", "11%", "17%", "27%", "41%")

                val spinner1 = findViewById<Spinner>(R.id.spinner1bl4)

                val spinner2 = findViewById<Spinner>(R.id.spinner2bl4)
                val spinner3 = findViewById<Spinner>(R.id.spinner3bl4)
                val spinner4 = findViewById<Spinner>(R.id.spinner4bl4)
                val spinner5 = findViewById<Spinner>(R.id.spinner5bl4)

                val sel1     = sp1list[spinner1.selectedItemPosition]
                val sel2     = sp2list[spinner2.selectedItemPosition]
                val sel3     = sp3list[spinner3.selectedItemPosition]
                val sel4     = sp4list[spinner4.selectedItemPosition]
                val sel5     = sp5list[spinner5.selectedItemPosition]

                val radio = findViewById<RadioButton>(R.id.rockradio0)
                // Read from the button itself rather than through the group, so the mode is known
                // even if the radio listener has never run.
                var  isCheck1     = radio.isChecked

                var totscore = sel1+sel2+sel3

                // This must run before mortalityD: the else branch adds sel4 and sel5 to totscore,
                // and the mortality lookup then uses that larger total. In the rockradio0 case no
                // rebleed figure is given, only a blank.
                val rebleedRisk: String = if (isCheck1) {
                        " "
                    } else {
                            totscore = totscore+sel4+sel5
                        // Scores of 8 or more all share the last entry, e.g. a total of 10 reads
                        // rebleedArray[8].
                        if (totscore < 8) {
                            rebleedArray[totscore].toString()
                        } else rebleedArray[8].toString()
                    }
                // Example: spinners at positions 1, 1, 2 give 1+1+3 = 5; with rockradio0 checked
                // this reads MortalArray[5] = 40%, otherwise adding spinner4 at position 2 and
                // spinner5 at position 1 gives 9, clamped to index 8, so 41% mortality and 42%
                // rebleed.
                val mortalityD: String = if (isCheck1) {

                        MortalArray[totscore].toString()
                } else {
                    if (totscore < 8) {
                        MortalArray1[totscore].toString()
                    } else MortalArray1[8].toString()
                }

                val out2 = getString(R.string.BL4_string11)
                // The shown score is the final totscore, so it includes spinners four and five
                // only when rockradio0 is unchecked.
                val out2a = out2 + " " + totscore.toString()

                val textView0 = findViewById<TextView>(R.id.BL4value8)
                textView0.text = out2a

                val out1 = getString(R.string.MortalityHosp)
                val out1a = out1 + " " + mortalityD
                val textView1 = findViewById<TextView>(R.id.BL4value7)
                textView1.text = out1a

                val out3 = getString(R.string.BL4_string13)
                val out3a = out3 + " " + rebleedRisk
                val textView2 = findViewById<TextView>(R.id.BL4value11)
                textView2.text = out3a

                // Saved and copied text puts mortality, rebleed and score on separate lines, with
                // the same captions as the screen.
                val out4a = "$out1a\n$out3a\n$out2a"

                val context: Context = applicationContext
                MainActivity.saveResult(out4a, context)

                // Copying happens only when the shared flag is the string "1", and the clip is
                // labelled with the app name.
                if (AppState.instance.clipboardFlag == "1") {


                    val clipLabel = resources.getString(R.string.app_name)
                    val hh: ClipboardManager =getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(clipLabel, out4a)
                    hh.setPrimaryClip(clip)
                }
            }
        }
    }
}
