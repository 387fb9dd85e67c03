/*
 * A single-choice picker built on a ListView with the platform's single-choice rows. selectedIndex
 * follows both a tap and setSeletion, and getSeletedItem reads the list given to setItems at that
 * index. setItems resets the choice to the first item.
 */
package com.melritix.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * A picker of one text item from a list (written from its callers, the archive's input form): the
 * items scroll, the selected one is checked; a tap selects another.
 */
public class WheelView extends ListView {

    private List<String> items = new ArrayList<>();
    private int selectedIndex;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's single-choice mode checks the tapped row itself; only the index is
                // kept here.
                selectedIndex = position;
            }
        });
    }

    public void setItems(List<String> items) {
        this.items = items;
        setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_single_choice, items));
        // With an empty list this call is ignored, and selectedIndex keeps its earlier value.
        setSeletion(0);
    }

    public void setSeletion(int index) {
        // An index outside the list is ignored, leaving the earlier choice.
        if (index < 0 || index >= items.size()) {
            return;
        }
        selectedIndex = index;
        // The row is checked, then the list scrolls to bring it into view.
        setItemChecked(index, true);
        setSelection(index);
    }

    public int getSeletedIndex() {
        return selectedIndex;
    }

    public String getSeletedItem() {
        return items.get(selectedIndex);
    }
}
