package com.melritix.health.api.modules.mutualHelp.bean;

import com.melritix.health.api.bean.LabelInfo;

/**
 * A topic of the mutual-help list, shown as a label tab (id and name of LabelInfo).
 */
public class HealthMutualHelpLabelInfo extends LabelInfo {
}
