/*
 * Extends ReferenceScreen, giving its constructor R.string.label4g1 and then R.string.sepsis_text.
 */
package com.dalvarex

class Sepsis : ReferenceScreen(R.string.label4g1, R.string.sepsis_text)
