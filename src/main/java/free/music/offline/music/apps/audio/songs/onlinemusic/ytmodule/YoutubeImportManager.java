/*
 * Drives importing a user's YouTube playlists from a Fragment. importFromYoutube checks Google
 * Play services and asks for an account when none is marked. It then fetches playlists with an
 * OAuth-authorized YouTube client and shows a chooser dialog. Checked playlists are saved through
 * YoutubeConnector, registered with DualDbManager, and the first one is opened. The importing flag
 * marks an import in progress; this class only clears it, on failure, cancel, an empty result,
 * success, or a resolvable Play services error, and leaves setting it to callers. Request codes
 * 1000, 1001 and 1002 belong to the account chooser, the auth recovery screen and the Play
 * services error dialog.
 */
package free.music.offline.music.apps.audio.songs.onlinemusic.ytmodule;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.google.api.client.util.ExponentialBackOff;
import com.google.api.services.youtube.YouTube;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.net.ServerHosts;
import free.music.offline.music.apps.audio.songs.subscriber.MusicEvent;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.PermissionDialogs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class YoutubeImportManager {

    /**
     * Both the read-only and the full YouTube scopes are requested for the one credential.
     */
    private static final String[] SCOPES = {"https://www.googleapis.com/auth/youtube.readonly","https://www.googleapis.com/auth/youtube"};

    private Context context;

    private GoogleAccountCredential credential;
    private YouTube youTube;
    private YoutubeConnector connector;
    /**
     * Set from outside. While it is false, importFromYoutube opens the account chooser and makes
     * no network call.
     */
    private boolean hasAccount;
    private boolean importing;
    private String lastPlaylistName;

    public YoutubeImportManager(Context context) {
        this.context = context;
        initServices();
    }

    public void setHasAccount(boolean hasAccount) {
        this.hasAccount = hasAccount;
    }

    public GoogleAccountCredential getCredential(){
        return credential;
    }

    public void setImporting(boolean importing) {
        this.importing = importing;
    }

    public boolean isImporting() {
        return importing;
    }

    /**
     * The YouTube client built here signs requests with this credential, so fetchPlaylists acts as
     * the chosen account. The connector's own client is separate and unaffected.
     */
    private void initServices() {
        // Initialize credentials and service object.
        credential = GoogleAccountCredential.usingOAuth2(context.getApplicationContext(), Arrays.asList(SCOPES))
                .setBackOff(new ExponentialBackOff());

        HttpTransport httpTransport = AndroidHttp.newCompatibleTransport();
        JacksonFactory jsonFactory = JacksonFactory.getDefaultInstance();

        youTube = new YouTube.Builder(
                httpTransport, jsonFactory, credential).setRootUrl(ServerHosts.youTube).setApplicationName(context.getResources().getString(R.string.app_name))
                .build();

        connector=new YoutubeConnector();
    }

    /**
     * A null or detached fragment makes this a no-op that leaves the importing flag as it was.
     */
    public void importFromYoutube(final Fragment fragment){
        if (fragment != null && !fragment.isDetached()) {
            if (!isPlayServicesAvailable(fragment)) {
                checkPlayServices(fragment.getActivity());
            } else {
                if(!hasAccount) {
                    requestAccountChooser(fragment);
                }else{
                    connector.fetchPlaylists(youTube).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Object>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    setImporting(false);
                                    Toast.makeText(FreeMusicPlusApplication.getInstance(),FreeMusicPlusApplication.getInstance().getText(R.string.dialog_youtube_import_failed),Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onNext(Object playLists) {
                                    // A recoverable auth error starts its consent screen with
                                    // request code 1001. If the fragment is no longer added, the
                                    // import ends instead.
                                    if(playLists instanceof UserRecoverableAuthIOException){
                                        if (fragment.isAdded()) {
                                            fragment.startActivityForResult(((UserRecoverableAuthIOException)playLists).getIntent(),1001);
                                        } else {
                                            setImporting(false);
                                        }
                                    }else if(playLists instanceof ArrayList){
                                        List<OnlinePlayList> playList = (List<OnlinePlayList>)playLists;
                                        if(playList.isEmpty()){
                                            setImporting(false);
                                            Toast.makeText(context,R.string.dialog_youtube_import_empty,Toast.LENGTH_LONG).show();
                                        }else {
                                            showPlaylistChooser(fragment.getActivity(), playList);
                                        }
                                    }
                                }
                            });
                }
            }
        }
    }

    /**
     * Confirm imports the checked playlists, and cancel only ends the import. Nothing is shown if
     * the activity is finishing.
     */
    private void showPlaylistChooser(final Activity activity, final List<OnlinePlayList> playLists) {
        if (activity != null && !activity.isFinishing()) {
            PermissionDialogs.showYoutubeImportDialog(activity, playLists,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            importPlaylists(activity,filterChecked(playLists));
                        }
                    },
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setImporting(false);
                        }
                    });
        }
    }

    /**
     * Rows flagged isAll are left out even when checked, so only individual playlists are
     * imported.
     */
    private List<OnlinePlayList> filterChecked(List<OnlinePlayList> playLists){
        List<OnlinePlayList> checkedPlaylists=new ArrayList<>();
        for(OnlinePlayList p:playLists){
            if(p.checked && !p.isAll){
                checkedPlaylists.add(p);
            }
        }
        return checkedPlaylists;
    }

    private void importPlaylists(final Activity activity,final List<OnlinePlayList> playLists){
        if (activity != null && !activity.isFinishing()) {
            if(!playLists.isEmpty()) {
                // Saving runs on an io thread and the callbacks run on the main thread. onNext
                // registers the saved lists with DualDbManager before onCompleted opens the first
                // one.
                connector.savePlaylists(playLists).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new MusicEvent<List<OnlinePlayList>>(){

                    @Override
                    public void onNext(List<OnlinePlayList> playLists) {
                        super.onNext(playLists);
                        free.music.offline.music.apps.audio.songs.dao.DualDbManager.getInstance().addOnlinePlayLists(playLists);
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        // playLists here is the checked list passed in, which the isEmpty check
                        // above guarantees has at least one element.
                        lastPlaylistName=playLists.get(0).getPlayListName();
                        showImportedPlaylist(activity,playLists.get(0));
                        Toast.makeText(context,R.string.dialog_youtube_import_success,Toast.LENGTH_LONG).show();
                        setImporting(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        setImporting(false);
                        Toast.makeText(FreeMusicPlusApplication.getInstance(),FreeMusicPlusApplication.getInstance().getText(R.string.dialog_youtube_import_failed),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }

    /**
     * Opens the playlist screen only while the activity is alive.
     */
    private void showImportedPlaylist(final Activity activity, final OnlinePlayList playList) {
        if (activity != null && !activity.isFinishing()) {
            ActivityNavigator.openPlayList(activity,  playList);
            Toast.makeText(context,R.string.dialog_youtube_import_success,Toast.LENGTH_LONG).show();
        }
    }

    private void requestAccountChooser(Fragment fragment) {
        if (fragment != null && !fragment.isDetached()) {
            fragment.startActivityForResult(credential.newChooseAccountIntent(), 1000);
        }
    }

    /**
     * Only SUCCESS counts as available. Any other status, even a resolvable one, sends the caller
     * to checkPlayServices.
     */
    private boolean isPlayServicesAvailable(Fragment fragment) {
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(fragment.getContext());
        return connectionStatusCode == ConnectionResult.SUCCESS;
    }

    /**
     * Only user-resolvable errors show a dialog and end the import. Other errors show nothing and
     * leave the importing flag unchanged.
     */
    private void checkPlayServices(Activity activity) {
        if (activity != null && !activity.isFinishing()) {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            final int connectionStatusCode = apiAvailability.isGooglePlayServicesAvailable(activity.getApplicationContext());
            if (apiAvailability.isUserResolvableError(connectionStatusCode)) {
                setImporting(false);
                showErrorDialog(activity, connectionStatusCode);
            }

        }
    }

    /**
     * Shows Play services' own error dialog for the status code, with request code 1002, if the
     * activity is still alive.
     */
    void showErrorDialog(Activity activity, int code) {
        if (activity != null && !activity.isFinishing()) {
            GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
            apiAvailability.getErrorDialog(activity, code, 1002).show();
        }
    }
}
