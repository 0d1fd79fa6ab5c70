/*
 * Implements spinner selection callbacks with empty bodies; Acs2 reads selectedItemPosition itself
 * when ACS2_button is clicked.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

internal class ACSSpinnerListener : AdapterView.OnItemSelectedListener {
	override fun onItemSelected(
		adapterView: AdapterView<*>?,
		view: View?,
		i: Int,
		l: Long
	) {
	}

	override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
