/*
 * Declares the presenter and view contract for the series screens. In the implementation here,
 * each SetPre request answers through one SetView callback: getSetById through getSetByIdSucc,
 * getImgs through getImgsSucc, getPositionById through getPositionByIdSucc, and both checkHasSet
 * requests through checkHasSetSucc.
 */
package com.meltadex.product.function.set;

import com.meltadex.product.function.common.BaseView;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.function.common.ProductTypesBean;

import java.util.List;

public interface SetConstract {
    interface SetPre {

        /**
         * 通过id获取套系信息
         *
         * @param catalogId
         */
        void getSetById(String catalogId);

        /*---------以下所有接口处理需要返回为List<ImageListBean>，
        是原始image_url+imgID的方式，显示的时候再做处理---------*/

        /**
         * 获取所有大背景图，用以显示系列
         */
         void getImgs();

        /**
         * id对应的图集合位置
         * @param imageListBeans
         * @param id
         */
        void getPositionById(List<ImageListBean> imageListBeans,String id);

        /**
         * 通过productId查找是否包含套系，重载两条消息
         * @param productId
         */
        void checkHasSetByProductId(String productId);
        /**
         * Resolves the catalog id to a product first, then reports through the same
         * checkHasSetSucc callback as the product-id variant.
         */
        void checkHasSetByCatalogId(String catalogId);
    }

    interface SetView extends BaseView {
        /**
         * 当前套系图片
         *
         * @param imageListBeans
         */
        void checkHasSetSucc(List<ImageListBean> imageListBeans);

        void getImgsSucc(List<ImageListBean> imageListBeans);

        void getSetByIdSucc(ProductTypesBean productTypesBean);

        /**
         * p is an index into the list passed to getPositionById, or 0 when no entry matches the
         * id.
         */
        void getPositionByIdSucc(int p);
    }
}
