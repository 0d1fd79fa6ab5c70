/*
 * Shows comorbidcure_text under menu label label1k, through ReferenceScreen's layout.
 */
package com.dalvarex

class ComorbidCure : ReferenceScreen(R.string.label1k, R.string.comorbidcure_text)
