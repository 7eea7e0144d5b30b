/*
 * Builds the home music screen, which shows one of two layouts depending on the language type id
 * stored in CacheManager. Id 0 shows the Tibetan grid, tab strip and a ViewPager of four child
 * fragments; id 1 shows the flower grid, a paged song list and a collapsible tune-classify picker.
 * HomePresenter supplies banners and recommended songs, and AutoListenPresenter supplies classify
 * songs and the classify list. Both report back through setRecommend, setSongListUI and
 * setSongClassifyUI, which share the currPage, totalPage and totalSize paging state. A native feed
 * ad request runs from onViewCreated and from the refresh view's callbacks, and the first ad image
 * is appended to the home banner list. The RxBus subscription starts in initView and ends in
 * onDestroy, so language and classify events only arrive between those calls.
 */
package com.ralrelix.music.yhmusic.main.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.type.person.BannerInfo;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.adapter.LangTypeAdapter;
import com.ralrelix.music.yhmusic.adapter.RecommendAlbumAdapter;
import com.ralrelix.music.yhmusic.adapter.TabAdapter;
import com.ralrelix.music.yhmusic.autolisten.AutoListenActivity;
import com.ralrelix.music.yhmusic.autolisten.AutoListenContract;
import com.ralrelix.music.yhmusic.autolisten.AutoListenPresenter;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceFragment;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.dialog.SongLabelDialog;
import com.ralrelix.music.yhmusic.dialog.more.MoreDialog;
import com.ralrelix.music.yhmusic.instrument.InstrumentActivity;
import com.ralrelix.music.yhmusic.model.HomeInfo;
import com.ralrelix.music.yhmusic.model.LangResp;
import com.ralrelix.music.yhmusic.model.LangType;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.radio.RadioListActivity;
import com.ralrelix.music.yhmusic.singer.SingerActivity;
import com.ralrelix.music.yhmusic.songmenu.SongMenuListActivity;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.utils.UmengEventUtils;
import com.ralrelix.music.yhmusic.utils.ViewUtils;
import com.ralrelix.music.yhmusic.video.VideoActivity;
import com.ralrelix.music.yhmusic.widget.ScaleTransitionPagerTitleView;
import com.ralrelix.music.yhmusic.widget.SpaceDecoration;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import org.json.JSONObject;

/**
 * 首页音乐模块:藏语和汉语根据类型切换显示
 */
