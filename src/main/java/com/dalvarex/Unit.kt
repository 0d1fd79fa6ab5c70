/*
 * Converts one lab or body measurement between two unit systems on a single screen. A spinner
 * picks a test by position, and positions 0 through 13 are handled. Two radio buttons pick the
 * conversion direction. When the spinner changes, updateUnitOptions relabels the radios and fills
 * the reference lines. onClick either opens the advice screen or runs a conversion: it reads the
 * input field, scales it by a per-test factor or formula, rounds with BigDecimal, writes the
 * result and up to two reference lines, saves the joined text and may copy it to the clipboard.
 * The spinner position is the only key tying range arrays, labels, factors and advice strings
 * together, so all three when blocks must keep the same numbering.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

/**
 * Acts as its own click listener for both buttons; onClick tells them apart by view id. The range
 * arrays below are the only state held across calls, and nothing changes them.
 */
class Unit : Activity(), View.OnClickListener {

    // Reference Ranges for Different Tests

    private val glucoseRanges = arrayOf(
        "4.2 – 5.6 (6.1)",
        "75 – 100 (110)"
    )
    /**
     * Range arrays are indexed by position, and each radio state picks one entry. The index paired
     * with the first radio differs by test: iron uses [0] when the first radio is checked, while
     * bilirubin uses [1]. Both updateUnitOptions and onClick must use the same index for the same
     * state.
     */
    private val ironRanges = arrayOf(
        "7 – 25",
        "41 – 141"
    )
    private val hba1cRanges = arrayOf(
        "4.0 – 5.6",
        "20.2 – 37.7"
    )
    private val calciumRanges = arrayOf(
        "2.2 – 2.6",
        "8.7 – 10.2"
    )
    private val bilirubinRanges = arrayOf(
        "≤1.3",
        "≤22"
    )
    /**
     * Holds four entries read in pairs: the first radio shows [0] and [1] on the two prefixed
     * lines, and the other radio shows [2] and [3].
     */
    private val creatinineRanges = arrayOf(
        "≤106",
        "≤123",
        "≤1.2",
        "≤1.4"
    )
    private val ureaRanges = arrayOf(
        "15.1 – 42.8",
        "2.5 – 7.1"
    )
    /**
     * Has the same four-entry layout as creatinineRanges, but the pairing is reversed: the first
     * radio selects [2] and [3], and the other selects [0] and [1].
     */
    private val uricAcidRanges = arrayOf(
        "≤5.6",
        "≤7.0",
        "≤330",
        "≤410"
    )
    // [0..1] – триглицериды, [2..5] – липиды
    private val lipidRanges = arrayOf(
        "<1.7",
        "<150",
        "≤5.0",
        "≤190",
        "≤3.0",
        "≤115"
    )
    /**
     * The first radio shows [1] and the second shows [0]. Like every range here, the strings are
     * displayed as they are and never parsed.
     */
    private val temperatureRanges = arrayOf(
        "97 – 99",
        "35.7 – 37.3"
    )
    private val magnesiumRanges = arrayOf(
        "0.62 – 0.95",
        "1.5 – 2.3"
    )
    /**
     * The first radio shows [1] and the other shows [0], both followed by the gram string instead
     * of a unit resource.
     */
    private val saltRanges = arrayOf(
        "≤2.3",
        "≤5.8"
    )
    // Helpers
    private fun convertTemperature(value: Double, direction: Int): Double {
        // Direction 1 applies 9·x/5 + 32, so 37 gives 98.6. Any other value runs the inverse, so
        // 98.6 gives 37.0. onClick passes only 0 or 1.
        return if (direction == 1) 9.0 * value / 5.0 + 32.0
        else (value - 32.0) * 5.0 / 9.0
    }
    /**
     * Direction 1 uses 10.93·x − 23.5, so 6.0 gives 42.08. Any other value uses 0.09148·x + 2.152,
     * so 42 gives about 5.994. The two lines are nearly but not exactly inverse: 6.0 sent forward
     * and back returns about 6.0015.
     */
    private fun convertHbA1c(value: Double, direction: Int): Double {
        return if (direction == 1) {
            10.93 * value - 23.5
        }
        else {
            0.09148 * value + 2.152
        }
    }
    /**
     * Direction 1 multiplies by 2.54212, so 2.3 gives about 5.847. Any other value divides, so 5.8
     * gives about 2.282.
     */
    private fun convertSodiumSalt(value: Double, direction: Int): Double {
        return if (direction == 1) value * 2.54212 else value / 2.54212
    }
    /**
     * Direction 1 multiplies and any other value divides. Each shown caller passes a positive
     * constant factor, so no division by zero arises. Which direction goes with the first radio
     * differs by test: bilirubin passes 1, while glucose passes 0.
     */
    private fun applyFactor(value: Double, factor: Double, direction: Int): Double {
        return if (direction == 1) value * factor else value / factor
    }

