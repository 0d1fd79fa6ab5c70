/*
 * Spinner selection callback that ignores every event; Abcd reads the selected position itself
 * when calculating.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class Spinner2SelectionListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
    }

    override fun onNothingSelected(arg0: AdapterView<*>?)
    {
    }
}
