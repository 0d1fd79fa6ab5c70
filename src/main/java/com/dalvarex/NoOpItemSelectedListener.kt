/*
 * Implements AdapterView.OnItemSelectedListener with two empty callbacks, so a spinner using it
 * reacts to no selection change.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

/** Spinner listener that does nothing. */
class NoOpItemSelectedListener internal constructor() : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
