/*
 * Stand-in for androidx.activity's ComponentActivity, the one activity base under AppCompatActivity
 * and the app's BaseActivity. It owns
 * - a lifecycle registry (i_3) driven from the activity callbacks, handed out as LifecycleOwner and
 *   as the shrinker's r_2;
 * - a back dispatcher: onBackPressed and, on API 33 and up, the window's OnBackInvokedDispatcher
 *   go to the enabled callbacks, and with none enabled the activity's own back runs;
 * - a result registry: registerForActivityResult hands out launchers that start the contract's
 *   intent with startActivityForResult (or ask requestPermissions for the permission contracts) under
 *   a request code of their own, and the result comes back to the callback in onActivityResult or
 *   onRequestPermissionsResult.
 */
package androidx.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.l_2;
import androidx.lifecycle.r_2;
import androidx.lifecycle.t_2;

import java.util.HashMap;

public class ComponentActivity extends Activity implements LifecycleOwner, r_2, OnBackPressedDispatcherOwner {
    /** The lifecycle registry. */
    public final t_2 i_3 = new t_2(this);

    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher(this::superOnBackPressed);
    private final HashMap<Integer, Registration<?, ?>> registrations = new HashMap<>();
    private int nextRequestCode = 0xA000;

    @Override
    public Lifecycle getLifecycle() {
        return i_3;
    }

    @Override
    public t_2 l() {
        return i_3;
    }

    @Override
    public final OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    /**
     * Registers a contract and its callback. The launcher may be created in a field initialiser;
     * results arrive while the activity is alive.
     */
    public final <I, O> ActivityResultLauncher<I> registerForActivityResult(ActivityResultContract<I, O> contract,
            ActivityResultCallback<O> callback) {
        int requestCode = nextRequestCode++;
        Registration<I, O> registration = new Registration<>(requestCode, contract, callback);
        registrations.put(requestCode, registration);
        return registration;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= 33) {
            backDispatcher.setOnBackInvokedDispatcher(getOnBackInvokedDispatcher());
        }
        i_3.d(l_2.ON_CREATE);
    }

    @Override
    protected void onStart() {
        super.onStart();
        i_3.d(l_2.ON_START);
    }

    @Override
    protected void onResume() {
        super.onResume();
        i_3.d(l_2.ON_RESUME);
    }

    @Override
    protected void onPause() {
        i_3.d(l_2.ON_PAUSE);
        super.onPause();
    }

    @Override
    protected void onStop() {
        i_3.d(l_2.ON_STOP);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        i_3.d(l_2.ON_DESTROY);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        backDispatcher.onBackPressed();
    }

    /** The platform's own back, used when no callback is enabled. */
    final void superOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        registration.deliver(resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Registration<?, ?> registration = registrations.get(requestCode);
        if (registration == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        Intent data = new Intent()
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSIONS, permissions)
                .putExtra(ActivityResultContracts.RequestMultiplePermissions.EXTRA_PERMISSION_GRANT_RESULTS, grantResults);
        registration.deliver(RESULT_OK, data);
    }

    private final class Registration<I, O> extends ActivityResultLauncher<I> {
        final int requestCode;
        final ActivityResultContract<I, O> contract;
        final ActivityResultCallback<O> callback;

        Registration(int requestCode, ActivityResultContract<I, O> contract, ActivityResultCallback<O> callback) {
            this.requestCode = requestCode;
            this.contract = contract;
            this.callback = callback;
        }

        @Override
        public void launch(I input) {
            if (contract instanceof ActivityResultContracts.RequestMultiplePermissions) {
                requestPermissions((String[]) input, requestCode);
                return;
            }
            if (contract instanceof ActivityResultContracts.RequestPermission) {
                requestPermissions(new String[]{(String) input}, requestCode);
                return;
            }
            startActivityForResult(contract.createIntent(ComponentActivity.this, input), requestCode);
        }

        void deliver(int resultCode, Intent data) {
            callback.onActivityResult(contract.parseResult(resultCode, data));
        }
    }
}
