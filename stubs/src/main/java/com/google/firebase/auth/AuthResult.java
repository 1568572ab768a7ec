// Stand-in for Firebase Auth's AuthResult (not served): the outcome of a sign-in, holding the user.
package com.google.firebase.auth;

public interface AuthResult {
    FirebaseUser getUser();
}
