// Stand-in for Firebase Auth (not served): custom-token sign-in held in memory for each app start; the user's uid is the token's "uid" claim.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.Charset;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

public class FirebaseAuth {

    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private final CopyOnWriteArrayList<AuthStateListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Kept only in memory, so each new process starts signed out, whereas real Firebase Auth
     * restores the persisted user.
     */
    private volatile FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return FirebaseApp.getInstance().component(FirebaseAuth.class, new Callable<FirebaseAuth>() {
            @Override
            public FirebaseAuth call() {
                return new FirebaseAuth();
            }
        });
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    /**
     * The token is a JWT whose payload carries the user's id as "uid" (as the backend mints them);
     * anything else fails the task.
     */
    public Task<AuthResult> signInWithCustomToken(String token) {
        final String uid;
        try {
            // The uid is read locally from the token payload, and the task is already complete
            // when it is returned; the real call sends the token to the Firebase Auth backend to
            // be checked.
            uid = uidOf(token);
        } catch (IllegalArgumentException | JSONException e) {
            return Tasks.forException(new IllegalArgumentException("The custom token format is incorrect", e));
        }
        final FirebaseUser user = new FirebaseUser(uid);
        currentUser = user;
        notifyListeners();
        return Tasks.<AuthResult>forResult(new AuthResult() {
            @Override
            public FirebaseUser getUser() {
                return user;
            }
        });
    }

    public void signOut() {
        if (currentUser != null) {
            currentUser = null;
            notifyListeners();
        }
    }

    /** The listener hears the current state at once (on the main thread) and every change after. */
    public void addAuthStateListener(final AuthStateListener listener) {
        listeners.add(listener);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners.contains(listener)) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
            }
        });
    }

    public void removeAuthStateListener(AuthStateListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (AuthStateListener listener : listeners) {
                    listener.onAuthStateChanged(FirebaseAuth.this);
                }
            }
        });
    }

    private static String uidOf(String token) throws JSONException {
        String[] parts = token == null ? new String[0] : token.split("\\.");
        if (parts.length < 2) {
            throw new IllegalArgumentException("not a JWT");
        }
        byte[] payload = Base64.decode(parts[1], Base64.URL_SAFE | Base64.NO_PADDING | Base64.NO_WRAP);
        String uid = new JSONObject(new String(payload, Charset.forName("UTF-8"))).getString("uid");
        if (uid.isEmpty()) {
            throw new IllegalArgumentException("empty uid");
        }
        return uid;
    }
}
