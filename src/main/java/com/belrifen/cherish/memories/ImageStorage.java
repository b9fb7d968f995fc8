package com.belrifen.cherish.memories;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Builds image file paths under the TripDiary folder in external storage.
 */
public class ImageStorage extends Activity
{
	//Creating a file on a memory card/holding area and then returning that path to the images.
	
	boolean canW;
    boolean canR;
    
	private File filePathImage = null;
	private File fileName = null;
	private String imageFileName = null;
	private String sdCardState = null;
	private Context myContext = null;
	
	public static final int MEDIA_TYPE_IMAGE = 1;
	
	ImageStorage(){
	}
	
	ImageStorage(Context c)
	{
		myContext = c;
	}
	
	/**
	 * Storage must be mounted read-write and type must be MEDIA_TYPE_IMAGE. Otherwise
	 * getOutputMediaFile returns null and Uri.fromFile throws.
	 */
	public Uri getOutputMediaFileUri(int type)
	{
	      return Uri.fromFile(getOutputMediaFile(type));
	}
	
	/**
	 * Returns only a path; the file itself is not created here. Returns null when storage is not
	 * read-write, the folder cannot be made, or type is not MEDIA_TYPE_IMAGE.
	 */
	public File getOutputMediaFile(int type)
	{
		File file = null;
		
		//checking the availability of state of sd card storage
		checkState();
		
		if(canW && canR)
		{
				filePathImage = new File(Environment.getExternalStorageDirectory(), "TripDiary/Images");
				// Create the storage directory if it does not exist
			    if (!filePathImage.exists() && !filePathImage.mkdirs())
			    {
			        return null;
			    }
	
			    // Create a media file name
			    imageFileName = Long.valueOf(System.currentTimeMillis()).toString();
	
	
			    if (type == MEDIA_TYPE_IMAGE)
			    {
			       // The name is the current time in milliseconds, such as 1700000000000.png. Two
			       // calls in the same millisecond get the same name.
			       fileName = new File(filePathImage, imageFileName + ".png");
			       file = fileName;
			    }
		}
		return file;
	}
	
	/**
	 * Writes a 200x200 PNG thumbnail of bm and returns its path. Returns null if writing fails,
	 * and the text "No storage permission" when storage is not read-write, so callers must check
	 * for both.
	 */
	public String saveThumbnail(Bitmap bm)
	{
		//creating the path
		String s = null;
		String imageFileName = null;
		File filePathImageThumb = null;
		File fileNameThumb = null;
		
		imageFileName = Long.valueOf(System.currentTimeMillis()).toString();
		
		//checking the availability of state of sd card storage
		checkState();
				
		if(canW && canR)
		{		
				// The leading dot makes this a hidden folder by Unix convention.
				filePathImageThumb = new File(Environment.getExternalStorageDirectory(), "TripDiary/.Thumbnails");
				fileNameThumb = new File(filePathImageThumb, imageFileName + ".png");
				
				if(!filePathImageThumb.exists() )
				{				
					filePathImageThumb.mkdirs();							
				}//end of if
				
				//Scaling the bitmap to a thumbnail and writing it to the file
				try
				{
					OutputStream outStream = new FileOutputStream(fileNameThumb);
					// The aspect ratio is not kept, so every image is stretched to 200x200.
					Bitmap b = Bitmap.createScaledBitmap(bm, 200, 200, false);
					// Quality 100 is ignored for PNG, which is lossless.
					b.compress(Bitmap.CompressFormat.PNG, 100, outStream);
					
					outStream.flush();
					outStream.close();
					
					s = fileNameThumb.toString();
					
				}//try
				catch (FileNotFoundException e)
				{
					e.printStackTrace();
				}//catch
				catch (Exception e)
				{
					e.printStackTrace();
				}//catch
		}
		else
			s = "No storage permission";
		
		return s;
	}//end of method
	
	
	
	/**
	 * Refreshes canR and canW from the current mount state. Each path builder calls it first, so a
	 * removed card is noticed.
	 */
	private void checkState() 
	{
		sdCardState = Environment.getExternalStorageState();
		
		if(sdCardState.equals(Environment.MEDIA_MOUNTED))
		{
			// We can read and write the media
    	  canR = canW = true;
		}
		else if (sdCardState.equals(Environment.MEDIA_MOUNTED_READ_ONLY))
		{
          // We can only read the media
          canR = true;
          canW = false;
		}
		else
		{
          // Something else is wrong. It may be one of many other states, but all we need
          // to know is we can neither read nor write
          canR = canW = false;
		}
		
	}
	
	//deletes the file at the given path
	public void deleteImage(String path)
	{
		File file = null;
		// A null path does nothing. The result of delete is ignored, so a missing file is skipped
		// without notice.
		if(path != null){
			file = new File(path);
			if(file != null)
				file.delete();
		}
	}

}//end of class
