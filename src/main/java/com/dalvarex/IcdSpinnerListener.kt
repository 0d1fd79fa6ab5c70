/*
 * Selection listener for the ICD spinner in Shfm; both callbacks are empty, so the choice is read
 * through selectedItemPosition at click time.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class IcdSpinnerListener : AdapterView.OnItemSelectedListener {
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
