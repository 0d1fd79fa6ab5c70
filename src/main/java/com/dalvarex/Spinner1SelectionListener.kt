/*
 * Spinner selection callback with empty bodies; Abcd reads spinner positions only when its button
 * is clicked.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class Spinner1SelectionListener : AdapterView.OnItemSelectedListener
{
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long)
    { }
    override fun onNothingSelected(arg0: AdapterView<*>?) {
    }
}
