/*
 * Shows a fixed page: it sets the title, inflates the valve layout and fills VALVEvalue2 and
 * VALVEvalue6a with two fixed string resources.
 */
package com.dalvarex

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class Valve3 : Activity() {
  
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		title = resources.getString(R.string.label14e)
		setContentView(R.layout.valve)
		val value2 = findViewById<TextView>(R.id.VALVEvalue2)
        value2.setText(R.string.VALVE_string7)
        val value6a = findViewById<TextView>(R.id.VALVEvalue6a)
        value6a.setText(R.string.VALVE_string7c)
	}
}
