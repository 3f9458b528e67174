/*
 * Shows one stored protocol text. The static launcher puts an id and a title into the Intent, and
 * onCreate reads them back and shows the title. It then loads the matching record through YinsiMgr
 * and shows its content.
 */
package com.meltadex.product;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.meltadex.product.base.BaseActivity;

public class YinsiActivity extends BaseActivity {

    /**
     * This is a static helper despite sharing the class name, so it is not a constructor;
     * "intent_key1" carries the record id and "intent_key2" the title read in onCreate.
     */
    public static void YinsiActivity(Activity activity, String id, String title) {
        Intent intent = new Intent(activity, YinsiActivity.class);
        intent.putExtra("intent_key1", id);
        intent.putExtra("intent_key2", title);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getIntent().getStringExtra("intent_key2");
        setContentView(R.layout.activity_yinsi);
        ((TextView) findViewById(R.id.tv_tips_title)).setText(title);

        // greenDAO's unique() returns null when no row has this id, hence the check below, which
        // leaves the body text as laid out.
        YinsiBean bean = new YinsiMgr().findDataById(getIntent().getStringExtra("intent_key1"));
        if(bean!=null){
            ((TextView) findViewById(R.id.tv_tips)).setText(bean.getProtocol_content());
        }
    }
}
