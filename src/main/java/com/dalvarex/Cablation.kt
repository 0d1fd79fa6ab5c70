/*
 * Shows cablation_text under menu label label13a, through ReferenceScreen's layout.
 */
package com.dalvarex

class Cablation : ReferenceScreen(R.string.label13a, R.string.cablation_text)
