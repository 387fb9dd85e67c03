/*
 * Bean for one check item entry: an id and name, two icon addresses for the selected and
 * unselected looks, and a selection flag.
 */
package com.melritix.health.api.modules.checkitem.bean;

/**
 * CheckItem
 *  
 */
public class CheckItem  {
  private String id;
  private String name;
  private String selIcon;
  private String unselIcon;
  /**
   * Starts false and changes only through setSelect; the accessor is named isSelect rather than
   * following the field name.
   */
  private boolean isSelect;

  public String getId() {
    return id;
  }

  public String getName() {
    return name;
  }

  public String getSelIcon() {
    return selIcon;
  }

  public String getUnselIcon() {
    return unselIcon;
  }

  public boolean isSelect() {
    return isSelect;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setSelIcon(String selIcon) {
    this.selIcon = selIcon;
  }

  public void setSelect(boolean select) {
    isSelect = select;
  }

  public void setUnselIcon(String unselIcon) {
    this.unselIcon = unselIcon;
  }
}
