/*
 * Spinner listener with empty callbacks; Adp reads the spinner position only when calculating.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class AdpItemSelectedListener : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
