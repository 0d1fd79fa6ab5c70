/*
 * Scores seven checkboxes into a risk label and a percentage string, shows them in three text
 * views, and saves and optionally copies the combined text. onCreate only binds two buttons to
 * onClick. One button sets Advice's static title and text and opens it, and the other runs the
 * scoring.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView

class Iesurgery : Activity(), View.OnClickListener {
/**
*Sets the basic state of class upon it's launch
*/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
		title=resources.getString(R.string.iesurgery_label)
        setContentView(R.layout.iesurgery)
	findViewById<View>(R.id.IESURG_button).setOnClickListener(this)
	findViewById<View>(R.id.IESURG1_button).setOnClickListener(this)
    }
    /**
*Called when widget is clicked
*/
	override fun onClick(v: View) {
	when (v.id) {
	R.id.IESURG1_button->{
	// Both fields are set before startActivity so the values are in place when Advice opens.
	Advice.adviceTitle=resources.getString(R.string.iesurgery_label)
	Advice.adviceText=resources.getString(R.string.IESURG_advice)	
	val j = Intent(this, Advice::class.java)
	startActivity(j)
	}
	R.id.IESURG_button->{
	val checkbox1 = findViewById<View>(R.id.checkbox_IESURG1) as CheckBox
	val checkbox2 = findViewById<View>(R.id.checkbox_IESURG2) as CheckBox
	val checkbox3 = findViewById<View>(R.id.checkbox_IESURG3) as CheckBox
	val checkbox4 = findViewById<View>(R.id.checkbox_IESURG4) as CheckBox
	val checkbox5 = findViewById<View>(R.id.checkbox_IESURG5) as CheckBox
	val checkbox6 = findViewById<View>(R.id.checkbox_IESURG6) as CheckBox
	val checkbox7 = findViewById<View>(R.id.checkbox_IESURG7) as CheckBox
	// Each checked box adds 1, so counter7 ranges from 0 to 7.
	val check1:Int=if (checkbox1.isChecked()) 1 else 0
	val check2:Int=if (checkbox2.isChecked()) 1 else 0
	val check3:Int=if (checkbox3.isChecked()) 1 else 0
	val check4:Int=if (checkbox4.isChecked()) 1 else 0
	val check5:Int=if (checkbox5.isChecked()) 1 else 0
	val check6:Int=if (checkbox6.isChecked()) 1 else 0
	val check7:Int=if (checkbox7.isChecked()) 1 else 0
	val counter7:Int=check1+check2+check3+check4+check5+check6+check7
	val riskT1:String
	val riskT2:String
	// The arr index follows the count up to 4, and counts from 4 to 7 all land on else and arr[4].
	// Example: three boxes checked gives RiskH and "31%".
	val arr:Array<String> = arrayOf("0%","10%","15%","31%","45%")
		when (counter7){
		0->{riskT1=getString(R.string.RiskL)
		riskT2= arr[0]}
		1->{riskT1=getString(R.string.RiskM)
		riskT2= arr[1]}
		2->{riskT1=getString(R.string.RiskM)
		riskT2= arr[2]}
		3->{riskT1=getString(R.string.RiskH)
		riskT2= arr[3]}
		else->{riskT1=getString(R.string.RiskVH)
		riskT2= arr[4]}
		}
	// The raw count is shown as well, after the IESURG_string9 label.
	val riskTF1=counter7.toString()
	val s3="${getString(R.string.IESURG_string9)} $riskTF1"
	findViewById<TextView>(R.id.IESURGvalue8).setText(s3)
 	val s1="${getString(R.string.Risk)} $riskT1"
        findViewById<TextView>(R.id.IESURGvalue6).setText(s1)
	val s2=getString(R.string.MortalityHosp) 
        findViewById<TextView>(R.id.IESURGvalue7).setText("$s2 $riskT2")
	// s4 joins the three displayed lines with newlines, so the saved and copied text matches what
	// is on screen.
	val s4 = "$s1\n$s3\n$s2 $riskT2"
		val ctxthis=applicationContext
		MainActivity.saveResult(s4,ctxthis)
	//copy text to clipboard
	val preferences = AppState.instance.clipboardFlag
	// Copying happens only when the clipboard flag equals "1", with the app name as the clip
	// label.
	if(preferences=="1"){val mcopytext = s4
	val appName = resources.getString(R.string.app_name)
	val clipman = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
	val clip = ClipData.newPlainText(appName, mcopytext)
	clipman.setPrimaryClip(clip)}

                }//case
				}//when
	}//onclick
}
