package com.joker.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Permissions4M library (the library is not served here), written from this
 * app's calls: Permissions4M.get(activity).requestPermissions(..).requestCodes(..).request().
 * The permissions not yet granted are asked for in one system request, which carries the code
 * paired with the first of them; the result arrives in the activity's onRequestPermissionsResult.
 */
public class Permissions4M {

    public static Requester get(Activity activity) {
        return new Requester(activity);
    }

    /**
     * Collects the permissions and their request codes (paired by order) for one request.
     */
    public static class Requester {

        private final Activity mActivity;
        private String[] mPermissions = new String[0];
        private int[] mCodes = new int[0];

        private Requester(Activity activity) {
            mActivity = activity;
        }

        public Requester requestPermissions(String... permissions) {
            mPermissions = permissions;
            return this;
        }

        public Requester requestCodes(int... codes) {
            mCodes = codes;
            return this;
        }

        public void request() {
            List<String> missing = new ArrayList<>();
            int code = -1;
            for (int i = 0; i < mPermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(mActivity, mPermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    if (missing.isEmpty()) {
                        code = mCodes[i];
                    }
                    missing.add(mPermissions[i]);
                }
            }
            if (!missing.isEmpty()) {
                ActivityCompat.requestPermissions(mActivity, missing.toArray(new String[0]), code);
            }
        }
    }
}
