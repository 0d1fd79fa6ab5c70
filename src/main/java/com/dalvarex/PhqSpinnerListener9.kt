/*
 * Selection listener for the ninth Phq spinner; both callbacks return without acting, and Phq
 * reads positions only when scoring.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView

internal class PhqSpinnerListener9: AdapterView.OnItemSelectedListener {
    override fun onItemSelected(adapterview: AdapterView<*>?, view: View?, i: Int, l: Long) {
    }

    override fun onNothingSelected(adapterview: AdapterView<*>?) {
        // Do nothing
    }
}
