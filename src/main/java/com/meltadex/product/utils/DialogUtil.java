/*
 * Shows and closes three kinds of modal UI, each kept in its own static field so that any caller
 * can close it later without holding a reference: a MaterialDialog for loading, custom-view,
 * message and delete prompts, an AlertDialog wrapping any view, and a PopupWindow placed by
 * gravity over an activity. The loading and view dialogs and the popup are created only while
 * their field is null, so a request made while one is open is ignored. The message, delete and
 * AlertDialog paths dismiss the open one first and then replace it. Dismiss listeners null the
 * fields when the shown item closes, and that is what lets the next show call work.
 */
package com.meltadex.product.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.meltadex.product.R;

import me.drakeet.materialdialog.MaterialDialog;

/**
 * dialog 工具类
 */
public class DialogUtil {
    /**
     * Shared by the loading, view, message and delete dialogs, so at most one of them is tracked
     * at a time.
     */
    private static MaterialDialog mMaterialDialog;
    /**
     * The open popup from showPop; its dismiss listener sets this back to null and restores the
     * window alpha.
     */
    private static PopupWindow popupWindow;
    /**
     * The AlertDialog from showView, cleared by dismissAlerDia or by its own dismiss listener
     * while it is still the stored one.
     */
    private static AlertDialog alertDialog;

    public static void showLoadingDia(Activity activity) {
        showLoadingDia(activity, "");
    }

    /**
     * Outside touches cancel the dialog by default.
     */
    public static void showLoadingDia(Activity activity, String msg) {
        showLoadingDia(activity, msg, true);
    }

