/*
 * Spinner selection listener that ignores every selection event, for spinners read only on demand.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class LvmNoOpSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) = Unit

    override fun onNothingSelected(parent: AdapterView<*>?) = Unit
}
