/*
 * Shows a bottom-anchored popup where the user types business labels, with a second row of fixed
 * recommended labels beside them. The one-argument constructor sets bottom gravity, and initView
 * then looks up the views and wires the add and OK buttons to onClick. initView also installs a
 * text watcher that rejects emoji and a focus listener that repositions the popup. Pressing add
 * appends the typed text to the added row, and OK dismisses the popup.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.view.FilterEmojiTextWatcher;
import com.mivebex.openhr.view.LineBreakLayout;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AddBusinessPopup extends BasePopupWindow implements View.OnClickListener {

    private EditText editSearch;
    private LineBreakLayout linBlAdd;
    private LineBreakLayout lineBlRec;

    /**
     * Unlike the one-argument constructor, this one neither sets gravity nor runs initView, so the
     * view fields stay null.
     */
    public AddBusinessPopup(Context context, int width, int height) {
        super(context, width, height);
    }

    @Override
    public View onCreateContentView() {
        // Reuses the expertise popup layout, and initView retitles it for business labels through
        // the hint and the recommendation heading.
        return createPopupById(R.layout.popup_add_expertise);
    }

    public AddBusinessPopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        initView();
        setAdjustInputMethod(false);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Shows with a vertical translation from 1 to 0 over 200 ms, and the dismiss animation
        // runs 0 to 1, so the two mirror each other.
        return getTranslateVerticalAnimation(1,0,200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0,1,200);
    }

    @SuppressLint("NewApi")
    private void initView() {
        editSearch = findViewById(R.id.edit_search_standard);
        editSearch.setHint("请输入业务标签");
        ImageView imgAdd = findViewById(R.id.iv_search_add);
        imgAdd.setOnClickListener(this);
        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);

        linBlAdd = findViewById(R.id.lineBL_add);

        //推荐标签
        TextView tvRecommend = findViewById(R.id.tv_recommend);
        tvRecommend.setText("业务标签推荐");
        lineBlRec = findViewById(R.id.lineBL_recommend);
        List<String> recList = new ArrayList<>();
        recList.add("App软件开发");
        recList.add("共享人才");
        recList.add("静模式改造");
        recList.add("智能工厂改造");
        recList.add("裂变式全网营销");
        recList.add("网站设计与制作");
        // The six fixed recommendations are added once here, with the same false flag that onClick
        // passes for typed labels.
        lineBlRec.addLabelsNormal(recList,false);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence source, int start, int before, int count) {
                // All inserted characters count. Typing two characters at 4 gives start=4,
                // before=0, count=2, so 4..6 is checked. Replacing one with three gives before=1,
                // count=3, so the whole new text 4..7 is checked.
                if (count >= 1) {//新增了字符
                    // Takes only the inserted span, so emoji already in the box are not checked
                    // again.
                    String inputSourceText = source.subSequence(start, start+count).toString();
                    //不允许emoji表情
                    if ( FilterEmojiTextWatcher.isEmoji(inputSourceText)) {
                        ToastUtil.showToast("不支持emoji表情");
                        // delete() changes the text inside this callback and fires the watcher
                        // again as a pure deletion. There count is 0, so the branch does not
                        // recurse.
                        SpannableStringBuilder e = (SpannableStringBuilder)source;
                        //删除异常字符
                        e.delete(start,start+count);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Emptying the box drops focus, which runs the focus listener's else branch and
                // resets gravity to bottom.
                if (TextUtils.isEmpty(s.toString())) {
                    editSearch.clearFocus();
                }
            }
        });
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Each focus gain calls showPopupWindow(0, 0) again, while a focus loss only
                    // resets gravity and does not hide the popup.
                    showPopupWindow(0, 0);
                } else {
                    setPopupGravity(Gravity.BOTTOM);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search_add:       //搜索框添加按钮
                // The text is taken as typed, including surrounding spaces. Only a completely
                // empty box is ignored, and the box is not cleared after adding.
                String text = editSearch.getText().toString();
                if (!TextUtils.isEmpty(text)) {
                    linBlAdd.addLabelsNormal(text, false);
                    // The added row becomes visible with its first label, and nothing here hides
                    // it again.
                    linBlAdd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_ok:
                // OK only dismisses and reads neither label row.
                dismiss();
                break;
        }
    }
}
