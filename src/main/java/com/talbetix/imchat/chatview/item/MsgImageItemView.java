/*
 * Shows an image message inside a bubble-shaped ChatImageView, with an overlay for upload
 * percentage, and opens a larger view on tap. setupView picks the bubble mask from the view type:
 * 3 is left, 4 is right. setData parses the JSON content, then loads the server thumbnail if there
 * is one, otherwise the local file. It resets the progress overlay and reapplies it for items that
 * are still uploading. setUploadProgress can be called again later to update the same overlay.
 */
package com.talbetix.imchat.chatview.item;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrelor.imkit.entity.AttachMsgContent;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.activity.BigImageActivity;
import com.talbetix.imchat.chatview.ChatImageView;
import com.talbetix.imchat.chatview.MsgBaseView;
import com.talbetix.imchat.manager.IMChatManger;

/**
 * 消息聊天图片视图
 */
public class MsgImageItemView extends MsgBaseView {

    // 聊天图片消息视图
    private ChatImageView mIvImage;
    /**
     * The container for the percentage text. It is visible only while progress is below 100.
     */
    private LinearLayout mLlProgress;
    private TextView mTvProgress;

    /**
     * 构造
     *
     * @param context
     * @param viewType
     * @param attrs
     */
    public MsgImageItemView(Context context, int viewType, AttributeSet attrs) {
        super(context, viewType, attrs);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_msg_image_view;
    }

    @Override
    public void setData(MessageItem messageItem) {
        super.setData(messageItem);

        // If the content does not parse to an object, nothing below runs. The row then keeps
        // whatever image and click listener it had from its previous binding.
        AttachMsgContent msgContent = TTJSONUtil.convertJsonToCommonObj(messageItem.getContent(), AttachMsgContent.class);
        if (msgContent != null) {

            // The placeholder is set first, so a reused row does not show the old picture while
            // the new one loads.
            mIvImage.setImageResource(IMChatManger.getInstance().getImDefaultRes().getImgBgId());
            if (!TextUtils.isEmpty(msgContent.getThumbnail())) {
                // The thumbnail value is a path that gets appended to the IM host plus "/launchr".
                // The thumbnail's width and height are passed along for sizing.
                String url = IMUtil.getInstance().getIMHTTPIP() + "/launchr" + msgContent.getThumbnail();
                mIvImage.setChatImage(url, msgContent.getThumbnailWidth(), msgContent.getThumbnailHeight());
            } else if (!TextUtils.isEmpty(msgContent.getFileName())) {
                mIvImage.setChatLocalImage(msgContent.getFileName(), msgContent.getThumbnailWidth(), msgContent.getThumbnailHeight());
            }

            // The overlay is cleared on every bind, and only the branch below turns it back on.
            mLlProgress.setVisibility(GONE);
            mIvImage.setMaskLayerColor(0);

            // Only items with cmd 0 and sent state 2 show upload progress.
            if (messageItem.getCmd() == 0) {
                if (messageItem.getSent() == 2) {
                    setUploadProgress(messageItem.getUploadProgress());
                }
            }

            // The listener is recreated on each bind so that it captures this item's msgContent.
            mIvImage.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = null;
                    // With a thumbnail, the tap opens the server's full fileUrl, not the
                    // thumbnail. Otherwise it opens the local file name. If both are empty, url
                    // stays null.
                    if (!TextUtils.isEmpty(msgContent.getThumbnail())) {
                        url = IMUtil.getInstance().getIMHTTPIP() + "/launchr" + msgContent.getFileUrl();
                    } else if (!TextUtils.isEmpty(msgContent.getFileName())) {
                        url = msgContent.getFileName();
                    }

                    BigImageActivity.show(getContext(), url);
                }
            });
        }
    }

    /**
     * 设置图片上传进度
     */
    public void setUploadProgress(int progress) {
        // Any value other than 100 shows the overlay. For example, 37 shows the mask and "37%",
        // while exactly 100 hides both.
        if (progress != 100) {

            mLlProgress.setVisibility(VISIBLE);
            mIvImage.setMaskLayerColor(R.color.image_mask_layer);
            mTvProgress.setText(progress + "%");
        } else {

            mLlProgress.setVisibility(GONE);
            mIvImage.setMaskLayerColor(0);
        }


        // postInvalidate is used so the mask change is redrawn, and it may be called from outside
        // the UI thread.
        mIvImage.postInvalidate();

    }

    @Override
    public void setupView() {
        mIvImage = (ChatImageView) findViewById(R.id.iv_img);
        mLlProgress = (LinearLayout) findViewById(R.id.ll_progress);
        mTvProgress = (TextView) findViewById(R.id.tv_progress);

        // 设置聊天图片皮肤

        switch (mViewType) {
            // Type 3 gets the left bubble mask and type 4 gets the right one. Other types keep the
            // view's default mask.
            case 3:
                // 左侧消息图片
                mIvImage.setMaskResource(IMChatManger.getInstance().getImDefaultRes().getChatLeftBgId());
                break;
            case 4:
                // 右侧消息图片
                mIvImage.setMaskResource(IMChatManger.getInstance().getImDefaultRes().getChatRightBgId());
                break;
            default:
                break;
        }
    }
}
