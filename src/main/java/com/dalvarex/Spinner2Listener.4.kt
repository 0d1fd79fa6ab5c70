/*
 * Attached as a spinner's selection listener, and does nothing on either callback it implements.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

internal class Spinner2Listener : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, View: View?, position: Int, id: Long) {}
    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
