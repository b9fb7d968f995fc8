package com.belrifen.cherish.memories;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

public class CustomTripList extends ListActivity
{
	private Cursor tripCursor;
	/**
	 * Only the context is kept at construction. The database is opened in onCreate and onResume.
	 */
	private CreatDataBase tripDataBase = new CreatDataBase(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		// Open data base
		try
		{
			tripDataBase.open();
		}
		catch (Exception e)
		{
			openingDatabaseFailed();
		}
				
			getListView().setTextFilterEnabled(true);// Enabling text filtering of the list
	}
	
	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) 
	{
		super.onListItemClick(l, v, position, id);
		// The adapter's cursor comes from getCursor, where index 1 is the trip name and index 2
		// the description.
		Cursor c = ((ImageListAdapter) l.getAdapter()).getCursor();
	     if(c.moveToPosition(position))
	     {
	    	String tripName = c.getString(1);
	    	String tripDescription = c.getString(2);
	    	Bundle basket = new Bundle();
	    	// Sending the Trip name and description to next activity
			basket.putString("tripN",tripName);//Trip name
			basket.putString("tripD",tripDescription);//Trip description
	    	Intent displayTumbnailIntent = new Intent("com.Hurray.TripDiary.GridViewTumbnail");
	    	displayTumbnailIntent.putExtras(basket);
	    	startActivity(displayTumbnailIntent);
	     }	
	}
	
	//on pause close the connection with data base
	@Override
	protected void onPause() 
    {
        super.onPause();    
        // Close data base
        tripDataBase.close();
    }
	
	@Override
	protected void onResume() {
		super.onResume();//Call the superclass method first

		// open data base support
		if(tripDataBase.databaseIsOpen().equals("No"))
		{
			try
			{
				tripDataBase.open();
			}
			catch (Exception e)
			{
				openingDatabaseFailed();
			}
		
		}
		// The cursor is re-queried on every resume, so trips added or edited elsewhere show up in
		// the list. The previous resume's cursor is closed first.
		if(tripCursor != null){
			tripCursor.close();
		}
		tripCursor = tripDataBase.getCursor();
		setListAdapter(new ImageListAdapter(this, tripCursor));
	}
	
	// Exception for data base support
	private void openingDatabaseFailed()
	{
		Dialog d = new Dialog(this);
	    TextView tv = new TextView(this);
	    tv.setText("Database error: Cursor failed to retrive data");
	    d.setTitle("Failed");
	    d.setContentView(tv);
	    d.show();
	}
}
