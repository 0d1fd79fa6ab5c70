package com.dalvarex

import android.view.View
import android.widget.AdapterView

/**
 * Selection listener that takes no action. The spinner position is read only when the button is
 * pressed.
 */
internal class WtFirstSpinnerListener : AdapterView.OnItemSelectedListener {
	override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
	}

	override fun onNothingSelected(parent: AdapterView<*>?) {
	}
}
