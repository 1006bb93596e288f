/*
 * Runs the app's account and shell jobs end to end as a user would: each test starts at the splash
 * screen, taps through the real activities, and checks the outcome both on screen and by calling
 * the local backend directly as another client would. AppTestBase supplies the fresh state, the
 * waiting and screen helpers and the backend calls, and the helpers here chain Splash to Login or
 * Main and reach the profile tab. The AppUtils shadow records exitApp instead of ending the
 * process, so the back-twice test can assert it. The later tests check the refusals: an unticked
 * box, empty or mismatched fields, backend errors and an expired token.
 */
package com.lq.position.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.google.gson.JsonObject;
import com.lq.position.AppTestBase;
import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.entity.DeviceInfo;
import com.lq.position.entity.LoginInfo;
import com.lq.position.manager.TokenManager;
import com.lq.position.utils.ByteUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;
import java.util.List;

import device.FakeTag;

/**
 * The account and shell jobs (1-10), each from the app's start as a user would run it, against the
 * backend stand-in (and, for the password reset, the device stand-in).
 */
@Config(shadows = AccountTest.ShadowAppUtils.class, instrumentedPackages = "com.blankj.utilcode.util")
public class AccountTest extends AppTestBase {

    /**
     * Passed both to FakeTag.install and to bind, so the tag the search finds is the one the
     * backend has bound to the account.
     */
    private static final String TAG_MAC = "C1:22:33:44:55:66";

    /** AppUtils.exitApp ends the process (System.exit), and the tests with it: here it only says so. */
    @Implements(AppUtils.class)
    public static class ShadowAppUtils {
        /**
         * Static, so a value set in an earlier test of the same sandbox can still be there; the
         * back-key test resets it before pressing back.
         */
        static boolean exited;

        /**
         * Replaces AppUtils.exitApp for this test class; Robolectric only shadows instrumented
         * classes, which is why the Config lists com.blankj.utilcode.util under
         * instrumentedPackages.
         */
        @Implementation
        protected static void exitApp() {
            exited = true;
        }
    }

    // ---- helpers ----

    /** Splash → Login on a first start: the privacy dialog is read and closed, the privacy box ticked. */
    private static LoginActivity openLogin() {
        start(SplashActivity.class);
        LoginActivity login = follow(LoginActivity.class);
        // The dialog shown last is taken to be the privacy dialog; if Login showed none, the cast
        // or isShowing on a null or stale dialog fails the test here.
        AlertDialog privacy = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(privacy.isShowing());
        privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // performClick toggles the box, so ticking it again would untick it; until it is ticked,
        // the login button stays disabled, as the refusal test shows.
        login.binding.cbProtocol.performClick();
        return login;
    }

    /** Logged in, Splash → Main (kept as a controller, to pause and resume it). */
    private static ActivityController<MainActivity> openMain(String username, String password) {
        // The account is registered and logged in on the backend first, so Splash finds a stored
        // login and opens Main rather than Login.
        loginAs(username, password);
        return openMain();
    }

    /** Main → the "me" tab: the profile page's row or button with this id is clicked. */
    private static void tapProfile(MainActivity main, int id) {
        // Selecting the tab and idling the looper lets the pager show the profile fragment before
        // its view is looked up; requireView throws if the fragment has no view yet.
        main.binding.mainContent.myStepTab.performClick();
        ShadowLooper.idleMainLooper();
        main.profileFragment.requireView().findViewById(id).performClick();
    }

