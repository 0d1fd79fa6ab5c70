/*
 * Extends ReferenceScreen, passing R.string.label5a and R.string.norm_text, in that order, to its
 * constructor.
 */
package com.dalvarex

class Norm : ReferenceScreen(R.string.label5a, R.string.norm_text)
