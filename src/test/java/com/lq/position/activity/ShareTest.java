/*
 * Runs the device menu's share jobs end to end against the backend. ownerWithTag logs in both
 * accounts, binds one tag to the owner and opens MoreActivity on it. Each test then clicks through
 * ShareActivity or ShareListActivity. It checks the toast and the screen's state on the app side,
 * and the share list and the friend's device list through the two accounts' tokens on the backend
 * side.
 */
package com.lq.position.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.lq.position.AppTestBase;
import com.lq.position.R;
import com.lq.position.utils.MD5Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * Jobs 18 and 19: from the device menu (MoreActivity, opened with the tag as the home page opens
 * it), the owner shares the tag with another account, lists the accounts it is shared with and
 * removes one.
 */
public class ShareTest extends AppTestBase {
    /**
     * The tag's public key: bound to the owner, expected back in the friend's device list after a
     * share, and the query value of the owner's share list.
     */
    private static final String KEY = "0123456789abcdef0123456789abcdef0123456789abcdef01234567";
    private static final String FRIEND = "13900000002";
    /**
     * Typed as it is into the share screen's verify-code field, while the direct backend call in
     * removingTheShareTakesItOffBoth sends its MD5 hash.
     */
    private static final String FRIEND_PASSWORD = "friend-pass";

    private String friendToken;
    private String ownerToken;
    private MoreActivity more;

    /** The friend's account exists; the owner is logged in with a tag bound and its device menu open. */
    @Before
    public void ownerWithTag() {
        // The friend logs in first so its token is at hand to read the friend's device list after
        // a share or removal.
        friendToken = loginAs(FRIEND, FRIEND_PASSWORD).getAccessToken();
        ownerToken = loginAs("13900000001", "owner-pass").getAccessToken();
        bind(ownerToken, KEY, "C1:02:03:04:05:06", "FindTag", "3", 1);
        // Every test's share and share-list screens act on the owner's first device, handed over
        // under the "deviceInfo" extra.
        more = start(MoreActivity.class, new Intent().putExtra("deviceInfo", devices(ownerToken).get(0)));
    }

    @Test
    public void sharingListsTheAccountAndTheFriendSeesTheTag() {
        ShareActivity share = openShare();
        share.binding.etPhoneNumber.setText(FRIEND);
        share.binding.etVerifyCode.setText(FRIEND_PASSWORD);
        share.binding.btnConfirm.performClick();
        // The screen finishes only after a successful share, so waiting on it also waits for the
        // backend's reply.
        waitFor(share::isFinishing);
        assertEquals(share.getString(R.string.msg_sharing_successful), ShadowToast.getTextOfLatestToast());

        JsonArray friendDevices = get("/fit/device/getDeviceList", friendToken).getAsJsonArray();
        assertEquals(1, friendDevices.size());
        assertEquals(KEY, friendDevices.get(0).getAsJsonObject().get("publicKey").getAsString());
        assertEquals("2", friendDevices.get(0).getAsJsonObject().get("type").getAsString());

        RecyclerView list = openShareList();
        // getChildCount counts laid-out rows, so this waits both for the list to load and for its
        // row to be laid out.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals(FRIEND, text(list.getChildAt(0), R.id.tv_name));
    }

    @Test
    public void wrongPasswordIsRefused() {
        ShareActivity share = openShare();
        share.binding.etPhoneNumber.setText(FRIEND);
        share.binding.etVerifyCode.setText("not-the-password");
        share.binding.btnConfirm.performClick();
        // A refusal leaves the screen open, so there is no finish to wait on; any toast marks the
        // reply.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        // the backend's reason, and the screen stays for another try
        assertEquals("Wrong username or password", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());
        // A refused share leaves nothing behind: the owner's share list and the friend's devices
        // both stay empty.
        assertEquals(0, get("/fit/share/shareUserList?publicKey=" + KEY, ownerToken).getAsJsonArray().size());
        assertEquals(0, get("/fit/device/getDeviceList", friendToken).getAsJsonArray().size());
    }

    @Test
    public void removingTheShareTakesItOffBoth() {
        // The share is made straight on the backend, with the password MD5-hashed, so the test
        // starts from an existing share without going through the share screen.
        post("/fit/share/shareDevice", "{\"username\":\"" + FRIEND + "\",\"password\":\"" + MD5Utils.md5(FRIEND_PASSWORD)
                + "\",\"publicKey\":\"" + KEY + "\"}", ownerToken);
        RecyclerView list = openShareList();
        waitFor(() -> list.getChildCount() == 1);

        // The row's remove button; the row leaves the list once the backend has answered.
        list.getChildAt(0).findViewById(R.id.iv_4).performClick();
        waitFor(() -> list.getChildCount() == 0);
        assertEquals(more.getString(R.string.msg_operation_successful), ShadowToast.getTextOfLatestToast());
        assertEquals(0, get("/fit/share/shareUserList?publicKey=" + KEY, ownerToken).getAsJsonArray().size());
        assertEquals(0, get("/fit/device/getDeviceList", friendToken).getAsJsonArray().size());
    }

    private ShareActivity openShare() {
        more.binding.llShare.performClick();
        return follow(ShareActivity.class);
    }

    private RecyclerView openShareList() {
        more.binding.llShared.performClick();
        RecyclerView list = follow(ShareListActivity.class).findViewById(R.id.recyclerView);
        return list;
    }
}
