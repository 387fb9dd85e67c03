package com.talbetix.imchat.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.ixrelor.imkit.listener.OnFaceOprateListener;

import java.util.ArrayList;
import java.util.List;

// Written from its callers (the chat kit's own class, missing from the tree).
/** The emoji panel: a grid of emoji and a delete key (the last cell); a tap hands the emoji or the deletion to the listener. */
public class SelectEmojiView extends GridView {

    private static final int[] EMOJI = {0x1F600, 0x1F601, 0x1F602, 0x1F60A, 0x1F60D, 0x1F618, 0x1F61C, 0x1F60E,
            0x1F622, 0x1F62D, 0x1F620, 0x1F631, 0x1F44D, 0x1F44F, 0x1F64F, 0x1F4AA, 0x1F339, 0x2764};
    private static final String DELETE = "\u232B";

    private OnFaceOprateListener listener;

    public SelectEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNumColumns(7);
        setGravity(Gravity.CENTER);
        final List<String> cells = new ArrayList<>();
        for (int codePoint : EMOJI) {
            cells.add(new String(Character.toChars(codePoint)));
        }
        cells.add(DELETE);
        setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, cells));
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener == null) {
                    return;
                }
                if (position == cells.size() - 1) {
                    listener.onFaceDeleted();
                } else {
                    listener.onFaceSelected(new SpannableString(cells.get(position)));
                }
            }
        });
    }

    public void setFaceOpreateListener(OnFaceOprateListener listener) {
        this.listener = listener;
    }
}
