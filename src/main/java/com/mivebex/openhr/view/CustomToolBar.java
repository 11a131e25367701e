/*
 * Builds a Toolbar whose inflated layout holds thirteen alternative header rows and shows one row
 * at a time. The constructor inflates the layout, looks up every child view into a field, picks
 * the background from ToolbarTheme and sets the status-bar spacer to
 * MiveBexApplication.statusBarHeight. Each setStatus... method first calls setRelView with its row
 * number, which hides the other rows, and then fills that row's text and click listeners. The
 * smaller setters change a single view in place without switching rows, so they only have a
 * visible effect after the setStatus call that shows the row holding that view.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.text.TextUtils;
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
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.constant.ToolbarTheme;

/**
 * Extends the AppCompat Toolbar only as a container: the inflated rows are added as its children,
 * and this class never calls the Toolbar's own title or navigation methods.
 */
public class CustomToolBar extends Toolbar {

    /**
     * Root of the inflated layout; its background comes from the theme at construction and is
     * replaced with white by setStatusBackOnly.
     */
    private RelativeLayout relAll;
    private RelativeLayout relBackOnly;
    private RelativeLayout relBackTitle;
    private RelativeLayout relBackLeftTitle;
    private RelativeLayout relMulti;
    private RelativeLayout relEndLeftTitle;
    private RelativeLayout relEditLeftTitle;
    private RelativeLayout relEditLeftTitleClick;
    private RelativeLayout relBackSwitch;
    private RelativeLayout relBackHide;
    private RelativeLayout relBackMidTitleClick;
    private TextView tvMidTitle;
    private RelativeLayout relBackLeftTitleClick;
    private TextView tvLeftTitle;
    private TextView tvMultiLeftTitle;
    private TextView tvEditTitle;
    private RelativeLayout relEndLeftTitleClick;
    private TextView tvEndLeftTitle;
    private TextView tvEndEndTitle;
    private TextView tvBackSwitch;
    private TextView tvBackEight;
    private ImageView ivBackHide;
    private RelativeLayout relSearch;
    private RelativeLayout relAdd;
    private RelativeLayout relHomeCommon;
    private RelativeLayout relHomePer;
    private TextView tvCurrentCompany;
    private TextView tvBackSeven;
    private RelativeLayout relBackSeven;
    private RelativeLayout relBackEight;
    private RelativeLayout relBackClick;
    private ImageView ivEdit;
    private RelativeLayout rel_multi_nine;
    private TextView tv_multi_lefttitle_nine;
    private RelativeLayout rel_add_nine;
    private RelativeLayout rel_back_lefttitle_nine;
    private RelativeLayout rel_multi_ten;
    private RelativeLayout rel_back_ten;
    private TextView tv_multi_lefttitle_ten;
    private ImageView ivTenRight;
    private ImageView ivTenRight1;
    private RelativeLayout rel_multi_eleven;
    private RelativeLayout rel_back_eleven;
    private TextView tv_multi_lefttitle_eleven;
    private ImageView iv_eleven;
    private RelativeLayout rel_iv_ten;
    private RelativeLayout rel_iv_eleven;
    private RelativeLayout rel_multi_twelve;
    private RelativeLayout rel_back_twelve;
    private TextView tv_multi_lefttitle_twelve;
    private RelativeLayout rel_iv_twelve;
    private ImageView iv_twelve;
    /**
     * Spacer whose height is set to statusBarHeight in initView; setStatusBackEleven hides it and
     * setTitleUp toggles it.
     */
    private RelativeLayout title_up;
    /**
     * Second spacer that gets the same layout params in initView; no method here hides or shows
     * it.
     */
    private RelativeLayout title_up_eleven;
    private ImageView iv_edit_card;
    private ImageView iv_edit_grjj;
    private RelativeLayout rel_multi_thirteen;
    private RelativeLayout rel_back_thirteen;
    private TextView tv_multi_lefttitle_thirteen;
    private RelativeLayout rel_switch_thirteen;
    private TextView tv_company;
    private ImageView ivShare;

    public CustomToolBar(Context context) {
        this(context, null);
    }

