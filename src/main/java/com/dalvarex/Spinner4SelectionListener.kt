/*
 * Selection listener with empty callbacks; Glasgow reads spinner4's position only in FOUR mode
 * when calculating.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class Spinner4SelectionListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
