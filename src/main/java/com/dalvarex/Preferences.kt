/*
 * Shows a settings screen whose three checkboxes and language row read and write string fields on
 * the shared AppState singleton, while the other rows open further screens. onCreate sets each
 * checkbox from its stored "1"/"0" flag and attaches the click listeners, and onCheckboxClicked
 * writes a flag back as soon as its box is toggled. onDestroy saves the language code and the
 * three flags as key=value lines in dalvarex.ini in the app's files directory, the same file the
 * File_value row displays. If the saved language differs from the mylocale string resource,
 * onDestroy applies that locale and restarts the app in a new task.
 */
package com.dalvarex

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import java.io.File
import java.io.FileWriter
import java.util.Locale

class Preferences: Activity(), View.OnClickListener {
    
    override fun onClick(v: View) {
            }

   /**
    * Maps the clicked checkbox id to one AppState flag, storing "1" when checked and "0"
    * otherwise; any other id leaves state unchanged, and the cast throws if the view is not a
    * CheckBox.
    */
   fun onCheckboxClicked(view: View) {
        val checked = (view as CheckBox).isChecked
            when (view.getId()) {
                R.id.checkbox_delhyst -> {
                    AppState.instance.clearHistoryFlag = if (checked) "1" else "0"
                    return
                }
                R.id.checkbox_unit -> {
                    AppState.instance.unitsFlag = if (checked) "1" else "0"
                    return
                }
                R.id.checkbox_buff -> {
                    AppState.instance.clipboardFlag = if (checked) "1" else "0"
                    return
                }
                else -> return
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(resources.getString(R.string.set_preferences))
        setContentView(R.layout.preferences)

        // A box is checked only when its flag is exactly "1", so an empty or unexpected value
        // shows as unchecked.
        val CB_unit = findViewById(R.id.checkbox_unit) as CheckBox
        if (AppState.instance.unitsFlag=="1")
            CB_unit.setChecked(true)
        else
            CB_unit.setChecked(false)
        val CB_buff = findViewById(R.id.checkbox_buff) as CheckBox
        if (AppState.instance.clipboardFlag=="1")
            CB_buff.setChecked(true)
        else
            CB_buff.setChecked(false)
        val CB_delhist = findViewById(R.id.checkbox_delhyst) as CheckBox
        if (AppState.instance.clearHistoryFlag=="1")
            CB_delhist.setChecked(true)
        else
            CB_delhist.setChecked(false)

        // lang holds the display name and lang_code the locale code; any language other than "ru"
        // is shown as English.
        var lang = ""
        var lang_code = ""
        if (AppState.instance.language == "ru") {
            lang = this.getString(R.string.mylangru)
            lang_code = this.getResources().getString(R.string.mylocaleru)
        } else {
            lang = this.getString(R.string.mylangen)
            lang_code = this.getResources().getString(R.string.mylocaleen)
        }
        var Lang = findViewById(R.id.Lang_value) as TextView
        val value = this.getResources().getString(R.string.preference9)
        Lang.setText("" + value + ": " + lang)
        var Hyst = findViewById(R.id.Hyst_value) as TextView
        Hyst.setOnClickListener(
                object: View.OnClickListener {
                override fun onClick(v: View) {
                startActivity(Intent(applicationContext, ReadResults::class.java))
                }
                })

        // Each tap toggles between the two languages based on the current AppState.language and
        // stores the new code at once, so a second tap returns to the first language; the file is
        // written and the locale applied only in onDestroy.
        Lang.setOnClickListener(
                object: View.OnClickListener {
                override fun onClick(v: View) {
                    if (AppState.instance.language == "ru") {
                        lang = getResources().getString(R.string.mylangen)
                        lang_code = getResources().getString(R.string.mylocaleen)
                    } else {
                        lang = getResources().getString(R.string.mylangru)
                        lang_code = getResources().getString(R.string.mylocaleru)
                    }
                    val value = getResources().getString(R.string.preference9)
                    Lang.setText("" + value + ": " + lang)
                    AppState.instance.language = lang_code
                    Configuration(applicationContext.resources.configuration).setLocale(Locale(lang_code))
                }
                })

var Auth = this.findViewById(R.id.Auth_value) as TextView
Auth.setOnClickListener(
  object : View.OnClickListener {
     override fun onClick(arg0: View) {
      startActivity(Intent(this@Preferences, Author::class.java))
     }
})


var Prog = this.findViewById(R.id.Prog_value) as TextView
Prog.setOnClickListener(
  object : View.OnClickListener {
     override fun onClick(arg0: View) {
      startActivity(Intent(this@Preferences, About::class.java))
     }
})


var Changes = this.findViewById(R.id.Dev_value) as TextView
Changes.setOnClickListener(
  object : View.OnClickListener {
     override fun onClick(arg0: View) {
      startActivity(Intent(this@Preferences, History::class.java))
     }
})


var Ini = this.findViewById(R.id.File_value) as TextView
Ini.setOnClickListener(
        object : View.OnClickListener {
            override fun onClick(arg0: View) {
            // Reads the same file that onDestroy writes; shows empty text if it does not exist yet,
            // as on a first run before this screen has ever been closed.
            val path_in: String? = applicationContext.getFilesDir().path+"/"+"dalvarex.ini"
            val iniText = if (File(path_in).exists()) File(path_in).readText() else ""
            // Advice takes its title and text from these shared fields, so they must be set before
            // the activity is started.
            Advice.adviceTitle = resources.getString(R.string.set_preferences)
            Advice.adviceText = iniText
            startActivity(Intent(this@Preferences, Advice::class.java))
            }
        })

    }

    override fun onDestroy() {
        super.onDestroy()
        // Сохранение параметров 
        var text_out: String
        // Builds four key=value lines with no trailing newline; for example, language "en" with
        // flags "1", "0" and "1" gives mylngloc=en, myunit=1, mybuff=0 and mydelhist=1.
        text_out =  "" + "mylngloc=" + AppState.instance.language + "\n" + 
        "" + "myunit=" + AppState.instance.unitsFlag + "\n" + 
        "" + "mybuff=" + AppState.instance.clipboardFlag + "\n" + 
        "" + "mydelhist=" + AppState.instance.clearHistoryFlag
        var path_out: String? = applicationContext.getFilesDir().path+"/"+"dalvarex.ini"
        try {
        // Passing false overwrites the file, so it holds only the latest values.
        var writer = FileWriter(path_out, false);
        writer.write(text_out);
        writer.close()
        } catch (e: Exception) {
        val msg: String? = e.message
        println(msg)
        }

// Установка языка при изменении сразу после записи параметров в файл
val locale = Locale(AppState.instance.language)
val config = getResources().getConfiguration()
// Only a code that differs from the current mylocale resource changes the default locale and the
// resource configuration; the launch intent with NEW_TASK and CLEAR_TASK then clears the existing
// activities and restarts the app, so every screen loads its strings in the new language.
if (AppState.instance.language != this.getString(R.string.mylocale)) {
 Locale.setDefault(locale)
 config.setLocale(locale)
 baseContext.resources.updateConfiguration(config, null)
 // The !! throws if the package manager returns no launch intent for this package.
 val launchIntent = baseContext.packageManager
  .getLaunchIntentForPackage(baseContext.packageName)!!
 launchIntent.addFlags(
   Intent.FLAG_ACTIVITY_NEW_TASK or
   Intent.FLAG_ACTIVITY_CLEAR_TASK
  )
 startActivity(launchIntent)
}

    }

}
