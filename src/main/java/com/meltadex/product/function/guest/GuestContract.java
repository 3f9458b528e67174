/*
 * Pairs a presenter that sends customer and favourite requests with a view that gets one callback
 * per outcome. The view receives either the operation's success callback, or operatedFalse with
 * the endpoint path and an error message.
 */
package com.meltadex.product.function.guest;

import android.support.annotation.Nullable;

import org.json.JSONObject;

public interface GuestContract {

    interface GuestPresenter {

        /**
         * 保存客人
         *
         * @param custName
         * @param custPhone
         * @param custDesc
         */
        void saveCustomer(String custName, String custPhone, String custDesc);

        /**
         * 删除客人
         *
         * @param custId
         */
        void delCustomer(String custId);


        /**
         * 根据productId保存客人收藏
         *
         * @param custId    客人id
         * @param custPageId
         * @param productId 产品id
         */
        void saveCustomerFavWithProductId(@Nullable String custId, @Nullable String custPageId, String productId);

        /**
         * 根据imgPath收藏客人
         *
         * @param custId    客人id
         * @param custPageId
         * @param collectSrc 产品图片路径
         */
        void saveCustomerFavWithPaths(@Nullable String custId, @Nullable String custPageId, String collectSrc);


        /**
         * Saves a favourite for a whole gallery. imgPathArray is sent as the collected image list,
         * and the gallery id keys the local record.
         */
        void saveCustomerFavWithGalleryId(@Nullable String custId, @Nullable String custPageId, String galleryId, String imgPathArray);

        void delCustomerFav(@Nullable String custPageId, String guestId);

        /**
         * Removes a gallery favourite. The local record is dropped by gallery id, which matches
         * the key used when it was saved.
         */
        void delCustomerFavByGalleryId(@Nullable  String collectSrc, String galleryId, String guestId);


    }

    interface GuestView {

        void operatedFalse(String api, String errMsg);

        /**
         * Receives the request parameters that were sent, not the server reply.
         */
        void saveCustomerSucc(JSONObject customerInfo);

        void saveCustomerFavSucc();

        void delCustomerSucc();

        void delCustomerFavSucc();
    }
}
