// Stand-in for the sign-in service's FirebaseUser, which no registry here serves: the app only
// names it as a field's type.
package com.google.firebase.auth;

public class FirebaseUser {
}
