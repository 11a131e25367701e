/* Stand-in for IThumbViewInfo of the previewlibrary (GPreview), not served by Maven Central. */
package com.previewlibrary.enitity;

import android.graphics.Rect;
import android.os.Parcelable;

import androidx.annotation.Nullable;

/** One picture to preview: its URL, its thumbnail's bounds on screen, and an optional video URL. */
public interface IThumbViewInfo extends Parcelable {

    String getUrl();

    Rect getBounds();

    @Nullable
    String getVideoUrl();
}
