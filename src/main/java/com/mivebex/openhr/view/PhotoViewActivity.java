/*
 * Displays one picture full-screen and lets the user zoom and pan it through an image matrix.
 * onCreate builds the views, starts a Glide load and wires a ScaleGestureDetector plus a touch
 * listener, which share scale, matrix and the last-touch fields. Both gestures change matrix and
 * then call apply, which re-centres or clamps the picture before the ImageView gets it. The first
 * pinch leaves FIT_CENTER through startMatrixMode, and panning only starts once scale is above 1.
 */
package com.mivebex.openhr.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Shows one picture (extra "imgPath": a url or a file path) on black, fitted to the screen. Pinch
 * to zoom (1x to 4x), drag to move a zoomed picture, tap to close. Its views are built in code.
 */
public class PhotoViewActivity extends Activity {

    private ImageView imageView;
    private final Matrix matrix = new Matrix();
    private float scale = 1f;
    private float lastX, lastY;
    private boolean moved;
    private ScaleGestureDetector scaleDetector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        root.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        String imgPath = getIntent().getStringExtra("imgPath");
        if (!TextUtils.isEmpty(imgPath)) {
            Glide.with(this).load(imgPath).into(imageView);
        }
        scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Only the step to the clamped total is applied: at scale 3.5 and factor 1.5 the
                // target is min(4, 5.25) = 4, so the matrix scales by 4 / 3.5, about 1.14.
                float target = Math.max(1f, Math.min(4f, scale * detector.getScaleFactor()));
                float factor = target / scale;
                scale = target;
                // Must come before postScale so the first zoom builds on the fitted image matrix.
                startMatrixMode();
                matrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector sees each event first, so isInProgress below reflects the current
                // pinch.
                scaleDetector.onTouchEvent(event);
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = event.getX();
                        lastY = event.getY();
                        moved = false;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // At 1x this branch is skipped, so moved stays false and a lift after
                        // sliding still closes the screen.
                        if (!scaleDetector.isInProgress() && event.getPointerCount() == 1 && scale > 1f) {
                            float dx = event.getX() - lastX;
                            float dy = event.getY() - lastY;
                            if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                                moved = true;
                            }
                            matrix.postTranslate(dx, dy);
                            apply();
                        }
                        // Updated even without panning, so the next delta never jumps.
                        lastX = event.getX();
                        lastY = event.getY();
                        break;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        // A second finger means a pinch, so its lift must not close the screen.
                        moved = true;
                        break;
                    case MotionEvent.ACTION_POINTER_UP:
                        // Tracking moves to a finger still down, so the next move does not jump by
                        // the distance between fingers.
                        int keep = event.getActionIndex() == 0 ? 1 : 0;
                        lastX = event.getX(keep);
                        lastY = event.getY(keep);
                        break;
                    case MotionEvent.ACTION_UP:
                        if (!moved && !scaleDetector.isInProgress()) {
                            finish();
                        }
                        break;
                    default:
                        break;
                }
                // Consuming ACTION_DOWN is what keeps the rest of the gesture coming to this
                // listener.
                return true;
            }
        });
    }

    /**
     * Switches from FIT_CENTER to an explicit matrix that starts from the fitted picture.
     */
    private void startMatrixMode() {
        if (imageView.getScaleType() == ImageView.ScaleType.MATRIX) {
            return;
        }
        matrix.set(imageView.getImageMatrix());
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
    }

    /**
     * Before setting the matrix, centres each axis where the picture fits and otherwise closes any
     * gap at an edge: in a 1080 px wide view, a mapped rect from 50 to 2210 is wider than the view
     * with left > 0, so dx = -50. Without a drawable the matrix is set unchanged.
     */
    private void apply() {
        Drawable drawable = imageView.getDrawable();
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            matrix.mapRect(rect);
            float dx = 0, dy = 0;
            float w = imageView.getWidth();
            float h = imageView.getHeight();
            if (rect.width() <= w) {
                dx = w / 2f - rect.centerX();
            } else if (rect.left > 0) {
                dx = -rect.left;
            } else if (rect.right < w) {
                dx = w - rect.right;
            }
            if (rect.height() <= h) {
                dy = h / 2f - rect.centerY();
            } else if (rect.top > 0) {
                dy = -rect.top;
            } else if (rect.bottom < h) {
                dy = h - rect.bottom;
            }
            matrix.postTranslate(dx, dy);
        }
        imageView.setImageMatrix(matrix);
    }
}
