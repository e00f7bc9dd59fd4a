/*
 * Declares the common contract for login providers and LoginManager: check the session, start
 * login, log out and take activity results.
 */
package free.music.offline.music.apps.audio.songs.login;

import android.app.Activity;
import android.content.Intent;

public interface LoginHandler {

   boolean isLoggedIn();

   void login( Activity activity);

   void logout();

   void onActivityResult(int requestCode, int resultCode, Intent data);
}
