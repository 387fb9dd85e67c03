/*
 * Keeps one content view and swaps it, within its parent, for a loading, empty or error view and
 * back, recording which status is current. Each status view is built the first time it is
 * requested, from a layout resource set on the Builder or a built-in one, and is then reused. show
 * removes whichever view sits in the slot now and inserts the target at the same index with the
 * content view's layout params. The manager keeps the Builder itself as config, so setters called
 * after build still affect views not yet built and the retry listener read at each click.
 */
package com.garlevel.app.statuslayoutmanager;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garlevel.app.R;

/**
 * Swaps a content view with a loading, empty or error layout in the content view's parent, at the
 * content view's position and with its layout params. Built with {@link Builder}.
 */
public class StatusLayoutManager {
    /**
     * These are the values getStatus returns. show sets them even when no swap happens.
     */
    public static final int STATUS_CONTENT = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_EMPTY = 2;
    public static final int STATUS_ERROR = 3;

    private final Builder config;
    private final View contentLayout;
    /**
     * The view now sitting in the parent's slot, which is the child show removes. It starts as the
     * content view.
     */
    private View currentLayout;
    /**
     * Null until the matching getter first runs, then kept for reuse.
     */
    private View loadingLayout;
    private View emptyLayout;
    private View errorLayout;
    private int status = STATUS_CONTENT;

    private StatusLayoutManager(Builder builder) {
        config = builder;
        contentLayout = builder.contentLayout;
        // Nothing moves at build time: the content view stays in place until a show method runs.
        currentLayout = contentLayout;
    }

    // ---- showing ----

    public void showContent() {
        show(contentLayout, STATUS_CONTENT);
    }

    /**
     * Alias of showContent, as are showSuccess and showSuccessLayout.
     */
    public void showContentLayout() {
        showContent();
    }

    public void showSuccess() {
        showContent();
    }

    public void showSuccessLayout() {
        showContent();
    }

    public void showLoading() {
        // When defaults are off, this shows nothing and keeps the old status, even if a loading
        // layout resource was set.
        if (config.defaultLayoutsEnabled) {
            show(getLoadingLayout(), STATUS_LOADING);
        }
    }

    public void showLoadingLayout() {
        showLoading();
    }

    public void showEmpty() {
        // Runs when defaults are on, or when defaults are off but a custom empty layout was set.
        if (config.defaultLayoutsEnabled || config.emptyLayoutRes != 0) {
            show(getEmptyLayout(), STATUS_EMPTY);
        }
    }

    public void showEmptyLayout() {
        showEmpty();
    }

    public void showError() {
        if (config.defaultLayoutsEnabled || config.errorLayoutRes != 0) {
            show(getErrorLayout(), STATUS_ERROR);
        }
    }

    public void showErrorLayout() {
        showError();
    }

    public int getStatus() {
        return status;
    }

    public int getCurrentStatus() {
        return status;
    }

    public boolean isSuccessLayoutShown() {
        return status == STATUS_CONTENT;
    }

    public View getContentLayout() {
        return contentLayout;
    }

    // ---- layouts (made on first use) ----

