/*
 * Decides what happens when a product catalog entry is tapped. catalog_type is first checked
 * against a deprecated app id string, then mapped to a menu and that menu's parent to test access.
 * With product ids, and a type other than the appid7 string, it checks through DownloadDataPreImp
 * that the type's data is downloaded and the products exist before opening
 * FlowerShakeHandInfoActivity. Otherwise it asks DataPreImp for the product type record and starts
 * the matching screen.
 */
package com.meltadex.product.common;

import android.content.Context;

import com.meltadex.product.R;
import com.meltadex.product.function.FlowerShakeHandInfoActivity;
import com.meltadex.product.function.common.DataConstract;
import com.meltadex.product.function.common.DataPreImp;
import com.meltadex.product.function.common.DownloadDataConstract;
import com.meltadex.product.function.common.DownloadDataPreImp;
import com.meltadex.product.function.common.ProductTypesBean;
import com.meltadex.product.modle.MainMenu;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.ToastUtil;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.util.ArrayList;
import java.util.List;

public class ProductConnect {
    private final Context mContext;

    public ProductConnect(Context context) {
        mContext = context;
    }

    public void productClick(final String catalog_type, final ArrayList<String> attr_product_id, final String catalog_id) {
        //首先判断是否弃用平台
        if (SampleApplicationLike.getApplicationInstance().getString(R.string.appid2).equals(catalog_type)) {
            ToastUtil.show(R.string.series_deprecated);
            return;
        }
        //处理点击时跳转逻辑
        MainMenu parentMenu = null;
        MainMenuMgr menuMgr = new MainMenuMgr();
        try {
            // If no menu has this type, sub is null. The exception is caught and parentMenu stays
            // null. With more than one match, unique() throws, which has the same effect.
            MainMenu sub = menuMgr.findMenuByType(catalog_type);
            parentMenu = menuMgr.findMenuByPermcode(sub.getParentPermCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Access requires the parent of the menu with this type to have Is_access "1". The literal
        // type "floorstyle" bypasses the check even with no parent menu.
        if ((StringUtil.isNull(parentMenu) || !"1".equals(parentMenu.getIs_access())) && !"floorstyle".equals(catalog_type)) {
            //1.首先判断是否有该平台权限
            ToastUtil.show("没有 " + catalog_type + " 类型权限");
        } else if (!StringUtil.isNull(attr_product_id) && !catalog_type.equals(SampleApplicationLike.getApplicationInstance().getString(R.string.appid7))) {
            //2.判断数据是否存在
            DownloadDataConstract.DownloadDataView downloadDataView = new DownloadDataConstract
                    .DownloadDataView() {

                // Receives the result of the existence check started from isDownload below. Only
                // then is the detail screen opened with the full id list.
                @Override
                public void isProExist(boolean exists) {
                    if (exists) {
                        FlowerShakeHandInfoActivity.FlowerInfoActivity(mContext, catalog_type, attr_product_id);
                    } else {
                        ToastUtil.show(R.string.no_data_curr);
                    }
                }

                // The checks chain: isDownload is answered first, and on success a new
                // DownloadDataPreImp that reports to this same view checks the products, which
                // leads into isProExist.
                @Override
                public void isDownload(boolean isDownloaded, String type) {
                    if (isDownloaded) {
                        new DownloadDataPreImp(this).isProExist(attr_product_id);
                    } else {
                        ToastUtil.show("没有下载该数据");
                    }
                }
            };
            new DownloadDataPreImp(downloadDataView).isDownload(catalog_type);
        } else {
            // Reached when access passed and either no product ids were given or the type equals
            // the appid7 string. When StringUtil.isNull reports the type, a no-data toast is shown
            // instead.
            if (!StringUtil.isNull(catalog_type)) {
                new DataPreImp(new DataConstract.DataView() {
                    @Override
                    public void getProductTypeByTypeAndIdSucc(List list) {
                        // Only the first returned type is used. It is passed with its own id to
                        // startActivityByLevel on a DataPreImp that has no view.
                        ProductTypesBean productTypesBean = (ProductTypesBean) list.get(0);
                        new DataPreImp(null, mContext).startActivityByLevel(productTypesBean, productTypesBean.getId());
                    }

                    @Override
                    public void operatedFalse(String msg) {
                        ToastUtil.show(msg);
                    }
                }).getProductTypeByTypeAndId(catalog_type, catalog_id);
            } else {
                ToastUtil.show(R.string.no_data_curr);
            }
        }
    }
}
