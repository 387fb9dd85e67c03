package com.melritix.view.recycler;

/**
 * The item wrapper under the name some callers give it (see RecyclerItemData).
 */
public class RecyclerData extends RecyclerItemData {
}
