package com.dalvarex

import android.view.View
import android.widget.AdapterView

/**
 * This listener reacts to no selection change. The score is read only on button click.
 */
class GwtdSpinner3Listener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
    } // Not Used - To Do something on Item select

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // Do Nothing
    }
}
