/*
 * Ignores selection events for spinner 12; Icu2 reads the position only when computing.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class Saps12SelectionListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(arg0: AdapterView<*>?, arg1: View?, arg2: Int, arg3: Long) {}
    override fun onNothingSelected(arg0: AdapterView<*>?) {}
}
