/*
 * Selection listener whose two callbacks are empty, so choosing an item changes nothing until
 * StrokeLysis reads the position on click.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class StrokeLysisSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
