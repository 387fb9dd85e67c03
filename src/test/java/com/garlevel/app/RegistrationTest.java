package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.melritix.app.health.base.activity.SelectDistrictActivity;
import com.melritix.health.api.bean.ProvinceInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** Part 12: online registration and the district picker it (and the community) opens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RegistrationTest {

    private static ProvinceInfo province(String name, String... cities) {
        ProvinceInfo p = new ProvinceInfo();
        p.setName(name);
        p.setCity_list(new ArrayList<>());
        for (String c : cities) {
            ProvinceInfo.CityInfo city = new ProvinceInfo.CityInfo();
            city.setName(c);
            p.getCity_list().add(city);
        }
        return p;
    }

    /** The picker opens on the given city; tapping another province then a city hands back both indexes. */
    @Test
    public void pickADistrict() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            ArrayList<ProvinceInfo> provinces = new ArrayList<>();
            provinces.add(province("浙江省", "杭州市", "宁波市"));
            provinces.add(province("广东省", "广州市", "深圳市", "珠海市"));
            SelectDistrictActivity.start(app.top(), provinces, 0, 1);
            Activity picker = app.follow();
            AddressTest.await(app, "the cities of the first province", () -> AddressTest.has(app, "宁波市"));
            app.click("广东省");
            AddressTest.await(app, "the cities of the tapped province", () -> AddressTest.has(app, "珠海市"));
            app.click("深圳市");
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("province_index", -1));
            assertEquals(1, shadowOf(picker).getResultIntent().getIntExtra("city_index", -1));
        }
    }
}
