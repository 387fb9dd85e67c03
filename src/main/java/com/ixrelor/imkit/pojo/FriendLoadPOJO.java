/*
 * Response object that adds a long modify value and a nested Data to the base action, code and
 * message. Data holds lists of RelationGroup and RelationInfo objects, plus a list of Long values
 * and a list of String values named for removal. Every field is filled through setters, and
 * nothing gives a default, so each may stay null.
 */
package com.ixrelor.imkit.pojo;

import com.ixrelor.imkit.entity.RelationGroup;
import com.ixrelor.imkit.entity.RelationInfo;

import java.io.Serializable;
import java.util.List;

public class FriendLoadPOJO extends BasePOJO{
    /**
     * May be null when the response carries no data; callers should check it before reading the
     * lists.
     */
    private Data data;

    private long modify;

    public Data getData() {
        return data;
    }

    public long getModify() {
        return modify;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setModify(long modify) {
        this.modify = modify;
    }

    /**
     * Implements Serializable so the enclosing POJO, Serializable through BasePOJO, can serialize
     * with its data; the list element types must be serializable as well for that to succeed.
     */
    public static class Data implements Serializable {

        private List<RelationGroup> relationGroups;

        private List<RelationInfo> relations;

        /**
         * The group entries here are Long values, while removeRelations holds String values, so
         * the two removal lists are keyed differently.
         */
        private List<Long> removeRelationGroups;

        private List<String> removeRelations;

        public List<RelationGroup> getRelationGroups() {
            return relationGroups;
        }

        public List<RelationInfo> getRelations() {
            return relations;
        }

        public List<Long> getRemoveRelationGroups() {
            return removeRelationGroups;
        }

        public List<String> getRemoveRelations() {
            return removeRelations;
        }

        public void setRelationGroups(List<RelationGroup> relationGroups) {
            this.relationGroups = relationGroups;
        }

        public void setRelations(List<RelationInfo> relations) {
            this.relations = relations;
        }

        public void setRemoveRelationGroups(List<Long> removeRelationGroups) {
            this.removeRelationGroups = removeRelationGroups;
        }

        public void setRemoveRelations(List<String> removeRelations) {
            this.removeRelations = removeRelations;
        }
    }
}
