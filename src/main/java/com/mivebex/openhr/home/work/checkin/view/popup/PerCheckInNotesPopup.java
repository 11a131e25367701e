/*
 * Collects a free-text check-in note and up to five pictures in a popup, and uploads each picture
 * to object storage as soon as it is picked. The image picker result comes in through
 * onActivityResult. That method records each generated object name against its local path and
 * starts an upload. Upload completions arrive as messages on mOssHandler, which appends the served
 * URL. mSelect drives the grid adapter and ends with a placeholder entry while fewer than five
 * pictures are held. On submit, the note text and the URLs gathered so far go to the
 * SubmitInterface before the popup closes.
 */
package com.mivebex.openhr.home.work.checkin.view.popup;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.lcw.library.imagepicker.ImagePicker;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.work.checkin.adapter.WechatNineGridAdapter;
import com.mivebex.openhr.home.work.checkin.listener.OnAddPicturesListener;
import com.mivebex.openhr.utils.CalendarUtil;
import com.mivebex.openhr.utils.ImUtils.pickerimage.model.PickerContract;
import com.mivebex.openhr.utils.ossImage.Config;
import com.mivebex.openhr.utils.ossImage.OssService;
import com.mivebex.openhr.utils.ossImage.UIDisplayer;
import com.mivebex.openhr.utils.thread.ThreadPoolProxyFactory;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.GlideLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import razerdp.basepopup.BasePopupWindow;

public class PerCheckInNotesPopup extends BasePopupWindow implements View.OnClickListener {
    private Unbinder bind;

    private EditText editNotes;
    private TextView tvTotalCount;

    private WechatNineGridAdapter wechatNineGridAdapter;
    private int maxNum = 5; //图片最大值
    private List<String> mSelect = new ArrayList<>(); //存放图片
    private List<String> mSelectUrl = new ArrayList<>(); //阿里云返回url
    /**
     * Besides building URLs for deletion, this map decides which upload completions still count,
     * because the handler ignores any object name missing from it.
     */
    private Map<String, String> mObjPath = new HashMap<>(); // object name -> picked path
    /**
     * Assigned on a worker thread by initContent, so it stays null until that task has run.
     */
    private OssService mOssService;

    private SubmitInterface submitInterface;

    /**
     * 选择图片请求码
     */
    private static final int REQUEST_IMAGE = 2;

