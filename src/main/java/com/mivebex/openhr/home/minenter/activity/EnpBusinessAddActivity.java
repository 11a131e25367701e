/*
 * Lets a user attach a business or product tag, chosen by the sceneId extra. On create it loads
 * hot tags and shows them as clickable labels. Only after that succeeds, and only when logged in,
 * does it load the user's existing tags into mExistData. Typing queries matching tags and swaps
 * the recommendation block for a result list; clearing the box swaps back. Picking a label,
 * picking a match, or saving typed text is first checked by exact name against mExistData. A
 * chosen tag id goes to addTagUseItem, while new typed text goes through addTag first to obtain an
 * id. A successful attach closes the screen.
 */
package com.mivebex.openhr.home.minenter.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.adapter.SearchMatchListAdapter;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.ItemCommonTagInfo;
import com.mivebex.openhr.mvp.item.ItemHotTagInfo;
import com.mivebex.openhr.view.CustomToolBar;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LineBreakLayout;

import java.util.ArrayList;
import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

public class EnpBusinessAddActivity extends BaseDefaultAcitivty {
    private EditText editSearch;
    private RelativeLayout relRecAll;
    private RecyclerView recyclerView;
    private SearchMatchListAdapter searchMatchListAdapter;
    /**
     * Hot tags from the last successful getHotTag reply. Label click ids index into this list, so
     * it must keep the order the labels were added in. It stays null until that reply.
     */
    private List<ItemHotTagInfo> tagRecommend;
    private LineBreakLayout lineBreakRec;
    /**
     * Tags the user already has. It stays null when not logged in or until getExistExperTag
     * succeeds, and every duplicate check is skipped while it is null.
     */
    private List<ItemCommonTagInfo> mExistData;

    /**
     * Stays 0 when the intent has no extras or no "sceneId" key. It is sent with every request
     * below and picks the title text.
     */
    private int sceneId;
    private String title;

