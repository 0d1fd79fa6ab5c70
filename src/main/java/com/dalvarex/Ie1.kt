/*
 * Subclasses ReferenceScreen, handing it R.string.label7a2 and then R.string.ie1_text as
 * constructor arguments.
 */
package com.dalvarex

class Ie1 : ReferenceScreen(R.string.label7a2, R.string.ie1_text)
