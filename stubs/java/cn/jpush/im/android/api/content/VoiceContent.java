/* Stand-in for the JMessage IM SDK (cn.jpush.im), not served by Maven Central. */
package cn.jpush.im.android.api.content;

import java.io.File;

import cn.jpush.im.android.api.callback.DownloadCompletionCallback;
import cn.jpush.im.android.api.enums.ContentType;
import cn.jpush.im.android.api.model.Message;

/** A voice clip kept as a local file with its length in seconds. */
public class VoiceContent extends MessageContent {
    private final String localPath;
    private final int duration;

    public VoiceContent(File voiceFile, int duration) {
        this.localPath = voiceFile == null ? null : voiceFile.getAbsolutePath();
        this.duration = duration;
    }

    public int getDuration() {
        return duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void downloadVoiceFile(Message msg, DownloadCompletionCallback callback) {
        ImageContent.deliverFile(localPath, callback);
    }

    @Override
    public ContentType getContentType() {
        return ContentType.voice;
    }
}
