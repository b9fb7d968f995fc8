package com.belrifen.cherish.memories;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.google.android.maps.GeoPoint;
import com.google.android.maps.ItemizedOverlay;
import com.google.android.maps.MapView;
import com.google.android.maps.OverlayItem;

import java.util.ArrayList;

/***
 * Call this class for marking the place on the map view
 */
public class CustomPinPoint extends ItemizedOverlay<OverlayItem> 
{
	/**
	 * ItemizedOverlay reads pins only through createItem and size, which both use this list.
	 */
	private ArrayList<OverlayItem> pinPoints = new ArrayList<OverlayItem>();
	private Context c;	
	// Centers the marker's bounds on its point
	public CustomPinPoint(Drawable defaultMarker) 
	{
		super(boundCenter(defaultMarker));
	}
	
	public CustomPinPoint(Drawable marker, Context context) 
	{
		this(marker);
		c = context;
	}

	// This method is to get the item details
	@Override
	protected OverlayItem createItem(int i) 
	{
		return(pinPoints.get(i));
	}
	
	// To find the size of the item
	@Override
	public int size()
	{ 
		return(pinPoints.size());
	}

	// To insert the Pin point
	public void insertPinPoint(OverlayItem overLay)
	{   
	    pinPoints.add(overLay);
	    // populate must follow every add, or the overlay never asks for the new item and the pin
	    // is not drawn.
	    populate();
	}

	// To detect tap on the marker
	@Override
	public boolean onTap(GeoPoint p, MapView mapView) {
		return (super.onTap(p, mapView));
	}

	// Shows the title and position of the tapped item
	@Override
	protected boolean onTap(int i) 
	{
		if(pinPoints.get(i).getTitle() != null )
		{
			// E6 values are microdegrees, so dividing by 1E6 gives degrees. For example, 12971599
			// becomes 12.971599.
			Toast.makeText(c, pinPoints.get(i).getTitle()+ '\n' +"Latitude "+ pinPoints.get(i).getPoint().getLatitudeE6()/1E6  + '\n' +"Longitude "+ pinPoints.get(i).getPoint().getLongitudeE6()/1E6, Toast.LENGTH_LONG).show();
		}
		else
		{
			Toast.makeText(c, "Latitude "+ pinPoints.get(i).getPoint().getLatitudeE6()/1E6 + '\n' +"Longitude "+ pinPoints.get(i).getPoint().getLongitudeE6()/1E6, Toast.LENGTH_LONG).show();
		}
			
			return(super.onTap(i));
	}

}
