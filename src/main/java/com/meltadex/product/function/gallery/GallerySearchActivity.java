/*
 * Lets the user search the gallery by typed text or by tapping a tag fetched from
 * HttpUtil.getUmjSearchTags. Each tag becomes a TextView in the wrapping layout, with this
 * activity as its click listener. onClick routes both the search view and tag taps to search,
 * which opens GalleryListActivity with the text as its "tag" extra.
 */
package com.meltadex.product.function.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.views.WarpLinearLayout;

import java.util.List;

public class GallerySearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.et_search)
    EditText mEtSearch;
    @BindView(R.id.ll_tags)
    WarpLinearLayout mLlTags;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_gallery_search);
        ButterKnife.bind(this);

        HttpUtil.getInstance().getUmjSearchTags(new BaseWebOperateImp<List<GalleryTag>>() {
            @Override
            public void onSucc(List<GalleryTag> galleryTags) {
                super.onSucc(galleryTags);
                if (!StringUtil.isNull(galleryTags)) {
                    LayoutInflater inflater = GallerySearchActivity.this.getLayoutInflater();
                    for (GalleryTag tag : galleryTags) {
                        // Inflating with a null parent means the item root's layout_* attributes
                        // are not applied. The view gets mLlTags' default layout parameters when
                        // it is added.
                        TextView tv = (TextView) inflater.inflate(R.layout.item_gallery_tag, null);
                        tv.setOnClickListener(GallerySearchActivity.this);
                        tv.setText(tag.getAd_title());
                        mLlTags.addView(tv);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_search:
                search();
                break;
            default:
                // A tag was tapped: search for its text
                mEtSearch.setText(((TextView) v).getText().toString());
                // Moves the cursor to the end of the new text before searching.
                mEtSearch.setSelection(mEtSearch.getText().toString().length());
                search();
                break;
        }
    }

    private void search() {
        Intent intent = new Intent(this, GalleryListActivity.class);
        // The same text goes into the title, with a prefix, and into "tag". GalleryListActivity
        // uses the tag to choose between search mode and the category tabs.
        intent.putExtra("title", "搜索：" + mEtSearch.getText().toString());
        intent.putExtra("tag", mEtSearch.getText().toString());
        startActivity(intent);

    }
}
