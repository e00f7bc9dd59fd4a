package free.music.offline.music.apps.audio.songs.service;

import android.app.IntentService;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.google.b.g;

import f.f_2;

import free.music.offline.business.observer.ResultSubscriber;
import free.music.offline.business.tracker.AdStatisticsManager;
import free.music.offline.log.Logger;
import free.music.offline.music.apps.audio.songs.application.FreeMusicPlusApplication;
import free.music.offline.music.apps.audio.songs.data.AppFlags;
import free.music.offline.music.apps.audio.songs.data.Country;
import free.music.offline.music.apps.audio.songs.firebase.FirebaseMessageHandler;
import free.music.offline.music.apps.audio.songs.net.ApiProvider;
import free.music.offline.music.apps.audio.songs.net.model.AppConfig;
import free.music.offline.music.apps.audio.songs.net.model.BaseResponse;
import free.music.offline.music.apps.audio.songs.net.model.DataListResponse;
import free.music.offline.music.apps.audio.songs.net.model.DownloadResponse;
import free.music.offline.music.apps.audio.songs.net.model.HotWordConfig;
import free.music.offline.music.apps.audio.songs.net.model.QuickSurveyConfig;
import free.music.offline.music.apps.audio.songs.net.model.RateConfig;
import free.music.offline.music.apps.audio.songs.net.onlinemodel.OnlineMusicBean;
import free.music.offline.music.apps.audio.songs.settings.LanguageManager;
import free.music.offline.music.apps.audio.songs.theme.impl.Theme;
import free.music.offline.music.apps.audio.songs.util.AdConfigManager;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * IntentService that runs one-off startup work picked by the intent action; intents are handled
 * one at a time on a worker thread, and most steps only set up requests without waiting for their
 * results.
 */
public class PreloadService extends IntentService {

    public PreloadService() {
        super("PreloadService");
    }

    /**
     * Fire-and-forget entry point; the action must be one of the four strings checked in
     * onHandleIntent.
     */
    public static void startWithAction(Context context, String action) {
        Intent intent = new Intent(context, PreloadService.class);
        intent.setAction(action);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent or an action not listed here does nothing.
        if (intent != null) {
            final String action = intent.getAction();
            if ("INIT_PLAYSERVICE".equals(action)) {
                initPlayService();
            } else if ("INIT_APPLICATION".equals(action)) {
                initApplication();
            } else if ("INIT_SPLASH".equals(action)) {
                // Update check, hot words and shield check are independent requests; none waits
                // for another.
                initUpdate();
                initHotWords();
                initShield();
            } else if ("INIT_MAIN".equals(action)) {
                initConfig();
            }
        }
    }

