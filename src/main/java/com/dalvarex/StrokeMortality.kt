/*
 * Screen that adds up the positions of five three-choice spinners into a score from 0 to 10. It
 * sorts that score into one of seven mortality percentage ranges with a risk label, shows score,
 * range and label, saves a summary and may copy it to the clipboard. onCreate fills each spinner
 * from its own string array and attaches an empty listener, so selections are read only inside
 * onClick. The second button passes advice text and a title to Advice through its fields and opens
 * it.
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
import android.widget.Spinner
import android.widget.TextView

/**
 * Both buttons share this activity as their click listener, and onClick branches on the view id.
 */
class StrokeMortality : Activity(), View.OnClickListener {
    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = this.resources.getString(R.string.msoar_label)
        setContentView(R.layout.strokemortality)
        val button1 = findViewById<View>(R.id.STROKMORT_button)
        button1.setOnClickListener(this)
        val button2 = findViewById<View>(R.id.STROKMORT1_button)
        button2.setOnClickListener(this)

        // All five spinners are set up the same way, each from its own array. onClick accepts only
        // positions 0 to 2 from each of them.
        val spinner0 = findViewById<View>(R.id.spinner0STROKMORT) as Spinner
        val adapter0 = ArrayAdapter.createFromResource(
            this,
            R.array.listArraySTROKEMORT0,
            android.R.layout.simple_spinner_item
        )
        adapter0.setDropDownViewResource(R.layout.custom_spinner)
        spinner0.adapter = adapter0
        spinner0.onItemSelectedListener = StrokeMortalitySpinner0Listener()

        val spinner1 = findViewById<View>(R.id.spinner1STROKMORT) as Spinner
        val adapter1 = ArrayAdapter.createFromResource(
            this,
            R.array.listArraySTROKEMORT1,
            android.R.layout.simple_spinner_item
        )
        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter1
        spinner1.onItemSelectedListener = StrokeMortalitySpinner1Listener()

        val spinner2 = findViewById<View>(R.id.spinner2STROKMORT) as Spinner
        val adapter2 = ArrayAdapter.createFromResource(
            this,
            R.array.listArraySTROKEMORT2,
            android.R.layout.simple_spinner_item
        )
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter2
        spinner2.onItemSelectedListener = StrokeMortalitySpinner2Listener()

        val spinner3 = findViewById<View>(R.id.spinner3STROKMORT) as Spinner
        val adapter3 = ArrayAdapter.createFromResource(
            this,
            R.array.listArraySTROKEMORT3,
            android.R.layout.simple_spinner_item
        )
        adapter3.setDropDownViewResource(R.layout.custom_spinner)
        spinner3.adapter = adapter3
        spinner3.onItemSelectedListener = StrokeMortalitySpinner3Listener()

