/*
 * Uses the same valve layout as Valve, with the title from label14c and VALVE_string5 and
 * VALVE_string5c in the two TextViews; no listeners are set.
 */
package com.dalvarex

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView

class Valve1 : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.label14c)
        setContentView(R.layout.valve)
        (findViewById<View>(R.id.VALVEvalue2) as TextView).setText(R.string.VALVE_string5)
        (findViewById<View>(R.id.VALVEvalue6a) as TextView).setText(R.string.VALVE_string5c)
    }
}
