/*
 * Ignores selection changes through two empty callbacks; Alcohol reads spinnerALC1's position
 * itself when its calculate button is pressed.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

internal class AlcoholSpinnerListener2 : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {}

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
