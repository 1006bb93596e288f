/*
 * Shows the logged-in account's name and id, and sends each tapped row to its screen. onCreateView
 * inflates the binding and makes the fragment the one click listener for the four rows and the
 * logout button, and onClick tells them apart by view id. The account text is filled again in
 * onResume from the login kept by TokenManager. The binding is released in onDestroyView, so the
 * views can only be touched between those two calls. Logging out drops the stored token, clears
 * the app's devices, opens the login screen and finishes the hosting activity.
 */
package com.lq.position.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lq.position.MyApp;
import com.lq.position.R;
import com.lq.position.activity.AboutActivity;
import com.lq.position.activity.ChangePwdActivity;
import com.lq.position.activity.FenceMsgActivity;
import com.lq.position.activity.LoginActivity;
import com.lq.position.activity.PersonActivity;
import com.lq.position.databinding.FragmentProfileBinding;
import com.lq.position.entity.LoginInfo;
import com.lq.position.manager.TokenManager;

/**
 * The account page of the main screen: shows the logged-in account, opens the account and fence
 * message screens, and logs out.
 */
public class ProfileFragment extends Fragment implements View.OnClickListener {

    /**
     * Set in onCreateView and nulled in onDestroyView; the fragment can outlive its view, so this
     * is only usable in between.
     */
    private FragmentProfileBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentProfileBinding.inflate(inflater, container, false);
        binding.llPersonal.setOnClickListener(this);
        binding.llChangepwd.setOnClickListener(this);
        binding.llAbout.setOnClickListener(this);
        binding.llFenceMessage.setOnClickListener(this);
        binding.btnLogout.setOnClickListener(this);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // read again on each return, after the profile may have been edited
        showAccount();
    }

    private void showAccount() {
        LoginInfo info = TokenManager.getInstance().getLoginInfo();
        // When no login is stored, getLoginInfo returns null and the labels keep whatever they
        // showed before.
        if (info == null) {
            return;
        }
        // The nickname wins when set, and an empty or null one falls back to the username: a
        // nickname of "" and a username of "user01" shows "user01".
        binding.tv.setText(TextUtils.isEmpty(info.getNickname()) ? info.getUsername() : info.getNickname());
        // The format string gets the username and the account id, in that order, as its two
        // arguments.
        binding.tvAccountId.setText(getString(R.string.lab_account_id, info.getUsername(), info.getAccountId()));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ll_personal) {
            startActivity(new Intent(getActivity(), PersonActivity.class));
        } else if (id == R.id.ll_changepwd) {
            startActivity(new Intent(getActivity(), ChangePwdActivity.class));
        } else if (id == R.id.ll_about) {
            startActivity(new Intent(getActivity(), AboutActivity.class));
        } else if (id == R.id.ll_fence_message) {
            startActivity(new Intent(getActivity(), FenceMsgActivity.class));
        } else if (id == R.id.btn_logout) {
            // The token is removed before the login screen starts, and the host activity is
            // finished afterwards so that the main screen is taken off the back stack.
            TokenManager.getInstance().logout();
            MyApp.getInstance().clearDevices();
            startActivity(new Intent(getActivity(), LoginActivity.class));
            requireActivity().finish();
        }
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that the fragment does not keep the destroyed view hierarchy
        // alive.
        binding = null;
        super.onDestroyView();
    }
}
