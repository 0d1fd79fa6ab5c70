package com.dalvarex;

import android.content.Context;
import android.content.res.AssetManager;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;

public class DataBaseHelper extends SQLiteOpenHelper {

    //The Android's default system path of your application database.	
    private static String DB_PATH = "data/data/com.fcalc/databases/";;
    private static String DB_NAME = "icd.db";	
    public static final String TABLE_NAME = "cl1";
    public static final String TABLE_NAME1 = "cl2";
    public static final String TABLE_NAME2 = "cl3";
    public static final String FIELD13="b1";
    public static final String FIELD14="b2";
    public static final String FIELD15="nmb2";
    public static final String FIELD16="b2en";
    public static final String FIELD23="c1";
    public static final String FIELD24="c2";
    public static final String FIELD25="c2en";
    public static final String FIELD3="a1";
    public static final String FIELD4="a2";
    public static final String FIELD5="a2en";
    static final int DATABASE_VERSION = 15;
    public static String NMB1;
    public static String NMB2;
    
    private SQLiteDatabase myDataBase;	
    private final Context myContext;
    
    public DataBaseHelper(Context context) 
    {
    	super(context, DB_NAME, null, DATABASE_VERSION);
        if(Build.VERSION.SDK_INT >= 17){
        	// DB_PATH is static, so every new helper resets it for all instances.
        	DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        }
        else
        {
        	DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.myContext = context;
    }	
  	private static void CopyDatabase1(Context Ctxt,File DBFile) throws IOException
    {
        AssetManager assets = Ctxt.getAssets();
        
        // Create an empty output db file
        OutputStream outstream = new FileOutputStream(DBFile);
        DBFile.createNewFile();
        
        // Start concatination of known db file names
        byte[] b = new byte[1024];
        // The asset names are sorted so that the binarySearch below can find a part name;
        // binarySearch needs a sorted array.
        String[] assetfiles = assets.list("");
        
        // sort db file names alphabetically
        Arrays.sort(assetfiles);
        
        // start loop f db parts, use testable not known number
        for(int i = 1; i < 4; ++i)
        {
        	// Create filename of the db part
        	String partname = String.format("%d.db", i);

        	// Check if from the above structure the file name exists
        	if(Arrays.binarySearch(assetfiles, partname) < 0)
        	{
        		// Parts are joined in the order 1.db, 2.db, 3.db, and the first missing number
        		// ends the copy. If only 1.db and 3.db are present, just 1.db is written.
        		break;
        	}

        	// Open input stream from the db source file
        	InputStream instream = assets.open(partname);
        	while(true)
        	{
        		// Read from asset input stream
              	int r = instream.read(b); 
              	// read returns how many bytes it filled, which is at most 1024. Only those r bytes
              	// are written, so a short last block adds no stray bytes.
              	if(r == -1)
              	{
              		break;
              	}
             
              	// Write data to output stream
              	outstream.write(b, 0, r);
              }
              
              // close input stream, next if any
              instream.close();
        }
        
        // Close output stream complete
        outstream.close();
    }
    	
    public void createDataBase() throws IOException
    {
    	boolean dbExist = checkDataBase();
    	
        File DBFile = new File(DB_PATH, "icd.db");

    	if(dbExist) CopyDatabase1(myContext, DBFile);
    	
        if(!dbExist)
        {
        	//By calling this method and empty database will be created into the default system path
        	//of your application so we are gonna be able to overwrite that database with our database.
    		SQLiteDatabase db_Read = this.getReadableDatabase();
    		db_Read.close();
        	try {
    			CopyDatabase1(myContext, DBFile);
        	} 
            catch (IOException e) 
            {
        		// A copy failure here is raised as an Error, not an IOException, so callers
        		// catching IOException will not see it.
        		throw new Error("Error copying database");
        	}
        }	
    }
	
    private boolean checkDataBase(){
    	boolean checkdb=false;
    	try{
    		String myPath = DB_PATH + DB_NAME;
    		File dbfile = new File(myPath);
    		// This only checks that the file exists, not that it holds valid data.
    		checkdb = dbfile.exists();
    	}	
        catch(SQLiteException e)
    	{	
    		System.out.println("Database doesn't exist");
    	}	
    	return checkdb;
    }

    public void openDataBase() throws SQLException
    {
    	//Open the database
        String myPath = DB_PATH + DB_NAME;
    	// The database is opened read-only, so writes through myDataBase fail.
    	myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);
    }
    
    @Override
	public synchronized void close() 
	{
	    // myDataBase stays null until openDataBase has been called.
	    if(myDataBase != null)
		    myDataBase.close();
	    super.close();
	}
	
    /**
     * The tables come from the copied asset file, so nothing is created here.
     */
    @Override
	public void onCreate(SQLiteDatabase db) {
    }
    
    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
