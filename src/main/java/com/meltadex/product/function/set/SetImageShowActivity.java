/*
 * Full-screen image browser that pages through the ImgsShowBean list passed in the Intent,
 * starting at index "p". Each page change refreshes the title, the "n/total" counter, the
 * linked-product panel and the favourite icons. Favouriting goes through GuestPresenter. With no
 * current guest, a dialog first collects a name and phone, and saveCustomerSucc then stores the
 * new guest and adds the pending favourite. In landscape the action bar, and with it the favourite
 * menu item, is hidden, and the floating ivCollect button takes its place. A launch that names
 * FavListActivity as its source suppresses the favourite icons.
 */
package com.meltadex.product.function.set;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BaseActivity;
import com.meltadex.product.common.ProductConnect;
import com.meltadex.product.common.ProductMgr;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.fav.FavListActivity;
import com.meltadex.product.function.guest.GuestBean;
import com.meltadex.product.function.guest.GuestContract;
import com.meltadex.product.function.guest.GuestPresenter;
import com.meltadex.product.function.set.adapter.ImgShowPagerAdapter;
import com.meltadex.product.function.set.adapter.ImgsShowBean;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.utils.DialogUtil;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.ModelUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;

import java.util.ArrayList;

import org.json.JSONObject;

public class SetImageShowActivity extends BaseActivity implements ViewPager.OnPageChangeListener,
        View.OnClickListener, GuestContract.GuestView {

    private ViewPager mViewPager;
    private TextView mTvPosition;
    /**
     * Images to show; an index here is the same as a ViewPager page index.
     */
    private ArrayList<ImgsShowBean> mItems;
    private Menu mMenu;
    private String mName;
    private String mPhone;
    private String mDes;
    private GuestPresenter mGuestPresenter;
    private ImageView ivCollect;
    /**
     * Class name of the launching activity; FavListActivity disables the menu item and icon
     * updates.
     */
    private String exActivity;
    /**
     * Read from the extra keyed by the product_id column name; ids containing "main_new_product"
     * get no favourite menu item.
     */
    private String mProductId;
    /**
     * Set only in onConfigurationChanged; in landscape collectBtn shows a toast instead of the
     * add-guest dialog.
     */
    private boolean landscape;
    private View mConnectProduct;
    /**
     * From the "showDesc" extra, false by default; without it the linked-product panel is always
     * hidden.
     */
    private boolean mShowDesc;
    private ProductMgr mProductMgr;
    /**
     * Product linked to the current page, or null; onClick of root_desc opens it.
     */
    private ProductsBean mProductsBean;
    private ArrayList<String> mProductIds;

    public static void StartImgsShowActivity(Context context, ArrayList<ImgsShowBean> items,
                                             int p, String fromClass) {
        Intent intent = new Intent(context, SetImageShowActivity.class);
        intent.putExtra("p", p);
        intent.putParcelableArrayListExtra(ImgsShowBean.class.getName(), items);
        // Always names FavListActivity as the source, so screens opened through this helper show
        // no favourite menu item and leave ivCollect visibility alone; "showDesc" is not set, so
        // the product panel stays hidden.
        intent.putExtra(BaseActivity.class.getName(), FavListActivity.class.getName());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_img_show);
        // p must be a valid index into the item list, because the title and counter below read
        // mItems.get(p) directly.
        int p = getIntent().getIntExtra("p", 0);
        mShowDesc = getIntent().getBooleanExtra("showDesc", false);
        mProductMgr = new ProductMgr();
        mGuestPresenter = new GuestPresenter(this);
        exActivity = getIntent().getStringExtra(BaseActivity.class.getName());
        mProductId = getIntent().getStringExtra(ProductsBeanDao.Properties.Product_id.columnName);
        mConnectProduct = findViewById(R.id.root_desc);
        ivCollect = findViewById(R.id.iv_collect);
        ivCollect.setOnClickListener(this);
        mItems = getIntent().getParcelableArrayListExtra(ImgsShowBean.class.getName());
        mViewPager = findViewById(R.id.viewpager);
        mViewPager.setAdapter(new ImgShowPagerAdapter(this, mItems));
        mViewPager.setCurrentItem(p);
        // The listener is added after setCurrentItem, so the start page fires no onPageSelected;
        // the title and counter are set by hand below.
        mViewPager.addOnPageChangeListener(this);
        setTitle(mItems.get(p).getName());
        // mTvPosition must be found before setPosition runs, since setPosition writes to it.
        mTvPosition = findViewById(R.id.tv_position);
        setPosition(mItems.get(p));
    }

    /**
     * Fills the counter and product panel for one page. The counter is 1-based: position 2 of 5
     * shows "3/5", and a lone image shows nothing.
     */
    void setPosition(ImgsShowBean bean) {
        if (bean.getTotalNums() > 1) {
            mTvPosition.setText((bean.getPosition() + 1) + "/" + bean.getTotalNums());
        } else {
            mTvPosition.setText("");
        }
        //如果有关联的商品，则显示
        mProductIds = bean.getProductIds();
        if (mShowDesc&&!StringUtil.isNull(mProductIds)) {
            // Cleared first so that a product from the previous page is not kept when this page's
            // lookup fails or finds nothing.
            mProductsBean = null;
            try {
                mProductsBean = mProductMgr.findProductById(mProductIds.get(0));
            } catch (Exception e) {
                // Lookup errors are only logged and hide the panel.
                e.printStackTrace();
            }
            if (mProductsBean != null) {
                mConnectProduct.setVisibility(View.VISIBLE);
                ImageUtil.loadImage(this, (ImageView) findViewById(R.id.iv_image_long), bean.getImgUrlDesc());
                TextView textView = findViewById(R.id.tv_text1);
                textView.setTextColor(getResources().getColor(R.color.white));
                // A null or empty product title shows as empty text.
                textView.setText(StringUtil.isNull(mProductsBean.getTitle()) ?
                        "" : mProductsBean.getTitle());
            } else {
                mConnectProduct.setVisibility(View.GONE);
            }
        } else {
            mConnectProduct.setVisibility(View.GONE);
        }
    }


    /**
     * The single favourite item is added only when the screen is not opened from the favourites
     * list and the product id is absent or lacks "main_new_product"; otherwise mMenu stays null,
     * which changeMenu checks for.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!FavListActivity.class.getName().equals(exActivity)) {
            if (StringUtil.isNull(mProductId) || !mProductId.contains("main_new_product")) {
                mMenu = menu;
                mMenu.add("").setIcon(R.mipmap.icon_collect2)
                        .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                // Sets the item's icon to match the current page's favourite state.
                changeMenu();
            }
        }
        return true;
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Stored for collectBtn, which refuses to open the guest dialog while this is true.
        landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
        tryFullScreen(landscape);
    }

    private void tryFullScreen(boolean fullScreen) {
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            if (fullScreen) {
                supportActionBar.hide();
            } else {
                supportActionBar.show();
            }
        }
        setFullScreen(fullScreen);
    }

    /**
     * Toggles FLAG_FULLSCREEN through the window attributes and FLAG_LAYOUT_NO_LIMITS through
     * add/clear.
     */
    private void setFullScreen(boolean fullScreen) {
        WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        if (!FavListActivity.class.getName().equals(exActivity)) {
            // The floating ivCollect button is shown only in full screen, where the action bar and
            // its menu item are hidden.
            ivCollect.setVisibility(fullScreen ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Favourite state is looked up by the current item's name in the current guest's favourites;
     * both the menu icon and ivCollect follow it.
     */
    void changeMenu() {
        if (!FavListActivity.class.getName().equals(exActivity)) {
            if (!PublicConfig.getCurrenGuestFav().has(mItems.get(mViewPager.getCurrentItem()).getName())) {
                // Item 0 is the only item onCreateOptionsMenu adds.
                if (mMenu != null && mMenu.getItem(0) != null) {
                    mMenu.getItem(0).setIcon(R.mipmap.icon_collect2);
                }
                ivCollect.setImageResource(R.mipmap.icon_collect_big);
            } else {
                if (mMenu != null && mMenu.getItem(0) != null) {
                    mMenu.getItem(0).setIcon(R.mipmap.icon_collect2ed);
                }
                ivCollect.setImageResource(R.mipmap.icon_collected_big);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //收藏或移除当前页面图片
        collectBtn();
        return true;
    }

    /**
     * Toggles the favourite for the current page: it removes the favourite if the name is already
     * saved, and otherwise adds it, first creating a guest if none exists.
     */
    private void collectBtn() {
        ImgsShowBean imgsShowBean = mItems.get(mViewPager.getCurrentItem());
        if (PublicConfig.getCurrenGuestFav().has(imgsShowBean.getName())) {
            //取消添加
            mGuestPresenter.delCustomerFav(imgsShowBean.getName(), PublicConfig.getmGuest().getCustId());
        } else {
            // With no guest, portrait opens the add-guest dialog, whose tv_commit button leads to
            // saveCustomer and then addFav; landscape only shows a toast.
            if (PublicConfig.getmGuest() == null) {
                if (!landscape) {
                    View pop = getLayoutInflater().inflate(R.layout.pop_add_customer, null);
                    pop.findViewById(R.id.tv_cancel).setOnClickListener(this);
                    pop.findViewById(R.id.tv_commit).setOnClickListener(this);
                    // The dialog is 80% of the root content width; for example, 1080 px gives 864
                    // px.
                    DialogUtil.showCenter(this, rootContent, pop, (int) (rootContent
                            .getWidth() * 0.8f), ViewGroup.LayoutParams.WRAP_CONTENT);
                } else {
                    ToastUtil.show("请在竖屏下添加客人再收藏");
                }
            } else {
                addFav();
            }
        }
    }


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * Refreshes every per-page piece of state: the title, the counter, the product panel and the
     * favourite icons.
     */
    @Override
    public void onPageSelected(int position) {
        setTitle(mItems.get(position).getName());
        setPosition(mItems.get(position));
        changeMenu();
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_collect:
                collectBtn();
                break;
            case R.id.root_desc:
                if (mProductsBean != null) {
                    new ProductConnect(this).productClick(mProductsBean.getTypes(), mProductIds,
                            mProductsBean.getCatalog_id());
                } else {
                    ToastUtil.show(R.string.no_data_curr);
                }
                //商品详情绑定
                break;
            case R.id.tv_cancel:
                DialogUtil.dismissPop();
                break;
            // Name and phone are required and stop the save with a toast when empty; the
            // description may be empty. On success, saveCustomerSucc continues the flow.
            case R.id.tv_commit:
                View popContentView = DialogUtil.getPopContentView();
                mName = ((EditText) popContentView.findViewById(R.id.et_name)).getText().toString();
                mPhone = ((EditText) popContentView.findViewById(R.id.et_phone)).getText().toString();
                mDes = ((EditText) popContentView.findViewById(R.id.et_des)).getText().toString();
                if (StringUtil.isNull(mName)) {
                    ToastUtil.show(R.string.tip_input_name);
                    return;
                }
                if (StringUtil.isNull(mPhone)) {
                    ToastUtil.show(R.string.tip_input_phone);
                    return;
                }

                mGuestPresenter.saveCustomer(mName, mPhone, mDes);
                break;
            default:
                break;
        }
    }

    /**
     * Adds the current page as a favourite for the current guest. Items without a product id are
     * saved by name and image url, and the others by name and product id.
     */
    private void addFav() {
        ImgsShowBean imgsShowBean = mItems.get(mViewPager.getCurrentItem());
        if (StringUtil.isNull(imgsShowBean.getProductId())) {
            mGuestPresenter.saveCustomerFavWithPaths(PublicConfig.getmGuest().getCustId(),
                    imgsShowBean.getName(), imgsShowBean.getUrl());
        } else {
            mGuestPresenter.saveCustomerFavWithProductId(PublicConfig.getmGuest().getCustId(),
                    imgsShowBean.getName(), imgsShowBean.getProductId());
        }
    }

    /**
     * Drops the url and passes only the message to the one-argument operatedFalse.
     */
    @Override
    public void operatedFalse(String url, String msg) {
        operatedFalse(msg);
    }

    /**
     * Parses the response into a GuestBean and makes it the current guest, then adds the favourite
     * that started the flow.
     */
    @Override
    public void saveCustomerSucc(JSONObject params) {
        PublicConfig.setmGuest((GuestBean) ModelUtil.dataToModel(params.toString(),
                GuestBean.class));
        if (StringUtil.isNull(PublicConfig.getCurrCollectType())) {
            // On this path the dialog stays open and no favourite is added.
            ToastUtil.show("获取收藏类型异常，请重新启动app");
        } else {
            DialogUtil.dismissPop();
            addFav();
        }
    }

    /**
     * Refreshes the icons to the new state and sets RESULT_OK for any caller waiting for a result.
     */
    @Override
    public void saveCustomerFavSucc() {
        changeMenu();
        ToastUtil.show(R.string.succ_collect);
        setResult(RESULT_OK);
    }

    @Override
    public void delCustomerSucc() {

    }

    /**
     * Same as saveCustomerFavSucc, after a removal.
     */
    @Override
    public void delCustomerFavSucc() {
        changeMenu();
        ToastUtil.show(R.string.succ_del_collect);
        setResult(RESULT_OK);
    }
}
