/*
 * Subclasses ReferenceScreen with no body, passing R.string.label1a1 and R.string.pregwho_text.
 */
package com.dalvarex

class PregWho : ReferenceScreen(R.string.label1a1, R.string.pregwho_text)
