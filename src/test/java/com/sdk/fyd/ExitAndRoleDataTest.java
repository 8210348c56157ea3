/*
 * Checks how the game screen ends and how role data from the page reaches the server. The back key
 * and the bridge's exitSDK call end the app or the screen. uploadData calls with role_regist,
 * role_login and role_session keys become events recorded by GameServer, carrying the logged-in
 * uid and the role. Session reporting is also checked across a server restart: a session answer
 * sends the player to the real-name screen, and a later role_login starts the online time again.
 */
package com.sdk.fyd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Process;
import android.view.KeyEvent;

import com.galdelor.demo.TestHost;
import com.galdelor.demo.WithGameServer;
import com.galdelor.legacy.loginsdk.GaldeLorMainActivity;
import com.galdelor.server.GameServer;
import com.xd.sdk.XdH5SDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class ExitAndRoleDataTest extends WithGameServer {

    @Test
    public void backKeyExitsThroughTheGameSdkAndEndsTheApp() {
        ActivityController<WebActivity> controller = TestHost.startGame();
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        // Both down and up are sent, as a real key press would be; the exit then runs through the
        // game SDK and kills the process.
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.get().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(TestHost.until(() -> ShadowProcess.wasKilled(Process.myPid())));
        controller.destroy();
    }

    @Test
    public void thePagesExitWhichCanPassNoListenerEndsTheGameScreen() {
        ActivityController<WebActivity> controller = TestHost.startGame();
        // Null stands for the listener the page cannot pass; the screen must finish anyway.
        XdH5SDK.getIns().exitSDK(null); // what the JS bridge hands on for the listener
        assertTrue(TestHost.until(controller.get()::isFinishing));
        controller.destroy();
    }

    @Test
    public void roleDataFromThePageReachesTheServerWithTheUserAndRole() {
        ActivityController<WebActivity> controller = TestHost.startGame();
        String uid = TestHost.login(controller, "player1", "secret1");
        XdH5SDK page = XdH5SDK.getIns();
        page.uploadData("{\"key\":\"role_regist\",\"zoneId\":\"s1\",\"roleId\":\"r9\",\"roleName\":\"Ann\",\"roleLevel\":1}");
        page.uploadData("{\"key\":\"role_login\",\"zoneId\":\"s1\",\"roleId\":\"r9\",\"roleName\":\"Ann\",\"roleLevel\":3}");
        // This session names only a level, so zone, role id and name come from the earlier
        // role_login, and both sessions report level 4 instead of 3.
        page.uploadData("{\"key\":\"role_session\",\"roleLevel\":4}");
        assertTrue(TestHost.until(() -> GameServer.roleEvents().size() >= 4));
        // role register, role login, the first periodic session (started by role_login) and the page's session
        List<String> events = GameServer.roleEvents().stream().map(e -> e.get("event") + " " + e.get("uid") + " "
                + e.get("server_id") + " " + e.get("chr_id") + " " + e.get("chr_name") + " " + e.get("chr_level"))
                .sorted().collect(Collectors.toList());
        assertEquals(Arrays.asList("chrLogin " + uid + " s1 r9 Ann 3", "chrRegist " + uid + " s1 r9 Ann 1",
                "session " + uid + " s1 r9 Ann 4", "session " + uid + " s1 r9 Ann 4"), events);
        // their answers are handled (before the game ends)
        assertTrue(TestHost.until(() -> ShadowLog.getLogsForTag("GameSDKService").stream()
                .filter(l -> l.msg.startsWith("adcallback:") || l.msg.startsWith("identity:")).count() == 4));
        controller.destroy();
    }

    @Test
    public void sessionReportingResumesWhenTheRoleLogsInAgainAfterTheRealNameCheck() throws Exception {
        ActivityController<WebActivity> controller = TestHost.startGame();
        TestHost.login(controller, "player4", "secret4");
        XdH5SDK page = XdH5SDK.getIns();
        String roleLogin = "{\"key\":\"role_login\",\"zoneId\":\"s1\",\"roleId\":\"r9\",\"roleName\":\"Ann\",\"roleLevel\":3}";
        page.uploadData(roleLogin);
        assertTrue(TestHost.until(() -> GameServer.roleEvents().size() >= 2)); // role login and the first periodic session
        // Restarting also clears the recorded role events, so counting starts again from here.
        GameServer.start(18080); // the server no longer knows the account: the next session answer asks for the real name
        page.uploadData("{\"key\":\"role_session\"}");
        Intent realName = TestHost.nextStarted();
        assertEquals(GaldeLorMainActivity.class.getName(), realName.getComponent().getClassName());

        page.uploadData(roleLogin);
        long loggedIn = System.currentTimeMillis();
        // The result is ignored; until serves only as a wait of more than 2.5 seconds after the
        // second role_login.
        TestHost.until(() -> System.currentTimeMillis() - loggedIn > 2500);
        page.uploadData("{\"key\":\"role_session\"}");
        assertTrue(TestHost.until(() -> GameServer.roleEvents().size() == 3));
        Map<String, Object> session = GameServer.roleEvents().get(2);
        assertEquals("session", session.get("event"));
        // The online time counts from the second role_login, so the 2.5 second wait must show as
        // at least 2.
        assertTrue(String.valueOf(session.get("online_time")), Integer.parseInt(String.valueOf(session.get("online_time"))) >= 2);
        controller.destroy();
        GameServer.start(18080); // leaves no role events to the other tests
    }
}
