/*
 * Shows a spinner of choices from listArrayVALVE1 and, on each selection, writes a matching string
 * resource into one text view; a button opens the Advice screen. The selection handler maps
 * positions 0 to 4 to their own strings, and every higher position falls to VALVE_string1tr.
 * onClick checks the view id and, for VALVE1_button, stores a title and text in Advice before
 * starting that activity.
 */
package com.dalvarex

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView

class ValveSeverity : Activity(), View.OnClickListener {
  
	public override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		title = resources.getString(R.string.label14a)
		setContentView(R.layout.valveseverity)
		val spinner1valve = findViewById<Spinner>(R.id.spinner1valve)
		// The closed spinner uses the platform simple item layout, while the dropdown rows use
		// custom_spinner.
		val adapter = ArrayAdapter.createFromResource(
                this, R.array.listArrayVALVE1, android.R.layout.simple_spinner_item)
		adapter.setDropDownViewResource(R.layout.custom_spinner)
		spinner1valve.adapter = adapter
			spinner1valve.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
				override fun onItemSelected(parent: AdapterView<*>?, view: View?,
										position: Int, id: Long) {
                    val value5 = findViewById<TextView>(R.id.VALVEvalue5)
					// Positions 0 to 4 each have their own text, and position 5 or any later one
					// shows VALVE_string1tr, so extra array entries would all repeat that text.
					if (position == 0)
                        value5.setText(R.string.VALVE_string1ar)
                    else if (position == 1)
                        value5.setText(R.string.VALVE_string1as)
                    else if (position == 2)
                        value5.setText(R.string.VALVE_string1mr)
                    else if (position == 3)
                        value5.setText(R.string.VALVE_string2mr)
                    else if (position == 4)
                        value5.setText(R.string.VALVE_string1ms)
                    else
                        value5.setText(R.string.VALVE_string1tr)
				}
				override fun onNothingSelected(parent: AdapterView<*>?) {
				}
		})
		// Listeners for buttons
		findViewById<View>(R.id.VALVE_button).setOnClickListener(this)
        findViewById<View>(R.id.VALVE1_button).setOnClickListener(this)
	}

	override fun onClick(v: View) {
		if (v.id == R.id.VALVE1_button) {
            // The content travels through Advice's fields, set before the activity starts, not
            // through Intent extras.
            Advice.adviceTitle = resources.getString(R.string.label14a)
            Advice.adviceText = resources.getString(R.string.VALVE_advice)
            val intent = Intent(this, Advice::class.java)
            startActivity(intent)
		}
	} // End of onClick()
}
