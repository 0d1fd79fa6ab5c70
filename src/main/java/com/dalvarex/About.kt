/*
 * Shows the about title and text through ReferenceScreen's shared layout.
 */
package com.dalvarex

class About : ReferenceScreen(R.string.about_title, R.string.about_text)
