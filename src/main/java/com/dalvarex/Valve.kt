/*
 * Shows a fixed information screen: the title comes from label14b, and two TextViews of the valve
 * layout, which Valve1 and Valve2 also use, get VALVE_string4 and VALVE_string4c.
 */
package com.dalvarex

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.TextView

class Valve : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.label14b)
        setContentView(R.layout.valve)
        (findViewById<View>(R.id.VALVEvalue2) as TextView).setText(R.string.VALVE_string4)
        (findViewById<View>(R.id.VALVEvalue6a) as TextView).setText(R.string.VALVE_string4c)
    }
}
