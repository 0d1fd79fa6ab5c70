/*
 * Shows athletesecg_text under menu label label13m, through ReferenceScreen's layout.
 */
package com.dalvarex

class AthletesEcg : ReferenceScreen(R.string.label13m, R.string.athletesecg_text)
