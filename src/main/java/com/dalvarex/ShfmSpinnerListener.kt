/*
 * Selection listener for the spinnerSHFM spinner in Shfm; both callbacks are empty, so onClick
 * reads the position itself and turns it into nyha.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class ShfmSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {


    }
}
