/*
 * Does nothing on selection: both callbacks are empty, so Alcohol reads spinnerALC's position only
 * when calculating.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

internal class AlcoholSpinnerListener1 : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
