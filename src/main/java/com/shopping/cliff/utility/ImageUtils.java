/*
 * Puts images into CircleImageView instances. Remote URLs load through Volley's ImageLoader,
 * fetched once from VolleySingleton and kept in a static field. Content URIs resolve to file paths
 * through the MediaStore DATA column, and local files are decoded at reduced resolution.
 */
package com.shopping.cliff.utility;

import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.shopping.cliff.volley.VolleySingleton;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;

public class ImageUtils {
    private static ImageLoader mImageLoader;

    /**
     * The loader is taken from the first view's context and reused for every later call.
     */
    private static ImageLoader getImageLoader(CircleImageView view) {
        if (mImageLoader == null) {
            mImageLoader = VolleySingleton.getInstance(view.getContext()).getImageLoader();
        }
        return mImageLoader;
    }

    public static void setImage(final CircleImageView imageView, String url) {
        // Null, empty or "N/A" URLs leave the view unchanged; load errors are only printed.
        if (url != null && !url.isEmpty() && !url.equals("N/A")) {
            getImageLoader(imageView).get(url, new ImageLoader.ImageListener() {
                @Override
                public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                    imageView.setImageBitmap(response.getBitmap());
                }

                @Override
                public void onErrorResponse(VolleyError error) {
                    error.printStackTrace();
                }
            });
        }
    }

    /**
     * loadInBackground runs the query synchronously on the calling thread. Any failure, including
     * a URI with no matching row, yields an empty string. The cursor is closed in every case.
     */
    public static String getRealPathFromURI(Context context, Uri contentURI) {
        String result;
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader loader = new CursorLoader(context, contentURI, proj, null, null, null);
            cursor = loader.loadInBackground();
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static void setLocalImage(CircleImageView imageView, String fileName) {
        File imageFile = new File(fileName);
        if (imageFile.exists()) {
            try {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 8 keeps every eighth pixel per side, so a 4000x3000 photo
                // decodes to 500x375.
                options.inSampleSize = 8;
                imageView.setImageBitmap(BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
