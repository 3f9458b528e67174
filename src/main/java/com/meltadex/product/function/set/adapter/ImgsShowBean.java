/*
 * Parcelable holder for one image to show: its name and URL, plus an optional index, total count,
 * single product id, list of product ids and description. Each constructor fills a different
 * subset and leaves the rest null or 0. writeToParcel and the Parcel constructor move all seven
 * fields, so instances can be passed inside Intents or Bundles.
 */
package com.meltadex.product.function.set.adapter;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ImgsShowBean implements Parcelable{

    int position;
    int totalNums;
    String url;
    String name;
    String productId;
    ArrayList<String> productIds;
    String imgUrlDesc;

    public ImgsShowBean() {
    }

    /**
     * Sets only name and url; position and totalNums stay 0 and the id fields stay null.
     */
    public ImgsShowBean(String name, String url) {
        this.name = name;
        this.url = url;
    }

    public ImgsShowBean(String name, String url,ArrayList<String> productIds,String imgUrlDesc) {
        this.name = name;
        this.url = url;
        this.productIds =productIds;
        this.imgUrlDesc = imgUrlDesc;
    }

    /**
     * Carries this image's index and the number of images beside it, together with one product id.
     */
    public ImgsShowBean(String name,String url,int position,int totalNums,String productId){
        this.name = name;
        this.url = url;
        this.position = position;
        this.totalNums = totalNums;
        this.productId = productId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one order without the
     * other shifts every later value.
     */
    protected ImgsShowBean(Parcel in) {
        position = in.readInt();
        totalNums = in.readInt();
        name = in.readString();
        url = in.readString();
        productId = in.readString();
        productIds = in.createStringArrayList();
        imgUrlDesc = in.readString();
    }

    /**
     * Lets Parcel rebuild single beans and arrays of beans when the framework unparcels them.
     */
    public static final Creator<ImgsShowBean> CREATOR = new Creator<ImgsShowBean>() {
        @Override
        public ImgsShowBean createFromParcel(Parcel in) {
            return new ImgsShowBean(in);
        }

        @Override
        public ImgsShowBean[] newArray(int size) {
            return new ImgsShowBean[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getTotalNums() {
        return totalNums;
    }

    public ArrayList<String> getProductIds() {
        return productIds;
    }

    public void setProductIds(ArrayList<String> productIds) {
        this.productIds = productIds;
    }

    public String getImgUrlDesc() {
        return imgUrlDesc;
    }

    public void setImgUrlDesc(String imgUrlDesc) {
        this.imgUrlDesc = imgUrlDesc;
    }

    public void setTotalNums(int totalNums) {
        this.totalNums = totalNums;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(position);
        dest.writeInt(totalNums);
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(productId);
        dest.writeStringList(productIds);
        dest.writeString(imgUrlDesc);
    }
}
