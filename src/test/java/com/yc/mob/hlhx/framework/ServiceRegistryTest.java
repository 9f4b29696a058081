/*
 * Checks the service registry that JApplication fills at start-up and the screen routing of
 * ServiceManager. The first test resolves ten service interfaces and compares each
 * implementation's simple class name. It then shows that a second registration of a key is refused
 * and leaves the first instance in place. The second test starts the same screen through the
 * manager before and after sign-in, to show the login gate.
 */
package com.yc.mob.hlhx.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.content.Intent;

import com.yc.mob.hlhx.AppTest;
import com.yc.mob.hlhx.common.service.CallbackDispatcher;
import com.yc.mob.hlhx.common.service.ExpertWarningService;
import com.yc.mob.hlhx.common.service.NotificationService;
import com.yc.mob.hlhx.common.service.OrderService;
import com.yc.mob.hlhx.common.service.PayService;
import com.yc.mob.hlhx.common.service.ReserveService;
import com.yc.mob.hlhx.common.service.SettingService;
import com.yc.mob.hlhx.common.service.TipService;
import com.yc.mob.hlhx.common.service.UserService;
import com.yc.mob.hlhx.common.service.WebViewService;
import com.yc.mob.hlhx.framework.core.JApplication;
import com.yc.mob.hlhx.framework.core.ServiceManager;
import com.yc.mob.hlhx.framework.registry.ServiceEntry;
import com.yc.mob.hlhx.minesys.activity.CouponListActivity;
import com.yc.mob.hlhx.minesys.navigation.MineNavigator;
import com.yc.mob.hlhx.usersys.activity.LoginActivity;

import org.junit.Test;

/** Job 1: JApplication registers its services, and screens open through the ServiceManager. */
public class ServiceRegistryTest extends AppTest {

    @Test
    public void applicationRegistersItsTenServicesFirstRegistrationWins() {
        ServiceManager manager = JApplication.getServiceManager();
        // Each row pairs an interface's simple name, used only as the assertion message, with the
        // expected implementation name; keys must stay in the same order as these rows.
        String[][] expected = {
                {"CallbackDispatcher", "CallbackDispatcherImpl"}, {"UserService", "UserServiceImpl"},
                {"WebViewService", "WebViewRouter"}, {"ExpertWarningService", "ExpertRouter"},
                {"OrderService", "MineNavigator"}, {"NotificationService", "CallNavigator"},
                {"ReserveService", "ExpertNavigator"}, {"PayService", "PayServiceImpl"},
                {"TipService", "ImageViewLauncher"}, {"SettingService", "DynamicNavigator"}};
        Class<?>[] keys = {CallbackDispatcher.class, UserService.class, WebViewService.class,
                ExpertWarningService.class, OrderService.class, NotificationService.class, ReserveService.class,
                PayService.class, TipService.class, SettingService.class};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(expected[i][0], expected[i][1], service(keys[i]).getClass().getSimpleName());
        }
        OrderService first = service(OrderService.class);
        // addService returns false for a key that is already held, and the lookup still returns
        // the earlier instance.
        assertFalse(manager.addService(ServiceEntry.create(OrderService.class, new MineNavigator())));
        assertSame(first, service(OrderService.class));
    }

    @Test
    public void targetClassScreenGoesThroughLoginUntilSignedIn() throws Exception {
        Intent coupons = new Intent(app(), CouponListActivity.class);
        JApplication.getServiceManager().startActivity(app(), coupons);
        // While signed out, the request for the coupon screen starts the login screen instead.
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        signIn(CLIENT_PHONE, PASSWORD);
        // Drops whatever sign-in started, so the next read sees only the second request.
        nextStarted();
        JApplication.getServiceManager().startActivity(app(), coupons);
        assertEquals(CouponListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }
}
