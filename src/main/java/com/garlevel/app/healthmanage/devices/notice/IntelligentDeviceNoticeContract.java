/*
 * Declares what the notice presenter may call on its view: show the empty state, append a page,
 * finish or end paging, and toggle loading. The presenter interface adds nothing to BasePresenter.
 */
package com.garlevel.app.healthmanage.devices.notice;

import com.melritix.app.health.base.base.BasePresenter;
import com.melritix.app.health.base.base.LoadingView;
import com.garlevel.app.healthmanage.bean.IntelligentDeviceNotice;

import java.util.List;

/**
 * DeviceNotice 契约
 */
public interface IntelligentDeviceNoticeContract {

    interface DeviceNoticePresenter extends BasePresenter {

    }

    interface DeviceNoticeView extends LoadingView {
        void showEmpty();

        void appendNotices(List<IntelligentDeviceNotice> noticeItems);

        void finishLoadMore();

        void endLoadMore();

        @Override
        void setLoadingIndicator(boolean active);
    }
}
