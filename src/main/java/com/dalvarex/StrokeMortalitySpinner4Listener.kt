/*
 * Empty selection listener for spinner4; StrokeMortality reads that spinner's position itself on
 * click, so these callbacks do nothing.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class StrokeMortalitySpinner4Listener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
