/*
 * Fetches images from a content URI or a web URL, decodes them and caches each one as a JPEG file
 * in a directory the subclass supplies. Both entry points derive a file name with
 * getFileNameFromPath and pass the bitmap to saveBitmap. On first use, saveBitmap asks the
 * subclass for the directory and keeps it in cacheDirectory. loadBitmapFromUri runs on the
 * caller's thread, while downloadBitmap reads, saves and calls back on a new thread, so
 * onSaveFinished and LoadCallback may run off the main thread.
 */
package com.yc.mob.hlhx.common.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public abstract class BitmapLoader {
	
    protected Activity activity;
    
    protected String cacheDirectory;
    
    /**
     * Opens the stream through the activity argument, not the activity field. A null uri returns
     * with no callback; any exception while opening, decoding or saving ends in onFailure, and a
     * name already cached counts as success without rewriting.
     */
    public void loadBitmapFromUri(Activity activity, Uri uri, LoadCallback callback)
    {
        InputStream in = null;
        if (uri != null)
        {
            try
            {
                in = activity.getContentResolver().openInputStream(uri);
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                saveBitmap(bitmap, getFileNameFromPath(uri.getPath()));
                
                if (callback != null)
                {
                    callback.onSuccess();
                }
               
            }
            catch (FileNotFoundException e)
            {
                if (callback != null)
                {
                    callback.onFailure();
                }
            }
            catch (IOException e)
            {
                if (callback != null)
                {
                    callback.onFailure();
                }
            }
            catch (Exception e)
            {
                if (callback != null)
                {
                    callback.onFailure();
                }
            }
            finally
            {
                if (in != null)
                {
                    try
                    {
                        in.close();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
    
    /**
     * A null or empty url does nothing and no callback runs. When the stream decodes to null,
     * neither onSuccess nor onFailure is called.
     */
    public void downloadBitmap(final String url, final LoadCallback callback)
    {
        if (!TextUtils.isEmpty(url))
        {
            new Thread(new Runnable() {
                
                @Override
                public void run()
                {
                    InputStream in = null;
                    try
                    {
                        URL uri = new URL(url);
                        in = uri.openStream();
                        Bitmap bitmap = BitmapFactory.decodeStream(in);
                        if (bitmap != null)
                        {
                            // The name comes from the whole URL, so a query is dropped:
                            // .../img/a.jpg?size=2 is saved as a.jpg.
                            saveBitmap(bitmap, getFileNameFromPath(url));
                            
                            callback.onSuccess();
                        }
                    }
                    catch (MalformedURLException e)
                    {
                        e.printStackTrace();
                        callback.onFailure();
                    }
                    catch (IOException e)
                    {
                        e.printStackTrace();
                        callback.onFailure();
                    }
                    finally
                    {
                        if (in != null)
                        {
                            try
                            {
                                in.close();
                            }
                            catch (IOException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }).start();
        }
    }
    
    /**
     * Writes only when the target file does not exist yet, so onSaveFinished runs only for new
     * files. mkdir creates just the last directory level; if a parent is missing, the method
     * returns without writing or throwing.
     */
    private void saveBitmap(Bitmap bitmap, String fileName) throws IOException
    {
        if (TextUtils.isEmpty(cacheDirectory))
        {
            cacheDirectory = getCacheDirectory();
        }
        
        File dir = new File(cacheDirectory);
        if (!dir.exists())
        {
            dir.mkdir();
        }
        
        if (dir.exists())
        {
            File file = new File(cacheDirectory + "/" + fileName);
            if (!file.exists())
            {
                FileOutputStream fos = null;
                BufferedOutputStream bos = null;
                try
                {
                    fos = new FileOutputStream(file);
                    bos = new BufferedOutputStream(fos);
                    
                    // Always JPEG at quality 80, whatever extension the name has, including a .png
                    // added by getFileNameFromPath.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                    bos.flush();
                    
                    // This runs after the data is flushed and before the finally block closes the streams.
                    onSaveFinished();
                }
                catch (Exception e)
                {
                    throw e;
                }
                finally
                {
                    // the buffered stream is flushed before the underlying file stream is closed
                    try
                    {
                        if (bos != null)
                        {
                            bos.flush();
                            bos.close();
                        }
                    }
                    finally
                    {
                        if (fos != null)
                        {
                            fos.close();
                        }
                    }
                }
            }
        }
    }
    
    /**
     * Drops everything from the first ?, keeps the part after the last /, and appends .png when no
     * dot remains. For example, /a/b.jpg?x=1 gives b.jpg, /a/b gives b.png, and /a/ gives the
     * current milliseconds plus .png. Null or empty input throws IllegalArgumentException.
     */
    public String getFileNameFromPath(String path)
        throws IllegalArgumentException
    {
        if (TextUtils.isEmpty(path))
        {
            throw new IllegalArgumentException("path为空");
        }
        
        if (path.indexOf("?") >= 0)
        {
            path = path.substring(0, path.indexOf("?"));
        }
        
        String fileName = path.substring(path.lastIndexOf("/") + 1);
        
        if (TextUtils.isEmpty(fileName))
        {
            fileName = System.currentTimeMillis() + ".png";
        }
        
        if (fileName.indexOf(".") == -1)
        {
            fileName += ".png";
        }
        
        return fileName;
    }
    
    /**
     * Hook for subclasses, run on whichever thread performed the save.
     */
    protected abstract void onSaveFinished();
    
    /**
     * Asked only while cacheDirectory is empty; the result is reused for later saves.
     */
    protected abstract String getCacheDirectory();
    
    public interface LoadCallback {
        
        void onSuccess();
        
        void onFailure();
    }
}
