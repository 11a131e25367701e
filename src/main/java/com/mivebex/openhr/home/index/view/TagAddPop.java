/*
 * A bottom-sliding popup where the user picks tags of one kind from three sources: a row of
 * recommended labels, search results, and free text sent out by the add button. Typed text goes
 * out through TagAddInterface.onTagMatchListener, and the matches come back through setSearchList.
 * Free text goes to addTagListener, and addSingleTag puts a returned item into the pending list.
 * Each tap path checks a per-kind cap and duplicates against saved and pending tags before adding
 * to tagListAddSuccess and the top LineBreakLayout. setTagAddListener must be called before typing
 * or pressing add, because those paths call the interface directly.
 */
package com.mivebex.openhr.home.index.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.adapter.SearchMatchListAdapter;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.utils.KeyBoardUtils;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LineBreakLayout;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * 标签添加弹窗
 */

public class TagAddPop extends BasePopupWindow implements View.OnClickListener {

    /**
     * Selects the title, the hint, the word used in toasts and the cap. Only 7, 14, 15 and 17 are
     * handled; any other value gives empty strings and no cap.
     */
    private int recKind;
    private LineBreakLayout lineBreakTop;
    private TextView tvRecommond;
    private EditText editSearch;
    private Context context;
    private TagAddInterface tagAddInterface;
    private SearchMatchListAdapter searchMatchListAdapter;
    private RecyclerView recyclerView;
    /**
     * Indexed by the tapped label's position, so its order must match the recommended labels built
     * from it in initView.
     */
    private List<ItemHotTagInfo> tagRecommend;
    /**
     * Pending picks, null until the first add. It shares indexes with the labels in lineBreakTop,
     * which the remove-on-tap handler relies on.
     */
    private List<ItemHotTagInfo> tagListAddSuccess;
    /**
     * Tags already saved, matched by name and counted toward the cap.
     */
    private List<ItemCommonTagInfo> tagExists;
    private RelativeLayout relRec;
    /**
     * Used for the decor content view that measures the keyboard, and for the keyboard state in
     * addSingleTag.
     */
    private Activity activity;

    /**
     * @param tagRecommend 推荐标签
     * @param tagExists    已添加标签
     * @param recKind      标签种类
     */
    public TagAddPop(Context context, List<ItemHotTagInfo> tagRecommend, List<ItemCommonTagInfo> tagExists, int recKind, Activity activity) {
        super(context);
        this.context = context;
        this.tagRecommend = tagRecommend;
        this.tagExists = tagExists;
        this.recKind = recKind;
        this.activity = activity;
        setPopupGravity(Gravity.BOTTOM);
        // Runs after the fields are set, because it reads recKind, tagRecommend and context.
        initView();
    }

    @Override
    public View onCreateContentView() {

        return createPopupById(R.layout.popup_pos_tab_add);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up into place over 200 ms; the dismiss animation below reverses it.
        return getTranslateVerticalAnimation(1f, 0f, 200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0f, 1f, 200);
    }


