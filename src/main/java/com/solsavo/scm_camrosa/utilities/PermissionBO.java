/*
 * Pairs the fragment that asked for permissions with the request type. RuntimeSecurity keeps this
 * pair during a request and hands it back through each RuntimeSecurityComplete callback.
 */
package com.solsavo.scm_camrosa.utilities;

import android.support.v4.app.Fragment;

public class PermissionBO {

    private Fragment currentFrag;
    private RuntimeSecurity.PERMISSION_REQ_TYPE Type;

    public PermissionBO(Fragment Frag, RuntimeSecurity.PERMISSION_REQ_TYPE type) {
        currentFrag = Frag;
        Type = type;
    }

    public Fragment getCurrentFrag() {
        return currentFrag;
    }

    public RuntimeSecurity.PERMISSION_REQ_TYPE getType() {
        return Type;
    }

}
