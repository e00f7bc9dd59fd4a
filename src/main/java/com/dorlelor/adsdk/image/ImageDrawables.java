/*
 * Turns a Base64 string of encoded image bytes into a Drawable tied to the given resources.
 */
package com.dorlelor.adsdk.image;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;

public class ImageDrawables {
    public static Drawable decodeDrawable(Resources resources, String base64Encoded) {
        byte[] decodedString = Base64.decode(base64Encoded, Base64.DEFAULT);
        // Bytes that are not a decodable image make decodeByteArray return null, leaving the
        // drawable without a bitmap.
        Bitmap map = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
        return new BitmapDrawable(resources, map);
    }
}
