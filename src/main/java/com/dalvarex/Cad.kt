/*
 * Shows cad_text under menu label label3a, through ReferenceScreen's layout.
 */
package com.dalvarex

class Cad : ReferenceScreen(R.string.label3a, R.string.cad_text)
