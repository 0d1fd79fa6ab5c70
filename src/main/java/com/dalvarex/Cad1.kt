/*
 * Shows cad1_text under menu label label3d, through ReferenceScreen's layout.
 */
package com.dalvarex

class Cad1 : ReferenceScreen(R.string.label3d, R.string.cad1_text)
