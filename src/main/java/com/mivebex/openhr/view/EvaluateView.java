/*
 * A three-segment rating bar where value 1, 2 or 3 colors that many segments from the left, in a
 * color chosen by the value. defaul() resets all segments before each change. initData sets the
 * label and decides whether taps are accepted. Each tap restyles the bar and then reports the
 * chosen value to the listener.
 */
package com.mivebex.openhr.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivebex.openhr.R;

public class EvaluateView extends RelativeLayout implements View.OnClickListener{

    private View eva_v1,eva_v2,eva_v3;
    private TextView tv_eva1,tv_eva2;
    private Context context;

    /**
     * Click listeners are attached only when canEdit is true, so a read-only bar never reaches
     * onClick. When the bar is editable, a listener must be set with setOnItemValue before the
     * first tap, because onClick calls it without a null check.
     */
    public void initData(String tvStr, boolean canEdit){
        tv_eva1.setText(tvStr);
        if (canEdit){
            eva_v1.setOnClickListener(this);
            eva_v2.setOnClickListener(this);
            eva_v3.setOnClickListener(this);
        }
    }

    private void initView(Context context){
        this.context = context;
        View.inflate(context, R.layout.layout_evaluate_view,this);
        eva_v1 = findViewById(R.id.eva_v1);
        eva_v2 = findViewById(R.id.eva_v2);
        eva_v3 = findViewById(R.id.eva_v3);
        tv_eva1 = findViewById(R.id.tv_eva1);
        tv_eva2 = findViewById(R.id.tv_eva2);
    }

    public EvaluateView(Context context) {
        super(context);
        initView(context);
    }

    public EvaluateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public interface OnItemValueClickListener {
        void setOnItemValue(int itemValue);
    }

    private EvaluateView.OnItemValueClickListener onItemValueClickListener;

    public EvaluateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 1 gives a red first segment only; 2 gives a yellow first segment and a tinted second; 3
     * turns all three green. Any other value, such as 0, leaves the reset look from defaul().
     */
    public void setValue(int value){
        defaul();
        switch (value) {
            case 1:
                eva_v1.setBackground(context.getResources().getDrawable(R.drawable.shape_label_red_l));
                break;
            case 2:
                eva_v1.setBackground(context.getResources().getDrawable(R.drawable.shape_label_yellow_l));
                eva_v2.setBackgroundColor(context.getResources().getColor(R.color.clr_eva_sw));
                break;
            case 3:
                eva_v1.setBackground(context.getResources().getDrawable(R.drawable.shape_label_green_l));
                eva_v2.setBackgroundColor(context.getResources().getColor(R.color.clr_0FCC5D_20));
                eva_v3.setBackground(context.getResources().getDrawable(R.drawable.shape_label_green_r));
                break;
            default:break;
        }

    }


    @Override
    public void onClick(View view) {
        defaul();
        // Segment ids map to values 1 to 3, and the bar is restyled before the listener receives
        // the value.
        switch (view.getId()){
            case R.id.eva_v1:
                setValue(1);
                this.onItemValueClickListener.setOnItemValue(1);
                break;
            case R.id.eva_v2:
                setValue(2);
                this.onItemValueClickListener.setOnItemValue(2);
                break;
            case R.id.eva_v3:
                setValue(3);
                this.onItemValueClickListener.setOnItemValue(3);
                break;
            default:
                break;
        }
    }

    /**
     * Restores the unselected backgrounds and clears tv_eva2. It relies on the context stored by
     * initView, so it works only after a constructor has run.
     */
    public void defaul(){
        eva_v1.setBackground(context.getResources().getDrawable(R.drawable.eva_buck_l));
        eva_v2.setBackground(context.getResources().getDrawable(R.drawable.eva_buck));
        eva_v3.setBackground(context.getResources().getDrawable(R.drawable.eva_buck_r));
        tv_eva2.setTextColor(context.getResources().getColor(R.color.clr_FFFFFF));
        tv_eva2.setText("");
    }

    public void setOnItemValue(EvaluateView.OnItemValueClickListener onItemValueClickListener) {
        this.onItemValueClickListener = onItemValueClickListener;
    }

}
