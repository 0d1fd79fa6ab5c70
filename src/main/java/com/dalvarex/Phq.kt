/*
 * Runs a questionnaire screen where nine spinners share one answer list, and the total of their
 * selected positions becomes a severity label and a score line. A radio group switches between a
 * full mode, which shows all nine spinners, and a short mode, which hides spinners three to nine
 * and scores only the first two. Pressing the result button reads the spinners and writes both
 * lines into two text views. It then saves them through MainActivity and, if the app state flag
 * allows, copies them to the clipboard. A second button fills Advice's static title and text, then
 * opens that activity.
 */
package com.dalvarex

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView

/**
 * Registers itself as the click listener for both buttons in onCreate, so onClick tells them apart
 * by view id.
 */
class Phq : Activity(), View.OnClickListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState);
        this.setTitle(this.getResources().getString(R.string.phq_label));
        // The layout must be set before any findViewById call below; otherwise each lookup returns
        // null and the non-null casts throw.
        this.setContentView(R.layout.phq);

        /* Spinners */
        val spinner1PHQ: Spinner = this.findViewById(R.id.spinner1PHQ) as Spinner;
        // Every spinner gets its own adapter over the same array, so a given position means the
        // same answer on every item; the scoring in onClick relies on this by adding raw
        // positions.
        val spinner1PHQAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item);
        spinner1PHQAdapter.setDropDownViewResource(R.layout.custom_spinner);
        spinner1PHQ.setAdapter(spinner1PHQAdapter);
        // Selections need no handling at this point; onClick reads each spinner's current position
        // only when the result button is pressed.
        spinner1PHQ.setOnItemSelectedListener(PhqSpinnerListener1());

        val spinner2PHQ: Spinner = this.findViewById(R.id.spinner2PHQ) as Spinner;
        val spinner2PHQAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item);
        spinner2PHQAdapter.setDropDownViewResource(R.layout.custom_spinner);
        spinner2PHQ.setAdapter(spinner2PHQAdapter);
        spinner2PHQ.setOnItemSelectedListener(PhqSpinnerListener2());

        val spinner3PHQ: Spinner = this.findViewById(R.id.spinner3PHQ) as Spinner;
        val spinner3PHQAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item);
        spinner3PHQAdapter.setDropDownViewResource(R.layout.custom_spinner);
        spinner3PHQ.setAdapter(spinner3PHQAdapter);
        spinner3PHQ.setOnItemSelectedListener(PhqSpinnerListener3());

        val spinner4PHQ: Spinner = this.findViewById(R.id.spinner4PHQ) as Spinner;
        val spinner4PHQAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item);
        spinner4PHQAdapter.setDropDownViewResource(R.layout.custom_spinner);
        spinner4PHQ.setAdapter(spinner4PHQAdapter);
        spinner4PHQ.setOnItemSelectedListener(PhqSpinnerListener4());

        val spinner5PHQ: Spinner = this.findViewById(R.id.spinner5PHQ) as Spinner;
        val spinner5PHQAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item);
        spinner5PHQAdapter.setDropDownViewResource(R.layout.custom_spinner);
        spinner5PHQ.setAdapter(spinner5PHQAdapter);
        spinner5PHQ.setOnItemSelectedListener(PhqSpinnerListener5());

        val spinner6PHQ: Spinner = this.findViewById(R.id.spinner6PHQ) as Spinner;
        val spinner6PHQAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item);
        spinner6PHQAdapter.setDropDownViewResource(R.layout.custom_spinner);
        spinner6PHQ.setAdapter(spinner6PHQAdapter);

        val spinner7PHQ: Spinner = this.findViewById(R.id.spinner7PHQ) as Spinner;
        val spinner7PHQAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item);
        spinner7PHQAdapter.setDropDownViewResource(R.layout.custom_spinner);
        spinner7PHQ.setAdapter(spinner7PHQAdapter);
        spinner7PHQ.setOnItemSelectedListener(PhqSpinnerListener7());

        val spinner8PHQ: Spinner = this.findViewById(R.id.spinner8PHQ) as Spinner;
        val spinner8PHQAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item);
        spinner8PHQAdapter.setDropDownViewResource(R.layout.custom_spinner);
        spinner8PHQ.setAdapter(spinner8PHQAdapter);
        spinner8PHQ.setOnItemSelectedListener(PhqSpinnerListener8());

        val spinner9PHQ: Spinner = this.findViewById(R.id.spinner9PHQ) as Spinner;
        val spinner9PHQAdapter: ArrayAdapter<CharSequence> = ArrayAdapter.createFromResource(this, R.array.listArrayPHQ1a, android.R.layout.simple_spinner_item);
        spinner9PHQAdapter.setDropDownViewResource(R.layout.custom_spinner);
        spinner9PHQ.setAdapter(spinner9PHQAdapter);
        spinner9PHQ.setOnItemSelectedListener(PhqSpinnerListener9());

        /* Radio buttons */
        val radioGroup1phq: RadioGroup = this.findViewById(R.id.radioGroup1phq) as RadioGroup;
        // Runs on every change of the checked radio button; it captures the spinner locals from
        // onCreate, while the text views are looked up again on each call.
        radioGroup1phq.setOnCheckedChangeListener(object: RadioGroup.OnCheckedChangeListener {
            public override fun onCheckedChanged(radioGroup: RadioGroup?, checkedId: Int) {
                // Only this button's checked state is tested, so any other checked button in the
                // group, or none at all, selects the short mode.
                val phqradio0: RadioButton = this@Phq.findViewById(R.id.phqradio0) as RadioButton;

                val phq21: TextView = this@Phq.findViewById(R.id.PHQvalue17a) as TextView;
                val phqValue3: TextView = this@Phq.findViewById(R.id.PHQvalue3) as TextView;
                val phqValue4: TextView = this@Phq.findViewById(R.id.PHQvalue4) as TextView;
                val phqValue5: TextView = this@Phq.findViewById(R.id.PHQvalue5) as TextView;
                val phqValue6: TextView = this@Phq.findViewById(R.id.PHQvalue6) as TextView;
                val phqValue7: TextView = this@Phq.findViewById(R.id.PHQvalue7) as TextView;
                val phqValue8: TextView = this@Phq.findViewById(R.id.PHQvalue8) as TextView;
                val phqValue9: TextView = this@Phq.findViewById(R.id.PHQvalue9) as TextView;

                val phq21a: TextView = this@Phq.findViewById(R.id.PHQvalue17) as TextView;

                // PHQvalue17 is reset to the bare label on every mode change, which clears any
                // band text a previous calculation added to it.
                phq21a.setText(R.string.PHQ_string17);
                if (phqradio0.isChecked()) {
                    phqValue3.setVisibility(View.VISIBLE);
                    phqValue4.setVisibility(View.VISIBLE);
                    phqValue5.setVisibility(View.VISIBLE);
                    phqValue6.setVisibility(View.VISIBLE);
                    phqValue7.setVisibility(View.VISIBLE);
                    phqValue8.setVisibility(View.VISIBLE);
                    phqValue9.setVisibility(View.VISIBLE);
                    spinner3PHQ.setVisibility(View.VISIBLE);
                    spinner4PHQ.setVisibility(View.VISIBLE);
                    spinner5PHQ.setVisibility(View.VISIBLE);
                    spinner6PHQ.setVisibility(View.VISIBLE);
                    spinner7PHQ.setVisibility(View.VISIBLE);
                    spinner8PHQ.setVisibility(View.VISIBLE);
                    spinner9PHQ.setVisibility(View.VISIBLE);
                    // PHQvalue17a gets the status label that matches the current mode, with no
                    // total until the result button is pressed again.
                    phq21.setText(R.string.PHQ_string21);
                } else {
                    // GONE rather than INVISIBLE, so the hidden rows take no space in the layout;
                    // their spinners keep their selections, but the short-mode score never reads
                    // them.
                    phqValue3.setVisibility(View.GONE);
                    phqValue4.setVisibility(View.GONE);
                    phqValue5.setVisibility(View.GONE);
                    phqValue6.setVisibility(View.GONE);
                    phqValue7.setVisibility(View.GONE);
                    phqValue8.setVisibility(View.GONE);
                    phqValue9.setVisibility(View.GONE);
                    spinner3PHQ.setVisibility(View.GONE);
                    spinner4PHQ.setVisibility(View.GONE);
                    spinner5PHQ.setVisibility(View.GONE);
                    spinner6PHQ.setVisibility(View.GONE);
                    spinner7PHQ.setVisibility(View.GONE);
                    spinner8PHQ.setVisibility(View.GONE);
                    spinner9PHQ.setVisibility(View.GONE);
                    phq21.setText(R.string.PHQ_string21a);
                }
            }
        });

        /* Buttons */
        this.findViewById<View>(R.id.PHQ_button).setOnClickListener(this);
        this.findViewById<View>(R.id.PHQ1_button).setOnClickListener(this);
    }

    /**
     * Dispatches on view id; clicks from any other view fall through the when without effect.
     */
    public override fun onClick(view: View) {
        when(view.getId()) {
            R.id.PHQ1_button -> {
                // Both fields are assigned before startActivity, so they already hold this
                // screen's title and text when Advice is launched.
                Advice.adviceTitle = this.getResources().getString(R.string.phq_label);
                Advice.adviceText = this.getResources().getString(R.string.advice_PHQ);
                this.startActivity(Intent(this, Advice::class.java));

            }
            R.id.PHQ_button -> {
                /* Elements */
                val phqradio0: RadioButton = this.findViewById(R.id.phqradio0) as RadioButton;
                val spinner1PHQ: Spinner = this.findViewById(R.id.spinner1PHQ) as Spinner;
                val spinner2PHQ: Spinner = this.findViewById(R.id.spinner2PHQ) as Spinner;
                val spinner3PHQ: Spinner = this.findViewById(R.id.spinner3PHQ) as Spinner;
                val spinner4PHQ: Spinner = this.findViewById(R.id.spinner4PHQ) as Spinner;
                val spinner5PHQ: Spinner = this.findViewById(R.id.spinner5PHQ) as Spinner;
                val spinner6PHQ: Spinner = this.findViewById(R.id.spinner6PHQ) as Spinner;
                val spinner7PHQ: Spinner = this.findViewById(R.id.spinner7PHQ) as Spinner;
                val spinner8PHQ: Spinner = this.findViewById(R.id.spinner8PHQ) as Spinner;
                val spinner9PHQ: Spinner = this.findViewById(R.id.spinner9PHQ) as Spinner;
                // These are assigned in both branches of the mode check below, which satisfies
                // Kotlin's definite-assignment rule before they are read.
                var phqscore17: String;
                var severityLine: String;
                var phqstatus21: StringBuilder;

                var resultStr: String = "";

                // Full mode: all nine spinners contribute to the score.
                if (phqradio0.isChecked()) {
                    val rppos1: Int = spinner1PHQ.getSelectedItemPosition();
                    val rppos2: Int = spinner2PHQ.getSelectedItemPosition();
                    val rppos3: Int = spinner3PHQ.getSelectedItemPosition();
                    val rppos4: Int = spinner4PHQ.getSelectedItemPosition();
                    val rppos5: Int = spinner5PHQ.getSelectedItemPosition();
                    val rppos6: Int = spinner6PHQ.getSelectedItemPosition();
                    val rppos7: Int = spinner7PHQ.getSelectedItemPosition();
                    val rppos8: Int = spinner8PHQ.getSelectedItemPosition();
                    val rppos9: Int = spinner9PHQ.getSelectedItemPosition();
                    // Each spinner position counts as its point value, so positions 2, 1, 0, 3, 1,
                    // 0, 2, 1, 2 give a score of 12.
                    val score: Int = rppos1 + rppos2 + rppos3 + rppos4 + rppos5 + rppos6 + rppos7 + rppos8 + rppos9;

                    // Bands are tested from low to high and the first match wins. A score of 0
                    // gives 17a0, 1 to 4 gives 17a, 5 to 9 gives 17b, 10 to 14 gives 17c, 15 to 19
                    // gives 17d, and 20 or more gives 17e. A score of 12 lands in the 17c branch,
                    // and each branch prefixes the PHQ_string17 label and a space.
                    if (score < 1) {
                        severityLine = StringBuilder().append(getString(R.string.PHQ_string17)).append(" ").append(getString(R.string.PHQ_string17a0)).toString();
                    } else if (score < 5) {
                        severityLine = StringBuilder().append(getString(R.string.PHQ_string17)).append(" ").append(getString(R.string.PHQ_string17a)).toString();
                    } else if (score < 10) {
                        severityLine = StringBuilder().append(getString(R.string.PHQ_string17)).append(" ").append(getString(R.string.PHQ_string17b)).toString();
                    } else if (score < 15) {
                        severityLine = StringBuilder().append(getString(R.string.PHQ_string17)).append(" ").append(getString(R.string.PHQ_string17c)).toString();
                    } else if (score < 20) {
                        severityLine = StringBuilder().append(getString(R.string.PHQ_string17)).append(" ").append(getString(R.string.PHQ_string17d)).toString();
                    } else {
                        severityLine = StringBuilder().append(getString(R.string.PHQ_string17)).append(" ").append(getString(R.string.PHQ_string17e)).toString();
                    }

                    // Overrides the band chosen above: when the first two spinners are both at
                    // position 0, the line falls back to the 17a0 text whatever the total. For
                    // example, positions 0, 0, 3, 3, 2 with the rest at 0 give a score of 8 but
                    // the lowest band label.
                    if ((rppos1 == 0) && (rppos2 == 0)) {
                        severityLine = StringBuilder().append(getString(R.string.PHQ_string17)).append(" ").append(getString(R.string.PHQ_string17a0)).toString();
                    }

                    // The displayed total still comes from the summed score, so the override above
                    // changes only the label, not the number.
                    phqscore17 = score.toString();
                    phqstatus21 = StringBuilder().append(this.getString(R.string.PHQ_string21)).append(" ").append(phqscore17);
                } else {
                    // Short mode reads only the first two spinners, so anything still selected on
                    // the hidden ones is ignored. A score of 2 or more (for example, positions 1
                    // and 1) picks 17a1, while 0 or 1 picks 17a0.
                    val rppos1: Int = spinner1PHQ.getSelectedItemPosition();
                    val rppos2: Int = spinner2PHQ.getSelectedItemPosition();
                    val score: Int = rppos1 + rppos2;

                    if (score < 2) {
                        severityLine = StringBuilder().append(getString(R.string.PHQ_string17)).append(" ").append(getString(R.string.PHQ_string17a0)).toString();
                    } else {
                        severityLine = StringBuilder().append(getString(R.string.PHQ_string17)).append(" ").append(getString(R.string.PHQ_string17a1)).toString();
                    }

                    phqscore17 = score.toString();
                    phqstatus21 = StringBuilder().append(this.getString(R.string.PHQ_string21a)).append(" ").append(phqscore17);
                }

                // PHQvalue17 gets the band label and PHQvalue17a gets the status with the total.
                val severityView: TextView = this.findViewById(R.id.PHQvalue17) as TextView;
                severityView.setText(severityLine);

                val totalView: TextView = this.findViewById(R.id.PHQvalue17a) as TextView;
                totalView.setText(phqstatus21);

                // Joins the band line and the status line with a newline; this one string is both
                // saved and, when enabled, copied.
                resultStr = severityLine + "\n" + phqstatus21;
                // The application context, not the activity, is what gets passed to saveResult.
                val appctx: Context = this.getApplicationContext();
                MainActivity.Companion.saveResult(resultStr, appctx);

                // AppState.instance is read at click time, so a flag change takes effect on the
                // next calculation.
                val appdata: AppState = AppState.instance;
                // The result goes to the clipboard only when clipboardFlag equals exactly "1". Any other
                // value, including null, skips the copy.
                if (appdata.clipboardFlag == "1") {
                    // The app name serves as the clip's label, and resultStr is the clip's text.
                    val appname: String = this.getResources().getString(R.string.app_name);
                    val clipboard: ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager;
                    val clip: ClipData = ClipData.newPlainText(appname, resultStr);
                    clipboard.setPrimaryClip(clip);
                }
            }
        }
    }
}
