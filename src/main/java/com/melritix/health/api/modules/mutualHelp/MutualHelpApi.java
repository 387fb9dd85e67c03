package com.melritix.health.api.modules.mutualHelp;

import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.modules.mutualHelp.bean.HealthMutualHelpResultInfo;

/**
 * The request takes no parameters. The result comes back through the listener, typed as
 * HealthMutualHelpResultInfo.
 */
public interface MutualHelpApi {

    /**
     * 获取健康互助统计结果
     */
    @Method(url = "HEALTH_MUTUAL_HELP_RESULT")
    void requestHealthMutualHelpResult(JsonListener<HealthMutualHelpResultInfo> listener);
}
