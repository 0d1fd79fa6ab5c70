/*
 * Gives each reference topic its own activity, which sets the window title and fills one TextView
 * from two string resource ids passed up by the subclass.
 */
package com.dalvarex

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

/**
 * A screen that shows a short reference text under its menu label, for the topics that have no
 * calculator. Each subclass names its title and its text.
 */
open class ReferenceScreen(private val titleId: Int, private val textId: Int) : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(titleId)
        setContentView(R.layout.reference)
        // Must come after setContentView, because before it reference_text cannot be found.
        findViewById<TextView>(R.id.reference_text).setText(textId)
    }
}
