/*
 * Turns click-event keys into localized descriptions and reports them to Umeng analytics. Callers
 * pass one of the string constants below to onEvent. onEvent walks an equals-chain to find the
 * string resource with the same name, reads it through the given Context, and sends the key as the
 * event id with that text as the label. The class holds no state, and each call reads resources
 * again and makes one MobclickAgent call. Adding an event takes a constant, a branch in onEvent
 * and a string resource of the same name; without the branch the event is still sent, but with an
 * empty label.
 */
package com.garlevel.app.utils;

import android.content.Context;

import com.garlevel.app.R;
import com.umeng.analytics.MobclickAgent;

public class UmengHelper {
    //Umeng统计点击次数
    public static final String ccjknrxqdj = "ccjknrxqdj";
    public static final String jkrwjcrwdj = "jkrwjcrwdj";
    public static final String jkrwmrrwdj = "jkrwmrrwdj";
    public static final String dmzksdj = "dmzksdj";
    public static final String dmzyxbdj = "dmzyxbdj";
    public static final String yxjkcsksdj = "yxjkcsksdj";
    public static final String yxjkcsljdj = "yxjkcsljdj";
    public static final String yxjkcsfxdj = "yxjkcsfxdj";
    public static final String jklzdmzdj = "jklzdmzdj";
    public static final String jklzyxjkcsdj = "jklzyxjkcsdj";
    public static final String jksyjkrwdj = "jksyjkrwdj";
    public static final String jksygdrwdj = "jksygdrwdj";
    public static final String jksyjklzdj = "jksyjklzdj";
    public static final String jksyccjkdj = "jksyccjkdj";
    public static final String jksytsjkddj = "jksytsjkddj";
    public static final String llgdyy = "llgdyy";
    public static final String scdyy = "scdyy";
    public static final String zjdgdyy = "zjdgdyy";
    public static final String sohudj = "sohudj";
    public static final String iqiyidj = "iqiyidj";
    public static final String syzyydj = "syzyydj";
    public static final String sywyxdj = "sywyxdj";
    public static final String sykzbdj = "sykzbdj";
    public static final String msqdh = "msqdh";
    public static final String kttshy = "kttshy";
    public static final String sybyfwrkdj = "sybyfwrkdj";
    public static final String zyrknew = "zyrknew";
    public static final String dsjrknew = "dsjrknew";
    public static final String dyrknew = "dyrknew";
    public static final String qq = "qq";
    public static final String wxpyq = "wxpyq";
    public static final String wx = "wx";
    public static final String xlwb = "xlwb";
    public static final String rmhtdjcs = "rmhtdjcs";
    public static final String sygdrmht = "sygdrmht";
    public static final String syzdtlht = "syzdtlht";
    public static final String sybanner = "sybanner";
    public static final String yydp = "yydp";
    public static final String bygh = "bygh";
    public static final String ssyygh = "ssyygh";
    public static final String ddxb = "ddxb";
    public static final String gklsrk = "gklsrk";
    public static final String rmss = "rmss";
    public static final String ssqq = "ssqq";
    public static final String ssrk = "ssrk";
    public static final String flpdrk = "flpdrk";
    public static final String dyrk = "dyrk";
    public static final String dsjrk = "dsjrk";
    public static final String zyrk = "zyrk";
    public static final String syddxb = "syddxb";
    /**
     * Unlike the other constants, the field name and the sent value differ here: the event id
     * reported is "banner", while the label comes from R.string.mybanner, the resource named after
     * the field.
     */
    public static final String mybanner = "banner";
    public static final String rmfl = "rmfl";
    public static final String bfxqy = "bfxqy";
    public static final String tsgn = "tsgn";
    public static final String xzdj = "xzdj";
    public static final String scdj = "scdj";
    public static final String cnxhdj = "cnxhdj";
    public static final String welcomeclick = "welcomeclick";
    public static final String welcomedisplay = "welcomedisplay";

    /**
     * Keys in this block are handled exactly like those above. Matching in onEvent depends only on
     * a key's string value and on the order of the if chain, not on where the constant is declared
     * in the class.
     */
    public static final String gainpointsclick = "gainpointsclick";
    public static final String gainpointdetail = "gainpointdetail";
    public static final String welcomedetail = "welcomedetail";
    public static final String zxckqbdj = "zxckqbdj";
    public static final String zxzzbkssrk = "zxzzbkssrk";
    public static final String zxzzbkrk = "zxzzbkrk";
    public static final String zxssrk = "zxssrk";
    public static final String zxlbssrk = "zxlbssrk";
    public static final String zxdnadj = "zxdnadj";
    public static final String zxsybtdj = "zxsybtdj";
    public static final String zxsybanner = "zxsybanner";
    public static final String zxsyggdj = "zxsyggdj";
    public static final String zxssjgggdj = "zxssjgggdj";
    public static final String syssdj = "syssdj";

