/* Stand-in for GPreviewActivity of the previewlibrary (GPreview), not served by Maven Central. */
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.enitity.IThumbViewInfo;
import com.previewlibrary.view.BasePhotoFragment;

import java.util.ArrayList;

/**
 * Full-screen pager of BasePhotoFragment pages with a dot or "n/total" indicator. Must be
 * declared in the app's manifest.
 */
public class GPreviewActivity extends FragmentActivity {

    private ArrayList<IThumbViewInfo> images;
    private LinearLayout dots;
    private TextView number;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (getIntent().getBooleanExtra(GPreviewBuilder.KEY_FULLSCREEN, false)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        images = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_IMAGES);
        if (images == null) {
            images = new ArrayList<>();
        }
        final boolean drag = getIntent().getBooleanExtra(GPreviewBuilder.KEY_DRAG, false);
        int position = getIntent().getIntExtra(GPreviewBuilder.KEY_POSITION, 0);
        position = Math.max(0, Math.min(position, images.size() - 1));
        boolean dotType = !GPreviewBuilder.IndicatorType.Number.name()
                .equals(getIntent().getStringExtra(GPreviewBuilder.KEY_TYPE));

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setId(View.generateViewId());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        FrameLayout.LayoutParams bottom = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        bottom.bottomMargin = dp(24);
        if (images.size() > 1) {
            if (dotType) {
                dots = new LinearLayout(this);
                for (int i = 0; i < images.size(); i++) {
                    View dot = new View(this);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(7), dp(7));
                    lp.leftMargin = lp.rightMargin = dp(4);
                    dots.addView(dot, lp);
                }
                root.addView(dots, bottom);
            } else {
                number = new TextView(this);
                number.setTextColor(Color.WHITE);
                number.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                root.addView(number, bottom);
            }
        }
        setContentView(root);

        pager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager(),
                FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int i) {
                return BasePhotoFragment.getInstance(images.get(i), drag);
            }

            @Override
            public int getCount() {
                return images.size();
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                showIndicator(i);
            }
        });
        pager.setCurrentItem(position, false);
        showIndicator(position);
    }

    private void showIndicator(int position) {
        if (dots != null) {
            for (int i = 0; i < dots.getChildCount(); i++) {
                android.graphics.drawable.GradientDrawable d = new android.graphics.drawable.GradientDrawable();
                d.setShape(android.graphics.drawable.GradientDrawable.OVAL);
                d.setColor(i == position ? Color.WHITE : 0x66FFFFFF);
                dots.getChildAt(i).setBackground(d);
            }
        }
        if (number != null) {
            number.setText((position + 1) + "/" + images.size());
        }
    }

    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    /**
     * This stub just ends the activity with no transition; the library first animates the current
     * picture back into its thumbnail's bounds from IThumbViewInfo.getBounds before closing.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
