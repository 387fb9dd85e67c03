package com.ixrelor.imkit.db.dao;

// Written from its callers (the IM kit's own class, missing from the tree).
/** A store of the IM kit started with the connection and reset when it ends. */
public abstract class BaseDao {
    public abstract void doOnStart();

    public abstract void reset();
}
