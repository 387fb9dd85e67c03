package com.melritix.view.recycler;

/**
 * The item wrapper that CustomRecyclerView puts in its rows (see RecyclerItemData).
 */
public class CircleHomePageData extends RecyclerAdapterItem<Object> {
}
