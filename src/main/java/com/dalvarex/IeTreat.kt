/*
 * Picks one treatment text from three spinners and a checkbox, then shows it, saves it and, if
 * enabled, copies it. onCreate builds seven ArrayAdapters from string arrays. The first spinner's
 * choice decides which adapter the second and third spinners use, and at its last position it
 * disables the second spinner. A new selection in any of the three spinners clears the result view
 * IENDvalue5, so old text never sits next to changed inputs. onClick reads the three positions and
 * the checkbox, walks a nested if chain to one string resource, and writes it to IENDvalue5, to
 * MainActivity.saveResult and, when the flag allows, to the clipboard. A second button opens
 * Advice instead.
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
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView

/**
 * Handles both buttons itself through View.OnClickListener, while the spinner listeners are
 * anonymous objects created in onCreate.
 */
class IeTreat : Activity(), View.OnClickListener {

public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    title=resources.getString(R.string.ietreat_label)
        this.setContentView(R.layout.ietreat)
    // Create an ArrayAdapter using the string array and a default spinner layout
    val adapter1 = ArrayAdapter.createFromResource(this, R.array.listArrayIEND1,
            android.R.layout.simple_spinner_item)
			// Specify the layout to use when the list of choices appears
		adapter1.setDropDownViewResource(R.layout.custom_spinner);

    // The four adapters that follow are second-spinner lists, one for each first-spinner position
    // from 0 to 3, and all use the custom_spinner drop-down layout.
    val adapterS = ArrayAdapter.createFromResource(this, R.array.listArrayIENDstrept,
            android.R.layout.simple_spinner_item)
		adapterS.setDropDownViewResource(R.layout.custom_spinner);

    val adapterStaph  = ArrayAdapter.createFromResource(this, R.array.listArrayIENDstaph,
            android.R.layout.simple_spinner_item)
		adapterStaph.setDropDownViewResource(R.layout.custom_spinner);

    val adapterE  = ArrayAdapter.createFromResource(this, R.array.listArrayIENDenter,
            android.R.layout.simple_spinner_item)
		adapterE.setDropDownViewResource(R.layout.custom_spinner);

    val adapterH  = ArrayAdapter.createFromResource(this, R.array.listArrayIENDhasek,
            android.R.layout.simple_spinner_item)
		adapterH.setDropDownViewResource(R.layout.custom_spinner);

    // adapter3 is the default third-spinner list, and adapter3Ac replaces it only when the first
    // spinner is at position 4.
    val adapter3  = ArrayAdapter.createFromResource(this, R.array.listArrayIEND3,
            android.R.layout.simple_spinner_item)
		adapter3.setDropDownViewResource(R.layout.custom_spinner);

    val adapter3Ac  = ArrayAdapter.createFromResource(this, R.array.listArrayIEND3acute,
            android.R.layout.simple_spinner_item)
		adapter3Ac.setDropDownViewResource(R.layout.custom_spinner);
   
    // The same lookups are repeated in onClick rather than kept as fields, so each click reads the
    // live views.
    val spinner1:Spinner=this.findViewById<View>(R.id.spinner1ietreat) as Spinner
	val spinner2:Spinner=this.findViewById<View>(R.id.spinner2ietreat) as Spinner
	val spinner3:Spinner=this.findViewById<View>(R.id.spinner3ietreat) as Spinner

    // Apply the adapter to the spinner
    spinner1.adapter = adapter1
		// Swapping the second spinner's adapter here changes which list pos2 indexes into in
		// onClick, so the same pos2 value means a different entry for each first-spinner choice.
		spinner1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(
					parent: AdapterView<*>?, view: View?, position: Int,
					id: Long
			) {
				// Clearing the result on every change means a shown text always matches the
				// current inputs until the next click.
				this@IeTreat.findViewById<TextView>(R.id.IENDvalue5).text = ""
				if (position == 0) {
					spinner2.adapter = adapterS
					spinner2.isEnabled = true
					spinner3.adapter = adapter3
				} else if (position == 1) {
					spinner2.adapter = adapterStaph
					spinner2.isEnabled = true
					spinner3.adapter = adapter3
				} else if (position == 2) {
					spinner2.adapter = adapterE
					spinner2.isEnabled = true
					spinner3.adapter = adapter3
				} else if (position == 3) {
					spinner2.adapter = adapterH
					spinner2.isEnabled = true
					spinner3.adapter = adapter3

				} else if (position == 4) {//acute
					// Position 4 disables the second spinner but leaves its previous adapter
					// attached, and onClick's final else branch never reads pos2, so that value
					// has no effect there.
					spinner2.isEnabled = false
					spinner3.adapter = adapter3Ac
				}
			}

