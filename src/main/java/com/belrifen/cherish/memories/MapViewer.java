/*
 * Map screen that shows one place. The "intent" extra decides what happens: only the values
 * "PlaceRecorder" and "PlaceDisplay" lead to any drawing. In those cases the coordinates and place
 * name are read. If there is also an image path, the map centres on the point at zoom 10 and gets
 * a location overlay plus a pin whose icon is the place image shrunk to about 70×70. Without an
 * image path, only a toast appears.
 */
package com.belrifen.cherish.memories;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.MapActivity;
import com.google.android.maps.MapController;
import com.google.android.maps.MapView;
import com.google.android.maps.MyLocationOverlay;
import com.google.android.maps.Overlay;
import com.google.android.maps.OverlayItem;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class MapViewer extends MapActivity
{	
	MapView map;
	MapController controller;
	List <Overlay> overlayList;
	MyLocationOverlay compass;
	
	Drawable draw;
	private int lat = 0;
	private int longi = 0;
	private String placeName = " ";
	private String intentName = null;
	Uri imagePathUri = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maps);
		map = (MapView)findViewById(R.id.mvMain);
		map.setBuiltInZoomControls(true);
		
		Bundle basket = getIntent().getExtras();
		// "intent" must be present, because a null value makes the equals call below throw.
		intentName = basket.getString("intent");
		
		if(intentName.equals("PlaceRecorder") || intentName.equals("PlaceDisplay")){
		
			// The coordinates are parsed as whole numbers, as GeoPoint expects microdegrees; for
			// example, 12.5° arrives as "12500000".
			lat = Integer.parseInt(basket.getString("lati"));
			longi = Integer.parseInt(basket.getString("longi"));
			placeName = basket.getString("place_name");
		
		
			List <Overlay> overlayList = map.getOverlays();
			String imagePath = basket.getString("imagePath");
			
			if(imagePath != null){
				
					imagePathUri = Uri.parse(imagePath);	    		
		    	
		    	compass = new MyLocationOverlay(this, map);
				// Overlays are drawn in list order, so the pin added later draws above this one.
				overlayList.add(compass);
				
				controller = map.getController();
				GeoPoint ourPresentLocation = new GeoPoint(lat, longi);
				Bitmap bm = null;
				
				try
				{
					 InputStream in = getContentResolver().openInputStream(imagePathUri);
					 bm = BitmapFactory.decodeStream(in);
					 in.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
				
				controller.animateTo(ourPresentLocation);
				controller.setZoom(10);
				
				//draw 
				bm = shrinkBitmap(Uri.parse(imagePath), 70, 70);
				draw = new BitmapDrawable(getResources(), bm);	
				
				OverlayItem overLayItem = new OverlayItem( ourPresentLocation, placeName, "Could not load place name");
				
				CustomPinPoint pinPoint = new CustomPinPoint(draw, this);
				pinPoint.insertPinPoint(overLayItem);
				
				overlayList.add(pinPoint);		
		
			}else{
				
				Toast.makeText(this, "NO image was seleted.", Toast.LENGTH_LONG).show();
	    	}
		}
	
	}//on create
	
	
	/**
	 * Decodes the picture in two passes. The first reads only its size, and the second decodes it
	 * subsampled so that neither side greatly exceeds the target.
	 */
	Bitmap shrinkBitmap(Uri file, int width, int height)
	{
		BitmapFactory.Options bmpFactoryOptions = new BitmapFactory.Options();
		// With bounds-only decoding, the decoder returns null and only fills outWidth and
		// outHeight.
		bmpFactoryOptions.inJustDecodeBounds = true;
		
		Bitmap bitmap = null;
		try
		{
			InputStream in = getContentResolver().openInputStream(file);
			bitmap = BitmapFactory.decodeStream(in, null, bmpFactoryOptions);
			in.close();
		}
		catch (IOException e1)
		{
			e1.printStackTrace();
		}
	
		// Example: a 1400×700 picture with a 70×70 target gives heightRatio 10 and widthRatio 20,
		// so the sample size is 20.
		int heightRatio = (int) Math.ceil((float)bmpFactoryOptions.outHeight/(float)height);
		int widthRatio = (int) Math.ceil((float)bmpFactoryOptions.outWidth/(float)width);
			
		// Pictures already within the target keep the default sample size and are never enlarged.
		if (heightRatio > 1 || widthRatio > 1)
		{
			if (heightRatio > widthRatio)
				bmpFactoryOptions.inSampleSize = heightRatio;
			else
				bmpFactoryOptions.inSampleSize = widthRatio;
		}		
		// Switched back so the second pass decodes real pixels.
		bmpFactoryOptions.inJustDecodeBounds = false;
				
		try
		{
			InputStream in = getContentResolver().openInputStream(file);
			bitmap = BitmapFactory.decodeStream(in, null, bmpFactoryOptions);
			in.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		
		return bitmap;		
	}
	
	
	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}
	
	

}
