/*
 * Drives a MediaRecorder from the button's touch events. Pressing starts an AMR clip in a new file
 * from StorageUtil, moving updates the hint, and releasing or cancelling stops the recorder. A
 * release at or below the top edge turns a clip of at least one second into a VoiceContent message
 * in the conversation given by setConverContent. Its id goes to the adapter before the chat view
 * scrolls down; otherwise the file is deleted.
 */
package com.mivebex.openhr.utils.ImUtils.keyboard;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import cn.jpush.im.android.api.content.VoiceContent;
import cn.jpush.im.android.api.model.Conversation;
import cn.jpush.im.android.api.model.Message;

import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.utils.ImUtils.ChatView;
import com.mivebex.openhr.utils.ImUtils.listview.ChattingListAdapter;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.StorageType;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.StorageUtil;
import com.mivebex.openhr.utils.ImUtils.pickerimage.utils.StringUtil;

import java.io.File;

/**
 * "Hold to talk": records while pressed and sends the clip as a voice message on release.
 * Sliding the finger up out of the button cancels; clips under a second are dropped.
 */
public class RecordVoiceButton extends AppCompatButton {
    private static final int MIN_SECONDS = 1;
    private static final int MAX_SECONDS = 60;

    /**
     * Set by setConverContent. Without the conversation and the adapter, a finished clip is not
     * turned into a message.
     */
    private Conversation mConv;
    private ChattingListAdapter mChatAdapter;
    private ChatView mChatView;
    /**
     * Non-null only while a recording runs; finishRecording uses it to tell whether ACTION_DOWN
     * really started one.
     */
    private MediaRecorder recorder;
    private File voiceFile;
    private long startTime;

    public RecordVoiceButton(Context context) {
        super(context);
    }

    public RecordVoiceButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setConverContent(Conversation conv, ChattingListAdapter adapter, ChatView chatView) {
        this.mConv = conv;
        this.mChatAdapter = adapter;
        this.mChatView = chatView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                setPressed(true);
                setText("松开 发送");
                startRecording();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A negative y means the finger is above the button's top edge, which is the
                // cancel zone.
                setText(event.getY() < 0 ? "松开手指，取消发送" : "松开 发送");
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                setText("按住 说话");
                finishRecording(event.getY() >= 0);
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                setText("按住 说话");
                // A cancelled gesture, such as the system taking over the touch, always discards
                // the clip.
                finishRecording(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void startRecording() {
        // Without the microphone permission no recorder is created, so the later finishRecording
        // returns at once.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast("请在应用管理中打开“录音”访问权限！");
            return;
        }
        voiceFile = new File(StorageUtil.getWritePath(StringUtil.get32UUID() + ".amr", StorageType.TYPE_AUDIO));
        try {
            recorder = new MediaRecorder();
            // MediaRecorder needs this order: source, then format, then encoder and output file,
            // then prepare before start.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            // The recorder stops by itself after 60000 ms, and the length computed later is capped
            // to match.
            recorder.setMaxDuration(MAX_SECONDS * 1000);
            recorder.setOutputFile(voiceFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();
            startTime = System.currentTimeMillis();
        } catch (Exception e) {
            releaseRecorder();
            // Clearing both fields makes finishRecording skip this failed attempt.
            voiceFile = null;
            ToastUtil.showToast("录音失败");
        }
    }

    private void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException ignored) {
                // stop() throws when nothing was recorded
            }
            recorder.release();
            // Nulling the field makes any later finishRecording return early instead of releasing
            // again.
            recorder = null;
        }
    }

    private void finishRecording(boolean send) {
        if (recorder == null || voiceFile == null) {
            return;
        }
        releaseRecorder();
        // Whole seconds since start, truncated and capped at MAX_SECONDS. For example, 900 ms
        // gives 0 and is dropped as too short, while 75 s held gives 60.
        int seconds = (int) Math.min(MAX_SECONDS, (System.currentTimeMillis() - startTime) / 1000);
        if (!send) {
            voiceFile.delete();
            return;
        }
        if (seconds < MIN_SECONDS) {
            voiceFile.delete();
            ToastUtil.showToast("说话时间太短");
            return;
        }
        if (mConv == null || mChatAdapter == null) {
            return;
        }
        Message msg = mConv.createSendMessage(new VoiceContent(voiceFile, seconds));
        if (msg != null) {
            mChatAdapter.setSendMsgs(msg.getId());
            if (mChatView != null) {
                mChatView.setToBottom();
            }
        }
    }
}
