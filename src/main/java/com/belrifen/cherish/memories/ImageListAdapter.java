/*
 * Adapter that binds each trip row of a cursor into a trip_list_items row: the trip name, a line
 * made of two date columns, and a thumbnail decoded off the UI thread. Each bind starts its own
 * decode task, and the view's tag records the latest task, so a late result cannot land in a row
 * that has since been reused.
 */
package com.belrifen.cherish.memories;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

public class ImageListAdapter extends CursorAdapter
{
	private LayoutInflater myLayoutInflater = null;
	public Context myContext = null;
	private String tripImage = null;
	
	public ImageListAdapter(Context context, Cursor c)
	{
		// Passing true asks CursorAdapter to requery automatically when the cursor's content
		// changes.
		super(context, c, true);
		
		myLayoutInflater = LayoutInflater.from(context);
		myContext = context;
	}
	
	public Context getContext(){
		return myContext;
	}
		
	/**
	 * Inflates without attaching to the parent; bindView fills the row later, both for new rows
	 * and for recycled ones.
	 */
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		return myLayoutInflater.inflate(R.layout.trip_list_items,parent,false);
	}
	
	public void bindView(View view, Context context, Cursor cursor)
	{
		// Column 1 is the name, column 3 the image path, and columns 4 and 5 are joined with three
		// spaces: "A" and "B" give "A   B". A null column shows up as the text "null".
		String tripName = cursor.getString(1);
		
		String tripDate = cursor.getString(4) + "   " +cursor.getString(5);
		
		TextView tripN = (TextView)view.findViewById(R.id.tvListTripName);
		TextView date = (TextView)view.findViewById(R.id.tvListTripDate);
		
		// The name view is optional in the layout, but the date view is used without a check.
		if(tripN != null){
			tripN.setText(tripName);
		}
			
		date.setText(tripDate);
		
		ImageView image = (ImageView)view.findViewById(R.id.ivListImage);
		
		if(cursor.getString(3) != null){
			tripImage = cursor.getString(3);       			
		}else{
			tripImage = null;
		}
		
		// One task is started per bind. A reused row drops the last trip's thumbnail, only its
		// latest task may set one, and with a null path the task yields null and the view stays empty.
		BitmapWorkerTask task = new BitmapWorkerTask(image);
		image.setImageBitmap(null);
		image.setTag(task);
    	task.execute(tripImage);
		
	}

	
	class BitmapWorkerTask extends AsyncTask<String, Integer,Bitmap> {
	    private WeakReference<ImageView> imageViewReference;
	    private String imageP = null;
	    private WeakReference <Bitmap> bm;
	   
	   
	    public BitmapWorkerTask(ImageView imageView) {
	        imageViewReference = new WeakReference<ImageView>(imageView);
	      
	    }
	
	    protected Bitmap doInBackground(String... params) {
	    	imageP = params[0];
	    	Bitmap bitmap;
	        
	    	if(imageP != null){
				try {	 
					// decodeFile decodes at full size and returns null for an unreadable path
					// rather than throwing.
					bitmap = BitmapFactory.decodeFile(imageP);
					bm = new WeakReference<Bitmap>(bitmap);    			 	                   
				} catch (Exception e) {
					bitmap = null;
				}
		    }else{
		    	bitmap = null;
		    }
	        
	        return bitmap;
	    }
	   
	    
	    
	    protected void onPostExecute(Bitmap bitmap) {
	    	if (imageViewReference != null && bitmap != null) {
	            final ImageView imageView = imageViewReference.get();
	            // The tag check drops results from older tasks whose row now belongs to another
	            // trip.
	            if (imageView != null && imageView.getTag() == this) {
	                imageView.setImageBitmap(bitmap);
	            }
	        }
	    }
	}
}
