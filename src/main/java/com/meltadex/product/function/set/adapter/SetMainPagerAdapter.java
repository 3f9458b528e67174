/*
 * Builds the pages of the outer set pager. An item with nested images gets a composite page: a
 * background, a top image, an inner card pager fed by SetItemPagerAdapter with a
 * ShadowTransformer, a TabLayout tied to that pager, and a row of indicator dots. An item without
 * nested images gets a single ImageView. The inner pager's selection is written to the shared
 * childPosition and mirrored in the top image, and taps on the top image go to the listener given
 * to setChildClick.
 */
package com.meltadex.product.function.set.adapter;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meltadex.product.R;
import com.meltadex.product.base.BasePagerAdapter;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.SystemUtil;

import java.util.List;

public class SetMainPagerAdapter extends BasePagerAdapter<ImageListBean> {

    private ShadowTransformer mShadowTransformer;
    /**
     * Index last selected in any page's inner pager; every composite page writes this one field.
     */
    int childPosition = 0;
    /**
     * Read when a page is instantiated, so it must be set before pages are created for them to use
     * it.
     */
    View.OnClickListener childClick = null;

    public SetMainPagerAdapter(Context context, List<ImageListBean> res) {
        super(context, res);
    }

    public int getChildPosition() {
        return childPosition;
    }

    public void setChildClick(View.OnClickListener childClick) {
        this.childClick = childClick;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageListBean baseViewPagerBean = mRes.get(position);

        final List<ImageListBean> imagesLoc = baseViewPagerBean.getImageListBeans();
        View view;
        if (imagesLoc != null && imagesLoc.size() > 0) {
            view = mLayoutInflater.inflate(R.layout.item_set_info_more, null);
            // Uses the item's own image as the backdrop, or the bundled bg_set_slide when it has
            // no URL.
            if (!StringUtil.isNull(baseViewPagerBean.getImage_url())){
                ImageUtil.loadImage(mContext, (ImageView) view.findViewById(R.id.iv_bg), baseViewPagerBean.getImage_url());
            } else {
                ((ImageView) view.findViewById(R.id.iv_bg)).setImageResource(R.mipmap.bg_set_slide);
            }
            final ViewPager viewPager = (ViewPager) view.findViewById(R.id.viewpager);
            final ImageView imageView = (ImageView) view.findViewById(R.id.iv_image_top);
            // Starts on the first nested image, matching the inner pager's initial page 0.
            ImageUtil.loadImage(mContext, imageView, imagesLoc.get(0).getImage_url());
            imageView.setOnClickListener(childClick);
            final SetItemPagerAdapter adapter = new SetItemPagerAdapter(mContext, imagesLoc);
            viewPager.setAdapter(adapter);

            TabLayout tabLayout = (TabLayout) view.findViewById(R.id.tablayout);
            tabLayout.setupWithViewPager(viewPager);
            final LinearLayout radioGroup = (LinearLayout) view.findViewById(R.id.radiogroup);
            // Inflates one dot per nested image into radiogroup, so dot index i matches tab and
            // page index i; only the first dot starts highlighted.
            for (int i = 0; i < imagesLoc.size(); i++) {
                mLayoutInflater.inflate(R.layout.page_set_slide_indicator, radioGroup);
                if (i == 0) radioGroup.getChildAt(0).setBackgroundResource(R.drawable.circle_color_accent);
            }
            // The tab position indexes the dot row directly: the newly selected dot turns accent
            // colored and the unselected one turns grey.
            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    radioGroup.getChildAt(tab.getPosition()).setBackgroundResource(R.drawable.circle_color_accent);
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {
                    radioGroup.getChildAt(tab.getPosition()).setBackgroundResource(R.drawable.circle_color_c808080);
                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {

                }
            });

            // Each composite page gets its own transformer, and the field keeps only the last one
            // built. The constructor registers the transformer as a scroll listener on viewPager.
            mShadowTransformer = new ShadowTransformer(viewPager, adapter);

            viewPager.setPageTransformer(false, mShadowTransformer);
            // Keeps up to three pages on each side of the current one attached, with 40 dp between
            // pages.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageMargin((int) SystemUtil.dpToPixels(40, mContext));

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Also updates the top image to the newly selected nested image.
                    childPosition = position;
                    ImageUtil.loadImage(mContext,imageView, imagesLoc.get(position).getImage_url());
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
        } else {
            // Items without nested images show only their own image.
            view = new ImageView(mContext);
            ImageUtil.loadImage(mContext, (ImageView) view, baseViewPagerBean.getImage_url());
        }

        mViews.set(position, view);
        container.addView(view);
        return view;
    }
}
