/*
 * Base chat row. It inflates a shared frame (avatar, name, content area, and a status area with
 * sending spinner, failure icon and read label), then inserts the subclass layout into the content
 * area. Avatar and status are placed left or right according to the view-type code. The
 * constructor calls getLayoutId, setupView and initView in that order, all before subclass field
 * initializers run. setData binds a message and loads its avatar, name and send or read state.
 * Taps and long presses are tagged with that message and published on RxBus with numeric codes.
 */
package com.talbetix.imchat.chatview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.ixrelor.imkit.db.dao.GroupInfoDao;
import com.ixrelor.imkit.db.dao.SessionDao;
import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.MessageInfoEntity;
import com.ixrelor.imkit.entity.MessageItem;
import com.ixrelor.imkit.network.MTHttpParameters;
import com.ixrelor.imkit.util.TTDensityUtil;
import com.ixrelor.imkit.util.TTJSONUtil;
import com.talbetix.imchat.R;
import com.talbetix.imchat.manager.IMChatManger;
import com.talbetix.imchat.rxBus.RxBus;

import java.util.List;
import java.util.Map;

public abstract class MsgBaseView extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Set by setData. The click handlers, getMember and the read-state setters all read it, so
     * they expect setData to have run first.
     */
    protected MessageItem messageItem;

    private ImageView mIvAvatar;
    private TextView mTvName;
    private RelativeLayout mRlContent;
    private RelativeLayout mRlStatus;

    /**
     * Public so subclasses can swap in their own views from setupView, as MsgTextRightView does
     * for the spinner and the read label.
     */
    public ImageView mIvFail;
    public ProgressBar mPbSending;
    public TextView readView;
    /**
     * Supplied by setMemberList; getMember returns null while it is unset.
     */
    private List<GroupInfo.Member> mMemberList;

    private final TextView tvTime;


    /**
     * View-type code from ChatUtil.getMsgType: odd values 1 to 7 for the other party, even values
     * 2 to 8 for own messages, and 256 for alerts.
     */
    protected int mViewType;
    private final View timeTopView;

    public MsgBaseView(Context context, int type, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.item_msg_view, this);
        mViewType = type;


        mIvAvatar = (ImageView) findViewById(R.id.iv_avatar);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mRlContent = (RelativeLayout) findViewById(R.id.rl_content);
        mRlStatus = (RelativeLayout) findViewById(R.id.rl_status);
        mPbSending = (ProgressBar) findViewById(R.id.pb_sending);
        mIvFail = (ImageView) findViewById(R.id.iv_failed);
        readView = (TextView) findViewById(R.id.tv_read);

        LayoutInflater inflater = LayoutInflater.from(context);
        RelativeLayout contentView = (RelativeLayout) inflater.inflate(getLayoutId(), null);
        mRlContent.addView(contentView);

        // The time header is inflated separately and inserted at index 0 so it sits above the
        // message. It stays hidden until setMessageTime is called.
        timeTopView = LayoutInflater.from(context).inflate(R.layout.item_msg_top_time, null);
        tvTime = (TextView) timeTopView.findViewById(R.id.itemMsgTopTime_tvTime);

        this.setOrientation(VERTICAL);
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        this.addView(timeTopView, 0);
        timeTopView.setVisibility(View.GONE);

        // setupView runs before initView, so the listeners attach to any views a subclass has
        // substituted.
        setupView();
        initView();

        RelativeLayout.LayoutParams lpAvatar = (RelativeLayout.LayoutParams) mIvAvatar.getLayoutParams();
        RelativeLayout.LayoutParams lpContent = (RelativeLayout.LayoutParams) mRlContent.getLayoutParams();
        RelativeLayout.LayoutParams lpStatus = (RelativeLayout.LayoutParams) mRlStatus.getLayoutParams();
        // This switch runs after initView has hidden the name, so only the other party's rows (odd
        // types) show the name again. Unknown types add no alignment rules.
        switch (type) {
            // 对方发送的消息，头像居左
            case 1:
            case 3:
            case 5:
            case 7:
                mTvName.setVisibility(View.VISIBLE);
                lpAvatar.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                lpContent.addRule(RelativeLayout.RIGHT_OF, mIvAvatar.getId());
                lpContent.rightMargin = TTDensityUtil.dip2px(getContext(), 30);
                lpStatus.addRule(RelativeLayout.RIGHT_OF, mRlContent.getId());
                break;
            // 自己发送的消息，头像居右
            case 2:
            case 4:
            case 6:
            case 8:
                mTvName.setVisibility(View.GONE);
                lpAvatar.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
                lpContent.addRule(RelativeLayout.LEFT_OF, mIvAvatar.getId());
                lpContent.leftMargin = TTDensityUtil.dip2px(getContext(), 30);
                lpStatus.addRule(RelativeLayout.LEFT_OF, mRlContent.getId());
                break;
            // 提醒消息不显示头像
            case 256:
                // Falls through to default, so alert rows get no alignment rules; the avatar is
                // only hidden.
                mIvAvatar.setVisibility(GONE);
            default:
                break;
        }

    }

    /**
     * Called from this constructor, before the subclass's own fields are initialized.
     */
    protected abstract int getLayoutId();

    private void initView() {

        if (mIvFail != null) {
            mIvFail.setOnClickListener(this);
        }

        if (mRlContent != null) {
            mRlContent.setOnClickListener(this);
            mRlContent.setOnLongClickListener(this);
        }
        if (mIvAvatar != null) {
            mIvAvatar.setOnClickListener(this);
            mIvAvatar.setOnLongClickListener(this);
        }
        if (mTvName != null) {
            mTvName.setVisibility(GONE);
        }

    }

    public void dismissMessageTime() {
        timeTopView.setVisibility(GONE);
    }

    /**
     * Group and room messages are matched by the user name inside the info JSON, and direct
     * messages by sender login name. Returns null when the info fails to parse (even for a direct
     * message), when no member list is set, or when no member matches.
     */
    public GroupInfo.Member getMember() {
        MessageInfoEntity msgInfo = TTJSONUtil.convertJsonToCommonObj(messageItem.getInfo(), MessageInfoEntity.class);
        if (msgInfo == null)
            return null;
        if (mMemberList != null) {
            for (GroupInfo.Member member : mMemberList) {
                if (messageItem.hasGroup() || messageItem.hasRoom()) {
                    // 羣聊/診室消息
                    if (member.getUserName().equals(msgInfo.getUserName())) {
                        return member;
                    }
                } else if (member.getUserName().equals(messageItem.getFromLoginName())) {
                    return member;
                }
            }
        }
        return null;
    }

    /**
     * Builds the read-receipt parameters: the server message id, and the sender as resolved by
     * ChatUtil.getReadMsgFromParameter.
     */
    protected Map getSendReadContent(MessageItem msg) {
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("msgId", msg.getMsgId());
        params.setParameter("from", ChatUtil.getReadMsgFromParameter(msg));
        return params.getMap();
    }

    @Override
    public void onClick(View v) {
        // Tagging the view lets RxBus receivers recover the message from the view they receive.
        v.setTag(messageItem);
        if (v == mIvFail) {
            // A tap on the failure icon asks for confirmation first. Only the positive button
            // publishes code 102 with the message, to resend it.
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage("重发该条消息");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    RxBus.getInstance().send(1, 102,messageItem);
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.show();
        } else if (v == mIvAvatar) {
            // Avatar taps publish 202 and content taps publish 200, both carrying the tagged view.
            RxBus.getInstance().send(2, 202,v);
        } else if (v == mRlContent) {
            RxBus.getInstance().send(2, 200,v);
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning true consumes the long press, so on release the view does not also fire
        // onClick.
        v.setTag(messageItem);
        // Content long presses publish 201 and avatar long presses publish 203.
        if (v == mRlContent) {
            RxBus.getInstance().send(2, 201,v);
        } else if (v == mIvAvatar) {
            RxBus.getInstance().send(2, 203,v);
        }

        return true;
    }

    public void setData(MessageItem msg) {
        this.messageItem = msg;
        // The avatar loads only while visible, so alert rows skip it. When a member is found, the
        // default image comes from the configured avatar condition if there is one, else the
        // special avatar for member type "0", else the normal avatar. Without a member, the normal
        // default is used and the load model stays null.
        if (mIvAvatar.getVisibility() == View.VISIBLE) {
            GroupInfo.Member member = getMember();
            int defaultAvatar = IMChatManger.getInstance().getImDefaultRes().getAvatarId();
            String avatar = null;
            if (member != null) {
                avatar = member.getAvatar();
                if (IMChatManger.getInstance().getImDefaultRes().getAvatarCondition() != null) {
                    defaultAvatar = IMChatManger.getInstance().getImDefaultRes().getAvatarCondition().match(member);
                } else if ("0".equals(member.getType())) { // 特殊头像
                    defaultAvatar = IMChatManger.getInstance().getImDefaultRes().getSpecialAvatarId();
                } else {
                    defaultAvatar = IMChatManger.getInstance().getImDefaultRes().getAvatarId();
                }
                // Avatar values without http are treated as relative paths and prefixed with the
                // image host.
                if (avatar != null && !avatar.contains("http")) {
                    avatar = "https://appimg.example" + avatar;
                }
            }
            Glide.with(getContext())
                    .load(avatar)
                    .centerCrop()
                    .placeholder(defaultAvatar)
                    .error(defaultAvatar)
                    .transform(new BitmapTransformation[]{new CircleTransform(getContext())})
                    .into(mIvAvatar);
        }

        if (!TextUtils.isEmpty(msg.getNickName())) {
            mTvName.setText(msg.getNickName());
        }
        // 默认隐藏发送中、发送失败及已读状态
        if (mPbSending != null) {
            mPbSending.setVisibility(View.GONE);
        }
        if (mIvFail != null) {
            mIvFail.setVisibility(View.GONE);
        }
        if (readView != null) {
            readView.setVisibility(View.GONE);
        }
        // cmd 0 marks own messages. sent 2 means sending, but image rows get no spinner here. sent
        // 0 means failed. Any other value counts as sent, and the read state is shown only when
        // the info lists readers.
        if (msg.getCmd() == 0) {
            if (msg.getSent() == 2) {
                if (!"Image".equals(msg.getType()))
                    setMsgSending();
            } else if (msg.getSent() == 0) {
                setMsgSendFailed();
            } else {
                setMsgSendSuccess();
                MessageInfoEntity msgInfo = TTJSONUtil.convertJsonToCommonObj(msg.getInfo(), MessageInfoEntity.class);
                if (msgInfo == null || msgInfo.getReadUsers() == null || msgInfo.getReadUsers().size() == 0) {
                    // 无需已读
                } else if (msg.getIsRead() == 0) {//0：已读
                    setReaded();
                } else {//1:未读
                    setUnRead();
                }

            }
        } else {
            // For the other party's messages, the name falls back from the message nickname to the
            // group info stored under the sender login name. With neither, the name text is set to
            // null.
            if (mTvName != null) {
                String nickName = null;
                if (msg.getNickName() != null) {
                    nickName = msg.getNickName();
                } else {
                    if (msg.getFromLoginName() != null) {
                        GroupInfo groupInfo = GroupInfoDao.getInstance().getGroupInfo(msg.getFromLoginName());
                        if (groupInfo != null)
                            nickName = groupInfo.getNickName();
                    }
                }
                mTvName.setText(nickName);
            }
        }
    }

    public void setMemberList(List<GroupInfo.Member> memberList) {
        mMemberList = memberList;
    }

    /**
     * Shows the header formatted by ChatUtil.getMessageTime; dismissMessageTime hides it again.
     */
    public void setMessageTime(long time) {
        timeTopView.setVisibility(View.VISIBLE);
        tvTime.setText(ChatUtil.getMessageTime(time));
    }

    /**
     * Each of the three status setters leaves at most one of the spinner and the failure icon
     * visible, and neither on success.
     */
    public void setMsgSendFailed() {
        if (mPbSending != null) {
            mPbSending.setVisibility(View.GONE);
        }
        if (mIvFail != null) {
            mIvFail.setVisibility(View.VISIBLE);
        }
    }

    public void setMsgSendSuccess() {
        if (mPbSending != null) {
            mPbSending.setVisibility(View.GONE);
        }
        if (mIvFail != null) {
            mIvFail.setVisibility(View.GONE);

        }
    }

    public void setMsgSending() {
        if (mPbSending != null) {
            mPbSending.setVisibility(View.VISIBLE);
        }
        if (mIvFail != null) {
            mIvFail.setVisibility(View.GONE);
        }
    }

    /**
     * The read label appears only when the recipient is a group or room. Otherwise it is made
     * INVISIBLE, which keeps its space, unlike the GONE set at the start of setData. The read
     * state also disables the label.
     */
    public void setReaded() {
        if (readView != null) {
            if (SessionDao.isGroupAndRoomMsg(messageItem.getToLoginName())) {
                readView.setText("患者已读");
                readView.setEnabled(false);
                readView.setVisibility(View.VISIBLE);
            } else {
                readView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Mirrors setReaded, but uses the unread text and leaves the label enabled.
     */
    public void setUnRead() {
        if (readView != null) {
            if (SessionDao.isGroupAndRoomMsg(messageItem.getToLoginName())) {
                readView.setText("患者未读");
                readView.setEnabled(true);
                readView.setVisibility(View.VISIBLE);
            } else {
                readView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Hook for subclasses to look up their own views. It is called during construction, before
     * initView attaches listeners.
     */
    public void setupView() {

    }
}
