package com.belrifen.cherish.memories;

import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.ref.WeakReference;

/**
 * Binds each cursor row to a thumbnail layout, decoding the image file off the UI thread.
 */
public class Tumbnail extends CursorAdapter
{
	ImageView image;
	private LayoutInflater myLayoutInflater;
	String imagePath = null;
	Context myContext;
	Typeface font;

	public Tumbnail(Context context, Cursor c)
	{

		// autoRequery true: the adapter requeries when the cursor's data changes.
		super(context, c, true);
		myLayoutInflater = LayoutInflater.from(context);
		font = Typeface.createFromAsset(context.getAssets(), "text.ttf");
		myContext = context;
	}

	@Override
	public void bindView(View view, Context context, Cursor cursor)
	{
		image = (ImageView) view.findViewById(R.id.ibTumbnail);
		// Column 8 holds the image file path and column 2 the place name; these indices depend on
		// the column order of the query behind the cursor.
		imagePath = cursor.getString(8);
		BitmapWorkerTask task = new BitmapWorkerTask(image);
		// A reused cell drops the last place's picture, and only its latest task may set one.
		image.setImageBitmap(null);
		image.setTag(task);

		task.execute(imagePath);		
		TextView text = (TextView) view.findViewById(R.id.tvTumbnail);		
		String placeName = cursor.getString(2);		
		text.setText(placeName);
	}

	@Override
	public View newView(Context context, Cursor cursor, ViewGroup parent)
	{
		return myLayoutInflater.inflate(R.layout.tumb_nail, parent, false);
	}

	class BitmapWorkerTask extends AsyncTask<String, Integer, Bitmap>
	{
		private WeakReference<Bitmap> bitmap = null;
		private Bitmap b = null;
		private String imageP = null;
		/**
		 * Weak, so a pending decode does not keep the ImageView alive.
		 */
		private final WeakReference<ImageView> imageViewReference;

		public BitmapWorkerTask(ImageView imageView)
		{
			// Use a WeakReference to ensure the ImageView can be garbage collected
			imageViewReference = new WeakReference<ImageView>(imageView);
		}

		protected Bitmap doInBackground(String... params)
		{
			// Decode image in background.
			imageP = params[0];
	
			try
			{
				b = BitmapFactory.decodeFile(imageP);
				bitmap = new WeakReference<Bitmap>(b);
			}
			catch (Exception e)
			{
				// The dialog is shown from onCancelled, on the UI thread.
				cancel(false);
			}
			return b;
		}

		protected void onCancelled(Bitmap b)
		{
			failed("Error: Image might have been deleted, location not available");
		}

		// Once complete, see if ImageView is still around and set bitmap.
		protected void onPostExecute(Bitmap b)
		{
			// A null result leaves the ImageView empty, as bindView left it.
			if (imageViewReference != null && b != null)
			{
				final ImageView imageView = imageViewReference.get();
				if (imageView != null && imageView.getTag() == this)
				{
					imageView.setImageBitmap(b);
				}
			}

		}
	}

	/**
	 * Shows the message in a dialog titled "Failed".
	 */
	private void failed(String message)
	{
		Dialog d = new Dialog(myContext);
		TextView tv = new TextView(myContext);
		tv.setText(message);
		d.setTitle("Failed");
		d.setContentView(tv);
		d.show();
	}
}
