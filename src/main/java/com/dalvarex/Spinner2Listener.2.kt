/*
 * Both callbacks are empty, so a selection triggers nothing; Icu1 reads the position on click
 * instead.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class Spinner2Listener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {
    }

}
