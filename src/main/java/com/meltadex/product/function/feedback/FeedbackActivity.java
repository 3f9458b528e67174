/*
 * Takes free-text feedback from one edit field and posts it to the server. onCreate sets the
 * title, binds the views and logs an analytics event. The commit handler rejects blank input with
 * a toast. Otherwise it builds a JSON body from a fixed title and source plus the current user's
 * id, sends it through HttpUtil.newfeedback, and shows a success toast when the callback reports
 * success.
 */
package com.meltadex.product.function.feedback;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.utils.UmengUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *    意见反馈.
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.et_myidea)
    EditText mEtMyidea;
    @BindView(R.id.tv_commit)
    TextView mTvCommit;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = "意见反馈";
        setContentView(R.layout.content_feedback);
        ButterKnife.bind(this);
        UmengUtil.uappEvent("feedback", null, null);
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        // The trimmed copy is only used for the emptiness check, so input made only of spaces is
        // rejected.
        String suggestContent = mEtMyidea.getText().toString().trim();
        if (StringUtil.isNull(suggestContent)) {
            ToastUtil.show("请输入具体意见");
        } else {
            JSONObject param = new JSONObject();
            try {
                param.put("title", "我的意见");
                // The untrimmed text is what gets sent, so any leading or trailing whitespace
                // reaches the server.
                param.put("content", mEtMyidea.getText().toString());
                param.put("userId", PublicConfig.getmUser().getUserId());
                param.put("source", "2.2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpUtil.getInstance().newfeedback(String.class, new BaseWebOperateImp(this, R.string.loading_feedbacking) {
                @Override
                public void onSucc(Object o) {
                    // Calling super first keeps the base class's own success handling before the
                    // toast is shown.
                    super.onSucc(o);
                    ToastUtil.show(R.string.succ_feedback);
                }
            }, param);
        }
    }
}
