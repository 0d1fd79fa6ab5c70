package com.dalvarex;

import kotlin.jvm.internal.Intrinsics;

/**
 * Process-wide holder. All fields are static and start empty, so values set here are shared by
 * every caller for the life of the process.
 */
public final class AppState {
   private static String accountId = "";
   private static String accountName = "";
   private static String hostUrl = "";
   private static String authToken = "";
   /**
    * The only instance, because the constructor is private.
    */
   public static final AppState instance = new AppState();

   public final String getHostUrl() {
      return hostUrl;
   }

   public final void setHostUrl(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      hostUrl = value;
   }

   public final String getAuthToken() {
      return authToken;
   }

   public final void setAuthToken(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      authToken = value;
   }

   public final String getAccountId() {
      return accountId;
   }

   public final void setAccountId(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      accountId = value;
   }

   public final String getAccountName() {
      return accountName;
   }

   public final void setAccountName(String value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      accountName = value;
   }

   private AppState() {
   }
}
