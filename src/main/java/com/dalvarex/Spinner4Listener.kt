/*
 * Empty selection callbacks for the fourth spinner; its reverse-scored answer is read only by
 * GerdQ's onClick.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class Spinner4Listener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
