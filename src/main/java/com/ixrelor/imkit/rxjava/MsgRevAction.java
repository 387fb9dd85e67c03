/*
 * RxJava action that reacts to IMEvents by code: code 301 triggers notifySession on the
 * MessageCallBack singleton, and every other code is ignored.
 */
package com.ixrelor.imkit.rxjava;

import com.ixrelor.imkit.callback.MessageCallBack;

import rx.functions.Action1;

//消息接收
public class MsgRevAction implements Action1<IMEvents> {

    @Override
    public void call(IMEvents events) {
        switch (events.code){
            case 301:
                MessageCallBack.getInstance().notifySession();
                break;
            default:
                break;
        }
    }
}
