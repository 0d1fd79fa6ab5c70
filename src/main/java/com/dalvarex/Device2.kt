/*
 * Shows device2_text under menu label label2b, through ReferenceScreen's layout.
 */
package com.dalvarex

class Device2 : ReferenceScreen(R.string.label2b, R.string.device2_text)
