package com.talbetix.imchat.manager;

import com.talbetix.imchat.bean.ImDefaultRes;

/**
 * Single shared holder for the IM default resources. It is created lazily and only reachable
 * through getInstance().
 */
public class IMChatManger {
    private static IMChatManger mInstance;
    private ImDefaultRes mImDefaultRes;

    private IMChatManger() {
    }

    public static IMChatManger getInstance() {
        if(mInstance == null) {
            mInstance = new IMChatManger();
        }
        return mInstance;
    }

    /**
     * Falls back to a new ImDefaultRes when none was set or null was set. The fallback is kept for
     * later calls.
     */
    public ImDefaultRes getImDefaultRes() {
        if(mImDefaultRes == null) {
            mImDefaultRes = new ImDefaultRes();
        }
        return mImDefaultRes;
    }

    public void initDefaultResId(ImDefaultRes imDefaultRes) {
        mImDefaultRes = imDefaultRes;
    }

}
