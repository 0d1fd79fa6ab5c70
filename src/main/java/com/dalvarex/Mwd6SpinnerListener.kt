/*
 * Listens for spinner selections and ignores them; Mwd6 reads the formula position directly on
 * click.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class Mwd6SpinnerListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        adapterView: AdapterView<*>?,
        view: View?,
        i: Int,
        l: Long
    ) {
    }

    override fun onNothingSelected(adapterView: AdapterView<*>?) {}
}
