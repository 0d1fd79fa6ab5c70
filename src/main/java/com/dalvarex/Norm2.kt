/*
 * Extends ReferenceScreen with no members of its own, passing R.string.label5h and
 * R.string.norm2_text.
 */
package com.dalvarex

class Norm2 : ReferenceScreen(R.string.label5h, R.string.norm2_text)
