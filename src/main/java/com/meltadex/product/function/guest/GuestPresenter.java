/*
 * Builds JSON request bodies from the arguments and the signed-in session in PublicConfig, sends
 * them through HttpUtil, and turns each reply into a GuestView callback. Each reply is parsed as
 * JSON and its "code" is checked. "SUCCESS" leads to the matching success callback, any other code
 * to operatedFalse with the endpoint path and a generic error string. A reply that fails to parse
 * only prints a stack trace, and no callback follows. Favourite saves and deletes also update the
 * local favourite record in PublicConfig once the server reports success. Calls that show a
 * loading message cast the view to Activity.
 */
package com.meltadex.product.function.guest;

import android.app.Activity;
import android.support.annotation.Nullable;

import com.meltadex.product.R;
import com.meltadex.product.common.ImageListMgr;
import com.meltadex.product.function.common.ImageListBean;
import com.meltadex.product.http.BaseWebOperateImp;
import com.meltadex.product.http.HttpUtil;
import com.meltadex.product.http.PublicConfig;
import com.meltadex.product.http.User2;
import com.meltadex.product.utils.StringUtil;
import com.meltadex.product.utils.UUIDutil;
import com.meltadex.product.utils.UmengUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestPresenter implements GuestContract.GuestPresenter{
    private final GuestContract.GuestView mGuestView;

    public GuestPresenter(GuestContract.GuestView guestView) {
        mGuestView = guestView;
    }

    /**
     * Generates a new custId on the client and fills in creator, timestamps, version 0 and status
     * "VALID" before sending.
     */
    @Override
    public void saveCustomer(String custName, final String custPhone, String custDesc) {
        final JSONObject params = new JSONObject();
        User2 user = PublicConfig.getmUser();
        try {
            params.put("custId", UUIDutil.getUUID32());
            params.put("custName", custName);
            params.put("custPhone", custPhone);
            params.put("custDesc", custDesc);
            params.put("orgId", PublicConfig.getOrgId());
            params.put("dealerId", PublicConfig.getDealerId());
            params.put("createdBy", user.getUserId());
            // Seconds, not milliseconds. The same value is used for creation, last update and
            // client update time.
            long currentTimeMillis = System.currentTimeMillis() / 1000;//系统当前秒数
            params.put("creationDate", currentTimeMillis);
            params.put("lastUpdatedBy", user.getUserId());
            params.put("lastUpdateDate", currentTimeMillis);
            params.put("versionNumber", 0);
            params.put("recordStatus", "VALID");
            params.put("clientUpdateDate", currentTimeMillis);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtil.getInstance().saveCustom(String.class, new BaseWebOperateImp((Activity) mGuestView, R.string.loading_saving) {
            @Override
            public void onSucc(Object o) {
                super.onSucc(o);
                try {
                    // The reply arrives as text, so it is parsed again before "code" is read. A
                    // missing code throws JSONException and ends in the catch.
                    JSONObject jo = new JSONObject(o.toString());
                    String rspCode = jo.getString("code");
                    if ("SUCCESS".equals(rspCode)) {
                        // Hands back the request params, including the generated custId, because
                        // only the reply's code is checked.
                        mGuestView.saveCustomerSucc(params);
                    } else {
                        mGuestView.operatedFalse("/v1/sec/prodmanual/savecustomer", PublicConfig.getString(R.string.err_web_operated));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * The customer to delete is identified by custId together with the signed-in user's id.
     */
    @Override
    public void delCustomer(String custId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", PublicConfig.getmUser().getUserId());
            params.put("custId", custId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtil.getInstance().delCustom(String.class, new BaseWebOperateImp((Activity) mGuestView, R.string.loading_deling) {
            @Override
            public void onSucc(Object o) {
                super.onSucc(o);
                try {
                    JSONObject jo = new JSONObject(o.toString());
                    String rspCode = jo.getString("code");
                    if ("SUCCESS".equals(rspCode)) {
                        mGuestView.delCustomerSucc();
                    } else {
                        mGuestView.operatedFalse("/v1/sec/prodmanual/delcustomer", PublicConfig.getString(R.string.err_web_operated));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Expands a product id into its image URLs from ImageListMgr and saves them as one favourite.
     * When StringUtil.isNull reports no images, nothing is sent and the view gets no callback.
     */
    @Override
    public void saveCustomerFavWithProductId(@Nullable  String custId, String custPageId, String productId) {
        List<ImageListBean> imgsByProductId = new ImageListMgr().getImgsByProductId(productId);
        if(!StringUtil.isNull(imgsByProductId)){
            StringBuilder imgPaths = new StringBuilder();
            for (ImageListBean imageListBean : imgsByProductId) {
                imgPaths.append(imageListBean.getImage_url()+",");
            }
            // For example, URLs "a" and "b" build "a,b," and end as "a,b".
            imgPaths.deleteCharAt(imgPaths.length() - 1);//去除末尾的逗号
            saveCustomerFavWithPaths(custId, custPageId, imgPaths.toString());
        }
    }

    @Override
    public void saveCustomerFavWithPaths(@Nullable String custId, final String custPageId, final String collectSrc) {
        // The customer id is checked first, so when both values are missing the message is about
        // the customer id.
        if(StringUtil.isNull(collectSrc)||StringUtil.isNull(custId)){
            mGuestView.operatedFalse("/v1/sec/prodmanual/savecustomerfav",StringUtil.isNull(custId)?"客人id不能为空":"图片路径不能为空");
            return;
        }
        UmengUtil.uappEvent("product_collect", new String[]{"product_name"}, new String[]{UmengUtil.getProductType() + custPageId});
        JSONObject params = new JSONObject();
        try {
            // The caller's custPageId travels as collectName, while the custPageId key itself is
            // sent empty.
            params.put("collectName", custPageId);
            params.put("collectType", PublicConfig.getCurrCollectType());
            params.put("collectSrcArray", collectSrc);
            params.put("custPageId", "");
            params.put("custId", custId);
            params.put("pageId", "");
            params.put("createdBy", PublicConfig.getmUser().getUserId());
            params.put("recordStatus", "VALID");
            // Milliseconds here, unlike the seconds used by saveCustomer.
            params.put("clientUpdateDate", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestSaveCustomerFav(custPageId, collectSrc, params);
    }

    /**
     * Shared by the path save and the gallery save, and passes no loading message, unlike the
     * other requests. On success it records the favourite locally under custPageId with
     * collectSrc, then tells the view.
     */
    private void requestSaveCustomerFav(final String custPageId, final String collectSrc, JSONObject params) {
        HttpUtil.getInstance().savecustomerfav(String.class, new BaseWebOperateImp() {
            @Override
            public void onSucc(Object o) {
                super.onSucc(o);
                try {
                    JSONObject jo = new JSONObject(o.toString());
                    String rspCode = jo.getString("code");
                    if ("SUCCESS".equals(rspCode)) {
                        PublicConfig.addCurrenGuestFav(custPageId,collectSrc);
                        mGuestView.saveCustomerFavSucc();
                    } else {
                        mGuestView.operatedFalse("/v1/sec/prodmanual/savecustomerfav", PublicConfig.getString(R.string.err_web_operated));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    /**
     * Mirrors the save: collectName carries custPageId, and the local favourite keyed by it is
     * removed after the server confirms.
     */
    @Override
    public void delCustomerFav(String custPageId,String guestId) {
        JSONObject params = new JSONObject();
        try {
            params.put("collectName", custPageId);
            params.put("custPageId", "");
            params.put("custId", guestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestDelCustomerFav(custPageId, params);
    }

    /**
     * Shared by both deletes. The key passed here must match the key the save stored, or the local
     * record stays.
     */
    private void requestDelCustomerFav(final String custPageId, JSONObject params) {
        HttpUtil.getInstance().delcustomerfav(String.class, new BaseWebOperateImp((Activity) mGuestView, R.string.loading_deling) {
            @Override
            public void onSucc(Object o) {
                super.onSucc(o);
                try {
                    JSONObject jo = new JSONObject(o.toString());
                    String rspCode = jo.getString("code");
                    if ("SUCCESS".equals(rspCode)) {
                        PublicConfig.delCurrenGuestFavByPath(custPageId);
                        mGuestView.delCustomerFavSucc();
                    } else {
                        mGuestView.operatedFalse("/v1/sec/prodmanual/delcustomerfav", PublicConfig.getString(R.string.err_web_operated));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, params);
    }

    @Override
    public void saveCustomerFavWithGalleryId(@Nullable  String custId, final String custPageId, String galleryId, String imgPathArray) {
        // Same checks as saveCustomerFavWithPaths, with galleryId checked where the path was. An
        // empty galleryId therefore gets the image-path message.
        if(StringUtil.isNull(galleryId)||StringUtil.isNull(custId)){
            mGuestView.operatedFalse("/v1/sec/prodmanual/savecustomerfav",StringUtil.isNull(custId)?"客人id不能为空":"图片路径不能为空");
            return;
        }
        UmengUtil.uappEvent("product_collect", new String[]{"product_name"}, new String[]{UmengUtil.getProductType() + galleryId});
        JSONObject params = new JSONObject();
        try {
            params.put("galleryId", galleryId);
            params.put("collectName", custPageId);
            params.put("collectSrcArray", imgPathArray);
            params.put("custPageId", "");
            params.put("collectType", PublicConfig.getCurrCollectType());
            params.put("custId", custId);
            params.put("createdBy", PublicConfig.getmUser().getUserId());
            params.put("recordStatus", "VALID");
            params.put("clientUpdateDate", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The gallery id is used as both the key and the stored source, so the local record
        // matches the one delCustomerFavByGalleryId removes.
        requestSaveCustomerFav(galleryId, galleryId, params);
    }

    /**
     * collectSrc is sent as collectName, and the local record is removed by galleryId.
     */
    @Override
    public void delCustomerFavByGalleryId(@Nullable String collectSrc, String galleryId, String guestId) {
        JSONObject params = new JSONObject();
        try {
            params.put("galleryId", galleryId);
            params.put("collectName", collectSrc);
            params.put("custId", guestId);
            params.put("custPageId", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        requestDelCustomerFav(galleryId, params);
    }
}
