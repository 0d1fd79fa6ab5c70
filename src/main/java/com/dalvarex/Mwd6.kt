/*
 * Works out a predicted distance and its lower limit from weight, height, age, a sex radio button
 * and a formula picked by the spinner position. Both values are rounded to whole numbers, shown in
 * two text views, saved through MainActivity.saveResult and copied to the clipboard if the app
 * flag allows it. onCreate fills the spinner and sends both button clicks to onClick. onClick
 * either opens Advice or checks the three number fields in turn and returns early on the first one
 * that fails, before anything is computed or saved.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import java.math.BigDecimal

class Mwd6 : Activity(), View.OnClickListener {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = this.resources.getString(R.string.label9c)
        // specifying the layout using layout id
        setContentView(R.layout.mwd6)
        val spinner = findViewById<Spinner>(R.id.spinnerMWD6)
        val adapter = ArrayAdapter.createFromResource(
            this,
            R.array.listArrayMWD6, android.R.layout.simple_spinner_item
        );
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        spinner.adapter = adapter
        // The listener does nothing, so the formula is taken from the spinner position only when
        // the button is pressed.
        spinner.onItemSelectedListener = Mwd6SpinnerListener()

        //set up the button
        val btn = findViewById<View>(R.id.MWD6_button)
        btn.setOnClickListener(this)
        val btn1 = findViewById<View>(R.id.MWD61_button)
        btn1.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.MWD61_button -> {
                Advice.adviceTitle = this.resources.getString(R.string.label9c)
                // Advice receives its title and text through its shared fields, so they must be
                // set before startActivity.
                Advice.adviceText = this.resources.getString(R.string.MWD6_string0)
                val myIntent = Intent(this@Mwd6, Advice::class.java)
                this@Mwd6.startActivity(myIntent)
            }
            R.id.MWD6_button -> {
                var MWD6val=0.0
                var MWD7val=0.0
                // One toast is built up front and shown by whichever of the three input checks
                // fails.
                val toast = Toast.makeText(
                    this@Mwd6,
                    getString(R.string.zero),
                    Toast.LENGTH_SHORT
                )
                toast.setGravity(Gravity.CENTER, 0, 0)
                var weight=0.0
                var height=0.0
                var age=0.0
                val radio0=findViewById<RadioButton>(R.id.MWD6radio0)
                try {
                    val mytext7=findViewById<EditText>(R.id.weightedtext)
                    weight = mytext7.text.toString().toDouble()
                    if(!(weight!=0.0)){
                        toast.show()
                        return
                    }
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }

                try {
                    val mytext7=findViewById<EditText>(R.id.heightedtext)
                    height = mytext7.text.toString().toDouble()
                    if(!(height!=0.0)){
                        toast.show()
                        return
                    }
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                //age
                try {
                    val mytext7=findViewById<EditText>(R.id.agetext)
                    age = mytext7.text.toString().toDouble()
                    if(!(age!=0.0)){
                        toast.show()
                        return
                    }
                } catch (e: NumberFormatException) {
                    toast.show()
                    return
                }
                val spinner6 = findViewById<Spinner>(R.id.spinnerMWD6)
                var formulaPos = spinner6!!.selectedItemPosition
                // MWD6val is the predicted distance, MWD7val its lower limit
                if(formulaPos==0){
                    // Any state other than radio0 checked, including no button checked, takes the
                    // second branch.
                    if(radio0.isChecked){
                        //male
                        MWD6val=7.57*height-5.02*age-1.76*weight-309
                        MWD7val=MWD6val-153
                    }else{
                        //female
                        MWD6val=2.11*height-5.78*age-2.29*weight+667
                        MWD7val=MWD6val-139
                    }
                }else if (formulaPos==1){
                    if(radio0.isChecked){
                        //male
                        MWD6val=493.0+2.2*height-0.93*weight-5.3*age+17
                    }else{
                        //female
                        MWD6val=493.0+2.2*height-0.93*weight-5.3*age
                    }
                    MWD7val=MWD6val-100
                }else{
                    if(radio0.isChecked){
                        //male
                        MWD6val=218.0+5.14*height-5.32*age-1.8*weight+51.31
                    }else{
                        //female
                        MWD6val=218.0+5.14*height-5.32*age-1.8*weight
                    }
                    MWD7val=MWD6val-110
                }
                // BigDecimal(Double) keeps the exact binary value, and setScale(0, ROUND_HALF_UP)
                // rounds it to a whole number with halves going away from zero, so 661.8 becomes
                // 662 and 508.8 becomes 509.
                var predictedBd=BigDecimal(MWD6val)
                var predictedRounded=predictedBd.setScale(0, BigDecimal.ROUND_HALF_UP)
                var String9b= predictedRounded.toString()
                val String7 = this.getString(R.string.MWD6_string7)+" "+ String9b +" " +this.getString(R.string.MWD6_string7a)
                var lowerLimitBd= BigDecimal(MWD7val)
                var lowerLimitRounded =lowerLimitBd.setScale(0, BigDecimal.ROUND_HALF_UP)
                var String11=this.getString(R.string.MWD6_string8)+" "+ lowerLimitRounded.toString() +" " +this.getString(R.string.MWD6_string7a)
                (findViewById<View>(R.id.MWD6value) as TextView).text = String7
                (findViewById<View>(R.id.MWD7value) as TextView).text = String11
                //String to be saved must be of type String
                //"\n" is new line.
                var save_string=this.getString(R.string.label9c)+"\n"+ String7 +"\n"+ String11
                // The saved text is the label plus the two lines shown on screen.
                MainActivity.saveResult(save_string,this.applicationContext)
                //copy to clipboard
                if (AppState.instance.clipboardFlag == "1") {
                    var Label= this.resources.getString(R.string.app_name)
                    val clipboard: ClipboardManager =
                        this.getSystemService(CLIPBOARD_SERVICE)as ClipboardManager
                    val clip=ClipData.newPlainText(Label,save_string)
                    clipboard.setPrimaryClip(clip)
                }
            }
        }
    }
}
