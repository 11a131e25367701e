package com.mivebex.openhr.view.font;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose text is icon glyphs of the app's icon font (assets/fonts/iconfont.ttf). When
 * the font is not packaged the glyph codes are shown with the default typeface.
 */
public class FontIconView extends AppCompatTextView {

    private static final String FONT_PATH = "fonts/iconfont.ttf";
    private static Typeface iconTypeface;
    private static boolean loaded;

    public FontIconView(Context context) {
        this(context, null);
    }

    public FontIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FontIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Typeface typeface = getIconTypeface(context);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

    private static synchronized Typeface getIconTypeface(Context context) {
        if (!loaded) {
            loaded = true;
            try {
                iconTypeface = Typeface.createFromAsset(context.getApplicationContext().getAssets(), FONT_PATH);
            } catch (RuntimeException e) {
                iconTypeface = null;
            }
        }
        return iconTypeface;
    }
}
