/*
 * Loads images into ImageViews with Glide, choosing the source from the path: a string containing
 * "http" is loaded as a URL, and anything else is resolved to a file under
 * PublicConfig.getFilesPath(), falling back to the default error drawable when StringUtil.isNull
 * reports the path unset or the file is absent. One variant covers the screen with a DialogUtil
 * popup while a web image loads and removes it when Glide reports success or failure. Another sets
 * the ImageView's height from the image's aspect ratio at screen width and then loads it. A
 * rounded-corner transformation is cached in a static field, and a bitmap can be saved as a JPEG
 * to external storage and announced to the media scanner.
 */
package com.meltadex.product.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.meltadex.product.R;
import com.meltadex.product.http.PublicConfig;
import com.tencent.bugly.hotfix.SampleApplicationLike;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片加载工具类
 */
public class ImageUtil {
    /**
     * Cached transformation, replaced by getTransformation(Context, int) whenever the requested
     * radius differs.
     */
    static GlideRoundTransform glideRoundTransform;


    /**
     * 判断是否是http://ulr
     *
     * @param imageView
     * @param imagePath
     */
    public static void loadImage(Context mContext, ImageView imageView, String imagePath) {
        // A path containing "http" anywhere, not only as a prefix, counts as a web address.
        if (!StringUtil.isNull(imagePath) && imagePath.contains("http")) {
            loadWebImage(mContext, imageView, imagePath);
        } else {
            // parseUrl turns an empty or missing local path into the error drawable's resource id;
            // an existing file is loaded by its path, with its source cached on disk.
            Glide.with(mContext).load(parseUrl(imagePath)).error(R.mipmap.bg_web_default).placeholder(R.mipmap.bg_loading).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().dontAnimate().crossFade().into(imageView);
        }
    }

    /**
     * 判断是否是http://ulr
     *
     * @param imageView
     * @param imagePath
     */
    public static void loadImage2(Context mContext, ImageView imageView, String imagePath) {
        if (!StringUtil.isNull(imagePath) && imagePath.contains("http")) {
            // Web images take the variant that covers the screen with a loading popup.
            loadWebImageWithPlace(mContext, imageView, imagePath);
        } else {
            Glide.with(mContext).load(parseUrl(imagePath)).error(R.mipmap.bg_web_default).placeholder(R.mipmap.bg_loading).
                    diskCacheStrategy(DiskCacheStrategy.SOURCE).fitCenter().dontAnimate().crossFade().into(imageView);
        }
    }

    /**
     * 加载网络图片
     * 大图建议直接 loadWebImageFormatSize
     *
     * @param mContext
     * @param imageView
     * @param imagePath
     */
    public static void loadWebImage(Context mContext, final ImageView imageView, String imagePath) {
        // No disk cache strategy or scaling is set here, so Glide's defaults apply.
        Glide.with(mContext).load(imagePath).error(R.mipmap.bg_web_default).placeholder(R.mipmap.bg_loading).into(imageView);
    }

