/*
 * Computes a corrected QT interval, heart rate and a percentage value from three entered durations
 * in milliseconds: the RR interval, the QT interval and the QRS width. On the calculate button,
 * onClick reads and checks the inputs. It may adjust the QT value according to spinner2, then
 * applies the correction selected in spinner1. It fills three result labels, picks a range message
 * from one of two threshold tables chosen by the radio button, and hands the joined report to
 * MainActivity.saveResult. When the shared clipboardFlag is "1", it also copies the report to the
 * clipboard.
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
import android.widget.RadioButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

class Qtc : Activity(), View.OnClickListener
{
	public override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		setTitle(resources.getString(R.string.label0b))
		setContentView(R.layout.qtc)
		findViewById<View>(R.id.qt_button).setOnClickListener(this)
		findViewById<View>(R.id.qt1_button).setOnClickListener(this)

		val spinner1 = findViewById<Spinner>(R.id.spinner1qt)

		val adapter1 = ArrayAdapter.createFromResource(
			this, R.array.listArrayQT, android.R.layout.simple_spinner_item)

		adapter1.setDropDownViewResource(R.layout.custom_spinner)
		spinner1.adapter = adapter1

		// Any change of correction method rewrites the four result labels with their bare
		// headings, so numbers from an earlier calculation never stay next to a different method.
		spinner1.onItemSelectedListener =
			object : AdapterView.OnItemSelectedListener
			{
				override fun onItemSelected(
					parent: AdapterView<*>?, view: View?, position: Int, id: Long)
				{
					findViewById<TextView>(R.id.QTvalue5).text = resources.getString(R.string.QT_string4a1)
					findViewById<TextView>(R.id.QTvalue6).text = resources.getString(R.string.QT_string4a)
					findViewById<TextView>(R.id.QTvalue7).text = resources.getString(R.string.QT_string5a)
					findViewById<TextView>(R.id.QTvalue8).text = resources.getString(R.string.QT_string6a)
				}

				override fun onNothingSelected(parent: AdapterView<*>?)
				{
					// Do nothing
				}
			}

		val spinner2 = findViewById<Spinner>(R.id.spinner2qt)
		val adapter2 = ArrayAdapter.createFromResource(
			this,
			R.array.listArrayQT_LBBB, android.R.layout.simple_spinner_item)
		adapter2.setDropDownViewResource(R.layout.custom_spinner)
		spinner2.adapter = adapter2

		// The spinner2 choice is only read inside onClick, so its listener needs no work.
		spinner2.onItemSelectedListener = object : AdapterView.OnItemSelectedListener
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
		when (v.id)
		{
			R.id.qt1_button ->
			{
				Advice.adviceTitle = resources.getString(R.string.label0b)
				Advice.adviceText = resources.getString(R.string.QT_advice8)
				startActivity(Intent(this, Advice::class.java))
			}

			R.id.qt_button ->
			{
				var interval = 0.0
				var interval2 = 0.0
				var intervalQRS = 0.0
				// One centred toast serves every input error. Each failed or zero field shows it
				// and stops before any division by zero can happen.
				val toast = Toast.makeText(this, getString(R.string.zero), Toast.LENGTH_SHORT)

				toast.setGravity(Gravity.CENTER, 0, 0)

				try
				{
					interval = findViewById<EditText>(R.id.QTinterval).text.toString().toDouble()
				}
				catch (e: NumberFormatException)
				{
					toast.show()
				}

				if (interval == 0.0)
				{
					toast.show()
					return
				}

				try
				{
					interval2 = findViewById<EditText>(R.id.QTinterval2).text.toString().toDouble()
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

				try
				{
					intervalQRS = findViewById<EditText>(R.id.QTintervalQRS).text.toString().toDouble()
				}
				catch (e: NumberFormatException)
				{
					toast.show()
					return
				}

				if (intervalQRS == 0.0)
				{
					toast.show()
					return
				}

				val qtRadio0 = findViewById<RadioButton>(R.id.qtradio0)
				// RR is in milliseconds, so 60000 / RR gives beats per minute; for example, 800 ms
				// gives 75.
				var HR = 60000.0 / interval
				var QTc = 0.0
				var intervalQTc = 0.0
				var percentQTc = 0.0
				val spinner2 = findViewById<Spinner>(R.id.spinner2qt)
				val spinner2staus = spinner2.selectedItemPosition

				// Position 0 keeps the QT value. Position 1 subtracts a share of QRS. Position 3
				// subtracts 0.86·QRS − 71. Position 2 produces the final QTc itself.
				when (spinner2staus)
				{
					0 ->
					{/* Do nothing */
					}

					// With QT 400 and QRS 140, this subtracts 67.9, leaving 332.1.
					1 -> interval2 -= 0.485 * intervalQRS

					// Computes the corrected value directly; the spinner1 formula is skipped below
					2 ->
					{
						if (qtRadio0.isChecked)
						{
							// With QT 400, HR 75 and QRS 140: 400 + 31 − 0.93 − 22 = 408.07. The
							// other radio state subtracts 34 instead, giving 396.07.
							QTc = interval2 - 155.0 * (60.0 / HR - 1.0) - (intervalQRS - 139.0) * 0.93 - 22.0
						}
						else
						{
							QTc = interval2 - 155.0 * (60.0 / HR - 1.0) - (intervalQRS - 139.0) * 0.93 - 34.0
						}
					}

					// With QRS 140, the subtracted amount is 120.4 − 71 = 49.4, so QT 400 becomes
					// 350.6.
					3 -> interval2 -= 0.86 * intervalQRS - 71.0
				}

				val spinner1 = findViewById<Spinner>(R.id.spinner1qt)
				val spinner1staus = spinner1.selectedItemPosition
				val intervalSec = interval / 1000.0

				// The spinner1 formulas are skipped in this case, so QTc is the value already
				// computed under position 2.
				if (spinner2staus == 2)
				{
					intervalQTc = QTc
				}
				else
				{
					when (spinner1staus)
					{
						// For QT 400 and RR 800 ms (0.8 s, HR 75), the five branches give about
						// 447, 431, 430.8, 426.25 and 433.3 in order.
						0 -> QTc = interval2 / Math.sqrt(intervalSec)
						1 -> QTc = interval2 / Math.pow(intervalSec, 1.0 / 3.0)
						2 -> QTc = interval2 + 0.154 * (1000.0 - interval)
						3 -> QTc = interval2 + 1.75 * (HR - 60.0)
						else -> QTc = interval2 * ((120.0 + HR) / 180.0)
					}

					intervalQTc = QTc
				}

				// This uses the QT value after any spinner2 adjustment. For QT 400 and HR 75: 656
				// / 1.75 = 374.86, and 400 / 374.86 · 100 = 106.7, shown as 106.
				percentQTc = interval2 / (656.0 / (HR / 100.0 + 1.0)) * 100.0
				val QTmessage3 = intervalQTc.toInt().toString()
				val QTmessage5 = getString(R.string.QT_string4a) + " " + QTmessage3 + " " + getString(R.string.msec)
				findViewById<TextView>(R.id.QTvalue6).text = QTmessage5
				val QTmessage4 = HR.toInt().toString()
				val QTmessage6 = getString(R.string.QT_string6a) + " " + QTmessage4 + " " + getString(R.string.QT_string6b)
				findViewById<TextView>(R.id.QTvalue8).text = QTmessage6
				val QTmessage2 = percentQTc.toInt().toString()
				val QTmessage8 = getString(R.string.QT_string5a) + " " + QTmessage2 + getString(R.string.QT_string5b)
				findViewById<TextView>(R.id.QTvalue7).text = QTmessage8
				// Each table is scanned in ascending order, and the first limit that QTc does not
				// exceed picks the message. For example, QTc 455 gets QT_string12d under limits0
				// (above 450) but QT_string12c under limits1 (at or below 460).
				val limits0 = intArrayOf(330, 360, 390, 450, 470, 500)
				val limits1 = intArrayOf(340, 370, 400, 460, 480, 500)
				val qtAdvice =
					if (qtRadio0.isChecked)
					{
						when
						{
							QTc <= limits0[0] -> getString(R.string.QT_string12)
							QTc <= limits0[1] -> getString(R.string.QT_string12a)
							QTc <= limits0[2] -> getString(R.string.QT_string12b)
							QTc <= limits0[3] -> getString(R.string.QT_string12c)
							QTc <= limits0[4] -> getString(R.string.QT_string12d)
							QTc <= limits0[5] -> getString(R.string.QT_string12e)
							else -> getString(R.string.QT_string12f)
						}
					}
					else
					{
						when
						{
							QTc <= limits1[0] -> getString(R.string.QT_string12)
							QTc <= limits1[1] -> getString(R.string.QT_string12a)
							QTc <= limits1[2] -> getString(R.string.QT_string12b)
							QTc <= limits1[3] -> getString(R.string.QT_string12c)
							QTc <= limits1[4] -> getString(R.string.QT_string12d)
							QTc <= limits1[5] -> getString(R.string.QT_string12e)
							else -> getString(R.string.QT_string12f)
						}
					}

				val QTmessage1 = getString(R.string.QT_string4a1) + " " + qtAdvice
				findViewById<TextView>(R.id.QTvalue5).text = QTmessage1
				val report = QTmessage1 + "\n" + QTmessage5 + "\n" + QTmessage8 + "\n" + QTmessage6
				// The saved and copied report holds the same four lines that are shown on screen,
				// joined by newlines.
				MainActivity.saveResult(report, applicationContext)

				if (AppState.instance.clipboardFlag == "1")
				{
					val clipData = ClipData.newPlainText(resources.getString(R.string.app_name), report)

					val clipboardManager =
						getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
					clipboardManager.setPrimaryClip(clipData)
				}
			}
		}
	}
}
