package com.melritix.view.recycler;

/**
 * The item wrapper under the name some callers give it (see RecyclerItemData); T is the type of the
 * wrapped data.
 */
public class RecyclerAdapterItem<T> extends RecyclerData {
}
