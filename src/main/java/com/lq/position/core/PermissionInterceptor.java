package com.lq.position.core;

import com.hjq.permissions.IPermissionInterceptor;

/**
 * The interceptor of the app's permission requests (SearchActivity, SportFragment): it keeps the requests as
 * XXPermissions makes them.
 */
public class PermissionInterceptor implements IPermissionInterceptor {
}
