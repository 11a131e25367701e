/*
 * A chat panel that fetches the user's saved common phrases from the server when it is built and
 * shows them in one column. The user can add, edit or delete phrases through an edit dialog, and
 * after each change the whole list is posted back to the server. In normal mode, tapping a phrase
 * passes its text to the registered CommonWordsItemClickInterface. In edit mode, entered with
 * rel_setup and left with tv_finish, taps go to each row's edit and delete icons. The dialog's
 * status (0 add, 1 edit) comes back in onSaveClick, and sourcePosition records which row an edit
 * replaces.
 */
package com.mivebex.openhr.utils.ImUtils.listview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.message.adapter.MsgCommonWordsAdapter;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.view.CommonWordsEditDialog;

import java.util.List;

import xyz.zpayh.adapter.OnItemClickListener;

/**
 * <p>
 * 常用语控件 {@link OnItemClickListener}
 */
public class CommonWordsView extends RelativeLayout implements View.OnClickListener
  , OnItemClickListener
  , CommonWordsEditDialog.OnClickBottomListener {

  private Context context;
  private MsgCommonWordsAdapter msgCommonWordsAdapter;
  private RelativeLayout relAdd, relSetup;
  private TextView tvFinish;
  private CommonWordsEditDialog commonWordsEditDialog;
  /**
   * Set in onItemClick just before the edit dialog opens, and read in onSaveClick status 1, so it
   * applies to the row that was tapped most recently.
   */
  private int sourcePosition; // 记录打开编辑窗口时的位置
  private CommonWordsItemClickInterface commonWordsItemClickInterface;

  public CommonWordsView(Context context) {
    this(context, null);
  }

  public CommonWordsView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public CommonWordsView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.context = context;
    LayoutInflater mLayoutInflater =
        (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View view = mLayoutInflater.inflate(R.layout.jmui_chat_common_words_view, this);
    initView(view);
  }

  /**
   * 初始化view
   */
  private void initView(View view) {
    RecyclerView recyclerView = view.findViewById(R.id.recy_common_words);
    // A span count of 1 lays the phrases out as a single vertical column.
    recyclerView.setLayoutManager(new GridLayoutManager(context, 1));
    msgCommonWordsAdapter = new MsgCommonWordsAdapter(context);
    msgCommonWordsAdapter.setOnItemClickListener(this);
    recyclerView.setAdapter(msgCommonWordsAdapter);
    relAdd = view.findViewById(R.id.rel_add);
    relAdd.setOnClickListener(this);
    relSetup = view.findViewById(R.id.rel_setup);
    relSetup.setOnClickListener(this);
    tvFinish = view.findViewById(R.id.tv_finish);
    tvFinish.setOnClickListener(this);
    commonWordsEditDialog = new CommonWordsEditDialog(context);
    // Passes 200 to the dialog's max-length setter for its input.
    commonWordsEditDialog.setEditMaxLengthListener(200);
    commonWordsEditDialog.setOnClickBottomListener(this);
    // The fetch starts last, after the adapter and the dialog exist, so the response always has an
    // adapter to fill.
    initCommonWordsData();
  }

  @Override
  public void onClick(View v) {
    // rel_add opens the dialog in add mode (status 0), prefilled with the str_null_string
    // resource. rel_setup and tv_finish switch the adapter's edit mode and swap the controls:
    // rel_add and rel_setup are hidden while tv_finish is shown, and the reverse.
    switch (v.getId()) {
      case R.id.rel_add:
        commonWordsEditDialog.setSourceCommonWords(context.getString(R.string.str_null_string));
        commonWordsEditDialog.setStatus(0);
        commonWordsEditDialog.show();
        break;
      case R.id.rel_setup:
        msgCommonWordsAdapter.setEditStatus(true);
        relAdd.setVisibility(View.GONE);
        relSetup.setVisibility(View.GONE);
        tvFinish.setVisibility(View.VISIBLE);
        break;
      case R.id.tv_finish:
        msgCommonWordsAdapter.setEditStatus(false);
        relAdd.setVisibility(View.VISIBLE);
        relSetup.setVisibility(View.VISIBLE);
        tvFinish.setVisibility(View.GONE);
        break;
    }
  }

  /**
   * 初始化数据
   */
  private void initCommonWordsData() {
    OkGo.<ItemCommon<List<String>>>post(Url.URL_SELECT_COMMON_WORDS)
        .params(HttpParamsUtils.genBasicParams())
        .execute(new JsonCallBack<ItemCommon<List<String>>>() {
          @Override
          public void onSuccess(Response<ItemCommon<List<String>>> response) {
            super.onSuccess(response);
            ItemCommon<List<String>> itemCommon = response.body();
            // Only status 0 loads the returned list; any other status, like a network error in
            // onError, sets the adapter's data to null.
            if (itemCommon.getStatus() == 0) {
              List<String> strings = itemCommon.getResult();
              msgCommonWordsAdapter.setData(strings);
            } else {
              msgCommonWordsAdapter.setData(null);
            }
          }

          @Override
          public void onError(Response<ItemCommon<List<String>>> response) {
            super.onError(response);
            msgCommonWordsAdapter.setData(null);
          }
        });
  }

  /**
   * 常用语点击
   * {@link MsgCommonWordsAdapter#setOnItemClickListener(OnItemClickListener)
   * 监听之后调用}
   */
  @Override
  public void onItemClick(@NonNull View view, int position) {
    // In edit mode the tapped child's id picks the action, and taps on any other child do nothing.
    // Outside edit mode the phrase at that position goes to the listener, if one is set.
    if (msgCommonWordsAdapter.getIsEditStatus()) {
      switch (view.getId()) {
        case R.id.fiv_edit:
          // 编辑
          sourcePosition = position;
          commonWordsEditDialog.setSourceCommonWords(msgCommonWordsAdapter.getData(position));
          commonWordsEditDialog.setStatus(1);
          commonWordsEditDialog.show();
          break;
        case R.id.fiv_delete:
          // 删除
          msgCommonWordsAdapter.removeData(position);
          // The request carries the whole remaining list rather than the removed item, so the
          // local removal must happen first; e.g. deleting row 1 of [a, b, c] sends [a, c].
          updateCommonWords(HttpParamsUtils.genUpdateCommonWordsParams(msgCommonWordsAdapter.getData()));
          break;
      }
    } else {
      if (commonWordsItemClickInterface != null) {
        commonWordsItemClickInterface.onWordsItemClickListener(
            msgCommonWordsAdapter.getData(position));
      }
    }
  }

  /**
   * 常用语编辑视图确定
   */
  @Override
  public void onSaveClick(int status, String commonWords) {
    // Edit mode is turned off on every save, even when empty text returns early. The add, setup
    // and finish controls are reset only on the non-empty edit path.
    msgCommonWordsAdapter.setEditStatus(false);
    switch (status) {
      case 0:
        // 添加
        if (TextUtils.isEmpty(commonWords)) {
          return;
        }
        msgCommonWordsAdapter.addData(commonWords);
        updateCommonWords(HttpParamsUtils.genUpdateCommonWordsParams(msgCommonWordsAdapter.getData()));
        break;
      case 1:
        // 编辑
        if (TextUtils.isEmpty(commonWords)) {
          return;
        }
        relAdd.setVisibility(View.VISIBLE);
        relSetup.setVisibility(View.VISIBLE);
        tvFinish.setVisibility(View.GONE);
        // Replaces the entry at sourcePosition in the list that getData returns, redraws only that
        // row, then sends the full list; e.g. editing row 2 calls set(2, text) and
        // notifyItemChanged(2).
        msgCommonWordsAdapter.getData().set(sourcePosition, commonWords);
        msgCommonWordsAdapter.notifyItemChanged(sourcePosition);
        updateCommonWords(HttpParamsUtils.genUpdateCommonWordsParams(msgCommonWordsAdapter.getData()));
        break;
    }
  }

  /**
   * Posts the given params to the update endpoint. On success it toasts the server's message, and
   * on failure the str_req_error string. The local list stays as already changed in both cases.
   */
  public void updateCommonWords(HttpParams httpParams) {
    OkGo.<ItemCommon>post(Url.URL_UPDATE_COMMON_WORDS)
        .params(httpParams)
        .execute(new JsonCallBack<ItemCommon>() {
          @Override
          public void onSuccess(Response<ItemCommon> response) {
            super.onSuccess(response);
            // 操作成功
            ItemCommon common = response.body();
            ToastUtil.showToast(common.getMsg());
          }

          @Override
          public void onError(Response<ItemCommon> response) {
            super.onError(response);
            // 操作失败
            ToastUtil.showToast(context.getString(R.string.str_req_error));
          }
        });
  }

  /**
   * 常用语item View点击接口(非编辑状态下点击)
   */
  public interface CommonWordsItemClickInterface {
    /**
     * Receives the text of the phrase tapped while the view is not in edit mode.
     */
    void onWordsItemClickListener(String sourceWords);
  }

  /**
   * With no listener set, or null, taps in normal mode are ignored.
   */
  public void setCommonWordsItemClickInterface(
      CommonWordsItemClickInterface commonWordsItemClickInterface) {
    this.commonWordsItemClickInterface = commonWordsItemClickInterface;
  }
}