    public CustomToolBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Both shorter constructors chain here, so initView runs once per instance, after the Toolbar
     * super constructor, and every field is assigned before any public setter can run.
     */
    public CustomToolBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflating with this as root attaches the layout's children to the toolbar and returns
        // the toolbar itself, so view.findViewById searches the toolbar's own tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_toolbar, this);
        relAll = view.findViewById(R.id.toolbar_up);
        title_up = view.findViewById(R.id.title_up);
        title_up_eleven = view.findViewById(R.id.title_up_eleven);
        // The theme is read only here, so changing ToolbarTheme later does not repaint toolbars
        // that already exist; any theme other than FESTIVAL or EPIDEMIC gets the gradient
        // drawable.
        if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) {
            relAll.setBackgroundResource(R.mipmap.toolbar_festival);
        } else if (ToolbarTheme.getTHEME() == ToolbarTheme.EPIDEMIC) {
            relAll.setBackgroundResource(R.mipmap.toolbar_epidemic);
        } else {
            relAll.setBackgroundResource(R.drawable.shape_clr_gradient);
        }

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
        relSearch = view.findViewById(R.id.rel_search);
        relAdd = view.findViewById(R.id.rel_add);
        relHomeCommon = view.findViewById(R.id.rel_home_common);//普通版
        relHomePer = view.findViewById(R.id.rel_home_per);//个人版
        tvCurrentCompany = view.findViewById(R.id.tv_current_company);//当前公司
        relEndLeftTitle = view.findViewById(R.id.rel_end_lefttitle);
        relEndLeftTitleClick = view.findViewById(R.id.rel_end_lefttitle_click);
        tvEndLeftTitle = view.findViewById(R.id.tv_end_lefttitle);
        tvEndEndTitle = view.findViewById(R.id.tv_end_endtitle);
        relEditLeftTitle = view.findViewById(R.id.rel_edit_lefttitle);
        relEditLeftTitleClick = view.findViewById(R.id.rel_edit_lefttitle_click);
        tvEditTitle = view.findViewById(R.id.tv_edit_lefttitle);
        iv_edit_card = view.findViewById(R.id.iv_edit_card);//预览画像
        iv_edit_grjj = view.findViewById(R.id.iv_edit_grjj);//个人简介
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
        rel_multi_nine = view.findViewById(R.id.rel_multi_nine);
        rel_add_nine = view.findViewById(R.id.rel_add_nine);
        tv_multi_lefttitle_nine = view.findViewById(R.id.tv_multi_lefttitle_nine);
        rel_back_lefttitle_nine = view.findViewById(R.id.rel_back_lefttitle_nine);
        rel_multi_ten = view.findViewById(R.id.rel_multi_ten);
        rel_back_ten = view.findViewById(R.id.rel_back_lefttitle_ten);
        tv_multi_lefttitle_ten = view.findViewById(R.id.tv_multi_lefttitle_ten);
        rel_iv_ten = view.findViewById(R.id.rel_iv);
        ivTenRight = view.findViewById(R.id.iv_ten);
        ivTenRight1 = view.findViewById(R.id.iv_ten1);//求职页面
        rel_multi_eleven = view.findViewById(R.id.rel_multi_eleven);
        rel_back_eleven = view.findViewById(R.id.rel_back_lefttitle_eleven);
        tv_multi_lefttitle_eleven = view.findViewById(R.id.tv_multi_lefttitle_eleven);
        rel_iv_eleven = view.findViewById(R.id.rel_iv_eleven);
        iv_eleven = view.findViewById(R.id.iv_eleven);
        rel_multi_twelve = view.findViewById(R.id.rel_multi_twelve);
        rel_back_twelve = view.findViewById(R.id.rel_back_lefttitle_twelve);
        tv_multi_lefttitle_twelve = view.findViewById(R.id.tv_multi_lefttitle_twelve);
        rel_iv_twelve = view.findViewById(R.id.rel_iv_twelve);
        iv_twelve = view.findViewById(R.id.iv_twelve);
        rel_multi_thirteen = view.findViewById(R.id.rel_multi_thirteen);//工作台
        rel_back_thirteen = view.findViewById(R.id.rel_back_lefttitle_thirteen);
        tv_multi_lefttitle_thirteen = view.findViewById(R.id.tv_multi_lefttitle_thirteen);
        rel_switch_thirteen = view.findViewById(R.id.rel_company_thirteen);
        tv_company = view.findViewById(R.id.tv_company);

        // The cast needs title_up's parent to be a RelativeLayout, or it throws
        // ClassCastException. The params taken from title_up, with their height changed, are also
        // given to title_up_eleven, so that spacer takes title_up's rules as well as its height.
        RelativeLayout.LayoutParams relParams = (RelativeLayout.LayoutParams) title_up.getLayoutParams();
        relParams.height = MiveBexApplication.statusBarHeight;
        title_up.setLayoutParams(relParams);
        title_up_eleven.setLayoutParams(relParams);
    }

    //只有返回图标，白色背景
    public void setStatusBackOnly(OnClickListener backClickListener) {
        // Row 1. The white background replaces the theme background, and no other method here
        // restores it, so a toolbar switched to another row afterwards stays white.
        setRelView(1);
        relBackClick.setOnClickListener(backClickListener);
        relAll.setBackgroundColor(getResources().getColor(R.color.clr_FFFFFF));
    }

    //返回图标和标题
    public void setStatusBackMidTitle(String titleContent, OnClickListener backClickListener) {
        // Row 2; the back listener goes on the relBackMidTitleClick container, not on the title
        // text.
        setRelView(2);
        tvMidTitle.setText(titleContent);
        relBackMidTitleClick.setOnClickListener(backClickListener);
    }

    //返回图标和标题-左对齐
    public void setStatusBackLeftTitle(String titleContent, OnClickListener backClickListener) {
        // Row 3; the listener goes on relBackLeftTitleClick.
        setRelView(3);
        tvLeftTitle.setText(titleContent);
        relBackLeftTitleClick.setOnClickListener(backClickListener);
    }

    //只修改左对齐标题
    public void setStatusBackLeftStr(String titleContent) {
        // Changes only the text; it does not switch rows, so it belongs after
        // setStatusBackLeftTitle.
        tvLeftTitle.setText(titleContent);
    }

    //可切换返回图标\搜索\添加\个人版公司LOGO
    public void setStatusMulti(String titleContent, OnClickListener searchClickListener, OnClickListener addClickListener, OnClickListener perClickListener) {
        // Row 4. This does not choose between the personal and common home views;
        // setHomeWorkPerSwitchFunction does that, and the per listener is wired even while that
        // view is hidden.
        setRelView(4);
        tvMultiLeftTitle.setText(titleContent);
        relSearch.setOnClickListener(searchClickListener);
        relAdd.setOnClickListener(addClickListener);
        relHomePer.setOnClickListener(perClickListener);
    }

    //切换个人版和普通版的显示，1为个人版
    public void setHomeWorkPerSwitchFunction(int status) {
        // Only 1 shows the personal view. Any other value, for example 0 or 2, shows the common
        // view, so exactly one of the two is visible after each call.
        relHomePer.setVisibility(status == 1 ? VISIBLE : GONE);
        relHomeCommon.setVisibility(status == 1 ? GONE : VISIBLE);
    }

    //设置个人版当前公司
    public void setPerCurrentCompany(String currentCompany) {
        // A null or empty name leaves the previous text in place rather than clearing it.
        if (!TextUtils.isEmpty(currentCompany)) {
            tvCurrentCompany.setText(currentCompany);
        }
    }

    //左侧标题和右侧文字按钮
    public void setStatusBackEndTitle(String leftTitleContent, String endTitleContent, OnClickListener leftClickListener, OnClickListener endClickListener) {
        // Row 5; the end listener is set on the end text view itself, so the text is the tap
        // target.
        setRelView(5);
        tvEndLeftTitle.setText(leftTitleContent);
        tvEndEndTitle.setText(endTitleContent);
        relEndLeftTitleClick.setOnClickListener(leftClickListener);
        tvEndEndTitle.setOnClickListener(endClickListener);
    }

    //右侧标题
    public void setEndTitle(String endTitleContent) {
        // Updates only the text; the listener and the current row stay as they are.
        tvEndEndTitle.setText(endTitleContent);
    }

    //6编辑、分享、预览画像按钮，监听为空时隐藏
    public void setStatusBackEditTitle(String titleContent, OnClickListener backClickListener, OnClickListener edClickListener, OnClickListener shClickListener, OnClickListener drawClickListener) {
        // Row 6; the back listener goes on the click container, while the three icons follow the
        // null-hides rule below.
        setRelView(6);
        tvEditTitle.setText(titleContent);
        relEditLeftTitleClick.setOnClickListener(backClickListener);
        // A null listener hides the icon with GONE. A non-null listener does not set VISIBLE, so
        // an icon hidden by an earlier call with null stays hidden on a later call that passes a
        // listener.
        if (edClickListener != null) {
            ivEdit.setOnClickListener(edClickListener);
        } else {
            ivEdit.setVisibility(GONE);
        }
        if (drawClickListener != null) {
            iv_edit_card.setOnClickListener(drawClickListener);
        } else {
            iv_edit_card.setVisibility(GONE);
        }
        if (shClickListener != null) {
            ivShare.setOnClickListener(shClickListener);
        } else {
            ivShare.setVisibility(GONE);
        }
    }

    /**
     * Unlike the row-6 icons, a null listener changes nothing here: the icon keeps its current
     * visibility and listener. A non-null listener makes it visible before wiring it.
     */
    public void setEditJjListener(OnClickListener jjClickListener) {
        if (jjClickListener != null) {
            iv_edit_grjj.setVisibility(VISIBLE);
            iv_edit_grjj.setOnClickListener(jjClickListener);
        }
    }

    /**
     * Text only; it does not switch to row 6.
     */
    public void setEditTitle(String title) {
        tvEditTitle.setText(title);
    }

    //7返回标题和右侧切换文字
    public void setStatusBackSwitch(String titleContent, OnClickListener backClickListener, OnClickListener switchClickListener) {
        // Row 7. A null switch listener hides the switch text, and as in row 6, a later non-null
        // listener does not make it visible again.
        setRelView(7);
        tvBackSeven.setText(titleContent);
        relBackSeven.setOnClickListener(backClickListener);
        if (switchClickListener == null) {
            tvBackSwitch.setVisibility(GONE);
        } else {
            tvBackSwitch.setOnClickListener(switchClickListener);
        }
    }

    /**
     * Text only; setTextSwitchColor below takes a resolved color value, not a resource id, because
     * setTextColor(int) expects the color itself.
     */
    public void setTextSwitch(String title) {
        tvBackSwitch.setText(title);

    }

    public void setTextSwitchColor(int color) {
        tvBackSwitch.setTextColor(color);
    }

    //8返回标题和隐藏图标
    public void setStatusBackHide(String titleContent, OnClickListener backClickListener, OnClickListener hideClickListener) {
        // Row 8; same rule as row 7, with the hide icon taking the place of the switch text.
        setRelView(8);
        tvBackEight.setText(titleContent);
        relBackEight.setOnClickListener(backClickListener);
        if (hideClickListener == null) {
            ivBackHide.setVisibility(GONE);
        } else {
            ivBackHide.setOnClickListener(hideClickListener);
        }
    }

    /**
     * true shows icon_hide and false shows icon_hide_off; the on/off state is not stored here, so
     * the caller has to track it and pass it on each toggle.
     */
    public void setStatusBackHideImage(boolean isOff) {
        if (isOff) {
            ivBackHide.setImageResource(R.drawable.icon_hide);
        } else {
            ivBackHide.setImageResource(R.drawable.icon_hide_off);
        }
    }

    //9单加号
    public void setStatusBackNine(String titleContent, OnClickListener backClickListener, OnClickListener addClickListener) {
        // Row 9; the back and add listeners go on their containers.
        setRelView(9);
        tv_multi_lefttitle_nine.setText(titleContent);
        rel_back_lefttitle_nine.setOnClickListener(backClickListener);
        rel_add_nine.setOnClickListener(addClickListener);
    }

    //10右侧单图标
    public void setStatusBackTen(String titleContent, OnClickListener backClickListener, OnClickListener addClickListener) {
        // Row 10; the right-hand listener goes on the rel_iv_ten container, so it fires whichever
        // of the two right icons is showing.
        setRelView(10);
        tv_multi_lefttitle_ten.setText(titleContent);
        rel_back_ten.setOnClickListener(backClickListener);
        rel_iv_ten.setOnClickListener(addClickListener);
    }

    //11右侧单图标，隐藏状态栏占位
    public void setStatusBackEleven(String titleContent, OnClickListener backClickListener, OnClickListener addClickListener) {
        // Row 11 also hides title_up. No other setStatus method makes it visible again, so
        // setTitleUp(true) is needed if the same toolbar later switches to another row.
        setRelView(11);
        title_up.setVisibility(GONE);
        tv_multi_lefttitle_eleven.setText(titleContent);
        rel_back_eleven.setOnClickListener(backClickListener);
        rel_iv_eleven.setOnClickListener(addClickListener);
    }

    //12右侧单图标
    public void setStatusBackTwelve(String titleContent, OnClickListener backClickListener, OnClickListener addClickListener) {
        // Row 12; the right icon's look and visibility are set separately through
        // setTwelveRightImage and setTwelveRightImageV.
        setRelView(12);
        tv_multi_lefttitle_twelve.setText(titleContent);
        rel_back_twelve.setOnClickListener(backClickListener);
        rel_iv_twelve.setOnClickListener(addClickListener);
    }

    //使用10的样式，右侧换成第二个图标
    public void setStatusBackThirteen(String titleContent, OnClickListener backClickListener, OnClickListener addClickListener) {
        // Reuses row 10 rather than row 13, then swaps the right icon via setTenRight1Image. The
        // listener stays on the container, so it still fires after the swap.
        setRelView(10);
        tv_multi_lefttitle_ten.setText(titleContent);
        rel_back_ten.setOnClickListener(backClickListener);
        rel_iv_ten.setOnClickListener(addClickListener);
        setTenRight1Image(R.mipmap.icon_longing);
    }

    /**
     * show true sets VISIBLE and false sets GONE; setTwelveRightImage picks the yellow drawable
     * for true and the white one for false.
     */
    public void setTwelveRightImageV(boolean show) {//是否显示右侧的小图标
        iv_twelve.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTwelveRightImage(boolean status) {
        iv_twelve.setImageResource(status ? R.drawable.icon_collect_yellow : R.drawable.icon_collect_white);
    }

    public void setStatusBackTenTitle(String title) {
        tv_multi_lefttitle_ten.setText(title);
    }

    /**
     * Sets only the image. If setTenRight1Image hid this view earlier, it stays hidden until
     * setTenRightImageVisibility(VISIBLE) is called.
     */
    public void setTenRightImage(int pic) {
        ivTenRight.setImageResource(pic);
    }

    /**
     * Hides the first right icon before showing the second, so only one of the two is visible
     * after this call.
     */
    public void setTenRight1Image(int pic) {
        ivTenRight.setVisibility(GONE);
        ivTenRight1.setVisibility(VISIBLE);
        ivTenRight1.setImageResource(pic);
    }

    /**
     * Expects View.VISIBLE, INVISIBLE or GONE; the value is passed straight to setVisibility.
     */
    public void setTenRightImageVisibility(int status) {
        ivTenRight.setVisibility(status);
    }

    /**
     * Each row is visible only when its number matches: for example, 10 shows rel_multi_ten and
     * hides the other twelve. IntRange is only a lint check, so a value outside 1 to 13 hides all
     * thirteen rows. The spacers and the home personal/common views are not touched here.
     */
    private void setRelView(@IntRange(from = 1, to = 13) int whichStatus) {
        relBackOnly.setVisibility(whichStatus == 1 ? VISIBLE : GONE);
        relBackTitle.setVisibility(whichStatus == 2 ? VISIBLE : GONE);
        relBackLeftTitle.setVisibility(whichStatus == 3 ? VISIBLE : GONE);
        relMulti.setVisibility(whichStatus == 4 ? VISIBLE : GONE);
        relEndLeftTitle.setVisibility(whichStatus == 5 ? VISIBLE : GONE);
        relEditLeftTitle.setVisibility(whichStatus == 6 ? VISIBLE : GONE);
        relBackSwitch.setVisibility(whichStatus == 7 ? VISIBLE : GONE);
        relBackHide.setVisibility(whichStatus == 8 ? VISIBLE : GONE);
        rel_multi_nine.setVisibility(whichStatus == 9 ? VISIBLE : GONE);
        rel_multi_ten.setVisibility(whichStatus == 10 ? VISIBLE : GONE);
        rel_multi_eleven.setVisibility(whichStatus == 11 ? VISIBLE : GONE);
        rel_multi_twelve.setVisibility(whichStatus == 12 ? VISIBLE : GONE);
        rel_multi_thirteen.setVisibility(whichStatus == 13 ? VISIBLE : GONE);
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed in the if.
     */
    public void setTitleUp(Boolean show) {
        if (show) {
            title_up.setVisibility(VISIBLE);
        } else {
            title_up.setVisibility(GONE);
        }
    }

    /**
     * Row 13; the company text is set as given, without the null or empty check that
     * setPerCurrentCompany uses.
     */
    public void setStatusBackThirteenNew(String titleContent, OnClickListener backClickListener, String currentCompany, OnClickListener switchClickListener) {
        setRelView(13);
        tv_multi_lefttitle_thirteen.setText(titleContent);
        rel_back_thirteen.setOnClickListener(backClickListener);
        tv_company.setText(currentCompany);
        rel_switch_thirteen.setOnClickListener(switchClickListener);
    }

    /**
     * Text only; it does not switch to row 13.
     */
    public void setCompany(String company) {
        tv_company.setText(company);
    }
}
