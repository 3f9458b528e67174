/*
 * Builds one pager page per product. Each page shows either a designer header or an image carousel
 * with title and description, followed by attribute rows. Those rows are parsed from the product's
 * attribute JSON and its grouped-attribute JSON. addAttr reads each attribute's class string and
 * picks a layout. It fills that layout either with a RoundAdapter-backed RecyclerView or with
 * TextViews it builds by hand. Clickable views carry their GroupValueBean as tag and share one
 * listener. Image lists instead open SetImageShowActivity through ShowImgClicker. That listener is
 * read at build time, so setOnClickListener must run before pages are instantiated.
 */
package com.meltadex.product.function;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.util.Linkify;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BasePagerAdapter;
import com.meltadex.product.base.SpacesItemDecoration;
import com.meltadex.product.base.SpacesLinearItemDecoration;
import com.meltadex.product.base.SpacesLinearVerticalItemDecoration;
import com.meltadex.product.common.MainMenuMgr;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.function.common.RoundAdapter;
import com.meltadex.product.function.set.SetImageShowActivity;
import com.meltadex.product.function.set.adapter.ImgsShowBean;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.ImageUtil;
import com.meltadex.product.utils.ModelUtil;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.meltadex.product.views.AlignTextView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Products come from the inherited mRes list and are indexed by page position. Views are inflated
 * through the inherited mLayoutInflater with mContext.
 */
public class FlowerShakeHandInfoAdapter extends BasePagerAdapter<ProductsBean> {
    /**
     * Handed by reference to every clickable view and adapter while a page is built. Replacing it
     * later does not reach pages that already exist.
     */
    View.OnClickListener mOnClickListener;
    /**
     * Overwritten each time a page is built. Each ShowImgClicker copies the value at construction,
     * so every clicker keeps the id of its own page.
     */
    private String mProduct_id;
    /**
     * Holds the container from the latest instantiateItem call, replaced on every call.
     */
    public ViewGroup mContainer;

    /**
     * Starts from PublicConfig.getCurrenGuestFav() in the constructor and can be replaced through
     * setFavs.
     */
    JSONObject favs = null;

    public FlowerShakeHandInfoAdapter(Context context, List res) {
        super(context, res);
        favs = PublicConfig.getCurrenGuestFav();
    }

    public void setFavs(JSONObject favs) {
        this.favs = favs;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The page is inflated without a parent and filled completely before it is added to the
        // container. The same view is returned as this position's object.
        View inflate = mLayoutInflater.inflate(R.layout.item_flower_hand_info, null);
        initAttrViews(position, inflate);
        container.addView(inflate);
        mContainer = container;
        return inflate;
    }