    // Обновление состояния радиокнопок в зависимости от выбранного теста
    fun updateUnitOptions(testIndex: Int) {
        // Views are looked up on every call, so this can run only after setContentView. It reads
        // the radio state but never changes which radio is checked.
        val radioTrad = findViewById<RadioButton>(R.id.unradio0)
        val radioSI = findViewById<RadioButton>(R.id.unradio1)
        val tvResult = findViewById<TextView>(R.id.UNITvalue1)
        val tvRefLine1 = findViewById<TextView>(R.id.UNITvalue1a)
        val tvRefLine2 = findViewById<TextView>(R.id.UNITvalue1b)

        // По умолчанию показываем результат; строки референсных значений очищаем
        tvResult.text = getString(R.string.UNIT_string4)
        // Blanking the second line matters because only creatinine, uric acid and lipids write it.
        // Without this, moving from one of those to a one-line test would leave the old second
        // line showing.
        tvRefLine1.text = ""
        tvRefLine2.text = ""

        // Используем отдельные префиксы для разных строк (они содержат трейлинг пробел)
        val normalPrefix =  getString(R.string.UNIT_string30a) +" "
        val womenPrefix = getString(R.string.UNIT_string30a1) +" "
        val menPrefix = getString(R.string.UNIT_string30a2)+" "
        val totalCholPrefix = getString(R.string.UNIT_string30a3)+" "
        val ldlPrefix = getString(R.string.UNIT_string30a4)+" "

        // A position outside 0..13 matches no branch. The radios then keep their previous labels,
        // and both reference lines stay blank.
        when (testIndex) {
            0 -> { // Билирубин (Bilirubin)

                radioTrad.text = getString(R.string.UNIT_string22)
                radioSI.text = getString(R.string.UNIT_string23)
                // With the first radio checked, entry [1] is shown with UNIT_string6, the same
                // index and unit that onClick uses for this state.
                if (radioTrad.isChecked()) {
                    tvRefLine1.text = "$normalPrefix${bilirubinRanges[1]} ${getString(R.string.UNIT_string6)}"
                } else {
                    tvRefLine1.text = "$normalPrefix${bilirubinRanges[0]} ${getString(R.string.UNIT_string7)}"
                }
            }
            1 -> { // Глюкоза (Glucose)
                radioTrad.text = getString(R.string.UNIT_string20)
                radioSI.text = getString(R.string.UNIT_string21)
                if (radioTrad.isChecked()) {
                    // Glucose pairs the first radio with entry [0] and UNIT_string5, the opposite
                    // index from bilirubin.
                    tvRefLine1.text = "$normalPrefix${glucoseRanges[0]} ${getString(R.string.UNIT_string5)}"
                } else {
                    tvRefLine1.text = "$normalPrefix${glucoseRanges[1]} ${getString(R.string.UNIT_string7)}"
                }
            }
            2 -> { // Железо (Iron)
                radioTrad.text = getString(R.string.UNIT_string24)
                radioSI.text = getString(R.string.UNIT_string25)
                if (radioTrad.isChecked()) {
                    // The first radio shows ironRanges[0] with UNIT_string6, and the other shows
                    // [1] with UNIT_string8. onClick test 2 uses the same pairing.
                    tvRefLine1.text = "$normalPrefix${ironRanges[0]} ${getString(R.string.UNIT_string6)}"                } else {
                    tvRefLine1.text = "$normalPrefix${ironRanges[1]} ${getString(R.string.UNIT_string8)}"
                }
            }
            3 -> { // Кальций (Calcium)
                radioTrad.text = getString(R.string.UNIT_string20)
                radioSI.text = getString(R.string.UNIT_string21)
                if (radioTrad.isChecked()) {
                    // Calcium follows the glucose pattern: entry [0] with UNIT_string5 for the
                    // first radio, and [1] with UNIT_string7 otherwise.
                    tvRefLine1.text = "$normalPrefix${calciumRanges[0]} ${getString(R.string.UNIT_string5)}"                } else {
                    tvRefLine1.text = "$normalPrefix${calciumRanges[1]} ${getString(R.string.UNIT_string7)}"
                }
            }
            4 -> { // Креатинин (Creatinine)
                radioTrad.text = getString(R.string.UNIT_string22)
                radioSI.text = getString(R.string.UNIT_string23)
                if (radioTrad.isChecked()) {
                    // For two-line tests the women prefix goes on line 1 and the men prefix on
                    // line 2, each with its own range index.
                    tvRefLine1.text = "$womenPrefix${creatinineRanges[0]} ${getString(R.string.UNIT_string6)}"
                    tvRefLine2.text = "$menPrefix${creatinineRanges[1]} ${getString(R.string.UNIT_string6)}"
                } else {
                    // The second radio switches both lines to the later pair [2] and [3] and to
                    // UNIT_string7.
                    tvRefLine1.text = "$womenPrefix${creatinineRanges[2]} ${getString(R.string.UNIT_string7)}"
                    tvRefLine2.text = "$menPrefix${creatinineRanges[3]} ${getString(R.string.UNIT_string7)}"
                }
            }
            5 -> { // Магний (Magnesium)
                radioTrad.text = getString(R.string.UNIT_string20)
                radioSI.text = getString(R.string.UNIT_string21)
                if (radioTrad.isChecked()) {
                    tvRefLine1.text = "$normalPrefix${magnesiumRanges[0]} ${getString(R.string.UNIT_string5)}"                } else {
                    tvRefLine1.text = "$normalPrefix${magnesiumRanges[1]} ${getString(R.string.UNIT_string7)}"
                }
            }
            6 -> { // Мочевая кислота (Uric acid)
                radioTrad.text = getString(R.string.UNIT_string22)
                radioSI.text = getString(R.string.UNIT_string23)
                if (radioTrad.isChecked()) {
                    // Uric acid takes the later pair [2] and [3] for the first radio, the reverse
                    // of creatinine; onClick test 6 uses the same indices.
                    tvRefLine1.text = "$womenPrefix${uricAcidRanges[2]} ${getString(R.string.UNIT_string6)}"
                    tvRefLine2.text = "$menPrefix${uricAcidRanges[3]} ${getString(R.string.UNIT_string6)}"
                } else {
                    tvRefLine1.text = "$womenPrefix${uricAcidRanges[0]} ${getString(R.string.UNIT_string7)}"
                    tvRefLine2.text = "$menPrefix${uricAcidRanges[1]} ${getString(R.string.UNIT_string7)}"
                }
            }
            7 -> { // Мочевина (Urea)
                radioTrad.text = getString(R.string.UNIT_string20)
                radioSI.text = getString(R.string.UNIT_string21)
                if (radioTrad.isChecked()) {

                    // Urea pairs the first radio with entry [1] and UNIT_string5; onClick test 7
                    // does the same.
                    tvRefLine1.text = "$normalPrefix${ureaRanges[1]} ${getString(R.string.UNIT_string5)}"
                } else {
                    tvRefLine1.text = "$normalPrefix${ureaRanges[0]} ${getString(R.string.UNIT_string7)}"
                }
            }
            8 -> { // Соль (Salt)
                radioTrad.text = getString(R.string.UNIT_string30)
                radioSI.text = getString(R.string.UNIT_string31)
                // Salt uses the same gram string in both radio states, so only the range entry
                // changes with the radio.
                val gram = getString(R.string.gramm)
                if (radioTrad.isChecked()) {
                    tvRefLine1.text = "$normalPrefix${saltRanges[1]} $gram"
                } else {
                    tvRefLine1.text = "$normalPrefix${saltRanges[0]} $gram"
                }
            }
            9 -> { // Температура (Temperature)
                radioTrad.text = getString(R.string.UNIT_string28)
                radioSI.text = getString(R.string.UNIT_string29)
                if (radioTrad.isChecked()) {
                    // The first radio pairs temperatureRanges[1] with UNIT_string16. onClick's
                    // first-radio branch pairs the same entry and unit and converts with direction
                    // 0.
                    tvRefLine1.text = "$normalPrefix${temperatureRanges[1]} ${getString(R.string.UNIT_string16)}"
                } else {
                    tvRefLine1.text = "$normalPrefix${temperatureRanges[0]} ${getString(R.string.UNIT_string15)}"
                }
            }
            10 -> { // Триглицериды (Triglycerides)
                radioTrad.text = getString(R.string.UNIT_string20)
                radioSI.text = getString(R.string.UNIT_string21)
                if (radioTrad.isChecked()) {
                    // Triglycerides use lipidRanges [0] and [1], the slots ahead of the lipid
                    // pairs.
                    tvRefLine1.text = "$normalPrefix${lipidRanges[0]} ${getString(R.string.UNIT_string5)}"                } else {
                    tvRefLine1.text = "$normalPrefix${lipidRanges[1]} ${getString(R.string.UNIT_string7)}"
                }
            }
            11 -> { // Липиды (Lipids)
                radioTrad.text = getString(R.string.UNIT_string20)
                radioSI.text = getString(R.string.UNIT_string21)
                if (radioTrad.isChecked()) {
                    // totalCholPrefix and ldlPrefix label the two lines. Entries [2] and [4] go
                    // with the first radio, and [3] and [5] with the other.
                    tvRefLine1.text = "$totalCholPrefix${lipidRanges[2]} ${getString(R.string.UNIT_string5)}"
                    tvRefLine2.text = "$ldlPrefix${lipidRanges[4]} ${getString(R.string.UNIT_string5)}"
                } else {
                    tvRefLine1.text = "$totalCholPrefix${lipidRanges[3]} ${getString(R.string.UNIT_string7)}"
                    tvRefLine2.text = "$ldlPrefix${lipidRanges[5]} ${getString(R.string.UNIT_string7)}"
                }
            }
            12 -> { // Гемоглобин А1С (HbA1c)
                radioTrad.text = getString(R.string.UNIT_string26)
                radioSI.text = getString(R.string.UNIT_string27)
                if (radioTrad.isChecked()) {
                    // HbA1c pairs the first radio with entry [1] and UNIT_string12, and the other
                    // radio with entry [0] and UNIT_string13.
                    tvRefLine1.text = "$normalPrefix${hba1cRanges[1]} ${getString(R.string.UNIT_string12)}"
                } else {
                    tvRefLine1.text = "$normalPrefix${hba1cRanges[0]} ${getString(R.string.UNIT_string13)}"
                }
            }
            13 -> { // Длина (Length: дюйм / см)
                // Only the radio labels change for length. Both reference lines stay blank from
                // the reset above.
                radioTrad.text = getString(R.string.UNIT_string32)
                radioSI.text = getString(R.string.UNIT_string33)
                val lengthUnit = if (radioTrad.isChecked()) {
                    getString(R.string.UNIT_string17)
                } else {
                    getString(R.string.UNIT_string18)
                }
            }
        }
    }

