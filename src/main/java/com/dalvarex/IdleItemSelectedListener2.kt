/*
 * Empty spinner listener. Bmi sets it on spinner3bmi and reads that spinner's selection directly
 * when the button is clicked.
 */
package com.dalvarex

import android.view.View
import android.widget.Adapter
import android.widget.AdapterView

internal class IdleItemSelectedListener2 : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(p0: AdapterView<out Adapter>?, p1: View?, p2: Int, p3: Long) {
    }

    override fun onNothingSelected(p0: AdapterView<out Adapter>?) {
    }
}
