/*
 * Builds a scoring form from six dropdown lists and seven checkboxes, and turns the current
 * choices into a point total when the calculate button is pressed. onCreate only fills and presets
 * the lists and wires both buttons to this activity. All scoring happens in onClick, which reads
 * every widget again on each press, so nothing but the widgets carries state between presses. The
 * total is shown with two percentages, under the Mortality1y and Mortality3y labels, read from
 * fixed tables, and with a low, medium or high label. The summary text goes to
 * MainActivity.saveResult, and to the clipboard when the clipboard option is on; the second button
 * opens Advice instead.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CheckBox
import android.widget.Spinner
import android.widget.TextView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Acts as its own View.OnClickListener, so both buttons share one onClick that branches on the
 * clicked view's id.
 */
class Hf1 : Activity(), View.OnClickListener {
    /**
     * setContentView must run before any findViewById below, since every spinner and button lookup
     * depends on the inflated hf1 layout.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        
        setTitle(getResources().getString(R.string.hf1_label))

        setContentView(R.layout.hf1)
        
        val spinner4 = findViewById<View>(R.id.spinner4hf) as Spinner
        spinner4.setSelection(0)
        // The cr list comes from one of two resource arrays, chosen by
        // AppState.instance.unitsFlag, but onClick scores only the selected position with one nf
        // table, so both arrays need the same band order and at most eight entries.
        var adapter4 = if (AppState.instance.unitsFlag == "1")
                                ArrayAdapter.createFromResource(
                                    this, 
                                    R.array.listArrayHFcrMG, 
                                    android.R.layout.simple_spinner_item
                                )
                        else 
                                ArrayAdapter.createFromResource(
                                    this, 
                                    R.array.listArrayHFcr, 
                                    android.R.layout.simple_spinner_item
                                )
        adapter4.setDropDownViewResource(R.layout.custom_spinner)
        spinner4.setAdapter(adapter4)
        // The selection listeners are empty: choices are not acted on when made, only read by
        // position when the calculate button is pressed.
        spinner4.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            public override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
            }
            
            public override fun onNothingSelected(parent: AdapterView<*>)  {
            }
        })
        
        val spinner1 = findViewById<View>(R.id.spinner1hf) as Spinner
        val adapter1 = ArrayAdapter.createFromResource(
                                    this, 
                                    R.array.listArrayHFage, 
                                    android.R.layout.simple_spinner_item
        )
         
        adapter1.setDropDownViewResource(R.layout.custom_spinner)
        spinner1.setAdapter(adapter1)
        spinner1.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            public override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
            }
            
            public override fun onNothingSelected(parent: AdapterView<*>)  {
            }
        })
        
        val spinner2 = findViewById<View>(R.id.spinner2hf) as Spinner
        val adapter2 = ArrayAdapter.createFromResource(
                                    this, 
                                    R.array.listArrayHFbmi, 
                                    android.R.layout.simple_spinner_item
        )
         
        adapter2.setDropDownViewResource(R.layout.custom_spinner)
        spinner2.setAdapter(adapter2)
        // Presets the bmi list to position 2, which onClick scores as 3 points through the nd
        // table.
        spinner2.setSelection(2)
        spinner2.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            public override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
            }
            
            public override fun onNothingSelected(parent: AdapterView<*>)  {
            }
        })
        
        val spinner3 = findViewById<View>(R.id.spinner3hf) as Spinner
        val adapter3 = ArrayAdapter.createFromResource(
                                    this, 
                                    R.array.listArrayHFbp, 
                                    android.R.layout.simple_spinner_item
        )
         
        adapter3.setDropDownViewResource(R.layout.custom_spinner)
        spinner3.setAdapter(adapter3)
        spinner3.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            public override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
            }
            
            public override fun onNothingSelected(parent: AdapterView<*>)  {
            }
        })
        
        val spinner5 = findViewById<View>(R.id.spinner5hf) as Spinner
        val adapter5 = ArrayAdapter.createFromResource(
                                    this, 
                                    R.array.listArrayHFef, 
                                    android.R.layout.simple_spinner_item
        )
         
        adapter5.setDropDownViewResource(R.layout.custom_spinner)
        spinner5.setAdapter(adapter5)
        // Position 5 is the highest ejection fraction band, which a fresh screen scores.
        spinner5.setSelection(5)
        spinner5.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            public override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
            }
            
            public override fun onNothingSelected(parent: AdapterView<*>)  {
            }
        })
        
        val spinner6 = findViewById<View>(R.id.spinner6hf) as Spinner
        val adapter6 = ArrayAdapter.createFromResource(
                                    this, 
                                    R.array.listArrayHFnyha, 
                                    android.R.layout.simple_spinner_item
        )
         
        adapter6.setDropDownViewResource(R.layout.custom_spinner)
        spinner6.setAdapter(adapter6)
        spinner6.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            public override fun onItemSelected(parent: AdapterView<*>, v: View?, position: Int, id: Long) {
            }
            
            public override fun onNothingSelected(parent: AdapterView<*>) {
            }
        })
        
        // The ids these buttons carry are the values onClick switches on.
        val HFbutton = findViewById<View>(R.id.HF_button)
        HFbutton.setOnClickListener(this)
        val HF1button = findViewById<View>(R.id.HF1_button)
        HF1button.setOnClickListener(this)
        
           }
    
    public override fun onClick(view: View) {
        when (view.getId()) {
            R.id.HF_button -> {
                // Every part starts at 0 and only gains points from the reads below, except ni,
                // whose starting 10 is kept by two age and band combinations that never assign it.
                var ns1 = 0
                var ns2 = 0
                var ns3 = 0
                var ns4 = 0
                var ns5 = 0
                var ns6 = 0
                var ns7 = 0
                var ns8 = 0
                var ns9 = 0
                var ns10 = 0
                var ns11 = 0
                var ns12 = 0
                var ns13 = 0
                var na = 0
                var nc = 0
                var nd = 0
                var nf = 0
                var ni = 10
                var nh = 0
                var nj = 0
                
                val checkbox11 = findViewById<View>(R.id.checkbox_hf) as CheckBox
                // Checkbox points are not uniform: checkbox_hf, checkbox_hf3, checkbox_hf5 and
                // checkbox_hf6 add 1, 2, 3 and 1 when left unchecked, while checkbox_hf1,
                // checkbox_hf2 and checkbox_hf4 add 3, 2 and 1 when checked.
                if (!checkbox11.isChecked()) ns1 = 1
                val checkbox12 = findViewById<View>(R.id.checkbox_hf1) as CheckBox
                if (checkbox12.isChecked()) ns2 = 3
                val checkbox13 = findViewById<View>(R.id.checkbox_hf2) as CheckBox
                if (checkbox13.isChecked()) ns3 = 2
                val checkbox14 = findViewById<View>(R.id.checkbox_hf3) as CheckBox
                if (!checkbox14.isChecked()) ns4 = 2
                val checkbox15 = findViewById<View>(R.id.checkbox_hf4) as CheckBox
                if (checkbox15.isChecked()) ns5 = 1
                val checkbox16 = findViewById<View>(R.id.checkbox_hf5) as CheckBox
                if (!checkbox16.isChecked()) ns6 = 3
                val checkbox17 = findViewById<View>(R.id.checkbox_hf6) as CheckBox
                if (!checkbox17.isChecked()) ns7 = 1
                
                val spinner1 = findViewById<View>(R.id.spinner1hf) as Spinner
                // Spinner positions serve as raw indexes into the point tables below, so each
                // list's order must match its table, and a list longer than its table would throw
                // ArrayIndexOutOfBoundsException on press.
                ns8 = spinner1.getSelectedItemPosition()
                
                val spinner2 = findViewById<View>(R.id.spinner2hf) as Spinner
                ns9 = spinner2.getSelectedItemPosition()
                
                val spinner3 = findViewById<View>(R.id.spinner3hf) as Spinner
                ns10 = spinner3.getSelectedItemPosition()
                
                val spinner4 = findViewById<View>(R.id.spinner4hf) as Spinner
                ns11 = spinner4.getSelectedItemPosition()
                
                val spinner5 = findViewById<View>(R.id.spinner5hf) as Spinner
                ns12 = spinner5.getSelectedItemPosition()
                
                val spinner6 = findViewById<View>(R.id.spinner6hf) as Spinner
                ns13 = spinner6.getSelectedItemPosition()
                
                // Maps the four nyha positions to 0, 2, 6 or 8 points.
                na = intArrayOf(0, 2, 6, 8)[ns13]
                    
                // nc must read the raw ef position before the next line overwrites ns12 with its
                // band, so these two lines cannot swap; position 0 earns 7 points and position 5
                // earns none.
                nc = intArrayOf(7, 6, 5, 3, 2, 0)[ns12]
                // The age and pressure points below take three ejection fraction bands: 0 under
                // 30%, 1 for 30-39%, 2 for 40% or more.
                ns12 = intArrayOf(0, 0, 0, 1, 1, 2)[ns12]
                    
                // Points fall as the bmi position rises, from 6 at position 0 to 0 at position 4.
                nd = intArrayOf(6, 5, 3, 2, 0)[ns9]
                    
                // The last cr position, 7, jumps to 8 points instead of continuing the one-step
                // rise.
                nf = intArrayOf(0, 1, 2, 3, 4, 5, 6, 8)[ns11]
                    
                // Age points depend on both the age position ns8 and the ef band in ns12; age
                // position 0 gives 0 in every band, and, for example, position 3 with band 1 gives
                // 6 while position 4 with band 2 gives 9.
                if (ns8 == 0) {
                    if (ns12 == 0) {
                        ni = 0
                        }
                    else {
                        ni = 0
                        }
                    }
                else if (ns8 == 1) {
                    if (ns12 == 0) {
                        ni = 1
                        }
                    else if (ns12 == 1) {
                        ni = 2
                        }
                    else {
                        ni = 3
                        }
                    }
                else if (ns8 == 2) {
                    if (ns12 == 0) {
                        ni = 2
                        }
                    else if (ns12 == 1) {
                        ni = 4
                        }
                    else {
                        ni = 5
                        }
                    }
                else if (ns8 == 3) {
                    if (ns12 == 0) {
                        ni = 4
                        }
                    else if (ns12 == 1) {
                        ni = 6
                        }
                    else {
                        ni = 7
                        }
                    }
                else if (ns8 == 4) {
                    if (ns12 == 0) {
                        ni = 6
                        }
                    else if (ns12 == 1) {
                        ni = 8
                        }
                    else {
                        ni = 9
                        }
                    }
                else if (ns8 == 5) {
                    // At age position 5, band 1 matches neither branch, so ni keeps its starting
                    // 10, between the 8 of band 0 and the 12 of band 2.
                    if (ns12 == 0) {
                        ni = 8
                        }
                    else if (ns12 != 1) {
                        ni = 12
                        }
                    }
                else {
                    // Above age position 5, band 0 matches neither branch and likewise keeps 10,
                    // while band 1 gives 13 and band 2 gives 15.
                    if (ns12 == 1) {
                        ni = 13}
                    else if (ns12 != 0) {
                        ni = 15}
                    }
                
                // nh marks that the combination below set nj; otherwise nj defaults to 1
                if (ns10 == 0) {
                    // Pressure points fall as ns10 rises and, for a given ns10, mostly as the band
                    // rises; position 0 gives 5, 3 or 2 across bands 0 to 2.
                    if (ns12 == 0) {
                        nj = 5
                        nh = 1}
                        else if (ns12 == 1) {
                            nj = 3
                            nh = 1}
                            else {
                                nj = 2
                                nh = 1
                                }
                    }
                
                  else if (ns10 == 1) {
                      // Position 1 gives 4 or 2 for bands 0 and 1; band 2 sets nothing and ends at
                      // the default of 1.
                      if (ns12 == 0) { 
                          nj = 4
                          nh = 1} 
                      else if (ns12 == 1) {
                          nj = 2
                          nh = 1}
                          }
                  else if (ns10 == 2) {
                      // Position 2 sets 3 only for band 0; bands 1 and 2 end at 1.
                      if (ns12 == 0) {
                          nj = 3
                          nh = 1} 
                      }
                  else if (ns10 == 3) {
                      // Position 3 gives 2 for band 0 and 0 for band 2, while band 1 sets nothing
                      // and ends at 1.
                      if (ns12 == 0) {
                          nj = 2
                          nh = 1
                          }
                      else if (ns12 != 1) {
                          nj = 0
                          nh = 1}
                          }
                  else if (ns10 == 4) {
                      // Position 4 gives 0 for bands 1 and 2; band 0 sets nothing and ends at 1.
                      if (ns12 != 0) {
                          nj = 0
                          nh = 1
                          }
                      }
                  else {
                      // Any position above 4 gives 0 in every band.
                      nj = 0
                      nh = 1
                      }
                
                    // Runs after the whole chain so that an explicit 0, flagged by nh, is not
                    // mistaken for an unset value and raised to 1.
                    if (nh == 0) nj = 1
                         
                    // na3 feeds the Mortality3y line and the risk label; its 51 rising fractions
                    // give one entry for each score from 0 to 50.
                    val na3 = doubleArrayOf(0.039, 0.043, 0.048, 0.052, 0.058, 0.063, 0.07, 0.077,0.084,
                      0.092, 0.102, 0.111, 0.122, 0.134, 0.146, 0.160, 0.175, 0.191,0.209,
                      0.227, 0.247, 0.269, 0.292, 0.316, 0.342, 0.369, 0.397, 0.427,0.458,
                      0.490, 0.523, 0.556, 0.590, 0.625, 0.658, 0.692, 0.725, 0.756,0.787,
                      0.815, 0.842, 0.866, 0.889, 0.908, 0.926, 0.941, 0.953, 0.964,0.973, 
                      0.980, 0.985)
                    // na6 feeds the Mortality1y line and also holds 51 entries, read at the same
                    // capped index as na3.
                    val na6 = doubleArrayOf(0.015, 0.016, 0.018, 0.020, 0.022, 0.024, 0.027,0.029,0.032,
                      0.036, 0.039, 0.043, 0.048, 0.052, 0.058, 0.063, 0.070,0.077,0.084,
                      0.093, 0.102, 0.111, 0.122, 0.134, 0.147, 0.160, 0.175,0.191,0.209,
                      0.227, 0.248, 0.269, 0.292, 0.316, 0.342, 0.369, 0.398,0.427,0.458,
                      0.490, 0.523, 0.557, 0.591, 0.625, 0.659, 0.692, 0.725,0.757,0.787,
                      0.816, 0.842)
                    
                    // All thirteen parts are zero or more, so the score is never negative and the
                    // capped index below stays within 0 to 50.
                    val score = (na+nc+nd+nf+ni+nj+ns5+ns7+ns6+ns4+ns3+ns2+ns1)
                    // the mortality tables only cover scores up to 50
                    val index = if (score > 50) 50 else score
                    // Scales the fraction to a percent and rounds it to a whole number with
                    // half-even rounding; index 6 reads 0.027, about 2.7, shown as 3.
                    val wynik1 = BigDecimal(na6[index]*100.0).setScale(0, RoundingMode.HALF_EVEN).toString()
                    val textView1 = findViewById<View>(R.id.HFvalue10) as TextView
                   
                    textView1.setText(getString(R.string.Mortality1y) + " " + wynik1 + "%")
                
                    val wynik2 = BigDecimal(na3[index]*100.0).setScale(0,RoundingMode.HALF_EVEN).toString()
                    val textView2 = findViewById<View>(R.id.HFvalue11) as TextView
                   
                    textView2.setText(getString(R.string.Mortality3y) + " " + wynik2 + "%")
                    
                    // The uncapped score is shown, so a total above 50 displays as is even though
                    // both percentages read the entry at 50.
                    val result = (BigDecimal.valueOf(score.toLong())).toString()
 
                    val textView12 = findViewById<View>(R.id.HFvalue12) as TextView
                    
                    textView12.setText(getString(R.string.HF_string15a) + " " + result)
                    
                    // The label uses the na3 percentage: below 17 is RiskL, below 33 RiskM,
                    // otherwise RiskH; index 15 reads 0.160, 16 and RiskL, index 16 reads 0.175,
                    // 17.5 and RiskM, and index 25 reads 0.342, 34.2 and RiskH.
                    val risk = if ((na3[index]*100) < 17) getString(R.string.RiskL) else (if ((na3[index]*100) < 33) getString(R.string.RiskM) else getString(R.string.RiskH))
                    
                    val textView13 = findViewById<View>(R.id.HFvalue13) as TextView
                    textView13.setText(getString(R.string.Risk) + " " + risk)
                    val context = getApplicationContext()
                    // Builds the summary from the TextViews just set, in the order risk,
                    // Mortality1y, Mortality3y, score, which differs from the order they were
                    // computed in; this same text is saved and copied.
                    val result2 = textView13.getText().toString() + "\n" + textView1.getText().toString() + "\n" + textView2.getText().toString() + "\n" + textView12.getText().toString()
                    MainActivity.saveResult(result2, context)
                    // copy the summary to the clipboard when that option is on
                    if (AppState.instance.clipboardFlag == "1") {
                        val title = getResources().getString(R.string.app_name)
                        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                        // The clip is labelled with the app name from resources and carries the
                        // same summary handed to saveResult.
                        val clip = ClipData.newPlainText(title, result2)
                        clipboard.setPrimaryClip(clip)
                    }
                }
            R.id.HF1_button -> {
                // The advice title and text reach Advice through its fields rather than intent
                // extras, and are assigned before startActivity so they are in place when the new
                // screen is launched.
                Advice.adviceTitle = getResources().getString(R.string.hf1_label)
                Advice.adviceText = getResources().getString(R.string.HF_advice) 
                val intent2 = Intent(
                    this, Advice::class.java)
                startActivity(intent2)
              }
              }
    }
}
