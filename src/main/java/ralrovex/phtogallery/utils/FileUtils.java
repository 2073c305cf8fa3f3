/*
 * Static helpers for streams, images and files: a null-aware string format for data streams,
 * bitmap downscaling, a table-driven CRC-64 of a string, URI path parsing, and file copy, move and
 * write-probe routines, where moveFile builds on copyFile and copyFile on closeQuietly. The CRC
 * table is shared static state filled on the first hash call. postOpenUrl hands a URL to
 * IntentLauncher through the activity's handler.
 */
package ralrovex.phtogallery.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import ralrovex.phtogallery.gallery_Activity;

public class FileUtils {

	/**
	 * Requires context to be a gallery_Activity; the launch runs later on that activity's handler,
	 * not inside this call.
	 */
	public static void postOpenUrl(Context context,String url){
		((gallery_Activity)context).getHandler().post(new IntentLauncher(url,context));
	}
	
	/**
	 * Null is written as the empty string, so readNullableUTF turns both null and "" back into
	 * null; write errors are printed, not thrown.
	 */
	public static final void writeNullableUTF(DataOutputStream dataOutputStream,String content)
	{	
		if(content==null)
			try {
				dataOutputStream.writeUTF(new String());
			} catch (IOException e) {
				e.printStackTrace();
			}
		else
			try {
				dataOutputStream.writeUTF(content);
			} catch (IOException e) {
				e.printStackTrace();
			}
	}
	
	/**
	 * Returns null for an empty string and also when the read fails.
	 */
	public static final String readNullableUTF(DataInputStream dataInputStream)
	{
		String content=null;
		try {
			content = dataInputStream.readUTF();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if(content==null||content.length()==0)
			content=null;
		return content;
	}
	
	/**
	 * Shrinks so the longer side equals width, keeping the aspect ratio with integer division:
	 * 2000x1000 at width 500 becomes 500x250. Square images take the height branch; images already
	 * within width come back as the same object.
	 */
	public static final Bitmap scaleBitmap(Bitmap bitmap,int width)
	{
		int w=bitmap.getWidth();
		int h=bitmap.getHeight();
		boolean scaleBitmap=false;
		if(w>h)
		{
			if(w>width)
			{
				h=h*width/w;
				w=width;
				scaleBitmap=true;
			}
		}
		else
		{
			if(h>width)
			{
				w=w*width/h;
				h=width;
				scaleBitmap=true;
			}
		}
		if(scaleBitmap)
			return Bitmap.createScaledBitmap(bitmap, w, h, true);
		return bitmap;
	}
	
	/** CRC-64 hash of the string; 0 for null or empty input. **/
	private static long[] crcTable = new long[256]; 
	private static boolean crcReady = false; 
	/**
	 * Builds the 256-entry table on first use, then folds each char in a byte at a time; only the
	 * low byte of each char affects the result, and no final inversion is applied.
	 */
	public final static long computeCrc64(String s) 
	  { 
	    if (s == null || s.length() == 0) 
	      return 0; 
	 
	    if (crcReady == false) 
	    { 
	      for (int i = 0; i < 256; i++) 
	      { 
	        long fl = i; 
	        for (int j = 0; j < 8; j++) 
	        { 
	          if ((fl & 1) != 0) 
	            fl = (fl >> 1) ^ 0x95AC9329AC4BC9B5L; 
	          else 
	            fl = fl >> 1; 
	        } 
	        crcTable[i] = fl; 
	      } 
	      crcReady = true; 
	    } 
	 
	    long crc = 0xffffffffffffffffL; 
	 
	    int len = s.length(); 
	    for (int i = 0; i < len; i++) 
	    { 
	      int temp = (int) (crc ^ s.charAt(i)); 
	      crc >>= 8; 
	      crc ^= crcTable[temp & 0xFF]; 
	    } 
	    return crc; 
	  } 
	/**
	 * Returns the segment before the last, or the empty string when there are fewer than two;
	 * album starts empty, so the branch always runs. A path /a/b/c gives b.
	 */
	public static String getSecondLastPathSegment(Uri uri) {
		String album = "";
		if (album == null || album.length() == 0) {
			List<String> p = uri.getPathSegments();

			if (p.size() > 1) {
				album = p.get(p.size() - 2);
			}
			if (album == null)
				album = "";
		}
		return album;
	}

    /**
     * Copies in 1 KB chunks, truncating any existing target; returns false on any error and closes
     * both streams in every case.
     */
    public static boolean copyFile(File source, File target) {
        FileInputStream in = null;
        FileOutputStream out = null;
        try {
            in = new FileInputStream(source);
            out = new FileOutputStream(target);

            byte[] buf = new byte[1024];
            int len;
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } catch (Throwable t) {
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
    }
    /**
     * Probes by creating a file named after the current time in milliseconds and writing one byte;
     * the probe is deleted whether or not the write succeeds.
     */
    public static boolean canWriteDirectory(String directory) {
        File file = new File(directory, System.currentTimeMillis()+ ".txt");
        boolean result = true;
        if (file.exists()) {
            result = file.delete();
        }
        if (result) {
            try {
                result = file.createNewFile();
                if (result) {
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] testBytes = new byte[1];
                    testBytes[0] = (byte) 0x1;
                    out.write(testBytes);
                    out.flush();
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            finally {
                file.delete();
            }
        }
        return result;
    }
    /**
     * A null source counts as success and a destination equal to the source as failure; the
     * File.class lock makes creating the directory and the empty file one step among concurrent
     * callers of this method.
     */
    public static boolean moveFile(String source, String destinationDir, boolean isDeleteFile) {
        if(source==null) return true;
        File srcFile = new File(source);
        File newFile = new File(destinationDir, srcFile.getName());
        if(srcFile.equals(newFile)){
            return false;
        }
        synchronized (File.class){
            File parentFile = newFile.getParentFile();
            if(!parentFile.exists()){
                parentFile.mkdirs(); //创建父目录
            }
            try {
                newFile.createNewFile(); //创建新文件
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        boolean isCopyOk = copyFile(srcFile, newFile); //filecopy
        if(!isCopyOk){
            return false;
        }
        //如果是移动文件，则删除原文件
        if(isDeleteFile){
            srcFile.delete(); //删除文件
        }
        return true;
    }
}
