/*
 * Lets the user choose or create a welfare tag for one scene and hands it back to the calling
 * screen as an activity result. On start it reads the scene id and the tags the caller already
 * holds from the intent, then loads hot tags and shows them as tappable recommendations. Typing
 * sends a match query whose results replace the recommendation panel until the field is cleared. A
 * tapped recommendation, a tapped match, or typed text the server accepts is returned under
 * "result" with code 3011. Each of these three paths first refuses a name that is already in
 * tagExist.
 */
package com.mivebex.openhr.home.index.activity;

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
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.mivebex.openhr.R;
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

/**
 * 名称 福利标签添加
 */
public class WelfareLabelAddActivity extends BaseDefaultAcitivty {

    /**
     * Recommendation panel; it is visible while the query is empty or matching fails, and hidden
     * while matches are shown.
     */
    private RelativeLayout relRecAll;
    private LineBreakLayout lineBreakRec;
    private RecyclerView recyclerView;
    private EditText editSearch;
    /**
     * Hot tags in the same order as the labels in lineBreakRec, so a clicked label's position
     * indexes this list; it stays null until getHotTag succeeds.
     */
    private List<ItemHotTagInfo> tagRecommend;

    private static String TAG_EXIST="tag_exist";
    /**
     * Result code passed to setResult on every path that returns a chosen tag, used instead of
     * RESULT_OK.
     */
    private static int RESULT_LABEL=3011;

    private SearchMatchListAdapter searchMatchListAdapter;
    /**
     * Tags the caller already holds; it stays null when the extra is missing or not a List, and
     * then every duplicate check is skipped.
     */
    private List<ItemCommonTagInfo> tagExist;

