// Stand-in for the HighLight guide library (not served), under the names its callers use: a dimmed overlay
// over an anchor view group with a hole cut where each highlighted view lies (drawn by its shape) and a tip
// layout placed by the margins its position callback sets.
package zhy.com.highlight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class HighLight {

    /** A tip's margins. */
    public static class MarginInfo {
        public float topMargin;
        public float leftMargin;
        public float rightMargin;
        public float bottomMargin;
    }

    /** Places a tip: the space right of and below the highlighted view, its rectangle, the tip's margins. */
    public interface OnPosCallback {
        void getPos(float rightMargin, float bottomMargin, RectF rectF, MarginInfo marginInfo);
    }

    /** One highlighted view: its tip layout, its rectangle in the anchor, the tip's margins. */
    public static class ViewPosInfo {
        public int layoutId;
        public RectF rectF;
        public MarginInfo marginInfo;
        public View view;
        public LightShape lightShape;
    }

    /** Draws the hole of one highlighted view onto the overlay's light bitmap. */
    public interface LightShape {
        void shape(Bitmap bitmap, ViewPosInfo viewPosInfo);
    }

    private final Context context;
    private final List<ViewPosInfo> infos = new ArrayList<>();
    private ViewGroup anchor;
    private boolean intercept = true;
    private FrameLayout overlay;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight intercept(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight anchor(View anchor) {
        this.anchor = (ViewGroup) anchor;
        return this;
    }

    public HighLight addHighLight(View view, int decorLayoutId, OnPosCallback onPosCallback, LightShape lightShape) {
        ViewGroup parent = anchor != null ? anchor : (ViewGroup) view.getRootView();
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        parent.offsetDescendantRectToMyCoords(view, rect);
        ViewPosInfo info = new ViewPosInfo();
        info.layoutId = decorLayoutId;
        info.rectF = new RectF(rect);
        info.marginInfo = new MarginInfo();
        info.view = view;
        info.lightShape = lightShape;
        onPosCallback.getPos(parent.getWidth() - rect.right, parent.getHeight() - rect.bottom, info.rectF, info.marginInfo);
        infos.add(info);
        return this;
    }

    /** Shows the overlay with every highlighted view added so far. */
    public HighLight show() {
        if (anchor == null || overlay != null) {
            return this;
        }
        overlay = new Overlay(context);
        overlay.setClickable(intercept);
        for (ViewPosInfo info : infos) {
            View tip = LayoutInflater.from(context).inflate(info.layoutId, overlay, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) info.marginInfo.leftMargin;
            params.topMargin = (int) info.marginInfo.topMargin;
            params.rightMargin = (int) info.marginInfo.rightMargin;
            params.bottomMargin = (int) info.marginInfo.bottomMargin;
            params.gravity = (info.marginInfo.topMargin == 0 && info.marginInfo.bottomMargin != 0 ? Gravity.BOTTOM : Gravity.TOP)
                    | (info.marginInfo.leftMargin == 0 && info.marginInfo.rightMargin != 0 ? Gravity.RIGHT : Gravity.LEFT);
            overlay.addView(tip, params);
        }
        anchor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Removes the overlay and forgets the highlighted views. */
    public HighLight remove() {
        if (overlay != null && anchor != null) {
            anchor.removeView(overlay);
        }
        overlay = null;
        infos.clear();
        return this;
    }

    private class Overlay extends FrameLayout {
        private final Paint cut = new Paint();

        Overlay(Context context) {
            super(context);
            setWillNotDraw(false);
            cut.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (getWidth() <= 0 || getHeight() <= 0) {
                return;
            }
            Bitmap mask = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            Bitmap light = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            for (ViewPosInfo info : infos) {
                info.lightShape.shape(light, info);
            }
            Canvas maskCanvas = new Canvas(mask);
            maskCanvas.drawColor(0xCC000000);
            maskCanvas.drawBitmap(light, 0, 0, cut);
            canvas.drawBitmap(mask, 0, 0, null);
        }
    }
}