    public PerCheckInNotesPopup(@Nullable Context context) {
        super(context);

        // Views are looked up before initContent starts the storage client. The text watcher added
        // in initView reads tvTotalCount only when text changes, which is after the constructor
        // has assigned it.
        initToolbar();
        initView();
        initContent();

        setAdjustInputMethod(false);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.ac_per_checkin_add_notes);
    }

    /**
     * Runs on the main looper, so mSelectUrl only changes on the UI thread. Message 3 carries a
     * Map with "size" and "obj". For a picture still selected, a "size" from 1 to 5 appends the
     * host-prefixed "obj"; any other value adds nothing.
     */
    Handler mOssHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:

                    Map<String, Object> usersMap = (Map<String, Object>) msg.obj; //获取Map的集合
                    int size = (int) usersMap.get("size");
                    String obj = String.valueOf(usersMap.get("obj"));
                    // A picture deleted in onDelete is no longer in mObjPath, so a completion for
                    // its upload that arrives afterwards adds no URL.
                    if (!mObjPath.containsKey(obj)) {
                        break;
                    }
                    if (size == 1) {
                        mSelectUrl.add(Config.served("http://oss.checkin-media.example/" + usersMap.get("obj")));
                    } else if (size == 2) {
                        mSelectUrl.add(Config.served("http://oss.checkin-media.example/" + usersMap.get("obj")));
                    } else if (size == 3) {
                        mSelectUrl.add(Config.served("http://oss.checkin-media.example/" + usersMap.get("obj")));
                    } else if (size == 4) {
                        mSelectUrl.add(Config.served("http://oss.checkin-media.example/" + usersMap.get("obj")));
                    } else if (size == 5) {
                        mSelectUrl.add(Config.served("http://oss.checkin-media.example/" + usersMap.get("obj")));
                    }


                    break;

                default:
                    break;
            }
        }
    };

    private void initContent() {
        // The displayer is given mOssHandler, so upload results posted through it are handled on
        // the main looper.
        UIDisplayer mUIDisplayer = new UIDisplayer(mOssHandler);

        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                mOssService = MiveBexApplication.initOSS("http://oss-cn-qingdao.aliyuncs.com", "example-bucket", mUIDisplayer);
            }
        });
    }

    private void initToolbar() {
        CustomToolBar ctb = findViewById(R.id.mToolbar);
        ctb.setStatusBackLeftTitle(StringUtils.getString(R.string.str_checkin_add_notes_title), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    private void initView() {
        editNotes = findViewById(R.id.edit_notes);
        editNotes.addTextChangedListener(new FilterEmojiTextWatcher(getContext()) {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);

                // The counter shows the current length against 240, e.g. 12 characters gives
                // 12/240. Reaching 240 only shows a toast here and does not cut the text.
                int length = editNotes.getText().length();
                tvTotalCount.setText(String.format("%s/%s", length, 240)); //得到字符序列的实时长度
                if (length >= 240) {
                    ToastUtil.showToast(String.format("%s不能超过%s字", StringUtils.getString(R.string.str_remarks), 240));
                }
            }
        });

        RecyclerView recyclerView = findViewById(R.id.rv_images);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        wechatNineGridAdapter = new WechatNineGridAdapter(getContext(), mSelect);
        recyclerView.setAdapter(wechatNineGridAdapter);
        wechatNineGridAdapter.setOnAddPicturesListener(new OnAddPicturesListener() {
            @Override
            public void onAdd() {
                pickImage();
            }

            @Override
            public void onDelete(int i) {
                // Removes picture i and its uploaded url, if any, only when i is in range. Afterwards the last
                // entry is made the placeholder again, e.g. 5 pictures, delete one, gives 4
                // pictures plus the add button.
                if (i < mSelect.size()) {
                    Iterator<Map.Entry<String, String>> it = mObjPath.entrySet().iterator();
                    while (it.hasNext()) {
                        Map.Entry<String, String> e = it.next();
                        if (e.getValue().equals(mSelect.get(i))) {
                            // The URL is rebuilt from the object name in the same form the handler
                            // added it, so the remove-by-value matches. If that upload has not
                            // completed yet, nothing is removed from mSelectUrl.
                            mSelectUrl.remove(Config.served("http://oss.checkin-media.example/" + e.getKey()));
                            it.remove();
                            break;
                        }
                    }
                }

                if (i < mSelect.size()){
                    mSelect.remove(i);
                }
                // The placeholder is appended only when the last entry is not already the
                // placeholder, so it never appears twice at the end.
                String str = mSelect.get(mSelect.size() - 1);
                if (!str.equals(StringUtils.getString(R.string.str_null_string))) {
                    mSelect.add(StringUtils.getString(R.string.str_null_string));
                }
                wechatNineGridAdapter.notifyDataSetChanged();
            }
        });

        tvTotalCount = findViewById(R.id.tv_total_count);
        findViewById(R.id.tv_submit).setOnClickListener(this);
    }

    /**
     * ======================================== 图片选择 ========================================
     */

    private void pickImage() {
        // Without write-storage permission only a toast is shown and the picker is not opened.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast("请在应用管理中打开“读写存储”访问权限！");
        } else {
            // The picker limit subtracts the pictures already held, taken as mSelect minus its
            // trailing placeholder: 2 pictures plus the placeholder give size 3, so the picker
            // allows 5 - 2 = 3.
            ImagePicker.getInstance()
                    .setTitle("图片选择")//设置标题
                    .showCamera(true)//设置是否显示拍照按钮
                    .showImage(true)//设置是否展示图片
                    .showVideo(false)//设置是否展示视频
                    .setMaxCount(maxNum - (mSelect.size() - 1))//设置最大选择图片数目
                    .setSingleType(true)//设置图片视频不能同时选择
                    .setImageLoader(new GlideLoader())//设置自定义图片加载器
                    .setToolbarTheme(ToolbarTheme.getTHEME())
                    .start(getContext(), REQUEST_IMAGE);//REQUEST_IMAGE为回调的requestCode
        }
    }

    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled or empty result leaves the selection, uploads and grid unchanged.
        if (data == null) {
            return;
        }

        if (requestCode == REQUEST_IMAGE) {//图片
            List<String> paths = PickerContract.getPhotos(data);
            if (paths != null && !paths.isEmpty()) {
                for (int i = 0; i < paths.size(); i++) {
                    // Each object name joins a fixed prefix, the date string and a random UUID, so
                    // picking the same file twice still gives two separate objects.
                    String objName = "checkin/" + CalendarUtil.getDataStr() + UUID.randomUUID().toString() + ".png";
                    mObjPath.put(objName, paths.get(i));
                    // The third argument counts from 1 within this batch of paths.
                    mOssService.asyncPutImage(objName, paths.get(i), i + 1);
                }
            }
            /**
             * 删除添加图片按钮，添加图片之后重新添加
             */
            if (paths != null && !paths.isEmpty()) {
                // The placeholder is taken off before the new paths are appended and put back only
                // while under maxNum. For example, 3 pictures plus the placeholder with 2 more
                // picked gives 5 pictures and no placeholder.
                if (!mSelect.isEmpty() && mSelect.get(mSelect.size() - 1).equals(StringUtils.getString(R.string.str_null_string))) {
                    mSelect.remove(mSelect.size() - 1);
                }
                mSelect.addAll(paths);
                if (mSelect.size() < maxNum) {
                    mSelect.add(StringUtils.getString(R.string.str_null_string));
                }
            }
            wechatNineGridAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:

                if (submitInterface != null) {
                    // mSelectUrl is passed as the live list. It holds only the uploads that
                    // completed before the tap, in the order they completed.
                    submitInterface.onSubmiteListener(editNotes.getText().toString(), mSelectUrl);
                }

                dismiss();

                break;

            default:
                break;
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    public String getCheckinNotes() {
        return editNotes.getText().toString();
    }

    /**
     * Returns the field itself rather than a copy, so later handler messages and deletions show
     * through to the caller.
     */
    public List<String> getmSelectUrl() {
        return mSelectUrl;
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return null;
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return null;
    }

    /**
     * Receives the note text and the uploaded picture URLs when the submit view is tapped.
     */
    public interface SubmitInterface {
        void onSubmiteListener(String notes, List<String> list);
    }

    public void setSubmitInterface(SubmitInterface submitInterface) {
        this.submitInterface = submitInterface;
    }
}
