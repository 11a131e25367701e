/*
 * Shows a message in a custom toast layout through one shared static Toast. The first call creates
 * that Toast with the application context, sets a short duration and places it at the top, offset
 * by half the display height. Later calls keep those settings and only inflate a fresh layout, set
 * its text, swap it onto the same Toast and show it.
 */
package com.mivebex.openhr.home.index.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.mivebex.openhr.R;
import com.mivebex.openhr.MiveBexApplication;

public class ToastUtil {

    /**
     * Both fields are public and static; mTextView always points to the text view from the last
     * call.
     */
    public static Toast toast;
    public static TextView mTextView;

    //自定义Toast
    public static void showToast(String msg) {
        if (toast == null) {
            View view = LayoutInflater.from(MiveBexApplication.getContext()).inflate(R.layout.toast_style, null); //获取自定义布局
            mTextView = (TextView) view.findViewById(R.id.tvTextToast);
            mTextView.setText(msg);

            toast = new Toast(MiveBexApplication.getContext()); // 获取Toast实例，然后在其对象中设置相应属性

            WindowManager windowManager =(WindowManager)MiveBexApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            // The height is read only when the Toast is first created, so the offset stays fixed
            // after that; for example, a 1920 px display gives a y offset of 960.
            int height = windowManager.getDefaultDisplay().getHeight();
            toast.setGravity(Gravity.TOP, 0, height/2); // 设置Toast显示的位置，相对于屏幕的位置
            toast.setDuration(Toast.LENGTH_SHORT); // 设置显示时间
            toast.setView(view); // 将自定义View设置到Toast中
        } else {

            View view = LayoutInflater.from(MiveBexApplication.getContext()).inflate(R.layout.toast_style, null); //获取自定义布局
            mTextView = (TextView) view.findViewById(R.id.tvTextToast);
            mTextView.setText(msg);
            toast.setView(view);
        }
        toast.show();
    }

    /**
     * ctx is used only for the first inflation; the Toast itself and every later layout use the
     * application context.
     */
    public static void shortToast(Context ctx, String msg){
        if (toast == null) {
            View view = LayoutInflater.from(ctx).inflate(R.layout.toast_style, null); //获取自定义布局
            mTextView = (TextView) view.findViewById(R.id.tvTextToast);
            mTextView.setText(msg);

            toast = new Toast(MiveBexApplication.getContext()); // 获取Toast实例，然后在其对象中设置相应属性

            WindowManager windowManager =(WindowManager)MiveBexApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            int height = windowManager.getDefaultDisplay().getHeight();
            toast.setGravity(Gravity.TOP, 0, height/2); // 设置Toast显示的位置，相对于屏幕的位置
            toast.setDuration(Toast.LENGTH_SHORT); // 设置显示时间
            toast.setView(view); // 将自定义View设置到Toast中
        } else {

            View view = LayoutInflater.from(MiveBexApplication.getContext()).inflate(R.layout.toast_style, null); //获取自定义布局
            mTextView = (TextView) view.findViewById(R.id.tvTextToast);
            mTextView.setText(msg);
            toast.setView(view);
        }

        toast.show();
    }

    /**
     * The resource id is resolved through the application context, so an id that does not exist
     * throws Resources.NotFoundException.
     */
    public static void showToast(int id){
        if (toast == null) {
            View view = LayoutInflater.from(MiveBexApplication.getContext()).inflate(R.layout.toast_style, null); //获取自定义布局
            mTextView = (TextView) view.findViewById(R.id.tvTextToast);
            mTextView.setText(MiveBexApplication.getContext().getString(id));

            toast = new Toast(MiveBexApplication.getContext()); // 获取Toast实例，然后在其对象中设置相应属性

            WindowManager windowManager =(WindowManager)MiveBexApplication.getContext().getSystemService(Context.WINDOW_SERVICE);
            int height = windowManager.getDefaultDisplay().getHeight();
            toast.setGravity(Gravity.TOP, 0, height/2); // 设置Toast显示的位置，相对于屏幕的位置
            toast.setDuration(Toast.LENGTH_SHORT); // 设置显示时间
            toast.setView(view); // 将自定义View设置到Toast中
        } else {

            View view = LayoutInflater.from(MiveBexApplication.getContext()).inflate(R.layout.toast_style, null); //获取自定义布局
            mTextView = (TextView) view.findViewById(R.id.tvTextToast);
            mTextView.setText(MiveBexApplication.getContext().getString(id));
            toast.setView(view);
        }

        toast.show();
    }

}
