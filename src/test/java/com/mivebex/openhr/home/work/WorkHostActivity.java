package com.mivebex.openhr.home.work;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.mivebex.openhr.R;

/** Test host of a home tab fragment (the home shell shows the work tabs the same way). */
public class WorkHostActivity extends AppCompatActivity {
    public static final String EXTRA_FRAGMENT = "fragment";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.view.View.generateViewId());
        setContentView(frame);
        try {
            Fragment fragment = (Fragment) Class.forName(getIntent().getStringExtra(EXTRA_FRAGMENT)).newInstance();
            getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
