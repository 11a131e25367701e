/* Stand-in for BasePhotoFragment of the previewlibrary (GPreview), not served by Maven Central. */
package com.previewlibrary.view;

import android.graphics.Color;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One page of the preview: the picture fitted to the screen (loaded with Glide). A tap closes
 * the preview, a long press hands the picture's URL to the CallBack (e.g. to save it), and with
 * drag enabled a vertical drag past a quarter of the height closes it.
 */
public class BasePhotoFragment extends Fragment {

    public interface CallBack {
        void doSomeThing(String url);
    }

    private static final String KEY_ITEM = "item";
    private static final String KEY_DRAG = "drag";
    private static CallBack callBack;

    public static void setCallBack(CallBack back) {
        callBack = back;
    }

    public static BasePhotoFragment getInstance(IThumbViewInfo item, boolean drag) {
        BasePhotoFragment fragment = new BasePhotoFragment();
        Bundle args = new Bundle();
        args.putParcelable(KEY_ITEM, item);
        args.putBoolean(KEY_DRAG, drag);
        fragment.setArguments(args);
        return fragment;
    }

    private IThumbViewInfo item;
    private boolean drag;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Bundle args = getArguments();
        if (args != null) {
            item = args.getParcelable(KEY_ITEM);
            drag = args.getBoolean(KEY_DRAG);
        }
        final FrameLayout root = new FrameLayout(inflater.getContext());
        root.setBackgroundColor(Color.BLACK);
        final ImageView image = new ImageView(inflater.getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Only the URL is loaded here, and the item's bounds and video URL are never read, whereas
        // the library's page zooms in from the thumbnail's bounds and shows a play button when a
        // video URL is present.
        if (item != null && item.getUrl() != null) {
            Glide.with(this).load(item.getUrl()).into(image);
        }

        final GestureDetector detector = new GestureDetector(inflater.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onDown(MotionEvent e) {
                        return true;
                    }

                    @Override
                    public boolean onSingleTapConfirmed(MotionEvent e) {
                        close();
                        return true;
                    }

                    @Override
                    public void onLongPress(MotionEvent e) {
                        if (callBack != null && item != null) {
                            callBack.doSomeThing(item.getUrl());
                        }
                    }
                });
        final int slop = ViewConfiguration.get(inflater.getContext()).getScaledTouchSlop();
        root.setOnTouchListener(new View.OnTouchListener() {
            private float downX;
            private float downY;
            private boolean dragging;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                if (!drag) {
                    return true;
                }
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        dragging = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float dx = event.getRawX() - downX;
                        float dy = event.getRawY() - downY;
                        if (!dragging && Math.abs(dy) > slop && Math.abs(dy) > Math.abs(dx)) {
                            dragging = true;
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                        }
                        if (dragging) {
                            image.setTranslationY(dy);
                            float fraction = Math.min(1f, Math.abs(dy) / Math.max(1, root.getHeight()));
                            root.setBackgroundColor(Color.argb((int) (255 * (1 - fraction)), 0, 0, 0));
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        if (dragging) {
                            dragging = false;
                            if (Math.abs(image.getTranslationY()) > root.getHeight() / 4f) {
                                close();
                            } else {
                                image.animate().translationY(0).setDuration(150).start();
                                root.setBackgroundColor(Color.BLACK);
                            }
                        }
                        break;
                    default:
                        break;
                }
                return true;
            }
        });
        return root;
    }

    private void close() {
        if (getActivity() != null) {
            getActivity().finish();
        }
    }
}
