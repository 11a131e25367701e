/*
 * Shows a bottom-anchored popup for entering expertise labels, built like the business popup on
 * the same layout but with its own hint, heading and eight recommendations. The constructor sets
 * bottom gravity, then initView wires the add and OK buttons, fills the recommended row and
 * installs the listeners. Its text watcher only clears focus when the box empties and does no
 * emoji filtering. Add appends the typed text to the added row, and OK dismisses the popup.
 */
package com.mivebex.openhr.home.mine.popwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivebex.openhr.R;
import com.mivebex.openhr.view.LineBreakLayout;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class AddExpertisePopup extends BasePopupWindow implements View.OnClickListener {

    private EditText editSearch;
    private LineBreakLayout linBlAdd;
    private LineBreakLayout lineBlRec;


    @Override
    public View onCreateContentView() {
        // Uses the same layout as the business popup, and the hint and heading set in initView
        // tell the two apart.
        return createPopupById(R.layout.popup_add_expertise);
    }

    public AddExpertisePopup(Context context) {
        super(context);
        setPopupGravity(Gravity.BOTTOM);
        initView();
        setAdjustInputMethod(false);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in with a vertical translation from 1 to 0 in 200 ms, and dismiss uses the
        // reverse, 0 to 1.
        return getTranslateVerticalAnimation(1,0,200);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return getTranslateVerticalAnimation(0,1,200);
    }

    @SuppressLint("NewApi")
    private void initView() {
        editSearch = findViewById(R.id.edit_search_standard);
        editSearch.setHint("请输入专长标签");
        ImageView imgAdd = findViewById(R.id.iv_search_add);
        imgAdd.setOnClickListener(this);
        TextView tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);

        linBlAdd = findViewById(R.id.lineBL_add);

        //推荐标签
        TextView tvRecommend = findViewById(R.id.tv_recommend);
        tvRecommend.setText("专长标签推荐");
        lineBlRec = findViewById(R.id.lineBL_recommend);
        List<String> recList = new ArrayList<>();
        recList.add("Photoshop");
        recList.add("前端开发");
        recList.add("UI设计");
        recList.add("PHP开发");
        recList.add("胸口碎大石");
        recList.add("雪上飞");
        recList.add("Excle");
        recList.add("Word");
        lineBlRec.addLabelsNormal(recList,false);
        editSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty box drops focus, which triggers the focus listener below to reset
                // gravity to bottom.
                if (TextUtils.isEmpty(s.toString())) {
                    editSearch.clearFocus();
                }
            }
        });
        editSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus gain shows the popup again at offset 0,0, while focus loss only resets
                // gravity and keeps the popup open.
                if (hasFocus) {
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
                String text = editSearch.getText().toString();
                // Whitespace-only text passes this check, and the box keeps its text after the
                // label is added.
                if (!TextUtils.isEmpty(text)) {
                    linBlAdd.addLabelsNormal(text,false);
                    linBlAdd.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.tv_ok:
                dismiss();
                break;
        }
    }
}