    /**
     * unit1_button fills Advice's title and text for the selected position and starts that screen;
     * unit_button runs the conversion. The spinner position is read once here, so both actions use
     * the test selected at the moment of the click. Any other id matches neither branch, and
     * nothing happens.
     */
    override fun onClick(v: View) {
        // Загрузка радиокнопки и спиннера
        val radioTrad = findViewById<RadioButton>(R.id.unradio0)
        val spinner = findViewById<Spinner>(R.id.spinner1unit)
        val selectedTest = spinner.selectedItemPosition

        // Счет ответа и формат форматирования (по умолчанию – 1 знак после запятой)
        var answer = 0.0
        var decimalPlaces = 1

        // Строки для результата и референсных значений
        var refRes1 = ""
        // All these strings start empty. Tests that set only one reference line leave refPrefix2,
        // refRes2 and unitName3 empty, so the second view is written as just two spaces.
        var refRes2 = ""
        var refPrefix1 = ""  // префикс первой строки референсных значений
        var refPrefix2 = ""  // префикс второй строки референсных значений
        var unitName1 = ""  // единица измерения для результата
        var unitName2 = ""  // единица измерения для reference string 1
        var unitName3 = ""  // единица для reference string 2

        when (v.id) {
            R.id.unit1_button -> {
                // Получаем описание и рекомендации для выбранного теста
                when (selectedTest) {
                    // Each branch assigns Advice's properties before startActivity. A position
                    // outside 0..13 assigns nothing, so the screen starts with whatever values
                    // those properties already held.
                    13 -> {
                        Advice.adviceTitle = resources.getString(R.string.LENGTH_advice0)
                        Advice.adviceText = resources.getString(R.string.LENGTH_advice1)
                    }
                    12 -> {
                        Advice.adviceTitle = resources.getString(R.string.GLUC_advice0a)
                        Advice.adviceText = resources.getString(R.string.advice_hb)
                    }
                    11 -> {
                        Advice.adviceTitle = resources.getString(R.string.LIPID_advice0)
                        Advice.adviceText = resources.getString(R.string.advice_lipid)
                    }
                    10 -> {
                        Advice.adviceTitle = resources.getString(R.string.TG_advice0)
                        Advice.adviceText = resources.getString(R.string.TG_advice0a)
                    }
                    9 -> {
                        Advice.adviceTitle = resources.getString(R.string.TEMP_advice00)
                        Advice.adviceText = resources.getString(R.string.TEMP_advice0a)
                    }
                    8 -> {
                        Advice.adviceTitle = resources.getString(R.string.SALT_advice0)
                        Advice.adviceText = resources.getString(R.string.SALT_advice0a)
                    }
                    7 -> {
                        Advice.adviceTitle = resources.getString(R.string.UREA_advice0)
                        Advice.adviceText = resources.getString(R.string.UREA_advice0a)
                    }
                    6 -> {
                        Advice.adviceTitle = resources.getString(R.string.URIC_advice0)
                        Advice.adviceText = resources.getString(R.string.URIC_advice0a)
                    }
                    5 -> {
                        Advice.adviceTitle = resources.getString(R.string.MAGN_advice0)
                        Advice.adviceText = resources.getString(R.string.MAGN_advice0a)
                    }
                    4 -> {
                        Advice.adviceTitle = resources.getString(R.string.CR_advice0)
                        Advice.adviceText = resources.getString(R.string.advice_cr)
                    }
                    3 -> {
                        Advice.adviceTitle = resources.getString(R.string.CA_advice0)
                        Advice.adviceText = resources.getString(R.string.CA_advice0a)
                    }
                    2 -> {
                        Advice.adviceTitle = resources.getString(R.string.FE_advice0a)
                        Advice.adviceText = resources.getString(R.string.advice_fe)
                    }
                    1 -> {
                        Advice.adviceTitle = resources.getString(R.string.GLUC_advice1a)
                        Advice.adviceText = resources.getString(R.string.advice_gluc)
                    }
                    0 -> {
                        Advice.adviceTitle = resources.getString(R.string.BILIR_advice0)
                        Advice.adviceText = resources.getString(R.string.BILIR_advice0a)
                    }
                }
                // The Intent carries no extras; only the target class is given.
                val intent = Intent(this, Advice::class.java)
                startActivity(intent)
            }
            R.id.unit_button -> {

                // Сообщение об ошибке (неверный или нулевой ввод)
                val zeroAlert = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
                // One centred toast is built per click and reused. Parse failures and zero input
                // show it and return. Negative derived values and the HbA1c clamp show it without
                // stopping the conversion.
                zeroAlert.setGravity(Gravity.CENTER, 0, 0)

                var inputValue = 0.0
                val inputField = findViewById<EditText>(R.id.UNITinterval)
                val inputText = inputField.text.toString()
                try {
                    // The text is parsed as a Float and then widened, so "5.6" becomes
                    // 5.599999904632568 rather than 5.6; the rounding at the end hides this in the
                    // shown results. Blank or non-numeric text throws, which ends the click with
                    // the toast.
                    inputValue = inputText.toFloat().toDouble()
                } catch (e: NumberFormatException) {
                    zeroAlert.show()
                    return
                }


                // Only zero is rejected here, and -0 compares equal to zero. Negative numbers pass
                // through and are converted.
                if (inputValue == 0.0) {
                    zeroAlert.show()
                    return
                }

                // Расчёт результата и определение строк в зависимости от теста и переключателя (Tr/SI)
                when (selectedTest) {
                    // The first radio multiplies, so 1.0 gives 17.1, shown to one decimal. The
                    // other radio divides, so 17.1 gives 1.0.
                    0 -> { // Билирубин
                        if (radioTrad.isChecked()) {
                            answer = applyFactor(inputValue, 17.1, 1) // Tr→SI
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string6)
                            refPrefix1 = getString(R.string.UNIT_string30a)
                            unitName2 = getString(R.string.UNIT_string6)
                            refRes1 = bilirubinRanges[1]
                        } else {
                            answer = applyFactor(inputValue, 17.1, 0) // SI→Tr
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string7)
                            refPrefix1 = getString(R.string.UNIT_string30a)
                            unitName2 = getString(R.string.UNIT_string7)
                            refRes1 = bilirubinRanges[0]
                        }
                    }
                    // The first radio divides by 18.02, so 90 gives 4.994, shown as 5.0. The other
                    // radio multiplies and uses zero decimals, so 5.0 gives 90.1, shown as 90.
                    1 -> { // Глюкоза
                        if (radioTrad.isChecked()) {
                            answer = applyFactor(inputValue, 18.02, 0) // Tr→SI
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string5)
                            refPrefix1 = getString(R.string.UNIT_string30a)
                            unitName2 = getString(R.string.UNIT_string5)
                            refRes1 = glucoseRanges[0]
                        } else {
                            answer = applyFactor(inputValue, 18.02, 1) // SI→Tr
                            decimalPlaces = 0
                            unitName1 = getString(R.string.UNIT_string7)
                            refPrefix1 = getString(R.string.UNIT_string30a)
                            unitName2 = getString(R.string.UNIT_string7)
                            refRes1 = glucoseRanges[1]
                        }
                    }
                    // The first radio divides, so 100 gives 17.898, shown as 18 with no decimals.
                    // The other radio multiplies, so 18 gives 100.566, shown as 101.
                    2 -> { // Железо
                        if (radioTrad.isChecked()) {
                            answer = applyFactor(inputValue, 5.587, 0) // Tr→SI
                            decimalPlaces = 0
                            unitName1 = getString(R.string.UNIT_string6)
                            refPrefix1 = getString(R.string.UNIT_string30a)
                            unitName2 = getString(R.string.UNIT_string6)
                            refRes1 = ironRanges[0]
                        } else {
                            answer = applyFactor(inputValue, 5.587, 1) // SI→Tr
                            decimalPlaces = 0
                            unitName1 = getString(R.string.UNIT_string8)
                            refPrefix1 = getString(R.string.UNIT_string30a)
                            unitName2 = getString(R.string.UNIT_string8)
                            refRes1 = ironRanges[1]
                        }
                    }
                    // The first radio multiplies by 0.2495, so 10 gives 2.495, shown as 2.5. The
                    // other radio divides, so 2.5 gives 10.02, shown as 10.0.
                    3 -> { // Кальций
                        if (radioTrad.isChecked()) {
                            answer = applyFactor(inputValue, 0.2495, 1) // Tr→SI
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string5)
                            refPrefix1 = getString(R.string.UNIT_string30a)
                            unitName2 = getString(R.string.UNIT_string5)
                            refRes1 = calciumRanges[0]
                        } else {
                            answer = applyFactor(inputValue, 0.2495, 0) // SI→Tr
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string7)
                            refPrefix1 = getString(R.string.UNIT_string30a)
                            unitName2 = getString(R.string.UNIT_string7)
                            refRes1 = calciumRanges[1]
                        }
                    }
                    // The first radio multiplies and shows no decimals, so 1.0 gives 88.4, shown
                    // as 88. The other radio divides with one decimal, so 88 gives 0.995, shown as
                    // 1.0.
                    4 -> { // Креатинин
                        if (radioTrad.isChecked()) {
                            answer = applyFactor(inputValue, 88.4, 1) // Tr→SI
                            decimalPlaces = 0
                            unitName1 = getString(R.string.UNIT_string6)
                            refPrefix1 = getString(R.string.UNIT_string30a1)
                            refPrefix2 = getString(R.string.UNIT_string30a2)
                            unitName2 = getString(R.string.UNIT_string6)
                            unitName3 = getString(R.string.UNIT_string6)
                            refRes1 = creatinineRanges[0]
                            refRes2 = creatinineRanges[1]
                        } else {
                            answer = applyFactor(inputValue, 88.4, 0) // SI→Tr
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string7)
                            refPrefix1 = getString(R.string.UNIT_string30a1)
                            refPrefix2 = getString(R.string.UNIT_string30a2)
                            unitName2 = getString(R.string.UNIT_string7)
                            unitName3 = getString(R.string.UNIT_string7)
                            refRes1 = creatinineRanges[2]
                            refRes2 = creatinineRanges[3]
                        }
                    }
                    // The first radio divides with two decimals, so 2.0 gives 0.822, shown as
                    // 0.82. The other radio multiplies, so 0.82 gives about 1.995, shown as 2.0.
                    5 -> { // Магний
                        if (radioTrad.isChecked()) {
                            answer = applyFactor(inputValue, 2.43309, 0) // Tr→SI
                            decimalPlaces = 2
                            unitName1 = getString(R.string.UNIT_string5)
                            refPrefix1 = getString(R.string.UNIT_string30a)
                            unitName2 = getString(R.string.UNIT_string5)
                            refRes1 = magnesiumRanges[0]
                        } else {
                            answer = applyFactor(inputValue, 2.43309, 1) // SI→Tr
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string7)
                            refPrefix1 = getString(R.string.UNIT_string30a)
                            unitName2 = getString(R.string.UNIT_string7)
                            refRes1 = magnesiumRanges[1]
                        }
                    }
                    // The first radio multiplies by 59, so 6.0 gives 354. The other radio divides,
                    // so 354 gives 6.0. Both prefixed lines are filled with the same unit.
                    6 -> { // Мочевая кислота
                        if (radioTrad.isChecked()) {

                            answer = applyFactor(inputValue, 59.0, 1) // Tr→SI

                            decimalPlaces = 0
                            unitName1 = getString(R.string.UNIT_string6)
                            refPrefix1 = getString(R.string.UNIT_string30a1)
                            refPrefix2 = getString(R.string.UNIT_string30a2)
                            unitName2 = getString(R.string.UNIT_string6)
                            unitName3 = getString(R.string.UNIT_string6)
                            refRes1 = uricAcidRanges[2]
                            refRes2 = uricAcidRanges[3]
                        } else {
                            answer = applyFactor(inputValue, 59.0, 0) // SI→Tr
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string7)
                            refPrefix1 = getString(R.string.UNIT_string30a1)
                            refPrefix2 = getString(R.string.UNIT_string30a2)
                            unitName2 = getString(R.string.UNIT_string7)
                            unitName3 = getString(R.string.UNIT_string7)
                            refRes1 = uricAcidRanges[0]
                            refRes2 = uricAcidRanges[1]
                        }
                    }
                    7 -> { // Мочевина
                        // The second-line label is set before the branch, so both directions share
                        // it. In this test refRes2 is a computed number, not an entry from a range
                        // array.
                        refPrefix2 = getString(R.string.UNIT_string44)
                        if (radioTrad.isChecked()) {
                            answer = applyFactor(inputValue, 0.166, 1) // Tr→SI
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string5)
                            unitName2 = getString(R.string.UNIT_string5)
                            refRes1 = ureaRanges[1]
                            unitName3 = getString(R.string.UNIT_string5)
                            // Only negative input can reach this toast. The negative result is
                            // still rounded, shown and saved.
                            if (answer < 0.0) {zeroAlert.show()}
                            // In this direction the second line repeats the result at one decimal:
                            // 30 gives 4.98, and both lines show 5.0.
                            refRes2 = BigDecimal(answer).setScale(1,BigDecimal.ROUND_HALF_UP).toString()
                        } else {
                            answer = applyFactor(inputValue, 0.166, 0) // SI→Tr
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string7)
                            unitName2 = getString(R.string.UNIT_string7)
                            refRes1 = ureaRanges[0]
                            unitName3 = getString(R.string.UNIT_string7)
                            if ((answer * 0.466) < 0.0) {zeroAlert.show()}
                            // The second line scales the result by 0.466. For example, 5.0 gives
                            // 30.12 as the result and 14.036 on the second line, shown as 14.0.
                            refRes2 = BigDecimal((answer * 0.466)).setScale(1,BigDecimal.ROUND_HALF_UP).toString()

                        }
                        refPrefix1 = getString(R.string.UNIT_string30a)
                    }
                    // Unit and decimals are set once for both directions. The first radio
                    // multiplies, so 2.3 gives 5.8; the other divides, so 5.8 gives 2.3.
                    8 -> { // Соль
                        val gram = getString(R.string.gramm)
                        unitName1 = gram
                        unitName2 = gram
                        decimalPlaces = 1
                        if (radioTrad.isChecked()) {
                            answer = convertSodiumSalt(inputValue, 1)
                            refRes1 = saltRanges[1]
                        } else {
                            answer = convertSodiumSalt(inputValue, 0)
                            refRes1 = saltRanges[0]
                        }
                        refPrefix1 = getString(R.string.UNIT_string30a)
                    }
                    9 -> { // Температура
                        if (radioTrad.isChecked()) {
                            // Direction 0 subtracts 32 and then scales by 5/9, so 98.6 gives 37.0.
                            // The other branch sends 37 to 98.6.
                            answer = convertTemperature(inputValue, 0) // Tr→SI
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string16)
                            unitName2 = getString(R.string.UNIT_string16)
                            refRes1 = temperatureRanges[1]
                        } else {
                            answer = convertTemperature(inputValue, 1) // SI→Tr
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string15)
                            unitName2 = getString(R.string.UNIT_string15)
                            refRes1 = temperatureRanges[0]
                        }
                        refPrefix1 = getString(R.string.UNIT_string30a)
                    }
                    10 -> { // Триглицериды
                        if (radioTrad.isChecked()) {
                            // The first radio multiplies by 0.01129, so 150 gives 1.6935, shown as
                            // 1.7. The other radio divides with zero decimals, so 1.7 gives about
                            // 150.58, shown as 151.
                            answer = applyFactor(inputValue, 0.01129, 1) // Tr→SI
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string5)
                            unitName2 = getString(R.string.UNIT_string5)
                            refRes1 = lipidRanges[0]
                        } else {
                            answer = applyFactor(inputValue, 0.01129, 0) // SI→Tr
                            decimalPlaces = 0
                            unitName1 = getString(R.string.UNIT_string7)
                            unitName2 = getString(R.string.UNIT_string7)
                            refRes1 = lipidRanges[1]
                        }
                        refPrefix1 = getString(R.string.UNIT_string30a)
                    }
                    11 -> { // Липиды
                        if (radioTrad.isChecked()) {
                            // The first radio divides by 38.67, so 190 gives 4.913, shown as 4.9.
                            // The other radio multiplies, so 5.0 gives 193.35, shown as 193. Both
                            // reference lines are filled.
                            answer = applyFactor(inputValue, 38.67, 0) // Tr→SI
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string5)
                            unitName2 = getString(R.string.UNIT_string5)
                            unitName3 = getString(R.string.UNIT_string5)
                            refPrefix1 = getString(R.string.UNIT_string30a3)
                            refPrefix2 = getString(R.string.UNIT_string30a4)
                            refRes1 = lipidRanges[2]
                            refRes2 = lipidRanges[4]
                        } else {
                            answer = applyFactor(inputValue, 38.67, 1) // SI→Tr
                            decimalPlaces = 0
                            unitName1 = getString(R.string.UNIT_string7)
                            unitName2 = getString(R.string.UNIT_string7)
                            unitName3 = getString(R.string.UNIT_string7)
                            refPrefix1 = getString(R.string.UNIT_string30a3)
                            refPrefix2 = getString(R.string.UNIT_string30a4)
                            refRes1 = lipidRanges[3]
                            refRes2 = lipidRanges[5]
                        }
                    }
                    12 -> { // Гемоглобин HbA1c
                        // The second-line label and its unit are set before the branch, so both
                        // directions share them. refRes2 is computed here, not read from a range.
                        refPrefix2 = getString(R.string.UNIT_string40)
                        unitName3 = getString(R.string.UNIT_string5)
                        if (radioTrad.isChecked()) {

                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string12)
                            unitName2 = getString(R.string.UNIT_string12)
                            refRes1 = hba1cRanges[1]
                            // Значения ниже 4.0 заменяются на 4.0
                            if (inputValue < 4.0) {
                                zeroAlert.show()
                                inputValue = 4.0
                                // The field is rewritten so the text on screen matches the value
                                // used. The toast here marks the adjustment, not a rejection.
                                inputField.setText("4.0")
                            }
                            answer = convertHbA1c(inputValue ,1) // Tr→SI
                            if (answer < 0.0) {zeroAlert.show()}


                            // The second line is derived from the input: 6.0 gives (172.2 − 46.7)
                            // × 0.0555 = 6.965, shown as 7.0.
                            val answer1 = (((inputValue * 28.7) - 46.7) * 0.0555)
                            if (answer1 < 0.0) {zeroAlert.show()}
                            refRes2 = BigDecimal((answer1)).setScale(1,BigDecimal.ROUND_HALF_UP).toString()
                        } else {
                            answer = convertHbA1c(inputValue ,0) // SI→Tr
                            decimalPlaces = 1
                            unitName1 = getString(R.string.UNIT_string13)
                            unitName2 = getString(R.string.UNIT_string13)
                            refRes1 = hba1cRanges[0]
                            // Here the second line is derived from the converted result, not the
                            // input: 42 gives 5.994, then (172.03 − 46.7) × 0.0555 ≈ 6.956, shown
                            // as 7.0.
                            val answer1 = (((answer * 28.7) - 46.7) * 0.0555)
                            if (answer1 < 0.0) {zeroAlert.show()}
                            refRes2 = BigDecimal((answer1)).setScale(1,BigDecimal.ROUND_HALF_UP).toString()
                        }
                        refPrefix1 = getString(R.string.UNIT_string30a)
                    }
                    13 -> { // Длина
                        if (radioTrad.isChecked()) {
                            // Unlike convertSodiumSalt, this uses exactly 2.54, so 10 becomes 25.40
                            // with two decimal places. No reference lines are set.
                            answer = applyFactor(inputValue, 2.54, 1) // Tr→SI
                            decimalPlaces = 2
                            unitName1 = getString(R.string.UNIT_string17)
                        } else {
                            // The other radio divides by 2.54, so 25.4 gives 10.00.
                            answer = applyFactor(inputValue, 2.54, 0) // SI→Tr
                            decimalPlaces = 2
                            unitName1 = getString(R.string.UNIT_string18)
                        }
                    }

                }
                // Форматирование чисел
                val formatted = BigDecimal(answer).setScale(decimalPlaces, BigDecimal.ROUND_HALF_UP).toString()

                // Вывод результата и референсных значений, а также сохранение в общий журнал
                val resultTextView = findViewById<TextView>(R.id.UNITvalue1)
                val refTextView1 = findViewById<TextView>(R.id.UNITvalue1a)
                val refTextView2 = findViewById<TextView>(R.id.UNITvalue1b)

                // The result line is the UNIT_string4 label, the rounded number and unitName1,
                // separated by spaces. It replaces the bare label that updateUnitOptions placed.
                resultTextView.text = getString(R.string.UNIT_string4)+ " " + formatted + " " + unitName1
                // Both reference lines are rewritten on every conversion, even when empty, so
                // lines left by an earlier test do not remain.
                refTextView1.text = "$refPrefix1 $refRes1 $unitName2"
                refTextView2.text = "$refPrefix2 $refRes2 $unitName3"

                // Формируем строку для сохранения в журнал результатов
                val resultToSave = StringBuilder()
                resultToSave.append(resultTextView.text)
                // Trimming removes the padding of unused lines. Only reference lines with text are
                // added, each on a new line after the result; length, for example, saves just the
                // result line.
                refTextView1.text.toString().trim().takeIf { it.isNotEmpty() }?.let { resultToSave.append("\n").append(it) }
                refTextView2.text.toString().trim().takeIf { it.isNotEmpty() }?.let { resultToSave.append("\n").append(it) }
                val finalResult = resultToSave.toString()

                // The joined text is passed to MainActivity.saveResult with the application
                // context rather than the activity.
                MainActivity.saveResult(finalResult, applicationContext)
                // The result is always saved first. It is copied to the clipboard, labelled with
                // the app name, only when AppState.clipboardFlag equals "1".
                if (AppState.instance.clipboardFlag == "1") {
                    val appName = resources.getString(R.string.app_name)
                    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    clipboard.setPrimaryClip(ClipData.newPlainText(appName, finalResult))
                }
            }

        }
    }

    /**
     * Sets the title and layout before any view lookup. It then fills the spinner from the
     * listArrayUnit string-array, selects position 11, attaches the selection listener, and wires
     * both buttons to onClick.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.label5d))
        setContentView(R.layout.unit)

        // Заполнение спиннера списком тестов из ресурсов
        val spinner = findViewById<Spinner>(R.id.spinner1unit)
        ArrayAdapter.createFromResource(
            this,
            R.array.listArrayUnit,
            android.R.layout.simple_spinner_item
        ).also { adapter ->
            adapter.setDropDownViewResource(R.layout.custom_spinner)
            spinner.adapter = adapter
        }
        // Position 11 is the starting test, which both when blocks treat as the pair with
        // totalCholPrefix and ldlPrefix.
        spinner.setSelection(11)

        // При выборе нового теста из спиннера обновляем опции радиокнопок и строки
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Each selected position is passed straight through, so the order of items in
            // listArrayUnit must follow the 0..13 numbering of the when blocks.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                updateUnitOptions(position)
            }
            // When nothing is selected, the radio labels and reference lines keep their last
            // state.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        // Назначаем обработчики для кнопок конвертации и показа рекомендаций
        findViewById<View>(R.id.unit_button).setOnClickListener(this)
        // Both buttons share this activity as their listener, and onClick separates them by view
        // id.
        findViewById<View>(R.id.unit1_button).setOnClickListener(this)
    }
}
