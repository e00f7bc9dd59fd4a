/*
 * Reconciles local database rows with lists fetched from the cloud after login: user playlists,
 * the songs of one playlist, customized lists and online playlists. The playlist, song and
 * online-playlist merges share one pattern: load local rows, match each cloud item and copy its
 * cloud id on, add entries for unmatched cloud items, record every cloud id seen, then delete
 * local rows whose nonzero cloud id was not seen. Rows with cloud id 0 count as local-only and are
 * kept, and pruning is skipped when the cloud list is null or empty, so an empty response deletes
 * nothing. Customized lists are only added, never pruned.
 */
package free.music.offline.music.apps.audio.songs.login;

import android.text.TextUtils;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.dao.DualDbManager;
import free.music.offline.music.apps.audio.songs.dao.entity.AlbumDao;
import free.music.offline.music.apps.audio.songs.dao.entity.ArtistDao;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicList;
import free.music.offline.music.apps.audio.songs.dao.entity.CustomizedMusicListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.DaoSession;
import free.music.offline.music.apps.audio.songs.dao.entity.Music;
import free.music.offline.music.apps.audio.songs.dao.entity.MusicDao;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.OnlinePlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayList;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayListDao;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTable;
import free.music.offline.music.apps.audio.songs.dao.entity.PlayMusicTableDao;
import free.music.offline.music.apps.audio.songs.data.CloudMusic;
import free.music.offline.music.apps.audio.songs.data.CloudPlayList;
import free.music.offline.music.apps.audio.songs.data.CloudOnlinePlayList;
import free.music.offline.music.apps.audio.songs.net.model.BaseResponse;
import free.music.offline.music.apps.audio.songs.net.model.DataResponse;
import free.music.offline.music.apps.audio.songs.onlinemusic.custommusic.bean.CustomClassInfo;
import free.music.offline.music.apps.audio.songs.util.MusicUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PlaylistMerger {

   /**
    * Returns the custom and YouTube playlists plus the favorite list after merging with the cloud
    * lists; new cloud playlists appear in the result as converted objects but are not inserted by
    * this method.
    */
   public static List<PlayList> mergePlayLists(final List<CloudPlayList> cloudPlayLists) {
      HashMap<String, PlayList> maps = new HashMap<>();
      FreeMusicPlusApplication application = FreeMusicPlusApplication.getInstance();
      DaoSession session = DualDbManager.getInstance().getSession();
      PlayListDao playListDao = session.getPlayListDao();
      List<PlayList> playLists = playListDao.queryBuilder()
            .whereOr(PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.CUSTOM.ordinal()),
                  PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.YOUTUBE.ordinal()),
                  PlayListDao.Properties.PlayListType.eq(PlayList.PlayListType.FAVORITE.ordinal())).list();
      PlayList favoritePlayList = null;
      // Local lists are keyed by display name, the only link to cloud lists here, and when two
      // share a name the later one takes the map entry. The favorite is held apart and matched by
      // cloud type code 1 instead.
      if (playLists != null && playLists.size() > 0) {
         for (PlayList playList : playLists) {
            if (playList.getPlayListType() != PlayList.PlayListType.FAVORITE) {
               maps.put(playList.getDisPlayName(application), playList);
            } else {
               favoritePlayList = playList;
            }
         }
      }
      // filtered is the query result itself, not a copy, so the removal and additions below change
      // that list.
      List<PlayList> filtered = playLists;
      if (filtered == null) {
         filtered = new ArrayList<>();
      } else {
         if (favoritePlayList != null) {
            filtered.remove(favoritePlayList);
         }
      }
      List<Long> handled = new ArrayList<>();
      if (cloudPlayLists != null && cloudPlayLists.size() > 0) {
         for (CloudPlayList cloudPlayList : cloudPlayLists) {
            String displayName = cloudPlayList.getName();
            long cloudId = cloudPlayList.getPlaylistId();
            // The id is recorded before the name check, so a cloud list with an empty name is
            // otherwise ignored but still keeps a local list with that cloud id from being pruned.
            handled.add(cloudId);
            if (!TextUtils.isEmpty(displayName)) {
               // A type-1 cloud list links to the favorite only when a local favorite exists;
               // otherwise it falls through to name matching like any other list.
               if (cloudPlayList.getPlaylistTypeCode() == 1 && favoritePlayList != null) {
                  if (favoritePlayList.getCloudPlayListId() != cloudPlayList.getPlaylistId()) {
                     favoritePlayList.setCloudPlayListId(cloudPlayList.getPlaylistId());
                     playListDao.update(favoritePlayList);
                  }
               } else {
                  if (maps.containsKey(displayName)) {
                     PlayList playList = maps.get(displayName);
                     if (playList.getCloudPlayListId() != cloudPlayList.getPlaylistId()) {
                        playList.setCloudPlayListId(cloudId);
                        playListDao.update(playList);
                     }
                  } else {
                     filtered.add(cloudPlayList.toPlayList());
                  }
               }
            }
         }
      }
      // Example: local Rock with cloud id 0 and Jazz with cloud id 7, and the cloud returns only
      // Rock with id 5. Rock gets cloud id 5 and is kept; 7 is not among the handled ids, so Jazz
      // is deleted from the database and from the result.
      if (filtered.size() > 0 && handled.size() > 0) {
         ArrayList<PlayList> invalids = new ArrayList<>();
         for (PlayList playList : filtered) {
            long cloudId = playList.getCloudPlayListId();
            if (cloudId != 0 && !handled.contains(cloudId)) {
               invalids.add(playList);
            }
         }
         if (invalids.size() > 0) {
            filtered.removeAll(invalids);
            playListDao.deleteInTx(invalids);
         }
      }
      // The favorite was taken out before pruning, so it is never deleted, and it is appended
      // last.
      if (favoritePlayList != null) {
         filtered.add(favoritePlayList);
      }
      return filtered;
   }

   /**
    * Links the stored songs of one playlist to its cloud songs by matching the local music path
    * with the cloud music URL. It inserts cloud songs that have no local match and deletes rows
    * whose cloud id the cloud no longer lists.
    */
   public static List<PlayMusicTable> mergeMusic(PlayList playList, List<CloudMusic> cloudMusics) {
      HashMap<String, PlayMusicTable> maps = new HashMap<>();
      DaoSession session = DualDbManager.getInstance().getSession();
      MusicDao musicDao = session.getMusicDao();
      AlbumDao albumDao = session.getAlbumDao();
      ArtistDao artistDao = session.getArtistDao();
      PlayMusicTableDao playMusicTableDao = session.getPlayMusicTableDao();
      List<PlayMusicTable> tables = playMusicTableDao.queryBuilder().where(PlayMusicTableDao.Properties.PlayListId.eq(playList.getPlayListId())).list();
      if (tables != null && tables.size() > 0) {
         for (PlayMusicTable table : tables) {
            // Keyed by path: rows that share a path leave only the last one in the map, though all
            // of them stay in tables.
            maps.put(table.getMusic().getPath(), table);
         }
      }
      if (tables == null) {
         tables = new ArrayList<>();
      }
      List<Long> handled = new ArrayList<>();
      if (cloudMusics != null && cloudMusics.size() > 0) {
         for (CloudMusic cloudMusic : cloudMusics) {
            // The mp id is recorded even when the URL is empty, so such entries create nothing but
            // still keep local rows with that id.
            handled.add(cloudMusic.getMpId());
            String musicUrl = cloudMusic.getMusicUrl();
            if (!TextUtils.isEmpty(musicUrl)) {
               if (maps.containsKey(musicUrl)) {
                  PlayMusicTable table = maps.get(musicUrl);
                  Music music = table.getMusic();
                  // The cloud id is kept on both the Music row and the playlist link row, each
                  // updated only when it differs, so repeating a merge writes nothing.
                  if (music.getCloudMusicId() != cloudMusic.getMpId()) {
                     music.setCloudMusicId(cloudMusic.getMpId());
                     musicDao.update(music);
                  }
                  if (table.getCloudMusicId() != cloudMusic.getMpId()) {
                     table.setCloudMusicId(cloudMusic.getMpId());
                     playMusicTableDao.update(table);
                  }
               } else {
                  // An unmatched song is saved as online music first so that the new link row can
                  // point at its music id; sort order and creation time come from the cloud entry.
                  Music music = MusicUtils.saveOnlineMusic(cloudMusic, musicDao, artistDao, albumDao);
                  PlayMusicTable table = new PlayMusicTable(null, playList.getPlayListId(), cloudMusic.getSort(), cloudMusic.getCreateTime(),
                        music.getMusicId(), cloudMusic.getMpId(), cloudMusic.getMcId());
                  playMusicTableDao.insert(table);
                  tables.add(table);
               }
            }
         }
      }
      // Rows inserted above carry mp ids from this response, so pruning only removes older rows
      // whose nonzero cloud id is missing from it.
      if (tables.size() > 0 && handled.size() > 0) {
         ArrayList<PlayMusicTable> invalids = new ArrayList<>();
         for (PlayMusicTable table : tables) {
            long cloudId = table.getCloudMusicId();
            if (cloudId != 0 && !handled.contains(cloudId)) {
               invalids.add(table);
            }
         }
         if (invalids.size() > 0) {
            tables.removeAll(invalids);
            playMusicTableDao.deleteInTx(invalids);
         }
      }
      return tables;
   }

   /**
    * Adds a CustomizedMusicList for each cloud id that has title info and is not already stored;
    * nothing is removed.
    */
   public static void mergeCustomizedLists(BaseResponse<List<Long>> idResponse, final DataResponse<ArrayList<CustomClassInfo>> infoResponse) {
      if (idResponse != null && infoResponse != null) {
         List<Long> ids = idResponse.getData();
         ArrayList<CustomClassInfo> infos = infoResponse.getData();
         if (ids != null && infos != null) {
            // uniqueIndex maps class id to info, and duplicate class ids make it throw
            // IllegalArgumentException, which is not caught here.
            ImmutableMap<Long, CustomClassInfo> infoParser = Maps.uniqueIndex(infos, new Function<CustomClassInfo, Long>() {
               @Override
               public Long apply(CustomClassInfo input) {
                  return input == null ? 0 : input.getClassId();
               }
            });
            if (ids.size() > 0) {
               List<CustomizedMusicList> customizedMusicLists = new ArrayList<>();
               CustomizedMusicListDao customizedMusicListDao = DualDbManager.getInstance().getSession().getCustomizedMusicListDao();
               List<CustomizedMusicList> sl = customizedMusicListDao.queryBuilder().list();
               for (Long id : ids) {
                  // Ids without an info entry are skipped, because get returns null for unknown ids.
                  CustomClassInfo info = infoParser.get(id);
                  if (info == null) {
                     continue;
                  }
                  CustomizedMusicList customizedMusicList = new CustomizedMusicList(id, info.getTitle());
                  // Stored rows are compared through CustomizedMusicList equality; if the query
                  // returns null, nothing is added.
                  if (sl != null && !sl.contains(customizedMusicList)) {
                     customizedMusicLists.add(customizedMusicList);
                  }
               }
               if (customizedMusicLists.size() > 0) {
                  customizedMusicListDao.insertInTx(customizedMusicLists);
               }
            }
         }
      }
   }

   /**
    * Adds local rows for cloud online playlists not already stored, deletes stored rows whose
    * cloud id the cloud no longer lists, and returns the rows kept.
    */
   public static List<OnlinePlayList> mergeOnlinePlayLists(List<CloudOnlinePlayList> cloudOnlinePlayLists) {
      OnlinePlayListDao onlinePlayListDao = DualDbManager.getInstance().getSession().getOnlinePlayListDao();
      List<OnlinePlayList> onlinePlayLists = onlinePlayListDao.queryBuilder().list();
      List<OnlinePlayList> filtered = onlinePlayLists;
      if (filtered == null) {
         filtered = new ArrayList<>();
      }
      List<Long> handled = new ArrayList<>();
      if (cloudOnlinePlayLists != null && cloudOnlinePlayLists.size() > 0) {
         for (CloudOnlinePlayList cloudOnlinePlayList : cloudOnlinePlayLists) {
            // The mo id is recorded for every cloud entry, including ones already present locally,
            // so their rows survive pruning.
            handled.add(cloudOnlinePlayList.getMoId());
            if (!filtered.contains(cloudOnlinePlayList)) {
               Object cover = cloudOnlinePlayList.getDisPlayCover();
               // Creation and update times are both set to now, and the cover is used only when it
               // is a String, otherwise empty.
               OnlinePlayList onlinePlayList = new OnlinePlayList(null, cloudOnlinePlayList.getDisPlayName(), System.currentTimeMillis(), System.currentTimeMillis(), cover instanceof String ? (String) cover : "", cloudOnlinePlayList.getPlayListType(), cloudOnlinePlayList.getSort(), cloudOnlinePlayList.getMoId(), cloudOnlinePlayList.getOnlineAddress(), -1);
               onlinePlayListDao.insert(onlinePlayList);
               filtered.add(onlinePlayList);
            }
         }
      }
      if (filtered.size() > 0 && handled.size() > 0) {
         ArrayList<OnlinePlayList> invalids = new ArrayList<>();
         ArrayList<OnlinePlayList> valids = new ArrayList<>();
         for (OnlinePlayList onlinePlayList : filtered) {
            long cloudId = onlinePlayList.getCloudOnlinePlayListId();
            // Cloud id 0 marks a local-only row, which is always kept.
            if (cloudId == 0 || handled.contains(cloudId)) {
               valids.add(onlinePlayList);
            } else {
               invalids.add(onlinePlayList);
            }
         }
         if (invalids.size() > 0) {
            filtered.removeAll(invalids);
            onlinePlayListDao.deleteInTx(invalids);
         }
         // Whenever both lists are non-empty, local-only and cloud-matched lists are returned;
         // otherwise the full query result is returned.
         filtered = valids;
      }
      return filtered;
   }
}