    private void initPlayService() {
        Logger.info("INIT_PLAYSERVICE", "INIT_PLAYSERVICE");
        // From Android N on, PlayService starts without an action and a one-shot job is queued;
        // below N it gets the protect action and ProtectService binds to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            PlayService.launch(this, null);
            scheduleAlarmJob();
        } else {
            PlayService.launch(this, "free.music.offline.music.apps.audio.songs.ACTION_PROTECT_SERVICE");
            ProtectService.startProtectService(PreloadService.this);
        }
    }

    private void scheduleAlarmJob() {
        JobScheduler jobScheduler = (JobScheduler)
                FreeMusicPlusApplication.getInstance().getApplicationContext().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        ComponentName componentName = new ComponentName(
                FreeMusicPlusApplication.getInstance().getApplicationContext(),
                AlarmJobService.class);

        // Fixed job id 1, so scheduling again replaces the pending job rather than adding another.
        JobInfo.Builder builder = new JobInfo.Builder(1, componentName);
        // MILLISECONDS.toMillis returns its argument unchanged: 25 × 60 × 1000 = 1,500,000 ms, so
        // the job runs no earlier than 25 minutes from now.
        builder.setMinimumLatency(TimeUnit.MILLISECONDS.toMillis(25 * 60 * 1000));
        // 30 × 60 × 1000 = 1,800,000 ms; at this deadline the job runs even if the network
        // constraint is still unmet.
        builder.setOverrideDeadline(TimeUnit.MILLISECONDS.toMillis(30 * 60 * 1000));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NOT_ROAMING);
        }
        // Policy 0 is linear backoff, starting at 10 minutes.
        builder.setBackoffCriteria(TimeUnit.MINUTES.toMillis(10), 0);
        // Without a scheduler service no job is queued, and nothing reports that.
        if (jobScheduler != null) {
            jobScheduler.schedule(builder.build());
        }
    }


    /**
     * Loads online list 42 for the user's language. Unsupported codes fall back to "onlinemusic",
     * sent as "ONLINEMUSIC"; zh with region HK sends "TW", zh with region CN or an empty region
     * sends "ZH".
     */
    private void initApplication() {
        Country country = LanguageManager.getCurrentLanguage();
        String language = country.getShortLanguage();
        String shortName = country.getShortName();
        if (!LanguageManager.getInstance().containsLanguageCode(language)) {
            language = "onlinemusic";
        }
        // Chinese outside mainland China uses the TW list
        if (language.equalsIgnoreCase("zh") && !shortName.equals("") && !shortName.equalsIgnoreCase("CN")) {
            language = "TW".toUpperCase();
        }
        ApiProvider.getSmCachedApi(this)
                .getPlaylist(42, language.toUpperCase(), 1)
                .b(f.g.a_2.c())

                .c(f.g.a_2.c())
                .a(f.g.a_2.c())
                .a(new ResultSubscriber<OnlineMusicBean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // The event key embeds the exception message, so each distinct message is
                        // counted as its own event.
                        AdStatisticsManager.trackKeyValue(getApplicationContext(),"onlinedata_api" + e.getMessage(),"请求结果",e.getMessage());
                    }

                    @Override
                    public void onNext(OnlineMusicBean responseBodyString) {
                        super.a(responseBodyString);
                        // Only a 200 response with a non-null type list replaces the saved data;
                        // every other outcome keeps the previous list.
                        if (responseBodyString != null && responseBodyString.getCode() == 200){
                            List<OnlineMusicBean.OnlineTypeData> onlineTypeDataList = responseBodyString.getDatas();
                            if (onlineTypeDataList != null) {
                                PreferenceUtils.saveOnlineTypeData(onlineTypeDataList);
                            }else {
                                AdStatisticsManager.trackKeyValue(getApplicationContext(),"onlinedata_api"+"数据为空","请求结果","数据为空");
                            }
                        }

                        // The returned code is tracked for every non-null response, 200 included.
                        if (responseBodyString != null ) {
                            AdStatisticsManager.trackKeyValue(getApplicationContext(),"onlinedata_api"+"返回code_"+responseBodyString.getCode(),"请求结果",String.format("%s%d", "返回code_", responseBodyString.getCode()));
                        }else {
                            AdStatisticsManager.trackKeyValue(getApplicationContext(),"onlinedata_api"+"响应为空","请求结果","响应为空");
                        }
                    }
                });
        // Counted once per call when the request is set up, whatever its outcome.
        AdStatisticsManager.trackKeyValue(getApplicationContext(),"onlinedata_api"+"请求总数","请求结果","请求总数");

    }

    private void initHotWords() {
        ApiProvider.getSmCachedApi( getApplicationContext())
                .getHotWords(42)
                .b(f.g.a_2.c())
                .c(f.g.a_2.c())
                .a(f.g.a_2.c())
                .a(new ResultSubscriber<BaseResponse<String>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AdStatisticsManager.trackKeyValue(getApplicationContext(),"hotword_api" + e.getMessage(),"请求结果",e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<String> responseBodyString) {
                        super.a(responseBodyString);
                        if (responseBodyString != null && responseBodyString.getCode() == 200){
                            String data = responseBodyString.getData();
                            // Null or empty data keeps the previously stored hot words.
                            if (!TextUtils.isEmpty(data)){
                                try {
                                    String[] datas = data.split(",");
                                    // split drops trailing empty strings, so data made only of
                                    // commas, such as ",", yields an empty array and is not saved;
                                    // "a,b" is saved unsplit.
                                    if (datas.length > 0) {
                                        PreferenceUtils.put("HOT_WORD_DATA", data);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                AdStatisticsManager.trackKeyValue(getApplicationContext(),"hotword_api"+"数据为空","请求结果","数据为空");
                            }
                        }

                        if (responseBodyString != null ) {
                            AdStatisticsManager.trackKeyValue(getApplicationContext(),"hotword_api"+"返回code_"+responseBodyString.getCode(),"请求结果",String.format("%s%d", "返回code_", responseBodyString.getCode()));
                        }else {
                            AdStatisticsManager.trackKeyValue(getApplicationContext(),"hotword_api"+"响应为空","请求结果","响应为空");
                        }
                    }
                });
        AdStatisticsManager.trackKeyValue(getApplicationContext(),"hotword_api"+"请求总数","请求结果","请求总数");

    }


    /**
     * On true AdConfigManager recomputes the download switch; on false DOWN_ENABLE is forced off.
     */
    private void initShield() {
        AdConfigManager.getInstance().checkVersionEnabled(getApplicationContext())
                .a(new ResultSubscriber<Boolean>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AdStatisticsManager.trackKeyValue(getApplicationContext(),"sheild_api" + e.getMessage(),"请求结果",e.getMessage());
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        super.a(aBoolean);
                        if (aBoolean) {
                            AdConfigManager.getInstance().updateDownloadEnable(getApplicationContext());
                        } else {
                            PreferenceUtils.put("DOWN_ENABLE",false);
                            Logger.info("auto_ads","down data" + ": false");
                        }
                    }
                });
        // Runs right after subscribing, regardless of what the check returns.
        AdConfigManager.getInstance().loadIpLib();
        AdStatisticsManager.trackKeyValue(getApplicationContext(),"sheild_api"+"请求总数","请求结果","请求总数");
    }


    private void initUpdate() {
        ApiProvider.getPlayerPlusApi(getApplicationContext())
                .checkUpdate(42)
                .b(f.g.a_2.c())

                .c(f.g.a_2.c())
                .a(f.g.a_2.c())
                .a(new ResultSubscriber<BaseResponse<AppConfig>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AdStatisticsManager.trackKeyValue(getApplicationContext(),"updata_api" + e.getMessage(),"请求结果",e.getMessage());
                        Logger.info("ApiService", e.getMessage());
                    }

                    @Override
                    public void onNext(BaseResponse<AppConfig> response) {
                        super.a(response);
                        if (response != null && response.getCode() == 200) {
                            AppConfig appConfig = response.getData();
                            if (appConfig != null) {
                                PreferenceUtils.put("last_version", appConfig.getLatestVersion());
                                PreferenceUtils.put("force_version", appConfig.getForceVersion());
                                PreferenceUtils.put("PACKAGE_NAME", appConfig.getPath());
                                List<String> list = appConfig.getYoutubeDataApis();
                                // A missing or empty list leaves the stored YOUTUBE_API_CONFIG as
                                // it was, so the last non-empty list stays in effect.
                                if (list != null && list.size() != 0) {
                                    String json = new g().a()
                                            .a(list);
                                    PreferenceUtils.put("YOUTUBE_API_CONFIG", json);
                                }
                            }else {
                                AdStatisticsManager.trackKeyValue(getApplicationContext(),"updata_api"+"数据为空","请求结果","数据为空");
                            }
                        }

                        if (response != null ) {
                            AdStatisticsManager.trackKeyValue(getApplicationContext(),"updata_api"+"返回code_"+response.getCode(),"请求结果",String.format("%s%d", "返回code_", response.getCode()));
                        }else {
                            AdStatisticsManager.trackKeyValue(getApplicationContext(),"updata_api"+"响应为空","请求结果","响应为空");
                        }

                    }
                });

        AdStatisticsManager.trackKeyValue(getApplicationContext(),"updata_api"+"请求总数","请求结果","请求总数");
    }

    private void initConfig() {
        long lastTime = PreferenceUtils.getLong("CONFIG_TIME", 0L);
        long currentTime = System.currentTimeMillis();
        // At most one run per 30 minutes (1,800,000 ms). If the clock moved back, the difference
        // is negative and runs are skipped until it exceeds the window.
        if (currentTime - lastTime > 1800000L) {
            // Stamped before the request, so a failed request still blocks retries for the full 30
            // minutes.
            PreferenceUtils.put("CONFIG_TIME", System.currentTimeMillis());

            ApiProvider.getPlayerPlusApi(getApplicationContext())
                    .getControl(42)
                    .b(f.g.a_2.c())
                    .c(f.g.a_2.c())
                    .a(f.a.b.a_2.a())
                    .a(new ResultSubscriber<DownloadResponse<RateConfig, RateConfig>>() {
                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            // Failures here are keyed by exception class name, not by message as
                            // in the other requests.
                            AdStatisticsManager.trackKeyValue(getApplicationContext(),"control_api" + e.getClass().getSimpleName(),"请求结果",e.getMessage());
                            Logger.info("ApiService", e.getMessage());
                        }

                        @Override
                        public void onNext(DownloadResponse<RateConfig, RateConfig> response) {
                            super.a(response);

                            if (response != null && response.getCode() == 200) {
                                RateConfig data;
                                // With downloads enabled the rates come from the down block, which
                                // alone carries the two reward rates; otherwise the regular block
                                // is used and the stored reward rates keep their old values.
                                if (AppFlags.isDownEnabled()) {
                                    data = response.getDownData();
                                    if (data != null) {
                                        PreferenceUtils.put("reward_one_rate", data.getRewardOneRate());
                                        PreferenceUtils.put("reward_mutiple_rate", data.getRewardMutipleRate());
                                    }
                                } else {
                                    data = response.getData();
                                }

                                if (data != null) {
                                    PreferenceUtils.put("splash_inner_times_rate", data.getSplashInnerRate());
                                    PreferenceUtils.put("play_inner_times_rate", data.getPlayInnerRate());
                                    PreferenceUtils.put("play_inner_native_back_times_rate", data.getPlayInnerNativeBackRate());
                                    PreferenceUtils.put("play_native_times_rate", data.getPlayNativeRate());
                                    PreferenceUtils.put("play_banner_times_rate", data.getPlayBannerRate());
                                    PreferenceUtils.put("search_inner_times_rate", data.getSearchInnerRate());
                                    PreferenceUtils.put("closefloat_inner_times_rate", data.getCloseFloatInnerRate());
                                    PreferenceUtils.put("screenlock_inner_native_times_rate", data.getScreenlockInnerNativeTimesRate());
                                    PreferenceUtils.put("like_center_banner_ad_percent", data.getLikeCenterBanner());
                                    PreferenceUtils.put("like_ups_video_editor_ad_percent", data.getLikeUpsVideoEditor());
                                    PreferenceUtils.put("pause_inner_times_rate", data.getPauseInnerTimesRate());
                                    PreferenceUtils.put("screenlock_inner_times_rate", data.getScreenlockInnerTimesRate());
                                    PreferenceUtils.put("list_back_inner_times_rate", data.getListBackInnerTimesRate());
                                }else {
                                    AdStatisticsManager.trackKeyValue(getApplicationContext(),"control_api"+"数据为空","请求结果","数据为空");
                                }

                                if (data != null) {
                                    Logger.info("ApiService", "" + data.getSplashInnerRate());
                                }
                            }
                            if (response != null ) {
                                AdStatisticsManager.trackKeyValue(getApplicationContext(),"control_api"+"返回code_"+response.getCode(),"请求结果",String.format("%s%d", "返回code_", response.getCode()));
                            }else {
                                AdStatisticsManager.trackKeyValue(getApplicationContext(),"control_api"+"响应为空","请求结果","响应为空");
                            }
                        }
                    });
            AdStatisticsManager.trackKeyValue(getApplicationContext(),"control_api"+"请求总数","请求结果","请求总数");

            // These follow-ups share the 30-minute throttle and run even if the control request
            // fails.
            fetchSettings();
            loadThemes();
            loadHotWordAds();
            FirebaseMessageHandler.getInstance().updateTopics(getApplicationContext());
        }
    }

    /**
     * Quick survey config; errors and completion are ignored and nothing is tracked.
     */
    private void fetchSettings() {
        ApiProvider.getPlayerPlusApi(FreeMusicPlusApplication.getInstance())
                .getQuickSurvey(42)
                .b(f.g.a_2.c())
                .a(f.a.b.a_2.a())
                .b(new f.l<BaseResponse<QuickSurveyConfig>>() {
                    @Override
                    public void t_() {

                    }

                    @Override
                    public void a(Throwable e) {
                    }

                    @Override
                    public void a(BaseResponse<QuickSurveyConfig> response) {
                        QuickSurveyConfig data = response.getData();
                        // Only a non-null config overwrites the saved one.
                        if (data != null) {
                            PreferenceUtils.saveQuickSurveyConfig(data);
                        }
                    }
                });
    }

    /**
     * 加载服务器皮肤配置
     */
    private void loadThemes() {
        ApiProvider.getSmCachedApi(getApplicationContext())
                .getTheme(42)
                .b(new f.c.e_2<DataListResponse, f_2<ArrayList<Theme>>>() {
                    @Override
                    public f_2<ArrayList<Theme>> call(DataListResponse response) {
                        ArrayList<Theme> unsortList = response.getDatas();
                        ArrayList<Theme> filterList = new ArrayList<>();
                        if (unsortList == null) {
                            unsortList = new ArrayList<>();
                        }
                        // Sorted by Theme's natural order, then each kept entry goes to the front,
                        // so the result is reversed: sorted [A, B, C] becomes [C, B, A].
                        Collections.sort(unsortList);
                        boolean downEnable = AppFlags.isDownEnabled();
                        for (int index = 0; index < unsortList.size(); index++) {
                            String theme = unsortList.get(index).getName();

                            // Themes with a null name are dropped; with downloads disabled, names
                            // containing "cr_" are dropped too.
                            if (theme != null) {
                                if (!downEnable) {
                                    if (!theme.contains("cr_")) {
                                        filterList.add(0, unsortList.get(index));
                                    }
                                } else {
                                    filterList.add(0, unsortList.get(index));
                                }
                            }
                        }

                        return f_2.a(filterList);
                    }
                })
                .b(new f.c.e_2<ArrayList<Theme>, f_2<ArrayList<Theme>>>() {
                    @Override
                    public f_2<ArrayList<Theme>> call(ArrayList<Theme> themes) {
                        ArrayList<Theme> savedThemes = PreferenceUtils.getThemes();
                        if (savedThemes == null) {
                            savedThemes = new ArrayList<>();
                        }

                        // Merge by name: saved themes stay first and unchanged, and only names not
                        // saved yet are appended. Nothing is removed or updated, so the saved list
                        // never shrinks across runs.
                        for (Theme item : themes) {
                            boolean contains = false;
                            for (Theme theme : savedThemes) {
                                if (item.getName().equals(theme.getName())) {
                                    contains = true;
                                    break;
                                }
                            }
                            if (!contains) {
                                savedThemes.add(item);
                            }
                        }
                        return f_2.a(savedThemes);
                    }
                })
                .b(f.g.a_2.c())
                .c(f.g.a_2.c())
                .a(f.a.b.a_2.a())
                .a(new ResultSubscriber<ArrayList<Theme>>() {
                    @Override
                    public void onNext(ArrayList<Theme> themes) {
                        super.a(themes);
                        PreferenceUtils.saveThemes(themes);
                    }
                });
    }

    /**
     * Stores hot word ad settings whenever data is present; the response code is not checked and
     * errors are not tracked.
     */
    private void loadHotWordAds() {
        ApiProvider.getPlayerPlusApi(getApplicationContext())
                .getSearch(42)
                .b(f.g.a_2.a())
                .c(f.g.a_2.a())
                .a(f.g.a_2.a())
                .a(new ResultSubscriber<BaseResponse<HotWordConfig>>() {
                    @Override
                    public void onNext(BaseResponse<HotWordConfig> aBaseResponse) {
                        super.a(aBaseResponse);
                        if (aBaseResponse != null) {
                            HotWordConfig data = aBaseResponse.getData();
                            if (data != null) {
                                PreferenceUtils.put("HOT_WORD_ADS", data.isEnable());
                                PreferenceUtils.put("HOT_WORD_ADS_URL", data.getUrl());
                            }
                        }
                    }
                });
    }
}
