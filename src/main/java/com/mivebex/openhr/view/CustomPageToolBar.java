/*
 * Inflates the toolbar layout into this Toolbar, keeps references to its panels and child views,
 * and lets callers switch between twelve header styles. Each setStatus method first calls
 * setRelView, which shows the one panel for that mode and hides the rest, then fills that panel's
 * title and attaches its click listeners. The smaller setters change text, images or visibility on
 * a panel without changing which panel is shown, so they belong after the matching setStatus call.
 * The title_up row and the icon visibilities are not reset by setRelView, so they keep whatever an
 * earlier call left.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

import com.mivebex.openhr.R;

/**
 * Mode numbers used below: 1 back only, 2 centred title, 3 left title, 4 multi-button, 5 title
 * with right text button, 6 title with edit icons, 7 title with switch text, 8 title with hide
 * icon, and 9 to 12 the numbered rows.
 */
public class CustomPageToolBar extends Toolbar {

    private RelativeLayout toolbar_up;
    private RelativeLayout relBackOnly;
    private RelativeLayout relBackClick;
    private RelativeLayout relBackTitle;
    private RelativeLayout relBackMidTitleClick;//中间标题
    private TextView tvMidTitle; //中间标题内容
    private RelativeLayout relBackLeftTitle;
    private RelativeLayout relBackLeftTitleClick;// 标题头
    private TextView tvLeftTitle;//标题内容
    private RelativeLayout relMulti;
    private TextView tvMultiLeftTitle;//标题
    private RelativeLayout relWorkBench;
    private RelativeLayout relSearch;
    private RelativeLayout relAdd;
    private RelativeLayout relEndLeftTitle;//左侧标题 & 右侧按钮
    private RelativeLayout relEndLeftTitleClick;
    private TextView tvEndLeftTitle;//左侧标题
    private TextView tvEndEndTitle;//右侧按钮
    private RelativeLayout relEditLeftTitle;//标题 & 右侧编辑按钮
    private RelativeLayout relEditLeftTitleClick;
    private TextView tvEditTitle;//标题
    private ImageView iv_edit_card;//右侧--扫一扫
    private ImageView iv_edit_grjj;//个人简介
    private ImageView ivEdit;
    private ImageView ivShare;
    private RelativeLayout relBackSwitch;//标题 & 右侧切换
    private RelativeLayout relBackSeven;
    private RelativeLayout relBackEight;
    private RelativeLayout relBackHide;
    private TextView tvBackSeven;
    private TextView tvBackSwitch;
    private TextView tvBackEight;
    private ImageView ivBackHide;

    private RelativeLayout rel_multi_nine;
    private RelativeLayout rel_multi_ten;
    private RelativeLayout rel_multi_eleven, rel_multi_twelve;
    private RelativeLayout title_up, title_up_eleven;//第二行的控件区域

    private TextView tv_multi_lefttitle_nine;
    private RelativeLayout rel_back_lefttitle_nine;
    private RelativeLayout rel_add_nine;

    private RelativeLayout rel_back_ten;
    private TextView tv_multi_lefttitle_ten;
    private RelativeLayout rel_iv_ten;
    private ImageView ivTenRight;
    private ImageView ivTenRight1;
    //第11行
    private RelativeLayout rel_back_eleven;
    private TextView tv_multi_lefttitle_eleven;
    private RelativeLayout rel_iv_eleven;
    private ImageView iv_eleven;
    //第12行
    private RelativeLayout rel_back_twelve;
    private TextView tv_multi_lefttitle_twelve;
    private RelativeLayout rel_iv_twelve;
    private ImageView iv_twelve;


    public CustomPageToolBar(Context context) {
        this(context, null);
    }

    public CustomPageToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The one- and two-argument constructors both chain here, so the layout is inflated exactly
     * once for every way the view is created.
     */
    public CustomPageToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Passing this as the root attaches the inflated layout as children of the toolbar, so the
        // returned view is the toolbar itself and every lookup below searches its new children.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar, this);
        toolbar_up=view.findViewById(R.id.toolbar_up);
        title_up = view.findViewById(R.id.title_up);
        title_up_eleven = view.findViewById(R.id.title_up_eleven);
        relBackOnly = view.findViewById(R.id.rel_back_only);
        relBackClick = view.findViewById(R.id.rel_back_click);
        relBackTitle = view.findViewById(R.id.rel_back_title);
        relBackMidTitleClick = view.findViewById(R.id.rel_back_midtitle_click);
        tvMidTitle = view.findViewById(R.id.tv_midtitle);
        relBackLeftTitle = view.findViewById(R.id.rel_back_lefttitle);
        relBackLeftTitleClick = view.findViewById(R.id.rel_back_lefttitle_click);
        tvLeftTitle = view.findViewById(R.id.tv_lefttitle);
        relMulti = view.findViewById(R.id.rel_multi);
        tvMultiLeftTitle = view.findViewById(R.id.tv_multi_lefttitle);
        relWorkBench = view.findViewById(R.id.rel_workbench);

