/*
 * Shows one gallery entry's detail screen: a header with an auto-advancing image banner, title,
 * designer, time and tags sits above a ListView of photos, and a collect control adds or removes
 * the entry from the current guest's favourites. onCreate reads the id extra, marks the collect
 * state from PublicConfig's favourite JSON and requests the detail; on success the banner, timer,
 * header and list are filled in that order. A Timer posts to mHandler every two seconds and the
 * handler advances the ViewPager on the main thread. Collecting with no current guest first asks
 * for one, saves the customer through GuestPresenter, then adds the favourite in saveCustomerSucc.
 */
package com.meltadex.product.function.gallery;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.function.FlowerShakeHandInfoImgsAdapter;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.fav.FavListActivity;
import com.meltadex.product.function.guest.GuestBean;
import com.meltadex.product.function.guest.GuestContract;
import com.meltadex.product.function.guest.GuestPresenter;
import com.meltadex.product.function.set.SetImageShowActivity;
import com.meltadex.product.function.set.adapter.ImgsShowBean;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.DateUtils;
import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.ModelUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.views.WarpLinearLayout;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class GalleryInfoActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener, GuestContract.GuestView {

    /**
     * mTvPosition starts hidden and is only made visible once a non-empty banner has been set on
     * the pager.
     */
    private TextView mTvPosition, mTvGalleryName;
    private ViewPager mViewPager;
    /**
     * Watermarked banner URLs for the full-screen viewer, built in the same loop as the pager list
     * so index i here matches pager page i; stays null when there is no banner.
     */
    private ArrayList<ImgsShowBean> mTopImgs;
    private Timer mTimer;
    /**
     * Backing list shared with mAdapter; rows are appended to this same instance and the adapter
     * notified, so it must not be swapped for a new list.
     */
    private List<GalleryInfoBean.PhotoBean.HouseBean> mData;
    private GalleryInfoAdapter mAdapter;
    /**
     * Path of the first banner image, recorded in initViewPager and sent as the cover when a
     * favourite is added; stays null without a banner.
     */
    private String mImgCover;
    // 相关信息
    private String mName, mPhone, mDes, target;
    /**
     * 0 means no id extra was passed; onCreate then only shows a toast and makes no request.
     */
    private int mGalleryId = 0;
    private TextView mTvCollect;
    private TextView mTvCollected;
    /**
     * Only created when mGalleryId is non-zero, together with the detail request.
     */
    private GuestPresenter mGuestPresenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_gallery_info);
        View inflate = getLayoutInflater().inflate(R.layout.head_gallery_info, null);
        mTvPosition = (TextView) inflate.findViewById(R.id.tv_position);
        mTvPosition.setVisibility(View.GONE);
        mViewPager = (ViewPager) inflate.findViewById(R.id.viewpager);
        mViewPager.addOnPageChangeListener(this);
        mTvCollect = (TextView) inflate.findViewById(R.id.tv_collect);
        mTvCollect.setOnClickListener(this);
        mTvCollected = (TextView) inflate.findViewById(R.id.tv_collected);
        mTvCollected.setOnClickListener(this);
        mTvGalleryName = (TextView) inflate.findViewById(R.id.tv_info_title);

        ListView listView = (ListView) findViewById(android.R.id.list);
        listView.addHeaderView(inflate);
        mData = new ArrayList<>();
        mAdapter = new GalleryInfoAdapter(this, mData, R.layout.item_gallery_info);
        listView.setAdapter(mAdapter);

        mGalleryId = getIntent().getIntExtra("id", 0);
        if (mGalleryId == 0)
            ToastUtil.show("获取不到该详情");
        else {
            // 展示是否已收藏
            target = "gallery";
            // The collect type is set before the favourites are read. The favourite object is
            // checked for the id as a string key, so id 42 is looked up as "42", and exactly one
            // of the two collect views stays visible.
            PublicConfig.setCurrCollectType(target);
            JSONObject currenGuestFav = PublicConfig.getCurrenGuestFav();
            if (currenGuestFav.has("" + mGalleryId)) {
                mTvCollect.setVisibility(View.GONE);
            } else {
                mTvCollected.setVisibility(View.GONE);
            }

            mGuestPresenter = new GuestPresenter(this);
            // The callback gets the parsed detail; nothing is filled in when the body or its photo
            // part is null.
            HttpUtil.getInstance().getUmjInfo(mGalleryId, new BaseWebOperateImp<GalleryInfoBean>(this) {
                @Override
                public void onSucc(GalleryInfoBean umjInfo) {
                    super.onSucc(umjInfo);
                    if (umjInfo != null&&umjInfo.getPhoto()!=null) {
                        // 初始化图片轮换器
                        initViewPager(umjInfo.getBanner());
                        // 开始计时
                        initTimer();
                        // 封装数据
                        initHead(umjInfo);
                        // 添加数据源
                        if (umjInfo.getPhoto().getHouse() != null)
                            mData.addAll(umjInfo.getPhoto().getHouse());
                        // Rows are appended in house, solution, real order and a null group is
                        // skipped, so the list holds only the groups present.
                        if (umjInfo.getPhoto().getSolution() != null)
                            mData.addAll(umjInfo.getPhoto().getSolution());
                        if (umjInfo.getPhoto().getReal() != null)
                            mData.addAll(umjInfo.getPhoto().getReal());

                        mAdapter.notifyDataSetChanged();
                    }
                }
            });
        }
    }

    /**
     * Schedules a tick every 2000 ms after a first 2000 ms delay. The TimerTask runs on the
     * timer's own thread, so it only posts message 1 and mHandler moves the pager on the main
     * thread.
     */
    private void initTimer() {
        // A response that arrives after onDestroy starts no timer.
        if (isDestroyed())
            return;
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mHandler.sendEmptyMessage(1);
            }
        }, 2000, 2000);
    }

    private void initHead(GalleryInfoBean umjInfo) {
        GalleryInfoBean.SolutionBean solution = umjInfo.getSolution();
        if (solution != null) {
            mTvGalleryName.setText(solution.getSolution_name());
            // 时间
            int createTime = solution.getCreate_time();
            // Both times are whole seconds: createTime comes from the bean and the clock is
            // divided by 1000.
            int currTime = (int) (System.currentTimeMillis() / 1000L);
            int val = currTime - createTime;
            String strTime = null;
            try {
                // Under one day the age shows as whole hours, truncated, so 5400 seconds gives 1;
                // under two days it is the previous-day label with the clock time, otherwise the
                // date.
                if (val < 24 * 60 * 60) {
                    int v = val / (60 * 60);
                    strTime = v + "小时前";
                } else if (val < 2 * 24 * 60 * 60) {
                    // Appending "000" turns seconds into a millisecond string for
                    // DateUtils.dateFormat, e.g. 1500000000 becomes "1500000000000".
                    strTime = "昨天 " + DateUtils.dateFormat(createTime + "000", "HH:mm");
                } else {
                    strTime = DateUtils.dateFormat(createTime + "000", "yyyy-MM-dd");
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // A parse failure leaves strTime null; it is blanked so the label is cleared instead
            // of showing stale text.
            if (strTime == null)
                strTime = "";
            TextView tvTime = (TextView) findViewById(R.id.tv_time);
            tvTime.setText(strTime);

            ((TextView) findViewById(R.id.tv_seen_num)).setText(solution.getHd_click_count() + "");
            ((TextView) findViewById(R.id.tv_name)).setText(solution.getDesigner_hd_name());
            ((TextView) findViewById(R.id.tv_desc)).setText(solution.getSolution_description());
            ImageView ivHead = (ImageView) findViewById(R.id.iv_head);
            ImageUtil.loadWebImage(this, ivHead, GalleryAdapter.IMG_URL + solution.getDesigner_head_path());
        }

        // Each tag becomes one inflated view added to the wrap layout; with no tags the layout is
        // hidden.
        List<GalleryInfoBean.TagBean> tag = umjInfo.getTag();
        WarpLinearLayout warpLinearLayout = (WarpLinearLayout) findViewById(R.id.warp_linear);
        if (StringUtil.isNull(tag)) {
            warpLinearLayout.setVisibility(View.GONE);
        } else {
            LayoutInflater inflater = getLayoutInflater();
            for (GalleryInfoBean.TagBean bean : tag) {
                // Inflating with a null parent means the item layout's root layout_ attributes are
                // not applied when the view is added.
                TextView tagView = (TextView) inflater.inflate(R.layout.item_gallery_tag, null);
                tagView.setText(bean.getTag_name());
                warpLinearLayout.addView(tagView);
            }
        }
    }


    // 设置轮换器
    private void initViewPager(List<GalleryInfoBean.BannerBean> banner) {
        // With a null or empty banner nothing is set: the pager has no adapter, the position label
        // stays hidden, and mTopImgs and mImgCover stay unset.
        if (!StringUtil.isNull(banner)) {
            List<ImageListBean> list = new ArrayList<>();
            mTopImgs = new ArrayList<>();
            int i = 0;
            int size = banner.size();
            for (GalleryInfoBean.BannerBean bannerBean : banner) {
                ImageListBean bean = new ImageListBean();
                // The conditional assignment stores a file_path in mImgCover only while mImgCover
                // is still empty, so normally the first banner's; every banner's file_path still
                // goes into the pager list.
                bean.setImage_url(GalleryAdapter.IMG_URL + (StringUtil.isNull(mImgCover) ? mImgCover = bannerBean.getFile_path() : bannerBean.getFile_path()));
                list.add(bean);
                // Viewer entries use the watermarked path and carry their index and the total,
                // e.g. the second of three banners is index 1 with size 3.
                mTopImgs.add(new ImgsShowBean("", GalleryAdapter.IMG_URL + bannerBean.getWater_path(), i++, size, ""));
            }
            mTvPosition.setVisibility(View.VISIBLE);
            FlowerShakeHandInfoImgsAdapter imgsAdapter = new FlowerShakeHandInfoImgsAdapter(this, list, this);
            mViewPager.setAdapter(imgsAdapter);
            // Called by hand so the label reads "1/n" before any swipe has happened.
            onPageSelected(0);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops further ticks; the null check covers a zero id or a response that never started
        // the timer.
        if (mTimer != null)
            mTimer.cancel();
        super.onDestroy();
    }

    @SuppressLint("HandlerLeak")
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PagerAdapter adapter = mViewPager.getAdapter();
            // 没有轮播图时不设置适配器
            int count = adapter == null ? 0 : adapter.getCount();
            if (count > 0) {
                if (mViewPager.getCurrentItem() + 1 == count) {
                    mViewPager.setCurrentItem(0);
                } else {
                    mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                }
            }
        }
    };

    /**
     * Builds the add-customer form and shows it through DialogUtil.showCenter; its cancel and
     * commit buttons route to this activity's onClick, which reads the fields back from
     * DialogUtil.getPopContentView.
     */
    private void showAddGuestDia() {
        View inflate = getLayoutInflater().inflate(R.layout.pop_add_customer, null);
        // One listener serves all three fields: a focused field shows the typing hint in the
        // selected colour, and on losing focus it gets its own label hint back in the unselected
        // colour.
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                String hint = "";
                int color;
                if (hasFocus) {
                    hint = "正在输入..";
                    color = getResources().getColor(R.color.main_list_txt_select, null);
                } else {
                    color = getResources().getColor(R.color.main_list_txt_unselect, null);
                    switch (v.getId()) {
                        case R.id.et_name:
                            hint = getString(R.string.name);
                            break;
                        case R.id.et_phone:
                            hint = getString(R.string.phone);
                            break;
                        case R.id.et_des:
                            hint = getString(R.string.shuoming);
                            break;
                    }
                }
                ((EditText) v).setHint(hint);
                ((EditText) v).setHintTextColor(color);
            }
        };
        inflate.findViewById(R.id.et_name).setOnFocusChangeListener(listener);
        inflate.findViewById(R.id.et_phone).setOnFocusChangeListener(listener);
        inflate.findViewById(R.id.et_des).setOnFocusChangeListener(listener);

        inflate.findViewById(R.id.tv_cancel).setOnClickListener(this);
        inflate.findViewById(R.id.tv_commit).setOnClickListener(this);
        DialogUtil.showCenter(this, rootContent, inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_image_top:
                // Opens the full-screen viewer on the watermarked banner list at the page
                // currently shown.
                SetImageShowActivity.StartImgsShowActivity(this, mTopImgs, mViewPager.getCurrentItem(), FavListActivity.class.getName());
                break;
            case R.id.iv_image:
                // The tapped row's item comes from the tag GalleryInfoAdapter set on the sibling
                // tv_desc, and only that one watermarked image is shown, as index 0 of 1.
                ArrayList<ImgsShowBean> list = new ArrayList<>();
                View parent = (View) v.getParent();
                GalleryInfoBean.PhotoBean.HouseBean tag = (GalleryInfoBean.PhotoBean.HouseBean) parent.findViewById(R.id.tv_desc).getTag();
                list.add(new ImgsShowBean("", GalleryAdapter.IMG_URL + tag.getWater_path(), 0, 1, ""));
                SetImageShowActivity.StartImgsShowActivity(this, list, 0,FavListActivity.class.getName());
                break;
            case R.id.tv_collect:
            case R.id.tv_collected:
                // Both collect views share this path. With no current guest a tip dialog offers to
                // add one; its confirm button closes the tip and opens the add-customer form.
                if (PublicConfig.getmGuest() == null) { // 尚无当前客户
                    View tipView = getLayoutInflater().inflate(R.layout.page_add_guest_tip, null);
                    tipView.findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.dismissDia();
                        }
                    });
                    tipView.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtil.dismissDia();
                            showAddGuestDia();
                        }
                    });
                    DialogUtil.showViewDialog(this, tipView, true);
                } else { // 已有当前客户
                    // The favourite JSON, not which view was tapped, picks the action: an id
                    // already present is removed, otherwise it is added.
                    if (PublicConfig.getCurrenGuestFav().has("" + mGalleryId)) {
                        mGuestPresenter.delCustomerFavByGalleryId(mTvGalleryName.getText().toString(), mGalleryId + "", PublicConfig.getmGuest().getCustId());
                    } else {
                        addFav();
                    }
                }
                break;
            // Cancel and commit both come from the add-customer form built in showAddGuestDia.
            case R.id.tv_cancel:
                DialogUtil.dismissPop();
                break;
            case R.id.tv_commit:
                View contentView = DialogUtil.getPopContentView();
                mName = ((EditText) contentView.findViewById(R.id.et_name)).getText().toString();
                mPhone = ((EditText) contentView.findViewById(R.id.et_phone)).getText().toString();
                mDes = ((EditText) contentView.findViewById(R.id.et_des)).getText().toString();
                // Name and phone are required and checked in that order, so a blank name shows
                // only the name tip; the description may be empty.
                if (StringUtil.isNull(mName)) {
                    ToastUtil.show(R.string.tip_input_name);
                } else if (StringUtil.isNull(mPhone)) {
                    ToastUtil.show(R.string.tip_input_phone);
                } else {
                    mGuestPresenter.saveCustomer(mName, mPhone, mDes);
                }
        }
    }

    /**
     * Needs a current guest, set either before the tap or by saveCustomerSucc. Sends the title
     * shown in the header and mImgCover, which is null without a banner.
     */
    private void addFav() {
        mGuestPresenter.saveCustomerFavWithGalleryId(PublicConfig.getmGuest().getCustId(), mTvGalleryName.getText().toString(), mGalleryId + "", mImgCover);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Shows a 1-based position over the page count, e.g. index 0 of 4 pages shows "1/4"; it
        // only runs once a banner adapter is set.
        mTvPosition.setText((position + 1) + "/" + mViewPager.getAdapter().getCount());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Runs after the add-customer form is committed: the saved customer becomes the current guest,
     * and target is checked before the favourite is added.
     */
    @Override
    public void saveCustomerSucc(JSONObject result) {
        DialogUtil.dismissPop();
        // 将用户信息存到本地
        PublicConfig.setmGuest((GuestBean) ModelUtil.dataToModel(result.toString(), GuestBean.class));
        // 将下面的网络请求发出去
        if (StringUtil.isNull(target)) {
            ToastUtil.show("获取收藏类型异常，请重新启动app");
        } else {
            addFav();
        }
    }

    /**
     * Swaps the two collect views so only the collected one shows.
     */
    @Override
    public void saveCustomerFavSucc() {
        mTvCollect.setVisibility(View.GONE);
        mTvCollected.setVisibility(View.VISIBLE);
        ToastUtil.show(R.string.succ_collect);
    }

    @Override
    public void operatedFalse(String url, String msg) {
        // Closes any open dialog before passing the message to the single-argument operatedFalse.
        DialogUtil.dismissDia();
        operatedFalse(msg);
    }

    /**
     * Nothing on this screen reacts to a customer deletion.
     */
    @Override
    public void delCustomerSucc() {

    }

    @Override
    public void delCustomerFavSucc() {
        // The reverse of saveCustomerFavSucc, so the collect view shows again.
        mTvCollect.setVisibility(View.VISIBLE);
        mTvCollected.setVisibility(View.GONE);
        ToastUtil.show(R.string.succ_del_collect);
    }
}
