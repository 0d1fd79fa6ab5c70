/*
 * Does nothing when the selection changes or clears; Gold reads the third spinner's position only
 * on button press.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

internal class GoldSpinner3Listener : OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {

    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}

}
