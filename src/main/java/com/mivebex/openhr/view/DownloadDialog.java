/*
 * A modal dialog with an optional title, message, image, one or two buttons and a percentage
 * progress row. Setters only store values and return the dialog for chaining. refreshView copies
 * those values into the views in onCreate and again on every show(), so values set before show()
 * take effect at that point. Button taps go to whichever listener is set. setProgress posts a
 * value through a Handler that updates the bar on the thread that ran onCreate.
 */
package com.mivebex.openhr.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mivebex.openhr.R;

import java.lang.ref.WeakReference;

public class DownloadDialog extends Dialog {

    /**
     * -1 marks "no image": refreshView hides the ImageView only for this value and passes any
     * other value to setImageResource.
     */
    private int imageResId = -1;
    private String positive, negtive, title, message;
    private boolean isSingle = false;
    /**
     * When false, the overridden dismiss() does nothing, so the dialog stays open through any call
     * that ends in dismiss(), including the negative button's fallback.
     */
    private boolean isDismiss = true;
    private Button negtiveBn, positiveBn;
    private TextView titleTv, messageTv;
    private ImageView imageIv;
    private View columnLineView;
    private int messageSize;
    private LinearLayout lvProgress, lvDownLoad;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private UIHandler uiHandler;

    /**
     * Two-button listener; it takes priority over onClickokBottomListener for the positive button
     * and is the only listener the negative button calls.
     */
    public OnClickBottomListener onClickBottomListener;
    public OnClickOkBottomListener onClickokBottomListener;

    /**
     * Delivers progress messages to the dialog on the handler's Looper thread. It holds the dialog
     * only through a WeakReference, so pending messages do not keep the dialog alive, and they are
     * skipped once it has been collected.
     */
    private static class UIHandler extends Handler {

        private final WeakReference<DownloadDialog> mActivity;

        public UIHandler(DownloadDialog activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final DownloadDialog activity = mActivity.get();
            if (activity != null) {
                // Only what == 1 is handled, carrying the percentage in arg1 as sent by
                // setProgress; other codes are ignored.
                switch (msg.what) {
                    case 1:
                        activity.progress(msg.arg1);
                        break;
                }
            }
        }
    }

    public interface OnClickBottomListener {
        void onPositiveClick();

        void onNegtiveClick();
    }

    public interface OnClickOkBottomListener {
        void onPositiveClick();
    }

    public DownloadDialog(Context context) {
        super(context, R.style.CustomDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_download_dialog);
        // Touches outside never close the dialog; refreshView separately keeps it cancelable.
        setCanceledOnTouchOutside(false);
        // The order is required: views must be looked up before refreshView writes to them and
        // before initEvent attaches listeners.
        initView();
        refreshView();
        initEvent();
    }

    private void initView() {
        // The handler is created here, so it binds to the Looper of the thread running onCreate,
        // and setProgress cannot be used before the dialog has been created.
        uiHandler = new UIHandler(this);
        negtiveBn = (Button) findViewById(R.id.negtive);
        positiveBn = (Button) findViewById(R.id.positive);
        titleTv = (TextView) findViewById(R.id.title);
        messageTv = (TextView) findViewById(R.id.message);
        imageIv = (ImageView) findViewById(R.id.image);
        columnLineView = findViewById(R.id.column_line);
        lvProgress = (LinearLayout) findViewById(R.id.lv_progress);
        lvDownLoad = (LinearLayout) findViewById(R.id.lv_down_load);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        tvProgress = (TextView) findViewById(R.id.tv_progress);
        // With a maximum of 100, the value passed to progress() is a percentage: 42 fills 42/100
        // of the bar and shows "42%".
        progressBar.setMax(100);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so it must come before refreshView, which
        // needs the looked-up views; on that first show refreshView therefore runs twice.
        super.show();
        refreshView();
    }

