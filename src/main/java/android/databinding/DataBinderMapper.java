package android.databinding;

import android.view.View;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.databinding.ActivityAboutBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityAddSelectedMusicBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityAlarmBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityAlarmEditBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityAlarmListBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityBlurImageBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityCropImageBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityEditPlaylistBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityFreeAppsBrowseBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityFullScreenBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityLikeBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityLocalMusicBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityLoginBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityMainBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivitySearchYoutubeBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivitySettingBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivitySplashAdBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivitySplashBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivitySplashFirstBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityThemeBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityTimerBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityWidgetBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityYouTubeListBinding;
import free.music.offline.music.apps.audio.songs.databinding.ActivityYoutubeLikeAllBinding;
import free.music.offline.music.apps.audio.songs.databinding.AdsEmptyLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.BottomMenuDialogBinding;
import free.music.offline.music.apps.audio.songs.databinding.CommonLoadingLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.CommonRecyclerBinding;
import free.music.offline.music.apps.audio.songs.databinding.ContentMusicItemBinding;
import free.music.offline.music.apps.audio.songs.databinding.DetailBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogAlarmDelBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogAlarmEditLabelBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogCustomTimerBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogEditorAdBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogPermissionBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogYoutubeImportBinding;
import free.music.offline.music.apps.audio.songs.databinding.DialogYoutubeImportItemBinding;
import free.music.offline.music.apps.audio.songs.databinding.EditorAdLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.EmptySearchViewBinding;
import free.music.offline.music.apps.audio.songs.databinding.EmptyViewBinding;
import free.music.offline.music.apps.audio.songs.databinding.EmptyViewNoMarginBinding;
import free.music.offline.music.apps.audio.songs.databinding.EqualizerBinding;
import free.music.offline.music.apps.audio.songs.databinding.FloatWindowSettingsBinding;
import free.music.offline.music.apps.audio.songs.databinding.FlowItemBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentAlarmBgBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentAlarmBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentArtistBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentChangeLanguageBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentCustomizedmusicListBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentEmptySearchBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentPlayListBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentPlayerBannerBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentRecommendBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentSearchBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentSongsBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentSwipePlayTipsBinding;
import free.music.offline.music.apps.audio.songs.databinding.FragmentYtVideoListBinding;
import free.music.offline.music.apps.audio.songs.databinding.HeaderSearchSoundCloudBinding;
import free.music.offline.music.apps.audio.songs.databinding.HeadsetSettingsBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderAlarmBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderArtistBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderChangeLanguageBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderImportYoutubeBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderLikeBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderLikingBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderMenuBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderPlayListControllerBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderPlayingBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderPlaylistBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicCircleItemBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicDailyLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicDaliyBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicItemBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlineMusicRecommendationBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemOnlinePlayListBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemPlayListAddNewBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemPlayListBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemSecondAdsBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemSecondMusicBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemSelectedMusicBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemSystemPlayListBinding;
import free.music.offline.music.apps.audio.songs.databinding.ItemTitleBinding;
import free.music.offline.music.apps.audio.songs.databinding.KeywordParentItemBinding;
import free.music.offline.music.apps.audio.songs.databinding.LayoutFullscreenControllerBinding;
import free.music.offline.music.apps.audio.songs.databinding.LayoutPlayBannerBinding;
import free.music.offline.music.apps.audio.songs.databinding.LikeManagerBinding;
import free.music.offline.music.apps.audio.songs.databinding.LikeRecommSongBinding;
import free.music.offline.music.apps.audio.songs.databinding.LikedBinding;
import free.music.offline.music.apps.audio.songs.databinding.LikedSongBinding;
import free.music.offline.music.apps.audio.songs.databinding.LikingBinding;
import free.music.offline.music.apps.audio.songs.databinding.ListControlContentBinding;
import free.music.offline.music.apps.audio.songs.databinding.ListTitleContentCustomBinding;
import free.music.offline.music.apps.audio.songs.databinding.ListTitleContentNormalBinding;
import free.music.offline.music.apps.audio.songs.databinding.LocalScanBinding;
import free.music.offline.music.apps.audio.songs.databinding.LocalSearchBinding;
import free.music.offline.music.apps.audio.songs.databinding.LockLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.LockScreenSettingsBinding;
import free.music.offline.music.apps.audio.songs.databinding.LockerPageControllerBinding;
import free.music.offline.music.apps.audio.songs.databinding.MainOnlineMusicBinding;
import free.music.offline.music.apps.audio.songs.databinding.MeBinding;
import free.music.offline.music.apps.audio.songs.databinding.MenuItemBinding;
import free.music.offline.music.apps.audio.songs.databinding.MusicSearchBinding;
import free.music.offline.music.apps.audio.songs.databinding.OnlineMusicBinding;
import free.music.offline.music.apps.audio.songs.databinding.PlayActivityBinding;
import free.music.offline.music.apps.audio.songs.databinding.PlayListTitleContentBinding;
import free.music.offline.music.apps.audio.songs.databinding.PlayPageControllerBinding;
import free.music.offline.music.apps.audio.songs.databinding.PlayingMusicDialogLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.PlaylistDetailHolderBinding;
import free.music.offline.music.apps.audio.songs.databinding.PlaylistItemAdsLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.PlaylistManagerHolderBinding;
import free.music.offline.music.apps.audio.songs.databinding.QuickSurveyLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.RecomAdsLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.RecommendHolderBinding;
import free.music.offline.music.apps.audio.songs.databinding.ScreenLockLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.ScreenLockMainViewBinding;
import free.music.offline.music.apps.audio.songs.databinding.SearchPlayListHolderBinding;
import free.music.offline.music.apps.audio.songs.databinding.SearchRecordHolderBinding;
import free.music.offline.music.apps.audio.songs.databinding.SearchToolbarLayoutBinding;
import free.music.offline.music.apps.audio.songs.databinding.SearchYtPlayListHolderBinding;
import free.music.offline.music.apps.audio.songs.databinding.ThemeHeadHolderBinding;
import free.music.offline.music.apps.audio.songs.databinding.ThemeHolderBinding;
import free.music.offline.music.apps.audio.songs.databinding.YtVideoNumberItemBinding;

