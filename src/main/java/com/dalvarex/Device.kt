/*
 * Shows device_text under menu label label2a, through ReferenceScreen's layout.
 */
package com.dalvarex

class Device : ReferenceScreen(R.string.label2a, R.string.device_text)