    private static Intent nextScreen() {
        // Takes the next started intent off the application's queue, or null when there is none;
        // each call consumes one, as opened and follow do.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    // ---- jobs ----

    @Test
    public void startOpensLoginThenMainOnceLoggedIn() {
        // With no stored login, Splash must open Login; follow fails if any other screen opens
        // next.
        start(SplashActivity.class);
        follow(LoginActivity.class);

        // loginAs stores the token and LoginInfo in TokenManager, so the second Splash start takes
        // the logged-in path to Main.
        loginAs("13800000001", "secret1");
        start(SplashActivity.class);
        follow(MainActivity.class);
    }

    @Test
    public void logInKeepsTheTokenAndOpensMain() {
        register("13800000002", "secret2");
        LoginActivity login = openLogin();
        login.binding.etPhoneNumber.setText("13800000002");
        login.binding.etVerifyCode.setText("secret2");
        login.binding.btnLogin.performClick();

        // The login request is answered on OkHttp's threads, so waitFor keeps running the looper
        // until Login finishes itself on the reply.
        waitFor(login::isFinishing);
        follow(MainActivity.class);
        assertTrue(TokenManager.getInstance().isLogin());
        assertEquals("13800000002", TokenManager.getInstance().getLoginInfo().getUsername());
        // the password is not kept on the phone
        assertNull(TokenManager.getInstance().getLoginInfo().getPassword());
        // the kept token is the backend's: a logged-in request with it succeeds
        assertEquals(0, post("/fit/updateUserInfo", "{\"nickname\":\"n\"}",
                TokenManager.getInstance().getAccessToken()).get("code").getAsInt());
    }

    @Test
    public void registerThenLogIn() {
        LoginActivity login = openLogin();
        login.binding.btnRegister.performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        register.binding.etPhoneNumber.setText("13800000003");
        register.binding.etVerifyCode.setText("secret3");
        // The verify-code field holds the password and etConfirmPassword its repeat; the two must
        // match, as mismatchedPasswordsAreRefused checks.
        register.binding.etConfirmPassword.setText("secret3");
        register.binding.btnRegister.performClick();

        // Register finishes once the backend accepts and opens Login again; logging in with the
        // same password then shows the account exists.
        waitFor(register::isFinishing);
        LoginActivity again = follow(LoginActivity.class);
        again.binding.etPhoneNumber.setText("13800000003");
        again.binding.etVerifyCode.setText("secret3");
        again.binding.btnLogin.performClick();
        waitFor(again::isFinishing);
        follow(MainActivity.class);
    }

    @Test
    public void resetWithTheBoundTagsKeysThenLogInWithTheNewPassword() {
        // Gives the phone what a scanning phone has before SearchActivity starts its scan.
        bluetoothAndLocationOn();
        // the account was used on this phone before: logged out, its name kept for the form
        String token = loginAs("13800000004", "old4").getAccessToken();
        TokenManager.getInstance().logout();
        // The tag's key as hex is both what bind stores as the public key and what the search must
        // return as publicKey.
        FakeTag tag = FakeTag.install(TAG_MAC, "Tag-01");
        String key = ByteUtils.bytesToHex(tag.getKey());
        // Binds through the backend directly, with an empty name, model "0" and fence flag 1, so
        // only the search-and-reset path goes through the screens.
        bind(token, key, TAG_MAC, "", "0", 1);

        LoginActivity login = openLogin();
        login.binding.tvForgetPassword.performClick();
        ResetPwdActivity reset = follow(ResetPwdActivity.class);
        // Confirm stays disabled until a device's key has come back from SearchActivity.
        assertFalse(reset.binding.btnConfirm.isEnabled());
        reset.binding.llDevice.performClick();
        SearchActivity search = follow(SearchActivity.class);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // runUntil moves the looper's clock with real time, since the BLE flow waits on delayed
        // posts; the row must be both in the adapter and laid out before it can be tapped.
        runUntil(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() == 1, 15_000);
        list.getChildAt(0).performClick();
        // After the tap, the search screen finishes by itself; its result must be RESULT_OK with
        // the tag's key as publicKey.
        runUntil(search::isFinishing, 15_000);
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Intent keys = shadowOf(search).getResultIntent();
        assertEquals(key, keys.getStringExtra("publicKey"));

        // The two activities were built separately, so the result is handed to ResetPwdActivity
        // through its shadow, with the intent that started the search, as the system would do on
        // return.
        shadowOf(reset).receiveResult(search.getIntent(), Activity.RESULT_OK, keys);
        assertTrue(reset.binding.btnConfirm.isEnabled());
        reset.binding.etPhoneNumber.setText("13800000004");
        reset.binding.etVerifyCode.setText("new4");
        reset.binding.etConfirmPassword.setText("new4");
        reset.binding.btnConfirm.performClick();
        waitFor(reset::isFinishing);

        // Reset finishes and opens Login with the account's phone number already filled in.
        LoginActivity again = follow(LoginActivity.class);
        assertEquals("13800000004", again.binding.etPhoneNumber.getText().toString());
        again.binding.etVerifyCode.setText("new4");
        again.binding.btnLogin.performClick();
        waitFor(again::isFinishing);
        follow(MainActivity.class);
        // A 403 for the old password shows the reset changed it on the backend, not only on the
        // phone.
        assertEquals(403, logIn("13800000004", "old4").get("code").getAsInt());
    }

    @Test
    public void protocolAndPrivacyTextsShow() {
        LoginActivity login = openLogin();
        // Both links open ServiceProtocolActivity; the title and the asset text tell which one was
        // asked for.
        login.binding.tvProtocol.performClick();
        ServiceProtocolActivity protocol = follow(ServiceProtocolActivity.class);
        assertEquals(login.getString(R.string.title_user_protocol), protocol.binding.titlebar.getTitle().toString());
        assertEquals(ResourceUtils.readAssets2String("protocol/protocol.txt"), protocol.binding.tvProtocolText.getText().toString());

        login.binding.tvPrivacy.performClick();
        ServiceProtocolActivity privacy = follow(ServiceProtocolActivity.class);
        assertEquals(login.getString(R.string.title_privacy_protocol), privacy.binding.titlebar.getTitle().toString());
        assertEquals(ResourceUtils.readAssets2String("protocol/privacy.txt"), privacy.binding.tvProtocolText.getText().toString());
        // Two empty strings would also compare equal, so this checks the privacy text has content.
        assertFalse(privacy.binding.tvProtocolText.getText().toString().isEmpty());
    }

    @Test
    public void tabsSwitchPagesAndBackTwiceExits() {
        // Main opens on page 1, the page locStepTab selects; homeStepTab selects 0 and myStepTab
        // 2.
        MainActivity main = openMain("13800000006", "secret6").get();
        assertEquals(1, main.binding.mainContent.pager.getCurrentItem());
        main.binding.mainContent.homeStepTab.performClick();
        assertEquals(0, main.binding.mainContent.pager.getCurrentItem());
        main.binding.mainContent.myStepTab.performClick();
        assertEquals(2, main.binding.mainContent.pager.getCurrentItem());
        main.binding.mainContent.locStepTab.performClick();
        assertEquals(1, main.binding.mainContent.pager.getCurrentItem());

        // other keys, such as the volume keys, are left to the system
        assertFalse(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        ShadowAppUtils.exited = false;
        // The first back press only shows the toast; the second, right after it, calls
        // AppUtils.exitApp, which the shadow records.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.msg_press_again_to_exit_the_program), toast());
        assertFalse(ShadowAppUtils.exited);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowAppUtils.exited);
    }

    @Test
    public void profileShowsTheAccountOpensItsScreensAndLogsOut() {
        MainActivity main = openMain("13800000007", "secret7").get();
        LoginInfo info = TokenManager.getInstance().getLoginInfo();
        main.binding.mainContent.myStepTab.performClick();
        ShadowLooper.idleMainLooper();
        View page = main.profileFragment.requireView();
        assertEquals("13800000007", text(page, R.id.tv));
        // contains, not equals: the view shows the account id inside more text.
        assertTrue(text(page, R.id.tv_accountId).contains(info.getAccountId()));

        // Rows and screens pair by index; opened consumes each intent, so every tap must open its
        // own screen and no other.
        int[] rows = {R.id.ll_personal, R.id.ll_changepwd, R.id.ll_about, R.id.ll_fence_message};
        List<Class<? extends Activity>> screens = List.of(PersonActivity.class, ChangePwdActivity.class,
                AboutActivity.class, FenceMsgActivity.class);
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            opened(screens.get(i));
        }

        // One device is added so that the logout's emptying of MyApp's device list can be seen.
        MyApp.getInstance().addDevices(Collections.singletonList(new DeviceInfo()));
        page.findViewById(R.id.btn_logout).performClick();
        follow(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(TokenManager.getInstance().isLogin());
        assertTrue(MyApp.getInstance().getDevices().isEmpty());
    }

    @Test
    public void editProfileReachesTheBackendAndThePage() {
        // Kept as a controller so Main can be paused and resumed after the edit.
        ActivityController<MainActivity> main = openMain("13800000008", "secret8");
        tapProfile(main.get(), R.id.ll_personal);
        PersonActivity person = follow(PersonActivity.class);
        assertEquals("13800000008", person.binding.etPhoneNumber.getText().toString());
        person.binding.etNickName.setText("Ann");
        person.binding.etUserMail.setText("ann@example.com");
        person.binding.btnConfirm.performClick();
        waitFor(person::isFinishing);

        // A login as another client returns the account's data, which shows the backend stored the
        // new nickname and email.
        JsonObject account = logIn("13800000008", "secret8").getAsJsonObject("data");
        assertEquals("Ann", account.get("nickname").getAsString());
        assertEquals("ann@example.com", account.get("email").getAsString());
        // Pausing and resuming Main is what refreshes the profile page with the new nickname.
        main.pause().resume();
        assertEquals("Ann", text(main.get().profileFragment.requireView(), R.id.tv));
    }

    @Test
    public void changePasswordReachesTheBackend() {
        MainActivity main = openMain("13800000009", "old9").get();
        tapProfile(main, R.id.ll_changepwd);
        ChangePwdActivity change = follow(ChangePwdActivity.class);
        change.binding.etOldPassword.setText("old9");
        change.binding.etNewPassword.setText("new9");
        change.binding.etConfirmPassword.setText("new9");
        change.binding.btnConfirm.performClick();
        waitFor(change::isFinishing);

        // The old password now gets 403 and the new one code 0, so the change reached the backend.
        assertEquals(403, logIn("13800000009", "old9").get("code").getAsInt());
        assertEquals(0, logIn("13800000009", "new9").get("code").getAsInt());
        // logged out, the login form offers the account's name, and no password: none is kept on the phone
        tapProfile(main, R.id.btn_logout);
        LoginActivity login = follow(LoginActivity.class);
        assertEquals("13800000009", login.binding.etPhoneNumber.getText().toString());
        assertEquals("", login.binding.etVerifyCode.getText().toString());
    }

    @Test
    public void aboutOpensThePrivacyPolicyAndSharesTheLogFile() {
        MainActivity main = openMain("13800000010", "secret10").get();
        tapProfile(main, R.id.ll_about);
        AboutActivity about = follow(AboutActivity.class);
        about.binding.tvPrivacyProtocol.performClick();
        ServiceProtocolActivity privacy = follow(ServiceProtocolActivity.class);
        assertEquals(ResourceUtils.readAssets2String("protocol/privacy.txt"), privacy.binding.tvProtocolText.getText().toString());

        // LogUtils keeps its settings for the process: here, this test's app is the process
        LogUtils.getConfig().setDir(new File(RuntimeEnvironment.getApplication().getFilesDir(), "log"));
        // Tapping the app icon shares the current log file through a chooser that wraps an
        // ACTION_SEND.
        about.binding.ivAboutAppIcon.performClick();
        Intent chooser = nextScreen();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The path uses the directory set above, so the shared URI's last segment names a file
        // under this test's files dir.
        File log = new File(LogUtils.getCurrentLogFilePath());
        assertEquals("com.lq.position.provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(log.getName()));
        // The log file must exist on disk at the moment it is shared.
        assertTrue(log.isFile());
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void logInRefusesAnUntickedBoxAnEmptyFieldAndAWrongPassword() {
        register("13800000011", "secret11");
        start(SplashActivity.class);
        LoginActivity login = follow(LoginActivity.class);
        // The dialog is dismissed without ticking the box, so the first rule checked is that login
        // starts disabled.
        ShadowDialog.getLatestDialog().dismiss();
        assertFalse(login.binding.btnLogin.isEnabled());

        login.binding.cbProtocol.performClick();
        assertTrue(login.binding.btnLogin.isEnabled());
        login.binding.etPhoneNumber.setText("13800000011");
        // With the password empty, the click sets an error on the field and sends nothing.
        login.binding.btnLogin.performClick();
        assertTrue(login.binding.etVerifyCode.getError() != null);

        login.binding.etVerifyCode.setText("wrong");
        login.binding.btnLogin.performClick();
        // The wrong password reaches the backend; its refusal shows as a toast only once the reply
        // is in.
        waitFor(() -> toast() != null);
        assertEquals("Wrong username or password", toast());
        assertFalse(login.isFinishing());
        // Refused: no screen opened and no login stored.
        assertNull(nextScreen());
        assertFalse(TokenManager.getInstance().isLogin());
    }

    @Test
    public void mismatchedPasswordsAreRefused() {
        LoginActivity login = openLogin();
        // The same message is expected from all three forms.
        String mismatch = login.getString(R.string.msg_inconsistent_password_entries);
        login.binding.btnRegister.performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        register.binding.etPhoneNumber.setText("13800000012");
        register.binding.etVerifyCode.setText("one");
        register.binding.etConfirmPassword.setText("two");
        register.binding.btnRegister.performClick();
        assertEquals(mismatch, toast());
        // Clears the recorded toasts so that a form showing none cannot pass on the previous
        // form's toast.
        ShadowToast.reset();

        login.binding.tvForgetPassword.performClick();
        ResetPwdActivity reset = follow(ResetPwdActivity.class);
        reset.binding.llDevice.performClick();
        // A result with key "00ff" enables the reset form without a scan; opened takes the
        // SearchActivity intent off the queue.
        shadowOf(reset).receiveResult(opened(SearchActivity.class), Activity.RESULT_OK, new Intent().putExtra("publicKey", "00ff"));
        reset.binding.etPhoneNumber.setText("13800000012");
        reset.binding.etVerifyCode.setText("one");
        reset.binding.etConfirmPassword.setText("two");
        reset.binding.btnConfirm.performClick();
        assertEquals(mismatch, toast());
        ShadowToast.reset();

        // A second account is logged in to reach the change-password form; the register and reset
        // screens stay open underneath.
        MainActivity main = openMain("13800000013", "old13").get();
        tapProfile(main, R.id.ll_changepwd);
        ChangePwdActivity change = follow(ChangePwdActivity.class);
        change.binding.etOldPassword.setText("old13");
        change.binding.etNewPassword.setText("one");
        change.binding.etConfirmPassword.setText("two");
        change.binding.btnConfirm.performClick();
        assertEquals(mismatch, toast());

        // A condition already true runs the main looper once, so whatever the clicks posted runs
        // before the screens are checked.
        waitFor(() -> true);
        assertFalse(register.isFinishing() || reset.isFinishing() || change.isFinishing());
        // A 403 shows the refused registration created no account; code 0 shows the refused change
        // kept the old password.
        assertEquals(403, logIn("13800000012", "one").get("code").getAsInt());
        assertEquals(0, logIn("13800000013", "old13").get("code").getAsInt());
    }

    @Test
    public void backendRefusalsKeepTheScreenAndShowTheReason() {
        // Registered beforehand so the form's registration of the same number is refused by the
        // backend.
        register("13800000014", "secret14");
        LoginActivity login = openLogin();
        login.binding.btnRegister.performClick();
        RegisterActivity register = follow(RegisterActivity.class);
        register.binding.etPhoneNumber.setText("13800000014");
        register.binding.etVerifyCode.setText("other");
        register.binding.etConfirmPassword.setText("other");
        register.binding.btnRegister.performClick();
        // The backend's reason arrives as a toast once its reply is in, so the test waits for that
        // exact text.
        waitFor(() -> "This account already exists".equals(toast()));

        // keys of a tag that is not bound to the account
        login.binding.tvForgetPassword.performClick();
        ResetPwdActivity reset = follow(ResetPwdActivity.class);
        reset.binding.llDevice.performClick();
        shadowOf(reset).receiveResult(opened(SearchActivity.class), Activity.RESULT_OK, new Intent().putExtra("publicKey", "00ff"));
        reset.binding.etPhoneNumber.setText("13800000014");
        reset.binding.etVerifyCode.setText("new14");
        reset.binding.etConfirmPassword.setText("new14");
        reset.binding.btnConfirm.performClick();
        // The backend refuses the reset for key "00ff" and its reason is shown as a toast.
        waitFor(() -> "This tag is not bound to the account".equals(toast()));

        MainActivity main = openMain("13800000015", "old15").get();
        tapProfile(main, R.id.ll_changepwd);
        ChangePwdActivity change = follow(ChangePwdActivity.class);
        // A wrong old password, so the backend refuses the change.
        change.binding.etOldPassword.setText("wrong");
        change.binding.etNewPassword.setText("new15");
        change.binding.etConfirmPassword.setText("new15");
        change.binding.btnConfirm.performClick();
        waitFor(() -> "The old password is wrong".equals(toast()));

        // Each refused screen stays open, and both original passwords still log in, so no refused
        // request changed an account.
        assertFalse(register.isFinishing() || reset.isFinishing() || change.isFinishing());
        assertEquals(0, logIn("13800000014", "secret14").get("code").getAsInt());
        assertEquals(0, logIn("13800000015", "old15").get("code").getAsInt());
    }

    @Test
    public void anExpiredLoginReturnsToLogin() {
        MainActivity main = openMain("13800000016", "secret16").get();
        // logged in elsewhere: the backend no longer takes the token kept here
        logIn("13800000016", "secret16");
        tapProfile(main, R.id.ll_personal);
        PersonActivity person = follow(PersonActivity.class);
        person.binding.etNickName.setText("Bo");
        person.binding.etUserMail.setText("bo@example.com");
        // The request carries the token the new login elsewhere replaced.
        person.binding.btnConfirm.performClick();

        // On the refusal, Person finishes and Login opens, Main finishes too and the stored login
        // is cleared.
        waitFor(person::isFinishing);
        follow(LoginActivity.class);
        assertTrue(main.isFinishing());
        assertFalse(TokenManager.getInstance().isLogin());
        // The nickname is still the phone number, so the refused update changed nothing.
        assertEquals("13800000016", logIn("13800000016", "secret16").getAsJsonObject("data").get("nickname").getAsString());
    }
}
