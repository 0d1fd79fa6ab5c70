/*
 * Shows a calculator screen where a spinner picks a mode, two number fields take input, one button
 * judges that input against fixed limits and another opens the Advice screen. onCreate points both
 * buttons at this activity's onClick and fills the spinner from a string array. Each new spinner
 * selection rewrites the norm-range line and clears the verdict. onClick reads the spinner's
 * current position to pick which limits apply, writes the verdict and value into the same views
 * the listener reset, then saves the combined text and may copy it to the clipboard. No state is
 * kept in fields; every view is looked up by id on each use.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal
import java.util.Locale

/**
 * Handles clicks for itself: onClick tells the two buttons apart by view id.
 */
class Leuk : Activity(), View.OnClickListener {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = resources.getString(R.string.label5p)
        setContentView(R.layout.leuk)
        val mbutton: View = findViewById(R.id.LEUK_button)
        mbutton.setOnClickListener(this)
        val mbutton2: View = findViewById(R.id.LEUK1_button)
        mbutton2.setOnClickListener(this)
        // The order of items in the spinner's array must match the position checks in both the
        // listener and onClick, because both branch on the numeric position and not on the item
        // text.
        val spinner = findViewById<View>(R.id.spinnerLEUK) as Spinner
        // Массив взят из файла ресурсов res - string
        val adapter = ArrayAdapter.createFromResource(this, R.array.listArrayLEUK,
                android.R.layout.simple_spinner_item )
        // Определяем разметку для использования при выборе элемента
        adapter.setDropDownViewResource(R.layout.custom_spinner)
        // Применяем адаптер к элементу spinner
        spinner.adapter = adapter
        // выбор в списке
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Builds the norm-range caption from the selected position. For example, in a Russian
            // locale position 1 gives the LEUK_string5 template followed by NORM_string23a, with
            // NORM_string22a in parentheses. Positions 4 and above all share the else branch.
            override fun onItemSelected(parent: AdapterView<*>?,
                                        itemSelected: View?, selectedItemPosition: Int, selectedId: Long) {

                val normRangeView = findViewById<View>(R.id.LEUKvalue5) as TextView
                val absCountView= findViewById<View>(R.id.LEUKvalue4) as TextView
                val verdictView= findViewById<View>(R.id.LEUKvalue3) as TextView
                val strTempleate = getString(R.string.LEUK_string5)
                val strTempleate2 = getString(R.string.LEUK_string4)

                var tempString3: String
                // Only the language code is compared, so any "ru" locale takes the first table
                // whatever its country. Every other language takes the second table, which maps
                // the same positions to different resource ids.
                val appLang = Locale.getDefault()
                if (appLang.language == "ru") {
                    when {
                        selectedItemPosition < 1 -> tempString3 = "$strTempleate ${getString(R.string.NORM_string17a)}"
                        selectedItemPosition < 2 -> tempString3 = "$strTempleate ${getString(R.string.NORM_string23a)} (${getString(R.string.NORM_string22a)})"
                        selectedItemPosition < 3 -> tempString3 = "$strTempleate ${getString(R.string.NORM_string25a)} (${getString(R.string.NORM_string24a)})"
                        selectedItemPosition < 4 -> tempString3 = "$strTempleate ${getString(R.string.NORM_string19a)} (${getString(R.string.NORM_string18a)})"
                        else -> tempString3 = "$strTempleate ${getString(R.string.NORM_string30a)} (${getString(R.string.NORM_string29a)})"
                    }
                } else {
                    when {
                        selectedItemPosition < 1 -> tempString3 = "$strTempleate ${getString(R.string.NORM_string21a)}"
                        selectedItemPosition < 2 -> tempString3 = "$strTempleate ${getString(R.string.NORM_string30a)} (${getString(R.string.NORM_string29a)})"
                        selectedItemPosition < 3 -> tempString3 = "$strTempleate ${getString(R.string.NORM_string32a)} (${getString(R.string.NORM_string31a)})"
                        selectedItemPosition < 4 -> tempString3 = "$strTempleate ${getString(R.string.NORM_string23a)} (${getString(R.string.NORM_string22a)})"
                        else -> tempString3 = "$strTempleate ${getString(R.string.NORM_string12a)} (${getString(R.string.NORM_string11a)})"
                    }
                }
                // Clearing the verdict and resetting the value line to its bare label keeps a
                // result computed under the previous mode from showing beside the new mode's
                // range.
                verdictView.text = " "
                absCountView.text = strTempleate2
                normRangeView.text = tempString3
            }

