/*
 * Subclasses ReferenceScreen, passing R.string.label3f first and R.string.stress_text second to
 * its constructor.
 */
package com.dalvarex

class Stress : ReferenceScreen(R.string.label3f, R.string.stress_text)
