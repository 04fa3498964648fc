/*
 * Stores bookmarks in a local SQLite table of id, title and page through SQLiteOpenHelper, which
 * creates the table on first open and drops and recreates it when the version rises. Reads turn
 * each row into a BookMarkDB. Before adding, the code counts the rows for the same page, so
 * addBookMark stores at most one bookmark per page. Deleting removes every row for a page.
 */
package com.valleza.benbaz;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class BookmarkHelper extends SQLiteOpenHelper {
 
    // All Static variables
    // Database Version
    private static final int DATABASE_VERSION = 1;
 
    // Database Name
    private static final String DATABASE_NAME = "Bookmark";
 
    // Bookmarks table name
    private static final String TABLE_BOOK = "Bookmark_table";
 
    // Bookmarks Table Columns names
    private static final String KEY_ID = "id";
    private static final String KEY_TITLE = "title";
    private static final String KEY_INDEX = "index_page";

    private final Context myContext;
 
    public BookmarkHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.myContext = context;
    }
 
    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The column names here must match KEY_ID, KEY_TITLE and KEY_INDEX used by the queries; as
        // an INTEGER PRIMARY KEY, id is filled in by SQLite when an insert leaves it out, as
        // addBookMark does.
        String CREATE_Bookmark_TABLE = "CREATE TABLE Bookmark_table("
                + "id INTEGER PRIMARY KEY,title TEXT,index_page INTEGER)";
        db.execSQL(CREATE_Bookmark_TABLE);
    }
 
    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_BOOK);
 
        // Create tables again
        onCreate(db);
    }

    /**
     * Looks up one bookmark by row id and expects a matching row, since the cursor is read right
     * after moveToFirst without checking its result.
     */
    BookMarkDB getBookInfo(int id){
	    SQLiteDatabase db = this.getReadableDatabase();
	      Cursor cursor = db.query(TABLE_BOOK, new String[] { KEY_ID,
	                KEY_TITLE, KEY_INDEX }, KEY_ID
	                + "=?", new String[] { String.valueOf(id) }, null, null, null,
	                null);
	     if (cursor != null)
	            cursor.moveToFirst();
	      BookMarkDB bookMarkDB = new BookMarkDB(Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_ID))),cursor.getString(cursor.getColumnIndex(KEY_TITLE)), Integer.parseInt(cursor.getString(cursor.getColumnIndex(KEY_INDEX))));
	      cursor.close();
	      return bookMarkDB;	
    }  
 
   public void addBookMark(BookMarkDB bookMarkDB) {
	   // Skips the insert when any row already has this page, so bookmarking the same page twice
	   // keeps only the first title.
	   if(getCount(bookMarkDB.getPageNum()) <= 0)
	   {
	        SQLiteDatabase db = this.getWritableDatabase();
	 
	        ContentValues values = new ContentValues();
	        values.put(KEY_TITLE, bookMarkDB.getTitle()); 
	        values.put(KEY_INDEX, bookMarkDB.getPageNum()); 
	 
	        // Inserting Row
	        db.insert(TABLE_BOOK, null, values);
	        db.close(); // Closing database connection		   
	   }
    }

    public List<BookMarkDB> getAllBookmarks() {
        List<BookMarkDB> bookmarkList = new ArrayList<BookMarkDB>();
        String selectQuery = "SELECT * FROM Bookmark_table";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                // Columns are read by position 0, 1 and 2, which follows the CREATE TABLE order of
                // id, title and index_page.
                BookMarkDB bookMarkDB = new BookMarkDB(Integer.parseInt(cursor.getString(0)), cursor.getString(1), Integer.parseInt(cursor.getString(2)));
                bookmarkList.add(bookMarkDB);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return bookmarkList;
    }

   /**
    * Returns how many rows point at page_num; addBookMark treats 0 as meaning the page has no
    * bookmark yet.
    */
   public int getCount(int page_num) {
        String selectQuery = "SELECT * FROM Bookmark_table where index_page = "+page_num;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

   /**
    * Matches rows by page rather than by id; because addBookMark keeps one row per page, this
    * removes the one bookmark for that page.
    */
   public void deleteByPage(int pageindex){
   	SQLiteDatabase db = this.getWritableDatabase();
   	
	 db.execSQL("DELETE FROM Bookmark_table WHERE index_page=" + pageindex);
	 db.close(); // Closing database connection
	
   }
}
