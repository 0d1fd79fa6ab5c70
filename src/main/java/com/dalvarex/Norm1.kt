/*
 * Subclasses ReferenceScreen, supplying R.string.label5b first and R.string.norm1_text second.
 */
package com.dalvarex

class Norm1 : ReferenceScreen(R.string.label5b, R.string.norm1_text)
