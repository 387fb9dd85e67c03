/*
 * Adapts a circle category, made of an int id and a typeName, to LabelInfo, reporting typeName as
 * the label name.
 */
package com.melritix.health.api.modules.healthCommunity.bean;

import com.melritix.health.api.bean.LabelInfo;

/**
 * 健康社区的圈子分类接口
 */
public class CircleLabe extends LabelInfo{

    /**
     *id : 1
     *typeName : 孕产期
     */
    private int id;
    private String typeName;
    public CircleLabe(){
        setIsSelected(true);
    }
    @Override
    public int getId() {
        return id;
    }
    @Override
    public String getName() {
        return typeName;
    }

    public String getTypeName() {
        return typeName;
    }
    @Override
    public void setId(int id) {
        this.id = id;
    }
    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
    @Override
    public void setIsSelected(boolean isSelected) {
        // The argument is ignored and true is always passed up. Both the constructor's call and
        // any later call therefore leave the label selected.
        super.setIsSelected(true);
    }
}
