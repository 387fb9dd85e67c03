package com.melritix.view.recycler;

/**
 * The item wrapper under the name some callers give it: the adapter's rows are one object that is
 * at once a RecyclerItem, RecyclerItemData, RecyclerData, RecyclerAdapterItem and CircleHomePageData.
 */
public class RecyclerItemData extends RecyclerItem {
}
