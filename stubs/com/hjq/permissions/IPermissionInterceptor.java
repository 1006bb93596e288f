// Stand-in for XXPermissions' IPermissionInterceptor (com.hjq.permissions, not served): the type of a request's
// interceptor; the plain requests of this stand-in need nothing from it.
package com.hjq.permissions;

public interface IPermissionInterceptor {
}
