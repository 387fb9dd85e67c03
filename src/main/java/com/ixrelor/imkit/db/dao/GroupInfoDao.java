/*
 * Stores and reads group and contact records (GroupInfo) and group-member rows (GroupInfo.Member)
 * through LitePal, using one shared instance that getInstance creates on first use and reset
 * drops. Lookups by userName try stored GroupInfo rows first and fall back to a member row;
 * getExtensionEntity falls back further, to the session's extension JSON from SessionDao. put
 * replaces a stored record while keeping its relation JSON, then syncs member rows along a path
 * chosen by SessionDao.isGroupAndRoomMsg. updateRelation applies a FriendLoadPOJO's relation
 * changes to the same records, and nicknames that are read or written are cached in memory for the
 * life of the instance.
 */
package com.ixrelor.imkit.db.dao;

import com.ixrelor.imkit.entity.GroupInfo;
import com.ixrelor.imkit.entity.RelationInfo;
import com.ixrelor.imkit.entity.SessionItem;
import com.ixrelor.imkit.pojo.FriendLoadPOJO;
import com.ixrelor.imkit.util.IMUtil;
import com.ixrelor.imkit.util.TTJSONUtil;

import java.util.HashMap;
import java.util.List;

import org.litepal.crud.DataSupport;

public class GroupInfoDao extends BaseDao {
    private static GroupInfoDao instance = null;
    /**
     * Cache from userName to nickname, filled by getNickName and put. It is never cleared, only
     * dropped with the instance on reset, so a name changed in the database without going through
     * put stays stale here.
     */
    private HashMap<String, String> nickNameMap = new HashMap<>();

    private GroupInfoDao() {
    }

    public static GroupInfoDao getInstance() {
        if (instance == null) {
            instance = new GroupInfoDao();
        }
        return instance;
    }

    @Override
    public void reset() {
        // Only the static reference is cleared, so the next getInstance builds a fresh DAO with an
        // empty nickname cache.
        instance = null;
    }

    @Override
    public void doOnStart() {

    }

    public boolean exist(String userName) {
        GroupInfo groupInfo = DataSupport.where("userName = ?", userName).findFirst(GroupInfo.class);
        return groupInfo != null;
    }

    /**
     * Returns the record's extension converted to mClass. When neither a group nor a member row
     * exists, it parses the extension JSON of the matching session instead, and gives null if
     * there is no session or the session has no extension.
     */
    public <T> T getExtensionEntity(String userName, Class<T> mClass) {
        GroupInfo groupInfo = getGroupInfo(userName);
        T t;
        if (groupInfo != null) {
            t = groupInfo.getExtensionEntity(mClass);
        } else {
            SessionItem sessionItem = SessionDao.getInstance().exist(userName);
            t = sessionItem == null ? null : sessionItem.getExtension() == null ? null : TTJSONUtil.convertJsonToCommonObj(sessionItem.getExtension(), mClass);
        }
        return t;
    }

    /**
     * When no GroupInfo row exists but a member row does, it returns a new, unsaved GroupInfo that
     * copies that member's name, tag, type, avatar and extension. Callers may therefore get an
     * object that is not in the GroupInfo table.
     */
    public GroupInfo getGroupInfo(String userName) {
        if (userName != null) {
            GroupInfo groupInfo = DataSupport.where("userName = ?", userName).findFirst(GroupInfo.class);
            if (groupInfo != null) {
                return groupInfo;
            } else {
                GroupInfo.Member mem = getMember(userName);
                if (mem != null) {
                    groupInfo = new GroupInfo();
                    groupInfo.setNickName(mem.getNickName());
                    groupInfo.setUserName(mem.getUserName());
                    groupInfo.setTag(mem.getTag());
                    groupInfo.setType(mem.getType());
                    groupInfo.setAvatar(mem.getAvatar());
                    groupInfo.setExtension(mem.getExtension());
                    return groupInfo;
                }
            }
        }
        return null;
    }

    public GroupInfo.Member getMember(String userName) {
        return userName != null ? DataSupport.where("userName = ?", userName).findFirst(GroupInfo.Member.class) : null;
    }

    public List<GroupInfo.Member> getMemberList(String userName) {
        return userName != null ? DataSupport.where("userName = ?", userName).find(GroupInfo.Member.class) : null;
    }

