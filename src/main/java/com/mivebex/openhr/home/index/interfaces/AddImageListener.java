/*
 * Callback that hands an ImageView to its implementer.
 */
package com.mivebex.openhr.home.index.interfaces;

import android.widget.ImageView;

public interface AddImageListener {

    void addImageListener(ImageView imageView);

}
