/*
 * Shows ang_text under menu label label5k, using ReferenceScreen's layout.
 */
package com.dalvarex

class Ang : ReferenceScreen(R.string.label5k, R.string.ang_text)
