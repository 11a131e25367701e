/*
 * Builds a second Toolbar variant with the same setup as CustomToolBar: it inflates its own
 * layout, sets the background from ToolbarTheme and sizes the status-bar spacer to
 * statusBarHeight. It switches among four rows: search (0), back with text and an end image (1),
 * back with a middle and an end title (2), and back with a title and a share icon (3). Each setter
 * calls setRelView with its row number and then wires text and listeners. The smaller setters
 * update a single view without switching rows.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.view.font.FontIconView;

public class CustomToolBarSecond extends Toolbar {

    private RelativeLayout relAll;
    private RelativeLayout relBack;
    private RelativeLayout relSearch;
    private RelativeLayout relStatus1;
    private EditText editSearch;
    private ImageView ivSearchClear;
    private RelativeLayout relEndImage1;
    private RelativeLayout relStatus1Back;
    private TextView tvBack1;
    private RelativeLayout relStatus2;
    private TextView tvMidTitle2;
    private TextView tvEndTitle2;
    private RelativeLayout relStatus2Back;
    private RelativeLayout title_up;
    private RelativeLayout relStatus3;
    private TextView tvBack3;
    private RelativeLayout relStatus3Back;
    private FontIconView fivShare;

    public CustomToolBarSecond(Context context) {
        this(context, null);
    }

    public CustomToolBarSecond(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomToolBarSecond(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root returns the toolbar itself, so the later this.findViewById
        // calls search the same tree as view.findViewById.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar_second, this);
        relAll = view.findViewById(R.id.toolbar_up);
        // The theme is read only at construction; any theme other than FESTIVAL or EPIDEMIC gets
        // the gradient drawable.
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL){
            relAll.setBackgroundResource(R.mipmap.toolbar_festival);
        }else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC){
            relAll.setBackgroundResource(R.mipmap.toolbar_epidemic);
        }else {
            relAll.setBackgroundResource(R.drawable.shape_clr_gradient);
        }
        title_up = view.findViewById(R.id.title_up);
        // The cast needs title_up's parent to be a RelativeLayout, or it throws
        // ClassCastException.
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) title_up.getLayoutParams();
        relParams.height = MiveBexApplication.statusBarHeight;
        title_up.setLayoutParams(relParams);
        relBack = findViewById(R.id.rel_back_search);
        relSearch = findViewById(R.id.rel_search);
        editSearch = findViewById(R.id.edit_search);
        ivSearchClear = findViewById(R.id.iv_search_clear);
        relStatus1 = findViewById(R.id.rel_status1);
        relStatus1Back = findViewById(R.id.rel_status1_back);
        tvBack1 = findViewById(R.id.tv_back1);
        relEndImage1 = findViewById(R.id.rel_end_image1);
        relStatus2 = findViewById(R.id.rel_status2);
        relStatus2Back = findViewById(R.id.rel_status2_back);
        tvMidTitle2 = findViewById(R.id.tv_mid_title2);
        tvEndTitle2 = findViewById(R.id.tv_end_title2);
        relStatus3 = findViewById(R.id.rel_status3);
        relStatus3Back = findViewById(R.id.rel_status3_back);
        tvBack3 = findViewById(R.id.tv_back3);
        fivShare = findViewById(R.id.fiv_share);
    }

    //返回搜索
    public void setBackSearchAndClear(OnClickListener backClickListener, TextWatcher textWatcher, OnClickListener clearClickListener) {
        // Row 0. addTextChangedListener adds a watcher rather than replacing one, so calling this
        // method twice leaves both watchers active, and each fires on every edit.
        setRelView(0);
        relBack.setOnClickListener(backClickListener);
        editSearch.addTextChangedListener(textWatcher);
        ivSearchClear.setOnClickListener(clearClickListener);
    }

    public void setSearchHint(String hint) {
        // A null or empty hint leaves the current hint unchanged.
        if (!TextUtils.isEmpty(hint))
            editSearch.setHint(hint);
    }

    public void clearSearchContent() {
        // setText notifies every registered TextWatcher, so clearing runs the same watcher logic
        // as typed input. The clear icon's visibility is not changed here.
        editSearch.setText(getContext().getString(R.string.str_null_string));
    }

    public void setClearVisibility(int visibility) {
        // Takes a View visibility constant; nothing else in this class shows or hides the clear
        // icon, so the caller has to drive it, for example from its watcher.
        ivSearchClear.setVisibility(visibility);
    }

    //1返回、文字、圆圈
    public void setStatusBackEndImage(OnClickListener backClickListener, String titleContent, OnClickListener endImageClickListener) {
        // Row 1; the back listener goes on the relStatus1Back container and the image listener on
        // relEndImage1.
        setRelView(1);
        relStatus1Back.setOnClickListener(backClickListener);
        tvBack1.setText(titleContent);
        relEndImage1.setOnClickListener(endImageClickListener);
    }

    //2返回、标题、文字按钮
    public void setStatusBackMidEndTitle(OnClickListener backClickListener, String midTitle, String endTitle, OnClickListener endTitleClickListener) {
        // Row 2; the end listener is set on the end text view, so the text itself is the tap
        // target.
        setRelView(2);
        relStatus2Back.setOnClickListener(backClickListener);
        tvMidTitle2.setText(midTitle);
        tvEndTitle2.setText(endTitle);
        tvEndTitle2.setOnClickListener(endTitleClickListener);
    }

    /**
     * These two setters change text only and keep the current row and listeners.
     */
    public void setStatus2MidTitle(String title) {
        tvMidTitle2.setText(title);
    }

    public void setStatus2EndTitle(String endTitle) {
        tvEndTitle2.setText(endTitle);
    }

    //3返回、标题、分享
    public void setStatus3BackLeftEndShare(String title, OnClickListener backClickListener, OnClickListener shareClickListener) {
        // Row 3; the share listener goes on the FontIconView.
        setRelView(3);
        tvBack3.setText(title);
        relStatus3Back.setOnClickListener(backClickListener);
        fivShare.setOnClickListener(shareClickListener);
    }

    /**
     * Exactly one row is visible for values 0 to 3: for example, 2 shows relStatus2 and hides the
     * other three. IntRange is only a lint check, so any other value hides all four rows.
     */
    private void setRelView(@IntRange(from = 0, to = 3) int whichStatus) {
        relSearch.setVisibility(whichStatus == 0 ? VISIBLE : GONE);
        relStatus1.setVisibility(whichStatus == 1 ? VISIBLE : GONE);
        relStatus2.setVisibility(whichStatus == 2 ? VISIBLE : GONE);
        relStatus3.setVisibility(whichStatus == 3 ? VISIBLE : GONE);
    }

}
