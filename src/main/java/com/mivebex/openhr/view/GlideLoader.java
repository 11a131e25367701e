/*
 * Implements the image picker's loader interface, so the picker draws its grid thumbnails and full
 * previews through Glide and can ask for Glide's memory cache to be cleared.
 */
package com.mivebex.openhr.view;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lcw.library.imagepicker.utils.ImageLoader;
import com.mivebex.openhr.MiveBexApplication;

/**
 * Shows the image picker's pictures with Glide: thumbnails centre-cropped, previews whole.
 */
public class GlideLoader implements ImageLoader {

    /**
     * Grid thumbnails fill their cell cropped from the centre and appear without a fade.
     */
    private RequestOptions mOptions = new RequestOptions()
            .centerCrop()
            .dontAnimate();

    /**
     * Preview images are not kept in Glide's memory cache.
     */
    private RequestOptions mPreOptions = new RequestOptions()
            .skipMemoryCache(true);

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mOptions).into(imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        Glide.with(imageView.getContext()).load(imagePath).apply(mPreOptions).into(imageView);
    }

    @Override
    public void clearMemoryCache() {
        // Uses the application context, so the whole app's Glide memory cache is cleared.
        Glide.get(MiveBexApplication.getContext()).clearMemory();
    }
}
