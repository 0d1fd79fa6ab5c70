/*
 * Holds four process-wide string settings (language, units, clipboard flag and clear-history flag)
 * in static fields that are reached through the single shared instance. Each value starts as the
 * empty string until it is set, and each setter rejects null through Intrinsics before storing.
 */
package com.dalvarex;

import kotlin.jvm.internal.Intrinsics;

public final class AppState {
   private static String language = "";
   private static String unitsFlag = "";
   private static String clipboardFlag = "";
   private static String clearHistoryFlag = "";
   /**
    * This is the only instance, since the constructor is private, so every caller reads and writes
    * the same static values.
    */
   public static final AppState instance = new AppState();

   public final String getClipboardFlag() {
      return clipboardFlag;
   }

   public final void setClipboardFlag(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      clipboardFlag = value;
   }

   public final String getClearHistoryFlag() {
      return clearHistoryFlag;
   }

   public final void setClearHistoryFlag(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      clearHistoryFlag = value;
   }

   public final String getLanguage() {
      return language;
   }

   public final void setLanguage(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      language = value;
   }

   public final String getUnitsFlag() {
      return unitsFlag;
   }

   public final void setUnitsFlag(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      unitsFlag = value;
   }

   private AppState() {
   }
}
