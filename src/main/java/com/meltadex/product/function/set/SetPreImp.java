/*
 * Presenter for the series screens. It reads local greenDAO tables through the application's
 * DaoSession and reports each result to the view synchronously, within the same call. getImgs
 * builds the flat page list: for each "series" product, its "bg" images become pages, and its
 * "tail" images are gathered into one nested slide list. That list is attached to the first bg
 * image whose is_slide_bg is "1", or, when no bg image has that flag, to an extra page appended
 * after them. getPositionById maps a catalog id to a page index in that list.
 */
package com.meltadex.product.function.set;

import com.zaldevex.greendao.gen.ProductTypesBeanDao;
import com.zaldevex.greendao.gen.ProductsBeanDao;
import com.meltadex.product.R;
import com.meltadex.product.base.BasePresenter;
import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.function.common.ProductsBean;
import com.meltadex.product.utils.StringUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class SetPreImp extends BasePresenter<SetConstract.SetView> implements SetConstract.SetPre {
    public SetPreImp(SetConstract.SetView view) {
        super(view);
    }

    @Override
    public void getSetById(String catalogId) {
        List<ProductTypesBean> productTypesBeans = SampleApplicationLike
                .getLike().getDaoSession().getProductTypesBeanDao().queryBuilder()
                .where(ProductTypesBeanDao.Properties.Id.eq(catalogId)).limit(1).list();
        // Reports the first row with that id, or null when no row matches.
        mView.getSetByIdSucc(StringUtil.isNull(productTypesBeans) ? null : productTypesBeans.get(0));
    }

    @Override
    public void getImgs() {
        List<ProductsBean> productsBeans = SampleApplicationLike
                .getLike().getDaoSession().getProductsBeanDao().queryBuilder()
                .where(ProductsBeanDao.Properties.Types.eq("series")).list();
        List<ImageListBean> showImgs = new ArrayList<>();

        if (!StringUtil.isNull(productsBeans)) {
            for (ProductsBean productsBean : productsBeans) {
                List<ImageListBean> image_list = new ImageListMgr()
                        .getImgsByProductId(productsBean.getProduct_id());
                if (!StringUtil.isNull(image_list)) {
                    List<ImageListBean> showImgBeans = new ArrayList<>();
                    // -1 means no flagged background has been seen yet. The check below keeps the
                    // first one: for bg A (flag "0"), bg B ("1"), tail T1, bg C ("1"), tail T2,
                    // the pages are A, B holding [T1, T2], and C.
                    int slideImgPosition = -1;
                    List<ImageListBean> slideList = null;
                    for (int i = 0; i < image_list.size(); i++) {
                        ImageListBean imageListBean = image_list.get(i);
                        // Set on tail images too, since the image viewer later reads each nested
                        // image's parent name as its title.
                        imageListBean.setParentName(productsBean.getTitle());
                        imageListBean.setCatalogId(productsBean.getCatalog_id());
                        // Images whose type is neither "bg" nor "tail" are dropped.
                        if ("bg".equals(imageListBean.getTypes())) {
                            if ("1".equals(imageListBean.getIs_slide_bg()) && slideImgPosition < 0) {
                                slideImgPosition = showImgBeans.size();
                            }
                            showImgBeans.add(imageListBean);
                        } else if ("tail".equals(imageListBean.getTypes())) {
                            if (slideList == null) {
                                slideList = new ArrayList<>();
                            }
                            slideList.add(imageListBean);
                        }
                    }
                    // With no flagged background but some tail images, an extra page with only a
                    // name, a catalog id and the slide list is appended after this product's bg
                    // pages.
                    if (slideImgPosition < 0 && !StringUtil.isNull(slideList)) {
                        ImageListBean imageListBean = new ImageListBean();
                        imageListBean.setParentName(productsBean.getTitle());
                        imageListBean.setCatalogId(productsBean.getCatalog_id());
                        imageListBean.setImageListBeans(slideList);
                        showImgBeans.add(imageListBean);
                    } else if (slideImgPosition >= 0) {
                        // The flagged page gets the slide list, which is null when the product has
                        // no tail images.
                        showImgBeans.get(slideImgPosition).setImageListBeans(slideList);
                    }

                    showImgs.addAll(showImgBeans);
                }
            }
        }
        // An empty list is reported when no series images exist; SetInfoActivity then shows a
        // toast.
        mView.getImgsSucc(showImgs);
    }


    @Override
    public void checkHasSetByProductId(String productId) {
        List<ImageListBean> list = new ImageListMgr()
                .getImgsByProductId(productId);
        mView.checkHasSetSucc(list);
    }

    @Override
    public void checkHasSetByCatalogId(String catalogId) {
        // Matches only a product whose type equals the appid2 string resource, and takes the first
        // such row.
        List<ProductsBean> productsBeans = SampleApplicationLike
                .getLike().getDaoSession().getProductsBeanDao().queryBuilder()
                .where(ProductsBeanDao.Properties.Catalog_id.eq(catalogId),
                        ProductsBeanDao.Properties.Types.eq(
                                SampleApplicationLike.getApplicationInstance().getString(R.string.appid2)
                        )).limit(1).list();
        if (StringUtil.isNull(productsBeans)) {
            // Reports an empty list rather than null when no product matches.
            mView.checkHasSetSucc(new ArrayList<>());
        } else {
            checkHasSetByProductId(productsBeans.get(0).getProduct_id());
        }
    }

    @Override
    public void getPositionById(List<ImageListBean> imageListBeans, String id) {

        // Defaults to 0, so an unknown id lands on the first page.
        int position = 0;
        for (int i = 0; i < imageListBeans.size(); i++) {
            // The first match wins: for pages with catalog ids [x, y, y] and id y, the result is
            // 1. The compare is called on each page's catalog id.
            if(imageListBeans.get(i).getCatalogId().equals(id)){
                position = i;
                break;
            }
        }
        mView.getPositionByIdSucc(position);
    }
}
