/*
 * Implements both spinner selection callbacks with empty bodies, so choosing or clearing an item
 * does nothing here.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

internal class MiniGraceFirstSpinnerListener : AdapterView.OnItemSelectedListener {
	override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
	}

	override fun onNothingSelected(parent: AdapterView<*>?) {
	}
}
