/*
 * Averages a series of QT values and a series of RR values, each entered one at a time, and then
 * applies the selected rate correction to the mean QT. Each add button appends the typed value to
 * a "+"-joined list kept in a field and mirrored into a read-only style text box. Each clear
 * button empties one list. The calculate button parses the lists back out of the text boxes, takes
 * integer means, shows the corrected QT, the mean QT and the mean RR, and saves the corrected
 * line. It also copies that line to the clipboard when clipboardFlag is "1".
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

class Qtmean : Activity(), View.OnClickListener
{
	// Both counters act only as empty or non-empty flags: they go from 0 to 1 on the first add and
	// back to 0 on clear.
	private var counter = 0
	private var counter2 = 0
	// data and data1 hold the value just added. data2 and data3 hold the joined QT and RR lists.
	private var data = ""
	private var data1 = ""
	private var data2 = ""
	private var data3 = ""

	public override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setTitle(resources.getString(R.string.label0b1))
		setContentView(R.layout.qtmean)
		findViewById<View>(R.id.qtmn_button).setOnClickListener(this)
		findViewById<View>(R.id.qtmn1_button).setOnClickListener(this)
		findViewById<View>(R.id.qtadd_button).setOnClickListener(this)
		findViewById<View>(R.id.qtclear_button).setOnClickListener(this)
		findViewById<View>(R.id.rradd_button).setOnClickListener(this)
		findViewById<View>(R.id.rrclear_button).setOnClickListener(this)

		val spinner1 = findViewById<Spinner>(R.id.spinner1qtmn)
		val adapter1 = ArrayAdapter.createFromResource(
			this, R.array.listArrayQT, android.R.layout.simple_spinner_item)
		adapter1.setDropDownViewResource(R.layout.custom_spinner)
		spinner1.adapter = adapter1

		spinner1.onItemSelectedListener = object : AdapterView.OnItemSelectedListener
		{
			override fun onItemSelected(
				parent: AdapterView<*>?, view: View?, position: Int, id: Long)
			{
				// Do nothing
			}

			override fun onNothingSelected(parent: AdapterView<*>?)
			{
				// Do nothing
			}
		}
	}

	override fun onClick(v: View)
	{
		var interval1 = 0.0
		var interval2 = 0.0
		var meanRrSec = 0.0
		var HR = 0.0
		// The same toast is used for bad input on the add buttons and for an empty list on the
		// calculate button.
		val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)
		toast.setGravity(Gravity.CENTER, 0, 0)

		when (v.id)
		{
			R.id.qtmn1_button ->
			{
				Advice.adviceTitle = resources.getString(R.string.label0b1)
				Advice.adviceText = resources.getString(R.string.QTMn_advice)
				startActivity(Intent(this, Advice::class.java))
			}

			R.id.qtadd_button ->
			{
				try
				{
					interval1 =
						findViewById<EditText>(R.id.QTmninterval1).text.toString().toDouble()
				}
				catch (e: NumberFormatException)
				{
					toast.show()
					return
				}

				if (interval1 == 0.0)
				{
					toast.show()
					return
				}
				else
				{
					// The raw typed text is stored, not the parsed number, so "400.5" enters the
					// list as written.
					data = findViewById<EditText>(R.id.QTmninterval1).text.toString()

					if (counter == 0)
					{
						data2 = data
						counter++
					}
					else
					{
						data2 += "+$data"
					}

					// The list box is rewritten from data2, so any hand edit made to it is lost on
					// the next add.
					findViewById<EditText>(R.id.QTmninterval2).setText(data2)
				}
			}

			// Resetting counter ensures the next add starts a fresh list without a leading "+".
			R.id.qtclear_button ->
			{
				data2 = ""
				counter = 0
				findViewById<EditText>(R.id.QTmninterval2).setText("")
			}

			R.id.rradd_button ->
			{
				try
				{
					interval2 = findViewById<EditText>(R.id.RRmninterval1).text.toString().toDouble()
				}
				catch (e: NumberFormatException)
				{
					toast.show()
					return
				}

				if (interval2 == 0.0)
				{
					toast.show()
					return
				}
				else
				{
					data1 = findViewById<EditText>(R.id.RRmninterval1).text.toString()

					if (counter2 == 0)
					{
						data3 = data1
						counter2++
					}
					else
					{
						data3 += "+$data1"
					}

					findViewById<EditText>(R.id.RRmninterval2).setText(data3)
				}
			}

			R.id.rrclear_button ->
			{
				data3 = ""
				counter2 = 0
				findViewById<EditText>(R.id.RRmninterval2).setText("")
			}

			R.id.qtmn_button ->
			{
				// The means are rebuilt from the text boxes rather than from data2 and data3. The
				// QT list is trimmed before its empty check, but the RR list is not.
				var mn = findViewById<EditText>(R.id.QTmninterval2).text.toString()
				val qtListText = mn.trim()

				if (qtListText != "")
				{
					// Each part is parsed as a decimal and truncated to whole ms. toDouble fails
					// with NumberFormatException on an empty part from "++" or other non-numeric
					// text. Nothing catches it here.
					val separated = qtListText.split("+").toTypedArray()
					var i = 0

					for (aSeparated in separated)
					{
						i += aSeparated.toDouble().toInt()
					}

					// This is integer division, so "410+420+405" sums to 1235 and gives a mean of
					// 411, not 411.67.
					i /= separated.size
					var mn2 = findViewById<EditText>(R.id.RRmninterval2).text.toString()

					if (mn2 != "")
					{
						val separated2 = mn2.split("+").toTypedArray()
						var j = 0

						for (aSeparated2 in separated2)
						{
							j += aSeparated2.toDouble().toInt()
						}

						j /= separated2.size
						// For RR "800+780", j is 790, so HR is about 75.9 and meanRrSec is 0.79.
						HR = 60000.0 / j
						// meanRrSec holds the mean RR in seconds, which
						// the root formulas need.
						meanRrSec = j / 1000.0
						val spinner1 = findViewById<Spinner>(R.id.spinner1qtmn)

						when (spinner1.selectedItemPosition)
						{
							// With a mean QT of 411 and a mean RR of 790, the root branch gives
							// 411 / 0.8888 ≈ 462.4, shown as 462.
							0 -> interval1 = i / Math.sqrt(meanRrSec)
							1 -> interval1 = i / Math.pow(meanRrSec, 1.0 / 3.0)
							2 -> interval1 = i + 0.154 * (1000.0 - j)
							3 -> interval1 = i + 1.75 * (HR - 60.0)
							else -> interval1 = i * ((120.0 + HR) / 180.0)
						}

						// Only this corrected QT line is saved and copied. The mean QT and mean RR
						// lines are only displayed.
						mn2 = getString(R.string.QTmn_string5) + " " + interval1.toInt() + " " + getString(R.string.msec)
						findViewById<TextView>(R.id.QTmnvalue5).text = mn2
						mn = getString(R.string.QTmn_string6) + " " + i.toString() + " " + getString(R.string.msec)
						findViewById<TextView>(R.id.QTmnvalue6).text = mn
						mn = getString(R.string.QTmn_string7) + " " + j.toString() + " " + getString(R.string.msec)
						findViewById<TextView>(R.id.QTmnvalue7).text = mn
						MainActivity.saveResult(mn2, applicationContext)

						if (AppState.instance.clipboardFlag == "1")
						{
							val clipData = ClipData.newPlainText(resources.getString(R.string.app_name), mn2)
							val clipboardManager =
								getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
							clipboardManager.setPrimaryClip(clipData)
						}
					}
					else
					{
						toast.show()
					}
				}
				else
				{
					toast.show()
				}
			}
		}
	}
}
