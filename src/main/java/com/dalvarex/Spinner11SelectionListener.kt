/*
 * Selection listener set on spinner11MENO; it does nothing, and the score reads this dropdown's
 * position only on the button press.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

class Spinner11SelectionListener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View?,
        pos: Int,
        id: Long,
    ) {
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
