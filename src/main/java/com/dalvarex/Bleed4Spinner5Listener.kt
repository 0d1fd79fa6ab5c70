/*
 * Spinner selection listener with empty callbacks; Bleed4 reads spinner5bl4's position itself when
 * calculating.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

    class Bleed4Spinner5Listener : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {}
        override fun onNothingSelected(arg0: AdapterView<*>?) {}
}
