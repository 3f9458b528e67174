/*
 * A TabLayout whose tabs use custom views inflated from item_tab, each with a title text and an
 * image whose visibility marks the selected tab. setupWithViewPager lets the parent build tabs
 * from the pager and records which ones are selected. It then replaces them with custom tabs
 * titled from the BasePagerAdapter and styles each one through tabSelect. autoChangeTabMode then
 * compares item heights with the layout height and switches to scrollable mode when an item is at
 * least as tall. If the last tab has no width yet, that check waits for a global layout pass.
 * Selection listeners keep the title color and image visibility in step.
 */
package com.meltadex.product.function.common;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.meltadex.product.R;
import com.meltadex.product.base.BasePagerAdapter;
import com.meltadex.product.utils.ToastUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class MyTabLayout extends TabLayout {
    /**
     * Created lazily by addTab(String, boolean) and added only once, guarded by the null check
     * there.
     */
    private TabLayout.OnTabSelectedListener mOnTabSelectedListener;
    private Context mContext;
    private LayoutInflater mLayoutInflater;

    public MyTabLayout(Context context) {
        super(context);
        init(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor calls this, so the inflater used by initTagCustomView is ready before any
     * tab is added.
     */
    void init(Context context) {
        mContext = context;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public void setupWithViewPager(ViewPager viewPager) {
        super.setupWithViewPager(viewPager);
        // Tab count comes from the tabs the parent just built; the adapter must be a
        // BasePagerAdapter with a non-null title for every index below this count.
        int tabCount = getTabCount();
        List<Boolean> isSelectedList = new ArrayList<>();
        for (int i = 0; i < tabCount; i++) {//记录每个tab的选中状态
            isSelectedList.add(getTabAt(i).isSelected());
        }
        // Selection must be captured before this call, because the default tabs are discarded
        // here.
        removeAllTabs();

        BasePagerAdapter basePagerAdapter = (BasePagerAdapter) viewPager.getAdapter();

        for (int i = 0; i < tabCount; i++) {
            // Re-adds each tab with its recorded state; with three tabs and the second selected,
            // the list is [false, true, false].
            addTab(basePagerAdapter.getPageTitle(i).toString(), isSelectedList.get(i));
            // The initial styling hides unselected images with GONE, while the listener later uses
            // INVISIBLE.
            tabSelect(getTabAt(i), getTabAt(i).isSelected() ? View.VISIBLE : View.GONE);
            // Runs once, after the last tab exists, because autoChangeTabMode reads the last tab's
            // custom view.
            if (i + 1 == tabCount)
                autoChangeTabMode();
        }
        // Adds a further listener on every call, alongside the one addTab registers once; both
        // apply the same styling.
        addOnTabSelectedListener(initTabSelectedListener());
    }

    /**
     * 当前容器://                                              TabLayout.MODE_FIXED
     * 内容是否需要滚动://                                  TabLayout.MODE_SCROLLABLE
     */
    public void autoChangeTabMode() {
        // A non-zero width on the last custom view is taken as the sign that the tabs have been
        // laid out.
        final View customView = getTabAt(getTabCount() - 1).getCustomView();
        if (customView.getWidth() > 0) {
            for (int i = 0; i < getTabCount(); i++) {
                View item = getTabAt(i).getCustomView();
                ToastUtil.log("已完成渲染" + "   hei " + getHeight() + "  item " + item.getHeight());
                tabSelect(getTabAt(i), getTabAt(i).isSelected() ? View.VISIBLE : View.GONE);
                // An item as tall as the layout means it does not fit; for example, a layout of 48
                // px and an item of 48 px switches to scrollable mode and stops the loop.
                if (getHeight() <= item.getHeight()) {
                    setTabMode(MODE_SCROLLABLE);
                    return;
                }
            }
        } else {
            // The listener removes itself first, so the check runs on a single layout pass.
            customView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    customView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    for (int i = 0; i < getTabCount(); i++) {
                        View item = getTabAt(i).getCustomView();
                        ToastUtil.log("未渲染完成" + "   hei " + getHeight() + "  item " + item.getHeight());
                        tabSelect(getTabAt(i), getTabAt(i).isSelected() ? View.VISIBLE : View.GONE);
                        if (getHeight() <= item.getHeight()) {
                            setTabMode(MODE_SCROLLABLE);
                            break;
                        }
                    }
                }
            });
        }
    }

    @NonNull
    private View initTagCustomView(String tagName) {
        View item = mLayoutInflater.inflate(R.layout.item_tab, null);//加载item
        TextView title = (TextView) item.findViewById(R.id.tv_text1);
        title.setText(tagName);
        return item;
    }

    @NonNull
    TabLayout.OnTabSelectedListener initTabSelectedListener() {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                tabSelect(tab, View.VISIBLE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                tabSelect(tab, View.INVISIBLE);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    /**
     * The listener is registered before the tab is added, so selecting a new tab as it is added is
     * styled by it too.
     */
    public void addTab(String tagName, boolean isSelected) {
        if (mOnTabSelectedListener == null) {
            mOnTabSelectedListener = initTabSelectedListener();
            addOnTabSelectedListener(mOnTabSelectedListener);
        }
        addTab(newTab().setCustomView(initTagCustomView(tagName)), isSelected);
    }

    /**
     * 改变选中和未选中时的样式
     *
     * @param tab        tab
     * @param visibility 是否可见
     */
    private void tabSelect(Tab tab, int visibility) {
        // The custom view must contain tv_text1 and iv_image; the color is c333 only for VISIBLE
        // and c666 for any other value.
        View item = tab.getCustomView();
        TextView title = (TextView) item.findViewById(R.id.tv_text1);
        title.setTextColor(SampleApplicationLike.getApplicationInstance().getResources()
                .getColor(visibility == View.VISIBLE ? R.color.c333 : R.color.c666));
        View roundImageView = item.findViewById(R.id.iv_image);
        roundImageView.setVisibility(visibility);

    }
}