    /**
     * Sent with every request; it is 0 when the intent carries no "sceneId" extra.
     */
    private int sceneId;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_per_add_name);
        // initIntent must run before getHotTag so sceneId is set for the request, and initView
        // must run before it so lineBreakRec exists when the response arrives.
        initIntent();
        initToolBar();
        initView();
        getHotTag();
    }

    private void initIntent(){
        Intent intent=getIntent();
        if(intent!=null){
            sceneId=intent.getIntExtra("sceneId",0);
            // The instanceof test only guards the cast to List; the element type is not checked
            // here.
            if(intent.getSerializableExtra(TAG_EXIST) instanceof List){
                tagExist=(List<ItemCommonTagInfo>) intent.getSerializableExtra(TAG_EXIST);
            }
        }
    }

    private void initToolBar(){
        CustomToolBar customToolBar = findViewById(R.id.toolBar);
        // The first listener is the back arrow and leaves without a result; the second handles the
        // save text set below.
        customToolBar.setStatusBackSwitch(getString(R.string.str_welfare_label_add), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The typed text is compared exactly as entered, untrimmed and case-sensitive, so
                // " a" and "a" count as different tags.
                String tag=editSearch.getText().toString();

                if(tagExist!=null&&tagExist.size()>0){
                    for(int i=0;i<tagExist.size();i++){
                        if(tag.equals(tagExist.get(i).getTagName())){
                            ToastUtil.showToast(String.format("%s福利标签已添加",tag));
                            return;
                        }
                    }
                }

                // Saving with an empty field just closes the screen with no result, the same as
                // pressing back.
                if(!TextUtils.isEmpty(tag)){
                    addTag(tag);
                }else{
                    finish();
                }
            }
        });
        customToolBar.setTextSwitch(getString(R.string.str_save));
    }

    private void initView(){

        lineBreakRec = findViewById(R.id.lineBL_recommend);
        lineBreakRec.setLabelClickInterface(new LineBreakLayout.LabelClickInterface() {
            @Override
            public void onLabelClickListener(TextView textView, int position) {

                // The label's own text is checked for duplicates, while the returned object is
                // taken from tagRecommend at the same position.
                String tag=textView.getText().toString();
                if(tagExist!=null&&tagExist.size()>0){
                    for(int i=0;i<tagExist.size();i++){
                        if(tag.equals(tagExist.get(i).getTagName())){
                            ToastUtil.showToast(String.format("%s福利标签已添加",tag));
                            return;
                        }
                    }
                }
                Intent intent=new Intent();
                // Labels are only added after tagRecommend is assigned in getHotTag, so a click
                // position always has a matching entry.
                intent.putExtra("result",tagRecommend.get(position));
                setResult(RESULT_LABEL,intent);
                finish();
            }
        });

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        searchMatchListAdapter = new SearchMatchListAdapter(this);
        recyclerView.setAdapter(searchMatchListAdapter);

        relRecAll=findViewById(R.id.rel_recommend);

        searchMatchListAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull View view, int position) {

                // The position indexes the adapter's current data, which is the latest match
                // result that was shown.
                ItemHotTagInfo itemHotTagInfo = searchMatchListAdapter.getData().get(position);
                if(tagExist!=null&&tagExist.size()>0){
                    for(int i=0;i<tagExist.size();i++){
                        if(itemHotTagInfo.getTagName().equals(tagExist.get(i).getTagName())){
                            ToastUtil.showToast(String.format("%s福利标签已添加",itemHotTagInfo.getTagName()));
                            return;
                        }
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("result", itemHotTagInfo);
                setResult(RESULT_LABEL, intent);
                finish();
            }
        });

        editSearch = findViewById(R.id.edit_search);
        editSearch.setHint("请输入福利标签名称");
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //限制不能输入emjio表情
                if (count >= 1) {
                    //新输入的字符串
                    String newInputStr = s.subSequence(start, start + count).toString();
                    if (FilterEmojiTextWatcher.isEmoji(newInputStr)) {
                        ToastUtil.showToast("不支持emoji表情");
                        ((SpannableStringBuilder) s).delete(start, start + count);
                    }
                }

                //请求匹配搜索标签
                String search = editSearch.getText().toString();

                // Every non-empty change sends its own request with no delay; answers for older
                // queries are dropped inside getMatchExperData.
                if (!TextUtils.isEmpty(search)) {
                    getMatchExperData(search);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                String query = editSearch.getText().toString();

                // Clearing the field is the only place that restores the recommendations after
                // matches were shown, because onTextChanged sends no request for empty text.
                if (TextUtils.isEmpty(query)) {
                    searchMatchListAdapter.setData(null);
                    relRecAll.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                }
            }
        });
        TextView tv_recomment = findViewById(R.id.tv_recommend);
        tv_recomment.setText("标签推荐");
    }

    private void getHotTag() {

        PostRequest<ItemCommon<List<ItemHotTagInfo>>> getHotTags = OkGo.<ItemCommon<List<ItemHotTagInfo>>>post(Url.URL_GET_HOT_TAGS);
        getHotTags.params(HttpParamsUtils.genGetHotTags(sceneId));
        getHotTags.execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemHotTagInfo>> itemCommon = response.body();
                // Status 0 means success; on any other status, or on a network error, the
                // recommendation area stays empty. A null or empty result still adds an empty
                // label list.
                if (itemCommon.getStatus() == 0) {
                    List<String> tags = new ArrayList<>();
                    tagRecommend = itemCommon.getResult();
                    if(tagRecommend!=null&&tagRecommend.size()>0){
                        for (int i = 0; i < tagRecommend.size(); i++) {
                            tags.add(tagRecommend.get(i).getTagName());
                        }
                    }
                    lineBreakRec.addLabelsNormal(tags, true);
                }
            }

            @Override
            public void onError(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                // A failed hot-tag load adds nothing beyond the base callback's handling.
                super.onError(response);
            }
        });
    }

    /**
     * search is final so both callbacks can compare it with the live field text. For example,
     * typing "ab" sends "a" and then "ab", and a late reply for "a" is ignored.
     */
    private void getMatchExperData(final String search) {
        PostRequest<ItemCommon<List<ItemHotTagInfo>>> getMatchTags = OkGo.<ItemCommon<List<ItemHotTagInfo>>>post(Url.URL_GET_MATCH_TAGS);
        getMatchTags.params(HttpParamsUtils.genMatchTagParams(search, sceneId));
        getMatchTags.execute(new JsonCallBack<ItemCommon<List<ItemHotTagInfo>>>() {
            @Override
            public void onSuccess(Response<ItemCommon<List<ItemHotTagInfo>>> response) {
                super.onSuccess(response);
                ItemCommon<List<ItemHotTagInfo>> itemCommon = response.body();
                // Responses for a query that no longer matches the field are ignored.
                if (!search.equals(editSearch.getText().toString())) {
                    return;
                }
                // For the current query, any non-zero status, and any network error below, hides
                // the match list and shows the recommendations again.
                if (itemCommon.getStatus() == 0) {
                        // Showing matches hides the recommendation panel; the two views are always
                        // switched together.
                        searchMatchListAdapter.setData(itemCommon.getResult());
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
                if (!search.equals(editSearch.getText().toString())) {
                    return;
                }
                searchMatchListAdapter.setData(null);
                relRecAll.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        });
    }

    private void addTag(String tag){
        // Asks the server to create the typed tag, and returns the server's object rather than the
        // raw text.
        PostRequest<ItemCommon<ItemHotTagInfo>> getMatchTags = OkGo.<ItemCommon<ItemHotTagInfo>>post(Url.URL_ADD_TAG);
        getMatchTags.params(HttpParamsUtils.genAddTagParams(tag, sceneId));
        getMatchTags.execute(new JsonCallBack<ItemCommon<ItemHotTagInfo>>() {
            @Override
            public void onSuccess(Response<ItemCommon<ItemHotTagInfo>> response) {
                super.onSuccess(response);
                ItemCommon<ItemHotTagInfo> itemCommon = response.body();
                if (itemCommon.getStatus() == 0) {
                    // A success status with a null result leaves the screen open and shows no
                    // message.
                    if(itemCommon.getResult()!=null){
                        Intent intent=new Intent();
                        intent.putExtra("result",itemCommon.getResult());
                        setResult(RESULT_LABEL,intent);
                        finish();
                    }
                } else {
                    // Any non-zero status shows the server's message and keeps the screen open so
                    // the user can edit the text and save again.
                    ToastUtil.showToast(itemCommon.getMsg());
                }
            }

            @Override
            public void onError(Response<ItemCommon<ItemHotTagInfo>> response) {
                super.onError(response);
                // Network failure shows a generic request-error message; the typed text stays in
                // the field.
                ToastUtil.showToast(getString(R.string.str_req_error));
            }
        });
    }
}
