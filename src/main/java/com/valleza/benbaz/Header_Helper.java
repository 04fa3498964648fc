/*
 * Serves the book's table of contents from a prebuilt SQLite file shipped in the assets.
 * createDataBase checks whether that file already opens at the app's database path. If it does
 * not, SQLiteOpenHelper creates an empty file there, and the asset is copied over it byte for
 * byte. onCreate builds no table, so every query depends on that copy. The query methods select
 * level 1 sections, or level 2 headings by page range, and build Header objects from the rows.
 */
package com.valleza.benbaz;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class Header_Helper extends SQLiteOpenHelper {
 
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
    /**
     * The constructor overwrites this with the parent directory of the context's database path
     * plus a slash. Because the field is static, the helper constructed most recently sets it for
     * every use.
     */
    private static String DB_PATH = "/data/data/com.valleza.benbaz/databases/";
    // Database Name
    private static final String DATABASE_NAME = "ekhtiarat_book";
 
    // Headers table name
    private static final String TABLE_HEADERS = "headers";
 
    // Headers Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_PAGE_NUM = "page_num";
    private static final String KEY_HEADER = "header";
    private static final String KEY_LEVEL = "level";
 
    private final Context myContext;
	 
	/**
     * Creates a empty database on the system and rewrites it with your own database.
     * */
    public void createDataBase() throws IOException{
	 
    	// A file that opens read-write counts as present, so later calls skip the copy.
    	boolean dbExist = checkDataBase();
 
    	// Opening through the helper first creates the file and its folder, so the
    	// FileOutputStream in copyDataBase has a path to write to.
    	if(!dbExist){
    		//By calling this method and empty database will be created into the default system path
	    	
        	this.getReadableDatabase();
 
        	try {
    			copyDataBase();
    		} catch (IOException e) {
        		// An IOException during the copy becomes an Error, which callers catching
        		// IOException will not catch.
        		throw new Error("Error copying database");
        	}
    	}
	}

	  /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase(){
    	SQLiteDatabase checkDB = null;
    	try{
    		String myPath = DB_PATH + DATABASE_NAME;
    		// OPEN_READWRITE without the create flag throws SQLiteException when the file is
    		// missing, and the catch turns that into a false result.
    		checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
 
    	}catch(SQLiteException e){
    		//database does't exist yet.
    	}
    	if(checkDB != null){
    		checkDB.close();
    	}
    	return checkDB != null;
    }
 
    /**
     * Copies your database from your local assets-folder to the just created empty database in the
     * system folder, from where it can be accessed and handled.
     * This is done by transfering bytestream.
     * */
    private void copyDataBase() throws IOException{
    	//Open your local db as the input stream
    	InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
    	// Path to the just created empty db
    	String outFileName = DB_PATH + DATABASE_NAME;
    	//Open the empty db as the output stream
    	OutputStream myOutput = new FileOutputStream(outFileName);
    	//transfer bytes from the inputfile to the outputfile
    	byte[] buffer = new byte[1024];
    	int length;
    	// read returns -1 at the end of the stream, which ends the loop. Each pass writes only the
    	// bytes actually read, so the last partial 1024-byte chunk is copied without padding.
    	while ((length = myInput.read(buffer))>0){
    		myOutput.write(buffer, 0, length);
    	}
 
    	//Close the streams
    	myOutput.flush();
    	myOutput.close();
    	myInput.close();
 
    }
 
    // The tables come with the copied database
    @Override
    public void onCreate(SQLiteDatabase db) {
    }
 	
    public Header_Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // Sets the shared path before createDataBase can run, since checkDataBase and copyDataBase
        // build their file name from it.
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_HEADERS);
 
        // Create tables again
        onCreate(db);
    }

	
   /**
    * Finds the first level 2 heading whose page is at or after the heading before the next one
    * past index, and before that next heading's page. Example: if heading id 4 is on page 10 and
    * id 5 on page 20, index 12 gives the range 10 to 19 and returns id 4. A matching row must
    * exist.
    */
   Header getHeader(int index){
    SQLiteDatabase db = this.getReadableDatabase();
	String selectQuery = "SELECT * FROM "+ TABLE_HEADERS +" WHERE level = 2 AND page_num < (SELECT page_num FROM "+ TABLE_HEADERS + " WHERE level = 2 AND page_num > "+ index +" LIMIT 1)"+ " "+ " AND page_num >= (SELECT page_num FROM "+ TABLE_HEADERS +" WHERE level = 2 AND id = (SELECT id FROM "+ TABLE_HEADERS+ " WHERE level = 2 AND page_num > "+ index +" LIMIT 1)-1 ) LIMIT 1;"; 
      Cursor cursor = db.rawQuery(selectQuery, null);
     
     if (cursor != null)
            cursor.moveToFirst();
      Header header = new Header(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))), Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PAGE_NUM))),cursor.getString(cursor.getColumnIndex(KEY_HEADER)), Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_LEVEL))));
      cursor.close();
      return header;
}
     /**
      * Runs the same three lookups as getHeader's nested query, one at a time, and returns the
      * match as a list.
      */
     List<Header> getHeaders(int index)
     {
        List<Header> headerList = new ArrayList<Header>();   

        SQLiteDatabase db = this.getReadableDatabase();
        String selectQuery = "SELECT * FROM "+ TABLE_HEADERS +" WHERE level = 2 AND page_num > "+ index +" "+ "limit 1"; 
      Cursor cursor = db.rawQuery(selectQuery, null);
     if (cursor != null)
            cursor.moveToFirst();
      Header nextHeader = new Header(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))), Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PAGE_NUM))),cursor.getString(cursor.getColumnIndex(KEY_HEADER)), Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_LEVEL))));

        // Takes the heading before nextHeader to be the row with the preceding id, so that row
        // must itself be level 2 for the query below to find it.
        int id = nextHeader.getId() -1;           

        selectQuery = "SELECT * FROM "+ TABLE_HEADERS +" WHERE level = 2 AND id = "+ id +" "+ "limit 1"; 
     cursor.close();
     cursor = db.rawQuery(selectQuery, null);   

     if (cursor != null)
            cursor.moveToFirst();	
    Header previousHeader = new Header(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))), Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PAGE_NUM))),cursor.getString(cursor.getColumnIndex(KEY_HEADER)), Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_LEVEL))));


        // LIMIT 1 keeps at most one heading in the list: the first in the range from
        // previousHeader's page up to, but not including, nextHeader's page.
        selectQuery = "SELECT * FROM "+ TABLE_HEADERS +" WHERE level = 2 AND page_num <  "+ nextHeader.getPageNum() +" "+" AND page_num >=  " + previousHeader.getPageNum() +" limit 1"; 
      cursor.close();
      cursor = db.rawQuery(selectQuery, null);
     if (cursor != null)
            cursor.moveToFirst();
     if (cursor.moveToFirst()) {

         do {
            Header header = new Header(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))), Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PAGE_NUM))),cursor.getString(cursor.getColumnIndex(KEY_HEADER)), Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_LEVEL))));
            headerList.add(header);

           
         } while (cursor.moveToNext());
      }
      cursor.close();
      return headerList;
}

    public List<Header> getAllHeaders() {
        List<Header> headerList = new ArrayList<Header>();
        String selectQuery = "SELECT * FROM "+ TABLE_HEADERS +"  WHERE level = 2 "; 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position, so the table's column order must be id, page_num,
                // header, level.
                Header header = new Header(Integer.parseInt(cursor.getString(0)), Integer.parseInt(cursor.getString(1)), cursor.getString(2), Integer.parseInt(cursor.getString(3)));
                headerList.add(header);
            } while (cursor.moveToNext());
        }
        cursor.close();
        
        return headerList;
    }

    public List<Header> getHeadersLevel1() {
        List<Header> headerList = new ArrayList<Header>();
        // Level 1 rows are the sections listed by Index_Level_One, and Index_Level_Two's index
        // refers to positions in this list.
        String selectQuery = "SELECT * FROM "+ TABLE_HEADERS +" where level = 1"; 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        if (cursor.moveToFirst()) {
            do {
                Header header = new Header(Integer.parseInt(cursor.getString(0)), Integer.parseInt(cursor.getString(1)), cursor.getString(2), Integer.parseInt(cursor.getString(3)));
                headerList.add(header);
            } while (cursor.moveToNext());
        }
        cursor.close();
        
        return headerList;
    }

/**
 * Returns level 2 headings with from <= page_num < to, so a section's headings stop just before
 * the next section's page; for example, 10 and 25 yield pages 10 to 24.
 */
public List<Header> getHeadersLevel2(int from, int to) {
        List<Header> headerList = new ArrayList<Header>();
        String selectQuery = "SELECT * FROM "+ TABLE_HEADERS +" WHERE level = 2 AND page_num >= " + from +" AND page_num < " + to;
       
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        if (cursor.moveToFirst()) {
            do {
                Header header = new Header(Integer.parseInt(cursor.getString(0)), Integer.parseInt(cursor.getString(1)), cursor.getString(2), Integer.parseInt(cursor.getString(3)));
                headerList.add(header);
            } while (cursor.moveToNext());
        }
        cursor.close();
        
        return headerList;
    }
}
