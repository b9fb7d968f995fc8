package com.belrifen.cherish.memories;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * One table holds both trips and places. MAIN_TRIP separates them: "Y" rows are trips and "N" rows
 * are places. A place is tied to its trip only by having the same TRIP_NAME.
 */
public class CreatDataBase 
{
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 1;

	// Database Name
	private static final String DATABASE_NAME = "TripDiaryDatabase.db";

	// Table name
	private static final String DATABASE_TABLE = "LocationTable";
	
	public static final String KEY_ROW_ID = "_id";
	public static final String TRIP_NAME = "trip_name";
    public static final String TRIP_DESCRIPTION = "trip_description";
    public static final String IMAGE_PATH = "image_path";// Represents image path of a trip
    public static final String PLACE_IMAGE_PATH = "query_key";// Represents image path of a place
    public static final String DATE = "date";
    public static final String LOCATION_NAME = "place_name";
    public static final String LOCATION_DESCRIPTION = "place_description";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String MAIN_TRIP = "main_trip";
    public static final String TIME = "time";
    public static final String FROM_DATE = "from_date"; // Used in Trip to show starting date, will not be used in place of table
    public static final String TO_DATE = "to_date"; // Used in Trip to show ending date, will not be used in place of table 
    public static final String TUMBNAIL_PATH = "tumbnail_path"; // Path of the tumbnail of selected image
   
    private final Context ourContext;
    private DbHelper ourHelper;
    private SQLiteDatabase ourDatabase;

	public CreatDataBase(Context context)
	{
		ourContext = context;
	}

	/**
	 * This must run before any other method, because ourDatabase stays null until then. The first
	 * call creates the file and runs onCreate.
	 */
	public CreatDataBase open() throws Exception
	{
		ourHelper = new DbHelper(ourContext);
		ourDatabase = ourHelper.getWritableDatabase();
		return this;
	}
	/**
	 * Only valid after open(), since ourHelper is null until then. Closing the helper also closes
	 * ourDatabase.
	 */
	public void close()
	{
		ourHelper.close();
	}
	
	
	private static class DbHelper extends SQLiteOpenHelper 
	{
		public DbHelper(Context context)
		{
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) 
		{
			db.execSQL("CREATE TABLE " + DATABASE_TABLE + "( "
					+ KEY_ROW_ID +" INTEGER PRIMARY KEY AUTOINCREMENT, " 
					+ TRIP_NAME + " TEXT, " 
					+ TRIP_DESCRIPTION + " TEXT, " 
					+ IMAGE_PATH + " TEXT, "
					+ PLACE_IMAGE_PATH + " TEXT, " 
					+ DATE + " TEXT, " 
					+ LOCATION_NAME + " TEXT, " 
					+ LOCATION_DESCRIPTION + " TEXT, " 
					+ MAIN_TRIP + " TEXT, " 
					+ LONGITUDE + " INTEGER, "
					+ LATITUDE + " INTEGER, "  
					+ FROM_DATE + " TEXT, "
					+ TO_DATE + " TEXT, "
					+ TIME + " TEXT, " 
					+ TUMBNAIL_PATH + " TEXT "  
					+" );");
		}

