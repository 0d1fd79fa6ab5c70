/*
 * Item-selection listener with empty callbacks, so choosing an entry triggers nothing.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class SpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
