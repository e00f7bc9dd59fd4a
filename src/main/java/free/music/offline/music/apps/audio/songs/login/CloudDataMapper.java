/*
 * Converts local play lists, online play lists and track rows into the request objects, JSON
 * strings, id-to-order maps and comma-separated id strings that the cloud sync code sends. A
 * single lazily created instance holds the one Gson used by toJson and buildMusicOrderJson. The
 * upload builders convert only entries whose cloud id is still 0, while the id joiners skip zero
 * ids. Builders return null, or an empty string for the joiners, when given null or empty input,
 * so callers must check the result. buildCloudRequest also writes the cloud play list id into the
 * track rows it includes.
 */
package free.music.offline.music.apps.audio.songs.login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import free.music.offline.music.apps.audio.songs.dao.entity.Album;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.data.CloudOnlinePlayList;
import free.music.offline.music.apps.audio.songs.data.CloudPlayListRequest;
import free.music.offline.music.apps.audio.songs.data.CloudSortRequest;
import free.music.offline.music.apps.audio.songs.data.UploadCloudMusic;
import free.music.offline.music.apps.audio.songs.data.UploadCloudMusicList;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CloudDataMapper {
    /**
     * Created on first use by getInstance and reused afterwards.
     */
    private static CloudDataMapper instance;
    private final Gson gson;

    private CloudDataMapper() {
        gson = new Gson();
    }

    /**
     * The first check avoids locking once the instance exists; the second check, inside the lock,
     * stops two threads that race on the first call from each building an instance.
     */
    public static CloudDataMapper getInstance() {
        if (instance == null) {
            synchronized (CloudDataMapper.class) {
                if (instance == null) {
                    instance = new CloudDataMapper();
                }
            }
        }
        return instance;
    }

    public String toJson(UploadCloudMusicList request) {
        return gson.toJson(request);
    }

    /**
     * Returns null when cloudPlayListId is 0 or no tables are given. Otherwise it returns a list
     * bound to that id whose items can still be empty, for example when every table is local, has
     * no music, or already has a cloud music id.
     */
    public UploadCloudMusicList buildCloudRequest(long cloudPlayListId, PlayMusicTable... playMusicTables) {
        UploadCloudMusicList musicList = null;
        if (cloudPlayListId == 0) {
            // no cloud play list id
        } else if (playMusicTables != null && playMusicTables.length > 0) {
            musicList = new UploadCloudMusicList();
            List<UploadCloudMusic> requests = new ArrayList<>();
            musicList.setUploadCloudMusics(requests);
            musicList.setMcId(cloudPlayListId);

            for (PlayMusicTable pTable : playMusicTables) {
                Music music = pTable.getMusic();
                // Only non-local music that has not been uploaded yet (cloud music id 0) goes into
                // the request.
                if (music != null && music.getMusicType() != Music.MusicType.LOCAL && pTable.getCloudMusicId() == 0) {
                    // ONLINE is sent as type 1, and every other non-local type is sent as 2.
                    int cloudMusicType = (music.getMusicType() == Music.MusicType.ONLINE ? 1 : 2);
                    // The table is marked as belonging to this cloud list as soon as it is added
                    // to the request, before any upload result is known.
                    pTable.setCloudPlayListId(cloudPlayListId); // make it part of this cloud list

                    Album musicAlbum = music.getMusicAlbum();
                    // A track without an album is sent with the album name "unknown".
                    String albumName = (musicAlbum == null ? "unknown" : musicAlbum.getAlbum());
                    UploadCloudMusic uploadCloudMusic = new UploadCloudMusic(albumName,
                            cloudMusicType, music.getMusicId(), music.getAvatarPath(),
                            music.getPath(), music.getTitle(), music.getDuration(), music.getArtistName(),
                            music.getCoverPath());
                    // Keeps the source table next to its request item, so whoever handles the
                    // request can reach the row it came from.
                    uploadCloudMusic.setPlayMusicTable(pTable);
                    requests.add(uploadCloudMusic);
                }
            }
        }

        return musicList;
    }

    /**
     * Returns null for a null or empty iterable. Otherwise only lists whose cloud id is 0 are
     * converted, so the result can be empty. iterator() is called once for the emptiness check and
     * again by the loop, so the Iterable must be re-iterable.
     */
    public List<CloudPlayListRequest> toCloudPlayLists(Context context, Iterable<PlayList> iterator) {
        List<CloudPlayListRequest> cloudPlayLists = null;
        if (iterator != null && iterator.iterator().hasNext()) {
            cloudPlayLists = new ArrayList<>();

            for (PlayList aList : iterator) {
                if (aList.getCloudPlayListId() == 0) {
                    String coverPath = aList.getPicPath();
                    // A non-empty path without "http", such as a local file path, is blanked, so
                    // only remote cover URLs are sent; null or empty paths pass through unchanged.
                    if (!TextUtils.isEmpty(coverPath) && !String.valueOf(coverPath).contains("http")) {
                        // not image url, which should be empty
                        coverPath = "";
                    }

                    CloudPlayListRequest rTable = new CloudPlayListRequest(aList.getPlayListOrder(),
                            aList.getCloudPlayListType(), coverPath, aList.getDisPlayName(context), aList.getPlayListId());
                    rTable.setPlayList(aList);
                    cloudPlayLists.add(rTable);
                }
            }
        }

        return cloudPlayLists;
    }

    /**
     * Follows the same rules as toCloudPlayLists (cloud id 0 only, local cover paths blanked, null
     * on empty input), but attaches no reference back to the source entity.
     */
    public List<CloudOnlinePlayList> toCloudOnlinePlayLists(OnlinePlayList... onlinePlayLists) {
        List<CloudOnlinePlayList> cloudOnlinePlayLists = null;
        if (onlinePlayLists != null && onlinePlayLists.length > 0) {
            cloudOnlinePlayLists = new ArrayList<>();

            for (OnlinePlayList aList : onlinePlayLists) {
                if (aList.getCloudOnlinePlayListId() == 0) {
                    String coverPath = aList.getCoverPath();
                    if (!TextUtils.isEmpty(coverPath) && !String.valueOf(coverPath).contains("http")) {
                        // not image url, which should be empty
                        coverPath = "";
                    }

                    CloudOnlinePlayList cTable = new CloudOnlinePlayList(aList.getDisPlayName(), coverPath,
                            aList.getCloudOnlinePlayListType(), aList.getPlayListOrder(),
                            aList.getOnlineAddress(), aList.getOnlinePlayListId());
                    cloudOnlinePlayLists.add(cTable);
                }
            }
        }
        return cloudOnlinePlayLists;
    }

    /**
     * Keys are cloud music ids as strings and values are play orders. Tables that share an id,
     * such as several that still have cloud id 0, collapse into one key, and the last one's order
     * wins. Returns null when the play list is null or the table list is null or empty.
     */
    public String buildMusicOrderJson(PlayList playList, List<PlayMusicTable> playMusicTables) {
        String musicOrderJson = null;
        if (playList != null && playMusicTables != null && playMusicTables.size() > 0) {
            CloudSortRequest csRequest = new CloudSortRequest();
            csRequest.setMcId(playList.getCloudPlayListId());
            HashMap<String, Long> requestMap = new HashMap<>();
            for (PlayMusicTable pt : playMusicTables) {
                requestMap.put(String.valueOf(pt.getCloudMusicId()), pt.getPlayMusicOrder());
            }
            csRequest.setSort(requestMap);
            musicOrderJson = gson.toJson(csRequest);
        }
        return musicOrderJson;
    }

    /**
     * Keys are cloud play list ids as strings, including "0" for lists not yet uploaded. Duplicate
     * ids collapse, and the last list's order wins.
     */
    public HashMap<String, Long> buildPlayListOrderMap(List<PlayList> playLists) {
        HashMap<String, Long> requestMap = null;
        if (playLists != null && playLists.size() > 0) {
            requestMap = new HashMap<>();
            for (PlayList playList : playLists) {
                requestMap.put(String.valueOf(playList.getCloudPlayListId()), playList.getPlayListOrder());
            }
        }
        return requestMap;
    }

    /**
     * Same mapping as buildPlayListOrderMap, keyed by the online play list's cloud id.
     */
    public HashMap<String, Long> buildOnlineOrderMap(List<OnlinePlayList> onlinePlayLists) {
        HashMap<String, Long> requestMap = null;
        if (onlinePlayLists != null && onlinePlayLists.size() > 0) {
            requestMap = new HashMap<>();
            for (OnlinePlayList playList : onlinePlayLists) {
                requestMap.put(String.valueOf(playList.getCloudOnlinePlayListId()), playList.getPlayListOrder());
            }
        }
        return requestMap;
    }

    /**
     * Returns "" for null or empty input, or when every id is 0.
     */
    public String joinCloudPlayListIds(PlayList... playLists) {
        String str = "";
        if (playLists != null && playLists.length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < playLists.length; i++) {
                PlayList pList = playLists[i];
                if (pList.getCloudPlayListId() != 0) {
                    // A comma is written only before an id that follows one already appended, so
                    // skipped zeros leave no stray separators; for example, ids 5, 0, 7 give
                    // "5,7".
                    if (builder.length() > 0) {
                        builder.append(",");
                    }
                    builder.append(pList.getCloudPlayListId());
                }
            }
            str = builder.toString();
        }
        return str;
    }

    /**
     * Ids come out in the set's iteration order, which HashSet does not define. Returns "" for a
     * null or empty set.
     */
    public String joinCloudIds(HashSet<Long> cloudIds) {
        String str = "";
        if (cloudIds != null && cloudIds.size() > 0) {
            StringBuilder builder = new StringBuilder();
            ArrayList<Long> tempArray = new ArrayList<>(cloudIds);

            for (int i = 0; i < tempArray.size(); i++) {
                long id = tempArray.get(i);
                if (id != 0) {
                    builder.append(id);
                    // Whether a comma follows an id depends on its index in the copied list, not
                    // on how many nonzero ids remain after it.
                    if (i < tempArray.size() - 1) {
                        builder.append(",");
                    }
                }
            }
            str = builder.toString();
        }
        return str;
    }
}
