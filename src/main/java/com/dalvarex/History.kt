/*
 * Subclasses ReferenceScreen, passing R.string.history_title first and R.string.history_text
 * second to its constructor.
 */
package com.dalvarex

class History : ReferenceScreen(R.string.history_title, R.string.history_text)
