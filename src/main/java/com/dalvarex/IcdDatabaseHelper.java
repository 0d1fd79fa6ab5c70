/*
 * Ships a prebuilt icd.db from the app assets into the app's databases directory and opens that
 * copy read-only. The constructor must run first, because it replaces the default databasePath
 * with the context's real data directory. prepareDatabase then copies the asset, and openDatabase
 * opens the copy into the database field. close releases that handle before the helper's own
 * connection. lastQuery and lastResult are static strings shared by every instance, reached
 * directly or through Companion.
 */
package com.dalvarex;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class IcdDatabaseHelper extends SQLiteOpenHelper {
    public static final Companion Companion =  new Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);
    private static String lastQuery = "";
    private static String lastResult = "";
    private SQLiteDatabase database;
    /**
     * The constructor overwrites this with the context's data directory plus /databases/. Being
     * static, the path from the most recently built helper applies to all instances.
     */
    private static String databasePath = "data/data/com.dalvarex/databases/";
    private final Context context;

    public static final void setLastQuery(String value) {
        lastQuery = value;
    }

    public static final void setLastResult(String value) {
        lastResult = value;
    }

    public static final String getLastQuery() {
        return lastQuery;
    }

    public static final String getLastResult() {
        return lastResult;
    }

    /**
     * Only tests whether a file exists at databasePath plus icd.db; it neither opens the file nor
     * checks its contents.
     */
    private final boolean checkDatabaseExists() {
        boolean dbExists = false;

        try {
            String myPath = databasePath + "icd.db";
            File file = new File(myPath);

            if (file.exists()) {
                dbExists = true;
            }
        } catch (SQLiteException exception) {
            System.out.println("Database doesn't exist");
        }

        return dbExists;
    }

    private final void copyDatabaseFromAssets() throws IOException {
        InputStream myInput = this.context.getAssets().open("icd.db");
        Intrinsics.checkNotNullExpressionValue(myInput, "myContext.assets.open(DB_NAME)");
        String outputFileName = databasePath + "icd.db";
        OutputStream myOutput = new FileOutputStream(outputFileName);
        // Copies in 1024-byte chunks; read returns -1 at end of stream, which ends the loop. An
        // IOException from open, read or write propagates to prepareDatabase.
        byte[] buffer = new byte[1024];
        int length;

        while((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();
    }

    /**
     * Copies the bundled icd.db over the target path every time. If the file was absent
     * beforehand, getReadableDatabase is called first because it creates the databases directory
     * and an empty file, and then the asset is copied over it. A failure in that copy
     * is rethrown as an Error, not an IOException.
     */
    public final void prepareDatabase() throws IOException {
        boolean dbExist = this.checkDatabaseExists();
        if (dbExist) {
            this.copyDatabaseFromAssets();
        }
        if (!dbExist) {
            SQLiteDatabase db = this.getReadableDatabase();
            Intrinsics.checkNotNullExpressionValue(db, "this.readableDatabase");
            db.close();

            try {
                this.copyDatabaseFromAssets();
            } catch (IOException exception) {
                throw new Error("Error copying database");
            }
        }

    }

    /**
     * Call after prepareDatabase so the copied file exists at databasePath;
     * SQLiteDatabase.openDatabase throws SQLiteException if it cannot open the file.
     */
    public final void openDatabase() {
        // Opened read-only, so this handle cannot write.
        this.database = SQLiteDatabase.openDatabase(databasePath + "icd.db", null, SQLiteDatabase.OPEN_READONLY);
    }

    @Override
    public synchronized void close() {
        // database stays null until openDatabase runs, so this check lets close be called before
        // or without it.
        if (this.database != null) {
            this.database.close();
        }

        super.close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
    }

    public IcdDatabaseHelper(Context context) {
        // The name icd.db and version 20 are what getReadableDatabase uses, and the same file name
        // is used by the copy and open paths.
        super(context, "icd.db", null, 20);
        Intrinsics.checkNotNullParameter(context, "context");
        databasePath = context.getApplicationInfo().dataDir + "/databases/";
        this.context = context;
    }

    /**
     * Static accessors that mirror the outer lastQuery and lastResult. Its setters add a null
     * check that the outer static setters do not have.
     */
    public static final class Companion {
        public final String getLastQuery() {
            return IcdDatabaseHelper.getLastQuery();
        }

        public final void setLastQuery(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            IcdDatabaseHelper.setLastQuery(value);
        }

        public final String getLastResult() {
            return IcdDatabaseHelper.getLastResult();
        }

        public final void setLastResult(String value) {
            Intrinsics.checkNotNullParameter(value, "<set-?>");
            IcdDatabaseHelper.setLastResult(value);
        }

        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }
    }
}
