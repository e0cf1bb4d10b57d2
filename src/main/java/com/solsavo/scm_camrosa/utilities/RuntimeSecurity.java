/*
 * Base activity that asks for runtime permissions and reports the outcome through a
 * RuntimeSecurityComplete callback. checkRuntimePermissions stores the PermissionBO and the
 * callback, requests whatever is not yet granted, and returns false. The system's answer then
 * arrives in onRequestPermissionsResult, which calls _allow, offers a retry dialog, or offers the
 * app settings page. onCreate must run before any check, because addPermission and the result
 * handling use the ctx field it sets.
 */
package com.solsavo.scm_camrosa.utilities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RuntimeSecurity extends AppCompatActivity {

    /**
     * Request code that routes answers to the SECURITY_RESULT case of onRequestPermissionsResult;
     * other codes go to the superclass.
     */
    public static final int SECURITY_RESULT = 101;
    public String sec_msg = "You need to allow this permissions.";
    public static final int REQUEST_APP_SETTINGS = 1005;
    /**
     * Callback and PermissionBO of the request in progress; each call to checkRuntimePermissions
     * replaces both, so only the latest request is reported.
     */
    RuntimeSecurityComplete _callback;
    Activity ctx;
    PermissionBO permissionBO;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ctx = this;
    }

    /**
     * Adds the permission to the list when it is not granted. Returns false only when it is not
     * granted and no rationale would be shown, which happens before the first ask or after the
     * user chose not to be asked again.
     */
    private boolean addPermission(List<String> permissionsList, String permission) {
        if (ActivityCompat.checkSelfPermission(ctx, permission) != PackageManager.PERMISSION_GRANTED) {
            permissionsList.add(permission);
            // Check for Rationale Option
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission))
                return false;
        }
        return true;
    }

    public boolean checkRuntimePermissions(Activity ctx, String[] permissions, RuntimeSecurityComplete complete, String msg, PermissionBO permissionnBO) {
        // Before API 23, permissions are granted at install, so the check succeeds at once and no
        // callback follows.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        permissionBO = permissionnBO;
        _callback = complete;
        List<String> permissionsList;
        permissionsList = new ArrayList<String>();
        List<String> permissionsNeeded = new ArrayList<String>();
        for (String p : permissions) {
            if (!addPermission(permissionsList, p))
                permissionsNeeded.add(p);
        }
        // A true return means everything is already granted and the caller proceeds directly; a
        // false return means the caller waits for the callback.
        if (permissionsList.size() > 0) {
            if (permissionsNeeded.size() > 0) {
                // Need Rationale
                String message = "You need to grant access to " + permissionsNeeded.get(0);
                for (int i = 1; i < permissionsNeeded.size(); i++)
                    message = message + ", " + permissionsNeeded.get(i);
                ActivityCompat.requestPermissions(ctx, permissionsList.toArray(new String[permissionsList.size()]), SECURITY_RESULT);
                return false;
            }
            ActivityCompat.requestPermissions(ctx, permissionsList.toArray(new String[permissionsList.size()]), SECURITY_RESULT);
            return false;
        }
        return true;
    }


    /**
     * Shows an alert with a positive button, and adds a negative one only when
     * shouldNegativeButton is true.
     */
    public void showSecurityDialog(String msg, DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener denyListener, Context ctx, String postivieButton, String negativeButton, boolean shouldNegativeButton) {
        AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
        builder.setMessage(msg);
        builder.setPositiveButton(postivieButton, okListener);
        if (shouldNegativeButton) {
            builder.setNegativeButton(negativeButton, denyListener);
        }
        builder.show();
    }


    /**
     * Relies on checkRuntimePermissions having stored permissionBO and _callback before the
     * request. An activity recreated while the prompt was shown has neither, so its result is
     * dropped and the user starts the action again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, final String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case SECURITY_RESULT:
                // Empty arrays come back when the request was interrupted, and a null permissionBO
                // means no request was stored; either case ends without a callback.
                if (permissions.length == 0 || grantResults.length == 0 || permissionBO == null)
                    break;
                // Grant results are keyed by permission name, so a name requested twice keeps only
                // its last result.
                Map<String, Integer> perms = new HashMap<String, Integer>();
                for (int i = 0; i < permissions.length; i++)
                    perms.put(permissions[i], grantResults[i]);
                // The check re-queries the current grant state instead of reading the map values.
                if (checkGrantedPermission(perms, permissionBO.getType())) {
                    _callback._allow(permissionBO);
                }
                // Permission denial
                else if (checkRationablePermission(perms)) {
                    // At least one permission can still show a rationale, so this offers to ask
                    // again. The retry's answer comes back to this case.
                    showSecurityDialog("You need to allow some permissions.", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ctx, permissions, SECURITY_RESULT);
                        }
                    }, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _callback._cancel(permissionBO);
                        }
                    }, ctx, "allow", "close", true);

                } else {
                    // Reached when no denied permission can show a rationale, so asking again
                    // would bring no prompt; the user is sent to this app's settings page instead.
                    showSecurityDialog("You need to allow permission. Open Setting Page", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            try {
                                final Intent i = new Intent(
                                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                        Uri.parse("package:" + getPackageName()));
                                i.addCategory(Intent.CATEGORY_DEFAULT);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivityForResult(i, REQUEST_APP_SETTINGS);
                            } catch (ActivityNotFoundException e) {
                                Toast.makeText(ctx, "Activity Not Found Exception", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            _callback._cancel(permissionBO);
                        }
                    }, ctx, "Open Settings", "Close", true);

                }
                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    /**
     * For SPLASH_TYPE, only fine location and external storage writing must be granted, and other
     * permissions in the map are ignored. For every other type, each permission in the map must be
     * granted. An empty map returns true. Example: a splash request for location, storage and
     * camera with camera denied still returns true.
     */
    public boolean checkGrantedPermission(Map<String, Integer> perms, PERMISSION_REQ_TYPE type) {
        if (type != PERMISSION_REQ_TYPE.SPLASH_TYPE) {
            for (Map.Entry<String, Integer> entry : perms.entrySet()) {
                if (ActivityCompat.checkSelfPermission(ctx, entry.getKey()) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        } else {
            for (Map.Entry<String, Integer> entry : perms.entrySet()) {

                if (entry.getKey().equals(Manifest.permission.ACCESS_FINE_LOCATION) || entry.getKey().equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (ActivityCompat.checkSelfPermission(ctx, entry.getKey()) != PackageManager.PERMISSION_GRANTED) {
                        return false;
                    }
                }

            }
        }
        return true;
    }


    /**
     * Returns true as soon as any permission in the map would show a rationale, meaning the system
     * would still prompt for it.
     */
    public boolean checkRationablePermission(Map<String, Integer> perms) {
        for (Map.Entry<String, Integer> entry : perms.entrySet()) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, entry.getKey()))
                return true;
        }
        return false;
    }


    /**
     * Only SPLASH_TYPE changes how grants are checked; the other values travel in PermissionBO so
     * callers can tell their requests apart.
     */
    public enum PERMISSION_REQ_TYPE {
        MAP_TYPE,
        IMAGE_TYPE,
        SPLASH_TYPE,
        CALL_TYPE,
        PIC_IMAGE,
        TYPE_FILE_READ_WRITE
    }


}
