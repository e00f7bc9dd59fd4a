/*
 * Signs the user in with Google Sign-In, asking for an ID token for the app's server client id,
 * and passes the account to LoginManager for verification. login starts the sign-in activity with
 * request code 9002, and the hosting activity must hand its result to onActivityResult, which
 * reads the account from the returned intent. A successful account is written into the stored
 * LoginInfo with login type 1 and the ID token as its token, and then verifyAccount is called; a
 * failed task goes to onLoginError.
 */
package free.music.offline.music.apps.audio.songs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.data.LoginInfo;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

public class GoogleLoginHandler implements LoginHandler {

   private GoogleSignInClient client;
   private Context context;

   public GoogleLoginHandler(Context context) {
      this.context = context;
      // Configure sign-in to request the user's ID, email address, and basic profile. ID and
      // basic profile are included in DEFAULT_SIGN_IN.
      GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestIdToken(this.context.getString(R.string.server_client_id))
            .requestEmail()
            .build();
      // Build a GoogleSignInClient with the options specified by gso.
      client = GoogleSignIn.getClient(this.context, gso);
   }

   @Override
   public boolean isLoggedIn() {
      // Reports only whether Google Sign-In remembers a last account; the server token is checked
      // separately by LoginManager.isLoggedIn.
      GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(context);
      return account != null;
   }

   @Override
   public void login( Activity activity) {
      Intent signInIntent = client.getSignInIntent();
      activity.startActivityForResult(signInIntent, 9002);
   }

   @Override
   public void logout() {
      // The server logout runs in the completion listener, which the Tasks API calls whether
      // signOut succeeded or failed, so the app-side cleanup happens either way.
      client.signOut().addOnCompleteListener(new OnCompleteListener<Void>() {
         @Override
         public void onComplete( Task<Void> task) {
            LoginManager.getInstance().logoutFromServer();
         }
      });
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      // The request and result codes are not read here; whatever intent arrives is parsed as a
      // sign-in result.
      Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
      handleSignInResult(task);
   }

   private void handleSignInResult( Task<GoogleSignInAccount> completedTask) {
      try {
         // getResult rethrows a failed sign-in as ApiException; a null account leaves the state
         // unchanged and posts no event.
         GoogleSignInAccount account = completedTask.getResult(ApiException.class);
         if (account != null) {
            LoginInfo loginInfo = LoginManager.getInstance().getUser();
            if (loginInfo == null) {
               loginInfo = new LoginInfo(1);
            } else {
               loginInfo.setLoginType(1);
            }
            loginInfo.setDisplayName(account.getDisplayName());
            loginInfo.setThirdId(account.getId());
            loginInfo.setToken(account.getIdToken());
            Uri photoUri = account.getPhotoUrl();
            if (photoUri != null) {
               loginInfo.setAvatarUrl(photoUri.toString());
            }
            PreferenceUtils.setLoginInfo(loginInfo);
            LoginManager.getInstance().verifyAccount(context);
         }
      } catch (ApiException e) {
         Logger.debug("Login", e.toString());
         LoginManager.getInstance().onLoginError(context);
      }
   }
}
