/*
 * Keeps the current user's relation groups in the LitePal store in step with a friend-list answer.
 * Groups named for removal are deleted, and each returned group replaces any stored row with the
 * same user and group id. The singleton is built lazily, and reset drops it so the next
 * getInstance builds a new one.
 */
package com.ixrelor.imkit.db.dao;

import com.ixrelor.imkit.entity.RelationGroup;
import com.ixrelor.imkit.pojo.FriendLoadPOJO;
import com.ixrelor.imkit.util.IMUtil;

import org.litepal.crud.DataSupport;

// Written from its callers (the IM kit's own class, missing from the tree).
/** The user's relation groups: removed and updated as the friend list's answer says. */
public class RelationDao extends BaseDao {

    private static RelationDao instance;

    public static synchronized RelationDao getInstance() {
        if (instance == null) {
            instance = new RelationDao();
        }
        return instance;
    }

    @Override
    public void doOnStart() {
    }

    @Override
    public void reset() {
        instance = null;
    }

    public void updateRelation(FriendLoadPOJO pojo) {
        // An answer without data leaves the store unchanged.
        if (pojo.getData() == null) {
            return;
        }
        String uid = IMUtil.getInstance().getUid();
        if (pojo.getData().getRemoveRelationGroups() != null) {
            for (Long groupId : pojo.getData().getRemoveRelationGroups()) {
                // Group ids are bound as strings in the where clause.
                DataSupport.deleteAll(RelationGroup.class, "userName = ? and groupId = ?", uid, String.valueOf(groupId));
            }
        }
        if (pojo.getData().getRelationGroups() != null) {
            for (RelationGroup group : pojo.getData().getRelationGroups()) {
                // Deleting before saving keeps at most one row per user and group id. Removals run
                // first, so a group that is both removed and returned ends up saved.
                DataSupport.deleteAll(RelationGroup.class, "userName = ? and groupId = ?", uid, String.valueOf(group.getGroupId()));
                group.setUserName(uid);
                group.save();
            }
        }
    }
}
