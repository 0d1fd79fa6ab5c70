/*
 * Listener set on spinnerDM1 in Diabetes; both callbacks are empty, so choosing an item does
 * nothing.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class DmSpinner1Listener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {}
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