    /**
     * Called only for products not shown in the designer layout. With a null or empty image list,
     * the pager gets no adapter and the counter is left as the layout defines it.
     */
    private void initViewpager(int position, View inflate) {
        List<ImageListBean> image_list = mRes.get(position).getImage_list();
        if (!StringUtil.isNull(image_list)) {
            ViewPager vpImgs = inflate.findViewById(R.id.viewpager);
            TextView tvPosition = inflate.findViewById(R.id.tv_position);
            vpImgs.setAdapter(new FlowerShakeHandInfoImgsAdapter(mContext, image_list, mOnClickListener));

            // The counter is shown only for two or more images. With 3 images it starts as "1/3";
            // a single image hides it.
            if (!StringUtil.isNull(image_list) && image_list.size() != 1) {
                tvPosition.setVisibility(View.VISIBLE);
                int count = image_list.size();
                // Removes any listeners already attached, so only the one added below updates the
                // counter.
                vpImgs.clearOnPageChangeListeners();
                tvPosition.setText("1/" + count);
                vpImgs.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                        // ViewPager reports the leftmost visible page here, so the counter moves
                        // during drags. Dragging from page 0 toward page 1 keeps "1/3" until page
                        // 1 settles, then shows "2/3". Dragging back from page 1 shows "1/3" at
                        // once.
                        tvPosition.setText((position + 1) + "/" + count);
                    }

                    @Override
                    public void onPageSelected(int position) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
            } else {
                tvPosition.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Order of work: remember the product id, choose the header style, add top-level attributes to
     * ll_attrs_root, then add each attribute group beneath them.
     */
    private void initAttrViews(int position, View root) {
        ProductsBean productsBean = mRes.get(position);
        mProduct_id = productsBean.getProduct_id();

        // The page root carries the product title as its tag.
        root.setTag(productsBean.getTitle());
        // 属性
        LinearLayout attrRoot = (LinearLayout) root.findViewById(R.id.ll_attrs_root);

        // Converts the attribute JSON into AttrBean objects. addAttr itself checks for a null or
        // empty result.
        List<ProductsBean.AttrBean> attrBeans = ModelUtil.datasToModelList(
                productsBean.getAttrJson(), ProductsBean.AttrBean.class);

        MainMenu menuByType = null;
        // Any exception from the menu lookup is printed and swallowed. The menu stays null, and
        // the product falls through to the carousel layout.
        try {
            menuByType = new MainMenuMgr().findMenuByType(productsBean.getTypes());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A menu whose visit type is designer_down swaps the carousel and title row for the
        // top_designer block.
        if (menuByType != null && "designer_down".equals(menuByType.getVisit_type())) {
            View viewDesigner = root.findViewById(R.id.top_designer);
            viewDesigner.setVisibility(View.VISIBLE);
            List<ImageListBean> image_list = productsBean.getImage_list();
            ImageView ivDesignerHead = viewDesigner.findViewById(R.id.iv_head);
            if (!StringUtil.isNull(image_list)) {
                // The first image is stored as the tag of the designer block, and its thumbnail is
                // loaded into the head image. The head image gets the shared listener.
                viewDesigner.setTag(image_list.get(0));
                ivDesignerHead.setOnClickListener(mOnClickListener);
                ImageUtil.loadImage(mContext, ivDesignerHead, image_list.get(0).getThumb_image_url());
            } else {
                // With no images, the head image gets an empty URL and no click listener.
                ImageUtil.loadImage(mContext, ivDesignerHead, "");
            }

            // Both the normal top area and the product title row are hidden, so only the designer
            // block heads the page.
            root.findViewById(R.id.top).setVisibility(View.GONE);
            root.findViewById(R.id.ll_product_title).setVisibility(View.GONE);

            ((TextView) (viewDesigner.findViewById(R.id.tv_designer_name))).setText(productsBean.getTitle());
            ((TextView) (viewDesigner.findViewById(R.id.tv_designer_desc))).setText(productsBean.getDescription());
        } else {
            initViewpager(position, root);
            TextView tvTitle = root.findViewById(R.id.tv_name);
            tvTitle.setText(productsBean.getTitle());
            // The description view is made visible only when a description exists; otherwise it
            // keeps its layout default.
            if (!StringUtil.isNull(productsBean.getDescription())) {
                TextView nameDesc = root.findViewById(R.id.tv_name_desc);
                nameDesc.setText(productsBean.getDescription());
                nameDesc.setVisibility(View.VISIBLE);
            }
        }

        // 父类属性
        addAttr(attrRoot, attrBeans);

        // 子类属性
        List<ProductsBean.AttrGroup> attrGroups = ModelUtil.datasToModelList(
                productsBean.getAttrGroupJson(), ProductsBean.AttrGroup.class);

        // Each group inflates its own item_attr_group section with the group name as title. Its
        // attributes are built by the same addAttr into that section and then appended below the
        // top-level attributes.
        if (!StringUtil.isNull(attrGroups)) {
            ViewGroup attrGroupRoot = root.findViewById(R.id.ll_attrs_group_root);
            for (ProductsBean.AttrGroup attrGroup : attrGroups) {
                View attrGroupView = mLayoutInflater.inflate(R.layout.item_attr_group, null);
                ((TextView) attrGroupView.findViewById(R.id.tv_title)).setText(attrGroup.getName());
                addAttr((ViewGroup) attrGroupView.findViewById(R.id.ll_attrs_root), attrGroup.getAttr());
                attrGroupRoot.addView(attrGroupView);
            }
        }
    }

    /**
     * Attributes with a null or empty group_value are skipped entirely. Every other attribute adds
     * exactly one row to attrRoot, in list order.
     */
    private void addAttr(ViewGroup attrRoot, List<ProductsBean.AttrBean> attrBeans) {
        if (!StringUtil.isNull(attrBeans)) {
            for (ProductsBean.AttrBean attrBean : attrBeans) {
                List<ProductsBean.AttrBean.GroupValueBean> group_value = attrBean.getGroup_value();
                if (!StringUtil.isNull(group_value)) {
                    String type;
                    // A null or empty class becomes "", because a switch on a null String throws
                    // NullPointerException. The empty string then lands in the default case.
                    if (StringUtil.isNull(attrBean.getClassX())) {
                        type = "";
                    } else {
                        type = attrBean.getClassX();
                    }
                    View inflateItem;
                    RecyclerView specRecyclerView;
                    switch (type) {
                        // text_image builds a vertical list of text-and-image items under a title
                        // from item_part_attr3.
                        case "text_image":
                            inflateItem = initTextAttr3(attrBean);
                            specRecyclerView = (RecyclerView) (inflateItem.findViewById(R.id.recycler_board));
                            specRecyclerView.setFocusable(false);
                            RoundAdapter specAdapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                    group_value, R.layout.item_attr_text_img);
                            // Returning false from canScrollVertically stops the list from
                            // scrolling separately from the page. This override is repeated for
                            // every list below.
                            specRecyclerView.setLayoutManager(new LinearLayoutManager(mContext,
                                    LinearLayoutManager.VERTICAL, false) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            });
                            specAdapter.setOnClickListener(mOnClickListener);
                            // Item clicks in the adapter open the image viewer. The shared
                            // listener is also passed for the adapter's other clickable parts.
                            specAdapter.setRoundAdapterClickListener(new ShowImgClicker(type, mProduct_id));
                            specRecyclerView.setAdapter(specAdapter);
                            break;

                        // These seven classes share one titled image-list row. They differ only in
                        // the item layout, the image size given to the adapter, and the list
                        // orientation chosen below.
                        case "catalog_link_image":
                        case "store_show":
                        case "squareImage":
                        case "longImage":
                        case "catalog_link":
                        case "spec_image":
                        case "designer_show":
                            RoundAdapter adapter;
                            if ("catalog_link".equals(type)) {
                                adapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                        group_value, R.layout.item_attr_img_long2);
                                // catalog_link images are half the screen wide and three quarters
                                // of that high. On a 1080-pixel screen that is 540 by 405.
                                adapter.setImageViewScale(new LinearLayout.LayoutParams(PublicConfig.getScreenWidth() / 2,
                                        (int) (PublicConfig.getScreenWidth() / 2 * 0.75f)));
                            } else if ("squareImage".equals(type) || "longImage".equals(type)) {
                                adapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                        group_value, "squareImage".equals(type) ? R.layout.item_attr_img_square : R.layout.item_attr_img_long);
                                // squareImage gets a square one fifth of the screen width: 216 by
                                // 216 at 1080. longImage gets 0.4 of the width by 0.65 of that:
                                // 432 by 280 at 1080, after truncation from 280.8.
                                adapter.setImageViewScale("squareImage".equals(type) ? new LinearLayout.LayoutParams(PublicConfig.getScreenWidth() / 5,
                                        PublicConfig.getScreenWidth() / 5) : new LinearLayout.LayoutParams((int) (PublicConfig.getScreenWidth() * 0.4f),
                                        (int) (PublicConfig.getScreenWidth() * 0.4f * 0.65f)));
                            } else if ("designer_show".equals(type)) {
                                adapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                        group_value, R.layout.item_attr_designer_show);
                            } else if ("store_show".equals(type)) {
                                adapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                        group_value, R.layout.item_attr_img_long_store);
                                // store_show images are a third of the screen width (360 at 1080),
                                // and the height is passed as 0.
                                adapter.setImageViewScale(new LinearLayout.LayoutParams(PublicConfig.getScreenWidth() / 3, 0));
                            } else if ("spec_image".equals(type)) {
                                // spec_image uses the same layout and size as store_show.
                                adapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                        group_value, R.layout.item_attr_img_long_store);
                                adapter.setImageViewScale(new LinearLayout.LayoutParams(PublicConfig.getScreenWidth() / 3, 0));
                            } else {
                                // Only catalog_link_image reaches this branch. It uses the store
                                // layout without any image size.
                                adapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                        group_value, R.layout.item_attr_img_long_store);
                            }
                            adapter.setOnClickListener(mOnClickListener);
                            adapter.setRoundAdapterClickListener(new ShowImgClicker(type, mProduct_id));

