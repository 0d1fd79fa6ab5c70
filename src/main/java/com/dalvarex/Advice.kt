package com.dalvarex

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

class Advice : Activity() {

    /**
     * These fields are shared by every Advice screen, so the caller must fill both of them before
     * starting it.
     */
    companion object AdviceCompanion {
        // Title and text shown by the next Advice screen, set by the calling activity
        @JvmField
        var adviceTitle : String? = null
        @JvmField
        var adviceText : String? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null field here leaves the title or the text empty rather than failing.
        this.title = adviceTitle
        setContentView(R.layout.advice)
        findViewById<TextView>(R.id.advice_content).text = adviceText
    }
}
