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

    /** Tip margins: a top, b left, c right, d bottom. */
    public static class c {
        public float a;
        public float b;
        public float c;
        public float d;
    }

    /** Places a tip: the space right of and below the highlighted view, its rectangle, the tip's margins. */
    public interface d {
        void a(float rightMargin, float bottomMargin, RectF rectF, c marginInfo);
    }

    /** One highlighted view: its tip layout, its rectangle in the anchor (b), the tip's margins. */
    public static class e {
        public int a;
        public RectF b;
        public c c;
        public View d;
        public a_2 e;
    }

    /** Draws the hole of one highlighted view onto the overlay's light bitmap. */
    public interface a_2 {
        void a(Bitmap bitmap, e viewPosInfo);
    }

    private final Context context;
    private final List<e> infos = new ArrayList<>();
    private ViewGroup anchor;
    private boolean intercept = true;
    private FrameLayout overlay;

    public HighLight(Context context) {
        this.context = context;
    }

    public HighLight a(boolean intercept) {
        this.intercept = intercept;
        return this;
    }

    public HighLight a(View anchor) {
        this.anchor = (ViewGroup) anchor;
        return this;
    }

    public HighLight a(View view, int decorLayoutId, d onPosCallback, a_2 lightShape) {
        ViewGroup parent = anchor != null ? anchor : (ViewGroup) view.getRootView();
        Rect rect = new Rect();
        view.getDrawingRect(rect);
        parent.offsetDescendantRectToMyCoords(view, rect);
        e info = new e();
        info.a = decorLayoutId;
        info.b = new RectF(rect);
        info.c = new c();
        info.d = view;
        info.e = lightShape;
        onPosCallback.a(parent.getWidth() - rect.right, parent.getHeight() - rect.bottom, info.b, info.c);
        infos.add(info);
        return this;
    }

    /** Shows the overlay with every highlighted view added so far. */
    public HighLight d() {
        if (anchor == null || overlay != null) {
            return this;
        }
        overlay = new Overlay(context);
        overlay.setClickable(intercept);
        for (e info : infos) {
            View tip = LayoutInflater.from(context).inflate(info.a, overlay, false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = (int) info.c.b;
            params.topMargin = (int) info.c.a;
            params.rightMargin = (int) info.c.c;
            params.bottomMargin = (int) info.c.d;
            params.gravity = (info.c.a == 0 && info.c.d != 0 ? Gravity.BOTTOM : Gravity.TOP)
                    | (info.c.b == 0 && info.c.c != 0 ? Gravity.RIGHT : Gravity.LEFT);
            overlay.addView(tip, params);
        }
        anchor.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return this;
    }

    /** Removes the overlay and forgets the highlighted views. */
    public HighLight e() {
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
            for (e info : infos) {
                info.e.a(light, info);
            }
            Canvas maskCanvas = new Canvas(mask);
            maskCanvas.drawColor(0xCC000000);
            maskCanvas.drawBitmap(light, 0, 0, cut);
            canvas.drawBitmap(mask, 0, 0, null);
        }
    }
}
