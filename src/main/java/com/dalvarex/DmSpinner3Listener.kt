/*
 * Listener on spinnerDM3 with empty callbacks; it stays attached when the radio group swaps that
 * spinner's adapter.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class DmSpinner3Listener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