    private void refreshView() {
        // 如果用户自定了title
        if (!TextUtils.isEmpty(title)) {
            titleTv.setText(title);
            titleTv.setVisibility(View.VISIBLE);
        } else {
            // title为null或者为""时设置为不可见
            titleTv.setVisibility(View.GONE);
        }
        // An empty message leaves the message view's visibility as the layout defines it rather
        // than hiding it.
        if (!TextUtils.isEmpty(message)) {
            messageTv.setVisibility(View.VISIBLE);
            messageTv.setText(message);
        }
        // A null or empty button text falls back to a fixed default label.
        if (!TextUtils.isEmpty(positive)) {
            positiveBn.setText(positive);
        } else {
            positiveBn.setText("确定");
        }

        if (!TextUtils.isEmpty(negtive)) {
            negtiveBn.setText(negtive);
        } else {
            negtiveBn.setText("取消");
        }
        if (imageResId != -1) {
            imageIv.setImageResource(imageResId);
            imageIv.setVisibility(View.VISIBLE);
        } else {
            imageIv.setVisibility(View.GONE);
        }
        // Single mode hides the negative button and the divider beside it. Otherwise both are
        // forced visible, which also undoes an earlier setGone() on the next show().
        if (isSingle) {
            columnLineView.setVisibility(View.GONE);
            negtiveBn.setVisibility(View.GONE);
        } else {
            negtiveBn.setVisibility(View.VISIBLE);
            columnLineView.setVisibility(View.VISIBLE);
        }
        setCancelable(true);
    }

    private void initEvent() {
        positiveBn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If both listeners are set, only the two-button listener is called. If neither is
                // set, the tap does nothing and the dialog stays open.
                if (onClickBottomListener != null) {
                    onClickBottomListener.onPositiveClick();
                } else if (onClickokBottomListener != null) {
                    onClickokBottomListener.onPositiveClick();
                }
            }
        });

        negtiveBn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickBottomListener != null) {
                    onClickBottomListener.onNegtiveClick();
                } else {
                    dismiss();
                }
            }
        });
    }

    public DownloadDialog setOnClickBottomListener(OnClickBottomListener onClickBottomListener) {
        this.onClickBottomListener = onClickBottomListener;
        return this;
    }

    /**
     * This overload takes the single-button interface and stores it in a separate field, so both
     * listener types can be set at once.
     */
    public DownloadDialog setOnClickBottomListener(OnClickOkBottomListener onClickokBottomListener) {
        this.onClickokBottomListener = onClickokBottomListener;
        return this;
    }

    /**
     * Works only after onCreate has found the views, and its effect lasts only until refreshView
     * runs on the next show().
     */
    public void setGone() {
        negtiveBn.setVisibility(View.GONE);
    }

    public String getMessage() {
        return message;
    }

    public DownloadDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public void setMessageSize(int messageSize) {
        this.messageSize = messageSize;
    }

    public String getTitle() {
        return title;
    }

    public DownloadDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public String getPositive() {
        return positive;
    }

    public DownloadDialog setPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public String getNegtive() {
        return negtive;
    }

    public DownloadDialog setNegtive(String negtive) {
        this.negtive = negtive;
        return this;
    }

    public int getImageResId() {
        return imageResId;
    }

    public boolean isSingle() {
        return isSingle;
    }

    public DownloadDialog setSingle(boolean single) {
        isSingle = single;
        return this;
    }

    public DownloadDialog setImageResId(int imageResId) {
        this.imageResId = imageResId;
        return this;
    }

    public void setIsDismiss(boolean isDismiss) {
        this.isDismiss = isDismiss;
    }

    @Override
    public void dismiss() {
        // Blocks every dismissal while isDismiss is false; setIsDismiss(true) must be called
        // before the dialog can close.
        if (!isDismiss) {
            return;
        }
        super.dismiss();
    }

    public void progress(int number) {
        tvProgress.setText(String.valueOf(number) + "%");
        progressBar.setProgress(number);
    }

    /**
     * Always hides the download row and gives the progress row the visibility passed in, one of
     * the View visibility constants.
     */
    public void setProgressBarVisibility(int i) {
        lvDownLoad.setVisibility(View.GONE);
        lvProgress.setVisibility(i);
    }

    /**
     * Safe to call from a worker thread: the value travels as message what = 1 and is applied by
     * UIHandler on its own thread, so no view is touched here.
     */
    public void setProgress(int number) {
        Message message = new Message();
        message.what = 1;
        message.arg1 = number;
        uiHandler.sendMessage(message);
    }
}
