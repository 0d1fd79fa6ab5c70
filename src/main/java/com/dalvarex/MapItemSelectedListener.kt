/*
 * Implements spinner selection callbacks with empty bodies, so picking an item triggers no work.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class MapItemSelectedListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {}
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
