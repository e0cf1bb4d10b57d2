/*
 * Callbacks through which RuntimeSecurity reports a permission request's outcome, together with
 * its PermissionBO.
 */
package com.solsavo.scm_camrosa.utilities;

public interface RuntimeSecurityComplete {
    void _allow(PermissionBO permissionBO);

    void _deny(PermissionBO permissionBO);

    void _cancel(PermissionBO permissionBO);
}