            override fun onNothingSelected(arg0: AdapterView<*>?) {
            }
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.LEUK_button -> {
                // One toast is built up front and shared by both parse failures. Either failure
                // returns before any view changes or anything is saved.
                val errInputToast = Toast.makeText(this@Leuk, getString(R.string.zero),
                        Toast.LENGTH_SHORT)
                errInputToast.setGravity(Gravity.CENTER, 0, 0)
                val viewHb = findViewById<View>(R.id.LEUKinterval0a) as EditText
                var cellValue: Double
                try {cellValue = viewHb.text.toString().toDouble()}
                catch (e: NumberFormatException) {
                    errInputToast.show()
                    return}
                val viewLeuk = findViewById<View>(R.id.LEUKinterval1a) as EditText
                val Leuk: Double
                try {Leuk = viewLeuk.text.toString().toDouble()}
                catch (e: NumberFormatException) {
                    errInputToast.show()
                    return}

                val rst = resources
                val verdicts = rst.getStringArray(R.array.listArrayLEUK1)
                var tempString3 = ""
                // For every position except 0, Leuk is treated as a total and cellValue as a percentage
                // of it; e.g. 6.5 and 60 give 3.9.
                val absoluteCount = Leuk * cellValue / 100
                // Limits are read in pairs by index: 0 and 1 for position 0, 2 and 3 for position
                // 1, 8 and 9 for position 2, 4 and 5 for position 3, and only 7 for position 4 and
                // above. The comparisons are strict, so a value exactly on a limit gets
                // verdicts[0].
                val NORMArray = doubleArrayOf(3.54,9.06,1.42,
                6.34,0.71,4.53,
                0.0,0.54,0.0,0.45)
                //Вызов subView 1 для преобразования результата в текст
                val spinner = findViewById<View>(R.id.spinnerLEUK) as Spinner
                // Only position 0 compares raw cellValue with its limits, so there the printed value is
                // the entered number, not a product.
                if (spinner.selectedItemPosition == 0){
                    // Example: a cellValue of 10 exceeds 9.06, so verdicts[2] is shown and 10.00
                    // is printed.
                    when {
                        cellValue < NORMArray[0] -> {tempString3 = verdicts[1]}
                        cellValue > NORMArray[1] -> {tempString3 = verdicts[2]}
                        else -> tempString3 = verdicts[0]
                    }}
                else
                if (spinner.selectedItemPosition == 3){
                    // The semicolon ends the if-else chain, so cellValue = absoluteCount runs
                    // after whichever branch was taken, not only the last else. Example: 50 and 8
                    // give 4.0, which lies within 0.71 to 4.53, so the screen shows verdicts[0]
                    // and 4.00.
                    if (absoluteCount < NORMArray[4])
                        tempString3 = verdicts[5]
                    else if (absoluteCount > NORMArray[5])
                        tempString3 = verdicts[6]
                    else tempString3=verdicts[0]; cellValue = absoluteCount
                }
                else
                if (spinner.selectedItemPosition == 2) {
                    // With a lower limit of 0.0, only a negative product reaches verdicts[3]. Any
                    // positive product is either in range or, above 0.45, gets verdicts[4].
                    if (absoluteCount < NORMArray[8])
                        tempString3 = verdicts[3]
                    else if (absoluteCount > NORMArray[9])
                        tempString3 = verdicts[4]
                    else tempString3=verdicts[0]; cellValue = absoluteCount
                }
                else
                if (spinner.selectedItemPosition == 1) {
                    // Positions 1 and 2 share verdicts 3 and 4 and differ only in their limits.
                    // Position 3 uses 5 and 6, and the open-ended case uses 7, so the array needs
                    // at least eight entries.
                    if (absoluteCount < NORMArray[2])
                        tempString3 = verdicts[3]
                    else if (absoluteCount > NORMArray[3])
                        tempString3 = verdicts[4]
                    else tempString3=verdicts[0]; cellValue = absoluteCount
                }
                else {
                    // Positions 4 and above have no lower bound: only a value above NORMArray[7]
                    // is flagged, anything else falls back to verdicts[0].
                    if (absoluteCount > NORMArray[7])
                        tempString3 = verdicts[7]
                    else tempString3=verdicts[0]; cellValue = absoluteCount
                }
                val viewAnswer1 = findViewById<View>(R.id.LEUKvalue3) as TextView
                viewAnswer1.text = tempString3
                //Вызов subView 2 для строки результата
                var strResult = resources.getString(R.string.LEUK_string4)
                // BigDecimal(Double) keeps the double's exact binary value, and setScale then
                // rounds it half-even to two places. For example, 6.5 × 60 / 100 prints as 3.90.
                strResult += " " + BigDecimal(cellValue).setScale(2, BigDecimal.ROUND_HALF_EVEN)
                        .toString() + " " + resources.getString(R.string.l109)
                val absCountView = findViewById<View>(R.id.LEUKvalue4) as TextView
                absCountView.text = strResult

                // The saved and copied text is the same two lines shown on screen: the verdict
                // first, then the value line.
                val resultEntire = "$tempString3\n$strResult"
                // Сохранение результата | Result saving
                MainActivity.Companion.saveResult(resultEntire, applicationContext)
                // Копирование результата в буфер обмена
                if (AppState.instance.clipboardFlag == "1") {
                    val nameOfApp = resources.getString(R.string.app_name)
                    val clipboardManager =
                            getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clipData = ClipData.newPlainText(nameOfApp, resultEntire)
                    clipboardManager.setPrimaryClip(clipData)
                }
            }
            R.id.LEUK1_button -> {
                // The title and text are assigned on the Advice class itself before startActivity,
                // so both are in place when the new screen starts.
                Advice.adviceTitle = resources.getString(R.string.label5p)
                Advice.adviceText = resources.getString(R.string.LEUK_advice)
                startActivity(Intent(this, Advice::class.java))
            }
            else -> {
            }
        }
    }
}
