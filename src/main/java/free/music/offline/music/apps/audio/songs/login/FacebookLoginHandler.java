/*
 * Runs the Facebook SDK login, then reads the user's Graph profile and hands it to the app's
 * LoginManager for server verification. login registers a callback on a fresh CallbackManager and
 * opens the permission dialog. The hosting activity must pass its result to onActivityResult,
 * which feeds the CallbackManager and so fires that callback. On success, fetchUserInfo fills a
 * LoginInfo with login type 2, saves it to preferences and calls verifyAccount, which reads it
 * back from there; cancel posts a CANCEL event and errors go to onLoginError. Two classes named
 * LoginManager meet here: the SDK one is written fully qualified, and the unqualified one is this
 * package's singleton.
 */
package free.music.offline.music.apps.audio.songs.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginResult;

import free.music.offline.eventbus.EventBusManager;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.data.LoginInfo;
import free.music.offline.music.apps.audio.songs.event.LoginStateEvent;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import org.json.JSONObject;

import java.util.Arrays;

public class FacebookLoginHandler implements LoginHandler {

   private Context context;
   private CallbackManager callbackManager;

   public FacebookLoginHandler(Context context) {
      this.context = context;
      // The SDK is initialised and app activation logged in the constructor, so the SDK is ready
      // before isLoggedIn or login is called on this instance.
      FacebookSdk.sdkInitialize(this.context);
      AppEventsLogger.activateApp(this.context);
   }

   @Override
   public boolean isLoggedIn() {
      return AccessToken.getCurrentAccessToken() != null;
   }

   @Override
   public void login( Activity activity) {
      // A new CallbackManager is made on each login, and onActivityResult forwards only once it
      // exists, so results that arrive before any login on this instance are dropped.
      callbackManager = CallbackManager.Factory.create();
      com.facebook.login.LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
         @Override
         public void onSuccess(LoginResult loginResult) {
            fetchUserInfo();
            Logger.debug("Login", "Login Success with Facebook !");
         }

         @Override
         public void onCancel() {
            EventBusManager.getInstance().post(new LoginStateEvent(LoginStateEvent.CANCEL));
            Logger.debug("Login", "Login Cancel with Facebook!");
         }

         @Override
         public void onError(FacebookException exception) {
            LoginManager.getInstance().onLoginError(context);
            Logger.debug("Login", "Login Error with Facebook!");
         }
      });
      com.facebook.login.LoginManager.getInstance().logInWithReadPermissions(activity, Arrays.asList("public_profile", "email"));
   }

   @Override
   public void logout() {
      com.facebook.login.LoginManager.getInstance().logOut();
      LoginManager.getInstance().logoutFromServer();
   }

   @Override
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
      if (callbackManager != null) {
         callbackManager.onActivityResult(requestCode, resultCode, data);
      }
   }

   private void fetchUserInfo() {
      GraphRequest request = GraphRequest.newMeRequest(AccessToken.getCurrentAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
         @Override
         public void onCompleted(JSONObject object, GraphResponse response) {
            try {
               LoginInfo loginInfo = LoginManager.getInstance().getUser();
               if (loginInfo == null) {
                  loginInfo = new LoginInfo(2);
               } else {
                  loginInfo.setLoginType(2);
               }
               // getString throws JSONException when a field is missing, and a null object from a
               // failed request throws on the first call; both land in the catch and end in
               // onLoginError.
               String third_id = object.getString("id");
               String firstName = object.getString("first_name");
               String lastName = object.getString("last_name");
               String displayName = firstName + lastName;
               loginInfo.setDisplayName(displayName);
               // The Graph id here only builds the avatar address; the stored third id is taken
               // from the access token below.
               String avatar = "https://graph.facebook.com/" + third_id + "/picture?type=large";
               loginInfo.setAvatarUrl(avatar);
               AccessToken token = AccessToken.getCurrentAccessToken();
               if (token != null) {
                  loginInfo.setToken(token.getToken());
                  loginInfo.setThirdId(token.getUserId());
               }
               PreferenceUtils.setLoginInfo(loginInfo);
               LoginManager.getInstance().verifyAccount(context);
            } catch (Exception e) {
               Logger.debug("Login", e.toString());
               LoginManager.getInstance().onLoginError(context);
            }
         }
      });
      Bundle params = new Bundle();
      // The callback reads id, first_name and last_name from this field list; if any of them is
      // absent, the login ends in onLoginError.
      params.putString("fields", "id,first_name,last_name,email,gender,birthday");
      request.setParameters(params);
      request.executeAsync();
   }
}
