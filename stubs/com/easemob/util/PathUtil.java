// Stand-in for the Easemob chat SDK (com.easemob.util.PathUtil): where the chat keeps its image and voice
// files, under the app's own files directory (as set by EMChat.init; the temp directory before that).
package com.easemob.util;

import android.content.Context;

import java.io.File;

public class PathUtil {
    private static PathUtil instance;
    private Context appContext;

    public static synchronized PathUtil getInstance() {
        if (instance == null) {
            instance = new PathUtil();
        }
        return instance;
    }

    /** The chat's files go under this app's files directory from now on. */
    public synchronized void initDirs(Context context) {
        appContext = context.getApplicationContext();
    }

    public File getImagePath() {
        return dir(null, "image");
    }

    File getVoicePath(Context context) {
        return dir(context, "voice");
    }

    private File dir(Context context, String name) {
        File base = null;
        if (context == null) {
            synchronized (this) {
                context = appContext;
            }
        }
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        File dir = new File(new File(base, "chat"), name);
        dir.mkdirs();
        return dir;
    }
}
