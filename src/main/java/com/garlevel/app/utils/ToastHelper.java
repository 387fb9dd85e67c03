/*
 * Shows toasts, dialogs and full-screen guide overlays for the app's screens, and offers helpers
 * for screen size, view bounds and fullscreen flags. The guide overlays share one static
 * PopupWindow, so only one can be up at a time. Each show method returns early while that overlay
 * is showing, and each tap handler calls cancelHintPop before running its callback so the next
 * overlay can open. showPopHint picks an overlay by type and, once it is tapped away, hands
 * control back to TaskHelper with the same inputs; showMainPop chains into showMainPop2 the same
 * way. The dialogs are independent of each other, each built from its own layout and closed by its
 * own buttons.
 */
package com.garlevel.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.garlevel.app.R;
import com.garlevel.app.api.ApiManager;
import com.garlevel.app.api.JsonListener;
import com.garlevel.app.manager.SPManager;
import com.garlevel.app.ui.activity.LoginActivity;
import com.garlevel.app.ui.activity.QuickLoginActivity;
import com.garlevel.app.ui.defineview.DrawView;
import com.garlevel.app.ui.defineview.OneHoleView;
import com.garlevel.app.update.InstallWasuManager;
import com.garlevel.app.user.UserUtils;
import com.garlevel.health.bean.HealthTaskDetail;
import com.garlevel.health.bean.HealthTaskSignResult;

import org.json.JSONObject;

/**
 * Toast展示类
 *
 */
public class ToastHelper {
    /**
     * Holds the guide overlay on screen, or null after cancelHintPop. The show methods test it so
     * overlays do not stack, and each new show replaces the reference.
     */
    private static PopupWindow mHintPopupWindow;  //弹窗

