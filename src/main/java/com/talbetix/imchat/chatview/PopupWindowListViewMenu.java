/*
 * A menu for one chat message that offers copy, withdraw, a bookmark toggle and a more action,
 * shown next to the pressed view. The caller sets the message with setMessageItem and the chat
 * partner's name with setOppositeName, then calls show. The message decides whether the withdraw
 * row appears and which bookmark label is shown. Each option acts on the stored message and then
 * closes the window. The content is measured once in the constructor, and show uses that size to
 * place the menu above or below the view.
 */
package com.talbetix.imchat.chatview;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixrelor.imkit.api.IMNewApi;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.talbetix.imchat.R;

public class PopupWindowListViewMenu extends PopupWindow implements View.OnClickListener {

    public enum MsgType {
        SEND,// 发送
        RECEIVE // 接收
    }

    private View rootView;
    private TextView tvMsgCopy, tvMsgResend, tvMsgMark, tvMsgMore;
    private View lineResend;
    /**
     * The measured content size, set once in the constructor and used by show to offset the
     * window.
     */
    private int rootHeight = 0;
    private int rootWidth = 0;

    /**
     * Drives both the withdraw row's visibility and the menu's horizontal placement in show.
     */
    private MsgType msgType = MsgType.SEND;// 0:发送 1:接收

    private MessageItem messageItem;
    private Context context;
    private String oppositeName;

    public PopupWindowListViewMenu(Context context) {
        this.context = context;
        // 获取到pop的界面
        rootView = LayoutInflater.from(context).inflate(R.layout.popupwindow_listview_menu, null);
        tvMsgCopy = (TextView) rootView.findViewById(R.id.PopupWindowListViewMenu_tvMsgCopy);
        tvMsgResend = (TextView) rootView.findViewById(R.id.PopupWindowListViewMenu_tvMsgResend);
        lineResend = rootView.findViewById(R.id.PopupWindowListViewMenu_lineResend);
        tvMsgMark = (TextView) rootView.findViewById(R.id.PopupWindowListViewMenu_tvMsgMark);
        tvMsgMore = (TextView) rootView.findViewById(R.id.PopupWindowListViewMenu_tvMsgMore);

        tvMsgCopy.setOnClickListener(this);
        tvMsgResend.setOnClickListener(this);
        tvMsgMark.setOnClickListener(this);
        tvMsgMore.setOnClickListener(this);

        // 以下代码是计算出pop的界面大小，用以选择怎么样的背景最合适
        rootView.measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rootHeight = rootView.getMeasuredHeight();// 获取pop的界面高度
        rootWidth = rootView.getMeasuredWidth();// 获取pop的界面宽度

        // 设置pop样式
        setWindow();
    }

    /**
     * Only sent messages keep the withdraw row and its divider line.
     */
    private void setMsgType(MsgType msgType) {
        this.msgType = msgType;
        switch (msgType) {
            case SEND:
                rootView.setSelected(false);
                lineResend.setVisibility(View.VISIBLE);
                tvMsgResend.setVisibility(View.VISIBLE);
                break;
            case RECEIVE:
                rootView.setSelected(true);
                lineResend.setVisibility(View.GONE);
                tvMsgResend.setVisibility(View.GONE);
                break;
        }
    }

    private void setWindow() {
        setContentView(rootView);
        // 设置窗体大小
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 得到焦点
        setFocusable(true);

        // 设置背景
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Copies the message content as plain text to the system clipboard, replacing the current
     * primary clip.
     */
    protected void copy(Context context, MessageItem messageItem) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("chat text message", messageItem.getContent());
        clipboard.setPrimaryClip(clip);
    }

    /**
     * 撤回消息
     *
     * @param messageItem
     */
    protected void withdraw(MessageItem messageItem) {
        // The withdraw goes out through resendMessage with a notice built from the user's
        // nickname, and no listener is passed.
        String content = IMUtil.getInstance().getNickName() + "撤回了一条消息";
        IMNewApi.getInstance().resendMessage(null, messageItem, content);
    }

