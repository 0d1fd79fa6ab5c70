/*
 * Extends ReferenceScreen with no body, giving it R.string.label6g and R.string.miecg_text.
 */
package com.dalvarex

class Miecg : ReferenceScreen(R.string.label6g, R.string.miecg_text)
