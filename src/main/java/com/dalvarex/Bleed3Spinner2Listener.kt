package com.dalvarex

import android.view.View
import android.widget.AdapterView

/**
 * No action on selection, because the chosen position is read straight from the spinner when the
 * score is calculated.
 */
internal class Bleed3Spinner2Listener : AdapterView.OnItemSelectedListener {
    // OnItemSelectedListener methods
    override fun onItemSelected(
            parent: AdapterView<*>?, view: View?,
            pos: Int, l: Long
    ) {
        // the selection is read when the score is calculated
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // nothing to do
    }
}
