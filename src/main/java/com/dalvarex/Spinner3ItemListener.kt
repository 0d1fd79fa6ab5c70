/*
 * Implements a spinner selection listener whose callbacks are empty; selecting an item triggers no
 * work here.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class Spinner3ItemListener : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }
}
