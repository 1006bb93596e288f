// Stand-in for XXPermissions' OnPermissionCallback (com.hjq.permissions, not served): told the permissions that
// are granted, and whether that is all of those asked for.
package com.hjq.permissions;

import androidx.annotation.NonNull;

import java.util.List;

public interface OnPermissionCallback {
    void onGranted(@NonNull List<String> permissions, boolean allGranted);
}
