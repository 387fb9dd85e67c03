/*
 * Hosts one ad chosen from an ordered list of ad responses, trying them one at a time until one
 * loads. init builds a view for the head entry's ad type, makes itself that view's parent and
 * listener, and starts it. Each failure drops the head and retries, so the caller's list is
 * consumed as the search goes on. Success is forwarded to the listener set here, and a no-ad
 * result reached before any listener exists is remembered and replayed once one is set. The
 * optional outer parent and dialog are read back by the ad view when it is shown.
 */
package com.melritix.health.ad;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.melritix.app.health.base.utils.ListUtils;
import com.melritix.health.ad.adview.AdViewAdView;
import com.melritix.health.ad.anwo.AnWoAdView;
import com.melritix.health.ad.melritix.MelriTixAdView;
import com.melritix.health.ad.jugao.JuGaoAdView;
import com.melritix.health.ad.snmi.SnmiAdView;
import com.melritix.health.ad.soumi.SouMiAdView;
import com.melritix.health.ad.uniformMelritix.UniformMelritixAdView;
import com.melritix.health.ad.wina.WinaAdView;
import com.melritix.health.api.bean.AdResponse;

import java.util.List;

public class AdLayout extends FrameLayout {

    private View.OnClickListener mOnClickListener;
    private AdStatusListener mAdStatusListener;
    private BaseAdView mAdView;
    private Dialog mDialog;
    private ViewGroup mParentView;
    /**
     * True when the list ran out while no listener was set, so setAdStatusListener can report noAd
     * later.
     */
    private boolean mNoAd;

    public enum ShowType {
        OPEN_SCREEN, INSERT_SCREEN, BANNER, LIST;
    }

    public AdLayout(Context context) {
        super(context);
    }

    public AdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdLayout(Context context, ViewGroup parentView, Dialog dialog,
            ShowType showType, List<AdResponse> list) {
        super(context);
        mParentView = parentView;
        mDialog = dialog;
        init(showType, list);
    }

    public AdLayout(Context context, ShowType showType, List<AdResponse> list) {
        super(context);
        init(showType, list);
    }

    /**
     * Removes the failed head entry and retries with the rest; for [A, B] it drops A and calls
     * init on [B].
     */
    private void next(final ShowType showType, final List<AdResponse> list) {
        if (ListUtils.isEmpty(list)) return;
        list.remove(0);
        init(showType, list);
    }

    public int getAdHeight() {
        return mAdView.getAdHeight();
    }

    public int getAdWidth() {
        return mAdView.getAdWidth();
    }

    public Dialog getDialog() {
        return mDialog;
    }

    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public ViewGroup getParentView() {
        return mParentView;
    }

    public void init(final ShowType showType, final List<AdResponse> list) {
        // getContext must be an Activity here; an empty list or a finishing activity ends the
        // search.
        if (ListUtils.isEmpty(list) || ((Activity) getContext()).isFinishing()) {
            mNoAd = mAdStatusListener == null;
            if (mAdStatusListener != null) {
                mAdStatusListener.noAd();
            }
            return;
        }
        mNoAd = false;
        mAdView = null;
        final AdResponse adResponse = list.get(0);
        // Stays null for unknown types, which the default branch handles by recursing through
        // next. For the list [type "99", type "7"], "99" falls to default, next removes it, and
        // the nested init builds the view for "7".
        BaseAdView adView = null;
        switch (adResponse.getAd_type()) {
            case "0":
                adView = new MelriTixAdView(getContext());
                break;
            case "11":
                adView = new SouMiAdView(getContext());
                break;
            case "6":
                adView = new SnmiAdView(getContext());
                break;
            case "7":
                adView = new JuGaoAdView(getContext());
                break;
            case "100":
                adView = new UniformMelritixAdView(getContext());
                break;
            case "8":
                adView = new WinaAdView(getContext());
                break;
            case "9":
                adView = new AnWoAdView(getContext());
                break;
            case "10":
                adView = new AdViewAdView(getContext());
                break;

            default:
                next(showType, list);
                break;
        }
        if (adView != null) {
            mAdView = adView;
            mAdView.setParentView(this);
            // Wrapped listener: a failure of this view moves on to the next entry instead of
            // reaching the outer listener, which only sees a success or the final noAd.
            mAdView.setAdStatusListener(new AdStatusListener() {
                @Override
                public void noAd() {
                    next(showType, list);
                }

                @Override
                public void onSuccess() {
                    if (mAdStatusListener != null) {
                        mAdStatusListener.onSuccess();
                    }
                }
            });
            mAdView.init(showType, adResponse);
        }
    }

    public void setAdStatusListener(AdStatusListener adStatusListener) {
        mAdStatusListener = adStatusListener;
        // Replays a no-ad result that happened before a listener existed, once, then clears the
        // flag.
        if (mNoAd && adStatusListener != null) {
            mNoAd = false;
            adStatusListener.noAd();
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
        super.setOnClickListener(l);
        mOnClickListener = l;
    }
}
