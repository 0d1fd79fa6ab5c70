/*
 * Empty selection callbacks for Ado's third spinner; selection triggers no work, and Ado reads the
 * position itself on ADO_button clicks.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class ThirdSpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
            adapterView: AdapterView<*>?,
            view: View?,
            i: Int,
            l: Long
    ) {
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
