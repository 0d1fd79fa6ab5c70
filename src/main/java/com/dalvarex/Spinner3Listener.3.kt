/*
 * Empty spinner-selection listener; both callbacks do nothing, so selections change nothing until
 * the form is computed.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

internal class Spinner3Listener : AdapterView.OnItemSelectedListener {
    	// spinner3
	override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int,
			id: Long) {
    }

	override fun onNothingSelected(parent: AdapterView<*>) {
    }
}
