/*
 * Robolectric tests of the SignIn screen against the lab server. logIn types the credentials, taps
 * login to trigger the runtime permission request, grants what was asked and reports it through
 * onRequestPermissionsResult, then taps again to sign in. The tests check the menu it opens and
 * the login saved in the Login preferences, the wrong-password toast, the path after permissions
 * are denied, the show-password box, an answer that is not JSON, and logout.
 */
package com.evsato.RescueLab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.method.PasswordTransformationMethod;
import android.widget.CheckBox;
import android.widget.EditText;

import com.evsato.RescueLab.Common.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    SignIn signIn;

    @Before
    public void openSignIn() throws Exception {
        // Started here because these tests never go through the splash helpers that would start
        // it; it runs at most once per JVM.
        Screens.startServer();
        signIn = Robolectric.buildActivity(SignIn.class).setup().get();
    }

    /** Taps the login button while no permission is allowed yet, and returns the permissions the screen asks for. */
    String[] tapLoginAndGetAsked() {
        signIn.findViewById(R.id.login_btn).performClick();
        shadowOf(signIn).getNextStartedActivity(); // the system's permission screen
        // With the permission screen's intent taken off the queue above, later checks see only the
        // screens the app itself starts.
        return shadowOf(signIn).getLastRequestedPermission().requestedPermissions;
    }

    /** Types the login, taps the button, allows what the screen asks for (as a user taps Allow), taps again. */
    void logIn(String user, String password) {
        ((EditText) signIn.findViewById(R.id.user_name)).setText(user);
        ((EditText) signIn.findViewById(R.id.password)).setText(password);
        String[] asked = tapLoginAndGetAsked();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked);
        // A new int array is all zeros, which is PERMISSION_GRANTED, so every asked permission is
        // reported as granted.
        int[] granted = new int[asked.length];
        signIn.onRequestPermissionsResult(SignIn.MULTIPLE_PERMISSIONS, asked, granted);
        // The first tap only asked for permissions; this second tap sends the sign-in.
        signIn.findViewById(R.id.login_btn).performClick();
    }

    @Test
    public void signInOpensTheMenuAndStoresTheLogin() {
        logIn("bilal", "bilal123");
        MainMenu menu = Screens.awaitNext(signIn, MainMenu.class);

        // The greeting is built from the signed-in user name, with no space after the colon.
        assertEquals("Welcome :bilal", Screens.text(menu.getWindow().getDecorView(), R.id.user_name));
        SharedPreferences login = signIn.getSharedPreferences("Login", Context.MODE_PRIVATE);
        assertEquals("bilal", login.getString("Unm", null));
        assertEquals("bilal123", login.getString("Psw", null));
    }

    @Test
    public void deniedPermissionsAreNotAskedForAgain() {
        String[] asked = tapLoginAndGetAsked();
        int[] denied = new int[asked.length];
        // Every entry is marked refused.
        Arrays.fill(denied, PackageManager.PERMISSION_DENIED);
        signIn.onRequestPermissionsResult(SignIn.MULTIPLE_PERMISSIONS, asked, denied);
        // A denial must not bring the permission screen back, so nothing is started.
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void wrongPasswordToastsAndOpensNoMenu() {
        logIn("bilal", "wrong");
        // The login check runs in the background, so the test waits for a toast before reading it.
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("User name or password does not exists.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(signIn).getNextStartedActivity());
        // A refused login stores nothing under Unm.
        assertNull(signIn.getSharedPreferences("Login", Context.MODE_PRIVATE).getString("Unm", null));
    }

    @Test
    public void showPasswordBoxTogglesTheField() {
        CheckBox show = signIn.findViewById(R.id.check_showpassword);
        EditText password = signIn.findViewById(R.id.password);

        show.performClick();
        // A null transformation method shows the password as plain text, and the box's label
        // changes to match.
        assertNull(password.getTransformationMethod());
        assertEquals("Hide Password", show.getText().toString());
        show.performClick();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals("Show Password", show.getText().toString());
    }

    @Test
    public void answerThatIsNotTheExpectedJsonShowsTheServerDialog() {
        // Sign_in_url is static and shared, so it is restored in finally for the tests that
        // follow.
        String signInUrl = Common.Sign_in_url;
        // a stand-in address that answers with a PDF, not JSON
        Common.Sign_in_url = Common.Server_url + "/PatientReport/cbc-9001.pdf?UserName=";
        try {
            logIn("bilal", "bilal123");
            assertEquals("Server is not responding at the moment.please wait.", Screens.awaitDialogTitle());
        } finally {
            Common.Sign_in_url = signInUrl;
        }
        // peek leaves the queue as it is; the permission screen's intent was already taken in
        // logIn.
        assertNull(shadowOf(signIn).peekNextStartedActivity());
    }

    @Test
    public void logoutWipesTheStoredLoginAndOpensSignIn() {
        logIn("ayesha", "ayesha123");
        MainMenu menu = Screens.awaitNext(signIn, MainMenu.class);

        // Logout must clear the Login preferences, start SignIn and finish the menu.
        menu.findViewById(R.id.logout_btn).performClick();
        Screens.next(menu, SignIn.class);
        // An empty getAll shows that every stored key was removed, not only Unm and Psw.
        assertTrue(signIn.getSharedPreferences("Login", Context.MODE_PRIVATE).getAll().isEmpty());
        assertTrue(menu.isFinishing());
    }
}
