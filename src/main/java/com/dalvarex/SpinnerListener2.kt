/*
 * Attached to the second Pss spinner; both callbacks are empty, so selecting has no effect.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class SpinnerListener2 : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
