/*
 * Selection listener attached to the ACEi spinner in Shfm; both callbacks are empty, so Shfm reads
 * the choice when its button is clicked.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class AceiSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
