package com.ixrelor.imkit.manager;

// Written from its callers (the IM kit's own class, missing from the tree).
/** A part of the IM kit started with the connection and reset when it ends. */
public abstract class BaseManager {
    public abstract void doOnStart();

    public abstract void reset();
}
