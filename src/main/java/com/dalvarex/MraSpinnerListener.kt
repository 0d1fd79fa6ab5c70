/*
 * Selection listener for the MRA spinner in Shfm; both callbacks are empty, so Shfm reads the
 * chosen position itself when its button is clicked.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

/**
 * Implementing a OnItemSelectedListener
 */
class MraSpinnerListener : AdapterView.OnItemSelectedListener {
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