		/**
		 * Raising DATABASE_VERSION erases every stored trip and place, because the table is
		 * dropped and rebuilt empty.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
		{
			// Drop older table if existed
            db.execSQL("DROP TABLE IF EXISTS " + DATABASE_TABLE);
            // Create tables again
            onCreate(db);
            
		}	
	}
	
	// Inserting the place into the database
	public long insertPlaceInfo(String tripN, String tripD, String imagePathPlaces, String date,String placeN,String placeD, String mainT, int longi, int lati, String time, String tumbnailPath)
	{
		// The place image path goes in PLACE_IMAGE_PATH, not IMAGE_PATH. FROM_DATE and TO_DATE stay
		// null. mainT must be "N" for the row to appear in the place queries. Returns the new row
		// id, or -1 if the insert fails.
		ContentValues cv = new ContentValues();
		cv.put(TRIP_NAME, tripN);
		cv.put(TRIP_DESCRIPTION, tripD);
		cv.put(PLACE_IMAGE_PATH, imagePathPlaces);
		cv.put(DATE, date);
		cv.put(LOCATION_NAME, placeN);
		cv.put(LOCATION_DESCRIPTION, placeD);
		cv.put(MAIN_TRIP,mainT);
		cv.put(LONGITUDE, longi);
	    cv.put(LATITUDE, lati);
	    cv.put(TIME, time);
	    cv.put(TUMBNAIL_PATH, tumbnailPath);
	    return ourDatabase.insert(DATABASE_TABLE, null, cv);
	}
	
	// Inserting the trip into the database
	public long insertTripInfo(String tripN, String tripD, String imagePath, String main_trip_or_not, String from_date, String to_date)
	{
		// Place-only columns get fixed filler values. Trips are found by MAIN_TRIP, never by these
		// columns.
		ContentValues cv = new ContentValues();
		cv.put(TRIP_NAME, tripN);
		cv.put(TRIP_DESCRIPTION, tripD);
		cv.put(IMAGE_PATH, imagePath);
		cv.put(PLACE_IMAGE_PATH, "1");
		cv.put(DATE, "k");
		cv.put(LOCATION_NAME, "n");
		cv.put(LOCATION_DESCRIPTION, "b");
		cv.put(MAIN_TRIP, main_trip_or_not);// Will be Y if its main trip
		cv.put(FROM_DATE, from_date);
		cv.put(TO_DATE, to_date);
	    return ourDatabase.insert(DATABASE_TABLE, null, cv);
	}
	
	// Editing the place and updates the database
	public long editPlaceInfo(String id,String tripN, String tripD, String imagePathPlaces, String date,String placeN,String placeD, String mainT, int longi, int lati, String time, String tumbnailPath)
	{
		ContentValues cv = new ContentValues();
		cv.put(TRIP_NAME, tripN);
		cv.put(TRIP_DESCRIPTION, tripD);
		cv.put(PLACE_IMAGE_PATH, imagePathPlaces);
		cv.put(DATE, date);
		cv.put(LOCATION_NAME, placeN);
		cv.put(LOCATION_DESCRIPTION, placeD);
		cv.put(MAIN_TRIP,mainT);
		cv.put(LONGITUDE, longi);
	    cv.put(LATITUDE, lati);
	    cv.put(TIME, time);
	    cv.put(TUMBNAIL_PATH, tumbnailPath);
	    // Returns the number of rows changed, which is 0 when no row has this id.
	    return ourDatabase.update(DATABASE_TABLE, cv, KEY_ROW_ID + " = ?", new String[]{id});
	}
	
	// Editing the trip and updates the database
	public long editTripInfo(String id,String tripN, String tripD, String imagePath, String main_trip_or_not, String from_date, String to_date)
	{
		ContentValues cv = new ContentValues();
		cv.put(TRIP_NAME, tripN);
		cv.put(TRIP_DESCRIPTION, tripD);
		cv.put(IMAGE_PATH, imagePath);
		cv.put(PLACE_IMAGE_PATH, "1");
		cv.put(DATE, "k");
		cv.put(LOCATION_NAME, "n");
		cv.put(LOCATION_DESCRIPTION, "b");
		cv.put(MAIN_TRIP, main_trip_or_not);// Will always be Y if its main trip
		cv.put(FROM_DATE, from_date);
		cv.put(TO_DATE, to_date);
	    return ourDatabase.update(DATABASE_TABLE, cv, KEY_ROW_ID + " = ?", new String[]{id});
	}
	
/**
 * This renames every row with the old name, so the trip row and all its places move together. Two
 * trips with the same name would both be renamed.
 */
public long editTripName(String oldTrip, String newTrip)
	{
		ContentValues cv = new ContentValues();
		cv.put(TRIP_NAME, newTrip);
		String where = TRIP_NAME + " = ?";
		String[] whereArgs = {oldTrip};
	    return ourDatabase.update(DATABASE_TABLE, cv, where, whereArgs);
	}
	