        val spinner4 = findViewById<View>(R.id.spinner4STROKMORT) as Spinner
        val adapter4 = ArrayAdapter.createFromResource(
            this,
            R.array.listArraySTROKEMORT4,
            android.R.layout.simple_spinner_item
        )
        adapter4.setDropDownViewResource(R.layout.custom_spinner)
        spinner4.adapter = adapter4
        spinner4.onItemSelectedListener = StrokeMortalitySpinner4Listener()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.STROKMORT_button -> {
                var sum: Int
                var result: String
                var risk: String

                val spinner0 =
                    findViewById<View>(R.id.spinner0STROKMORT) as Spinner
                // Each table maps position i to i points, so a spinner adds 0, 1 or 2. A position
                // outside 0..2, including -1 when nothing is selected, makes the indexing throw.
                val number0 = IntArray(3)
                number0[0] = 0
                number0[1] = 1
                number0[2] = 2


                val spinner1 =
                    findViewById<View>(R.id.spinner1STROKMORT) as Spinner
                val number1 = IntArray(3)
                number1[0] = 0
                number1[1] = 1
                number1[2] = 2

                val spinner2 =
                    findViewById<View>(R.id.spinner2STROKMORT) as Spinner
                val number2 = IntArray(3)
                number2[0] = 0
                number2[1] = 1
                number2[2] = 2


                val spinner3 =
                    findViewById<View>(R.id.spinner3STROKMORT) as Spinner
                val number3 = IntArray(3)
                number3[0] = 0
                number3[1] = 1
                number3[2] = 2


                val spinner4 =
                    findViewById<View>(R.id.spinner4STROKMORT) as Spinner
                val number4 = IntArray(3)
                number4[0] = 0
                number4[1] = 1
                number4[2] = 2

                // Example: positions 2, 1, 0, 1, 0 give 2 + 1 + 0 + 1 + 0 = 4. The largest
                // possible sum is 5 × 2 = 10.
                sum =
                    number0[spinner0.selectedItemPosition] + number1[spinner1.selectedItemPosition] + number2[spinner2.selectedItemPosition] + number3[spinner3.selectedItemPosition] + number4[spinner4.selectedItemPosition]

                // result first holds the bare score so msOARLabel can be built from it. The
                // branches below then overwrite result with the range text, so msOARLabel must be
                // built before them.
                result = sum.toString()

                val mortalityRanges =
                    arrayOf(
                        "1\u20132%",
                        "1.5\u20133%",
                        "6.5\u201310.5%",
                        "9\u201317.5%",
                        "19.5\u201331%",
                        "26\u201355%",
                        "42\u201349%"
                    )

                val msOARLabel =
                    this.getString(R.string.STROKEMORT_string8) + " " + result

                // Sums 0 to 3 get RiskL, 4 and 5 get RiskM, and 6 or more get RiskH. The example
                // sum of 4 shows "9–17.5%" with RiskM.
                if (sum < 2) {
                    result =
                        this.getString(R.string.STROKEMORT_string7) + " " + mortalityRanges[0]

                    risk = this.getString(R.string.Risk) + " " + this.getString(R.string.RiskL)

                } else if (sum == 2) {
                    result =
                        this.getString(R.string.STROKEMORT_string7) + " " + mortalityRanges[1]

                    risk = this.getString(R.string.Risk) + " " + this.getString(R.string.RiskL)

                } else if (sum == 3) {
                    result =
                        this.getString(R.string.STROKEMORT_string7) + " " + mortalityRanges[2]
                    risk = this.getString(R.string.Risk) + " " + this.getString(R.string.RiskL)

                } else if (sum == 4) {
                    result =
                        this.getString(R.string.STROKEMORT_string7) + " " + mortalityRanges[3]
                    risk = this.getString(R.string.Risk) + " " + this.getString(R.string.RiskM)

                } else if (sum == 5) {
                    result =
                        this.getString(R.string.STROKEMORT_string7) + " " + mortalityRanges[4]
                    risk = this.getString(R.string.Risk) + " " + this.getString(R.string.RiskM)
                } else if (sum == 6) {
                    result =
                        this.getString(R.string.STROKEMORT_string7) + " " + mortalityRanges[5]
                    risk = this.getString(R.string.Risk) + " " + this.getString(R.string.RiskH)
                } else {
                    result =
                        this.getString(R.string.STROKEMORT_string7) + " " + mortalityRanges[6]
                    risk = this.getString(R.string.Risk) + " " + this.getString(R.string.RiskH)
                }

                (findViewById<View>(R.id.STROKMORTvalue10) as TextView).text = risk
                (findViewById<View>(R.id.STROKMORTvalue8) as TextView).text = msOARLabel
                (findViewById<View>(R.id.STROKMORTvalue7) as TextView).text = result

                // Built from the TextViews just filled, in the order header, range, risk, score,
                // so these reads must follow the text assignments above.
                val one = this.resources.getString(R.string.label21a)
                val two = (findViewById<View>(R.id.STROKMORTvalue7) as TextView).text.toString()
                val three = (findViewById<View>(R.id.STROKMORTvalue10) as TextView).text.toString()
                val four = (findViewById<View>(R.id.STROKMORTvalue8) as TextView).text.toString()
                val savedText = "$one" + "\n$two" + "\n$three" + "\n$four"

                // Saved on every calculation, and the clipboard copy below is optional.
                MainActivity.saveResult(savedText, this.applicationContext)

                // Copies only when the flag is exactly the string "1". The clip is labelled with
                // the app name and holds the saved text.
                if (AppState.instance.clipboardFlag == "1") {
                    val appName =
                        this.resources.getString(R.string.app_name)
                    val clipboard =
                        getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(appName, savedText)
                    clipboard.setPrimaryClip(clip)
                }
                return
            }

            R.id.STROKMORT1_button -> {
                val tmpString =
                    this.resources.getString(R.string.STROKEMORT_advice)
                // No extras go on the intent, so Advice gets the text and title only through these
                // shared fields, which are set before the activity starts.
                Advice.adviceText = tmpString
                Advice.adviceTitle = this.resources.getString(R.string.msoar_label)

                val intent =
                    Intent(
                        this@StrokeMortality,
                    Advice::class.java
                    )
                startActivity(intent)
                return
            }
        }
        return
    }
}