    /**
     * initIntent runs first because sceneId and title feed the toolbar text, the hint, the
     * recommend header and every request. getHotTag runs last so lineBreakRec exists before its
     * reply arrives.
     */
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_add_name);

        initIntent();
        initToolBar();
        initView();
        getHotTag();
    }

    private void initIntent() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            sceneId = extras.getInt("sceneId", 0);//获取类型
        }
        // Only 7 gives the business title; any other value, including the default 0, gives the
        // product title.
        if (sceneId == 7) {
            title = getString(R.string.str_business);//业务
        } else {
            title = getString(R.string.str_product);//产品
        }
    }

    private void initToolBar() {
        CustomToolBar mToolBar = findViewById(R.id.toolBar);
        // The toolbar heading uses its own test: sceneId 6 picks the add-production string and
        // every other value picks the add-business string.
        mToolBar.setStatusBackSwitch(getString(sceneId == 6 ? R.string.str_add_production : R.string.str_add_business),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                },
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Save first refuses a name the user already has, matched exactly with no
                        // trimming. Non-empty new text is created through addTag, and an empty box
                        // simply closes the screen.
                        String content = editSearch.getText().toString();
                        if (mExistData != null && mExistData.size() > 0) {
                            for (int i = 0; i < mExistData.size(); i++) {
                                if (content.equals(mExistData.get(i).getTagName())) {
                                    // The toast reads as the typed name, then title, then "已添加",
                                    // and the screen stays open.
                                    ToastUtil.showToast(String.format("%s%s已添加", content, title));
                                    return;
                                }
                            }
                        }
                        if (!TextUtils.isEmpty(content)) {
                            addTag(content);
                        } else {
                            finish();
                        }
                    }
                });
        mToolBar.setTextSwitch(getString(R.string.str_save));//保存
    }

    private void initView() {
        lineBreakRec = findViewById(R.id.lineBL_recommend);
        lineBreakRec.setLabelClickInterface(new LineBreakLayout.LabelClickInterface() {
            @Override
            public void onLabelClickListener(TextView view, int clickId) {//标签添加
                String content = view.getText().toString();
                if (mExistData != null && mExistData.size() > 0) {
                    for (int i = 0; i < mExistData.size(); i++) {
                        if (content.equals(mExistData.get(i).getTagName())) {
                            ToastUtil.showToast(String.format("%s%s已添加", content, title));
                            return;
                        }
                    }
                }
                // clickId is the label's index, which matches tagRecommend's index because
                // getHotTag adds the names in list order.
                addTagUseItem(tagRecommend.get(clickId).getTagId());
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linear = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linear);
        searchMatchListAdapter = new SearchMatchListAdapter(this);
        recyclerView.setAdapter(searchMatchListAdapter);

        // relRecAll holds the recommendations, and recyclerView holds the search matches; only one
        // of the two is shown at a time.
        relRecAll = findViewById(R.id.rel_recommend);
        searchMatchListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                // The item is read from the adapter's current data, which is the latest accepted
                // match reply.
                final ItemHotTagInfo clickItem = searchMatchListAdapter.getData().get(position);
                if (mExistData != null && mExistData.size() > 0) {
                    for (int i = 0; i < mExistData.size(); i++) {
                        if (clickItem.getTagName().equals(mExistData.get(i).getTagName())) {
                            ToastUtil.showToast(String.format("%s%s已添加", clickItem.getTagName(), title));
                            return;
                        }
                    }
                }
                addTagUseItem(clickItem.getTagId());
            }
        });

        editSearch = findViewById(R.id.edit_search);
        editSearch.setHint(String.format("请输入%s名称", title));
        // The watcher drives the live search: each change either queries matches or, once the box
        // is empty, restores the recommendations.
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // i is start, i1 the count replaced, i2 the count inserted; this slice is the newly
                // inserted text.
                if (i2 >= 1) {
                    // If the inserted slice is an emoji, it is removed from the same text buffer
                    // straight away. The cast relies on the text being a SpannableStringBuilder.
                    String emoji = charSequence.subSequence(i, i + i2).toString();
                    if (FilterEmojiTextWatcher.isEmoji(emoji)) {
                        ToastUtil.showToast("不支持emoji表情");
                        ((SpannableStringBuilder) charSequence).delete(i, i + i2);
                    }
                }

                // The text is read after any emoji removal, so the removed characters are never
                // searched. Every non-empty change sends its own request.
                String content = editSearch.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    getMatchExperData(content);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The reset lives here because onTextChanged sends no request for empty text.
                // Without it, stale matches would stay visible after clearing.
                if (TextUtils.isEmpty(editSearch.getText().toString())) {
                    searchMatchListAdapter.setData(null);
                    relRecAll.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });

        TextView textRecommond = findViewById(R.id.tv_recommend);
        textRecommond.setText(String.format("%s推荐", title));
    }

    /**
     * On status 0 the tag names are collected in list order for the labels, then getExistExperTag
     * is chained. If this request fails or returns another status, mExistData is never loaded.
     */
    private void getHotTag() {
        ((PostRequest) OkGo.post(Url.URL_GET_HOT_TAGS).params(
                HttpParamsUtils.genGetHotTags(sceneId)))
                .execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                        super.onSuccess(response);
                        ItemCommon<List<ItemHotTagInfo>> baseResp = response.body();
                        // A non-zero status leaves the label area as it was and skips loading
                        // existing tags.
                        if (baseResp.getStatus() == 0) {
                            List<String> tagList = new ArrayList<>();
                            tagRecommend = baseResp.getResult();
                            if (tagRecommend != null && tagRecommend.size() > 0) {
                                for (int i = 0; i < tagRecommend.size(); i++) {
                                    tagList.add(tagRecommend.get(i).getTagName());
                                }
                            }
                            lineBreakRec.addLabelsNormal(tagList, true);

                            getExistExperTag();
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                        super.onError(response);
                    }
                });
    }

    private void getExistExperTag() {
        // Logged-out users never get mExistData, so duplicates are left for the server to judge.
        if (ConstantData.getIsLogin()) {
            HttpParams params = HttpParamsUtils.genPerPageCommonParams(false, ConstantData.getUserInfo().getUserId());
            ((PostRequest) OkGo.post(Url.URL_MEMBER_HOMEPAGE_EXPERTISE)
                    .params(params))
                    .execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {
                        @Override
                        public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                            super.onSuccess(response);
                            ItemCommon<List<ItemCommonTagInfo>> baseResp = response.body();
                            if (baseResp.getStatus() == 0) {
                                mExistData = baseResp.getResult();
                            }
                        }

                        @Override
                        public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                            super.onError(response);
                        }
                    });
        }
    }

    /**
     * Every keystroke with text starts a separate request, so replies can arrive out of order;
     * both callbacks guard against that.
     */
    private void getMatchExperData(final String content) {
        ((PostRequest) OkGo.post(Url.URL_GET_MATCH_TAGS).params(
                HttpParamsUtils.genMatchTagParams(content, sceneId)))
                .execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                        super.onSuccess(response);
                        // A reply for text that is no longer in the box is dropped. E.g. typing
                        // "de" then "des" ignores a late reply for "de".
                        if (!content.equals(editSearch.getText().toString())) {
                            return;
                        }
                        ItemCommon<List<ItemHotTagInfo>> baseResp = response.body();
                        // Status 0 shows the result list, even an empty one; any other status
                        // falls back to the recommendations.
                        if (baseResp.getStatus() == 0) {
                            searchMatchListAdapter.setData(baseResp.getResult());
                            relRecAll.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            searchMatchListAdapter.setData(null);
                            relRecAll.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                        super.onError(response);
                        // Same stale check: only an error for the current text resets the view.
                        if (!content.equals(editSearch.getText().toString())) {
                            return;
                        }
                        searchMatchListAdapter.setData(null);
                        relRecAll.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                });
    }

    /**
     * Creates a tag from the typed text. Status 0 with a result passes the new tag id on to attach
     * it. Status 0 with no result does nothing and leaves the screen open. Another status toasts
     * the server message, and a request error toasts the generic error string.
     */
    private void addTag(String content) {//添加并使用
        ((PostRequest) OkGo.post(Url.URL_ADD_TAG).params(
                HttpParamsUtils.genAddTagParams(content, sceneId)))
                .execute(new JsonCallBack<ItemCommon<ItemHotTagInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<ItemHotTagInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<ItemHotTagInfo> baseReasp = response.body();
                        if (baseReasp.getStatus() == 0) {
                            if (baseReasp.getResult() != null) {
                                addTagUseItem(baseReasp.getResult().getTagId());
                            }
                        } else {
                            ToastUtil.showToast(baseReasp.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<ItemHotTagInfo>> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }

    /**
     * Attaches the tag id for this sceneId, sending 0 and the str_null_string resource as the
     * other two arguments. Both outcomes toast the server message, but only status 0 closes the
     * screen. A request error toasts the generic error string.
     */
    private void addTagUseItem(int tagId) {
        ((PostRequest) OkGo.post(Url.URL_ADD_TAG_USE_ITEM).params(
                HttpParamsUtils.genAddTagUseItemParams(sceneId, tagId, 0, getString(R.string.str_null_string))))
                .execute(new JsonCallBack<ItemCommon>() {
                    @Override
                    public void onSuccess(Response<ItemCommon> response) {
                        super.onSuccess(response);
                        ItemCommon usetagRes = response.body();
                        if (usetagRes.getStatus() == 0) {
                            ToastUtil.showToast(usetagRes.getMsg());
                            finish();
                        } else {
                            ToastUtil.showToast(usetagRes.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon> response) {
                        super.onError(response);
                        ToastUtil.showToast(getString(R.string.str_req_error));
                    }
                });
    }
}
