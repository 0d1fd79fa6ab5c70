/*
 * Item-selection listener on the DAT screen's spinner; both callbacks are empty, so a selection
 * triggers nothing.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class DatSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, v: View?, position: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
