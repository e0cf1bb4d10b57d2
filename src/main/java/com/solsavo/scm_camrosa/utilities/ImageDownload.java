/*
 * Downloads eight help images on a background thread, saves each as a PNG in the app's file
 * directory, then opens the pre-login screen. The constructor fills two parallel lists in which
 * index i pairs a download URL with the file name it is stored under. doInBackground walks these
 * lists in order and skips files already on disk. The progress dialog passed in is shown before
 * the work and dismissed after it. The context must be an Activity, because it is finished at the
 * end.
 */
package com.solsavo.scm_camrosa.utilities;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.solsavo.scm_camrosa.activity.Prelogin_Screen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class ImageDownload extends AsyncTask<String, Void, String> {

    Context mContext;
    /**
     * Download URLs; entry i must stay aligned with entry i of mImageName.
     */
    ArrayList<String> mImageUrl = new ArrayList<String>();
    ArrayList<String> mImageName = new ArrayList<String>();
    ProgressDialog mDialog;

    public ImageDownload(Context context, ProgressDialog pDialog) {
        mContext = context;
        mDialog = pDialog;

        mImageUrl.add(Constant.Image_download_URL + "?imagename=" + "scm_1.png&path=mobilehelpimages");
        mImageUrl.add(Constant.Image_download_URL + "?imagename=" + "scm_2.png&path=mobilehelpimages");
        mImageUrl.add(Constant.Image_download_URL + "?imagename=" + "scm_3.png&path=mobilehelpimages");
        mImageUrl.add(Constant.Image_download_URL + "?imagename=" + "scm_4.png&path=mobilehelpimages");
        mImageUrl.add(Constant.Image_download_URL + "?imagename=" + "scm_1_landscape.png&path=mobilehelpimages");
        mImageUrl.add(Constant.Image_download_URL + "?imagename=" + "scm_2_landscape.png&path=mobilehelpimages");
        mImageUrl.add(Constant.Image_download_URL + "?imagename=" + "scm_3_landscape.png&path=mobilehelpimages");
        mImageUrl.add(Constant.Image_download_URL + "?imagename=" + "scm_4_landscape.png&path=mobilehelpimages");

        mImageName.add("scm_1");
        mImageName.add("scm_2");
        mImageName.add("scm_3");
        mImageName.add("scm_4");
        mImageName.add("scm_1_landscape");
        mImageName.add("scm_2_landscape");
        mImageName.add("scm_3_landscape");
        mImageName.add("scm_4_landscape");

    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        mDialog.show();
    }

    @Override
    protected String doInBackground(String... arg) {
        File dir = new File(GlobalAccess.file_path);
        Bitmap bmp;
        for (int i = 0; i < mImageUrl.size(); i++) {
            final File file = new File(dir, mImageName.get(i) + ".png");
            // Existing files are never downloaded again, so a repeat run only fetches images that
            // failed or were missing last time.
            if (file != null && !file.exists()) {
                bmp = getBitmapFromURL(mImageUrl.get(i));
                // A null bitmap means the download or decoding failed; nothing is written, so the
                // file stays absent and a later run retries it.
                if (bmp != null) {
                    saveBitmap(bmp, mImageName.get(i));
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Runs whether or not any image was saved, so the pre-login screen opens even after
        // failures.
        mDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(mContext, Prelogin_Screen.class);
        mContext.startActivity(intent);
        ((Activity) mContext).finish();
    }

    /**
     * Opens an HTTP connection, decodes the response body with BitmapFactory, then closes the
     * stream and disconnects in all cases. Returns null for a malformed URL, an I/O error, or a
     * body that is not a decodable image.
     */
    public Bitmap getBitmapFromURL(String src) {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            URL url = new URL(src);
            connection = (HttpURLConnection) url
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream Inputstream = connection.getInputStream();
            try {
                bitmap = BitmapFactory.decodeStream(Inputstream);
            } finally {
                Inputstream.close();
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return bitmap;
    }

    private void saveBitmap(Bitmap bmp, String imageName) {
        File dir = new File(GlobalAccess.file_path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, imageName + ".png");
        try {
            FileOutputStream fOut = new FileOutputStream(file);
            if (bmp != null) {
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            }
            fOut.flush();
            fOut.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
