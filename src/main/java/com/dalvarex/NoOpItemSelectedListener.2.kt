/*
 * Implements AdapterView.OnItemSelectedListener with empty bodies, so selection and clearing
 * events are ignored.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class NoOpItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
