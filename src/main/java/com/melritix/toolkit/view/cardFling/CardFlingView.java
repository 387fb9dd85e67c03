/*
 * Shows one list entry at a time as a single draggable card: setData wraps the list in an adapter,
 * and refreshCards inflates a card for entry 0, binds it and puts it in the layout alone. Touches
 * on that card go to the one TopCardListener, which moves the card with the finger and, on
 * release, picks an exit side, a tap or a spring back. The view never removes an entry itself, so
 * an entry leaves only when the listener takes it out and calls refreshCards.
 */
package com.melritix.toolkit.view.cardFling;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;

import java.util.List;

/**
 * A stack of cards showing the first entry of a list. The top card is dragged away to the left,
 * right or top (or sent there through getTopCardListener); the listener hears which side it left
 * by and usually removes the entry and calls refreshCards. A tap on the card is an item click; a
 * short drag springs back.
 */
public class CardFlingView extends FrameLayout {

    /**
     * onCardRemoved always comes just before the exit callback for the side, and onScroll reports
     * horizontal drag progress from -1 to 1.
     */
    public interface OnFlingListener {
        void onCardRemoved();

        void onScroll(float scrollProgressPercent);

        void onItemsRemaining(int itemsInAdapter);

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onTopCardExit(Object dataObject);

        void onBottomCardExit(Object dataObject);
    }

    public interface OnItemClickListener {
        void onItemClicked(int position, Object dataObject);
    }

    private CardAdapter adapter;
    private OnFlingListener flingListener;
    private OnItemClickListener itemClickListener;
    /**
     * One instance serves every card, since only one card is attached at a time and it holds the
     * drag start.
     */
    private final TopCardListener topCardListener = new TopCardListener();

    public CardFlingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The list is held, not copied, so later changes to it show only after refreshCards.
     */
    public void setData(int layoutId, List<?> list) {
        adapter = new CardAdapter(layoutId, list);
        refreshCards();
    }

    public BaseAdapter getAdapter() {
        return adapter;
    }

    public void setFlingListener(OnFlingListener listener) {
        flingListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public TopCardListener getTopCardListener() {
        return topCardListener;
    }

    /** Shows the list's first entry again (after it changed); tells how many entries remain. */
    public void refreshCards() {
        // Removing all children first keeps the layout at one card; an empty list leaves it empty.
        removeAllViews();
        if (adapter == null) {
            return;
        }
        if (adapter.getCount() > 0) {
            View card = adapter.getView(0, null, this);
            card.setOnTouchListener(topCardListener);
            addView(card);
        }
        if (flingListener != null) {
            // The count includes the entry just shown; 0 means the list is empty.
            flingListener.onItemsRemaining(adapter.getCount());
        }
    }

    /** Moves the top card: by a drag, or away to one side by selectLeft/selectRight/selectTop. */
    public class TopCardListener implements OnTouchListener {
        private float downX;
        private float downY;

        public void selectLeft() {
            exit(0);
        }

        public void selectRight() {
            exit(1);
        }

        public void selectTop() {
            exit(2);
        }

        /**
         * Only reports the exit: the card stays attached and the entry stays in the list until the
         * listener acts. Side 0 is left, 1 right, 2 top, any other value bottom.
         */
        private void exit(int side) {
            if (adapter == null || adapter.getCount() == 0 || flingListener == null) {
                return;
            }
            Object data = adapter.getItem(0);
            flingListener.onCardRemoved();
            if (side == 0) {
                flingListener.onLeftCardExit(data);
            } else if (side == 1) {
                flingListener.onRightCardExit(data);
            } else if (side == 2) {
                flingListener.onTopCardExit(data);
            } else {
                flingListener.onBottomCardExit(data);
            }
        }

        @Override
        public boolean onTouch(View card, MotionEvent event) {
            // Computed before the switch, so on ACTION_DOWN these use the previous gesture's
            // start, but that case returns without using them.
            float dx = event.getRawX() - downX;
            float dy = event.getRawY() - downY;
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    return true;
                case MotionEvent.ACTION_MOVE:
                    card.setTranslationX(dx);
                    card.setTranslationY(dy);
                    if (flingListener != null && getWidth() > 0) {
                        // Progress is dx over half the width, clamped: with a width of 800, dx 200
                        // gives 0.5 and dx -600 gives -1.
                        flingListener.onScroll(Math.max(-1f, Math.min(1f, dx / (getWidth() / 2f))));
                    }
                    return true;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    card.setTranslationX(0);
                    card.setTranslationY(0);
                    // Horizontal distance is tested first, so a drag past both thresholds counts
                    // as left or right; a width of 800 needs more than 200 pixels.
                    if (Math.abs(dx) > getWidth() / 4f) {
                        exit(dx < 0 ? 0 : 1);
                    } else if (-dy > getHeight() / 4f) {
                        exit(2);
                    } else if (dy > getHeight() / 4f) {
                        exit(3);
                    } else if (Math.abs(dx) < 10 && Math.abs(dy) < 10 && itemClickListener != null
                            && event.getActionMasked() == MotionEvent.ACTION_UP) {
                        // A tap stays under 10 pixels on both axes and ends in ACTION_UP, so a
                        // cancelled gesture never clicks.
                        itemClickListener.onItemClicked(0, adapter.getItem(0));
                    }
                    return true;
                default:
                    return false;
            }
        }
    }

    private class CardAdapter extends BaseAdapter {
        private final int layoutId;
        private final List<?> list;

        CardAdapter(int layoutId, List<?> list) {
            this.layoutId = layoutId;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View card = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            // Only a layout whose root is a CustomCardFlingItemView gets its entry bound; any
            // other root is shown as inflated.
            if (card instanceof CustomCardFlingItemView) {
                ((CustomCardFlingItemView) card).bindData(getItem(position));
            }
            return card;
        }
    }
}
