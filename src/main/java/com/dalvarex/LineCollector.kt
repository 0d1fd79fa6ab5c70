/*
 * Appends each received line, followed by one space, to a shared StringBuilder.
 */
package com.dalvarex

class LineCollector(private val builder: StringBuilder) : (String) -> kotlin.Unit {
    override fun invoke(line: String) {
        builder.append("$line ")
    }
}
