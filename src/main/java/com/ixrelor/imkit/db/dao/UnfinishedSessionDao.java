package com.ixrelor.imkit.db.dao;

import com.ixrelor.imkit.entity.UnfinishedSession;
import com.ixrelor.imkit.util.IMUtil;

import org.litepal.crud.DataSupport;

import java.util.List;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The user's ranges of session scores still to load: added before a load, deleted when it answered. */
public class UnfinishedSessionDao {

    private static final UnfinishedSessionDao instance = new UnfinishedSessionDao();

    public static UnfinishedSessionDao getInstance() {
        return instance;
    }

    public void add(long minScore, long maxScore) {
        delete(minScore, maxScore);
        UnfinishedSession session = new UnfinishedSession();
        session.setUserName(IMUtil.getInstance().getUid());
        session.setMinScore(minScore);
        session.setMaxScore(maxScore);
        session.save();
    }

    public void delete(long minScore, long maxScore) {
        DataSupport.deleteAll(UnfinishedSession.class, "userName = ? and minScore = ? and maxScore = ?",
                IMUtil.getInstance().getUid(), String.valueOf(minScore), String.valueOf(maxScore));
    }

    public List<UnfinishedSession> getUnfinishedSession() {
        return DataSupport.where("userName = ?", IMUtil.getInstance().getUid()).order("maxScore desc")
                .find(UnfinishedSession.class);
    }
}