                            inflateItem = initImgAttr2(attrBean);
                            RecyclerView roundImgRecyclerView = (RecyclerView) (inflateItem.findViewById(R.id.recycler_board));
                            roundImgRecyclerView.setFocusable(false);
                            // designer_show drops the title's left icon and its padding. Items are
                            // laid out vertically with a 12,1 vertical spacing decoration.
                            if ("designer_show".equals(type)) {
                                inflateItem.findViewById(R.id.iv_left).setVisibility(View.GONE);
                                inflateItem.findViewById(R.id.tv_title).setPadding(0, 0, 0, 0);
                                roundImgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                });
                                roundImgRecyclerView.addItemDecoration(new SpacesLinearVerticalItemDecoration(12, 1));
                            } else {
                                roundImgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                });
                                // All other classes in this group scroll horizontally. The spacing
                                // decoration is given the item count and MODE_MIDDLE.
                                roundImgRecyclerView.addItemDecoration(new SpacesLinearItemDecoration(group_value.size(), SpacesItemDecoration.MODE_MIDDLE));
                            }
                            roundImgRecyclerView.setAdapter(adapter);
                            break;

                        // Each value becomes one button-like TextView inside the item_color_attr
                        // row, titled with the attribute name.
                        case "button":
                            inflateItem = initButtonAttr(attrBean);
                            ViewGroup viewGroup = inflateItem.findViewById(R.id.ll_attrs);
                            for (ProductsBean.AttrBean.GroupValueBean groupValueBean : group_value) {
                                viewGroup.addView(initButtonAttrItem(groupValueBean));
                            }
                            break;

                        // These four classes share the item_part_attr2 row. The inner switch picks
                        // a builder for each value: phone gets dialable links, area gets plain
                        // text, and text and product_specification get bullet lines.
                        case "phone":
                        case "area":
                        case "text":
                        case "product_specification":
                            inflateItem = initTextAttr2(attrBean);
                            ViewGroup attrItemGroup = inflateItem.findViewById(R.id.ll_attrs);
                            for (ProductsBean.AttrBean.GroupValueBean groupValueBean : group_value) {
                                switch (type) {
                                    case "text":
                                        attrItemGroup.addView(initTextWithPointStartAttr(groupValueBean));
                                        break;
                                    case "phone":
                                        attrItemGroup.addView(initPhoneAttr(groupValueBean));
                                        break;
                                    case "area":
                                        attrItemGroup.addView(initTextAttr(groupValueBean));
                                        break;
                                    default:
                                        attrItemGroup.addView(initTextWithPointStartAttr(groupValueBean));
                                        break;
                                }
                            }
                            break;

                        // The inflated root is itself the RecyclerView, so this row has no title.
                        // Values fill a three-column grid, with 12 pixels of padding on top and 24
                        // pixels below.
                        case "three_image":
                            inflateItem = mLayoutInflater.inflate(R.layout.item_part_attr_recycler, null);
                            inflateItem.setPadding(0, 12, 0, 24);
                            ((RecyclerView) (inflateItem)).setLayoutManager(new GridLayoutManager(mContext, 3) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            });
                            ((RecyclerView) (inflateItem)).addItemDecoration(new SpacesItemDecoration(3));
                            RoundAdapter threeAdapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                    group_value, R.layout.item_part_attr_three_imgs_item);
                            threeAdapter.setOnClickListener(mOnClickListener);
                            threeAdapter.setRoundAdapterClickListener(new ShowImgClicker(type, mProduct_id));
                            ((RecyclerView) (inflateItem)).setAdapter(threeAdapter);
                            break;

                        // Also a bare RecyclerView without a title. Values are stacked one per row
                        // with 12,1 vertical spacing, using a layout chosen by class.
                        case "image_product":
                        case "long_image_style":
                            inflateItem = mLayoutInflater.inflate(R.layout.item_part_attr_recycler, null);
                            ((RecyclerView) (inflateItem)).addItemDecoration(new SpacesLinearVerticalItemDecoration(12, 1));
                            RoundAdapter singleImgAdapter;
                            if ("image_product".equals(type)) {
                                singleImgAdapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                        group_value, R.layout.item_part_attr_img_product);
                            } else {
                                singleImgAdapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                        group_value, R.layout.item_part_attr_long_image_style);
                            }
                            ((RecyclerView) (inflateItem)).setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                                @Override
                                public boolean canScrollVertically() {
                                    return false;
                                }
                            });
                            singleImgAdapter.setOnClickListener(mOnClickListener);
                            singleImgAdapter.setRoundAdapterClickListener(new ShowImgClicker(type, mProduct_id));
                            ((RecyclerView) (inflateItem)).setAdapter(singleImgAdapter);
                            break;

                        // Each value is split into separate tag views. Newlines take priority: "a
                        // b\nc" gives "a b" and "c", while "a b c" gives three tags.
                        case "tag":
                            inflateItem = initTextAttr2(attrBean);
                            ViewGroup tagItemGroup = inflateItem.findViewById(R.id.ll_attrs);

                            for (ProductsBean.AttrBean.GroupValueBean bean : group_value) {
                                // A null value becomes "", and "".split returns one empty string.
                                // So a missing value still produces one tag view.
                                String value = StringUtil.isNull(bean.getValue()) ? "" : bean.getValue();
                                String[] tags;
                                if (value.contains("\n")) {
                                    tags = value.split("\n");
                                } else {
                                    // Split on a single space, so two spaces in a row yield an
                                    // empty tag between them.
                                    tags = value.split(" ");
                                }
                                if (tags != null && tags.length > 0) {
                                    for (String tag : tags) {
                                        tagItemGroup.addView(initTagAttr(tag));
                                    }
                                }
                            }
                            break;

                        // multiple_image lays values out in a two-column grid with MODE_MIDDLE
                        // spacing. with_image uses a horizontal row and hides the title bar.
                        case "multiple_image":
                        case "with_image":
                            inflateItem = initImgAttr3(attrBean);
                            RecyclerView imgRecyclerView = (RecyclerView) inflateItem.findViewById(R.id.recycler_board);
                            if ("multiple_image".equals(type)) {
                                imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                });
                                imgRecyclerView.addItemDecoration(new SpacesItemDecoration(2, SpacesItemDecoration.MODE_MIDDLE));
                            } else {
                                imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false) {
                                    @Override
                                    public boolean canScrollVertically() {
                                        return false;
                                    }
                                });
                                imgRecyclerView.addItemDecoration(new SpacesLinearItemDecoration(group_value.size(), SpacesItemDecoration.MODE_MIDDLE));
                            }

                            RoundAdapter<ProductsBean.AttrBean.GroupValueBean> multipeAdapter;
                            if ("with_image".equals(type)) {
                                inflateItem.findViewById(R.id.ll_title).setVisibility(View.GONE);
                                multipeAdapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                        group_value, R.layout.item_attr_img_single);
                            } else {
                                multipeAdapter = new RoundAdapter<ProductsBean.AttrBean.GroupValueBean>(mContext,
                                        group_value, R.layout.item_part_attr_images_multipe_img);
                            }

                            multipeAdapter.setOnClickListener(mOnClickListener);
                            multipeAdapter.setRoundAdapterClickListener(new ShowImgClicker(type, mProduct_id));

                            imgRecyclerView.setAdapter(multipeAdapter);
                            break;

                        // Any unlisted class, including the "" substituted for a missing class,
                        // becomes an aligned-title row of plain texts. Clickable ones are handled
                        // through initTextAttr(GroupValueBean).
                        default:
                            inflateItem = initTextAttr(attrBean);
                            viewGroup = inflateItem.findViewById(R.id.ll_attrs);
                            for (ProductsBean.AttrBean.GroupValueBean groupValueBean : group_value) {
                                viewGroup.addView(initTextAttr(groupValueBean));
                            }
                            break;
                    }
                    // Each finished row is made unfocusable before it is appended, like the inner
                    // lists that had setFocusable(false).
                    if (inflateItem != null) {
                        inflateItem.setFocusable(false);
                        attrRoot.addView(inflateItem);
                    }

                }
            }
        }
    }

    /**
     * Returns true only for the nine listed product types. A null type would throw
     * NullPointerException from the string switch.
     */
    private boolean isNewStyle(ProductsBean productsBean) {
        switch (productsBean.getTypes()) {
            case "store":
            case "store_newchannel":
            case "designer":
            case "designer_newchannel":
            case "store_category":
            case "strength":
            case "solid":
            case "accessory":
            case "floorstyle":
                return true;
            default:
                return false;
        }
    }

    /**
     * True for four attribute classes. Calling equals on the literals keeps a null type from
     * throwing.
     */
    private boolean isNewStyle(String type) {
        return "designer_show".equals(type) || "store_show".equals(type)
                || "catalog_link".equals(type) || "catalog_link_image".equals(type);
    }

    @NonNull
    private View initButtonAttr(ProductsBean.AttrBean attrBean) {
        View inflateItem = mLayoutInflater.inflate(R.layout.item_color_attr, null);
        ((TextView) (inflateItem.findViewById(R.id.tv_title))).setText(attrBean.getName());
        return inflateItem;
    }

    /**
     * initImgAttr, initImgAttr2 and initImgAttr3 differ only in the layout they inflate. Callers
     * expect tv_title, and for the second and third also recycler_board.
     */
    private View initImgAttr(ProductsBean.AttrBean attrBean) {
        View inflateItem = mLayoutInflater.inflate(R.layout.item_attr_img, null);
        ((TextView) (inflateItem.findViewById(R.id.tv_title))).setText(attrBean.getName());
        return inflateItem;
    }

    private View initImgAttr2(ProductsBean.AttrBean attrBean) {
        View inflateItem = mLayoutInflater.inflate(R.layout.item_attr_img2, null);
        ((TextView) (inflateItem.findViewById(R.id.tv_title))).setText(attrBean.getName());
        return inflateItem;
    }

    private View initImgAttr3(ProductsBean.AttrBean attrBean) {
        View inflateItem = mLayoutInflater.inflate(R.layout.item_attr_img3, null);
        ((TextView) (inflateItem.findViewById(R.id.tv_title))).setText(attrBean.getName());
        return inflateItem;
    }

    @NonNull
    private View initTextAttr(ProductsBean.AttrBean attrBean) {
        View inflateItem = mLayoutInflater.inflate(R.layout.item_part_attr, null);
        // The literal is only a four-character yardstick. Names longer than four characters are
        // set plainly, and names of four or fewer go through setAlingText. A missing name shows the
        // placeholder.
        String name = StringUtil.isNull(attrBean.getName()) ? "暂无" : attrBean.getName();
        if ("哈哈哈哈".length() < name.length()) {
            ((AlignTextView) (inflateItem.findViewById(R.id.tv_title))).setText(name);
        } else {
            ((AlignTextView) (inflateItem.findViewById(R.id.tv_title))).setAlingText(name);
        }
        return inflateItem;
    }


    /**
     * Same as the aligned variant but with a plain TextView title from item_part_attr2; callers
     * fill its ll_attrs.
     */
    View initTextAttr2(ProductsBean.AttrBean attrBean) {
        View inflate = mLayoutInflater.inflate(R.layout.item_part_attr2, null);
        ((TextView) (inflate.findViewById(R.id.tv_title))).setText(
                StringUtil.isNull(attrBean.getName()) ? "暂无" : attrBean.getName());
        return inflate;
    }


    /**
     * Inflates item_part_attr3, which must hold tv_title and the recycler_board used by the
     * text_image case.
     */
    View initTextAttr3(ProductsBean.AttrBean attrBean) {
        View inflate = mLayoutInflater.inflate(R.layout.item_part_attr3, null);
        ((TextView) (inflate.findViewById(R.id.tv_title))).setText(
                StringUtil.isNull(attrBean.getName()) ? "暂无" : attrBean.getName());
        return inflate;
    }

    /**
     * The value becomes a plain text view. It is clickable only when both catalog type and catalog
     * id are present, and then carries its bean as tag for the shared listener.
     */
    private View initTextAttr(ProductsBean.AttrBean.GroupValueBean groupValueBean) {
        TextView textView = new TextView(mContext);
        // Resources.getColor with a theme argument needs API level 23 or later. The same call
        // appears in the builders below.
        textView.setTextColor(mContext.getResources().getColor(R.color.main_list_txt_unselect, null));
        textView.setText(StringUtil.isNull(groupValueBean.getValue()) ? "暂无" : groupValueBean.getValue());
        if (!StringUtil.isNull(groupValueBean.getCatalog_type()) && !StringUtil.isNull(groupValueBean.getCatalog_id())) {
            textView.setTag(groupValueBean);
            textView.setOnClickListener(mOnClickListener);
        }
        return textView;
    }

    private View initTextWithPointStartAttr(ProductsBean.AttrBean.GroupValueBean groupValueBean) {
        TextView textView = new TextView(mContext);
        textView.setTextColor(mContext.getResources().getColor(R.color.main_list_txt_unselect, null));
        // Each line gets a leading bullet: "A\nB" becomes " · A\n · B". A missing value shows the
        // placeholder without a bullet.
        textView.setText(StringUtil.isNull(groupValueBean.getValue()) ? "暂无" :
                " · " + groupValueBean.getValue().replaceAll("\n", "\n · "));
        if (!StringUtil.isNull(groupValueBean.getCatalog_type()) && !StringUtil.isNull(groupValueBean.getCatalog_id())) {
            textView.setTag(groupValueBean);
            textView.setOnClickListener(mOnClickListener);
        }
        return textView;
    }


    /**
     * Phone values get no shared listener; dialing comes from the auto-link.
     */
    private View initPhoneAttr(ProductsBean.AttrBean.GroupValueBean groupValueBean) {
        TextView textView = new TextView(mContext);
        String value = groupValueBean.getValue();
        if (StringUtil.isNull(value)) {
            textView.setText("暂无");
        } else {
            // The auto-link mask is set before setText because TextView applies it when text is
            // set. Only a non-empty value gets link styling and the bottom stroke.
            textView.setAutoLinkMask(Linkify.PHONE_NUMBERS);
            textView.setText(value);
            textView.setLinkTextColor(mContext.getResources().getColor(R.color.c249cd3, null));
            textView.setTextColor(mContext.getResources().getColor(R.color.c249cd3, null));
            textView.setBackgroundResource(R.drawable.shape_stroke_bottom_1dp_c249cb3);
        }
        return textView;
    }

    /**
     * The image view gets the given layout params and the thumbnail URL. It is clickable only when
     * both catalog type and id are present.
     */
    private View initImageAttr(ProductsBean.AttrBean.GroupValueBean groupValueBean, ViewGroup.LayoutParams layoutParams) {
        ImageView iv = new ImageView(mContext);
        iv.setLayoutParams(layoutParams);
        ImageUtil.loadImage(mContext, iv, groupValueBean.getThumb_image_url());
        if (!StringUtil.isNull(groupValueBean.getCatalog_type()) && !StringUtil.isNull(groupValueBean.getCatalog_id())) {
            iv.setTag(groupValueBean);
            iv.setOnClickListener(mOnClickListener);
        }
        return iv;
    }

    /**
     * The item_info_tag layout must be a FrameLayout whose first child is a TextView.
     */
    View initTagAttr(String tag) {
        FrameLayout inflate = (FrameLayout) mLayoutInflater.inflate(R.layout.item_info_tag, null);
        ((TextView) (inflate.getChildAt(0))).setText(StringUtil.isNull(tag) ? "暂无" : tag);
        return inflate;
    }

    /**
     * The layout passed in must contain tv_text1 and iv_image. The click target is the whole item
     * root, tagged with its bean.
     */
    private View initImgTxtAttrItem(ProductsBean.AttrBean.GroupValueBean groupValueBean, int layoutId) {
        View roundImgRoot = mLayoutInflater.inflate(layoutId, null);
        TextView textView = roundImgRoot.findViewById(R.id.tv_text1);
        textView.setText(groupValueBean.getValue());
        if (!StringUtil.isNull(groupValueBean.getCatalog_type()) && !StringUtil.isNull(groupValueBean.getCatalog_id())) {
            roundImgRoot.setTag(groupValueBean);
            roundImgRoot.setOnClickListener(mOnClickListener);
        }
        ImageUtil.loadImage(mContext, (ImageView) roundImgRoot.findViewById(R.id.iv_image), groupValueBean.getThumb_image_url());
        return roundImgRoot;
    }

    @NonNull
    private TextView initButtonAttrItem(ProductsBean.AttrBean.GroupValueBean groupValueBean) {
        TextView tv;
        if (StringUtil.isNull(groupValueBean.getCatalog_type())) {
            tv = (TextView) mLayoutInflater.inflate(R.layout.item_attr_not_clickable, null);
        } else {
            tv = (TextView) mLayoutInflater.inflate(R.layout.item_main_push_style, null);
            if (!StringUtil.isNull(groupValueBean.getCatalog_id()) || !StringUtil.isNull(groupValueBean.getAttr_product_id())) {
                tv.setTag(groupValueBean);
                tv.setOnClickListener(mOnClickListener);
            }
        }
        tv.setText(groupValueBean.getValue());
        return tv;
    }

    /**
     * Opens the full-screen image viewer for a RoundAdapter list. The attribute class and product
     * id are fixed when the clicker is created.
     */
    class ShowImgClicker implements RoundAdapter.RoundAdapterClickListener<ProductsBean.AttrBean.GroupValueBean> {
        private final String mCatalogType;
        private final String mProductId;

        public ShowImgClicker(String catalogType, String productId) {
            mCatalogType = catalogType;
            mProductId = productId;
        }

        @Override
        public void onItemClick(List<ProductsBean.AttrBean.GroupValueBean> datas, ProductsBean.AttrBean.GroupValueBean item) {
            // Every item in the list is converted, not just the tapped one, so the viewer can page
            // through the whole set.
            ArrayList<ImgsShowBean> temp = new ArrayList<>();
            for (ProductsBean.AttrBean.GroupValueBean data : datas) {
                temp.add(new ImgsShowBean(data.getValue(), data.getImage_url(),
                        data.getAttr_product_id(), data.getDirect_image_url()));
            }
            // The list is empty only when datas is empty; a no-images toast is shown instead of
            // the viewer.
            if (!StringUtil.isNull(temp) ) {
                Intent intent = new Intent(mContext, SetImageShowActivity.class);
                intent.putParcelableArrayListExtra(ImgsShowBean.class.getName(), temp);
                // The start index comes from indexOf, which finds the first element equal to the
                // tapped item.
                intent.putExtra("p", datas.indexOf(item));
                // The product id travels under the column name of the generated product_id
                // property.
                intent.putExtra(ProductsBeanDao.Properties.Product_id.columnName, mProductId);
                // The viewer is asked to show descriptions only for catalog_link_image lists.
                intent.putExtra("showDesc", "catalog_link_image".equals(mCatalogType));
                mContext.startActivity(intent);
            } else {
                ToastUtil.show(R.string.no_img);
            }
        }
    }
}
