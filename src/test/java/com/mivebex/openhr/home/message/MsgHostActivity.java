/*
 * Hosts STMsgFragment in a bare AppCompat activity. The app theme is set before super.onCreate,
 * and commitNow adds the fragment to a FrameLayout with a generated id, so the field holds an
 * attached fragment once onCreate returns.
 */
package com.mivebex.openhr.home.message;

import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.mivebex.openhr.R;

/** Test host of the message tab (the home shell shows STMsgFragment the same way). */
public class MsgHostActivity extends AppCompatActivity {
    STMsgFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
        FrameLayout frame = new FrameLayout(this);
        frame.setId(android.view.View.generateViewId());
        setContentView(frame);
        fragment = new STMsgFragment();
        getSupportFragmentManager().beginTransaction().add(frame.getId(), fragment).commitNow();
    }
}
