/*
 * Receives spinner selection events and ignores them, since both callbacks have empty bodies.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

internal class SpinnerSelectionListener : AdapterView.OnItemSelectedListener {

    public override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {


    }

    public override fun onNothingSelected(arg0: AdapterView<*>?) {
    }
}
