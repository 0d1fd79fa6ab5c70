/*
 * Extends ReferenceScreen, supplying R.string.label5a1 first and R.string.normurine_text second as
 * constructor arguments.
 */
package com.dalvarex

class NormUrine : ReferenceScreen(R.string.label5a1, R.string.normurine_text)