    /**
     * 根据事件 key 取对应的描述文字，并上报友盟统计；未知的 key 以空描述上报。
     *
     * @param context 用于读取描述文字
     * @param key     事件 key
     */
    public static void onEvent(Context context, String key) {
        // Holds the label text that is passed to Umeng; it starts empty so a key that no branch
        // matches still reaches the final report.
        String errno = "";
        // Matching uses String.equals, so key must not be null: a null key throws
        // NullPointerException here, before anything is reported. The comparison is
        // case-sensitive, and a literal string with the same content as a constant matches just as
        // the constant does. Branches are tested from top to bottom and the first match wins, so a
        // key near the end is compared against every earlier key first.
        if (key.equals(ssrk)) {
            errno = context.getResources().getString(R.string.ssrk);
        } else if (key.equals(rmss)) {
            errno = context.getResources().getString(R.string.rmss);
        } else if (key.equals(ssqq)) {
            errno = context.getResources().getString(R.string.ssqq);
        } else if (key.equals(ssrk)) {
            errno = context.getResources().getString(R.string.ssrk);
        } else if (key.equals(gklsrk)) {
            errno = context.getResources().getString(R.string.gklsrk);
        } else if (key.equals(ddxb)) {
            errno = context.getResources().getString(R.string.ddxb);
        } else if (key.equals(syddxb)) {
            errno = context.getResources().getString(R.string.syddxb);
        } else if (key.equals(flpdrk)) {
            errno = context.getResources().getString(R.string.flpdrk);
        } else if (key.equals(rmfl)) {
            errno = context.getResources().getString(R.string.rmfl);
        } else if (key.equals(dyrk)) {
            errno = context.getResources().getString(R.string.dyrk);
        } else if (key.equals(dsjrk)) {
            errno = context.getResources().getString(R.string.dsjrk);
        } else if (key.equals(zyrk)) {
            errno = context.getResources().getString(R.string.zyrk);
        } else if (key.equals(mybanner)) {
            errno = context.getResources().getString(R.string.mybanner);
        } else if (key.equals(dyrknew)) {
            errno = context.getResources().getString(R.string.dyrknew);
        } else if (key.equals(dsjrknew)) {
            errno = context.getResources().getString(R.string.dsjrknew);
        } else if (key.equals(zyrknew)) {
            errno = context.getResources().getString(R.string.zyrknew);
        } else if (key.equals(bfxqy)) {
            errno = context.getResources().getString(R.string.bfxqy);
        } else if (key.equals(tsgn)) {
            errno = context.getResources().getString(R.string.tsgn);
        } else if (key.equals(xzdj)) {
            errno = context.getResources().getString(R.string.xzdj);
        } else if (key.equals(scdj)) {
            errno = context.getResources().getString(R.string.scdj);
        } else if (key.equals(cnxhdj)) {
            errno = context.getResources().getString(R.string.cnxhdj);
        } else if (key.equals(welcomeclick)) {
            errno = context.getResources().getString(R.string.welcomeclick);
        } else if (key.equals(welcomedetail)) {
            errno = context.getResources().getString(R.string.welcomedetail);
        } else if (key.equals(gainpointsclick)) {
            errno = context.getResources().getString(R.string.gainpointsclick);
        } else if (key.equals(gainpointdetail)) {
            errno = context.getResources().getString(R.string.gainpointdetail);
        }else if(key.equals(zxzzbkssrk)){
            errno = context.getResources().getString(R.string.zxzzbkssrk);
        }else if(key.equals(zxzzbkrk)){
            errno = context.getResources().getString(R.string.zxzzbkrk);
        }else if(key.equals(zxssrk)){
            errno = context.getResources().getString(R.string.zxssrk);
        }else if(key.equals(zxlbssrk)){
            errno = context.getResources().getString(R.string.zxlbssrk);
        }else if(key.equals(zxckqbdj)){
            errno = context.getResources().getString(R.string.zxckqbdj);
        }else if(key.equals(zxdnadj)){
            errno = context.getResources().getString(R.string.zxdnadj);
        }else if (key.equals(zxsybtdj)){
            errno = context.getResources().getString(R.string.zxsybtdj);
        }else if (key.equals(zxsybanner)){
            errno = context.getResources().getString(R.string.zxsybanner);
        }else if (key.equals(zxsyggdj)){
            errno = context.getResources().getString(R.string.zxsyggdj);
        }else if (key.equals(zxssjgggdj)){
            errno = context.getResources().getString(R.string.zxssjgggdj);
        }else if (key.equals(syssdj)){
            errno = context.getResources().getString(R.string.syssdj);
        }else if (key.equals(ssyygh)){
            errno = context.getResources().getString(R.string.ssyygh);
        }else if (key.equals(bygh)){
            errno = context.getResources().getString(R.string.bygh);
        }else if (key.equals(yydp)){
            errno = context.getResources().getString(R.string.yydp);
        }else if (key.equals(sybanner)){
            errno = context.getResources().getString(R.string.sybanner);
        }else if(key.equals(syzdtlht)){
            errno = context.getResources().getString(R.string.syzdtlht);
        }else if(key.equals(sygdrmht)){
            errno = context.getResources().getString(R.string.sygdrmht);
        }else if(key.equals(rmhtdjcs)){
            errno = context.getResources().getString(R.string.rmhtdjcs);
        } else if (key.equals(wxpyq)){
            errno = context.getResources().getString(R.string.wxpyq);
        }else if (key.equals(qq)){
            errno = context.getResources().getString(R.string.qq);
        }else if (key.equals(wx)){
            errno = context.getResources().getString(R.string.wx);
        }else if (key.equals(xlwb)){
            errno = context.getResources().getString(R.string.xlwb);
        }else if (key.equals(sybyfwrkdj)){
            errno = context.getResources().getString(R.string.sybyfwrkdj);
        }else if(key.equals(kttshy)){
            errno = context.getResources().getString(R.string.kttshy);
        }else if(key.equals(msqdh)){
            errno = context.getResources().getString(R.string.msqdh);
        }else if(key.equals(sykzbdj)){
            errno = context.getResources().getString(R.string.sykzbdj);
        }else if(key.equals(sywyxdj)){
            errno = context.getResources().getString(R.string.sywyxdj);
        }else if(key.equals(syzyydj)){
            errno = context.getResources().getString(R.string.syzyydj);
        }else if(key.equals(iqiyidj)){
            errno = context.getResources().getString(R.string.iqiyidj);
        }else if(key.equals(sohudj)){
            errno = context.getResources().getString(R.string.sohudj);
        }else if(key.equals(zjdgdyy)){
            errno = context.getResources().getString(R.string.zjdgdyy);
        }else if(key.equals(scdyy)){
            errno = context.getResources().getString(R.string.scdyy);
        }else if(key.equals(llgdyy)){
            errno = context.getResources().getString(R.string.llgdyy);
        }else if(key.equals(welcomedisplay)){
            errno = context.getResources().getString(R.string.welcomedisplay);
        }else if(key.equals(jksytsjkddj)){
            errno = context.getResources().getString(R.string.jksytsjkddj);
        }else if(key.equals(jksyjklzdj)){
            errno = context.getResources().getString(R.string.jksyjklzdj);
        }else if(key.equals(jksyccjkdj)){
            errno = context.getResources().getString(R.string.jksyccjkdj);
        }else if(key.equals(jksyjkrwdj)){
            errno = context.getResources().getString(R.string.jksyjkrwdj);
        }else if(key.equals(jksygdrwdj)){
            errno = context.getResources().getString(R.string.jksygdrwdj);
        }else if(key.equals(jklzyxjkcsdj)){
            errno = context.getResources().getString(R.string.jklzyxjkcsdj);
        }else if(key.equals(jklzdmzdj)){
            errno = context.getResources().getString(R.string.jklzdmzdj);
        }else if(key.equals(yxjkcsksdj)){
            errno = context.getResources().getString(R.string.yxjkcsksdj);
        }else if(key.equals(yxjkcsljdj)){
            errno = context.getResources().getString(R.string.yxjkcsljdj);
        }else if(key.equals(yxjkcsfxdj)){
            errno = context.getResources().getString(R.string.yxjkcsfxdj);
        }else if(key.equals(dmzksdj)){
            errno = context.getResources().getString(R.string.dmzksdj);
        }else if(key.equals(dmzyxbdj)){
            errno = context.getResources().getString(R.string.dmzyxbdj);
        }else if(key.equals(jkrwjcrwdj)){
            errno = context.getResources().getString(R.string.jkrwjcrwdj);
        }else if(key.equals(jkrwmrrwdj)){
            errno = context.getResources().getString(R.string.jkrwmrrwdj);
        }else if(key.equals(ccjknrxqdj)){
            errno = context.getResources().getString(R.string.ccjknrxqdj);
        }
        // Sends exactly one event per call, whatever the key, using the three-argument form: the
        // second argument is the event id and the third is the label. The label is resolved for
        // the device's current locale, so the same event can arrive with differently worded labels
        // from devices set to different languages.
        MobclickAgent.onEvent(context, key, errno);
    }

}
