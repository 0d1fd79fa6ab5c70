/*
 * Selection listener for the CRTD spinner in Shfm; both callbacks are empty, so the choice is read
 * through selectedItemPosition at click time.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class CrtdSpinnerListener : AdapterView.OnItemSelectedListener {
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