    /**
     * 消息标记为重点及取消标记
     *
     * @param messageItem
     */
    protected void mark(MessageItem messageItem) {
        // A bookmark flag of 1 means marked, so the call removes the mark; any other value adds
        // one. Both calls send oppositeName, which must be set beforehand.
        if (messageItem.getBookMark() == 1) {
            IMNewApi.getInstance().deleteBookMark(null, messageItem.getMsgId(), oppositeName);
        } else {
            IMNewApi.getInstance().addBookMark(null, messageItem.getMsgId(), oppositeName);
        }
    }

    /**
     * 更多操作
     *
     * @param messageItem
     */
    protected void more(MessageItem messageItem) {

    }

    @Override
    public void onClick(View v) {

        // Each option uses the stored messageItem, so setMessageItem must run before the menu is
        // clicked, and every branch ends in dismiss.
        if (v.getId() == R.id.PopupWindowListViewMenu_tvMsgCopy) {
            copy(context, messageItem);
        } else if (v.getId() == R.id.PopupWindowListViewMenu_tvMsgResend) {
            withdraw(messageItem);
        } else if (v.getId() == R.id.PopupWindowListViewMenu_tvMsgMark) {
            mark(messageItem);
        } else if (v.getId() == R.id.PopupWindowListViewMenu_tvMsgMore) {
            more(messageItem);
        }
        dismiss();
    }

    public void setMessageItem(MessageItem messageItem) {
        this.messageItem = messageItem;
        // Setting the message also applies its direction, so the withdraw row is right before show
        // runs.
        setMessageItemCmd(messageItem.getCmd());

        if (messageItem.getBookMark() == 1) {
            tvMsgMark.setText("取消标记");
        } else {
            tvMsgMark.setText("标记为重点");
        }
    }

    /**
     * 设置item是接收还是发送
     *
     * @param cmd 1：接收 0：发送
     */
    public void setMessageItemCmd(int cmd) {
        // Values other than 0 and 1 keep the previous type.
        switch (cmd) {
            case 1:
                setMsgType(MsgType.RECEIVE);
                break;
            case 0:
                setMsgType(MsgType.SEND);
                break;
        }
    }

    public void setOppositeName(String oppositeName) {
        this.oppositeName = oppositeName;
    }

    public void show(View view) {
        int[] points = new int[2];
        // These are the screen coordinates of the pressed view's top-left corner, and both show
        // calls place the window against them with LEFT|TOP gravity.
        view.getLocationOnScreen(points);// 获取点击view左上角的坐标

        // 判断消息的位置进行显示
        if (points[1] - 50 < rootView.getMeasuredHeight()) {//最顶部的消息
            rootView.setBackgroundResource(R.drawable.bg_chat_pop_up);
            // Received messages anchor the menu's left edge at the view's center. Sent ones end
            // the menu's right edge at the center, measured from the view's right edge on screen.
            if (msgType == MsgType.RECEIVE) {
                // 在view的下方显示
                showAtLocation(view, Gravity.LEFT | Gravity.TOP, points[0] + view.getWidth() / 2, points[1] + view.getHeight());
            } else {
                // 在view的下方显示
                showAtLocation(view, Gravity.LEFT | Gravity.TOP, points[0] + view.getWidth() - rootWidth - view.getWidth() / 2, points[1] + view.getHeight());
            }
        } else {
            rootView.setBackgroundResource(R.drawable.bg_chat_pop_down);
            // Take a view at x 100 and width 300 with a menu width of 120. A received message
            // gives x = 250, and a sent one gives 100 + 300 - 120 - 150 = 130, which puts the
            // menu's right edge at 250.
            if (msgType == MsgType.RECEIVE) {
                // 在view的上方显示
                showAtLocation(view, Gravity.LEFT | Gravity.TOP, points[0] + view.getWidth() / 2, points[1] - rootHeight - TTDensityUtil.dip2px(context, 15));
            } else {
                // 在view的上方显示
                showAtLocation(view, Gravity.LEFT | Gravity.TOP, points[0] + view.getWidth() - rootWidth - view.getWidth() / 2, points[1] - rootHeight - TTDensityUtil.dip2px(context, 15));
            }
        }
    }
}
