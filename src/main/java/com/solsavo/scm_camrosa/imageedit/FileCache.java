/*
 * Copies picture and video files into the app's private files directory under a given name with a
 * .png or .mp4 suffix, and builds the matching File objects. getFile and getVideoFile only compute
 * paths under that directory and create nothing. The two save methods share one copy loop, and the
 * video version also removes a partly written file when the copy fails.
 */
package com.solsavo.scm_camrosa.imageedit;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileCache {

    private File cacheDir;

    public FileCache(Context context) {
        // Find the dir to save cached images
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            cacheDir = context.getFilesDir();
        } else {
            cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists())
            cacheDir.mkdirs();
    }


    public File getFile(Context ctx, String url) {

        // Only builds the path; for url "abc" it names abc.png in the app files directory whether
        // or not that file exists.
        File f = new File(ctx.getFilesDir(), url + ".png");


        return f;
    }

    public File getVideoFile(Context ctx, String url) {

        File f = new File(ctx.getFilesDir(), url + ".mp4");

        return f;
    }

    @TargetApi(9)
    public void saveMyPic(Context ctx, String path, String name) throws IOException {

        File folder = ctx.getFilesDir();

        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.d("****", "failed to create directory");
            }
        }

        System.out.println("Data : " + path);

        InputStream in = new FileInputStream(path);

        String fileName = name;
        OutputStream out = new FileOutputStream(folder + File.separator + fileName + ".png");

        // Copy the bits from instream to outstream
        try {
            byte[] buf = new byte[24576];
            int len;
            // read returns -1 at end of stream, so the loop stops there; a read of 0 bytes just
            // writes nothing and reads again.
            while ((len = in.read(buf, 0, buf.length)) >= 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            // Both streams are closed whether the copy finished or failed.
            in.close();
            out.close();
        }
    }

    @TargetApi(9)
    public void saveMyVideo(Context ctx, String path, String name) throws IOException {

        File folder = ctx.getFilesDir();

        if (!folder.exists()) {
            if (!folder.mkdirs()) {
                Log.d("****", "failed to create directory");
            }
        }

        System.out.println("Data : " + path);

        InputStream in = new FileInputStream(path);

        String fileName = name;
        OutputStream out = new FileOutputStream(folder + File.separator + fileName + ".mp4");


        // Copy the bits from instream to outstream
        try {
            byte[] buf = new byte[24576];
            int len;
            while ((len = in.read(buf, 0, buf.length)) >= 0) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            // Removes the partly copied video so a failed copy leaves no broken .mp4 behind before
            // the error is rethrown.
            new File(folder, fileName + ".mp4").delete();
            throw e;
        } finally {
            in.close();
            out.close();
        }
    }

}