        relSearch = view.findViewById(R.id.rel_search);
        relAdd = view.findViewById(R.id.rel_add);

        relEndLeftTitle = view.findViewById(R.id.rel_end_lefttitle);
        relEndLeftTitleClick = view.findViewById(R.id.rel_end_lefttitle_click);
        tvEndLeftTitle = view.findViewById(R.id.tv_end_lefttitle);
        tvEndEndTitle = view.findViewById(R.id.tv_end_endtitle);
        relEditLeftTitle = view.findViewById(R.id.rel_edit_lefttitle);
        relEditLeftTitleClick = view.findViewById(R.id.rel_edit_lefttitle_click);
        tvEditTitle = view.findViewById(R.id.tv_edit_lefttitle);
        iv_edit_card = view.findViewById(R.id.iv_edit_card);
        iv_edit_grjj = view.findViewById(R.id.iv_edit_grjj);
        ivEdit = view.findViewById(R.id.iv_edit_edit);
        ivShare = view.findViewById(R.id.iv_edit_share);
        relBackSwitch = view.findViewById(R.id.rel_back_switch);
        relBackSeven = view.findViewById(R.id.rel_back_seven);
        tvBackSeven = view.findViewById(R.id.tv_back_seven);
        tvBackSwitch = view.findViewById(R.id.tv_switch);

        relBackHide = view.findViewById(R.id.rel_back_hide);
        relBackEight = view.findViewById(R.id.rel_back_eight);
        tvBackEight = view.findViewById(R.id.tv_back_eight);
        ivBackHide = view.findViewById(R.id.iv_hide);

