/*
 * Ignores selection events on the first AfAcs spinner; AfAcs reads its position only when
 * AFACS_button is clicked.
 */
package com.dalvarex

import android.view.View
import android.widget.AdapterView
import android.widget.AdapterView.OnItemSelectedListener

class AfAcsSpinner1Listener: OnItemSelectedListener {
  override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, l: Long){
  }

  override fun onNothingSelected(adapterView: AdapterView<*>?) {
// Do nothing
  }

}
