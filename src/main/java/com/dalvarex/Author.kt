/*
 * Shows the author title and text through ReferenceScreen's shared layout.
 */
package com.dalvarex

class Author : ReferenceScreen(R.string.author_title, R.string.author_text)