    /**
     * 加载网络图片(带进度条)  大图建议直接 loadWebImageFormatSize
     *
     * @param mContext
     * @param imageView
     * @param imagePath
     */
    public static void loadWebImageWithPlace(Context mContext, final ImageView imageView, String imagePath) {
        // mContext must be an Activity because of this cast. If a DialogUtil popup is already open
        // this one is not shown, yet either load outcome dismisses whatever popup is stored.
        DialogUtil.showCenter((Activity) mContext, imageView, LayoutInflater.from(mContext).inflate(R.layout.page_loading2, null), PublicConfig.getScreenWidth(), PublicConfig.getScreenHeigh(), false);
        Glide.with(mContext).load(imagePath).error(R.mipmap.bg_web_default).listener(new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                DialogUtil.dismissPop();
                // Returning false lets Glide go on to show the error drawable or the loaded image
                // itself.
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                DialogUtil.dismissPop();
                return false;
            }
        }).into(imageView);
    }

    /**
     * 加载网络图片  设置ImageView 高度为图片比例高
     *
     * @param mContext
     * @param imageView
     * @param imagePath
     */
    public static void loadWebImageFormatSize(final Context mContext, final ImageView imageView, final String imagePath) {
        // This first load is at original size only to read the bitmap's dimensions; the view is
        // then loaded again into itself.
        Glide.with(mContext).load(imagePath).asBitmap().error(R.mipmap.bg_web_default).placeholder(R.mipmap.bg_loading).into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                int imageWidth = resource.getWidth();
                int imageHeight = resource.getHeight();
                // Screen width scaled by the image ratio: an 800x400 image on a 1080-pixel-wide
                // screen gives 1080 * 400 / 800 = 540. Integer math multiplies first and truncates
                // the result.
                int height = SystemUtil.getScreenSize()[0] * imageHeight / imageWidth;
                ViewGroup.LayoutParams para;
                para = imageView.getLayoutParams();

                // Without layout params the height is left unchanged, but the image is still
                // loaded.
                if (para != null) {
                    para.height = height;
                    imageView.setLayoutParams(para);
                }

                Glide.with(mContext).load(imagePath).asBitmap().error(R.mipmap.bg_web_default).placeholder(R.mipmap.bg_loading).into(imageView);
            }
        });
    }

    /**
     * Resolves the path through parseUrl and loads it with only the error and loading drawables;
     * no transformation is set.
     */
    public static void loadRoundImage(Context mContext, final ImageView imageView, String imagePath) {
        Glide.with(mContext).load(parseUrl(imagePath)).error(R.mipmap.bg_web_default).placeholder(R.mipmap.bg_loading).into(imageView);
    }

    public static void loadRoundImage(Context mContext, final ImageView imageView, int imageResourceId, int radius) {
        Glide.with(mContext).load(imageResourceId).error(R.mipmap.bg_web_default).placeholder(R.mipmap.bg_loading).into(imageView);
    }

    /**
     * @param mContext
     * @param imageView
     * @param imagePath
     */
    public static void loadRoundImage2(Context mContext, final ImageView imageView, String imagePath) {
        Glide.with(mContext).load(parseUrl(imagePath)).error(R.mipmap.bg_web_default).placeholder(R.mipmap.bg_loading).into(imageView);

    }

    /**
     * Created on first use with a 10 dp radius; later calls return the cached one, even one that
     * the other overload built with a different radius.
     */
    static Transformation getTransformation(Context mContext) {
        if (glideRoundTransform == null) {
            glideRoundTransform = new GlideRoundTransform(mContext, FontDisplayUtil.dip2px(10));
            glideRoundTransform.setNeedCorner(true, false, false, true);
        }
        return glideRoundTransform;
    }

    static Transformation getTransformation(Context mContext, int radius) {
        // Reused only when its getRadius() equals FontDisplayUtil.dip2px(radius); otherwise a new
        // one replaces the cached one for every later caller.
        if (glideRoundTransform == null || glideRoundTransform.getRadius() - FontDisplayUtil.dip2px(radius) != 0) {
            // ToastUtil.log writes this only when SampleApplicationLike.IS_DEBUG is set.
            ToastUtil.log("Transformation  radius   " +FontDisplayUtil.dip2px(radius)+"   --  "+(glideRoundTransform!=null?glideRoundTransform.getRadius():0));
            glideRoundTransform = new GlideRoundTransform(mContext, FontDisplayUtil.dip2px(radius));
            glideRoundTransform.setNeedCorner(true, false, false, true);
        }
        return glideRoundTransform;
    }

    @NonNull
    private static Object parseUrl(String imagePath) {
        // The error drawable's id is the default result, returned for an empty path or a local
        // file that does not exist.
        Object returnObject = R.mipmap.bg_web_default;
        if (StringUtil.isNull(imagePath)) return returnObject;

        if (imagePath.contains("http")) {
            returnObject = imagePath;
        } else {
            // A relative name is joined to the files directory: "a.jpg" becomes getFilesPath() +
            // "/" + "a.jpg".
            imagePath = PublicConfig.getFilesPath() + File.separator + imagePath;
            File file = new File(imagePath);
            if (file.exists()) returnObject = imagePath;
        }
        return returnObject;
    }

    /**
     * 保存图片到系统相册下
     *
     * @param bmp
     * @return
     */
    public static boolean saveImageToGallery(Bitmap bmp) {
        // Writing to external storage needs the storage permission that
        // PermissionsUtil.getFilePermission requests.
        boolean saved = false;
        // 首先保存图片
        // 获取内置SD卡路径
        String sdCardPath = Environment.getExternalStorageDirectory().getAbsolutePath();
        String appDirPath = sdCardPath + File.separator + "download";

        File appDir = new File(appDirPath);
        if (!appDir.exists()) {
            // mkdir creates only this one level under the external storage root.
            appDir.mkdir();
        }
        // 文件
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        // A failure to open or write the file returns false and sends no broadcast; the stream is
        // closed either way.
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // JPEG at quality 60 out of 100.
            boolean isSuccess = bmp.compress(Bitmap.CompressFormat.JPEG, 60, fos);
            fos.flush();
            fos.close();
            // 最后通知图库更新
            Uri uri = Uri.fromFile(file);
            // The scan broadcast is sent even when compress returned false; the returned value
            // reflects only compress.
            SampleApplicationLike.getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            if (isSuccess) saved = true;
        } catch (IOException e) {
            e.printStackTrace();
        }

        return saved;
    }
}
