/* Stand-in for the ImageLoader interface of com.lcw.library.imagepicker, not served by Maven Central. */
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/** How the picker shows pictures: a thumbnail, a full preview, and dropping cached bitmaps. */
public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
