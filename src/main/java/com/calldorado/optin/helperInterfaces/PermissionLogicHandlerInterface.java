package com.calldorado.optin.helperInterfaces;

/**
 * What the pages report to the activity that runs the permission flow.
 */
public interface PermissionLogicHandlerInterface {

    /**
     * Called by a page when the user refused its permission.
     */
    void setPermissionDenied(boolean permissionDenied);
}
