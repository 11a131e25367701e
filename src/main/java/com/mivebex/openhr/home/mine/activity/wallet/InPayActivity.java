/*
 * Collects a six-digit payment password on an in-screen number pad and submits it for the
 * operation chosen by the intent extra "type": a withdrawal to a bank card (1) or one of two
 * payments (2 and 3). onCreate wires the views and builds the pad before reading the extras, so
 * the labels exist when setTvText fills them. Each pad tap writes into the next of six text boxes,
 * tracked by currentIndex. When the sixth box receives a digit, the watcher on it joins the boxes
 * into strPassword and calls send after 500 ms. send passes the password to the presenter, and
 * each result callback either finishes the screen or clears the boxes for another try.
 */
package com.mivebex.openhr.home.mine.activity.wallet;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivebex.openhr.R;
import com.mivebex.openhr.data.ConstantData;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.home.mine.activity.integrity.EnpWpTotalStaffCommentActivity;
import com.mivebex.openhr.home.mine.activity.integrity.WebPerWpCommentPayActivity;
import com.mivebex.openhr.mvp.base.BaseAcitivty;
import com.mivebex.openhr.mvp.model.WalletInModel;
import com.mivebex.openhr.mvp.model.WalletInModelImpl;
import com.mivebex.openhr.mvp.presenter.WalletInPresenter;
import com.mivebex.openhr.mvp.view.WalletInView;
import com.mivebex.openhr.utils.IntentUtil;
import com.mivebex.openhr.utils.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InPayActivity extends BaseAcitivty<WalletInModel, WalletInView, WalletInPresenter> implements WalletInView, View.OnClickListener {

    TextWatcher textWatcher;
    /**
     * Type : 1 --提现 Type : 2、3--支付
     */
    private int type;
    private TextView tvList[];
    /**
     * Index of the last filled box: -1 when all are empty and 5 when all six are full. A digit tap
     * increments it before writing, and a backspace clears the box at it and then decrements.
     */
    private int currentIndex = -1; // 用于记录当前的位置
    /**
     * One map per pad key, holding its label under "name" in grid order; the adapter and the click
     * handler both index into it by grid position.
     */
    private List<Map<String, String>> valueList;
    private String strPassword, money;
    private GridView gridView;
    private TextView tv_pay_type, tv_balance;

    // 提现
    int cardId;

    private int personId;
    private int companyId, grade;
    private String companyName;
    private String userName, headPic;

    public InPayActivity() {

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 1 means a digit was just written into the sixth box; clearing that box by
                // backspace gives length 0 and sends nothing. The password is captured at this
                // moment, so a backspace during the 500 ms delay neither changes nor cancels the
                // pending send.
                if (s.toString().length() == 1) {
                    strPassword = "";
                    // 如果输入完成
                    for (int i = 0; i < 6; i++) {
                        strPassword += tvList[i].getText().toString().trim();
                    }
                    // The no-argument Handler binds to the looper of the thread running the
                    // watcher, which is the UI thread for text changes, so send runs there after
                    // the delay.
                    Handler handler = new Handler() {
                        @Override // 可以在其中处理传递过来的msg，
                        public void handleMessage(Message msg) {
                            super.handleMessage(msg);
                            if (msg.what == 0) { // 判断的condition，不同的条件可以做不同的事情
                                send();
                            }
                        }
                    };
                    handler.sendEmptyMessageDelayed(0, 500);
                }
            }
        };
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Only API 26 exactly is handled, and it happens before super.onCreate so that the
        // orientation request is already cleared when the base class creates the activity.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            // 透明或悬浮样式的Activity在Oreo上需解除方向锁定
            if (isTranslucentOrFloating()) {
                boolean result = fixOrientation();
                Log.i("inpay", "onCreate fixOrientation when Oreo, result = " + result);
            }
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_wallet_in_pay);
        // initView and initPwd must run before initData, because setTvText writes into tv_pay_type
        // and tv_balance.
        initView();
        initPwd();
        initData();
    }

    private void initView() {
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InPayActivity.this.finish();
            }
        });
        tv_pay_type = (TextView) findViewById(R.id.tv_pay_type);
        tv_balance = (TextView) findViewById(R.id.tv_balance);
    }

    public void initData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // A missing "type" gives 0, which matches no branch here, in setTvText or in send, so
            // entering a password then submits nothing.
            type = bundle.getInt("type", 0);
            if (type == 1) { // 提现
                cardId = bundle.getInt("caibaoCardId", 0);
                money = bundle.getString("money");
            } else if (type == 2) {
                money = bundle.getString("money");
                personId = bundle.getInt("personId");
                companyId = bundle.getInt("companyId");
                grade = bundle.getInt("grade");
                companyName = bundle.getString("companyName");
            } else if (type == 3) {
                money = bundle.getString("money");
                personId = bundle.getInt("personId");
                grade = bundle.getInt("grade");
                userName = bundle.getString("userName");
                headPic = bundle.getString("headPic");
            }
            setTvText(type);
        }
    }

    public void setTvText(int type) {
        switch (type) {
            case 1: // 提现
                tv_pay_type.setText("提现");
                tv_balance.setText(StringUtil.genTalentSalary(money));
                break;
            case 2:
                tv_pay_type.setText("支付");
                tv_balance.setText(Html.fromHtml(StringUtil.genCaibaoB(money)));
                break;
            case 3:
                tv_pay_type.setText("支付");
                tv_balance.setText(Html.fromHtml(StringUtil.genCaibaoB(money)));
                break;
        }
    }

    private void initPwd() {
        valueList = new ArrayList<Map<String, String>>();
        tvList = new TextView[6];

        tvList[0] = (TextView) findViewById(R.id.tv_pass1);
        tvList[1] = (TextView) findViewById(R.id.tv_pass2);
        tvList[2] = (TextView) findViewById(R.id.tv_pass3);
        tvList[3] = (TextView) findViewById(R.id.tv_pass4);
        tvList[4] = (TextView) findViewById(R.id.tv_pass5);
        tvList[5] = (TextView) findViewById(R.id.tv_pass6);
        gridView = (GridView) findViewById(R.id.gv_keybord);

        setView();
        tvList[5].addTextChangedListener(textWatcher);
    }

    /**
     * 提交信息
     */
    public void send() {
        // Types 2 and 3 build their parameters with the same getCredidtTransction helper but call
        // different presenter methods; nothing is sent while presenter is null.
        switch (type) {
            case 1: // 提现
                if (presenter != null) {
                    presenter.getWithDrawToBank(HttpParamsUtils.
                            getWithDrawToBank(strPassword, cardId, money));
                }
                break;
            case 2:
                if (presenter != null) {
                    presenter.getCredidtTransction(HttpParamsUtils.
                            getCredidtTransction(strPassword, personId, companyId, money));
                }
                break;
            case 3:
                if (presenter != null) {
                    presenter.getCreditEvaluateSumGrade(HttpParamsUtils.
                            getCredidtTransction(strPassword, personId, companyId, money));
                }
                break;
        }
    }

    /**
     * i from 1 to 12 fills position i-1: positions 0-8 get "1" to "9", position 9 a blank key,
     * position 10 "0" and position 11 the blank-labelled backspace key. valueList must be full
     * before setAdapter, since the adapter reports its size as the item count.
     */
    private void setView() {
        for (int i = 1; i < 13; i++) {
            Map<String, String> map = new HashMap<String, String>();
            if (i < 10) {
                map.put("name", String.valueOf(i));
            } else if (i == 10) {
                map.put("name", "");
            } else if (i == 12) {
                map.put("name", "");
            } else if (i == 11) {
                map.put("name", String.valueOf(0));
            }
            valueList.add(map);
        }
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Digit keys are positions 0-8 and 10. Position 9 falls to the else branch and
                // does nothing there, because only position 11 acts as backspace.
                if (position < 11 && position != 9) { // 点击0~9按钮
                    // Keeping currentIndex below 5 means ++currentIndex is never more than 5.
                    // Example: with four digits entered currentIndex is 3, so the tap writes
                    // tvList[4] and leaves it at 4; at 5, further digits are ignored.
                    if (currentIndex >= -1 && currentIndex < 5) { // 判断输入位置————要小心数组越界

                        tvList[++currentIndex].setText(valueList.get(position).get("name"));

                    }
                } else { // 点击退格键
                    if (position == 11) {
                        // Same as currentIndex >= 0: the last filled box is cleared, then the
                        // index steps back. With one digit entered, index 0 clears tvList[0] and
                        // becomes -1, and a further backspace does nothing.
                        if (currentIndex - 1 >= -1) { // 判断是否删除完毕————要小心数组越界
                            tvList[currentIndex--].setText("");
                        }
                    }
                }
            }
        });
    }

    // 设置适配器
    BaseAdapter adapter = new BaseAdapter() {
        // The adapter is a field set up before the constructor body runs, but it reads valueList
        // only when the grid asks for items, which is after setView has filled it.
        @Override
        public int getCount() {
            return valueList.size();
        }

        @Override
        public Object getItem(int position) {
            return valueList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = View.inflate(InPayActivity.this, R.layout.item_gride, null);
                holder = new ViewHolder();
                holder.btnKey = (TextView) convertView.findViewById(R.id.btn_keys);
                holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.btnKey.setText(valueList.get(position).get("name"));
            if (position == 9) {
                holder.btnKey.setEnabled(false);
            }
            if (position == 11) {
                holder.btn_del.setVisibility(View.VISIBLE);
            }
            return convertView;
        }
    };

    public final class ViewHolder {
        public TextView btnKey;
        public ImageView btn_del;
    }

    @Override
    public WalletInModel createModel() {
        return new WalletInModelImpl();
    }

    @Override
    public WalletInPresenter createPresenter() {
        return new WalletInPresenter();
    }

    @Override
    public WalletInView createView() {
        return this;
    }

    @Override
    public void loadDataFailed(String message) {

    }

    @Override
    public void loadMoreDataFailed(String message) {

    }

    @Override
    public void getWithDrawToBankResult(boolean success, String tip) {
        // On success, WalletWithdrawActivity.closeOnResume is set to 1 before finishing. On
        // failure the boxes and currentIndex are reset, but the screen finishes as well; the tip
        // is toasted in both cases.
        if (success) {
            WalletWithdrawActivity.closeOnResume = 1;
            InPayActivity.this.finish();
        } else {
            currentIndex = -1;
            for (TextView textView : tvList) {
                textView.setText("");
            }
            this.finish();
        }
        ToastUtil.showToast(tip);
    }

    @Override
    public void getCredidtTransctionResult(boolean success, String tip) {
        // On success this screen finishes and opens WebPerWpCommentPayActivity with the ids, grade
        // and company name from the extras. On failure it clears the boxes and finishes.
        if (success) {
            this.finish();
            Bundle bundle = new Bundle();
            bundle.putString("title", getString(R.string.str_success_prompt));
            bundle.putString("url", ConstantData.getHtmlUrl() + Url.URL_WEB_COMMENT_PAY);
            bundle.putInt("personId", personId);
            bundle.putInt("companyId", companyId);
            bundle.putInt("grade", grade);
            bundle.putString("companyName", companyName);
            IntentUtil.getInstance().intentAction(this, WebPerWpCommentPayActivity.class, bundle);
        } else {
            this.finish();
            currentIndex = -1;
            for (int i = 0; i < tvList.length; i++) {
                tvList[i].setText("");
            }
        }
        ToastUtil.showToast(tip);
    }

    @Override
    public void CreditEvaluateSumGradeResult(boolean success, int dataCode, String tip) {
        // On success EnpWpTotalStaffCommentActivity opens, with personId passed under the key
        // "personalId". On failure, only dataCode 9020 keeps this screen open, with cleared boxes
        // and currentIndex back at -1 so a new password can be typed; any other code finishes it.
        if (success) {
            this.finish();
            Bundle bundle = new Bundle();
            bundle.putInt("personalId", personId);
            bundle.putString("userName", userName);
            bundle.putString("headPic", headPic);
            bundle.putInt("grade", grade);
            IntentUtil.getInstance().intentAction(this, EnpWpTotalStaffCommentActivity.class, bundle);
        } else {
            if (dataCode != 9020) {
                this.finish();
            }
            currentIndex = -1;
            for (int i = 0; i < tvList.length; i++) {
                tvList[i].setText("");
            }
        }
        ToastUtil.showToast(tip);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        switch (i) {
        }
    }

    //判断Activity透明或Dialog样式
    private boolean isTranslucentOrFloating() {
        // Reads the internal Window styleable array and calls the hidden static
        // ActivityInfo.isTranslucentOrFloating on this activity's themed attributes, both through
        // reflection. Any exception is printed and leaves the result false, so onCreate then skips
        // fixOrientation.
        boolean isTranslucentOrFloating = false;
        try {
            int[] styleableRes = (int[]) Class.forName("com.android.internal.R$styleable")
                    .getField("Window").get(null);
            final TypedArray ta = obtainStyledAttributes(styleableRes);
            Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating",
                    TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, ta);
            ta.recycle();
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }

    //固定Activity方向
    private boolean fixOrientation() {
        try {
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // -1 is ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, set on the activity's own
            // ActivityInfo reached through the private Activity field. The method returns true
            // only when this assignment was reached.
            o.screenOrientation = -1;
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
