/*
 * With only the built-in SDKs, checks what each advert and account call hands back to its listener
 * after login, and that behaviorLog is passed to the SDKs. The advert fails with SHOW_ADVERT_FAIL,
 * binding fails with BIND_FAIL and a message, and delete reports false. The subscribe call adds no
 * result at all, and none of these calls sends a message to the game page.
 */
package com.xd.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.galdelor.demo.TestHost;
import com.galdelor.demo.WithGameServer;
import com.sdk.fyd.WebActivity;
import com.xd.framework.module.advert.XdAdvertListener;
import com.xd.framework.module.login.XdBindListener;
import com.xd.framework.module.notification.XdSubscribeListener;
import com.xd.result.ErrorMsg;
import com.xd.sdk.advert.AdvertParams;
import com.xd.sdk.advert.AdvertType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class XdSDKTest extends WithGameServer {

    @Test
    public void callsWithNoChannelEndInTheirResultsAndBehaviorLogReachesEverySdk() {
        ActivityController<WebActivity> controller = TestHost.startGame();
        TestHost.login(controller, "player2", "secret2");
        // Kept so the test can show that none of the calls below loaded a new URL into the page.
        String page = TestHost.lastUrl(controller.get());
        List<String> results = new ArrayList<>();
        XdSDK.showAdvert(AdvertParams.create(AdvertType.REWARD), new XdAdvertListener() {
            public void onSucceed() {
                results.add("advert shown");
            }

            public void onFail(ErrorMsg errorMsg) {
                results.add("advert " + errorMsg.getCode());
            }

            public void onClick() {
            }
        });
        // The page's own advert request goes through the bridge; its only visible effect is
        // checked through the unchanged page URL.
        XdH5SDK.getIns().showAdvert();
        XdSDK.bindAccount(AccountType.PHONE, new XdBindListener() {
            public void onBindSucceed() {
                results.add("bound");
            }

            public void onBindFail(ErrorMsg err) {
                results.add("bind " + err.getCode() + " " + err.getMsg());
            }
        });
        XdSDK.deleteAccount(deleted -> results.add("delete " + deleted));
        XdSDK.subscribePushTopic("news", new XdSubscribeListener() {
            public void onSucceed() {
                results.add("subscribed");
            }

            public void onFail(ErrorMsg errorMsg) {
                results.add("subscribe " + errorMsg.getCode());
            }
        });
        // Clearing the logs first means the sdk-tag lines checked below come from behaviorLog
        // alone.
        ShadowLog.clear();
        XdSDK.behaviorLog(new BehaviorData("enterDungeon"));

        // The list holds three entries in call order, so neither subscribe callback was called.
        assertEquals(Arrays.asList("advert " + SDKResultCode.SHOW_ADVERT_FAIL.getId(),
                "bind " + SDKResultCode.BIND_FAIL.getId() + " not sdk supports", "delete false"), results);
        assertEquals(page, TestHost.lastUrl(controller.get()));
        String logged = ShadowLog.getLogsForTag("sdk").stream().map(l -> l.msg).collect(Collectors.joining("\n"));
        // A line for each of xd_game and oaid1025 shows that the event reached both SDKs.
        assertTrue(logged, logged.contains("xd_game sdkType:XD_GAME") && logged.contains("oaid1025 sdkType:OAID1025"));
        controller.destroy();
    }
}