        //第九行
        rel_multi_nine = view.findViewById(R.id.rel_multi_nine);
        rel_add_nine = view.findViewById(R.id.rel_add_nine);
        tv_multi_lefttitle_nine = view.findViewById(R.id.tv_multi_lefttitle_nine);
        rel_back_lefttitle_nine = view.findViewById(R.id.rel_back_lefttitle_nine);
        //第十行
        rel_multi_ten = view.findViewById(R.id.rel_multi_ten);
        rel_back_ten = view.findViewById(R.id.rel_back_lefttitle_ten);
        tv_multi_lefttitle_ten = view.findViewById(R.id.tv_multi_lefttitle_ten);
        rel_iv_ten = view.findViewById(R.id.rel_iv);
        ivTenRight = view.findViewById(R.id.iv_ten);
        ivTenRight1 = view.findViewById(R.id.iv_ten1);
        //第11行
        rel_multi_eleven = view.findViewById(R.id.rel_multi_eleven);
        rel_back_eleven = view.findViewById(R.id.rel_back_lefttitle_eleven);
        tv_multi_lefttitle_eleven = view.findViewById(R.id.tv_multi_lefttitle_eleven);
        rel_iv_eleven = view.findViewById(R.id.rel_iv_eleven);
        iv_eleven = view.findViewById(R.id.iv_eleven);
        //第12行
        rel_multi_twelve = view.findViewById(R.id.rel_multi_twelve);
        rel_back_twelve = view.findViewById(R.id.rel_back_lefttitle_twelve);
        tv_multi_lefttitle_twelve = view.findViewById(R.id.tv_multi_lefttitle_twelve);
        rel_iv_twelve = view.findViewById(R.id.rel_iv_twelve);
        iv_twelve = view.findViewById(R.id.iv_twelve);
    }

    /**
     * Mode 1; the listener goes on relBackClick, an inner view, rather than on the relBackOnly
     * panel that setRelView shows.
     */
    public void setStatusBackOnly(OnClickListener btnBackListener) {
        setRelView(1);
        relBackClick.setOnClickListener(btnBackListener);
    }

    /**
     * Mode 2; the back listener is set on the clickable area around the centred title.
     */
    public void setStatusBackMidTitle(String text, OnClickListener btnBackListener) {
        setRelView(2);
        tvMidTitle.setText(text);
        relBackMidTitleClick.setOnClickListener(btnBackListener);
    }

    public void setStatusBackLeftTitle(String text, OnClickListener btnBackListener) {
        setRelView(3);
        tvLeftTitle.setText(text);
        relBackLeftTitleClick.setOnClickListener(btnBackListener);
    }

    /**
     * Changes only the mode 3 title text; it does not switch modes, so the text is visible only
     * while mode 3 is shown.
     */
    public void setStatusBackLeftStr(String str) {
        tvLeftTitle.setText(str);
    }

    /**
     * Mode 4; the three listeners go on the workbench, search and add areas of the multi-button
     * panel.
     */
    public void setStatusMulti(String text, OnClickListener btnBackListener, OnClickListener workBenchListener, OnClickListener searchAddListener, OnClickListener addListener) {
        setRelView(4);
        tvMultiLeftTitle.setText(text);
        relWorkBench.setOnClickListener(workBenchListener);
        relSearch.setOnClickListener(searchAddListener);
        relAdd.setOnClickListener(addListener);
    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the workbench area of
     * mode 4 only.
     */
    public void setAddrBookAndWorkBenchVisibility(int visibility) {
        relWorkBench.setVisibility(visibility);
    }

    /**
     * Mode 5; the back listener is on the left clickable area and the second listener on the
     * right-hand text itself, so that text acts as the button.
     */
    public void setStatusBackEndTitle(String leftText, String rightText, OnClickListener btnBackListener, OnClickListener btnEndListener) {
        setRelView(5);
        tvEndLeftTitle.setText(leftText);
        tvEndEndTitle.setText(rightText);
        relEndLeftTitleClick.setOnClickListener(btnBackListener);
        tvEndEndTitle.setOnClickListener(btnEndListener);
    }

    /**
     * Sets the right-hand button text of mode 5.
     */
    public void setEndTitle(String rightText) {
        tvEndEndTitle.setText(rightText);
    }

    /**
     * Mode 6; for each of the four icons, a null listener sets the icon to GONE. A non-null
     * listener only attaches the click handler and does not set the icon back to VISIBLE, so an
     * icon hidden by an earlier call with null stays hidden.
     */
    public void setStatusBackEditTitle(String text, OnClickListener btnListener, OnClickListener editListener, OnClickListener shareListener, OnClickListener scanListener, OnClickListener grjjListener) {
        setRelView(6);
        tvEditTitle.setText(text);
        relEditLeftTitleClick.setOnClickListener(btnListener);
        if (editListener != null) {
            ivEdit.setOnClickListener(editListener);
        } else {
            ivEdit.setVisibility(View.GONE);
        }
        if (scanListener != null) {
            iv_edit_card.setOnClickListener(scanListener);
        } else {
            iv_edit_card.setVisibility(View.GONE);
        }
        if (grjjListener != null) {
            iv_edit_grjj.setOnClickListener(grjjListener);
        } else {
            iv_edit_grjj.setVisibility(View.GONE);
        }
        if (shareListener != null) {
            ivShare.setOnClickListener(shareListener);
        } else {
            ivShare.setVisibility(View.GONE);
        }
    }

    /**
     * Updates the mode 6 title without touching the icons or listeners.
     */
    public void setEditTitle(String text) {
        tvEditTitle.setText(text);
    }

    /**
     * Mode 7; a null switchListener makes the switch text GONE, while a non-null one only attaches
     * the handler and leaves visibility as it was.
     */
    public void setStatusBackSwitch(String text, OnClickListener btnBackListener, OnClickListener switchListener) {
        setRelView(7);
        tvBackSeven.setText(text);
        relBackSeven.setOnClickListener(btnBackListener);
        if (switchListener == null) {
            tvBackSwitch.setVisibility(View.GONE);
        } else {
            tvBackSwitch.setOnClickListener(switchListener);
        }
    }

    /**
     * Text and colour setters for the mode 7 switch text; the colour is a colour value, not a
     * resource id.
     */
    public void setTextSwitch(String text) {
        tvBackSwitch.setText(text);
    }

    public void setTextSwitchColor(int color) {
        tvBackSwitch.setTextColor(color);
    }

    /**
     * Mode 8; same rule as mode 7, applied to the hide icon: null makes it GONE, and non-null only
     * sets the listener.
     */
    public void setStatusBackHide(String text, OnClickListener btnBackListener, OnClickListener hideListener) {
        setRelView(8);
        tvBackEight.setText(text);
        relBackEight.setOnClickListener(btnBackListener);
        if (hideListener == null) {
            ivBackHide.setVisibility(View.GONE);
        } else {
            ivBackHide.setOnClickListener(hideListener);
        }
    }

    /**
     * True shows icon_hide and false shows icon_hide_off; the icon image is the only thing this
     * method changes.
     */
    public void setStatusBackHideImage(boolean checked) {
        if (checked) {
            ivBackHide.setImageResource(R.drawable.icon_hide);
        } else {
            ivBackHide.setImageResource(R.drawable.icon_hide_off);
        }
    }

    /**
     * Mode 9; the back listener goes on the left title area and the second listener on the add
     * area.
     */
    public void setStatusBackNine(String text, OnClickListener btnBackListener, OnClickListener listener) {
        setRelView(9);
        tv_multi_lefttitle_nine.setText(text);
        rel_back_lefttitle_nine.setOnClickListener(btnBackListener);
        rel_add_nine.setOnClickListener(listener);
    }

    /**
     * Mode 10; the second listener goes on the right icon container, rel_iv, which holds both
     * ivTenRight and ivTenRight1.
     */
    public void setStatusBackTen(String text, OnClickListener btnBackListener, OnClickListener listener) {
        setRelView(10);
        tv_multi_lefttitle_ten.setText(text);
        rel_back_ten.setOnClickListener(btnBackListener);
        rel_iv_ten.setOnClickListener(listener);
    }

    /**
     * Mode 11 also makes the title_up row GONE. setRelView does not restore that row, so it stays
     * hidden in later modes until setTitleUp(true) is called.
     */
    public void setStatusBackEleven(String text, OnClickListener btnBackListener, OnClickListener listener){
        setRelView(11);
        title_up.setVisibility(View.GONE);
        tv_multi_lefttitle_eleven.setText(text);
        rel_back_eleven.setOnClickListener(btnBackListener);
        rel_iv_eleven.setOnClickListener(listener);
    }
    public void setStatusBackTwelve(String text, OnClickListener btnBackListener, OnClickListener listener){
        setRelView(12);
        tv_multi_lefttitle_twelve.setText(text);
        rel_back_twelve.setOnClickListener(btnBackListener);
        rel_iv_twelve.setOnClickListener(listener);
    }

    /**
     * Reuses the mode 10 panel and then swaps to ivTenRight1 with a fixed mipmap image. ivTenRight
     * stays GONE after this, so a later setStatusBackTen still shows the second icon until
     * setTenRightImageVisibility restores the first one.
     */
    public void setStatusBackThirteen(String text, OnClickListener btnBackListener, OnClickListener listener) {
        setRelView(10);
        tv_multi_lefttitle_ten.setText(text);
        rel_back_ten.setOnClickListener(btnBackListener);
        rel_iv_ten.setOnClickListener(listener);
        setTenRight1Image(R.mipmap.icon_longing);
    }

    /**
     * True sets the mode 12 right icon to VISIBLE and false sets it to GONE.
     */
    public void setTwelveRightImageV(boolean isVisibility){
        iv_twelve.setVisibility(isVisibility? VISIBLE:GONE);
    }

    /**
     * Chooses the yellow collect icon when collected is true and the white one when it is false.
     */
    public void setTwelveRightImage(boolean collected) {
        iv_twelve.setImageResource(collected ? R.drawable.icon_collect_yellow : R.drawable.icon_collect_white);
    }

    public void setStatusBackTenTitle(String text) {
        tv_multi_lefttitle_ten.setText(text);
    }

    /**
     * Sets the image resource on the first right icon of mode 10; this does not change its
     * visibility.
     */
    public void setTenRightImage(int imgId) {
        ivTenRight.setImageResource(imgId);
    }

    /**
     * The second and first right icons are toggled as a pair, so only ivTenRight1 remains visible
     * after this call.
     */
    public void setTenRight1Image(int imgId) {
        ivTenRight.setVisibility(GONE);
        ivTenRight1.setVisibility(VISIBLE);
        ivTenRight1.setImageResource(imgId);
    }

    public void setTenRightImageVisibility(int visibility) {
        ivTenRight.setVisibility(visibility);
    }

    private void setRelView(@IntRange(from = 1, to = 12) int status) {
        relBackOnly.setVisibility(status == 1 ? VISIBLE : GONE);
        relBackTitle.setVisibility(status == 2 ? VISIBLE : GONE);
        relBackLeftTitle.setVisibility(status == 3 ? VISIBLE : GONE);
        relMulti.setVisibility(status == 4 ? VISIBLE : GONE);
        relEndLeftTitle.setVisibility(status == 5 ? VISIBLE : GONE);
        relEditLeftTitle.setVisibility(status == 6 ? VISIBLE : GONE);
        relBackSwitch.setVisibility(status == 7 ? VISIBLE : GONE);
        relBackHide.setVisibility(status == 8 ? VISIBLE : GONE);
        rel_multi_nine.setVisibility(status == 9 ? VISIBLE : GONE);
        rel_multi_ten.setVisibility(status == 10 ? VISIBLE : GONE);

        rel_multi_eleven.setVisibility(status == 11 ? VISIBLE : GONE);
        rel_multi_twelve.setVisibility(status==12? VISIBLE:GONE);
    }
    /**
     * The Boolean is unboxed, so passing null throws a NullPointerException. This is the only
     * method that can make title_up visible again after mode 11.
     */
    public void setTitleUp(Boolean flag){
        if(flag){
            title_up.setVisibility(View.VISIBLE);
        }else{
            title_up.setVisibility(View.GONE);
        }
    }
}