    public String getNickName(String userName) {
        // Only non-null nicknames are cached, so a userName with no name is looked up in the
        // database again on every call.
        String nickName = nickNameMap.get(userName);
        if (nickName == null) {
            GroupInfo groupInfo = getGroupInfo(userName);
            if (groupInfo != null) {
                nickName = groupInfo.getNickName();
                if (nickName != null) {
                    nickNameMap.put(userName, nickName);
                }
            }
        }

        // Second pass straight on the member table, reached only when the first lookup found no
        // name.
        if (nickName == null) {
            GroupInfo.Member member = getMember(userName);
            if (member != null) {
                nickName = member.getNickName();
                if (nickName != null) {
                    nickNameMap.put(userName, nickName);
                }
            }
        }
        return nickName;
    }

    public void put(GroupInfo groupInfo) {
        if (groupInfo != null && groupInfo.getUserName() != null) {
            final String ln = groupInfo.getUserName();
            // The cache is updated before the check below, so the current user's own entry is
            // cached even though it is never written to the database.
            nickNameMap.put(ln, groupInfo.getNickName());

            // Records keyed by the logged-in user's own id are not stored.
            if (!IMUtil.getInstance().getUid().equals(ln)) {
                GroupInfo g = getGroupInfo(ln);
                if (g != null) {
                    // The relation JSON is carried over from the old row before that row is
                    // deleted, so replacing a record keeps the relation data that updateRelation
                    // wrote.
                    groupInfo.setRelationInfoJson(g.getRelationInfoJson());
                    g.delete();
                }
                groupInfo.save();
                // For a one-to-one contact, the member row with the same userName is overwritten
                // with the new profile fields. For a group or room, the incoming member list is
                // stored instead.
                if (!SessionDao.isGroupAndRoomMsg(ln)) {
                    GroupInfo.Member m = getMember(ln);
                    if (m != null) {
                        m.setExtension(groupInfo.getExtension());
                        m.setNickName(groupInfo.getNickName());
                        m.setAvatar(groupInfo.getAvatar());
                        m.setType(groupInfo.getType());
                        m.setTag(groupInfo.getTag());
                        m.save();
                    }
                } else {
                    List<GroupInfo.Member> list = groupInfo.getMemberList();
                    if (list != null) {
                        for (GroupInfo.Member m : list) {
                            m.setGroupUserName(groupInfo.getUserName());
                            List<GroupInfo.Member> memList = getMemberList(m.getUserName());
                            if (memList != null) {
                                for (GroupInfo.Member m2 : memList) {
                                    // A member can have one row per group. Only the first old row
                                    // tied to this group is removed, so the saved member replaces
                                    // it rather than adding a duplicate.
                                    if (groupInfo.getUserName().equals(m2.getGroupUserName())) {
                                        m2.delete();
                                        break;
                                    }
                                }
                                // The member is saved only when getMemberList returned a list; an
                                // empty list still leads to a save.
                                m.save();
                            }
                        }
                    }
                }
            }
        }

    }

    public void updateRelation(FriendLoadPOJO pojo) {
        if (pojo.getData() != null) {
            List<RelationInfo> updatelist = pojo.getData().getRelations();
            List<String> removeList = pojo.getData().getRemoveRelations();
            // Removals only null the relation JSON on stored GroupInfo rows; the rows themselves
            // stay.
            if (removeList != null) {
                for (String u : removeList) {
                    GroupInfo g = DataSupport.where("userName = ?", u).findFirst(GroupInfo.class);
                    if (g != null) {
                        g.setRelationInfoJson(null);
                        g.save();
                    }
                }
            }

            if (updatelist != null) {
                for (RelationInfo relation : updatelist) {
                    String userName = relation.getUserName();
                    // getGroupInfo may return a copy built from a member row. That copy is not
                    // stored yet, so saving it below adds a new GroupInfo row.
                    GroupInfo g = getGroupInfo(userName);
                    if (g == null) {
                        g = new GroupInfo();
                        g.setUserName(userName);
                        g.setNickName(relation.getNickName());
                        g.setAvatar(relation.getAvatar());
                        g.setModified(relation.getModified());
                        g.setExtension(relation.getExtension());
                    }
                    // The whole RelationInfo is kept as JSON on the record, whether it was found
                    // or newly built.
                    g.setRelationInfoJson(TTJSONUtil.convertObjToJson(relation));
                    g.save();
                }
            }
        }
    }


}
