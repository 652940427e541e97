// Stand-in for AndPermission 2.x: runtime and overlay permission requests, asked through a headless androidx Fragment.
package com.yanzhenjie.permission;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AndPermission {
    private final Context context;

    private AndPermission(Context context) {
        this.context = context;
    }

    public static AndPermission with(Context context) {
        return new AndPermission(context);
    }

    public Runtime runtime() {
        return new Runtime(context);
    }

    public Overlay overlay() {
        return new Overlay(context);
    }

    /** Adds a headless fragment that runs done when the system answers, or returns null when the context has no FragmentActivity. */
    static Bridge bridge(Context context, Runnable done) {
        while (context instanceof ContextWrapper && !(context instanceof FragmentActivity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // With no FragmentActivity in the wrapper chain, nothing is asked and callers report the
        // current state at once, whereas the library asks through its own bridge activity, so any
        // Context can request.
        if (!(context instanceof FragmentActivity)) return null;
        Bridge bridge = new Bridge();
        bridge.done = done;
        ((FragmentActivity) context).getSupportFragmentManager().beginTransaction()
                .add(bridge, "AndPermission").commitNowAllowingStateLoss();
        return bridge;
    }

    public static class Bridge extends Fragment {
        Runnable done;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            finish();
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            finish();
        }

        private void finish() {
            if (getFragmentManager() != null) getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (done != null) done.run();
        }
    }

    public static class Runtime {
        private final Context context;
        private List<String> permissions = new ArrayList<>();
        private Action<List<String>> granted;
        private Action<List<String>> denied;

        Runtime(Context context) {
            this.context = context;
        }

        public Runtime permission(String... permissions) {
            this.permissions = Arrays.asList(permissions);
            return this;
        }

        public Runtime onGranted(Action<List<String>> action) {
            granted = action;
            return this;
        }

        public Runtime onDenied(Action<List<String>> action) {
            denied = action;
            return this;
        }

        public void start() {
            List<String> missing = missing();
            if (missing.isEmpty()) {
                report();
                return;
            }
            Bridge bridge = bridge(context, new Runnable() {
                @Override
                public void run() {
                    report();
                }
            });
            if (bridge == null) report();
            else bridge.requestPermissions(missing.toArray(new String[0]), 1);
        }

        private List<String> missing() {
            List<String> missing = new ArrayList<>();
            for (String permission : permissions) {
                if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(permission);
                }
            }
            return missing;
        }

        private void report() {
            List<String> missing = missing();
            if (missing.isEmpty()) {
                if (granted != null) granted.onAction(permissions);
            } else if (denied != null) {
                denied.onAction(missing);
            }
        }
    }

    public static class Overlay {
        private final Context context;
        private Action<Void> granted;
        private Action<Void> denied;

        Overlay(Context context) {
            this.context = context;
        }

        public Overlay onGranted(Action<Void> action) {
            granted = action;
            return this;
        }

        public Overlay onDenied(Action<Void> action) {
            denied = action;
            return this;
        }

        public void start() {
            if (allowed()) {
                report();
                return;
            }
            Bridge bridge = bridge(context, new Runnable() {
                @Override
                public void run() {
                    report();
                }
            });
            if (bridge == null) report();
            else bridge.startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + context.getPackageName())), 1);
        }

        private boolean allowed() {
            return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
        }

        private void report() {
            if (allowed()) {
                if (granted != null) granted.onAction(null);
            } else if (denied != null) {
                denied.onAction(null);
            }
        }
    }
}