    /**
     * 展示Toast
     *
     * @param context
     * @param content
     * @param gravity
     */
    public static void showByGravity(Context context, String content, int gravity) {
        // Zero x and y offsets place the toast right at the chosen gravity edge, with no extra
        // shift.
        Toast toast = Toast.makeText(context, content, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }

    /**
     * 获得控件的绝对位置
     *
     * @param view
     * @return
     */
    static public int[] getViewLocation(View view) {
        // Returns the view's bounds as [left, top, right, bottom] in screen pixels; a null view
        // gives all zeros. Example: a 100x50 view drawn at (40, 200) gives [40, 200, 140, 250].
        int[] newLocation = new int[4];

        if (view != null) {
            int[] location = new int[2];
            // getLocationOnScreen fills the [x, y] of the top-left corner relative to the whole
            // screen, not to the parent view.
            view.getLocationOnScreen(location);
            newLocation[0] = location[0];    //view距离屏幕左上角的x坐标
            newLocation[1] = location[1];        //view距离屏幕左上角的y坐标
            newLocation[2] = location[0] + view.getWidth();  //view的右下角在x坐标
            newLocation[3] = location[1] + view.getHeight();     //view的右下角在y坐标
        }

        return newLocation;
    }

    /**
     * 获得屏幕宽度
     *
     * @param context
     * @return
     */
    static public int getScreenWidth(Context context) {
        int ScreenWidth = 0;

        DisplayMetrics dm = new DisplayMetrics();
        // Reads the current display metrics, so the value follows orientation: width and height
        // swap on rotation.
        ScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        return ScreenWidth;
    }

    /**
     * 获得屏幕的高度
     */
    static public int getScreenHeight(Context context) {
        DisplayMetrics dm = new DisplayMetrics();
        // showMainPopHint uses this to measure the space left below a highlighted area.
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获得手机状态栏的高度
     *
     * @param context
     * @return
     */
    static public int getBarHeight(Context context) {
        // context must be an Activity, or the cast throws ClassCastException. frame.top is the
        // first pixel row not covered by system decoration above the window, which equals the
        // status bar height while the bar is shown.
        Rect frame = new Rect();
        ((Activity) context).getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    /**
     * 设置全屏
     *
     * @param context
     * @param enable
     */
    static public void full(Activity context, boolean enable) {
        // When enable is true, FLAG_FULLSCREEN hides the status bar and FLAG_LAYOUT_NO_LIMITS lets
        // the window extend past the screen bounds. When it is false, exactly these two flags are
        // cleared and other window flags are left as they are.
        if (enable) {
            WindowManager.LayoutParams lp = context.getWindow().getAttributes();
            // OR keeps the existing flags. setAttributes is needed for the change to reach the
            // window.
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            context.getWindow().setAttributes(lp);
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            WindowManager.LayoutParams attr = context.getWindow().getAttributes();
            // AND with the complement clears only FLAG_FULLSCREEN.
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            context.getWindow().setAttributes(attr);
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * 取消弹窗
     */
    public static void cancelHintPop() {
        // Does nothing when no overlay exists. Setting the field to null after dismiss lets the
        // show methods' guard pass, and isHintPopShowing then returns false.
        if (mHintPopupWindow != null) {
            mHintPopupWindow.dismiss();
            mHintPopupWindow = null;

        }
    }

    /**
     * 弹窗是否在显示
     *
     * @return
     */
    public static boolean isHintPopShowing() {
        // A null overlay and one that was created but then dismissed both count as not showing.
        if (mHintPopupWindow != null && mHintPopupWindow.isShowing()) {
            return true;
        }
        return false;
    }

    /**
     * 在主界面按类型显示弹窗引导，引导关闭后继续执行下一个任务
     *
     * @param context
     * @param rootLayout
     * @param mainLocation1    首页ltrb
     * @param mainLocation2    计时ltrb
     * @param speedLocation    互联网加速 ltrb
     * @param mType            mainpop 首页   speedpop互联网加速 recreationpop云娱乐
     * @param callback
     */
    public static void showPopHint(final Context context, final View rootLayout, final int[] mainLocation1, final int[] mainLocation2, final int[] speedLocation, final int[] videoLocation, String mType, final TaskHelper.TaskOverCallback callback) {
        // mType must be non-null. Values other than the three listed show nothing and never run
        // callback. Each branch's ok() removes its own type from TaskHelper before it calls
        // TaskHelper.doFirstTask, so that call sees the finished type already removed.
        if (mType.equals("mainpop")) {
            showMainPopHint(context, rootLayout, mainLocation1, mainLocation2, new DialogCallBack() {
                @Override
                public void ok() {
                    // Marks the home guide as seen. showMainPopHint checks this flag first and
                    // shows nothing once it is set.
                    SPManager.setMainPopHint(true);
                    TaskHelper.remove("mainpop");
                    TaskHelper.doFirstTask(context, rootLayout, mainLocation1, mainLocation2, speedLocation, videoLocation, callback);
                }
            });
        } else if (mType.equals("speedpop")) {
            showMainSpeedPopHint(context, rootLayout, speedLocation, new DialogCallBack() {
                @Override
                public void ok() {
                    TaskHelper.remove("speedpop");
                    TaskHelper.doFirstTask(context, rootLayout, mainLocation1, mainLocation2, speedLocation, videoLocation, callback);
                }
            });
        } else if (mType.equals("recreationpop")) {
            showMainVideoPopHint(context, rootLayout, videoLocation, new DialogCallBack() {
                @Override
                public void ok() {
                    TaskHelper.remove("recreationpop");
                    TaskHelper.doFirstTask(context, rootLayout, mainLocation1, mainLocation2, speedLocation, videoLocation, callback);
                }
            });
        }

    }

    /**
     * 展示首页弹窗说明
     *
     * @param context
     * @param callback
     */
    private static void showMainPopHint(final Context context, final View parent, int[] location, int[] location2, final DialogCallBack callback) {
        // If the guide was already seen, or another overlay is up, the method returns without
        // showing anything and callback is not run.
        if (SPManager.getMainPopHint()) {
            return;
        }
        if (mHintPopupWindow != null && mHintPopupWindow.isShowing()) {
            return;
        }

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View pview = mLayoutInflater.inflate(R.layout.popuphint, null, false);

        // 创建外层布局对象
        RelativeLayout root = (RelativeLayout) pview.findViewById(R.id.root);
        // 创建DrawView对象
        DrawView drawView = (DrawView) pview.findViewById(R.id.drawview);
        // location and location2 follow the [left, top, right, bottom] order that getViewLocation
        // produces, and DrawView receives both.
        drawView.setltrb(location, location2);
        ImageView hintIv = (ImageView) pview.findViewById(R.id.hint_iv);
        ImageView hintIv2 = (ImageView) pview.findViewById(R.id.hint_iv2);

        // The layout params are edited in place before the view is attached, so the first layout
        // pass picks them up without a setLayoutParams call. The cast requires hint_iv to be a
        // direct child of a RelativeLayout.
        RelativeLayout.LayoutParams lLayoutParams = (RelativeLayout.LayoutParams) hintIv.getLayoutParams();
        // Sets the top margin so the first hint image's bottom edge meets the top of the first
        // area. Example: with location[1] = 300 and an image height of 120, topMargin becomes 180.
        // The height comes from the layout params, so it must be a fixed pixel size for this
        // arithmetic to hold.
        lLayoutParams.topMargin = location[1] - hintIv.getLayoutParams().height;
        lLayoutParams = (RelativeLayout.LayoutParams) hintIv2.getLayoutParams();
        // Space left for the second image, between the bottom of the first area and the image's
        // bottom margin. Example: screen height 1920, bottomMargin 100 and location[3] = 1500 give
        // 320.
        int height = getScreenHeight(context) - lLayoutParams.bottomMargin - location[3];
        // If the image would not fit, it shrinks to the available space minus a 5dp gap. Example:
        // with 320 px free and a layout height of 400, the height becomes 320 minus 5dp in pixels.
        if (height < lLayoutParams.height) {
            lLayoutParams.height = height - AppUtil.dip2px(context, 5);
        }

        // A tap anywhere on the overlay dismisses it first and then runs callback, so code in
        // callback can open the next overlay without hitting the isShowing guard.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelHintPop();
                if (callback != null) {
                    callback.ok();
                }
            }
        });
        // 窗口的宽度
        int width = WindowManager.LayoutParams.FILL_PARENT;
        // 窗口高度
        int height2 = WindowManager.LayoutParams.FILL_PARENT;

        // The overlay is full-screen and focusable, so it covers the screen and takes touches and
        // keys until dismissed. parent only supplies the window that showAtLocation anchors to.
        mHintPopupWindow = new PopupWindow(pview, width, height2, true);

        // 设置窗口获取焦点
        mHintPopupWindow.setFocusable(true);

        // 窗口的现实的现实的位置
        mHintPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Shows the single-hole overlay for the video area: OneHoleView gets the area through
     * setVideoltrb, and the hint image sits 5dp below the area's bottom edge. Unlike
     * showMainPopHint, there is no saved seen flag, so it shows whenever no other overlay is up;
     * if one is up, callback is not run.
     */
    private static void showMainVideoPopHint(final Context context, final View parent, int[] location, final DialogCallBack callback) {
        if (mHintPopupWindow != null && mHintPopupWindow.isShowing()) {
            return;
        }

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View pview = mLayoutInflater.inflate(R.layout.videopopuphint, null, false);

        RelativeLayout root = (RelativeLayout) pview.findViewById(R.id.root);
        // 创建DrawView对象
        OneHoleView drawView = (OneHoleView) pview.findViewById(R.id.oneholeview);
        drawView.setVideoltrb(location);

        ImageView hintIv = (ImageView) pview.findViewById(R.id.hint_iv);
        RelativeLayout.LayoutParams lLayoutParams = (RelativeLayout.LayoutParams) hintIv.getLayoutParams();
        // The margin is the area's bottom edge plus 5dp. Example: location[3] = 600 on a screen
        // where 5dp is 15 px gives 615.
        lLayoutParams.topMargin = location[3] + AppUtil.dip2px(context, 5);

        // Same order as in showMainPopHint: dismiss first, then callback.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelHintPop();
                if (callback != null) {
                    callback.ok();
                }
            }
        });
        // 窗口的宽度
        int width = WindowManager.LayoutParams.FILL_PARENT;
        // 窗口高度
        int height2 = WindowManager.LayoutParams.FILL_PARENT;

        // The same full-screen, focusable overlay, anchored to the bottom of parent's window.
        mHintPopupWindow = new PopupWindow(pview, width, height2, true);
        // 设置窗口获取焦点
        mHintPopupWindow.setFocusable(true);

        // 窗口的现实的现实的位置
        mHintPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Same flow as showMainVideoPopHint, but for the speed area: setSpeedltrb receives the bounds,
     * and the hint image again sits 5dp below location[3].
     */
    private static void showMainSpeedPopHint(final Context context, final View parent, int[] location, final DialogCallBack callback) {
        System.out.println("location[1]===" + location[1]);
        if (mHintPopupWindow != null && mHintPopupWindow.isShowing()) {
            return;
        }

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View pview = mLayoutInflater.inflate(R.layout.speedpopuphint, null, false);

        RelativeLayout root = (RelativeLayout) pview.findViewById(R.id.root);
        // 创建DrawView对象
        OneHoleView drawView = (OneHoleView) pview.findViewById(R.id.oneholeview);
        drawView.setSpeedltrb(location);

        ImageView hintIv = (ImageView) pview.findViewById(R.id.hint_iv);
        RelativeLayout.LayoutParams lLayoutParams = (RelativeLayout.LayoutParams) hintIv.getLayoutParams();
        // location needs at least four entries; only index 3 decides the image's position here.
        lLayoutParams.topMargin = location[3] + AppUtil.dip2px(context, 5);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelHintPop();
                if (callback != null) {
                    callback.ok();
                }
            }
        });
        // 窗口的宽度
        int width = WindowManager.LayoutParams.FILL_PARENT;
        // 窗口高度
        int height2 = WindowManager.LayoutParams.FILL_PARENT;

        mHintPopupWindow = new PopupWindow(pview, width, height2, true);
        // 设置窗口获取焦点
        mHintPopupWindow.setFocusable(true);

        // 窗口的现实的现实的位置
        mHintPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    //Wifi加速弹窗
    public static void showWiFiAccelerateDialog(final Context context) {
        // The view is inflated without a parent, so dialog.setContentView supplies its layout
        // params.
        View v = LayoutInflater.from(context).inflate(R.layout.wifi_accelerate_dust_view, null);
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        dialog.setContentView(v);
        // The listener is on the whole content view, so a tap anywhere inside the dialog closes
        // it.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // Sizes the dialog window to the full display in pixels.
        lp.height = d.getHeight();
        lp.width = d.getWidth();
        dialogWindow.setAttributes(lp);
        // Writes "1" through SPManager each time this dialog is shown, before show() runs.
        SPManager.setPlayWifiActivityDust("1");
        dialog.show();
    }

    /**
     * 健康任务的结果提示
     *
     * @param context
     */
    public static void showfinishHealthTaskDialog(final Context context, HealthTaskDetail pHealthTaskDetail) {
        // The dialog is shown before its fields are filled. The texts go into the same inflated
        // view, so they appear once this method returns to the main loop.
        View pview = LayoutInflater.from(context).inflate(R.layout.finishhealthtaskdialog, null);
        final Dialog dialog = new Dialog(context, R.style.dialognotitle);
        dialog.setContentView(pview);
        dialog.show();

        TextView title_tv = (TextView) pview.findViewById(R.id.title_tv);
        TextView hscore_tv = (TextView) pview.findViewById(R.id.hscore_tv);
        TextView score_tv = (TextView) pview.findViewById(R.id.score_tv);
        TextView content_tv = (TextView) pview.findViewById(R.id.content_tv);
        ImageView cancel_iv = (ImageView) pview.findViewById(R.id.cancel_iv);

        // The score is wrapped in a colored font tag and placed into the health_task_score string
        // with String.format, so that resource must hold one %s placeholder. Html.fromHtml then
        // turns the tag into colored text. Example: a score of 10 shows the resource text with
        // "10" in color.
        String htmltext = "<font color=\"#00bbaa\">" + pHealthTaskDetail.score + "</font>";
        String score = String.format(context.getString(R.string.health_task_score), htmltext);
        score_tv.setText(Html.fromHtml(score));
        htmltext = "<font color=\"#8cc173\">" + pHealthTaskDetail.h_score + "</font>";
        String hscore = String.format(context.getString(R.string.health_task_hscore), htmltext);
        hscore_tv.setText(Html.fromHtml(hscore));
        title_tv.setText(pHealthTaskDetail.task_name);
        // content is hidden here; the sign-in variant below fills it instead.
        content_tv.setVisibility(View.GONE);

        // cancel() would also notify a cancel listener, but none is registered on this dialog.
        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * 健康任务的结果提示
     *
     * @param context
     */
    public static void showfinishSignHealthTaskDialog(final Context context, HealthTaskSignResult pHealthTaskSignResult) {
        // Same layout and scores as showfinishHealthTaskDialog, except the title shows the sign-in
        // day count and content is filled in.
        View pview = LayoutInflater.from(context).inflate(R.layout.finishhealthtaskdialog, null);
        final Dialog dialog = new Dialog(context, R.style.dialognotitle);
        dialog.setContentView(pview);
        dialog.show();

        TextView title_tv = (TextView) pview.findViewById(R.id.title_tv);
        TextView hscore_tv = (TextView) pview.findViewById(R.id.hscore_tv);
        TextView score_tv = (TextView) pview.findViewById(R.id.score_tv);
        TextView content_tv = (TextView) pview.findViewById(R.id.content_tv);
        ImageView cancel_iv = (ImageView) pview.findViewById(R.id.cancel_iv);

        String htmltext = "<font color=\"#00bbaa\">" + pHealthTaskSignResult.score + "</font>";
        String score = String.format(context.getString(R.string.health_task_score), htmltext);
        score_tv.setText(Html.fromHtml(score));
        htmltext = "<font color=\"#8cc173\">" + pHealthTaskSignResult.h_score + "</font>";
        String hscore = String.format(context.getString(R.string.health_task_hscore), htmltext);
        hscore_tv.setText(Html.fromHtml(hscore));
        // The two nested big tags enlarge the day count twice relative to the rest of the title
        // text.
        htmltext = "<big><big><font color=\"#339ee2\" >" + pHealthTaskSignResult.day_count + "</font></big></big>";
        String signTitle = String.format(context.getString(R.string.health_task_signtitle), htmltext);
        title_tv.setText(Html.fromHtml(signTitle));
        // Plain String.format with no HTML. The specifiers in health_task_signcontent must match
        // the types of next_score and next_h_score, or format throws
        // IllegalFormatConversionException.
        String content = String.format(context.getString(R.string.health_task_signcontent), pHealthTaskSignResult.next_score, pHealthTaskSignResult.next_h_score);
        content_tv.setText(content);

        cancel_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    //进入病房弹窗
    public static void showInHospitalDialog(final Context context) {
        // Only the close button or the back key dismisses this dialog, because touches outside are
        // disabled below.
        View v = LayoutInflater.from(context).inflate(R.layout.in_hospital_dialog_view, null);
        Button close = (Button) v.findViewById(R.id.close_bt);
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Uses the system alert window type, which the platform allows only with the
        // SYSTEM_ALERT_WINDOW permission.
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // Width is 80% of the display width; for example, 1080 px gives 864. The height stays as
        // the dialog style sets it.
        lp.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 提示无法使用Wasu，确认后进行安装
     *
     * @param context
     */
    public static void showNoWayWasuDialog(final Context context) {
        // Confirm constructs an InstallWasuManager with this context and does not keep the
        // instance, so only its construction runs here. Back only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(context.getResources().getString(R.string.dialog_no_way_wasu_tv_message_text));
        builder.setTitle(context.getResources().getString(R.string.dialog_title_text));
        builder.setPositiveButton(context.getResources().getString(R.string.confirm_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                new InstallWasuManager(context);
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(context.getResources().getString(R.string.back_text), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        });
        Dialog dialog = builder.create();
        // Taps outside do not close it, but the back key still cancels it by default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * dialog提示用户是否购买服务
     */
    public static void hospitaiDialog(final Context context, final int type) {
        // type selects the Activity that context is cast to: 1 means LoginActivity and 2 means
        // QuickLoginActivity. context must be that activity or the cast throws, and any other type
        // never calls getBack. Every path ends in getBack for types 1 and 2: cancel, request
        // success, failure or error.
        View v = LayoutInflater.from(context).inflate(R.layout.in_hosipatal_service_dialog_layout, null);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView content = (TextView) v.findViewById(R.id.content);
        TextView note = (TextView) v.findViewById(R.id.note);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        title.setText(context.getResources().getString(R.string.dialog_open_title_text));
        content.setText(context.getResources().getString(R.string.dialog_message_text));
        note.setText(context.getResources().getString(R.string.dialog_note_text));
        cancel.setText(context.getResources().getString(R.string.dialog_cancle_text));
        confirm.setText(context.getResources().getString(R.string.dialog_confirm_text));
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Dismissed before the request is sent, so the dialog is gone while the response
                // is awaited.
                dialog.dismiss();

                // Sends the open-bill request with the stored user id, the token and
                // APUtils.getApSn(). The result arrives later through one of the three listener
                // methods.
                ApiManager.getInitialize(1).requestOpenHospitalBill(UserUtils.getUserid(), UserUtils.getToken(), APUtils.getApSn(), new JsonListener<String>() {
                    @Override
                    public void onSuccess(Object object) {
                        // Only success updates the cached user, setting is_speed_bill_user to 1;
                        // failure and error leave it unchanged.
                        UserUtils.getUser().setIs_speed_bill_user(1);
                        if (type == 1) {
                            ((LoginActivity) context).getBack();
                        } else if (type == 2) {
                            ((QuickLoginActivity) context).getBack();
                        }
                    }

                    @Override
                    public void onFail(JSONObject jsonObject) {
                        if (type == 1) {
                            ((LoginActivity) context).getBack();
                        } else if (type == 2) {
                            ((QuickLoginActivity) context).getBack();
                        }
                    }

                    @Override
                    public void onError(VolleyError v) {
                        if (type == 1) {
                            ((LoginActivity) context).getBack();
                        } else if (type == 2) {
                            ((QuickLoginActivity) context).getBack();
                        }
                    }

                });

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (type == 1) {
                    ((LoginActivity) context).getBack();
                } else if (type == 2) {
                    ((QuickLoginActivity) context).getBack();
                }
            }
        });

        // Same window type and 80%-width sizing as showInHospitalDialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * 住院服务通知弹窗，确认后进入快速登录
     */
    public static void inHospitalServiceInformDialog(final Context context) {
        // Reuses the hospital service layout with notification texts and an empty note. Confirm
        // opens QuickLoginActivity, so context must be an Activity.
        View v = LayoutInflater.from(context).inflate(R.layout.in_hosipatal_service_dialog_layout, null);
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView content = (TextView) v.findViewById(R.id.content);
        TextView note = (TextView) v.findViewById(R.id.note);
        TextView cancel = (TextView) v.findViewById(R.id.cancel);
        TextView confirm = (TextView) v.findViewById(R.id.confirm);
        title.setText(context.getResources().getString(R.string.in_hospital_service_inform_dialog_title_text));
        content.setText(context.getResources().getString(R.string.in_hospital_service_inform_dialog_message));
        note.setText("");
        cancel.setText(context.getResources().getString(R.string.in_hospital_service_inform_dialog_cancle));
        confirm.setText(context.getResources().getString(R.string.in_hospital_service_inform_dialog_confirm));
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                dialog.dismiss();
                // 进入快速登录Activity
                QuickLoginActivity.show((Activity) context);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //设置监听返回键关闭dialog
        v.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acts only on the key-down of back, so the matching key-up does nothing more.
                // Returning false lets the event go on to other handlers.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
                    dialog.dismiss();
                return false;
            }
        });

        // Same window type and 80%-width sizing as the other hospital dialogs.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        lp.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    /**
     * dialog提示用户免费、开通套餐时间
     */
    public static void showFreeTimeAndOpentimeDialog(final Context context, String title, String message) {
        // Reuses the in-hospital dialog layout: message goes into content and the note is hidden.
        View v = LayoutInflater.from(context).inflate(R.layout.in_hospital_dialog_view, null);
        Button close = (Button) v.findViewById(R.id.close_bt);
        TextView content = (TextView) v.findViewById(R.id.content);
        content.setText(message);
        TextView note = (TextView) v.findViewById(R.id.note);
        note.setVisibility(View.GONE);
        final Dialog dialog = new Dialog(context, R.style.MyDialogStyle);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(v);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        WindowManager m = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高用
        // Width is 80% of the display width, as in showInHospitalDialog.
        lp.width = (int) (d.getWidth() * 0.8);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Callback run after a guide overlay is tapped away; the overlay is already dismissed when
     * ok() runs.
     */
    public interface DialogCallBack {
        void ok();
    }

    /**
     * 展示首页顶部引导弹窗，点击后展示底部引导弹窗
     */
    public static void showMainPop(final Context context, final View parent, final int top, final int top2, final DialogCallBack callback) {
        // First step of a two-step home guide. It returns without showing anything, and without
        // running callback, while another overlay is up.
        if (mHintPopupWindow != null && mHintPopupWindow.isShowing()) {
            return;
        }

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View pview = mLayoutInflater.inflate(R.layout.popuphint_main, null, false);
        LinearLayout toppop_layout = (LinearLayout) pview.findViewById(R.id.toppop_layout);
        RelativeLayout root = (RelativeLayout) pview.findViewById(R.id.root);
        LinearLayout layout = (LinearLayout) pview.findViewById(R.id.bottompop_layout);
        // Both panels live in popuphint_main. This step makes only the top panel visible, at y =
        // top, and showMainPop2 makes only the bottom panel visible.
        toppop_layout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lLayoutParams = (RelativeLayout.LayoutParams) toppop_layout.getLayoutParams();
        lLayoutParams.topMargin = top;

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancelHintPop clears the field first, so showMainPop2's isShowing guard passes
                // and the second step opens. callback is passed on and runs only after that step.
                cancelHintPop();
                showMainPop2(context, parent, top2, callback);
            }
        });
        // 窗口的宽度
        int width = WindowManager.LayoutParams.FILL_PARENT;
        // 窗口高度
        int height2 = WindowManager.LayoutParams.FILL_PARENT;

        // Anchored to the top of parent's window, whereas the single-area hint overlays anchor to
        // the bottom.
        mHintPopupWindow = new PopupWindow(pview, width, height2, true);
        // 设置窗口获取焦点
        mHintPopupWindow.setFocusable(true);

        // 窗口的现实的现实的位置
        mHintPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    }

    /**
     * Second step of the guide, also callable on its own: it shows the bottom panel at y = top2
     * and runs callback after a tap dismisses it.
     */
    public static void showMainPop2(final Context context, final View parent, final int top2, final DialogCallBack callback) {
        if (mHintPopupWindow != null && mHintPopupWindow.isShowing()) {
            return;
        }

        LayoutInflater mLayoutInflater = LayoutInflater.from(context);
        View pview = mLayoutInflater.inflate(R.layout.popuphint_main, null, false);
        LinearLayout layout = (LinearLayout) pview.findViewById(R.id.toppop_layout);
        RelativeLayout root = (RelativeLayout) pview.findViewById(R.id.root);
        LinearLayout bottompop_layout = (LinearLayout) pview.findViewById(R.id.bottompop_layout);
        bottompop_layout.setVisibility(View.VISIBLE);

        RelativeLayout.LayoutParams lLayoutParams = (RelativeLayout.LayoutParams) bottompop_layout.getLayoutParams();
        // top2 is a pixel offset from the top of the overlay's root layout.
        lLayoutParams.topMargin = top2;

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelHintPop();
                if (callback != null) {
                    callback.ok();
                }
            }
        });
        // 窗口的宽度
        int width = WindowManager.LayoutParams.FILL_PARENT;
        // 窗口高度
        int height2 = WindowManager.LayoutParams.FILL_PARENT;

        mHintPopupWindow = new PopupWindow(pview, width, height2, true);
        // 设置窗口获取焦点
        mHintPopupWindow.setFocusable(true);

        // 窗口的现实的现实的位置
        mHintPopupWindow.showAtLocation(parent, Gravity.TOP, 0, 0);
    }
}
