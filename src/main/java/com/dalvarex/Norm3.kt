/*
 * Subclasses ReferenceScreen, handing its constructor R.string.label5i followed by
 * R.string.norm3_text.
 */
package com.dalvarex

class Norm3 : ReferenceScreen(R.string.label5i, R.string.norm3_text)