public class HomePageMusicFragment extends BaseServiceFragment implements
        HomeContract.IHomeView, AutoListenContract.IAutoListenView,
		BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {

    /**
     * Banner pages come from homeInfo's banner list, plus one ad entry that loadFeedAd swaps in on
     * each successful feed load.
     */
    @BindView(R.id.banner)
	Banner mBanner;
	/**
	 * glFlower is shown only when the language type id is 1, and glTibetan only when it is 0;
	 * typeLangChange sets both.
	 */
	@BindView(R.id.gl_flower)
	GridLayout glFlower;
	@BindView(R.id.gl_tibetan)
	GridLayout glTibetan;
	/**
	 * Hosts the four Tibetan child fragments; page i is titled mTitles[i], so their order must
	 * match.
	 */
	@BindView(R.id.view_pager)
	ViewPager viewPager;
	@BindView(R.id.tabs)
	MagicIndicator indicator;
	/**
	 * Visible only while tab 0 or 1 is selected, as set in onPageSelected; tapping it opens
	 * SongLabelDialog with SongLabelListId.
	 */
	@BindView(R.id.screen)
	ImageView ivScreen; //只针对藏语囊谦加“筛选”
	/**
	 * Flower-mode song list. It and rvTune are shown alternately whenever the picker is opened or
	 * collapsed.
	 */
	@BindView(R.id.recycler_view)
	RecyclerView mRecyclerView;
	/**
	 * Its text and arrow are recomputed from rvTune's visibility after every change, so they must
	 * be set after rvTune's visibility is updated.
	 */
	@BindView(R.id.label_btn)
	TextView labelBtn; ///查看全部
	/**
	 * Three-column grid of tune classifies, filled once by setSongClassifyUI.
	 */
	@BindView(R.id.rv_tune)
	RecyclerView rvTune;
	/**
	 * Holds the name of the classify currently shown, or "热门歌曲" after the hot entry is picked.
	 */
	@BindView(R.id.label)
	TextView label;
	@BindView(R.id.rl_tabs_tibetan)
	RelativeLayout rlTabsTibetan;
	@BindView(R.id.rl_tabs_flower)
	RelativeLayout rlTabsFlower;

    //=========百度广告========
    private static final String TAG = "HomePageMusicFragment";

    private static final String AD_PLACE_ID = "8214457";

    // 百度信息流广告
    private static final String BIG_PIC_AD_PLACE_ID = "8216416";

    private static final int ACTION_ID = 111111111;
    /**
     * Created in onViewCreated with BIG_PIC_AD_PLACE_ID; loadFeedAd calls it, so it cannot run
     * before that point.
     */
    private BaiduNativeManager mBaiduNativeManager;
    /**
     * Every feed listener outcome (ads, no ad, failure) ends with onLoadFinish, so the refreshing
     * state set before a request is always cleared.
     */
    private RefreshAndLoadMoreView mRefreshLoadView;
    /**
     * Backs the refresh view's ListView with nrAdList; the express listener notifies it after
     * changing that list.
     */
    private SelfNativeAdAdapter mAdapter;

    RelativeLayout adView;

	/**
	 * The presenter returned by getPresenter; autoPresenter is held separately and is not returned
	 * there.
	 */
	HomePresenter homePresenter;
	AutoListenPresenter autoPresenter;

	/**
	 * Serves as both the TabAdapter titles and the indicator's tab count. Only the entries "歌单"
	 * and "视频" can carry a badge.
	 */
	String[] mTitles = {"推荐", "新歌", "歌单", "视频"};

	/**
	 * 0 means the hot recommended list and any other value a classify id; the load-more listener
	 * picks the presenter call by this value.
	 */
	private int SongTuneClassifyId; //音乐分类标签id
	/**
	 * Set only by the CHANGE_SONG_CLASSIFY event, and stays 0 until one arrives.
	 */
	private int SongLabelListId; //歌单标签id

	private ImageView ivSelected;
	/**
	 * Assigned in getHeadView; shows the server total in the form "(25)".
	 */
	private TextView mPlayNum; //歌曲个数
	//====歌单=====
	private RecommendAlbumAdapter albumAdapter;

	//最近选择
	RecyclerView rvRecent;
	/**
	 * Filled from the recent classifies stored in CacheManager, each time the picker is toggled.
	 */
	private LangTypeAdapter recentTuneAdapter;
	private LangTypeAdapter tuneTuneAdapter;
	private TextView rvRecentTitle;

	/**
	 * Next page to request, starting at 1. Page 1 replaces the list, later pages append, and each
	 * handler advances it only while fewer than totalSize items are loaded.
	 */
	private int currPage = 1;
	/**
	 * Items requested per page from both presenters.
	 */
	private int pageSize = 10;
	private int totalSize;
	/**
	 * Page count from the last song reply; load-more calls loadMoreEnd once currPage exceeds it.
	 */
	private int totalPage;

	/**
	 * Creates the fragment with an empty argument Bundle.
	 */
	public static HomePageMusicFragment newInstance() {
		Bundle bundle = new Bundle();
		HomePageMusicFragment fragment = new HomePageMusicFragment();
		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Last reply passed to setRecommend. Until it arrives, this is null, and loadFeedAd keeps the
	 * ad image only in adUrl.
	 */
	public HomeInfo homeInfo;


    /**
     * Only homePresenter is exposed to the base class.
     */
    @Override
    public BasePresenter getPresenter() {
        return homePresenter;
    }

    @Override
    public void initPresenter() {
        // Each presenter gets its own BaseModel and this fragment as its view, so results come
        // back through the view interfaces this class implements.
        homePresenter = new HomePresenter();
		homePresenter.attachModelView(new BaseModel(), this);

		autoPresenter = new AutoListenPresenter();
		autoPresenter.attachModelView(new BaseModel(), this);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 刷新与加载更多
        mRefreshLoadView = view.findViewById(R.id.refresh_container);
        // Pull-to-refresh and load-more both rerun the same feed request; ads have no separate
        // paging.
        mRefreshLoadView.setLoadAndRefreshListener(new RefreshAndLoadMoreView.LoadAndRefreshListener() {
            @Override
            public void onRefresh() {
                // 刷新回调
                loadFeedAd();
            }

            @Override
            public void onLoadMore() {
                // 加载回调
                loadFeedAd();
            }
        });

        // 设置adapter
        ListView listView = mRefreshLoadView.getListView();
        // nrAdList is a field initialized at declaration, so it is already a non-null list here
        // even though it is declared further down.
        mAdapter = new SelfNativeAdAdapter(view.getContext(), nrAdList);
        listView.setAdapter(mAdapter);

        // The manager must exist before the loadFeedAd call below.
        mBaiduNativeManager = new BaiduNativeManager(view.getContext(), BIG_PIC_AD_PLACE_ID);
        // 自动加载广告
        mRefreshLoadView.setRefreshing(true);
        loadFeedAd();

    }


    /**
     * adUrl holds the newest ad image URL. adBannerInfo holds the banner entry built from it, kept
     * so the next load can remove it before adding a new one.
     */
    private String adUrl="";
    private BannerInfo adBannerInfo;
    /**
     * Sends a feed request with a fixed set of extras; results arrive later in the listener
     * callbacks, not as a return value.
     */
    private void loadFeedAd() {
        RequestParameters requestParameters = new RequestParameters.Builder()
                // 下载弹窗的控制开关
                .downloadAppConfirmPolicy(1)
                // 设置用户性别
                .addExtra("sex", "1")
                // 设置文章标题
                .addExtra("page_title", "测试书名")
                // 设置文章id
                .addExtra("page_content_id", "10930484090")
                // 设置文章分类
                .addExtra("page_content_category", "一级分类/二级分类")
                // 设置文章标签
                .addExtra("page_content_label", "标签1/标签2/标签3")
                //设置关注书本
                .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                //设置文章所在的一级目录
                .addExtra("page_ctnts_l1", "测试一级目录，001")
                //设置总章节数
                .addExtra("page_chptr_num", "12345")
                //设置文章连载状态
                .addExtra("page_series_stat", "0")
                //设置文章作者的百度id
                .addExtra("page_author_id", "123456")
                //设置文章所在的二级目录
                .addExtra("page_ctnts_l2", "测试二级目录，2000")
                .build();
        // Callbacks are asynchronous, so they read homeInfo and mBanner at the time the reply
        // comes.
        BaiduNativeManager.FeedAdListener listener = new BaiduNativeManager.FeedAdListener() {


            @Override
            public void onNativeLoad(List<NativeResponse> arg0) {
                // Logs the response count, or null when the list itself is null.
                Log.i(TAG, "onNativeLoad:" + (arg0 != null ? arg0.size() : null));
                // Only the first response is used. For example, with three ads returned, only
                // index 0's image becomes a banner page.
                if (arg0 != null && arg0.size() > 0) {
                    // 取第一条广告的图片放入头图轮播
                    XAdNativeResponse response = (XAdNativeResponse) arg0.get(0);
                    adUrl = response.getImageUrl();
                    Log.e(TAG, "adurl:" + adUrl);
                    // Without a home reply there is no list to extend, so the banner is left
                    // unchanged.
                    List<BannerInfo> banner = homeInfo != null ? homeInfo.getBanner() : null;
                    if (banner != null) {
                        BannerInfo info=new BannerInfo();
                        Log.e(TAG,  banner.size()+" -2-"+ ViewUtils.ADURl);
                        ViewUtils.loadFeedAd(getContext());
                        Log.e(TAG, adUrl);
                        //添加新的数据
                        info.setImage(adUrl);
                        info.setMessageType("baiduAD");
                        // Removing the previous ad entry first keeps a single ad page: with 4 home
                        // banners the list goes to 5, and after a refresh it drops to 4 and
                        // returns to 5 rather than 6.
                        banner.remove(adBannerInfo);
                        adBannerInfo = info;
                        // Appended at the end, so the ad is the last banner page.
                        banner.add(info);
                        Log.e(TAG,  banner.size() +" -3-"+ViewUtils.ADURl);
                        if (banner != null && banner.size() > 0) {
                            ViewUtils.updateBanner(mBanner, banner, getContext());
                        }
                    }
                }
                // Runs even when no ad was used, so the refresh and load-more indicators always
                // stop.
                mRefreshLoadView.onLoadFinish();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                // No ad and failure both just log and end the load; the banner keeps whatever it
                // had.
                Log.i(TAG, "onNoAd reason:" + message);
                mRefreshLoadView.onLoadFinish();
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                Log.w(TAG, "onLoadFail reason:" + message + "errorCode:" + errorCode);
                mRefreshLoadView.onLoadFinish();
            }

            @Override
            public void onLpClosed() {
                Log.i(TAG, "onLpClosed.");
            }

            @Override
            public void onVideoDownloadSuccess() {

            }

            @Override
            public void onVideoDownloadFailed() {

            }
        };

        mBaiduNativeManager.loadFeedAd(requestParameters, listener);
    }



    private void loadExpressFeeAd() {
        new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                // 设置用户性别
                .addExtra("sex", "1")
                // 设置文章标题
                .addExtra("page_title", "测试书名")
                // 设置文章id
                .addExtra("page_content_id", "10930484090")
                // 设置文章分类
                .addExtra("page_content_category", "一级分类/二级分类")
                // 设置文章标签
                .addExtra("page_content_label", "标签1/标签2/标签3")
                // 设置关注书本
                .addExtra("fav_book", "这是小说的名称1/这是小说的名称2/这是小说的名称3")
                // 设置文章所在的一级目录
                .addExtra("page_ctnts_l1", "测试一级目录，001")
                // 设置总章节数
                .addExtra("page_chptr_num", "12345")
                // 设置文章连载状态
                .addExtra("page_series_stat", "0")
                // 设置文章作者的百度id
                .addExtra("page_author_id", "123456")
                 // 设置文章所在的二级目录
                .addExtra("page_ctnts_l2", "测试二级目录，2000")
                .build();
        BaiduNativeManager.ExpressAdListener listener = new BaiduNativeManager.ExpressAdListener() {

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                // Only a non-empty reply touches the list. In refresh mode old entries are cleared
                // before the adapter is notified.
                if (list != null && list.size() > 0) {
                    if (mRefreshLoadView.isRefreshing()) {
                        // 刷新模式，清除adapter中旧的广告list
                        nrAdList.clear();
                    }
                    mAdapter.notifyDataSetChanged();
                }
                // Called whatever the reply, so loading always ends.
                mRefreshLoadView.onLoadFinish();
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                mRefreshLoadView.onLoadFinish();
                Log.e("onNoAd", message + " ---" + String.valueOf(errorCode));
            }

            @Override
            public void onNativeFail(int errorCode, String message) {
                Log.e("onNativeFail", message + " ---" + String.valueOf(errorCode));
                mRefreshLoadView.onLoadFinish();
            }

            @Override
            public void onVideoDownloadSuccess() {
                Log.e("onVideoDownloadSuccess", "---");
            }

            @Override
            public void onVideoDownloadFailed() {
                Log.e("onVideoDownloadSuccess", "---");
            }

            @Override
            public void onLpClosed() {
                Log.e("onLpClosed", "---");
            }
        };
        // 设置应用出价
        mBaiduNativeManager.setBidFloor(100);
        // 调用 loadExpressAd 方法请求广告
        mBaiduNativeManager.loadExpressAd(null, listener);

    }

    // 为每条模板广告设置回调并渲染
    private void renderExpressResponses(List<ExpressResponse> dataList) {
        // Listeners are attached before render() so the render success and failure callbacks have
        // a receiver.
        for (final ExpressResponse element : dataList) {
            element.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                @Override
                public void onAdClick() {
                    Log.e("onAdClick", "---");
                }

                @Override
                public void onAdExposed() {
                    Log.e("onAdExposed", "---");
                }

                @Override
                public void onAdRenderFail(View arg0, String arg1, int arg2) {
                    Log.e("onAdRenderFail", "---" + arg1);
                }

                @Override
                public void onAdRenderSuccess(View arg0, float arg1, float arg2) {
                    Log.e("onAdRenderSuccess", "---");
                }

                @Override
                public void onAdUnionClick() {
                    Log.e("onAdUnionClick", "---");
                }
            });

            // 广告隐私相关回调
            element.setAdPrivacyListener(new ExpressResponse.ExpressAdDownloadWindowListener() {
                @Override
                public void adDownloadWindowShow() {
                    Log.e("adDownloadWindowShow", "---");
                }

                @Override
                public void adDownloadWindowClose() {
                    Log.e("onAdUnionClick", "---");
                }

                @Override
                public void onADPrivacyClick() {
                    Log.e("onADPrivacyClick", "---");
                }

                @Override
                public void onADPermissionShow() {
                    Log.e("onADPermissionShow", "---");
                }

                @Override
                public void onADPermissionClose() {
                    Log.e("onADPermissionClose", "---");
                }
            });
            // 不感兴趣相关回调
            element.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
                @Override
                public void onDislikeWindowShow() {
                    Log.e("onDislikeWindowShow", "---");
                }

                @Override
                public void onDislikeItemClick() {
                    Log.e("onDislikeItemClick", "---");
                }

                @Override
                public void onDislikeWindowClose() {
                    Log.e("onDislikeWindowClose", "---");
                }
            });
            // 调用renderAd渲染广告
            element.render();
        }
    }

    /**
     * Native ad responses shown by mAdapter; shared between onViewCreated and the express
     * listener.
     */
    List<NativeResponse> nrAdList = new ArrayList<>();

    @Override
    public void initView() {
		// Registered here and unregistered in onDestroy; the @Subscribe handlers below receive
		// events only while registered.
		RxBus.get().register(this);

        // Keeps up to five banner pages on each side of the current one alive.
        mBanner.setOffscreenPageLimit(5);

        ViewUtils.setBanner(mBanner);

		// Both layouts are built regardless of the language type; typeLangChange then hides the
		// one not in use and loads data for flower mode.
		initTibetan();

		initFlower();

		typeLangChange();
    }

	//==========藏语=================
	private void initTibetan() {
		// Added in the same order as mTitles: recommended, new songs, song menus, videos.
		List<Fragment> fragments = new ArrayList<>();
		SongFragment songFragment = SongFragment.newInstance();
		NewSongFragment newSongFragment = NewSongFragment.newInstance();
		SongMenuFragment songMenuFragment = SongMenuFragment.newInstance();
		MvFragment mvFragment = MvFragment.newInstance();
		fragments.add(songFragment);
		fragments.add(newSongFragment);
		fragments.add(songMenuFragment);
		fragments.add(mvFragment);
		// The child fragment manager makes these pages owned by this fragment.
		TabAdapter mTabAdapter = new TabAdapter(getChildFragmentManager(), fragments,mTitles);
		viewPager.setAdapter(mTabAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {
				//藏语歌曲只有第一第二tab加筛选按钮
				ivScreen.setVisibility(position == 0 || position == 1 ? View.VISIBLE : View.GONE);

				// The indicator is rebuilt on each selection so the badge can follow the selected
				// tab.
				initMagicIndicator(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {}
		});
		// Index 0 is "推荐", which never gets a badge, so the first strip shows only plain titles.
		initMagicIndicator(0);
	}

	// 横幅广告:按宽高比缩放后放在容器顶部,加载失败时居中再添加一次
	private void bindBannerView(RelativeLayout container, String adPlaceId, int width, int height) {
		// Builds an ad banner view whose listener mostly logs; sizing uses the given width and
		// height ratio.
		AdView adView = new AdView(getContext(), adPlaceId);
		adView.setListener(new AdViewListener() {
			@Override
			public void onAdSwitch() {
				Log.i(TAG, "onAdSwitch");
			}

			@Override
			public void onAdShow(JSONObject info) {
				Log.i(TAG, "onAdShow " + info.toString());
			}

			@Override
			public void onAdReady(AdView view) {
				Log.i(TAG, "onAdReady " + view);
			}

			@Override
			public void onAdFailed(String reason) {
				Log.i(TAG, "onAdFailed " + reason);
				RelativeLayout.LayoutParams failParams = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
				failParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				container.addView(adView, failParams);
			}

			@Override
			public void onAdClick(JSONObject info) {
				Log.i(TAG, "onAdClick ");
			}

			@Override
			public void onAdClose(JSONObject info) {
				Log.i(TAG, "onAdClose");
			}
		});
		new DisplayMetrics();
		int adWidth = Math.min(1080, 2340);
		// Multiplying before dividing keeps integer precision: width 20 and height 3 give 3 * 1080
		// / 20 = 162.
		int adHeight = height * adWidth / width;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(adWidth, adHeight);
		// Normal placement pins the ad to the top of the container.
		params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		container.addView(adView, params);
	}

	//========复台标题部分==========
	private void initMagicIndicator(int i) {
		// A new navigator replaces the old one on each call, so title views are always recreated.
		CommonNavigator commonNavigator = new CommonNavigator(getActivity());
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				// Reports zero tabs when mTitles is null.
				return mTitles == null ? 0 : mTitles.length;
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				// A badge is drawn only when this index is the selected one and its title is "歌单"
				// or "视频". With i = 2, tab 2 gets a badge; with i = 0, no tab does.
				if (index == i && (mTitles[index].equals("歌单")||mTitles[index].equals("视频"))) { //新消息提醒部分
					BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
					ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
					simplePagerTitleView.setText(mTitles[index]);
					// Tapping a title moves the pager to that tab, which fires onPageSelected and
					// rebuilds the strip.
					simplePagerTitleView.setOnClickListener(v -> {
						viewPager.setCurrentItem(index);
					});
					badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);

					ImageView badgeImageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.simple_red_dot_badge_layout, null);
					badgePagerTitleView.setBadgeView(badgeImageView);

					// The red dot sits 20dp in from the right edge of the title content, aligned
					// to its top.
					badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, -UIUtil.dip2px(context, 20)));
					badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, 0));
					// The badge is not removed on selection; it only goes away when the strip is
					// rebuilt for another tab.
					badgePagerTitleView.setAutoCancelBadge(false);
					return badgePagerTitleView;

				} else { //普通标题
					ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
					simplePagerTitleView.setText(mTitles[index]);
					simplePagerTitleView.setOnClickListener(v -> viewPager.setCurrentItem(index));
					return simplePagerTitleView;
				}
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				// No indicator line is drawn under the titles.
				return null;
			}
		});
		indicator.setNavigator(commonNavigator);
		// Binding makes the strip follow pager scrolls and selections.
		ViewPagerHelper.bind(indicator, viewPager);
	}

	//============汉语==================
	private void initFlower() {
		//首页汉语部分列表
		albumAdapter = new RecommendAlbumAdapter();
		// Shown while the adapter holds no songs. It is inflated against the list's parent without
		// attaching, so the adapter owns it.
		albumAdapter.setEmptyView(LayoutInflater.from(getActivity()).inflate(R.layout.include_empty_layout, (ViewGroup) mRecyclerView.getParent(), false));
		albumAdapter.setOnItemClickListener(this);
		albumAdapter.setOnItemChildClickListener(this);
		// Chooses the source by SongTuneClassifyId. With 25 songs in pages of 10, pages 1 to 3
		// load, and the third fills the list, so the handler calls loadMoreEnd.
		albumAdapter.setOnLoadMoreListener(() -> {
			if (currPage <= totalPage) {
				if (SongTuneClassifyId == 0) {
					homePresenter.getRecommendSongs(currPage, pageSize, 0);
				} else {
					autoPresenter.getClassifySongs(currPage, pageSize, SongTuneClassifyId);
				}
			} else {
				albumAdapter.loadMoreEnd();
			}
		}, mRecyclerView);
		albumAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		View headView = getHeadView(getLayoutInflater());
		// Adds the play-all row with the song count above the songs.
		albumAdapter.addHeaderView(headView);
		mRecyclerView.setLayoutManager(new WrapContentLinearLayoutManager(getActivity()));
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.addItemDecoration(new SpaceDecoration(getActivity(), 0, 0, 0, 20));
		mRecyclerView.setAdapter(albumAdapter);

		tuneTuneAdapter = new LangTypeAdapter();
		View tuneHead = getTuneHeadView(getLayoutInflater());
		tuneTuneAdapter.addHeaderView(tuneHead);
		// Picking a classify hides the hot checkmark, records the id, collapses the picker and
		// loads page 1 of that classify; the pick is then saved as recent.
		tuneTuneAdapter.setOnItemClickListener((adapter, view, position) -> {
			ivSelected.setVisibility(View.GONE);
			LangTypeAdapter langAdapter = (LangTypeAdapter) adapter;
			List<LangType> list = langAdapter.getData();

			SongTuneClassifyId = list.get(position).songClassifyId;
			label.setText(list.get(position).songClassifyName);
			langAdapter.setId(list.get(position).songClassifyId);

			//回弹
			mRecyclerView.setVisibility(View.VISIBLE);
			rvTune.setVisibility(View.GONE);
			Drawable down = getResources().getDrawable(R.mipmap.arrow_down);
			Drawable up = getResources().getDrawable(R.mipmap.arrow_up);
			down.setBounds(0, 0, down.getIntrinsicWidth(), down.getIntrinsicHeight());
			up.setBounds(0, 0, up.getIntrinsicWidth(), up.getIntrinsicHeight());
			labelBtn.setCompoundDrawables(null, null, rvTune.getVisibility() != View.GONE ? up : down, null);
			labelBtn.setText(rvTune.getVisibility() == View.GONE ? "查看全部曲调" : "收起");

			// Resetting to page 1 makes setSongListUI replace the list instead of appending to the
			// previous classify's songs.
			currPage = 1;
			autoPresenter.getClassifySongs(currPage, pageSize, SongTuneClassifyId);

			//存最近点击
			CacheManager.getInstance().setHomeTuneRecentData(recentTuneAdapter.getData(), list.get(position));
		});
		tuneTuneAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		// Three columns, vertical, not reversed.
		rvTune.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
		rvTune.addItemDecoration(new SpaceDecoration(getContext(), 0, 0, 0, 10));
		rvTune.setHasFixedSize(true);
		rvTune.setAdapter(tuneTuneAdapter);
	}

	//专辑顶部
	private View getHeadView(LayoutInflater inflater) {
		// Inflated with the list's parent for layout params but not attached, since the adapter
		// adds it as a header.
		View view = inflater.inflate(R.layout.header_musiclist, (ViewGroup) mRecyclerView.getParent(), false);
		LinearLayout play_layout = view.findViewById(R.id.play_layout);
		mPlayNum = view.findViewById(R.id.play_num);
		play_layout.setOnClickListener(v -> {
			List<Music> playList = albumAdapter.getData();
			// An empty list shows a toast and does nothing else.
			if (playList.size() == 0) {
				ToastUtils.show(getContext(), "播放列表为空");
				return;
			}
			// When the service is not available the tap is ignored.
			if (mService == null) {
				return;
			}
			// Compares only counts: with 10 songs shown and 10 queued it toggles play/pause, while
			// with 7 queued it replaces the queue with these 10.
			if (playList.size() == mService.getPlayList().size()) {
				mService.playPause();
			} else {
				mService.playAll(playList);
			}
		});
		// The manager icon is hidden in this header.
		view.findViewById(R.id.iv_manager).setVisibility(View.GONE);
		return view;
	}

	//========歌曲分类======
	private View getTuneHeadView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.header_home_tune_classify, (ViewGroup) rvTune.getParent(), false);
		view.findViewById(R.id.ll_hot).setOnClickListener(v -> {
			// Picking hot resets the id to 0 in both adapters, so neither grid marks a classify,
			// and shows the hot checkmark.
			SongTuneClassifyId = 0;
			ivSelected.setVisibility(View.VISIBLE);
			recentTuneAdapter.setId(0);
			tuneTuneAdapter.setId(0);

			//==========缩回=======
			mRecyclerView.setVisibility(View.VISIBLE);
			rvTune.setVisibility(View.GONE);
			Drawable down = getResources().getDrawable(R.mipmap.arrow_down);
			Drawable up = getResources().getDrawable(R.mipmap.arrow_up);
			down.setBounds(0, 0, down.getIntrinsicWidth(), down.getIntrinsicHeight());
			up.setBounds(0, 0, up.getIntrinsicWidth(), up.getIntrinsicHeight());
			labelBtn.setCompoundDrawables(null, null, rvTune.getVisibility() != View.GONE ? up : down, null);
			labelBtn.setText(rvTune.getVisibility() == View.GONE ? "查看全部曲调" : "收起");
			label.setText("热门歌曲");

			// A network fetch happens only when the cached songs cannot be loaded or have expired.
			// currPage is reset first so that either source replaces the list.
			currPage = 1;
			if (!homePresenter.loadCacheDataForHome("songs") || CacheManager.getInstance().isOutUpdataTime("songs")) {
				homePresenter.getRecommendSongs(currPage, pageSize, 0);
			}
		});

		// Both grid click listeners use this view, so the header must be built before any classify
		// can be tapped, as initFlower does.
		ivSelected = view.findViewById(R.id.iv_selected);

		//===========最近点击=================
		rvRecent = view.findViewById(R.id.rv_recent);
		recentTuneAdapter = new LangTypeAdapter();
		// Same flow as the full-grid click, except this one does not write the recent cache.
		recentTuneAdapter.setOnItemClickListener((adapter, view1, position) -> {
			//========切换歌曲==============
			ivSelected.setVisibility(View.GONE);
			LangTypeAdapter langAdapter = (LangTypeAdapter) adapter;
			List<LangType> list = langAdapter.getData();
			SongTuneClassifyId = list.get(position).songClassifyId;
			label.setText(list.get(position).songClassifyName);
			langAdapter.setId(list.get(position).songClassifyId);

			//回弹
			mRecyclerView.setVisibility(View.VISIBLE);
			rvTune.setVisibility(View.GONE);
			Drawable down = getResources().getDrawable(R.mipmap.arrow_down);
			Drawable up = getResources().getDrawable(R.mipmap.arrow_up);
			down.setBounds(0, 0, down.getIntrinsicWidth(), down.getIntrinsicHeight());
			up.setBounds(0, 0, up.getIntrinsicWidth(), up.getIntrinsicHeight());
			labelBtn.setCompoundDrawables(null, null, rvTune.getVisibility() != View.GONE ? up : down, null);
			labelBtn.setText(rvTune.getVisibility() == View.GONE ? "查看全部曲调" : "收起");

			currPage = 1;
			autoPresenter.getClassifySongs(currPage, pageSize, SongTuneClassifyId);
		});
		recentTuneAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
		rvRecent.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
		rvRecent.addItemDecoration(new SpaceDecoration(getContext(), 0, 0, 0, 10));
		rvRecent.setHasFixedSize(true);
		rvRecent.setAdapter(recentTuneAdapter);

		rvRecentTitle = view.findViewById(R.id.tv_recent_title);

		return view;
	}


	//音乐播放器
	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// The click event is sent even when the service is missing and playback is skipped.
		UmengEventUtils.clickRecommend(getActivity(),"歌曲");
		if (mService == null) {
			return;
		}
		// Plays the adapter's current list starting at the tapped position.
		mService.playPosition(albumAdapter.getData(), position);
	}

	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		// Only the more button reacts; it opens MoreDialog for the song at that position.
		if (view.getId() == R.id.playlist_more) {
			MoreDialog.newInstance(albumAdapter.getData().get(position),0,1).show(getFragmentManager(),"MoreDialog");
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.fragment_homepage_music;
	}

	/**
	 * Tibetan and flower buttons share handlers, so each pair opens the same screen.
	 */
	@OnClick({R.id.song_tibetan, R.id.singer_tibetan, R.id.instrument_tibetan, R.id.auto_listen_tibetan,
			R.id.radio_tibetan, R.id.song_flower, R.id.singer_flower, R.id.instrument_flower, R.id.auto_listen_flower,
			R.id.radio_flower, R.id.screen, R.id.label_btn, R.id.video_flower, R.id.video_tibetan})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.song_tibetan:
			case R.id.song_flower://歌单
				UmengEventUtils.clickHome(getActivity(),"歌单");
				startActivity(new Intent(getActivity(), SongMenuListActivity.class));
				break;
			case R.id.singer_tibetan:
			case R.id.singer_flower://歌手
				UmengEventUtils.clickHome(getActivity(),"歌手");
				startActivity(new Intent(getActivity(), SingerActivity.class));
				break;
			case R.id.instrument_tibetan:
			case R.id.instrument_flower://乐器
				UmengEventUtils.clickHome(getActivity(),"乐器");
				startActivity(new Intent(getActivity(), InstrumentActivity.class));
				break;
			case R.id.auto_listen_tibetan:
			case R.id.auto_listen_flower://随心听
				UmengEventUtils.clickHome(getActivity(),"随心听");
				startActivity(new Intent(getActivity(), AutoListenActivity.class));
				break;
			case R.id.radio_tibetan:
			case R.id.radio_flower://电台
				UmengEventUtils.clickHome(getActivity(),"电台");
				startActivity(new Intent(getActivity(), RadioListActivity.class));
				break;
            case R.id.video_tibetan:
            case R.id.video_flower://视频
                UmengEventUtils.clickHome(getActivity(),"视频");
                Intent videoIntent = new Intent(getActivity(), VideoActivity.class);
                // VideoActivity receives extra "type" = 4.
                videoIntent.putExtra("type", 4);
                startActivity(videoIntent);
                break;

			case R.id.screen: //蒙版弹窗
				// Uses the activity's fragment manager; SongLabelListId is 0 if no classify event
				// has arrived.
				SongLabelDialog.newInstance(SongLabelListId).show(getActivity().getSupportFragmentManager(),"songClassify");
				break;

			case R.id.label_btn: //显示所有标签
				// Both views flip together, so the song list and the picker swap. If the list was
				// visible and the picker gone, the picker now shows and the list hides.
				mRecyclerView.setVisibility(mRecyclerView.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
				rvTune.setVisibility(rvTune.getVisibility() == View.GONE ? View.VISIBLE : View.GONE);
				Drawable down = getResources().getDrawable(R.mipmap.arrow_down);
				Drawable up = getResources().getDrawable(R.mipmap.arrow_up);
				down.setBounds(0, 0, down.getIntrinsicWidth(), down.getIntrinsicHeight());
				up.setBounds(0, 0, up.getIntrinsicWidth(), up.getIntrinsicHeight());
				// Arrow points up and the text reads "收起" while the picker is open.
				labelBtn.setCompoundDrawables(null, null, rvTune.getVisibility() != View.GONE ? up : down, null);
				labelBtn.setText(rvTune.getVisibility() == View.GONE ? "查看全部曲调" : "收起");

				//显示最近
				LangResp tuneResp = CacheManager.getInstance().getHomeTuneRecentData();
				// With no stored recent data, the recent section and its title are hidden; once
				// some are stored they show again.
				if (tuneResp == null) {
					rvRecent.setVisibility(View.GONE);
					rvRecentTitle.setVisibility(View.GONE);
				} else {
					rvRecent.setVisibility(View.VISIBLE);
					rvRecentTitle.setVisibility(View.VISIBLE);
					recentTuneAdapter.setNewData(tuneResp.getSongClassifyList());
				}
				// Requests the classify list on every toggle, but setSongClassifyUI only fills the
				// grid while it is empty.
				autoPresenter.getSongClassify();
				break;
		}
	}

	@Override
	public void setSongClassifyUI(List<LangType> langTypeList) {
		// Later replies are ignored once the grid has items; an empty first reply leaves it open
		// for the next one.
		if (tuneTuneAdapter.getData().size() == 0) {
			tuneTuneAdapter.setNewData(langTypeList);
		}

	}

	@Override
	public void setSongListUI(Music music) {
		// Totals are overwritten by every reply, including one with no song list.
		totalSize = music.getDataNum();
		totalPage = music.getPageNum();
		List<Music> musicList = music.getSongList();
		if (musicList != null) {
			// Locale.CHINESE gives "(25)" for 25 songs.
			mPlayNum.setText(String.format(Locale.CHINESE, "(%d)", totalSize));
			if (currPage == 1) {
				albumAdapter.setNewData(musicList);
			} else {
				albumAdapter.addData(musicList);
			}
			// With totalSize 25 and pages of 10: after page 2, 20 < 25, so currPage becomes 3;
			// after page 3, 25 is not less than 25, so the handler calls loadMoreEnd.
			if (albumAdapter.getData().size() < totalSize) {
				currPage = currPage + 1;
				albumAdapter.loadMoreComplete();
			} else {
				albumAdapter.loadMoreEnd();
			}
		} else {
			// The page is not advanced, so retrying load-more asks for the same page.
			albumAdapter.loadMoreFail();
		}

	}

	/**
	 * A failed page is marked failed, so load-more can ask for it again.
	 */
	@Override
	public void showMessage(Throwable error) {
		super.showMessage(error);
		if (albumAdapter != null) albumAdapter.loadMoreFail();
	}

	@Override
	public void setRecommend(HomeInfo homeInfo) {
		//推荐条目
		this.homeInfo=homeInfo;
		// An empty or null banner list keeps the banners already shown.
		List<BannerInfo> bannerList = homeInfo.getBanner();
		if (bannerList != null && bannerList.size() > 0) {
			ViewUtils.updateBanner(mBanner,bannerList, getContext());
		}
		//推荐歌曲: only a reply with songs sets the paging totals, so a banner reply leaves them
		List<Music> musicList = homeInfo.getSongList();
		if (musicList != null) {
			totalSize = homeInfo.getDataNum();
			totalPage = homeInfo.getPageNum();
			mPlayNum.setText(String.format(Locale.CHINESE, "(%d)", totalSize));
			// currPage 1 means a fresh list; any later page appends.
			if (currPage == 1) {
				albumAdapter.setNewData(musicList);
			} else {
				albumAdapter.addData(musicList);
			}
			if (albumAdapter.getData().size() < totalSize) {
				currPage = currPage + 1;
				albumAdapter.loadMoreComplete();
			} else {
				albumAdapter.loadMoreEnd();
			}
		}
	}
	@Override
	public void onDestroy() {
		super.onDestroy();

		// Stops event delivery to this fragment.
		RxBus.get().unregister(this);
	}

	/**
	 * Delivered on the main thread because the handler changes view visibility.
	 */
	@Subscribe(
			tags = {@Tag("CHANGE_LANG_TYPE")},
			thread = EventThread.MAIN_THREAD
	)
	public void onRxbusChangeLang(RxbusNullObject obj) {

		//更新头图
		if (!homePresenter.loadCacheDataForHome("banners") || CacheManager.getInstance().isOutUpdataTime("banners")) {

			homePresenter.getRecommendBanners();
		}
		typeLangChange();
	}

	private void typeLangChange() {
		//更新头图
		if (!homePresenter.loadCacheDataForHome("banners") || CacheManager.getInstance().isOutUpdataTime("banners")) {

			homePresenter.getRecommendBanners();
		}

		//更新列表
		int typeId = CacheManager.getInstance().getTypeLangId();

		glTibetan.setVisibility(typeId == 0 ? View.VISIBLE : View.GONE);
		viewPager.setVisibility(typeId == 0 ? View.VISIBLE : View.GONE);
		rlTabsTibetan.setVisibility(typeId == 0 ? View.VISIBLE : View.GONE);

		glFlower.setVisibility(typeId == 1 ? View.VISIBLE : View.GONE);
		mRecyclerView.setVisibility(typeId == 1 ? View.VISIBLE : View.GONE);
		rlTabsFlower.setVisibility(typeId == 1 ? View.VISIBLE : View.GONE);

		//收回曲调
		rvTune.setVisibility(View.GONE);
		Drawable down = getResources().getDrawable(R.mipmap.arrow_down);
		Drawable up = getResources().getDrawable(R.mipmap.arrow_up);
		down.setBounds(0, 0, down.getIntrinsicWidth(), down.getIntrinsicHeight());
		up.setBounds(0, 0, up.getIntrinsicWidth(), up.getIntrinsicHeight());
		labelBtn.setCompoundDrawables(null, null, rvTune.getVisibility() != View.GONE ? up : down, null);
		labelBtn.setText(rvTune.getVisibility() == View.GONE ? "查看全部曲调" : "收起");
		// Guards against a call before initFlower has created the adapter.
		if (albumAdapter != null) {
			albumAdapter.notifyDataSetChanged();
		}

		// Only flower mode loads recommended songs here; Tibetan content comes from the child
		// fragments.
		if (typeId == 1) { //汉语
			currPage = 1;
			if (!homePresenter.loadCacheDataForHome("songs") || CacheManager.getInstance().isOutUpdataTime("songs")) {
				homePresenter.getRecommendSongs(currPage, pageSize, 0);
			}
		}
	}

	//记录获取到的歌单标签id
	@Subscribe(
			tags = {@Tag("CHANGE_SONG_CLASSIFY")},
			thread = EventThread.MAIN_THREAD
	)
	public void onRxbusChangeSongClassify(Object object) {
		// The payload is cast to int, so a non-Integer object throws ClassCastException.
		SongLabelListId = (int) object;
	}

}
