/*
 * Shows one picture full size, taking its URI string from the "imagePath" extra. A background task
 * decodes the picture, turns it upright according to its EXIF orientation, and hands the bitmap to
 * the ImageView when it finishes. If the decode fails for any reason, the task yields null and the
 * view keeps whatever it already shows.
 */
package com.belrifen.cherish.memories;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.net.URI;

public class Image extends Activity {
	
	ImageView image;
	Bitmap bm;
	Uri imagePath;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.images);
		
		Bundle imageBundle =this.getIntent().getExtras();
		image = (ImageView)findViewById(R.id.ivBigSize);
		
		imagePath = Uri.parse(imageBundle.getString("imagePath"));
		
		// The task holds the view only weakly, so a finished decode does not keep a destroyed
		// screen's view alive.
		BitmapWorkerTask task = new BitmapWorkerTask(image);
    	task.execute(imagePath);
    	
    	image.setImageBitmap(bm);
		
	}//ends on create
	
	class BitmapWorkerTask extends AsyncTask<Uri, Integer,Bitmap> {
	    private WeakReference<ImageView> imageViewReference;
	    private Uri imageP = null;
	   
	   
	    public BitmapWorkerTask(ImageView imageView) {
	        imageViewReference = new WeakReference<ImageView>(imageView);
	    }
	
	    protected Bitmap doInBackground(Uri... params) {
	    	Bitmap b;
	    	// Only the first argument is used.
	    	imageP = params[0];
	        try{
	        	if(imageP != null){
			    	// Building a File from the URI works only for file: URIs; any other scheme
			    	// throws, and the catch below turns that into a null bitmap.
			    	File imageFile = new File(new URI(imageP.toString()));
			    	ExifInterface exif = new ExifInterface(imageFile.getAbsolutePath());
		    		// Normal is the default when the tag is missing. The three rotations need a 90°,
		    		// 180° and 270° turn; any other value is decoded unrotated.
		    		int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
		    		Matrix matrix = new Matrix();       		    
		    		// The pixels are read through the content resolver, while the EXIF tag was
		    		// read from the file path.
		    		InputStream in = getContentResolver().openInputStream(imageP);
		    		
		    		if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
		    	           matrix.postRotate(90);
		    	          
		    	           Bitmap bitmapToRotate = BitmapFactory.decodeStream(in);
		    	           // The rotate matrix swaps the width and height for quarter turns. For
		    	           // example, a 4000×3000 picture tagged ROTATE_90 comes out 3000×4000.
		    	           b = Bitmap.createBitmap(bitmapToRotate, 0, 0, bitmapToRotate.getWidth(), bitmapToRotate.getHeight(), matrix, true);
		    	          }
		    	          else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
		    	           matrix.postRotate(180);
		    	           
		    	           Bitmap bitmapToRotate = BitmapFactory.decodeStream(in);
		    	           b = Bitmap.createBitmap(bitmapToRotate, 0, 0, bitmapToRotate.getWidth(), bitmapToRotate.getHeight(), matrix, true);
		    	          }
		    	          else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
		    	           matrix.postRotate(270);
		    	           
		    	           Bitmap bitmapToRotate = BitmapFactory.decodeStream(in);
		    	           b = Bitmap.createBitmap(bitmapToRotate, 0, 0, bitmapToRotate.getWidth(), bitmapToRotate.getHeight(), matrix, true);
		    	          }
		    	          else
		    	           b = BitmapFactory.decodeStream(in);
		    		in.close();
		    	
		    	}else
		    		b = null;
	        }catch (Exception e) {
	        	// Any failure, such as a missing file or bad EXIF, ends as null.
	        	b = null;
			}          
	        return b;
	    }
	   
	    
	    
	    protected void onPostExecute(Bitmap bitmap) {
	    	// A null result or a view that has already been collected leaves the screen untouched.
	    	if (imageViewReference != null && bitmap != null) {
	            final ImageView imageView = imageViewReference.get();
	            if (imageView != null) {
	                imageView.setImageBitmap(bitmap);
	            }
	        }
	    }
	}
} //end java class
