package com.dalvarex

import android.view.View
import android.widget.AdapterView

/**
 * Risk1 reads the spinner's selectedItemPosition directly when the button is clicked. This
 * listener therefore needs no state and no action.
 */
class SpinnerItemListener : AdapterView.OnItemSelectedListener {
    override fun onNothingSelected(parent: AdapterView<*>?) {
            // Called when the selection is lost; nothing to do
    }
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Called when an item is selected; nothing to do
    }

}
