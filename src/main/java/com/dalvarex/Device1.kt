/*
 * Shows device1_text under menu label label2c, through ReferenceScreen's layout.
 */
package com.dalvarex

class Device1 : ReferenceScreen(R.string.label2c, R.string.device1_text)
