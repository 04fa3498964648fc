/*
 * Provides the book's pages from an SQLite database file that ships as an app asset and is copied
 * into the app's databases folder when no openable file is found there. Single-page lookups, full
 * listings and body text searches all read that copied file. onCreate creates no tables, so every
 * query relies on the pages and headers tables that come with the asset. Search results with
 * headers run getHeader once per matching row to attach the title of the section the page falls
 * in.
 */
package com.valleza.benbaz;

import android.content.Context;
import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Page_Helper extends SQLiteOpenHelper{

    /**
     * Static, but every constructor replaces it with the context's real databases directory before
     * any instance method can use it.
     */
    private static String DB_PATH = "/data/data/com.valleza.benbaz/databases/";
    private Header_Helper header_helper;
    
    private static final int DATABASE_VERSION = 1;
 
    /**
     * Used both as the asset file name read by copyDataBase and as the database file name, so the
     * copied file is the one SQLiteOpenHelper opens.
     */
    private static final String DATABASE_NAME = "ekhtiarat_book";
 
    private static final String TABLE_PAGES = "pages";
    
    public static final String KEY_ID = "id";
    public static final String KEY_PAGE_NUM = "page_num";
    public static final String KEY_BODY = "body";
    public static final String KEY_HEADER = "header";
    public static final String KEY_LEVEL = "level";
    
    public final Context myContext;
     
     public Page_Helper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
        // The parent directory plus a trailing slash lets the later concatenation with
        // DATABASE_NAME form a full file path, for example ".../databases/" + "ekhtiarat_book".
        DB_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";
    }

    /**
     * Copies the asset only when checkDataBase cannot open an existing file; otherwise the
     * existing database is kept untouched.
     */
    public void createDataBase() throws IOException{
        boolean dbExist = checkDataBase();
        if(dbExist){
            
        } else {
        	// Makes SQLiteOpenHelper create the databases directory and an empty file, which
        	// copyDataBase then overwrites with the asset's bytes.
        	this.getReadableDatabase();
 
            try { 
                copyDataBase();
            } catch (IOException e) {
                // The failure is rethrown as an Error, so callers that catch IOException will not
                // catch it.
                throw new Error("Error copying database");
            }
        }
    }
    /**
     * Any SQLiteException, whether the file is missing or cannot be opened, counts as "no
     * database". The handle is closed at once because it only serves as an existence test.
     */
    private boolean checkDataBase() {
    	SQLiteDatabase checkDB = null;
    	try {
    		String myPath = DB_PATH + DATABASE_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
    	} catch (SQLiteException e) {
    		
    	}
    	if (checkDB != null) {
    		checkDB.close();
    	}
    	return checkDB != null;
    	
	}
	
	private void copyDataBase() throws IOException {
	InputStream myInput = myContext.getAssets().open(DATABASE_NAME);
    String outFileName = DB_PATH + DATABASE_NAME;
    OutputStream myOutput = new FileOutputStream(outFileName);
    
    byte[] buffer = new byte[1024];
    int length;
    // read returns -1 at end of stream, which ends the loop; each pass writes only the bytes
    // actually read, at most 1024.
    while ((length = myInput.read(buffer))>0){
    	myOutput.write(buffer, 0, length);
    }
    myOutput.flush();
    myOutput.close();
    myInput.close();
	}
    
    @Override
    public void onCreate(SQLiteDatabase db) {
        
        // No table is created here; the tables come only from the copied asset file.
        this.header_helper = new Header_Helper(this.myContext);
    }

        
    
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PAGES);
         
        // Create tables again
        onCreate(db);
    }
    
    
    
    
    /**
     * Matches on the id column, not page_num. When no row has that id, moveToFirst finds no row
     * and the getString call throws CursorIndexOutOfBoundsException to the caller.
     */
    Pages getPage(int id) {
        SQLiteDatabase db = this.getReadableDatabase();
         
        Cursor cursor = db.query(TABLE_PAGES, new String[] { KEY_ID,
                KEY_PAGE_NUM, KEY_BODY}, KEY_ID + "=?",
                new String[] { String.valueOf(id) }, null, null, null, null);
        
        
        if (cursor != null)
            cursor.moveToFirst();
         
        Pages pages = new Pages(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))),
        		Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_PAGE_NUM))),
        		cursor.getString(cursor.getColumnIndex(KEY_BODY)));
        cursor.close();
        return pages;
    }
    
    // Getting all pages
    public List<Pages> getAllPages() {
        // No ORDER BY, so rows come in the table's scan order. Columns are read by position,
        // assuming the order id, page_num, body.
        List<Pages> pagesList = new ArrayList<Pages>();
        // Select All Query
        String selectQuery = "SELECT  * FROM " + TABLE_PAGES;
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Pages pages = new Pages(Integer.parseInt(cursor.getString(0)),
                    		Integer.parseInt(cursor.getString(1)),
                    		cursor.getString(2));
                pagesList.add(pages);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pagesList;
    }
 
    public List<Pages> getAllPagesSearch(String str) {
        List<Pages> pagesList = new ArrayList<Pages>();
        // Select pages whose body contains the search text
        String selectQuery = "SELECT  * FROM " + TABLE_PAGES
        						+ " WHERE " + KEY_BODY
        						+" LIKE ?";
 
        SQLiteDatabase db = this.getWritableDatabase();
        // The text is bound as an argument and wrapped for a substring match, e.g. "abc" becomes
        // "%abc%"; any % or _ inside str still acts as a LIKE wildcard.
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + str + "%" });
 
        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Pages pages = new Pages(Integer.parseInt(cursor.getString(0)),
                    		Integer.parseInt(cursor.getString(1)),
                    		cursor.getString(2));
                pagesList.add(pages);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return pagesList;
    }
       
    /**
     * Finds the level-2 header whose page range contains page_num. N is the page of the first
     * level-2 header after page_num. L is the page of the row whose id is that header's id minus
     * 1, and the result is the level-2 header with L <= page < N. Example: rows id 7 at page 12
     * and id 8 at page 30 with page_num 15 give N=30, L=12 and return id 7. page_num is an int, so
     * concatenating it cannot change the query's structure.
     */
    Header getHeader(int page_num) {
        SQLiteDatabase db = this.getReadableDatabase();
                
        String selectQuery = "SELECT * FROM headers WHERE level = 2 AND page_num < (SELECT page_num FROM headers WHERE level = 2 AND page_num > " + page_num +" LIMIT 1)  AND page_num >= (SELECT page_num FROM headers WHERE level = 2 AND id = (SELECT id FROM headers WHERE level = 2 AND page_num > " + page_num +" LIMIT 1)-1 ) LIMIT 1;";
        Cursor cursor = db.rawQuery(selectQuery, null);
        
        Header header = null;
        if (cursor != null) {
	        try {
	            // With no matching row the cursor stays empty, the getString calls below throw
	            // CursorIndexOutOfBoundsException, and the method returns null.
	            cursor.moveToFirst();
	         
	            header = new Header( Integer.parseInt(cursor.getString(cursor.getColumnIndex("id"))) ,
	        		Integer.parseInt(cursor.getString(cursor.getColumnIndex("page_num")))  ,
	        		cursor.getString(cursor.getColumnIndex("header"))  ,
	        		Integer.parseInt(cursor.getString(cursor.getColumnIndex("level")))
	        	);
	        } catch (CursorIndexOutOfBoundsException e) {
				// no matching header: return null
	        }
	        cursor.close();
        }
		return header;
    }
    
    /**
     * Runs the same body search as getAllPagesSearch but returns one string map per page with keys
     * id, page_num, body and header, ready for a list adapter.
     */
    public List<HashMap<String, String>> getAllPagesSearchWithHeaders(String str) {
        List<HashMap<String, String>> pagesList = new ArrayList<HashMap<String, String>>();
        // Select pages whose body contains the search text
        String selectQuery = "SELECT  * FROM " + TABLE_PAGES
        						+ " WHERE " + KEY_BODY
        						+" LIKE ?";
 
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[] { "%" + str + "%" });
 
        // looping through all rows and adding to list
        try {
	        if (cursor.moveToFirst()) {
	            do {
	            	HashMap<String, String> hashResult = new HashMap<String, String>();
	                Pages pages = new Pages(Integer.parseInt(cursor.getString(0)),
	                    		Integer.parseInt(cursor.getString(1)),
	                    		cursor.getString(2));
	                
	                // Costs one extra query per matching page.
	                Header header = getHeader(pages.getPage_num());
	                
	                // Every value is stored as a string, so readers such as Search parse page_num
	                // back to an int.
	                hashResult.put(KEY_ID,""+pages.getId());
	                hashResult.put(KEY_PAGE_NUM, ""+pages.getPage_num());
	                hashResult.put(KEY_BODY, ""+pages.getBody());
	                // getHeader returns null when no section is found; such a page gets an empty
	                // title and the later rows are still read.
	                hashResult.put(KEY_HEADER, header != null ? header.getHeader() : "");
	                
	                pagesList.add(hashResult);
	            } while (cursor.moveToNext());
	        }
	        cursor.close();
	        return pagesList;
        } catch (NullPointerException e) {
        	// the rows read so far are returned
        }
       
        cursor.close();
		return pagesList;
    }	

    
    
}
