/*
 * Every start overload ends in the six-argument start. That method chooses one of three ways to
 * launch: the calling Activity's own startActivityForResult, a listener routed through
 * LauncherFragment, or a plain startActivity. Results and permission answers pass through one
 * LauncherFragment per FragmentActivity, which is found by tag or added on first use. That
 * fragment keeps one listener per request code and a single permission callback.
 */
package cn.fenvatro.yqcx.kkyc.copbase.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Starts Activities, with extras, and hands results and permission answers to listeners.
 * <pre>
 * ActivityLauncher.start(ctx, Target.class);                          // plain start
 * ActivityLauncher.start(ctx, Target.class, ActivityLauncher.params()
 *         .put("key", value));                                        // with extras
 * ActivityLauncher.start(ctx, Target.class, listener);                // result, request code 10021
 * ActivityLauncher.start(ctx, Target.class, params, 10021, listener); // extras, result
 * ActivityLauncher.start(ctx, Target.class, params, code, activity, true);
 *         // started from the Activity itself: the result reaches that Activity's own
 *         // onActivityResult with the code as given (for an Activity that is its own listener)
 * ActivityLauncher.hasPermission(activity, permission);
 * ActivityLauncher.requestPermissions(ctx, permissions, permissionCallback);
 * </pre>
 * RouteParams.put takes String, int, long, double, float, boolean, Serializable, Parcelable or
 * ArrayList&lt;String&gt; values; the started Activity reads them with the matching getXxxExtra.
 * A listener needs a FragmentActivity as context: the result comes through a fragment without
 * UI that the launcher adds to it.
 */
public class ActivityLauncher {

    /**
     * The default request code for results, and also the code of every permission request. It fits
     * in 16 bits, which support-library fragments require of request codes.
     */
    public static final int REQUEST_CODE = 10021;
    /**
     * The tag used to find the existing LauncherFragment, so repeated calls reuse one fragment.
     */
    private static final String FRAGMENT_TAG = "ActivityLauncher";

    public static RouteParams params() {
        return new RouteParams();
    }

    public static void start(Context context, Class<?> clazz) {
        start(context, clazz, null, REQUEST_CODE, null, false);
    }

    public static void start(Context context, Class<?> clazz, RouteParams params) {
        start(context, clazz, params, REQUEST_CODE, null, false);
    }

    public static void start(Context context, Class<?> clazz, ActivityResultListener listener) {
        start(context, clazz, null, REQUEST_CODE, listener, false);
    }

    public static void start(Context context, Class<?> clazz, RouteParams params, int requestCode,
                             ActivityResultListener listener) {
        start(context, clazz, params, requestCode, listener, false);
    }

    /**
     * Branch order matters: fromActivity wins over a listener, which is then ignored, and a
     * listener wins over a plain start.
     */
    public static void start(Context context, Class<?> clazz, RouteParams params, int requestCode,
                             ActivityResultListener listener, boolean fromActivity) {
        Intent intent = new Intent(context, clazz);
        if (params != null) {
            // putExtras copies the Bundle's entries, so changing params afterwards does not alter
            // this Intent.
            intent.putExtras(params.extras);
        }
        // The context must be an Activity here, or the cast throws ClassCastException. The result
        // then reaches that Activity, never a listener.
        if (fromActivity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else if (listener != null) {
            // Needs a FragmentActivity context. The fragment stores the listener under requestCode
            // before it starts the Activity.
            LauncherFragment.of((FragmentActivity) context).startForResult(intent, requestCode, listener);
        } else {
            // A context that is not an Activity, such as the Application, needs
            // FLAG_ACTIVITY_NEW_TASK for Android to start an Activity from it.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }
    }

    public static boolean hasPermission(Activity activity, String permission) {
        return ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The context must be a FragmentActivity. The answer arrives in the callback, not in the
     * Activity.
     */
    public static void requestPermissions(Context context, String[] permissions, PermissionCallback callback) {
        LauncherFragment.of((FragmentActivity) context).requestPermissions(permissions, callback);
    }

    public interface ActivityResultListener {
        void onActivityResult(int requestCode, int resultCode, Intent data);
    }

    public interface PermissionCallback {
        void onResult(int requestCode, String[] permissions, boolean[] grantResults);
    }

    /**
     * Extras for the started Activity.
     */
    public static class RouteParams {
        final Bundle extras = new Bundle();

        /**
         * Checks run in order and the first match wins. For example, put("n", 5) boxes 5 to an
         * Integer and calls putInt. A null value matches nothing and is stored as a null
         * Serializable. A value of any other type that is not Serializable throws
         * ClassCastException.
         */
        @SuppressWarnings("unchecked")
        public RouteParams put(String key, Object value) {
            if (value instanceof String) {
                extras.putString(key, (String) value);
            } else if (value instanceof Integer) {
                extras.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                extras.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                extras.putDouble(key, (Double) value);
            } else if (value instanceof Float) {
                extras.putFloat(key, (Float) value);
            } else if (value instanceof Boolean) {
                extras.putBoolean(key, (Boolean) value);
            } else if (value instanceof ArrayList) {
                extras.putStringArrayList(key, (ArrayList<String>) value);
            } else if (value instanceof Parcelable) {
                extras.putParcelable(key, (Parcelable) value);
            } else {
                extras.putSerializable(key, (Serializable) value);
            }
            return this;
        }
    }

    /**
     * Fragment without UI in the calling Activity that receives results and permission answers.
     */
    public static class LauncherFragment extends Fragment {
        private final SparseArray<ActivityResultListener> resultListeners = new SparseArray<>();
        private PermissionCallback permissionCallback;

        /**
         * Reuses the fragment tagged FRAGMENT_TAG, or adds a new one. commitNowAllowingStateLoss
         * attaches it at once, so it can start an Activity right after. It also does not throw
         * when the Activity's state was already saved.
         */
        static LauncherFragment of(FragmentActivity activity) {
            FragmentManager fm = activity.getSupportFragmentManager();
            LauncherFragment fragment = (LauncherFragment) fm.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new LauncherFragment();
                fm.beginTransaction().add(fragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
            }
            return fragment;
        }

        void startForResult(Intent intent, int requestCode, ActivityResultListener listener) {
            // The listener is stored before launching. A second start with the same code, made
            // before the first result returns, replaces the first listener.
            resultListeners.put(requestCode, listener);
            startActivityForResult(intent, requestCode);
        }

        void requestPermissions(String[] permissions, PermissionCallback callback) {
            permissionCallback = callback;
            // Calls the fragment's own requestPermissions overload with REQUEST_CODE. A new
            // request replaces the callback of the previous one.
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            // Removing the entry makes each listener fire at most once; a result with no stored
            // listener is ignored.
            ActivityResultListener listener = resultListeners.get(requestCode);
            resultListeners.remove(requestCode);
            if (listener != null) {
                listener.onActivityResult(requestCode, resultCode, data);
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            // Each int result becomes a boolean: PERMISSION_GRANTED gives true and anything else
            // false. For example, GRANTED and DENIED give {true, false}, and an empty result array
            // passes on as an empty array.
            boolean[] granted = new boolean[grantResults.length];
            for (int i = 0; i < grantResults.length; i++) {
                granted[i] = grantResults[i] == PackageManager.PERMISSION_GRANTED;
            }
            if (permissionCallback != null) {
                permissionCallback.onResult(requestCode, permissions, granted);
            }
        }
    }
}
