/*
 * Reads the app's private file "result.txt" line by line into one string, shows it in the result
 * TextView and, when the shared AppState clipboardFlag is "1", copies that same text to the
 * clipboard. Everything happens once, in onCreate, after the layout is set.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.widget.TextView
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader

class ReadResults : Activity()   {

    /**
     * загрузить файл
     */
    fun readResultFile(ctx: Context): String {
        val stringBuilder = StringBuilder()
        try {
            // openFileInput reads from the app's private storage; a missing file throws
            // FileNotFoundException, which is an IOException, so the catch below returns an empty
            // string instead of crashing.
            val reader = BufferedReader(InputStreamReader(ctx.openFileInput("result.txt")))
            var fileL = reader.readLine()
            while (fileL != null) {
                // readLine strips line terminators, so each line gets '\n' again; the result
                // therefore ends with a newline even if the file did not.
                stringBuilder.append(fileL).append('\n')
                fileL = reader.readLine()
            }
        } catch (e: IOException) {
            // Error occurred when opening or reading the file.
            e.printStackTrace()
        }
        return stringBuilder.toString()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val context = applicationContext

        title=resources.getString(R.string.preference10)
        // The layout must be set before findViewById below, otherwise the TextView lookup finds
        // nothing.
        setContentView(R.layout.readresult)

        val fileContent=readResultFile(context)

        val replyTextView: TextView = findViewById<TextView>(R.id.result_content).apply {
            text = fileContent
        }
        // The text is read back from the view, so it matches fileContent exactly.
        val content=replyTextView.text.toString()
        val clipboardFlag = AppState.instance.clipboardFlag
        // The clipboard copy happens only when clipboardFlag is exactly "1"; any other value, including
        // null, skips it.
        if (clipboardFlag == "1" ) {
            // copy to clipboard
            val clipLabel=resources.getString(R.string.app_name)
            val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText(clipLabel, content)
            clipboard.setPrimaryClip(clipData)

        }
    }
}
