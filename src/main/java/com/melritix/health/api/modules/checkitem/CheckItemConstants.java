/*
 * Collects the share page address and the request addresses for the check item module. Each
 * address after the first joins ApiConstants.getHealthUrl() with a path under examine/. As
 * interface constants, they are computed once when the interface is first initialized, so a later
 * change to the health base URL is not reflected in them.
 */
package com.melritix.health.api.modules.checkitem;

import com.melritix.health.api.ApiConstants;

/**
 * CheckItemConstants <br>
 *
 */

public interface CheckItemConstants {

  /**
   * A fixed address not built from getHealthUrl, so it does not follow that base.
   */
  final static String CHECKITEM_SHARE_URL = "http://files.example/health_h5/share/share.html";

  static final String CHECKITEM_ALL            = ApiConstants.getHealthUrl() + "examine/findAllExamine.json";
  static final String CHECKITEM_DEPARTMENTS    = ApiConstants.getHealthUrl() + "examine/findExProjectByDeptId.json";
  static final String CHECKITEM_TYPE           = ApiConstants.getHealthUrl() + "examine/findExProjectByTypeId.json";
  static final String CHECKITEM_DETAIL         = ApiConstants.getHealthUrl() + "examine/findExProjectByProId.json";
  static final String CHECKITEM_SEARCH         = ApiConstants.getHealthUrl() + "examine/projectSearch.json";
  static final String CHECKITEM_MY_ALARM       = ApiConstants.getHealthUrl() + "examine/findExUserList.json";
  static final String ADD_CHECKITEM_ALARM      = ApiConstants.getHealthUrl() + "examine/saveExUserRemind.json";
  static final String MODIFY_CHECKITEM_ALARM   = ApiConstants.getHealthUrl() + "examine/modifyRemindTime.json";
  static final String DELETE_CHECKITEM_ALARM   = ApiConstants.getHealthUrl() + "examine/deleteExUserRemind.json";
  static final String HOT_CHECKITEM_CLICK      = ApiConstants.getHealthUrl() + "examine/updateExProjectSearchCount.json";
}
