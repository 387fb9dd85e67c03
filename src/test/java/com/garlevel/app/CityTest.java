package com.garlevel.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.blankj.utilcode.util.SPUtils;
import com.garlevel.app.common.city.CityActivity;
import com.garlevel.app.common.city.bean.CommonCity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad;

/** The city picker loads the region tree by version, keeps it, and returns the chosen city. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CityTest {

    @Test
    public void pickACityAndKeepTheSavedVersion() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            forgetSavedCities();
            Activity picker = app.start(new Intent(app.top(), CityActivity.class));
            AddressTest.await(app, "the provinces", () -> AddressTest.has(app, "浙江省") && AddressTest.has(app, "杭州市"));
            assertEquals("2", SPUtils.getInstance().getString("city_version"));

            app.click("广东省");
            AddressTest.await(app, "the cities of the province", () -> AddressTest.has(app, "深圳市"));
            app.click("深圳市");
            app.click(picker.getString(R.string.sure));
            CommonCity chosen = (CommonCity) shadowOf(picker).getResultIntent().getSerializableExtra(Intent.ACTION_ATTACH_DATA);
            assertEquals(440300, chosen.getCode());

            // The saved version is current: the server sends no areas and the kept list is shown.
            app.start(new Intent(app.top(), CityActivity.class));
            AddressTest.await(app, "the kept provinces", () -> AddressTest.has(app, "北京市"));
            assertEquals("2", SPUtils.getInstance().getString("city_version"));
        }
    }

    /** The citymodule copy (its fragment's views bound by the base fragment): a city asked for by name is picked and returned. */
    @Test
    public void citymoduleCopyPicksTheNamedCity() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            forgetSavedCities();
            Activity picker = app.start(new Intent(app.top(), com.melritix.citymodule.CityActivity.class)
                    .putExtra(com.melritix.citymodule.CityActivity.CITY_NAME, "宁波"));
            AddressTest.await(app, "the provinces", () -> AddressTest.has(app, "浙江省") && AddressTest.has(app, "宁波市"));
            app.click(picker.getString(R.string.sure));
            CommonCity chosen = (CommonCity) shadowOf(picker).getResultIntent().getSerializableExtra(Intent.ACTION_ATTACH_DATA);
            assertEquals("宁波市", chosen.getName());
        }
    }

    /** The city drop-down (SelectCityFragment) of the doctors by department: another city lists its doctors. */
    @Test
    public void cityDropDownListsAnotherCitysDoctors() throws Exception {
        try (AppDriver app = new AppDriver(0, System.out)) {
            app.launch();
            com.garlevel.app.ui.activity.DepartmentDoctorActivity.start(app.top());
            app.follow();
            app.await("the doctors of the located city", () -> app.texts().contains("王芳"));
            app.waitMs(100); // the pickers' pop-up hides itself 50 ms after they are built: a tap comes after

            app.click("drop_down_city");
            app.await("the drop-down's cities", () -> app.texts().contains("宁波市"));
            app.click("宁波市");
            app.await("the other city's doctor", () -> app.texts().contains("周建") && !app.texts().contains("王芳"));
            assertEquals("宁波", ((android.widget.TextView) app.find("drop_down_city")).getText().toString());
        }
    }

    /** Both pickers keep the tree in a file of the test's own data folder but its version in prefs that outlive the test (SPUtils keeps them). */
    private static void forgetSavedCities() {
        SPUtils.getInstance().remove("city_version");
    }
}