	/**
	 * Column order is 0 id, 1 name, 2 description, 3 image path, 4 from date, 5 to date.
	 * CustomTripList reads indexes 1 and 2 by position.
	 */
	public Cursor getCursor()
	{
		// Getting cursor for just the main trips
		String query =" select " +
				KEY_ROW_ID+ "," +TRIP_NAME + "," +TRIP_DESCRIPTION 
				+ ", " + IMAGE_PATH + ", " +FROM_DATE + ", " + TO_DATE +" from " +DATABASE_TABLE + 
				" where "+ MAIN_TRIP +"='Y'";
		return ourDatabase.rawQuery(query, null);
	}
	
	public Cursor getPlaceInfoCursor(String tripN)
	{
		// Cursor for retriving the places of a trip to list
		String query =" select " +
				KEY_ROW_ID+ "," +PLACE_IMAGE_PATH + ", " +LOCATION_NAME + ", " + DATE + ", " + LOCATION_DESCRIPTION + ", "
				+ LONGITUDE + ", " + LATITUDE + ","+ TIME + " ," + TUMBNAIL_PATH +" from " +DATABASE_TABLE + 
				" where "+ TRIP_NAME +" = ? and " +
				MAIN_TRIP + "= ?";
		// The result has 9 columns, and TUMBNAIL_PATH is index 8. deleteTrip relies on that index.
		return ourDatabase.rawQuery(query, new String[]{tripN,"N"});
	}
	

	public Cursor getPlaceInfoCursorForId(String placeId)
	{
		// Cursor for retriving individual place information using there ID
		String query =" select " +
				KEY_ROW_ID+ "," +PLACE_IMAGE_PATH + "," +LOCATION_NAME + ", " + DATE + ", " + LOCATION_DESCRIPTION 
				+ ", " + TRIP_NAME + ", " + LONGITUDE + ", " + LATITUDE + ", "+ TIME + ", " +TUMBNAIL_PATH +" from " +DATABASE_TABLE + " where "
				+KEY_ROW_ID+" = ? and "+ MAIN_TRIP +"= ?";
		return ourDatabase.rawQuery(query, new String[]{placeId, "N"});
	}
	
	//Retriving the trip information based on Id
	public Cursor getTripIdCursor(String id)
	{
		// Cursor for retriving individual trips information
		String query =" select " +
				KEY_ROW_ID+ "," +TRIP_NAME + "," +TRIP_DESCRIPTION 
				+ ", " + IMAGE_PATH + ", " +FROM_DATE + ", " + TO_DATE +" from " +DATABASE_TABLE + 
				" where "+ KEY_ROW_ID +" = ? and " +
				MAIN_TRIP + "= ?";
		// Only trip rows match, so a place id gives an empty cursor.
		return ourDatabase.rawQuery(query, new String[]{id,"Y"});
	}
	
	public void deletePlace(String rowId)
	{
		 String where = KEY_ROW_ID+ " = ?";
		 String[] whereArgs = {rowId};
		 ourDatabase.delete(DATABASE_TABLE, where, whereArgs);
	}
	
	/**
	 * Thumbnails are removed before the rows, because the rows are the only record of their paths.
	 * Deleting by name removes the trip row and all of its places.
	 */
	public void deleteTrip(String tripName)
	{
		 String where = TRIP_NAME+ " = ?";
		 String[] whereArgs = {tripName};
		 // The thumbnails of the trip's places are deleted through image storage first
		 Cursor cursor = getPlaceInfoCursor(tripName);
		 ImageStorage store = new ImageStorage();
		 cursor.moveToFirst();
		 // This must match TUMBNAIL_PATH's position in the getPlaceInfoCursor select list.
		 // Reordering that list breaks it.
		 int tumbnailpath_col = 8;
		 String thumbnailPath;
		 // On an empty cursor moveToFirst leaves isAfterLast true, so a trip with no places skips
		 // the loop.
		 while(!cursor.isAfterLast())
		 {
			 thumbnailPath = cursor.getString(tumbnailpath_col);
			 store.deleteImage(thumbnailPath);
			 cursor.moveToNext();
		 }
		 cursor.close();
		 ourDatabase.delete(DATABASE_TABLE, where, whereArgs);
	}
	
	/**
	 * CustomTripList compares the result with the string "No".
	 */
	public String databaseIsOpen()
	{
			String isOpen = "No";
			if(ourDatabase.isOpen()) isOpen = "Yes";
		return isOpen;	
	}
}
