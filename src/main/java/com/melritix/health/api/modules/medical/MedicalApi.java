package com.melritix.health.api.modules.medical;

import com.melritix.health.api.JsonListener;
import com.melritix.health.api.annotation.Method;
import com.melritix.health.api.annotation.Parameter;
import com.melritix.health.api.bean.ProvinceInfo;
import com.melritix.health.api.bean.Registration;
import com.melritix.health.api.modules.medical.bean.AppointmentRegistrationHospital;

/**
 * 就医
 */
public interface MedicalApi {

    //-----------------------------------就医预约-----------------------------------------
    /**
     * 获取就医预约列表城市列表
     */
    @Method(url = "APPOINTMENT_REGISTRATION_CITY_LIST")
    void requestAppointmentRegistrationCityList(JsonListener<ProvinceInfo> listener);

    /**
     * 获取就医预约列表
     */
    @Method(url = "APPOINTMENT_REGISTRATION_LIST")
    void requestAppointmentRegistrationList(
            @Parameter(name = "city_code") String cityCode,
            @Parameter(name = "isProv") boolean isProv,
            @Parameter(name = "pageNo") int pageNo,
            @Parameter(name = "pageSize") int pageSize,
            JsonListener<AppointmentRegistrationHospital> listener
    );

    /**
     * 搜索预约列表
     */
    @Method(url = "APPOINTMENT_REGISTRATION_SEARCH")
    void requestAppointmentRegistrationSearch(
            @Parameter(name = "q") String keyword,
            @Parameter(name = "pageNo") int pageNo,
            @Parameter(name = "pageSize") int pageSize,
            JsonListener<AppointmentRegistrationHospital> listener
    );

    /**
     * 我的预约列表
     */
    @Method(url = "MY_RESERVATION_LIST")
    void requestMyReservationList(
            @Parameter(name = "userid") String userId,
            @Parameter(name = "token") String token,
            @Parameter(name = "pageNo") int pageNo,
            @Parameter(name = "pageSize") int pageSize,
            @Parameter(name = "type") String type,
            JsonListener<Registration> listener
    );

}
