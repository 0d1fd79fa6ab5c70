/*
 * Shows a screen where three spinners and up to two numeric inputs select a recommendation text,
 * which is built when the calculate button is pressed. onCreate fills the spinners from string
 * arrays and sets their defaults. It also makes the first spinner show or hide the inputs and the
 * checkbox, and any spinner change resets both result views to their placeholder strings. onClick
 * reads every selection and input at press time, walks nested branches on the three positions to
 * build an amount line and an interval line, shows both, passes subtitle plus result to
 * MainActivity's saveResult and, when AppState's flag is "1", copies it to the clipboard. The
 * second button hands a title and a guide text to Advice through its companion fields and starts
 * that screen.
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
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import java.math.BigDecimal

/**
 * The activity is its own click listener, so both buttons registered at the end of onCreate share
 * one onClick, which tells them apart by view id.
 */
class Acoag : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same label11e string is reused as the Advice title when the guide button is pressed,
        // so both screens show one heading.
        title = resources.getString(R.string.label11e) // заголовок окна

        // The layout must contain every id looked up below; each lookup is cast with a non-null
        // "as", so a missing id throws instead of returning null.
        setContentView(R.layout.acoag) // имя XML-файла разметки окна

        //описываем список выбора 0
        val spinner0 = findViewById<View>(R.id.spinner0ac) as Spinner
        // The order of entries in listArrayACOAG0 fixes the positions 0 to 4 that onClick branches
        // on, and onClick also reads entries from this array by index for the saved subtitle.
        val adapter0 = ArrayAdapter.createFromResource(
            this, R.array.listArrayACOAG0, android.R.layout.simple_spinner_item
        )
        // The open list uses the custom_spinner row layout, while the closed spinner keeps the
        // platform simple_spinner_item.
        adapter0.setDropDownViewResource(R.layout.custom_spinner)
        spinner0.adapter = adapter0
        // A Spinner also reports its initial selection once it is laid out, so this handler runs
        // at startup and applies the visibility for position 0 before any user action.
        spinner0.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // сворачиваем неиспользуемые поля для ввода данных ( значения по умолчанию видимые)
                val editTextv03 = findViewById<View>(R.id.ACOAGvalue3a) as EditText
                val textViewv03 = findViewById<View>(R.id.ACOAGvalue3) as TextView
                val editTextv04 = findViewById<View>(R.id.ACOAGvalue4a) as EditText
                val textViewv04 = findViewById<View>(R.id.ACOAGvalue4) as TextView
                val checkbox = findViewById<View>(R.id.checkbox_acoag) as CheckBox

                // Visibility per position: 0 shows both inputs and the checkbox, 1 hides the
                // value4 pair, 2 hides both inputs, and any other position shows only the value4
                // pair and hides the checkbox. onClick checks an input for zero only while it is
                // visible, so this table also decides which inputs are required.
                if (spinner0.selectedItemPosition == 0) {
                    editTextv03.visibility = View.VISIBLE
                    textViewv03.visibility = View.VISIBLE
                    editTextv04.visibility = View.VISIBLE
                    textViewv04.visibility = View.VISIBLE
                    checkbox.visibility = View.VISIBLE
                } else if (spinner0.selectedItemPosition == 1) {
                    editTextv03.visibility = View.VISIBLE
                    textViewv03.visibility = View.VISIBLE
                    editTextv04.visibility = View.GONE
                    textViewv04.visibility = View.GONE
                    checkbox.visibility = View.VISIBLE
                } else if (spinner0.selectedItemPosition == 2) {
                    editTextv03.visibility = View.GONE
                    textViewv03.visibility = View.GONE
                    editTextv04.visibility = View.GONE
                    textViewv04.visibility = View.GONE
                    checkbox.visibility = View.VISIBLE
                } else {
                    editTextv03.visibility = View.GONE
                    textViewv03.visibility = View.GONE
                    editTextv04.visibility = View.VISIBLE
                    textViewv04.visibility = View.VISIBLE
                    checkbox.visibility = View.GONE
                }
                // The result views are reset to their placeholders because onClick recomputes only
                // on a button press, so a result left from earlier selections would otherwise stay
                // on screen next to new choices.
                val textViewv11 = findViewById<View>(R.id.ACOAGvalue5) as TextView
                textViewv11.setText(R.string.ACOAG_string5a)
                val textViewv09 = findViewById<View>(R.id.ACOAGvalue9) as TextView
                textViewv09.setText(R.string.ACOAG_string9)
            }

            // Nothing is reset here; the previous text stays until an item is selected again.
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        //описываем список выбора 1
        val spinner1 = findViewById<View>(R.id.spinner1ac) as Spinner
        val adapter1 = ArrayAdapter.createFromResource(
            this, R.array.listArrayACOAG1, android.R.layout.simple_spinner_item
        )
        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.adapter = adapter1
        // Preselects entry 1, which in onClick is the second-spinner case with the most numeric
        // branches for first selections 0 and 1.
        spinner1.setSelection(1)
        spinner1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Same placeholder reset as for the first spinner, so a changed choice never
                // leaves an old result beside it.
                val textViewv11 = findViewById<View>(R.id.ACOAGvalue5) as TextView
                textViewv11.setText(R.string.ACOAG_string5a)
                val textViewv09 = findViewById<View>(R.id.ACOAGvalue9) as TextView
                textViewv09.setText(R.string.ACOAG_string9)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        //описываем список выбора 2
        val spinner2 = findViewById<View>(R.id.spinner2ac) as Spinner
        val adapter2 = ArrayAdapter.createFromResource(
            this, R.array.listArrayACOAG2, android.R.layout.simple_spinner_item
        )
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.adapter = adapter2
        // Default position 4 means that, untouched, the third spinner takes the final else branch
        // of every comparison on variant2Position in onClick.
        spinner2.setSelection(4)
        spinner2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Same reset again; all three listeners clear the two result views identically.
                val textViewv11 = findViewById<View>(R.id.ACOAGvalue5) as TextView
                textViewv11.setText(R.string.ACOAG_string5a)
                val textViewv09 = findViewById<View>(R.id.ACOAGvalue9) as TextView
                textViewv09.setText(R.string.ACOAG_string9)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
        // The calculate button is handled by the R.id.ACOAG1_button case in onClick.
        findViewById<View>(R.id.ACOAG1_button).setOnClickListener(this)  //вычисление схемы
        // The guide button is handled by the R.id.ACOAG11_button case in onClick.
        findViewById<View>(R.id.ACOAG11_button).setOnClickListener(this) //просмотр руководства
    }

    // обработка нажатий на кнопки
    override fun onClick(v: View) {
        // Any other id falls through the when without effect.
        when (v.id) {
            R.id.ACOAG1_button -> {
                // Positions are read fresh from the spinners at click time rather than kept from
                // the listeners, so the result always matches what the spinners show.
                val variant0Position = (findViewById<View>(R.id.spinner0ac) as Spinner).selectedItemPosition
                val variant1Position = (findViewById<View>(R.id.spinner1ac) as Spinner).selectedItemPosition
                val variant2Position = (findViewById<View>(R.id.spinner2ac) as Spinner).selectedItemPosition

                // One toast is built here and shown by whichever of the two zero checks fails
                // first; value4 is checked before value3.
                val zeroMessage = applicationContext.resources.getString(R.string.zero)
                val toast = Toast.makeText(this@Acoag,   zeroMessage, Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.CENTER, 0, 0)

                val editTextv04 = findViewById<View>(R.id.ACOAGvalue4a) as EditText
                val sv04 = editTextv04.text.toString()
                var v04 = sv04.toDoubleOrNull() ?: 0.0
                // An empty or zero entry in either input stops the calculation with the "zero"
                // toast and leaves the previous result on screen. Each input is checked only
                // while the first selection shows its field.
                if (v04 == 0.0 && editTextv04.visibility == View.VISIBLE) {
                    toast.show()
                    return
                }
                val editTextv03 = findViewById<View>(R.id.ACOAGvalue3a) as EditText
                val sv03 = editTextv03.text.toString()
                // Like v04, this is parsed even when the first selection hides its field, but
                // checked for zero only while the field is shown.
                val v03 = sv03.toDoubleOrNull() ?: 0.0

                if (v03 == 0.0 && editTextv03.visibility == View.VISIBLE) {
                    toast.show()
                    return
                }
                // заполняем переменную, отвечающую за подзаголовок
                var s0v0 = resources.getStringArray(R.array.listArrayACOAG0)[0]

                // заполняем переменную, отвечающую за общую часть рекомендации
                val answer2 = " " + getString(R.string.mg) + " "
                // answer2 wraps the mg string in spaces, so "2.5" + answer2 reads as the number, a
                // space, that string and a space; answer3, answer6b and answer6f each start with a
                // space so they can be appended directly.
                val answer3 = " " + getString(R.string.ACOAG_string6с)

                val answer6b = " " + getString(R.string.ACOAG_string6b)
                val answer6f = " " + getString(R.string.ACOAG_string6f)

                // s10 starts unassigned, so the compiler requires every branch of the chain below
                // to assign it; the final else guarantees this for positions above 4.
                var s10: String?

                if (variant0Position == 0) {
                    // The subtitle is the first-spinner entry at the selected position for
                    // positions 0 to 4; for any higher position it keeps entry 0 from the line
                    // above.
                    s0v0 = applicationContext.resources.getStringArray(R.array.listArrayACOAG0)[0]

                    // Throughout this chain, ACOAG_string7 is the text chosen for combinations
                    // that get no number.
                    if (variant1Position == 0) {
                        s10 = applicationContext.getString(R.string.ACOAG_string7)
                    } else if (variant1Position == 1) {
                        if (variant2Position != 0) {
                            if (variant2Position == 1) {
                                // Third-spinner position 1 always gives 2.5, with no input
                                // involved.
                                s10 = ("2.5" + answer2 + getString(R.string.ACOAG_string6a2)) + answer3
                            } else if (variant2Position == 2) {
                                // поиск THEN - 2.5 mg или 5 mg
                                if (v04 <= 60.0 || v03 >= 80) s10 = ("2.5" + answer2 + getString(R.string.ACOAG_string6a2))
                                else s10 = ("5" + answer2 + getString(R.string.ACOAG_string6a2))

                                // конкретизация суточной дозы препарата
                                s10 += answer3
                            } else {
                                // Positions 3 and higher need both conditions for 2.5, while
                                // position 2 needs only one. Example: v04 = 70 and v03 = 85 give
                                // 2.5 at position 2 (v03 >= 80) but 5 here (v04 > 60).
                                if ((v04 <= 60.0) and (v03 >= 80)) s10 = ("2.5" + answer2 + getString(R.string.ACOAG_string6a2))
                                else s10 = ("5" + answer2 + getString(R.string.ACOAG_string6a2))
                                // The common suffix answer3 is appended after either amount.
                                s10 += answer3
                            }
                        } else s10 = applicationContext.getString(R.string.ACOAG_string7)
                    } else if (variant1Position == 2) {
                        // For second-spinner position 2, third-spinner positions 2 and higher give
                        // one fixed two-part text whose "\n" puts the 5 amount on its own line,
                        // followed by answer6f and answer3.
                        if (variant2Position == 0 || variant2Position == 1) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else {
                            s10 = (("10" + answer2
                                    + getString(R.string.ACOAG_string6a2)
                                    + " " + getString(R.string.ACOAG_string6d) + ",\n5"
                                    + answer2 + getString(R.string.ACOAG_string6a2) + answer6f))

                            // конкретизация суточной дозы препарата
                            s10 += answer3
                        }
                    } else {
                        // Second-spinner positions 3 and higher give 2.5 for any non-zero
                        // third-spinner position, without using the inputs.
                        if (variant2Position != 0) {
                            s10 = (("2.5" + answer2 + getString(R.string.ACOAG_string6a2)))

                            // конкретизация суточной дозы препарата
                            s10 += answer3
                        } else s10 = applicationContext.getString(R.string.ACOAG_string7)
                    }
                } else if (variant0Position == 1) {
                    // The value4 input is hidden for this first selection, so only v03 steers the
                    // amount below; v04 is still parsed but has no effect here.
                    s0v0 = resources.getStringArray(R.array.listArrayACOAG0)[1]
                    if (variant1Position == 0) {
                        s10 = applicationContext.getString(R.string.ACOAG_string7)
                    } else if (variant1Position == 1) {
                        // Third-spinner positions 0 and 1 both give ACOAG_string7 for this branch.
                        if (variant2Position == 0) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else if (variant2Position == 1) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else if (variant2Position == 2) {
                            // Position 2 is fixed at 110. Positions 3 and higher go to the else
                            // below, where v03 >= 80 gives 110 and anything lower gives 150; for
                            // example, v03 = 79.9 yields 150.
                            s10 = ("110" + answer2 + getString(R.string.ACOAG_string6a2) + answer3)
                        } else {
                            // поиск THEN - 150 mg или 110 mg
                            if (v03 >= 80) s10 = ("110" + answer2 + getString(R.string.ACOAG_string6a2))
                            else s10 = ("150" + answer2 + getString(R.string.ACOAG_string6a2))

                            // конкретизация суточной дозы препарата
                            s10 += answer3

                        }
                    } else if (variant1Position == 2) {
                        // Same rule as the position-3 branch above, but position 2 of the third
                        // spinner also uses the v03 threshold here.
                        if (variant2Position == 0 || variant2Position == 1) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else {
                            // поиск THEN - 150 mg или 110 mg
                            if (v03 >= 80) s10 = ("110" + answer2 + getString(R.string.ACOAG_string6a2))
                            else s10 = ("150" + answer2 + getString(R.string.ACOAG_string6a2))

                            // конкретизация суточной дозы препарата
                            s10 += answer3
                        }
                    } else {
                        // Second-spinner positions 3 and higher give fixed amounts, 110 for
                        // position 2 and 150 beyond, and use ACOAG_string6a1 instead of 6a2.
                        if (variant2Position == 0 || variant2Position == 1) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else if (variant2Position == 2) {
                            s10 = (("110" + answer2 + getString(R.string.ACOAG_string6a1) + answer3))
                        } else {
                            s10 = (("150" + answer2 + getString(R.string.ACOAG_string6a1) + answer3))
                        }
                    }
                } else if (variant0Position == 2) {
                    // Both inputs are hidden for this first selection, so no zero check applies
                    // and the amount depends only on the spinners.
                    s0v0 = resources.getStringArray(R.array.listArrayACOAG0)[2]
                    // конкретизация дозы препарата
                    if (variant1Position == 0) {
                        s10 = applicationContext.getString(R.string.ACOAG_string7)
                    } else if (variant1Position == 1) {
                        if (variant2Position == 0) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else {
                            // 20 is the default and is then overwritten by 15 for positions 1 and
                            // 2, so only positions 3 and higher keep 20.
                            s10 = (("20" + answer2 + getString(R.string.ACOAG_string6a1) + answer3))
                            if (variant2Position == 1) {
                                s10 = ("15" + answer2 + getString(R.string.ACOAG_string6a1) + answer3)
                            } else if (variant2Position == 2) {
                                s10 = (("15" + answer2 + getString(R.string.ACOAG_string6a1) + answer3))
                            }
                        }
                    } else if (variant1Position == 2) {
                        // Positions 2 and higher give one fixed text holding a 15 part and, after
                        // "\n", a 20 part, then answer6f and answer3.
                        if (variant2Position == 0 || variant2Position == 1) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else s10 = (("15" + answer2
                                + getString(R.string.ACOAG_string6a2)
                                + " " + getString(R.string.ACOAG_string6e)
                                + ",\n20 " + answer2 + getString(R.string.ACOAG_string6a1) + answer6f + answer3))
                    } else {
                        // Second-spinner positions 3 and higher give 10 for any non-zero
                        // third-spinner position.
                        if (variant2Position == 0) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else {
                            s10 = (("10" + answer2 + getString(R.string.ACOAG_string6a1) + answer3))
                        }
                    }
                } else if (variant0Position == 3) {
                    // Only value4 is visible for this first selection and the checkbox is hidden;
                    // every amount here ends with answer6b rather than answer3.
                    s0v0 = applicationContext.resources.getStringArray(R.array.listArrayACOAG0)[3]
                    // конкретизация дозы препарата
                    if (variant1Position == 0) {
                        // Third-spinner positions 0 and 1 give ACOAG_string7; position 2 and
                        // higher give 2.5.
                        if (variant2Position == 0) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else {
                            if (variant2Position == 1) {
                                s10 = applicationContext.getString(R.string.ACOAG_string7)
                            } else {
                                s10 = ("2.5" + answer2 + getString(R.string.ACOAG_string6a1) + answer6b)
                            }
                        }
                    } else if (variant1Position == 1) {
                        if (variant2Position == 0) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else if (variant2Position == 1) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else s10 = (("2.5" + answer2 + getString(R.string.ACOAG_string6a1) + answer6b))
                    } else if (variant1Position == 2) {
                        // For positions 2 and higher the amount steps on v04: below 50 gives 5,
                        // from 50 up to below 101 gives 7.5, and 101 or more gives 10. For
                        // example, 100.5 gives 7.5 and 101 gives 10.
                        if (variant2Position == 0 || variant2Position == 1) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else {
                            // поиск THEN 5 мг, 7.5 мг или 10 мг
                            if (v04 < 50) s10 = ("5" + answer2 + getString(R.string.ACOAG_string6a1))
                            else if (v04 < 101) s10 = ("7.5" + answer2 + getString(R.string.ACOAG_string6a1))
                            else s10 = ("10" + answer2 + getString(R.string.ACOAG_string6a1))

                            // answer6b is appended once after whichever of the three amounts was
                            // chosen.
                            s10 += answer6b
                        }
                    } else {
                        if (variant2Position == 0 || variant2Position == 1) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else {
                            s10 = (("2.5" + answer2 + getString(R.string.ACOAG_string6a1) + answer6b))
                        }
                    }
                } else if (variant0Position == 4) {
                    // Position 4 takes the visibility table's else case, so value4 is shown and
                    // must be non-zero, and value3 and the checkbox are hidden.
                    s0v0 = applicationContext.resources.getStringArray(R.array.listArrayACOAG0)[4]
                    // setScale(1) always keeps exactly one decimal, so 7 becomes "7.0" and 2.25
                    // becomes "2.3" under half-up rounding. This text is shown as the amount
                    // itself instead of a fixed number.
                    val v04ok = BigDecimal(v04).setScale(1, BigDecimal.ROUND_HALF_UP).toString() // округление до 1 знака после запятой
                    // конкретизация дозы препарата
                    if (variant1Position == 0) {
                        // Third-spinner position 1 pairs the amount with ACOAG_string6a1, and
                        // positions 2 and higher pair it with ACOAG_string6a2; position 0 gives
                        // ACOAG_string7.
                        if (variant2Position == 0) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else if (variant2Position == 1) {
                            s10 = (v04ok + answer2 + getString(R.string.ACOAG_string6a1) + answer6b)
                        } else {
                            s10 = (v04ok + answer2 + getString(R.string.ACOAG_string6a2) + answer6b)
                        }
                    } else if (variant1Position == 1) {
                        if (variant2Position == 0) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else if (variant2Position == 1) {
                            s10 = (v04ok + answer2 + getString(R.string.ACOAG_string6a1) + answer6b)
                        } else {
                            s10 = (v04ok + answer2 + getString(R.string.ACOAG_string6a2) + answer6b)
                        }
                    } else if (variant1Position == 2) {
                        if (variant2Position == 0) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else if (variant2Position == 1) {
                            s10 = (v04ok + answer2 + getString(R.string.ACOAG_string6a1) + answer6b)
                        } else {
                            s10 = (v04ok + answer2 + getString(R.string.ACOAG_string6a2) + answer6b)
                        }
                    } else {
                        // Second-spinner positions 3 and higher ignore v04 and show a fixed 40,
                        // with the same 6a1 or 6a2 choice by third-spinner position.
                        if (variant2Position == 0) {
                            s10 = applicationContext.getString(R.string.ACOAG_string7)
                        } else if (variant2Position == 1) {
                            s10 = ("40" + answer2 + getString(R.string.ACOAG_string6a1) + answer6b)
                        } else {
                            s10 = ("40" + answer2 + getString(R.string.ACOAG_string6a2) + answer6b)
                        }
                    }
                } else {
                    // First-spinner positions above 4 give only ACOAG_string7 and keep the
                    // subtitle from entry 0.
                    s10 = applicationContext.getString(R.string.ACOAG_string7)
                }

                // заполняем переменную, отвечающую за рекомендуемые препараты 1
                val doseView = findViewById<View>(R.id.ACOAGvalue5) as TextView
                // The amount line is shown before the interval line is computed, and both views
                // are written on every successful press.
                doseView.text = s10

                // заполняем переменную, отвечающую за частоту введения 2
                val checkbox = findViewById<View>(R.id.checkbox_acoag) as CheckBox
                // s9 stays empty for combinations without an interval, so the second line then
                // shows only the ACOAG_string9 label with its trailing space.
                var s9 = ""
                var answer9 = (applicationContext.getString(R.string.ACOAG_string9) + " " )

                // The branches below pick one of these six labels by index 0 to 5 and append a
                // space and the Hours string.
                val hourIntervalLabels = arrayOf("\u226512", "\u226524", "\u226536", "\u226548", "\u226572", "\u226596")

                // First selections 0 and 2: with the checkbox ticked, any non-zero third-spinner
                // position gives index 3; unticked, position 1 gives index 2 and positions 2 and
                // higher give index 1. Position 0 leaves s9 empty.
                if (variant0Position == 0 || variant0Position == 2) {
                    if (checkbox.isChecked) {
                        if (variant2Position == 0) {
                        } else {
                            s9 = hourIntervalLabels[3]
                            s9 += " " + applicationContext.getString(R.string.Hours)
                        }
                    } else {
                        if (variant2Position == 0) {
                        } else if (variant2Position == 1) {
                            s9 = hourIntervalLabels[2]
                            s9 += " " + applicationContext.getString(R.string.Hours)
                        } else if (variant2Position == 2) {
                            s9 = hourIntervalLabels[1]
                            s9 += " " + applicationContext.getString(R.string.Hours)
                        } else if (variant2Position == 3) {
                            s9 = hourIntervalLabels[1]
                            s9 += " " + applicationContext.getString(R.string.Hours)
                        } else {
                            s9 = hourIntervalLabels[1]
                            s9 += " " + applicationContext.getString(R.string.Hours)
                        }
                    }
                } else if (variant0Position == 1) {
                    // First selection 1: third-spinner positions 0 and 1 leave s9 empty. Ticked
                    // gives index 5, 4 or 3 for positions 2, 3 and higher; unticked gives 3, 2 or
                    // 1. With the default position 4, unticked, this gives index 1.
                    if (checkbox.isChecked) {
                        if (variant2Position == 0) {
                        } else if (variant2Position == 1) {
                        } else if (variant2Position == 2) {
                            s9 = hourIntervalLabels[5]
                            s9 += " " + applicationContext.getString(R.string.Hours)
                        } else if (variant2Position == 3) {
                            s9 = hourIntervalLabels[4]
                            s9 += " " + applicationContext.getString(R.string.Hours)
                        } else {
                            s9 = hourIntervalLabels[3]
                            s9 += " " + applicationContext.getString(R.string.Hours)
                        }
                    } else {
                        if (variant2Position == 0) {
                        } else if (variant2Position == 1) {
                        } else if (variant2Position == 2) {
                            s9 = hourIntervalLabels[3]
                            s9 += " " + applicationContext.getString(R.string.Hours)
                        } else if (variant2Position == 3) {
                            s9 = hourIntervalLabels[2]
                            s9 += " " + applicationContext.getString((R.string.Hours))
                        } else {
                            s9 = hourIntervalLabels[1]
                            s9 += " " + applicationContext.getString(R.string.Hours)
                        }
                    }
                } else if (variant0Position == 3) {
                    // The checkbox is hidden for first selection 3 and is not consulted; positions
                    // 2 and higher give index 1.
                    if (variant2Position == 0 || variant2Position == 1) {
                    } else {
                        s9 = hourIntervalLabels[1]
                        s9 += " " + applicationContext.getString(R.string.Hours)
                    }
                } else {
                    // This covers first selection 4 and anything above it; any non-zero
                    // third-spinner position gives index 0, the only use of that label.
                    if (variant2Position == 0) {
                    } else {
                        s9 = hourIntervalLabels[0]
                        s9 += " " + applicationContext.getString(R.string.Hours)
                    }
                }

                // The interval label is always shown, with s9 appended even when it is empty.
                answer9 += s9
                val answer9v0 = findViewById<View>(R.id.ACOAGvalue9) as TextView
                answer9v0.text = answer9

                //---------сохраняем результат

                val result = """$s10
$answer9""" // текст результата расчёта
                // The saved text puts the first-spinner subtitle on the first line, then s10
                // (which can itself contain a line break), then the interval line.
                var s0 :String = ""
                    s0 =  """$s0v0
$result"""  // заголовок и текст результата для сохранения

                // The application context, not the activity, is what is passed to saveResult along
                // with the combined text.
                val host0 = applicationContext

                val app = MainActivity.Companion
                app.saveResult(s0, host0)

                // помещаем результат в буфер обмена
                val flag = AppState.instance.clipboardFlag
                // The flag is compared as the string "1"; any other value skips the clipboard. The
                // clip is labelled with app_name and holds the full saved text, including the
                // subtitle.
                if (flag == "1") {
                    val text =  applicationContext.resources.getString(R.string.app_name)
                    val clipboard =getSystemService(Activity.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText(text, s0)
                    clipboard.setPrimaryClip(clip)
                }
            }

            R.id.ACOAG11_button -> {
                // The intent carries no extras, so the title set here and the guide text set next
                // are the only data this code hands to Advice, and both are assigned before
                // startActivity.
                Advice.adviceTitle = resources.getString(R.string.label11e)

                // вставляем текст руководства  в переменную adviceText класса Advice для вывода
                Advice.adviceText = applicationContext.getString(R.string.ACOAG_advice)
                // The Advice screen opens over this one, so returning to it keeps the current
                // selections and results.
                val intent11v = Intent(this, Advice::class.java)
               startActivity(intent11v)
            }
        }
    }
}