    /**
     * 显示 加载框
     *
     * @param activity
     * @param msg
     * @param touchCanel
     */
    public static void showLoadingDia(Activity activity, String msg, boolean touchCanel) {
        // With any MaterialDialog already stored, nothing is shown and msg is dropped; the
        // existing dialog stays up.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(activity);
            View contentView = LayoutInflater.from(activity).inflate(R.layout.page_loading, null);
            // When StringUtil.isNull reports msg as unset, the layout's own text is left in place.
            if (!StringUtil.isNull(msg)) {
                TextView tv_msg = (TextView) contentView.findViewById(R.id.tv_msg);
                tv_msg.setText(msg);
            }
            // Set before show, so the field is reset even when the dialog closes without
            // dismissDia.
            clearOnDismiss(mMaterialDialog);
            mMaterialDialog.setCanceledOnTouchOutside(touchCanel);
            mMaterialDialog.setBackgroundResource(R.color.transparency);

            mMaterialDialog.setView(contentView).show();
        }
    }

    /**
     * Dialog显示 View
     *
     * @param activity
     * @param view
     * @param touchCanel
     */
    public static void showViewDialog(Activity activity, View view, boolean touchCanel) {
        // Same guard as the loading dialog: with a dialog already stored, the given view is not
        // shown.
        if (mMaterialDialog == null) {
            mMaterialDialog = new MaterialDialog(activity);
            clearOnDismiss(mMaterialDialog);
            mMaterialDialog.setCanceledOnTouchOutside(touchCanel);
            mMaterialDialog.setBackgroundResource(R.color.transparency);

            mMaterialDialog.setView(view).show();
        }
    }

    /***
     *
     * @param activity
     * @param view     显示之前 一定要注意调用view.clearFocus(),避免改对话框弹出后view立即获取获取焦点 导致软件盘弹出
     * @param touchCanel
     */
    public static void showView(Activity activity, View view, boolean touchCanel) {
        // Both directions wrap the view's own size.
        showView(activity, view, touchCanel, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    public static void showView(Activity activity, View view, boolean touchCanel, int width, int heigh) {
        // An open dialog is closed first, and the new one replaces the stored reference.
        dismissAlerDia();
        alertDialog = new AlertDialog.Builder(activity).create();
        // show() comes before setContentView because the dialog builds its own layout when first
        // shown, which would replace content set earlier.
        alertDialog.show();
        alertDialog.getWindow().setContentView(view);
        // width and heigh take pixel sizes or the LayoutParams constants MATCH_PARENT and
        // WRAP_CONTENT.
        alertDialog.getWindow().setLayout(width, heigh);
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // The identity check stops a late dismiss of an older dialog from clearing a newer
                // one stored after it.
                if (alertDialog == dialog) {
                    alertDialog = null;
                }
            }
        });
        // With false, neither the back key nor an outside touch closes it; only code that
        // dismisses it, such as dismissAlerDia, does.
        alertDialog.setCancelable(touchCanel);
    }

    public static void showMsgDia(final Activity activity, String title, String msg, final DiaOper diaOper) {
        // This closes the stored dialog and takes its place. The static is cleared only by
        // dismissDia, and until then showLoadingDia and showViewDialog do nothing.
        dismissDia();
        mMaterialDialog = new MaterialDialog(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The field is cleared before the callback runs, so diaOper.positive can
                        // open another dialog and have it stored normally.
                        dismissDia();
                        if (diaOper != null) {
                            // This dialog passes an empty string to positive.
                            diaOper.positive("");
                        }
                    }
                });
        mMaterialDialog.show();
    }

    public static void showDelDia(final Activity activity, String title, String msg, final DiaOper diaOper) {
        // Like showMsgDia, this closes the stored dialog and takes its place.
        dismissDia();
        mMaterialDialog = new MaterialDialog(activity)
                .setTitle(title)
                .setMessage(msg)
                .setPositiveButton(R.string.sure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cleared first for the same reason as in showMsgDia.
                        dismissDia();
                        if (diaOper != null) {
                            diaOper.positive("");
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Cancel only closes the dialog; diaOper is not called.
                        dismissDia();
                    }
                });
        mMaterialDialog.show();
    }

    /**
     * However the dialog closes, the static is cleared, unless another dialog has taken its place.
     */
    private static void clearOnDismiss(final MaterialDialog materialDialog) {
        materialDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (mMaterialDialog == materialDialog) {
                    mMaterialDialog = null;
                }
            }
        });
    }

    /**
     * Any exception from dismiss is printed and swallowed, and the field is then left as it was.
     */
    public static void dismissAlerDia() {
        try {
            if (null != alertDialog) {
                alertDialog.dismiss();
                alertDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 关闭弹窗
     */
    public static void dismissDia() {
        // Besides the listener set by clearOnDismiss, this is the only place the MaterialDialog
        // field is reset.
        try {
            if (mMaterialDialog != null) {
                mMaterialDialog.dismiss();
                mMaterialDialog = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Dismissing fires the listener set in showPop, which runs the caller's listener and restores
     * the window alpha before this method clears the field.
     */
    public static void dismissPop() {
        if (popupWindow != null) {
            popupWindow.dismiss();
            popupWindow = null;
        }
    }

    /**
     * Popup 显示到最上方
     *
     * @param activity
     * @param viewLocation 外部依赖
     * @param contentView
     * @param margin_top
     */
    public static void showRightTopPop(Activity activity, View viewLocation, View contentView, int margin_top) {
        // Top right, moved down by margin_top pixels, sized to its content, with the background
        // dimmed.
        showPop(activity, viewLocation, contentView, Gravity.TOP | Gravity.RIGHT, 0, margin_top, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
    }

    /**
     * Popup 显示到最上方
     *
     * @param activity
     * @param viewLocation 外部依赖
     * @param contentView
     * @param margin_top
     */
    public static void showTopPop(Activity activity, View viewLocation, View contentView, int margin_top, boolean isDark, PopupWindow.OnDismissListener dismissListener) {
        // Full width at the top; isDark chooses dimming, and dismissListener runs when the popup
        // closes.
        showPop(activity, viewLocation, contentView, Gravity.TOP, 0, margin_top, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, isDark, dismissListener);
    }

    /**
     * 中间 弹出
     *
     * @param activity
     * @param viewLocation
     * @param width
     * @param heigh
     */
    public static void showCenter(Activity activity, View viewLocation, View contentView, int width, int heigh) {
        // Centered with no offset and the background dimmed.
        showPop(activity, viewLocation, contentView, Gravity.CENTER, 0, 0, width, heigh, true);
    }

    public static void showCenter(Activity activity, View viewLocation, View contentView, int width, int heigh, boolean isDark) {
        showPop(activity, viewLocation, contentView, Gravity.CENTER, 0, 0, width, heigh, isDark);
    }

    /**
     * Same as the full showPop, with no caller dismiss listener.
     */
    static void showPop(Activity activity, View view, View contentView, int gravity, int margin_startt, int margin_top, int width, int heigh, boolean isdark) {
        showPop(activity, view, contentView, gravity, margin_startt, margin_top, width, heigh, isdark, null);
    }

    /**
     * @param activity
     * @param view
     * @param contentView
     * @param gravity      showAtLocation 位置
     * @param margin_startt
     * @param margin_top
     * @param width
     * @param heigh
     * @param isdark         是否需要遮罩
     * @param dismissListener
     */
    static void showPop(final Activity activity, View view, View contentView, int gravity, int margin_startt, int margin_top, int width, int heigh, boolean isdark,final PopupWindow.OnDismissListener dismissListener) {
        // While a popup is open this call does nothing, so contentView is not shown until the
        // current one is dismissed.
        if (popupWindow == null) {
            // Built focusable, so it takes key input, including the back key that closes it.
            popupWindow = new PopupWindow(contentView, width, heigh, true);
            WindowManager.LayoutParams lp = activity.getWindow()
                    .getAttributes();
            // Dimming sets the whole activity window to 0.4 alpha; the dismiss listener puts it
            // back to 1 whether or not it was dimmed.
            if (isdark) {
                lp.alpha = 0.4f;
                activity.getWindow().setAttributes(lp);
            }
            // A background drawable is set so that outside touches and the back key can dismiss
            // the popup.
            popupWindow.setBackgroundDrawable(new ColorDrawable());
            // 设置PopupWindow外部区域是否可触摸
            popupWindow.setOutsideTouchable(true);

            popupWindow.setTouchInterceptor(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // An outside touch is consumed only for a non-focusable popup; this one is
                    // focusable, so outside touches pass on and dismiss it.
                    return event.getAction() == MotionEvent.ACTION_OUTSIDE && !popupWindow.isFocusable();

                }
            });
            // margin_startt and margin_top are pixel offsets from the gravity position within the
            // anchor view's window.
            popupWindow.showAtLocation(view, gravity, margin_startt, margin_top);

            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    // The caller's listener runs before alpha is restored and before the field is
                    // cleared, so it can still read getPopContentView.
                    if (dismissListener!=null) dismissListener.onDismiss();
                    if (activity != null) {
                        WindowManager.LayoutParams lp = activity.getWindow()
                                .getAttributes();
                        lp.alpha = 1f;
                        activity.getWindow().setAttributes(lp);
                    }
                    if (popupWindow != null) {
                        popupWindow = null;
                    }
                }
            });
        }
    }

    /**
     * Call only while a popup from showPop is open, since it reads the stored popup directly.
     */
    public static View getPopContentView() {
        return popupWindow.getContentView();
    }

    /**
     * Callback for the confirm button of showMsgDia and showDelDia; both pass an empty string to
     * positive.
     */
    public interface DiaOper {
        void positive(String pass);
    }
}
