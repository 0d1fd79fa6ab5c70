/*
 * Selection listener for a spinner that ignores both item selection and cleared selection,
 * changing no state.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class Spinner1Listener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?, view: View?,
        pos: Int, id: Long
    ) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
