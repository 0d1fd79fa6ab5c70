/*
 * Computes a score from six checkboxes and three spinners, then shows a risk text, a rate and the
 * score. A second button opens the Advice screen. onCreate fills each spinner from a string-array
 * resource and attaches listeners that do nothing, so spinner selections are read only when the
 * score button is clicked. Every click rebuilds the score, the looked-up rate and the risk text
 * from the widgets. The rate and score lines are then saved and, when the clipboard flag is "1",
 * copied to the clipboard.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

class Bleed3 : Activity(), View.OnClickListener  {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.bl3_label)
        setContentView(R.layout.bleed3)

        // populates spinner2bl with values from .R array
        val spinner2bl: Spinner = findViewById(R.id.spinner2bl)
        // The closed spinner uses the platform's simple item layout, while the dropdown rows use
        // custom_spinner.
        val adapter2bl = ArrayAdapter.createFromResource(
                this,
                R.array.listArrayBL2, android.R.layout.simple_spinner_item)
        adapter2bl.setDropDownViewResource(R.layout.custom_spinner)
        spinner2bl.adapter=adapter2bl
        spinner2bl.onItemSelectedListener = Bleed3Spinner2Listener()

        val spinner3bl: Spinner = findViewById(R.id.spinner3bl)
        val adapter3bl = ArrayAdapter.createFromResource(
                this,
                R.array.listArrayBL3, android.R.layout.simple_spinner_item)
        adapter3bl.setDropDownViewResource(R.layout.custom_spinner)
        spinner3bl.adapter=adapter3bl
        spinner3bl.onItemSelectedListener = Bleed3Spinner3Listener()

        // The list for spinner1bl comes from one of two arrays, chosen by the units flag. Both
        // lists are scored through the same five-entry points table in onClick, so the selected
        // position, not the text, decides the points.
        val spinner1bl: Spinner = findViewById(R.id.spinner1bl)
        val adapter1bl=ArrayAdapter.createFromResource(this,
                if (AppState.instance.getUnitsFlag()=="1") R.array.listArrayBL1mg else R.array.listArrayBL1,
                android.R.layout.simple_spinner_item)

        adapter1bl.setDropDownViewResource(R.layout.custom_spinner)
        spinner1bl.adapter=adapter1bl
        spinner1bl.onItemSelectedListener = Bleed3Spinner1Listener()


        // add click listeners to buttons
        findViewById<View>(R.id.BL3_button).setOnClickListener(this)
        findViewById<View>(R.id.BL31_button).setOnClickListener(this)
    }


    override fun onClick(v: View) {
        // Do something in response to button click
        when (v.id) {

            // The static Advice fields are set before startActivity, so they hold this screen's
            // title and advice text when Advice starts.
            R.id.BL31_button -> {
               Advice.adviceTitle=resources.getString(R.string.bl3_label)
               Advice.adviceText=resources.getString(R.string.BL3_advice)
               startActivity(Intent(this, Advice::class.java))
            }

            R.id.BL3_button -> { //Bleeding score

                var point1=0;
                var point2=0;
                var point3=0;
                var point4=0;
                var point5=0;
                var point7=0;
                var point9=0;
                var point10=0;

                val checkbox1: CheckBox = findViewById(R.id.checkbox_1)
                val checkbox2: CheckBox = findViewById(R.id.checkbox_2)
                val checkbox3: CheckBox = findViewById(R.id.checkbox_3)
                val checkbox4: CheckBox = findViewById(R.id.checkbox_4)
                val checkbox5: CheckBox = findViewById(R.id.checkbox_5)
                val checkbox6: CheckBox = findViewById(R.id.checkbox_6)

                // Checkboxes 1 and 2 are worth one point each, and 3 to 5 are worth two points
                // each. Checkbox 6 adds nothing by itself and only switches the table used for
                // spinner2.
                if (checkbox1.isChecked)point1=1
                if (checkbox2.isChecked)point2=1
                if (checkbox3.isChecked)point3=2
                if (checkbox4.isChecked)point4=2
                if (checkbox5.isChecked)point5=2

                // Each table maps a spinner position to points. The selected position must be
                // below the table's size, which is five for spinner1.
                val spin1Arr= intArrayOf(0,2,3,4,6);
                val spinner1: Spinner = findViewById(R.id.spinner1bl);
                point7=spin1Arr[spinner1.selectedItemPosition]

                val spin2Arr= intArrayOf(0,1,3,6);
                val spinner2: Spinner = findViewById(R.id.spinner2bl);
                // points for spinner2 when checkbox6 is checked
                val spin2Arr6= intArrayOf(0,0,1,6);

                val spin3Arr= intArrayOf(0,1,2,3);
                val spinner3: Spinner = findViewById(R.id.spinner3bl);
                point9=spin3Arr[spinner3.selectedItemPosition]
                point10=if (!checkbox6.isChecked) spin2Arr[spinner2.selectedItemPosition] else spin2Arr6[spinner2.selectedItemPosition]



                // The highest possible score is 1+1+2+2+2+6+3+6 = 23. For example, checkbox 1
                // checked, spinner1 at position 2, spinner3 at position 1, and spinner2 at
                // position 3 with checkbox 6 checked gives 1+3+1+6 = 11.
                val sum = point1+point2+point3+point4+point5+point7+point9+point10

                // The rate labels cover scores 0 to 14, and higher scores are clamped to the last
                // entry. A score of 11 shows "92%", and a score of 20 shows "100%".
                val s = arrayOf("3%","9%","8%","23%","44%","36%","79%","77%","77%","100%","83%","92%","100%","100%","100%")
                var RRmax = ""
                if (sum<15) {RRmax=s[sum]} else {RRmax=s[14]}

                var r = ""

                // Scores below 2 use one text, 2 to 6 a second, and above 6 a third. The example
                // score of 11 takes BL3_string10d.
                if (sum<2) {   r= getString(R.string.BL3_string10b)
                } else if (sum>6){  r=getString(R.string.BL3_string10d)
                } else{ r=getString(R.string.BL3_string10c)
                }
                val riskLine=getString(R.string.BL3_string10a)+" "+r
                findViewById<TextView>(R.id.BL3value5).text = riskLine

                val rateLine=getString(R.string.BL3_string12)+" "+RRmax
                findViewById<TextView>(R.id.BL3value7).text = rateLine


                val scoreLine=getString(R.string.BL3_string13)+" "+sum.toString()
                findViewById<TextView>(R.id.BL3value6).text = scoreLine

                // Unlike the screen, the saved and copied text holds only the rate and score
                // lines, not the risk line.
                val textToSave=rateLine+"\n"+
                        scoreLine

                MainActivity.saveResult(textToSave,applicationContext);
                // The flag is compared as the string "1", and any other value skips the copy after
                // the result has been saved.
                if (AppState.instance.getClipboardFlag()=="1"){

                    val appName = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(appName, textToSave)
                    clipboard.setPrimaryClip(clip)
                }
            }

        }
    }

}
