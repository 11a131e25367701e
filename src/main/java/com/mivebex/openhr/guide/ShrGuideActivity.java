/*
 * Shows intro images on first launch in a ViewPager. On the last page a button appears that opens
 * ShrHomeActivity and closes this screen. On creation it also starts a background task that loads
 * three SQL scripts from assets into shr.db in one transaction, sets "is_first_in" to false, and
 * posts a login-by-key request that stores the returned user info. The import and the request run
 * alongside the pages, and no order between them is enforced.
 */
package com.mivebex.openhr.guide;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;
import com.mivebex.openhr.data.HttpParamsUtils;
import com.mivebex.openhr.data.Url;
import com.mivebex.openhr.data.constant.ToolbarTheme;
import com.mivebex.openhr.data.sql.ShrDBHelper;
import com.mivebex.openhr.home.index.utils.ToastUtil;
import com.mivebex.openhr.mvp.base.BaseDefaultAcitivty;
import com.mivebex.openhr.mvp.base.JsonCallBack;
import com.mivebex.openhr.mvp.item.ItemCommon;
import com.mivebex.openhr.mvp.item.UserInfo;
import com.mivebex.openhr.utils.LoginTokenUtils;
import com.mivebex.openhr.utils.Rom;
import com.mivebex.openhr.utils.SharedPreferenceUtil;
import com.mivebex.openhr.utils.thread.ThreadPoolProxyFactory;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class ShrGuideActivity extends BaseDefaultAcitivty implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Set in initViewPager and read by onPageSelected to find the last page, so it must be filled
     * before any page is selected.
     */
    private int[] imageIdArray;
    private Button btnGuideOver;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_guide);

        // The button is looked up before the pager is set up because onPageSelected changes its
        // visibility.
        initBtnGuide();
        initViewPager();
        initShrDB();

        // The flag is written as soon as the screen is created, not after the database import has
        // finished.
        SharedPreferenceUtil.put(this,"is_first_in",false);
        initLoginByKey();
    }
    private void initBtnGuide(){
        btnGuideOver=findViewById(R.id.btn_guide_over);
        btnGuideOver.setOnClickListener(this);
    }

    private void initViewPager(){
        ViewPager viewPager = findViewById(R.id.viewPager);
        // The device check and the theme select one of four image pairs. Every branch holds two
        // images, so the last page index is 1.
        if (Rom.isSamSung()) {
            if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) {
                imageIdArray = new int[]{R.mipmap.intro_1_new_festival, R.mipmap.intro_2_festival};
            } else {
                imageIdArray = new int[]{R.mipmap.intro_1_new, R.mipmap.intro_2_new};
            }
        } else {
            if (ToolbarTheme.getTHEME() == ToolbarTheme.FESTIVAL) {
                imageIdArray = new int[]{R.mipmap.intro_1_festival, R.mipmap.intro_2_festival};
            } else {
                imageIdArray = new int[]{R.mipmap.intro_1, R.mipmap.intro_2};
            }
        }
        List<View>imgViews=new ArrayList<>();
        LinearLayout.LayoutParams mParams;
        mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        for(int i=0;i<imageIdArray.length;i++){
            ImageView iv=new ImageView(this);
            iv.setLayoutParams(mParams);
            // Set as a background, the image is stretched to the full page size.
            iv.setBackgroundResource(imageIdArray[i]);
            imgViews.add(iv);
        }

        //设置适配器
        GuidePagerAdapter adapter=new GuidePagerAdapter(imgViews);

        //绑定适配器
        viewPager.setAdapter(adapter);
        // ViewPager does not call onPageSelected for the first page when the adapter is set, so
        // the button keeps its layout visibility until the user swipes.
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // With two images, position 1 shows the button and position 0 hides it.
        if (position == imageIdArray.length-1) {
            btnGuideOver.setVisibility(View.VISIBLE);
        } else {
            btnGuideOver.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void initShrDB(){
        // Runs on a pool thread so that reading the assets and running the SQL do not block the
        // UI.
        ThreadPoolProxyFactory.getNormalThreadPoolProxy().execute(new Runnable() {
            @Override
            public void run() {
                // ShrDBHelper creates no tables, so the three scripts below must create everything
                // they fill.
                ShrDBHelper helper=new ShrDBHelper(ShrGuideActivity.this);
                SQLiteDatabase db=helper.getWritableDatabase();
                if (db.isOpen()) {

                    try {
                        // All statements from all three scripts commit together. An IOException
                        // skips setTransactionSuccessful, so endTransaction rolls back all of
                        // them. A runtime SQLException from execSQL still passes through finally
                        // before leaving the task.
                        db.beginTransaction(); // 手动设置开始事务
                        // shr_region
                        InputStream in = getAssets().open("shr_region.sql");
                        String text = readTextFromSDCard(in);
                        // Statements are split on every ';', so a ';' inside a quoted value would
                        // split that statement. Only zero-length pieces are skipped.
                        String[] busines = text.split(";");
                        for (int x = 0; x < busines.length; x++) {
                            if (!TextUtils.isEmpty(busines[x])) {
                                db.execSQL(busines[x]);
                            }

                        }
                        // shr_resume_hangye
                        InputStream in2 = getAssets().open("shr_resume_hangye.sql");
                        String text2 = readTextFromSDCard(in2);
                        String[] busines2 = text2.split(";");
                        for (int x = 0; x < busines2.length; x++) {
                            if (!TextUtils.isEmpty(busines2[x])) {
                                db.execSQL(busines2[x]);
                            }
                        }
                        // shr_resume_zhiwei
                        InputStream in3 = getAssets().open("shr_resume_zhiwei.sql");
                        String text3 = readTextFromSDCard(in3);
                        String[] busines3 = text3.split(";");
                        for (int x = 0; x < busines3.length; x++) {
                            if (!TextUtils.isEmpty(busines3[x])) {
                                db.execSQL(busines3[x]);
                            }

                        }


                        in3.close();
                        // Reached only when every statement in all three scripts ran without an
                        // exception.
                        db.setTransactionSuccessful();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        // endTransaction commits only when setTransactionSuccessful was called and
                        // otherwise rolls back; the database is then closed in both cases.
                        db.endTransaction();// 手动设置结束事务
                        db.close();
                    }
                }
            }
        });
    }

    /**
     * Reads the stream to its end with the default charset and re-joins the lines with "\n". For
     * example "a;\r\nb" becomes "a;\nb\n". The stream is closed here, even when reading fails.
     */
    private String readTextFromSDCard(InputStream in) throws IOException {
        InputStreamReader reader = new InputStreamReader(in);
        BufferedReader buffer = new BufferedReader(reader);
        StringBuffer bufferedStr = new StringBuffer("");
        String str;
        try {
            while ((str = buffer.readLine()) != null) {
                bufferedStr.append(str);
                bufferedStr.append("\n");
            }
        } finally {
            buffer.close();
        }
        return bufferedStr.toString();
    }

    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.btn_guide_over){
            startActivity(new Intent(ShrGuideActivity.this, ShrHomeActivity.class));
            // finish takes the guide off the back stack, so Back from home does not return here.
            finish();
        }
    }

    private void initLoginByKey() {
        // Posts the parameters from HttpParamsUtils.genLoginByKeyParams to URL_LPGIN_CLEAR_CACHE
        // and handles the typed ItemCommon<UserInfo> reply below.
        OkGo.<ItemCommon<UserInfo>>post(Url.URL_LPGIN_CLEAR_CACHE)
                .params(HttpParamsUtils.genLoginByKeyParams(this))
                .execute(new JsonCallBack<ItemCommon<UserInfo>>() {
                    @Override
                    public void onSuccess(Response<ItemCommon<UserInfo>> response) {
                        super.onSuccess(response);
                        ItemCommon<UserInfo> itemCommon = response.body();
                        // Status 0 counts as success; the user info is saved only when a result is
                        // present, and any other status shows the server's message.
                        if (itemCommon.getStatus() == 0) {
                            UserInfo userInfo = itemCommon.getResult();
                            if (userInfo != null) {
                                LoginTokenUtils.updateUserInfo(ShrGuideActivity.this, userInfo);
                            }
                        } else {
                            ToastUtil.showToast(itemCommon.getMsg());
                        }
                    }

                    @Override
                    public void onError(Response<ItemCommon<UserInfo>> response) {
                        super.onError(response);
                        // Any request or parsing failure shows the same generic error string.
                        ToastUtil.showToast(MiveBexApplication.getContext().getString(R.string.str_req_error));
                    }
                });
    }
}
