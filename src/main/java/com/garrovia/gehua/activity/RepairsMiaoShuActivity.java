/*
 * Lets the user write a repair-report description, with a tools panel under the text field.
 * Tapping the text field shows the panel and view_top. Tapping the keyboard row hides the soft
 * keyboard and both of those views. The back icon finishes the screen.
 */
package com.garrovia.gehua.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrovia.gehua.R;
import com.garrovia.gehua.common.BaseActivity;
import com.garrovia.gehua.utils.ToolsUtil;

public class  RepairsMiaoShuActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_title;
    private ImageView iv_back;
    private EditText et_neirong;
    private LinearLayout ll_key;
    private LinearLayout ll_phone;
    private LinearLayout ll_video;
    private LinearLayout ll_audio;
    private LinearLayout ll_picture;
    private LinearLayout ll_tools;
    private View view_top;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_miaoshu);
        initView();
    }

    @Override
    public void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setVisibility(View.VISIBLE);
        tv_title.setText("添加报修报障");
        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        et_neirong = (EditText) findViewById(R.id.et_neirong);
        et_neirong.setOnClickListener(this);
        ll_key = (LinearLayout) findViewById(R.id.ll_key);
        ll_key.setOnClickListener(this);
        ll_tools = (LinearLayout) findViewById(R.id.ll_tools);
        // view_top is shown and hidden along with ll_tools, so the two are always in the same
        // state.
        view_top = findViewById(R.id.view_top);
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // Clicks on the text field only show the panel; the text itself is not read here.
            case R.id.et_neirong:
                ll_tools.setVisibility(View.VISIBLE);
                view_top.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_key:
                // The keyboard is hidden through ll_key before the panel is hidden, so both go in
                // one tap.
                ToolsUtil.hideSoftKeyboard(mContext, ll_key);
                ll_tools.setVisibility(View.GONE);
                view_top.setVisibility(View.GONE);
                break;
        }
    }
}
