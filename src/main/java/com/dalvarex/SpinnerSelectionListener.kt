/*
 * Handles spinner selection events by ignoring them; the score code reads the spinner's position
 * directly instead.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class SpinnerSelectionListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
