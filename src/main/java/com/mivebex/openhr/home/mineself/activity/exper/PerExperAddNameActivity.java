/*
 * Lets the user pick or create one expertise tag and hands it back to the screen that opened it as
 * a Serializable "exper" extra. On start it loads recommended tags as clickable labels, and it
 * loads the user's existing expertise so that duplicates can be refused. Typing runs a search
 * whose matches replace the label area; clearing the field shows the labels again. A tag can come
 * from a label, from a search row, or from the typed text sent to the server by the toolbar save
 * button. Each of these paths first checks the name against mExistExperData, then sets a result
 * and finishes.
 */
package com.mivebex.openhr.home.mineself.activity.exper;

import android.content.Intent;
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

public class PerExperAddNameActivity extends BaseDefaultAcitivty {

    private EditText editSearch;
    private LineBreakLayout lineBreakRec;
    private RelativeLayout relRecAll;

    private SearchMatchListAdapter searchMatchListAdapter;
    private RecyclerView recyclerView;

    /**
     * Result codes seen by the caller: success always carries the "exper" extra, and failure
     * carries no data.
     */
    private static final int RESULT_CODE_SUCCESS = 2020;
    private static final int RESULT_CODE_FAIL = 2021;

    /**
     * Recommended tags from the server. Label positions in lineBreakRec index into this list
     * because getHotTag adds the labels in the same order.
     */
    private List<ItemHotTagInfo> tagRecommend;
    /**
     * The user's current expertise. It stays null until getExistExperTag succeeds, and while it is
     * null no duplicate check blocks a pick.
     */
    private List<ItemCommonTagInfo> mExistExperData;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_add_name);
        initToolBar();
        initView();
        // Hot tags and the existing expertise list load independently.
        getHotTag();
        getExistExperTag();
    }

    private void initToolBar() {
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        // The left action just finishes, which leaves the activity's default cancelled result; the
        // right action saves whatever is typed.
        customToolBar.setStatusBackSwitch(getString(R.string.str_exper_name), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The duplicate test is exact, case-sensitive string equality with each existing
                // tag name. For example, typing "Java" while "Java" is already held shows the
                // toast and keeps the screen open.
                String keyValue = editSearch.getText().toString();
                if (mExistExperData != null && mExistExperData.size() > 0) {
                    for (int index=0;index<mExistExperData.size();index++) {
                        if (keyValue.equals(mExistExperData.get(index).getTagName())) {
                            ToastUtil.showToast(keyValue + "专长已添加");
                            return;
                        }
                    }
                }

                // This runs only after the duplicate check passes. Non-empty text goes to the
                // server, and addExperTag decides the result; empty text closes the screen without
                // setting any result.
                if (!TextUtils.isEmpty(keyValue)) {
                    addExperTag(keyValue);
                } else {

                    finish();
                }
            }
        });

        customToolBar.setTextSwitch(getString(R.string.str_save));
    }


    private void initView() {
        lineBreakRec = findViewById(R.id.lineBL_recommend);
        lineBreakRec.setLabelClickInterface(new LineBreakLayout.LabelClickInterface() {
            @Override
            public void onLabelClickListener(TextView view, int position) {

                // The label's visible text drives the duplicate check, while position selects the
                // tagRecommend object that is returned.
                String keyValue = view.getText().toString();
                if (mExistExperData != null && mExistExperData.size() > 0) {
                    for (int index=0;index<mExistExperData.size();index++) {
                        if (keyValue.equals(mExistExperData.get(index).getTagName())) {
                            ToastUtil.showToast(keyValue + "专长已添加");
                            return;
                        }
                    }

                }
                //如果有专长返回上一个页面
                if (tagRecommend != null && position < tagRecommend.size()) {
                    // The position guard covers a tagRecommend that is null or shorter than the
                    // labels. In that case the screen still finishes, only without a result.
                    Intent addIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("exper",tagRecommend.get(position));
                    addIntent.putExtras(bundle);
                    setResult(RESULT_CODE_SUCCESS,addIntent);
                }
                finish();
            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        searchMatchListAdapter = new SearchMatchListAdapter(this);
        recyclerView.setAdapter(searchMatchListAdapter);
        relRecAll = findViewById(R.id.rel_recommend);
        searchMatchListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {
                //此处需要判断是否已经有专长
                ItemHotTagInfo itemHotTagInfo = searchMatchListAdapter.getData().get(position);
                // The same duplicate rule applies here, compared by the tag name of the clicked
                // search row.
                if (mExistExperData != null && mExistExperData.size() > 0) {
                    for (int index=0;index<mExistExperData.size();index++) {
                        if (itemHotTagInfo.getTagName().equals(mExistExperData.get(index).getTagName())) {
                            ToastUtil.showToast(itemHotTagInfo.getTagName() + "专长已添加");
                            return;
                        }
                    }

                }
                //如果有专长返回上一个页面
                Intent addIntent = new Intent();
                Bundle bundle = new Bundle();
                // The clicked row's own object is returned, so the caller receives the server's
                // full tag entry rather than just a name.
                bundle.putSerializable("exper",searchMatchListAdapter.getData(position));
                addIntent.putExtras(bundle);
                setResult(RESULT_CODE_SUCCESS,addIntent);
                finish();
            }
        });

        editSearch = findViewById(R.id.edit_search);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //判断是否是emoji表情
                // All inserted characters are checked.
                // Typing one char at 5 gives start=5, before=0, count=1, so [5,6) is checked.
                // Replacing 2 chars with 3 checks [start, start+3).
                if (count >= 1) {
                    // The checked range is exactly the inserted characters, so text that was
                    // already in the field is never re-tested.
                    int startCursor = start;
                    int endCursor = start + count;
                    CharSequence input = s.subSequence(startCursor, endCursor);
                    boolean isEmogi = FilterEmojiTextWatcher.isEmoji(input.toString());
                    if (isEmogi) {
                        ToastUtil.showToast("不支持emoji表情");
                        // Assumes the EditText's text is a SpannableStringBuilder. The delete
                        // re-enters this watcher with count 0, so the check does not run
                        // again.
                        SpannableStringBuilder emoji = (SpannableStringBuilder) s;
                        emoji.delete(startCursor,endCursor);
                    }
                }

                //获取数据
                String keyWord = editSearch.getText().toString();
                // Each non-empty change sends its own search. Only the response for the text
                // still in the field fills the list.
                if (!TextUtils.isEmpty(keyWord)) {
                    getMatchExperData(keyWord);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                //如果为空则返回推荐内容
                String keyWord = editSearch.getText().toString();
                // This runs after onTextChanged. Once the field is empty, the search list is
                // cleared and hidden and the recommendations come back.
                if (TextUtils.isEmpty(keyWord)) {
                    searchMatchListAdapter.setData(null);
                    relRecAll.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
    }

    private void getHotTag() {
        // The hot-tag request runs once per screen; there is no retry on error, so the label area
        // simply stays empty.
        PostRequest postRequest = OkGo.post(Url.URL_GET_HOT_TAGS);
        HttpParams params = HttpParamsUtils.genGetHotTags(14);
        postRequest.params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemHotTagInfo>> itemCommonList = response.body();
                // A non-zero status adds no labels.
                if (itemCommonList.getStatus() == 0) {
                    //获取成功
                    List<String> tag = new ArrayList<String>();
                    // tagRecommend is replaced before any labels are built. A null or empty result
                    // therefore adds an empty label list, and label clicks then fail the position
                    // guard.
                    tagRecommend = itemCommonList.getResult();
                    if (tagRecommend != null && tagRecommend.size() > 0) {
                        for (int index = 0;index<tagRecommend.size();index++) {
                            tag.add(tagRecommend.get(index).getTagName());
                        }

                    }
                    //添加专长推荐
                    lineBreakRec.addLabelsNormal(tag,true);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onError(response);
            }
        });

    }

    //获取已有专长，如果与已有专长重复，则不让添加
    private void getExistExperTag() {
        // Only a logged-in user's expertise is fetched. Otherwise mExistExperData stays null and
        // every pick skips the duplicate check.
        if (ConstantData.getIsLogin()) {
            HttpParams params = HttpParamsUtils.genPerPageCommonParams(false, ConstantData.getUserInfo().getUserId());
            PostRequest postRequest = OkGo.post(Url.URL_MEMBER_HOMEPAGE_EXPERTISE);
            postRequest.params(params);
            postRequest.execute(new JsonCallBack<ItemCommon<List<ItemCommonTagInfo>>>() {
                @Override
                public void onSuccess(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                    super.onSuccess(response);
                    ItemCommon<List<ItemCommonTagInfo>> itemCommonList = response.body();
                    if (itemCommonList.getStatus() == 0) {
                        // A non-zero status or a network error keeps the previous value, which is
                        // null on the first load.
                        mExistExperData = itemCommonList.getResult();
                    }
                }

                @Override
                public void onError(Response<ItemCommon<List<ItemCommonTagInfo>>> response) {
                    super.onError(response);
                }
            });
        }
    }

    //获取搜索数据
    private void getMatchExperData(final String keyWord) {
        // A response either shows the match list and hides the recommendations, or the reverse.
        // The stale-text guard in both callbacks keeps the two areas consistent with what is
        // typed.
        PostRequest postRequest = OkGo.post(Url.URL_GET_MATCH_TAGS);
        HttpParams params = HttpParamsUtils.genMatchTagParams(keyWord, 14);
        postRequest.params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onSuccess(response);
                // keyWord is captured per request. A reply for text the user has since changed
                // returns here, so a slow earlier search cannot overwrite newer matches.
                if (!keyWord.equals(editSearch.getText().toString())) {
                    return;
                }
                ItemCommon<List<ItemHotTagInfo>> common = response.body();
                if (common.getStatus() == 0) {
                    searchMatchListAdapter.setData(common.getResult());
                    relRecAll.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    // A non-zero status falls back to the recommendation view, just as an empty
                    // field does.
                    searchMatchListAdapter.setData(null);
                    relRecAll.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onError(response);
                if (!keyWord.equals(editSearch.getText().toString())) {
                    return;
                }
                // A network error for the current text also falls back to the recommendations
                // without a toast.
                searchMatchListAdapter.setData(null);
                relRecAll.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });

    }

    private void addExperTag(String value) {
        // The typed name goes to the server, and the tag object it sends back, not the raw string,
        // is what reaches the caller.
        PostRequest postRequest = OkGo.post(Url.URL_ADD_TAG);
        HttpParams params = HttpParamsUtils.genAddTagParams(value, 14);
        postRequest.params(params);
        postRequest.execute(new JsonCallBack<ItemCommon<ItemHotTagInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemHotTagInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemHotTagInfo> common = response.body();
                // Every outcome finishes the screen. Status 0 returns the server's tag with the
                // success code; any other status shows the server message and returns the failure
                // code.
                if (common.getStatus() == 0) {
                    //返回添加好的专长
                    Intent addIntent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("exper",common.getResult());
                    addIntent.putExtras(bundle);
                    setResult(RESULT_CODE_SUCCESS,addIntent);
                } else {
                    ToastUtil.showToast(common.getMsg());
                    setResult(RESULT_CODE_FAIL,null);
                }
                finish();
            }

            @Override
            public void onError(Response<ItemCommon<ItemHotTagInfo>> response) {
                super.onError(response);
                // A network failure shows a generic error toast and reports the failure code, so
                // the caller can tell it apart from a plain back press.
                ToastUtil.showToast(getString(R.string.str_req_error));
                setResult(RESULT_CODE_FAIL,null);
                finish();
            }
        });
    }
}
