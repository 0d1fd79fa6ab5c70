/*
 * Shows cad2_text under menu label label6d, through ReferenceScreen's layout.
 */
package com.dalvarex

class Cad2 : ReferenceScreen(R.string.label6d, R.string.cad2_text)