			override fun onNothingSelected(adapter: AdapterView<*>?) {
			}
		}
	
	// The initial adapters match first-spinner position 0, so the three lists agree with each
	// other before any selection event arrives.
	spinner2.adapter = adapterS
		spinner2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(
					parent: AdapterView<*>?, view: View?, position: Int,
					id: Long
			) {
				// The second and third spinners only clear the result and do not change other
				// spinners.
				this@IeTreat.findViewById<TextView>(R.id.IENDvalue5).text = ""
			}

			override fun onNothingSelected(adapter: AdapterView<*>?) {
			}
		}
    // Apply the adapter to the spinner
		spinner3.adapter = adapter3
		spinner3.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
			override fun onItemSelected(
					parent: AdapterView<*>?, view: View?, position: Int,
					id: Long
			) {
				this@IeTreat.findViewById<TextView>(R.id.IENDvalue5).text = ""
			}

			override fun onNothingSelected(adapter: AdapterView<*>?) {
			}
		}
	// Both buttons share the activity's onClick, which tells them apart by view id.
	findViewById<View>(R.id.IEND_button).setOnClickListener(this)
	findViewById<View>(R.id.IEND1_button).setOnClickListener(this)
    }//oncreate
	
	override fun onClick(v: View) {
	when (v.id) {
	R.id.IEND_button->{
	var textEND: String
	val spinner1:Spinner=this.findViewById<View>(R.id.spinner1ietreat) as Spinner
	val spinner2:Spinner=this.findViewById<View>(R.id.spinner2ietreat) as Spinner
	val spinner3:Spinner=this.findViewById<View>(R.id.spinner3ietreat) as Spinner
	// Positions are read at click time. In groups 0 to 3, pos3 == 0 selects the plain string and
	// any other pos3 selects the _PVE form where one exists, while group 4 tests pos3 == 1
	// instead.
	val pos1:Int = spinner1.selectedItemPosition
	val pos2:Int = spinner2.selectedItemPosition
	val pos3:Int = spinner3.selectedItemPosition
	val addiCheckbox= this.findViewById<View>(R.id.checkbox_ietreat) as CheckBox
	//NATIVE VALVE
	//Strept
	if (pos1 == 0) {
	// Example: pos1 0, pos3 0, pos2 1 with the box ticked gives IEND_string0_strept4. Any pos2
	// above 1 falls through to the IEND_string2_enter strings.
	if (pos3 == 0) {
	if (pos2 == 0 && !addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string0_strept1)
	} else if (pos2 == 0 && addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string0_strept2)
	} else if (pos2 == 1 && !addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string0_strept3)
	} else if (pos2 == 1 && addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string0_strept4)
	} else if (pos2 != 0 && pos2 != 1 && !addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string2_enter1)
	} else {
	textEND = getString(R.string.IEND_string2_enter2)
	}
	} else {//Nativkl viridans aber PVE
	// In this branch a ticked box with pos2 above 1 still gives IEND_string2_enter2, the same text
	// as when pos3 is 0.
	if (pos2 == 0 && !addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string0_strept1_PVE)
	} else if (pos2 == 0 && addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string0_strept2_PVE)
	} else if (pos2 == 1 && !addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string0_strept3_PVE)
	} else if (pos2 == 1 && addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string0_strept4_PVE)
	} else if (pos2 != 0 && pos2 != 1 && !addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string2_enter1_PVE)
	} else {
	textEND = getString(R.string.IEND_string2_enter2)
	}
	}
	}//Strept ENds
	else if (pos1 == 1) {//staph
	// Staph aus, kein gentamicin
	if (pos2 == 0 && !addiCheckbox.isChecked) {
	// Only pos2 0 with the box unticked reaches the staph1 texts; every other pos2, or a ticked
	// box, gives staph2.
	if (pos3 == 0) {
	textEND = getString(R.string.IEND_string1_staph1)
	} else {
	textEND = getString(R.string.IEND_string1_staph1_PVE)
	}
	} else {//alles andere erhner2 wg. gentamicin
	if (pos3 == 0) {
	textEND = getString(R.string.IEND_string1_staph2)
	} else {
	textEND = getString(R.string.IEND_string1_staph2_PVE)
	}
	}
	}//Staph ENds
	else if (pos1 == 2) {//enterococc
	// With the box ticked, pos3 is ignored: pos2 0 or 1 gives IEND_string2_enter2, pos2 2 gives
	// enter2_gent, and higher pos2 gives enter_mult1. Unticked, pos2 0 to 2 each have a plain and
	// a _PVE text, and higher pos2 gives enter_mult.
	if (pos2 == 0 && !addiCheckbox.isChecked) {
	if (pos3 == 0) {
	textEND = getString(R.string.IEND_string2_enter1)
	} else {
	textEND = getString(R.string.IEND_string2_enter1_PVE)
	}
	} else if (pos2 == 0 && addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string2_enter2)
	} else if (pos2 == 1 && !addiCheckbox.isChecked) {
	if (pos3 == 0) {
	textEND = getString(R.string.IEND_string2_enter3)
	} else {
	textEND = getString(R.string.IEND_string2_enter3_blact_PVE)
	}
	} else if (pos2 == 1 && addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string2_enter2)
	} else if (pos2 == 2 && !addiCheckbox.isChecked) {
	if (pos3 == 0) {
	textEND = getString(R.string.IEND_string2_enter1_gent)
	} else {
	textEND = getString(R.string.IEND_string2_enter1_gent_PVE)
	}
	} else if (pos2 == 2 && addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string2_enter2_gent)
	} else if (!addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string2_enter_mult)
	} else {
	textEND =getString(R.string.IEND_string2_enter_mult1)
	}
	}//ENterococco ENds
	else if (pos1 == 3) {//HACEK
	// The checkbox is not read here; pos2 0 versus any other pos2, combined with pos3, picks one
	// of four strings.
	if (pos2 == 0) {
	if (pos3 == 0) {
	textEND = getString(R.string.IEND_stringHACEK1)
	} else {
	textEND = getString(R.string.IEND_stringHACEK1PVE)
	}
	} else {
	if (pos3 == 0) {
	textEND = getString(R.string.IEND_stringHACEK2_blact)
	} else {
	textEND = getString(R.string.IEND_stringHACEK2PVE_blact)
	}
	}
	}//HACEK ENds
	else {//Acute -- Ausnahme
	// Viridans+Staph
	if (pos3 == 1) {
	// This branch is reached for pos1 4 or any other position, and pos2 is not read. pos3 1 takes
	// priority over the checkbox, so a ticked box only matters when pos3 is not 1.
	textEND = getString(R.string.IEND_string3_acute_PVE)//pos3 == 1 als PVE
	} else if (addiCheckbox.isChecked) {
	textEND = getString(R.string.IEND_string3_acute2)
	} else {
	textEND = getString(R.string.IEND_string3_acute1)
	}
	}
	// The screen, MainActivity.saveResult with the application context and the optional clipboard
	// copy all receive the same text.
	findViewById<TextView>(R.id.IENDvalue5).setText(textEND)
	val ctxthis=applicationContext
	MainActivity.saveResult(textEND,ctxthis)
	
	val preferences = AppState.instance.clipboardFlag

	// Copying happens only when the flag is exactly the string "1", and the clip label is the app
	// name.
	if(preferences=="1"){val mcopytext = textEND
	val appName = resources.getString(R.string.app_name)
	val clipman = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
	val clip = ClipData.newPlainText(appName, mcopytext)
	clipman.setPrimaryClip(clip)}
	}//R.is.
	//Wird benutzt um langes Dokoment "aufzurufen"
	R.id.IEND1_button->{
	// Title and text are stored on Advice before the Intent is started, so they are in place when
	// that activity opens.
	Advice.adviceTitle=resources.getString(R.string.ietreat_label)
	Advice.adviceText=resources.getString(R.string.advice_IEND)
	val j = Intent(this, Advice::class.java)
	startActivity(j)
	}
	}
	}
}
