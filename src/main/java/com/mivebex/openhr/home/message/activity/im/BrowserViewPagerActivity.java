/*
 * Shows a swipeable full-screen pager of chat images. onCreate looks up the conversation from the
 * extras, walks the supplied message ids in order, keeps the local path of each message that is
 * still an image, and notes the page index of the tapped one. The pager and the index label then
 * both read mPaths, which is filled once in onCreate.
 */
package com.mivebex.openhr.home.message.activity.im;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.jpush.im.android.api.JMessageClient;
import cn.jpush.im.android.api.content.ImageContent;
import cn.jpush.im.android.api.enums.ConversationType;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.bumptech.glide.Glide;
import com.mivebex.openhr.R;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager over the images of a chat, opened by tapping an image row. Extras (from
 * ChatItemController): "msgId" the tapped message, "msgIDs" the chat's image message ids in order,
 * "conversationType", "targetId" (user name, or group id as text). A tap closes it.
 */
public class BrowserViewPagerActivity extends BaseDefaultAcitivty {
    /**
     * One local file path per kept image, in the order of the msgIDs extra.
     */
    private final List<String> mPaths = new ArrayList<>();
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_browser_view_pager);
        ViewPager viewPager = findViewById(R.id.view_pager);
        tvIndex = findViewById(R.id.tv_index);

        int msgId = getIntent().getIntExtra("msgId", 0);
        String targetId = getIntent().getStringExtra("targetId");
        Object type = getIntent().getSerializableExtra("conversationType");
        Conversation conv = null;
        if (targetId != null) {
            // Enum constants keep their identity when read back from an Intent, so comparing with
            // == is enough here.
            if (type == ConversationType.group) {
                try {
                    // Group ids arrive as text; a non-numeric value leaves conv null, which ends
                    // in an empty pager.
                    conv = JMessageClient.getGroupConversation(Long.parseLong(targetId));
                } catch (NumberFormatException e) {
                    conv = null;
                }
            } else {
                conv = JMessageClient.getSingleConversation(targetId);
            }
        }
        // Stays 0 when the tapped message is not found, so the pager then opens on the first
        // image.
        int current = 0;
        ArrayList<Integer> ids = getIntent().getIntegerArrayListExtra("msgIDs");
        if (ids == null) {
            ids = new ArrayList<>();
            ids.add(msgId);
        }
        if (conv != null) {
            for (Integer id : ids) {
                // Missing messages and non-image messages are skipped, so page indexes can differ
                // from positions in ids: for ids [5, 7, 9] where 7 is text and msgId is 9, mPaths
                // holds two paths and current becomes 1.
                Message msg = id == null ? null : conv.getMessage(id);
                if (msg != null && msg.getContent() instanceof ImageContent) {
                    if (id == msgId) {
                        current = mPaths.size();
                    }
                    mPaths.add(((ImageContent) msg.getContent()).getLocalPath());
                }
            }
        }
        viewPager.setAdapter(new ImagePagerAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(current);
        // ViewPager does not call onPageSelected for a starting page of 0, so the label is set
        // here directly.
        showIndex(current);
    }

    private void showIndex(int position) {
        if (mPaths.isEmpty()) {
            tvIndex.setText("");
        } else {
            // The label is 1-based: page 0 of 3 reads 1/3; an empty pager shows no label text.
            tvIndex.setText((position + 1) + "/" + mPaths.size());
        }
    }

    private class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return mPaths.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The ImageView itself is returned as the page key, which is why isViewFromObject
            // compares identity.
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping any image closes the viewer.
                    finish();
                }
            });
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // A missing or unreadable file shows the fetch-failed drawable instead.
            Glide.with(BrowserViewPagerActivity.this).load(mPaths.get(position))
                    .error(R.drawable.jmui_fetch_failed).into(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
