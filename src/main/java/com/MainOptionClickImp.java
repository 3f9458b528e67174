/*
 * Handles taps on the items of an options popup: each tap first dismisses the popup through
 * DialogUtil, then the tapped view's id picks the activity that the held Activity starts. An id
 * that matches no case only dismisses the popup.
 */
package com;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.meltadex.product.AboutUsActivity;
import com.meltadex.product.LoginActivity;
import com.meltadex.product.R;
import com.meltadex.product.function.feedback.FeedbackActivity;
import com.meltadex.product.function.guest.GuestListActivity;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.DialogUtil;

public class MainOptionClickImp implements View.OnClickListener {
    private final Activity mContext;

    public MainOptionClickImp(Activity context) {
        mContext = context;
    }

    @Override
    public void onClick(View v) {
        Intent in = new Intent();
        DialogUtil.dismissPop();
        switch (v.getId()) {
            case R.id.tv_about_us:
                in.setClass(mContext, AboutUsActivity.class);
                mContext.startActivity(in);
                break;
            case R.id.tv_feedback:
                in.setClass(mContext, FeedbackActivity.class);
                mContext.startActivity(in);
                break;
            case R.id.tv_collect:

                in.setClass(mContext, GuestListActivity.class);
                mContext.startActivity(in);
                break;
            case R.id.tv_exit:
                in.setClass(mContext, LoginActivity.class);
                // Logging out clears the guest held in PublicConfig. finish() only marks this
                // activity to close, so the startActivity call after it still opens the login
                // screen.
                PublicConfig.setmGuest(null);

                mContext.finish();
                mContext.startActivity(in);


                break;
        }
    }
}