    private void initView() {
        tvRecommond = findViewById(R.id.tv_recommend);
        tvRecommond.setText(genTitileByReckind(recKind));

        editSearch = findViewById(R.id.edit_search_standard);
        editSearch.setHint(genPromptContent(recKind));

        findViewById(R.id.iv_search_add).setOnClickListener(this);
        findViewById(R.id.tv_ok).setOnClickListener(this);
        lineBreakTop = findViewById(R.id.lineBL_add);
        lineBreakTop.setLabelClickInterface(new LineBreakLayout.LabelClickInterface() {
            @Override
            public void onLabelClickListener(TextView tv, int position) {
                // The label view, the label data and tagListAddSuccess all drop the same position
                // so they stay aligned. The bounds check skips the list when it has no entry at
                // that index.
                lineBreakTop.removeViewAt(position);
                lineBreakTop.removeLabelData(position);
                if (position >= 0 && position < tagListAddSuccess.size()) {
                    tagListAddSuccess.remove(position);
                }
            }
        });
        LineBreakLayout lineBreakLayoutRec = (LineBreakLayout) findViewById(R.id.lineBL_recommend);
        lineBreakLayoutRec.setLabelClickInterface(new LineBreakLayout.LabelClickInterface() {
            @Override
            public void onLabelClickListener(TextView tv, int position) {
                // 推荐标签添加到上面的 lineBreaker：
                // 1.已经添加的不让再添加，弹窗提示
                // 2.超过最大数量的限制，弹窗提示
                if (isToMax(recKind)) {
                    ToastUtil.showToast(genStrReckind(recKind) + "数量已达上限");
                    return;
                }
                // Duplicates are detected by the displayed text, compared exactly.
                String tagString = tv.getText().toString();
                if (tagExists != null && tagExists.size() > 0) {
                    for (int i = 0; i < tagExists.size(); i++) {
                        if (tagString.equals(tagExists.get(i).getTagName())) {
                            ToastUtil.showToast(tagString + genStrReckind(recKind) + "已添加");
                            return;
                        }
                    }
                }
                if (tagListAddSuccess != null && tagListAddSuccess.size() > 0) {
                    for (int i = 0; i < tagListAddSuccess.size(); i++) {
                        if (tagListAddSuccess.get(i).getTagName().equals(tagString)) {
                            ToastUtil.showToast(tagString + genStrReckind(recKind) + "已添加");
                            return;
                        }
                    }
                }

                lineBreakTop.addLabelsNormal(tagString, true);
                lineBreakTop.setVisibility(View.VISIBLE);
                if (tagListAddSuccess == null) {
                    tagListAddSuccess = new ArrayList<>();
                }
                // position indexes tagRecommend because the labels were built in the same order
                // below. The stored item is the recommended object, not one built from the text.
                tagListAddSuccess.add(tagRecommend.get(position));
            }
        });

        // Names keep tagRecommend's order; a null or empty list yields no labels.
        List<String> names = new ArrayList<>();
        if (tagRecommend != null && tagRecommend.size() > 0) {
            for (int i = 0; i < tagRecommend.size(); i++) {
                names.add(tagRecommend.get(i).getTagName());
            }
        }
        lineBreakLayoutRec.addLabelsNormal(names, true);

        recyclerView = findViewById(R.id.recycleview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());

        recyclerView.setLayoutManager(layoutManager);
        // Starts empty and is filled only by setSearchList.
        searchMatchListAdapter = new SearchMatchListAdapter(context);
        recyclerView.setAdapter(searchMatchListAdapter);

        relRec = findViewById(R.id.rel_recommend);

        searchMatchListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                if (isToMax(recKind)) {
                    ToastUtil.showToast(genStrReckind(recKind) + "数量已达上限");
                    return;
                }
                // Takes the item from the adapter's current data at the tapped row.
                ItemHotTagInfo item = searchMatchListAdapter.getData().get(position);

                if (tagExists != null && tagExists.size() > 0) {
                    for (int i = 0; i < tagExists.size(); i++) {
                        if (item.getTagName().equals(tagExists.get(i).getTagName())) {
                            ToastUtil.showToast(item.getTagName() + genStrReckind(recKind) + "已添加");
                            return;
                        }
                    }
                }
                if (tagListAddSuccess != null && tagListAddSuccess.size() > 0) {
                    for (int i = 0; i < tagListAddSuccess.size(); i++) {
                        if (tagListAddSuccess.get(i).getTagName().equals(item.getTagName())) {
                            ToastUtil.showToast(item.getTagName() + genStrReckind(recKind) + "已添加");
                            return;
                        }
                    }
                }

                lineBreakTop.addLabelsNormal(item.getTagName(), true);
                lineBreakTop.setVisibility(View.VISIBLE);
                if (tagListAddSuccess == null) {
                    tagListAddSuccess = new ArrayList<>();
                }
                tagListAddSuccess.add(item);
                // Emptying the text makes afterTextChanged clear the results list.
                editSearch.clearFocus();
                editSearch.setText("");
            }
        });
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 过滤 emoji，并按输入内容匹配标签
                if(count >=1 ){
                    // The inserted range is [start, start+count). For example, a two-char emoji
                    // typed at index 3 gives 3..5, and that range is deleted. The deletion
                    // re-enters this watcher with count 0, so only the query step runs again.
                    int from = start;
                    int to = start + count;
                    CharSequence addChar = s.subSequence(from, to);
                    if (FilterEmojiTextWatcher.isEmoji(addChar.toString())) {
                        ToastUtil.showToast("不支持emoji表情");
                        ((SpannableStringBuilder) (s)).delete(from, to);
                    }
                }

                // Sends the whole current text, not just the inserted part; empty text sends no
                // query.
                String tag = editSearch.getText().toString();
                if (!TextUtils.isEmpty(tag)) {
                    tagAddInterface.onTagMatchListener(tag);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Needed because empty text sends no query, so stale matches would otherwise stay
                // on screen.
                if (TextUtils.isEmpty(editSearch.getText().toString())) {
                    searchMatchListAdapter.setData(null);
                }
            }
        });
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Only gaining focus is handled here; the global-layout listener does the reverse
                // swap when the keyboard hides.
                if (b) {
                    recyclerView.setVisibility(View.VISIBLE);
                    relRec.setVisibility(View.GONE);
                }
            }
        });
        setListenerToRootView();

    }

    // 软键盘收起时，显示推荐标签，隐藏搜索结果
    private void setListenerToRootView() {
        // The activity's content view, not the popup's, because the keyboard changes the activity
        // window's visible frame.
        final View rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // Runs on every layout pass of the activity content while the popup is
                        // shown. Whenever the keyboard
                        // is down, this switches back to the recommended tags and drops focus from
                        // the search box.
                        if (!isKeyboardShown(rootView)) {
                            recyclerView.setVisibility(View.GONE);
                            relRec.setVisibility(View.VISIBLE);
                            editSearch.clearFocus();
                        }
                    }
                };
        // Tying registration to editSearch's attach and detach keeps the layout listener active
        // only while the popup is on screen.
        editSearch.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });
    }

    private boolean isKeyboardShown(View rootView) {
        // The threshold is in dp. At density 3 it becomes 300 px, so the keyboard counts as shown
        // only when more than 300 px of the content's bottom is hidden.
        final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 100;

        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);
        final DisplayMetrics dm = rootView.getResources().getDisplayMetrics();
        // The gap between the content view's bottom and the visible frame's bottom, in pixels.
        int heightDiff = rootView.getBottom() - r.bottom;
        /* Threshold size: dp to pixels, multiply with display density */
        boolean isKeyboardShown = heightDiff > SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD * dm.density;

        return isKeyboardShown;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_search_add:
                //添加
                if (TextUtils.isEmpty(editSearch.getText().toString())) {
                    ToastUtil.showToast("请输入要添加的标签");
                    return;
                }
                // 超过最大数量的限制，弹窗提示
                // 已经添加的不让再添加，弹窗提示
                if (isToMax(recKind)) {
                    ToastUtil.showToast("数量已达上限");
                    return;
                }
                if (tagExists != null && tagExists.size() > 0) {
                    for (int i = 0; i < tagExists.size(); i++) {
                        if (editSearch.getText().toString().equals(tagExists.get(i).getTagName())) {
                            ToastUtil.showToast(editSearch.getText().toString() + genStrReckind(recKind) + "已添加");
                            return;
                        }
                    }
                }
                if (tagListAddSuccess != null && tagListAddSuccess.size() > 0) {
                    for (int i = 0; i < tagListAddSuccess.size(); i++) {
                        if (tagListAddSuccess.get(i).getTagName().equals(editSearch.getText().toString())) {
                            ToastUtil.showToast(editSearch.getText().toString() + genStrReckind(recKind) + "已添加");
                            return;
                        }
                    }
                }
                // Nothing is added here; the text goes to the caller, and addSingleTag is the
                // entry that puts an item into the pending list.
                tagAddInterface.addTagListener(editSearch.getText().toString());
                editSearch.clearFocus();
                break;
            case R.id.tv_ok:
                // The same list object is passed and then cleared, so the caller must read or copy
                // it inside onMakeSureListener. With nothing pending, the popup just resets and
                // dismisses.
                if (tagListAddSuccess != null && tagListAddSuccess.size() > 0) {
                    // 将选中的标签添加到标签列表
                    tagAddInterface.onMakeSureListener(tagListAddSuccess);
                    tagListAddSuccess.clear();
                }
                lineBreakTop.removeAllViews();
                lineBreakTop.setVisibility(View.GONE);
                dismiss();
                break;
        }
    }

    /**
     * Callbacks to the owner: free-text add, confirm with the pending list, and a search query for
     * each text change.
     */
    public interface TagAddInterface {
        void addTagListener(String tag);

        void onMakeSureListener(List<ItemHotTagInfo> tagList);

        void onTagMatchListener(String tag);
    }

    public void setTagAddListener(TagAddInterface tagAddListener) {
        this.tagAddInterface = tagAddListener;
    }

    /**
     * Passing null empties the results, the same as afterTextChanged does.
     */
    public void setSearchList(List<ItemHotTagInfo> searchTagList) {
        searchMatchListAdapter.setData(searchTagList);
    }

    /**
     * Ignores null. It applies no cap or duplicate check of its own, unlike the tap paths. Closing
     * the keyboard lets the layout listener switch back to the recommendations.
     */
    public void addSingleTag(ItemHotTagInfo item) {
        if (item != null) {
            if (tagListAddSuccess == null) {
                tagListAddSuccess = new ArrayList<>();
            }
            if (KeyBoardUtils.isSoftInputShow(activity)) {
                KeyBoardUtils.closeKeybord(editSearch, context);
            }
            tagListAddSuccess.add(item);
            lineBreakTop.addLabelsNormal(item.getTagName(), true);
            lineBreakTop.setVisibility(View.VISIBLE);
        }
    }

    public void clearSearchContent() {
        editSearch.setText("");
    }

    /**
     * Kinds 15 and 17 share one title; any other kind gets an empty title.
     */
    private String genTitileByReckind(int reckind) {
        String titile = "";
        switch (reckind) {
            case 7:
                titile = context.getString(R.string.str_business_tab_recommend);
                break;
            case 14:
                //专业特长
                titile = context.getString(R.string.str_exper_tab_recommend);
                break;
            case 15:
                titile = context.getString(R.string.str_welfare_tab_recommend);
                break;
            case 17:
                titile = context.getString(R.string.str_welfare_tab_recommend);
                break;
        }
        return titile;
    }

    /**
     * The kind word put into toasts; for an unknown kind it is empty, so messages read without it.
     */
    private String genStrReckind(int reckind) {
        String tag = "";
        switch (reckind) {
            case 15:
            case 17:
                tag = context.getString(R.string.str_welfare);
                break;
            case 7:
                tag = context.getString(R.string.str_business);
                break;
            case 14:
                tag = context.getString(R.string.str_expertise);
                break;
        }
        return tag;
    }

    /**
     * Hint text for the search box, chosen the same way; 15 and 17 share one hint.
     */
    private String genPromptContent(int reckind) {
        String tag = "";
        switch (reckind) {
            case 7:
                tag = context.getString(R.string.str_please_input_business);
                break;
            case 14:
                tag = context.getString(R.string.str_please_input_expertise);
                break;
            case 15:
            case 17:
                tag = context.getString(R.string.str_please_input_wealfare);
                break;
        }
        return tag;
    }

    //加上已添加的 是否到最大数据了
    private boolean isToMax(int reckind) {
        // Counts saved plus pending tags. For example, kind 14 with 3 saved and 2 pending gives 5
        // ≥ 5, which blocks a sixth. Kind 7 allows up to 20, and unlisted kinds are never capped.
        int tags = 0;
        if (tagListAddSuccess != null) {
            tags = tagListAddSuccess.size();
        }
        if (tagExists != null) {
            tags = tags + tagExists.size();
        }
        switch (reckind) {
            case 7:
                if (tags >= 20) {
                    return true;
                }
                break;
            case 14:
            case 15:
            case 17:
                if (tags >= 5) {
                    return true;
                }
                break;
        }
        return false;
    }

}