/**
 * The layout-to-binding table that com.android.databinding:library 1.3.1 reads (DataBindingUtil creates it,
 * ViewDataBinding reads TARGET_MIN_SDK). The data-binding compiler generates this class; without it the
 * project holds it: each layout whose root carries the tag "layout/<name>_0" maps to its binding class.
 */
class DataBinderMapper {
    /**
     * ViewDataBinding reads this value. It stays a compile-time constant of 16 and is not looked
     * up at run time.
     */
    final static int TARGET_MIN_SDK = 16;

    /**
     * Holds no state, so every instance gives the same answers.
     */
    public DataBinderMapper() {
    }

    /**
     * Binds an already inflated root view to the binding class paired with layoutId. The same
     * layout id is always paired with the same class. Returns null when layoutId is 0 or is not in
     * the table, so callers must handle null. A layout added to the table needs a matching case in
     * getLayoutId too, otherwise a tagged root can never reach its entry here.
     */
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Android resource ids are never 0. Here 0 only means that getLayoutId found no tag, so
        // nothing can be bound.
        if (layoutId == 0) {
            return null;
        }
        // The table is an if-chain over the layout ids.
        if (layoutId == R.layout.activity_about) {
            return ActivityAboutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_add_selected_music) {
            return ActivityAddSelectedMusicBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_alarm) {
            return ActivityAlarmBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_alarm_edit) {
            return ActivityAlarmEditBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_alarm_list) {
            return ActivityAlarmListBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_blur_image) {
            return ActivityBlurImageBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_crop_image) {
            return ActivityCropImageBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_edit_playlist) {
            return ActivityEditPlaylistBinding.bind(view, bindingComponent);
        }
        // The binding class name does not follow the layout name here, as in several later
        // entries. Keep each pair as written instead of deriving the class from the file name.
        if (layoutId == R.layout.activity_equalizer) {
            return EqualizerBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_free_apps_browse) {
            return ActivityFreeAppsBrowseBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_full_screen) {
            return ActivityFullScreenBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_like) {
            return ActivityLikeBinding.bind(view, bindingComponent);
        }
        // activity_like_manager pairs with LikeManagerBinding, with no Activity prefix.
        if (layoutId == R.layout.activity_like_manager) {
            return LikeManagerBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_local_music) {
            return ActivityLocalMusicBinding.bind(view, bindingComponent);
        }
        // activity_local_search pairs with LocalSearchBinding.
        if (layoutId == R.layout.activity_local_search) {
            return LocalSearchBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_login) {
            return ActivityLoginBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_main) {
            return ActivityMainBinding.bind(view, bindingComponent);
        }
        // activity_play pairs with PlayActivityBinding, with "Activity" moved to the end.
        if (layoutId == R.layout.activity_play) {
            return PlayActivityBinding.bind(view, bindingComponent);
        }
        // activity_playlist binds to DetailBinding. Renaming either side breaks the pairing.
        if (layoutId == R.layout.activity_playlist) {
            return DetailBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_setting) {
            return ActivitySettingBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_splash) {
            return ActivitySplashBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_splash_ad) {
            return ActivitySplashAdBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_splash_first) {
            return ActivitySplashFirstBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_theme) {
            return ActivityThemeBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_timer) {
            return ActivityTimerBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_widget) {
            return ActivityWidgetBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_you_tube_list) {
            return ActivityYouTubeListBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.activity_youtube_like_all) {
            return ActivityYoutubeLikeAllBinding.bind(view, bindingComponent);
        }
        // The words are swapped between the layout name and the class: activity_youtube_search
        // pairs with ActivitySearchYoutubeBinding.
        if (layoutId == R.layout.activity_youtube_search) {
            return ActivitySearchYoutubeBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.ads_empty_layout) {
            return AdsEmptyLayoutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.bottom_menu_dialog) {
            return BottomMenuDialogBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.common_loading_layout) {
            return CommonLoadingLayoutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.common_recycler) {
            return CommonRecyclerBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.dialog_alarm_del) {
            return DialogAlarmDelBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.dialog_alarm_edit_label) {
            return DialogAlarmEditLabelBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.dialog_custom_timer) {
            return DialogCustomTimerBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.dialog_editor_ad) {
            return DialogEditorAdBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.dialog_permission) {
            return DialogPermissionBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.dialog_youtube_import_item) {
            return DialogYoutubeImportItemBinding.bind(view, bindingComponent);
        }
        // The "_layout" suffix of the file is absent from the class name:
        // dialog_youtube_import_layout pairs with DialogYoutubeImportBinding.
        if (layoutId == R.layout.dialog_youtube_import_layout) {
            return DialogYoutubeImportBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.editor_ad_layout) {
            return EditorAdLayoutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.empty_search_view) {
            return EmptySearchViewBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.empty_view) {
            return EmptyViewBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.empty_view_no_margin) {
            return EmptyViewNoMarginBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_alarm) {
            return FragmentAlarmBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_alarm_bg) {
            return FragmentAlarmBgBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_artist) {
            return FragmentArtistBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_change_language) {
            return FragmentChangeLanguageBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_customizedmusic_list) {
            return FragmentCustomizedmusicListBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_empty_search) {
            return FragmentEmptySearchBinding.bind(view, bindingComponent);
        }
        // From here on, several fragment_ layouts pair with classes that drop the "Fragment"
        // prefix, e.g. fragment_float_window_settings with FloatWindowSettingsBinding.
        if (layoutId == R.layout.fragment_float_window_settings) {
            return FloatWindowSettingsBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_headset_settings) {
            return HeadsetSettingsBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_liked) {
            return LikedBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_liked_song) {
            return LikedSongBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_liking) {
            return LikingBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_local_scan) {
            return LocalScanBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_lock_screen_settings) {
            return LockScreenSettingsBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_main_online_music) {
            return MainOnlineMusicBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_me) {
            return MeBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_music_search) {
            return MusicSearchBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_online_music) {
            return OnlineMusicBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_play_list) {
            return FragmentPlayListBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_player_banner) {
            return FragmentPlayerBannerBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_recommend) {
            return FragmentRecommendBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_search) {
            return FragmentSearchBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_songs) {
            return FragmentSongsBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_swipe_play_tips) {
            return FragmentSwipePlayTipsBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.fragment_yt_video_list) {
            return FragmentYtVideoListBinding.bind(view, bindingComponent);
        }
        // fragment_yt_video_number_item pairs with YtVideoNumberItemBinding, with no Fragment
        // prefix.
        if (layoutId == R.layout.fragment_yt_video_number_item) {
            return YtVideoNumberItemBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.header_search_sound_cloud) {
            return HeaderSearchSoundCloudBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_alarm) {
            return HolderAlarmBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_artist) {
            return HolderArtistBinding.bind(view, bindingComponent);
        }
        // The layout id keeps the file's spelling, holder_change_languge, while the class is
        // HolderChangeLanguageBinding. The id, the tag in getLayoutId and the file name must agree
        // letter for letter.
        if (layoutId == R.layout.holder_change_languge) {
            return HolderChangeLanguageBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_import_youtube) {
            return HolderImportYoutubeBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_like) {
            return HolderLikeBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_liking) {
            return HolderLikingBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_menu) {
            return HolderMenuBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_play_list_controller) {
            return HolderPlayListControllerBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_playing) {
            return HolderPlayingBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_playlist) {
            return HolderPlaylistBinding.bind(view, bindingComponent);
        }
        // The holder_ layouts below move the word "Holder" to the end of the class name, e.g.
        // holder_playlist_detail with PlaylistDetailHolderBinding.
        if (layoutId == R.layout.holder_playlist_detail) {
            return PlaylistDetailHolderBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_playlist_manager) {
            return PlaylistManagerHolderBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_recommend) {
            return RecommendHolderBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_search_play_list) {
            return SearchPlayListHolderBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_search_record) {
            return SearchRecordHolderBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.holder_search_yt_play_list) {
            return SearchYtPlayListHolderBinding.bind(view, bindingComponent);
        }
        // The include_ prefix is dropped in the class name: include_play_page_controller pairs
        // with PlayPageControllerBinding.
        if (layoutId == R.layout.include_play_page_controller) {
            return PlayPageControllerBinding.bind(view, bindingComponent);
        }
        // The item_ layouts here put the word "Item" last in the class name, e.g.
        // item_content_music with ContentMusicItemBinding.
        if (layoutId == R.layout.item_content_music) {
            return ContentMusicItemBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_flow) {
            return FlowItemBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_keyword_parent) {
            return KeywordParentItemBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_menu) {
            return MenuItemBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_online_music_circle_item) {
            return ItemOnlineMusicCircleItemBinding.bind(view, bindingComponent);
        }
        // item_online_music_daily_layout and item_online_music_daliy are two separate layouts with
        // their own binding classes. Each keeps its own entry.
        if (layoutId == R.layout.item_online_music_daily_layout) {
            return ItemOnlineMusicDailyLayoutBinding.bind(view, bindingComponent);
        }
        // Keep this entry separate from item_online_music_daily_layout. The two ids differ.
        if (layoutId == R.layout.item_online_music_daliy) {
            return ItemOnlineMusicDaliyBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_online_music_item) {
            return ItemOnlineMusicItemBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_online_music_layout) {
            return ItemOnlineMusicLayoutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_online_music_recommendation) {
            return ItemOnlineMusicRecommendationBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_online_play_list) {
            return ItemOnlinePlayListBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_play_list) {
            return ItemPlayListBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_play_list_add_new) {
            return ItemPlayListAddNewBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_second_ads) {
            return ItemSecondAdsBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_second_music) {
            return ItemSecondMusicBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_selected_music) {
            return ItemSelectedMusicBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_system_play_list) {
            return ItemSystemPlayListBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.item_title) {
            return ItemTitleBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.layout_fullscreen_controller) {
            return LayoutFullscreenControllerBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.layout_play_banner) {
            return LayoutPlayBannerBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.like_recomm_song) {
            return LikeRecommSongBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.list_control_content) {
            return ListControlContentBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.list_title_content_custom) {
            return ListTitleContentCustomBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.list_title_content_normal) {
            return ListTitleContentNormalBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.lock_layout) {
            return LockLayoutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.locker_page_controller) {
            return LockerPageControllerBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.play_list_title_content) {
            return PlayListTitleContentBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.playing_music_dialog_layout) {
            return PlayingMusicDialogLayoutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.playlist_item_ads_layout) {
            return PlaylistItemAdsLayoutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.quick_survey_layout) {
            return QuickSurveyLayoutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.recom_ads_layout) {
            return RecomAdsLayoutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.screen_lock_layout) {
            return ScreenLockLayoutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.screen_lock_main_view) {
            return ScreenLockMainViewBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.search_toolbar_layout) {
            return SearchToolbarLayoutBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.theme_head_holder) {
            return ThemeHeadHolderBinding.bind(view, bindingComponent);
        }
        if (layoutId == R.layout.theme_holder) {
            return ThemeHolderBinding.bind(view, bindingComponent);
        }
        // Any id not listed above, including ids of layouts without a binding, gives null.
        return null;
    }

    /**
     * Always returns null, whatever views or layoutId it is given. Callers that bind several root
     * views get no binding from this table.
     */
    ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only layouts with a <merge> root bind several views; none of the app's layouts has one.
        return null;
    }

    int getLayoutId(String tag) {
        // Turns the tag on a binding root into its layout id, so the tag and the id always
        // describe the same layout. A tag is "layout/" plus the layout file name plus "_0", e.g.
        // "layout/item_flow_0" gives R.layout.item_flow. Only the exact "layout/" prefix is
        // listed, so a tag with any other prefix or suffix returns 0.
        if (tag == null) {
            return 0;
        }
        // The String switch compares whole tags with equals. The match is exact and
        // case-sensitive, and a partial tag never matches.
        switch (tag) {
            case "layout/activity_about_0":
                return R.layout.activity_about;
            case "layout/activity_add_selected_music_0":
                return R.layout.activity_add_selected_music;
            case "layout/activity_alarm_0":
                return R.layout.activity_alarm;
            case "layout/activity_alarm_edit_0":
                return R.layout.activity_alarm_edit;
            case "layout/activity_alarm_list_0":
                return R.layout.activity_alarm_list;
            case "layout/activity_blur_image_0":
                return R.layout.activity_blur_image;
            case "layout/activity_crop_image_0":
                return R.layout.activity_crop_image;
            case "layout/activity_edit_playlist_0":
                return R.layout.activity_edit_playlist;
            case "layout/activity_equalizer_0":
                return R.layout.activity_equalizer;
            case "layout/activity_free_apps_browse_0":
                return R.layout.activity_free_apps_browse;
            case "layout/activity_full_screen_0":
                return R.layout.activity_full_screen;
            case "layout/activity_like_0":
                return R.layout.activity_like;
            case "layout/activity_like_manager_0":
                return R.layout.activity_like_manager;
            case "layout/activity_local_music_0":
                return R.layout.activity_local_music;
            case "layout/activity_local_search_0":
                return R.layout.activity_local_search;
            case "layout/activity_login_0":
                return R.layout.activity_login;
            case "layout/activity_main_0":
                return R.layout.activity_main;
            case "layout/activity_play_0":
                return R.layout.activity_play;
            case "layout/activity_playlist_0":
                return R.layout.activity_playlist;
            case "layout/activity_setting_0":
                return R.layout.activity_setting;
            case "layout/activity_splash_0":
                return R.layout.activity_splash;
            case "layout/activity_splash_ad_0":
                return R.layout.activity_splash_ad;
            case "layout/activity_splash_first_0":
                return R.layout.activity_splash_first;
            case "layout/activity_theme_0":
                return R.layout.activity_theme;
            case "layout/activity_timer_0":
                return R.layout.activity_timer;
            case "layout/activity_widget_0":
                return R.layout.activity_widget;
            case "layout/activity_you_tube_list_0":
                return R.layout.activity_you_tube_list;
            case "layout/activity_youtube_like_all_0":
                return R.layout.activity_youtube_like_all;
            case "layout/activity_youtube_search_0":
                return R.layout.activity_youtube_search;
            case "layout/ads_empty_layout_0":
                return R.layout.ads_empty_layout;
            case "layout/bottom_menu_dialog_0":
                return R.layout.bottom_menu_dialog;
            case "layout/common_loading_layout_0":
                return R.layout.common_loading_layout;
            case "layout/common_recycler_0":
                return R.layout.common_recycler;
            case "layout/dialog_alarm_del_0":
                return R.layout.dialog_alarm_del;
            case "layout/dialog_alarm_edit_label_0":
                return R.layout.dialog_alarm_edit_label;
            case "layout/dialog_custom_timer_0":
                return R.layout.dialog_custom_timer;
            case "layout/dialog_editor_ad_0":
                return R.layout.dialog_editor_ad;
            case "layout/dialog_permission_0":
                return R.layout.dialog_permission;
            case "layout/dialog_youtube_import_item_0":
                return R.layout.dialog_youtube_import_item;
            case "layout/dialog_youtube_import_layout_0":
                return R.layout.dialog_youtube_import_layout;
            case "layout/editor_ad_layout_0":
                return R.layout.editor_ad_layout;
            case "layout/empty_search_view_0":
                return R.layout.empty_search_view;
            case "layout/empty_view_0":
                return R.layout.empty_view;
            case "layout/empty_view_no_margin_0":
                return R.layout.empty_view_no_margin;
            case "layout/fragment_alarm_0":
                return R.layout.fragment_alarm;
            case "layout/fragment_alarm_bg_0":
                return R.layout.fragment_alarm_bg;
            case "layout/fragment_artist_0":
                return R.layout.fragment_artist;
            case "layout/fragment_change_language_0":
                return R.layout.fragment_change_language;
            case "layout/fragment_customizedmusic_list_0":
                return R.layout.fragment_customizedmusic_list;
            case "layout/fragment_empty_search_0":
                return R.layout.fragment_empty_search;
            case "layout/fragment_float_window_settings_0":
                return R.layout.fragment_float_window_settings;
            case "layout/fragment_headset_settings_0":
                return R.layout.fragment_headset_settings;
            case "layout/fragment_liked_0":
                return R.layout.fragment_liked;
            case "layout/fragment_liked_song_0":
                return R.layout.fragment_liked_song;
            case "layout/fragment_liking_0":
                return R.layout.fragment_liking;
            case "layout/fragment_local_scan_0":
                return R.layout.fragment_local_scan;
            case "layout/fragment_lock_screen_settings_0":
                return R.layout.fragment_lock_screen_settings;
            case "layout/fragment_main_online_music_0":
                return R.layout.fragment_main_online_music;
            case "layout/fragment_me_0":
                return R.layout.fragment_me;
            case "layout/fragment_music_search_0":
                return R.layout.fragment_music_search;
            case "layout/fragment_online_music_0":
                return R.layout.fragment_online_music;
            case "layout/fragment_play_list_0":
                return R.layout.fragment_play_list;
            case "layout/fragment_player_banner_0":
                return R.layout.fragment_player_banner;
            case "layout/fragment_recommend_0":
                return R.layout.fragment_recommend;
            case "layout/fragment_search_0":
                return R.layout.fragment_search;
            case "layout/fragment_songs_0":
                return R.layout.fragment_songs;
            case "layout/fragment_swipe_play_tips_0":
                return R.layout.fragment_swipe_play_tips;
            case "layout/fragment_yt_video_list_0":
                return R.layout.fragment_yt_video_list;
            case "layout/fragment_yt_video_number_item_0":
                return R.layout.fragment_yt_video_number_item;
            case "layout/header_search_sound_cloud_0":
                return R.layout.header_search_sound_cloud;
            case "layout/holder_alarm_0":
                return R.layout.holder_alarm;
            case "layout/holder_artist_0":
                return R.layout.holder_artist;
            // This tag must match the file name exactly as it is spelled, or the lookup falls
            // through to 0.
            case "layout/holder_change_languge_0":
                return R.layout.holder_change_languge;
            case "layout/holder_import_youtube_0":
                return R.layout.holder_import_youtube;
            case "layout/holder_like_0":
                return R.layout.holder_like;
            case "layout/holder_liking_0":
                return R.layout.holder_liking;
            case "layout/holder_menu_0":
                return R.layout.holder_menu;
            case "layout/holder_play_list_controller_0":
                return R.layout.holder_play_list_controller;
            case "layout/holder_playing_0":
                return R.layout.holder_playing;
            case "layout/holder_playlist_0":
                return R.layout.holder_playlist;
            case "layout/holder_playlist_detail_0":
                return R.layout.holder_playlist_detail;
            case "layout/holder_playlist_manager_0":
                return R.layout.holder_playlist_manager;
            case "layout/holder_recommend_0":
                return R.layout.holder_recommend;
            case "layout/holder_search_play_list_0":
                return R.layout.holder_search_play_list;
            case "layout/holder_search_record_0":
                return R.layout.holder_search_record;
            case "layout/holder_search_yt_play_list_0":
                return R.layout.holder_search_yt_play_list;
            case "layout/include_play_page_controller_0":
                return R.layout.include_play_page_controller;
            case "layout/item_content_music_0":
                return R.layout.item_content_music;
            case "layout/item_flow_0":
                return R.layout.item_flow;
            case "layout/item_keyword_parent_0":
                return R.layout.item_keyword_parent;
            case "layout/item_menu_0":
                return R.layout.item_menu;
            case "layout/item_online_music_circle_item_0":
                return R.layout.item_online_music_circle_item;
            case "layout/item_online_music_daily_layout_0":
                return R.layout.item_online_music_daily_layout;
            // This tag is matched separately from "layout/item_online_music_daily_layout_0". A tag
            // has to equal one case exactly to be found.
            case "layout/item_online_music_daliy_0":
                return R.layout.item_online_music_daliy;
            case "layout/item_online_music_item_0":
                return R.layout.item_online_music_item;
            case "layout/item_online_music_layout_0":
                return R.layout.item_online_music_layout;
            case "layout/item_online_music_recommendation_0":
                return R.layout.item_online_music_recommendation;
            case "layout/item_online_play_list_0":
                return R.layout.item_online_play_list;
            case "layout/item_play_list_0":
                return R.layout.item_play_list;
            case "layout/item_play_list_add_new_0":
                return R.layout.item_play_list_add_new;
            case "layout/item_second_ads_0":
                return R.layout.item_second_ads;
            case "layout/item_second_music_0":
                return R.layout.item_second_music;
            case "layout/item_selected_music_0":
                return R.layout.item_selected_music;
            case "layout/item_system_play_list_0":
                return R.layout.item_system_play_list;
            case "layout/item_title_0":
                return R.layout.item_title;
            case "layout/layout_fullscreen_controller_0":
                return R.layout.layout_fullscreen_controller;
            case "layout/layout_play_banner_0":
                return R.layout.layout_play_banner;
            case "layout/like_recomm_song_0":
                return R.layout.like_recomm_song;
            case "layout/list_control_content_0":
                return R.layout.list_control_content;
            case "layout/list_title_content_custom_0":
                return R.layout.list_title_content_custom;
            case "layout/list_title_content_normal_0":
                return R.layout.list_title_content_normal;
            case "layout/lock_layout_0":
                return R.layout.lock_layout;
            case "layout/locker_page_controller_0":
                return R.layout.locker_page_controller;
            case "layout/play_list_title_content_0":
                return R.layout.play_list_title_content;
            case "layout/playing_music_dialog_layout_0":
                return R.layout.playing_music_dialog_layout;
            case "layout/playlist_item_ads_layout_0":
                return R.layout.playlist_item_ads_layout;
            case "layout/quick_survey_layout_0":
                return R.layout.quick_survey_layout;
            case "layout/recom_ads_layout_0":
                return R.layout.recom_ads_layout;
            case "layout/screen_lock_layout_0":
                return R.layout.screen_lock_layout;
            case "layout/screen_lock_main_view_0":
                return R.layout.screen_lock_main_view;
            case "layout/search_toolbar_layout_0":
                return R.layout.search_toolbar_layout;
            case "layout/theme_head_holder_0":
                return R.layout.theme_head_holder;
            case "layout/theme_holder_0":
                return R.layout.theme_holder;
            // An unknown tag yields 0, and getDataBinder turns 0 into null. An untagged or foreign
            // view therefore ends as "no binding" rather than an error.
            default:
                return 0;
        }
    }

    /**
     * Only id 0 has a name. Every other id returns null, so a caller must not expect a name for an
     * unknown id.
     */
    static String convertBrIdToString(int id) {
        // The layouts declare no variables, so BR holds only _all (0).
        return id == 0 ? "_all" : null;
    }
}