    public View getLoadingLayout() {
        if (loadingLayout == null) {
            // A resource of 0 means none was set. The fallback is a FrameLayout with a
            // wrap-content ProgressBar centred in it.
            if (config.loadingLayoutRes != 0) {
                loadingLayout = inflate(config.loadingLayoutRes);
            } else {
                FrameLayout frame = new FrameLayout(getContext());
                frame.addView(new ProgressBar(getContext()), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        Gravity.CENTER));
                loadingLayout = frame;
            }
            applyBackground(loadingLayout);
        }
        return loadingLayout;
    }

    public View getEmptyLayout() {
        if (emptyLayout == null) {
            // A custom layout need not hold the ids below, because each lookup is null-checked and
            // skipped when absent.
            emptyLayout = inflate(config.emptyLayoutRes != 0 ? config.emptyLayoutRes : R.layout.layout_empty);
            applyBackground(emptyLayout);
            TextView title = emptyLayout.findViewById(R.id.tv_status_empty_title);
            if (title != null) {
                // A text or image resource of 0, or a null colour, leaves the inflated value as it
                // is.
                if (config.emptyTextRes != 0) {
                    title.setText(config.emptyTextRes);
                }
                if (config.textColor != null) {
                    title.setTextColor(config.textColor);
                }
            }
            ImageView image = emptyLayout.findViewById(R.id.iv_status_empty_image);
            if (image != null && config.emptyImageRes != 0) {
                image.setImageResource(config.emptyImageRes);
            }
            View button = emptyLayout.findViewById(R.id.tv_status_empty_button);
            if (button != null) {
                // The button shows only when both clickViewVisible and emptyClickViewVisible are
                // true, yet it is bound to retry either way.
                button.setVisibility(config.clickViewVisible && config.emptyClickViewVisible
                        ? View.VISIBLE : View.GONE);
                bindRetry(button);
            }
        }
        return emptyLayout;
    }

    public View getErrorLayout() {
        if (errorLayout == null) {
            errorLayout = inflate(config.errorLayoutRes != 0 ? config.errorLayoutRes : R.layout.layout_network_error);
            applyBackground(errorLayout);
            TextView title = errorLayout.findViewById(R.id.tv_status_error_title);
            if (title != null && config.textColor != null) {
                title.setTextColor(config.textColor);
            }
            View button = errorLayout.findViewById(R.id.tv_status_error_button);
            // When the layout has no button id, the whole error view becomes the retry target.
            if (button != null) {
                button.setVisibility(config.clickViewVisible ? View.VISIBLE : View.GONE);
                bindRetry(button);
            } else {
                bindRetry(errorLayout);
            }
        }
        return errorLayout;
    }

    // ---- internals ----

    private Context getContext() {
        return contentLayout.getContext();
    }

    private View inflate(int layoutRes) {
        // The parent is passed only so that the XML layout params can be generated. Passing false
        // keeps the new view detached until show adds it.
        ViewGroup parent = contentLayout.getParent() instanceof ViewGroup
                ? (ViewGroup) contentLayout.getParent() : null;
        return LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
    }

    private void applyBackground(View layout) {
        // Null means no colour was set, so the layout keeps its own background.
        if (config.backgroundColor != null) {
            layout.setBackgroundColor(config.backgroundColor);
        }
    }

    private void bindRetry(View view) {
        // When clicks are disabled, the view gets no listener from here.
        if (!config.clickEnabled) {
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read from config at click time, so one set on the builder after
                // the view was built is still used.
                if (config.retryListener != null) {
                    config.retryListener.onRetry(v);
                }
            }
        });
    }

    private void show(View target, int newStatus) {
        // Status is recorded first, so it changes even when a return below skips the swap.
        status = newStatus;
        // Asking for the view already shown moves nothing.
        if (target == currentLayout) {
            return;
        }
        ViewGroup parent = currentLayout.getParent() instanceof ViewGroup
                ? (ViewGroup) currentLayout.getParent() : null;
        // If the current view has no parent, for example before the content view is attached,
        // nothing is swapped but the new status stays.
        if (parent == null) {
            return;
        }
        int index = parent.indexOfChild(currentLayout);
        // The params are always the content view's, so every status view takes the content's size
        // and placement, whatever its XML said.
        ViewGroup.LayoutParams params = contentLayout.getLayoutParams();
        parent.removeViewAt(index);
        // A view can have only one parent, and addView throws for a child that still has one, so a
        // target held elsewhere is detached first.
        if (target.getParent() instanceof ViewGroup) {
            ((ViewGroup) target.getParent()).removeView(target);
        }
        if (params != null) {
            parent.addView(target, index, params);
        } else {
            parent.addView(target, index);
        }
        // Updated last, so the next show removes this target from the same slot.
        currentLayout = target;
    }

    /**
     * Settings of a {@link StatusLayoutManager}; {@link #build()} makes the manager for the content
     * view given to the constructor.
     */
    public static class Builder {
        private final View contentLayout;
        /**
         * Resource ids of 0 mean not set. That selects the built-in layout or leaves the inflated
         * value untouched.
         */
        private int loadingLayoutRes;
        private int emptyLayoutRes;
        private int errorLayoutRes;
        private int emptyTextRes;
        private int emptyImageRes;
        /**
         * Boxed colours, where null means not set, because any int is a valid colour.
         */
        private Integer textColor;
        private Integer backgroundColor;
        /**
         * All four flags start true, so by default every retry view is shown and clickable and the
         * built-in layouts are used.
         */
        private boolean clickEnabled = true;
        private boolean clickViewVisible = true;
        private boolean emptyClickViewVisible = true;
        private boolean defaultLayoutsEnabled = true;
        private OnRetryListener retryListener;

        public Builder(View contentLayout) {
            this.contentLayout = contentLayout;
        }

        public Builder setLoadingLayout(int layoutRes) {
            loadingLayoutRes = layoutRes;
            return this;
        }

        public Builder setEmptyLayout(int layoutRes) {
            emptyLayoutRes = layoutRes;
            return this;
        }

        public Builder setErrorLayout(int layoutRes) {
            errorLayoutRes = layoutRes;
            return this;
        }

        public Builder setEmptyText(int emptyTextRes) {
            this.emptyTextRes = emptyTextRes;
            return this;
        }

        public Builder emptyText(int emptyTextRes) {
            return setEmptyText(emptyTextRes);
        }

        public Builder setEmptyImage(int emptyImageRes) {
            this.emptyImageRes = emptyImageRes;
            return this;
        }

        public Builder emptyImage(int emptyImageRes) {
            return setEmptyImage(emptyImageRes);
        }

        public Builder setTextColor(int color) {
            textColor = color;
            return this;
        }

        public Builder setDefaultBackgroundColor(int color) {
            backgroundColor = color;
            return this;
        }

        public Builder setDefaultLayoutsBackgroundColor(int color) {
            return setDefaultBackgroundColor(color);
        }

        /** False leaves the retry views without a click action. */
        public Builder setClickEnabled(boolean enabled) {
            clickEnabled = enabled;
            return this;
        }

        /** Shows or hides the retry views of the empty and error layouts. */
        public Builder setClickViewVisible(boolean visible) {
            clickViewVisible = visible;
            return this;
        }

        public Builder setDefaultEmptyClickViewVisible(boolean visible) {
            emptyClickViewVisible = visible;
            return this;
        }

        /** False: only layouts set on this builder are shown; loading and the defaults are not. */
        public Builder setDefaultLayoutsEnabled(boolean enabled) {
            defaultLayoutsEnabled = enabled;
            return this;
        }

        public Builder setOnRetryListener(OnRetryListener listener) {
            retryListener = listener;
            return this;
        }

        public Builder setRetryListener(OnRetryListener listener) {
            return setOnRetryListener(listener);
        }

        public Builder retryListener(OnRetryListener listener) {
            return setOnRetryListener(listener);
        }

        public StatusLayoutManager build() {
            return new StatusLayoutManager(this);
        }
    }

    /** Older name of {@link Builder}. */
    public static class StatusLayoutBuilder extends Builder {
        /**
         * Only adds a constructor. The setters still return Builder, and build gives the same
         * manager.
         */
        public StatusLayoutBuilder(View contentLayout) {
            super(contentLayout);
        }
    }

    /** Older name of {@link Builder}. */
    public static class StatusLayoutManagerBuilder extends Builder {
        public StatusLayoutManagerBuilder(View contentLayout) {
            super(contentLayout);
        }
    }
}
