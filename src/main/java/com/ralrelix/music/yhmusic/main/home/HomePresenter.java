/*
 * Fetches the home recommendation lists for the view and keeps a per-type cache of the first page.
 * Each fetch runs the model call through the response-unwrapping and scheduler transforms.
 * First-page results then go through parseHomeData, which stores them with an update time before
 * showing them, while later pages go straight to the view. On failure the error is shown and, for
 * a first page, the cached copy of that type is shown instead. The type strings tie each fetch to
 * its cache slot and must match those the fragments pass to loadCacheDataForHome.
 */
package com.ralrelix.music.yhmusic.main.home;

import com.apkfuns.logutils.LogUtils;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.model.HomeInfo;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

public class HomePresenter extends BasePresenter<BaseModel, HomeContract.IHomeView> implements HomeContract.IHomePresenter {

    @Override
    public void getRecommendBanners() {
        // With no attached view the request is skipped, since there is nowhere to deliver it.
        if (getView() == null) {
            return;
        }
        // Banners have no paging, so every success replaces the cache and every failure falls back
        // to it.
        addSubscription(mModel.getRecommendBanners()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> parseHomeData(result, "banners")
                , throwable -> {
                            getView().showMessage(throwable);
                            handleLocalHomeData("banners");
                        }));
    }

    @Override
    public void getRecommendSongs(int page, int pageSize,int offset) {
        if (getView() == null) {
            return;
        }
        addSubscription(mModel.getRecommendSongs(page, pageSize,offset)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // Only the first request (page 1 or below, offset 0) is cached; for example,
                    // page 2, or page 1 with offset 10, is handed to the view untouched and leaves
                    // the cached first page as it was.
                    if (page > 1 || offset > 0) {
                        getView().setRecommend(result);
                    } else {
                        parseHomeData(result,"songs");
                    }

                }, throwable -> {
                            getView().showMessage(throwable);
                            // The fallback skips later pages, since the cache holds only a first
                            // page.
                            if (page <= 1) {
                                handleLocalHomeData("songs");
                            }
                            }
                       ));
    }

    @Override
    public void getRecommendNewSongs(int page,int pageSize,int offset) {
        if (getView() == null) {
            return;
        }
        addSubscription(mModel.getRecommendNewSongs(page,pageSize,offset)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> {
                    if (page > 1 || offset > 0) {
                        getView().setRecommend(result);
                    } else {
                        parseHomeData(result,"newsongs");
                    }

                }, throwable -> {
                            getView().showMessage(throwable);
                            if (page <= 1) {
                                handleLocalHomeData("newsongs");
                            }
                        }));
    }

    @Override
    public void getRecommendSongMenus(int page, int pageSize) {
        if (getView() == null) {
            return;
        }
        addSubscription(mModel.getRecommendSongMenus(page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> {
                    // Song menus take no offset, so page alone decides between caching and passing
                    // straight to the view.
                    if (page > 1 ) {
                        getView().setRecommend(result);
                    } else {
                        parseHomeData(result,"songmenus");
                    }

                }, throwable ->{
                    getView().showMessage(throwable);
                    if (page <= 1) {
                        handleLocalHomeData("songmenus");
                    }
                }));
    }

    @Override
    public void getRecommendMvs(int page, int pageSize) {
        if (getView() == null) {
            return;
        }
        addSubscription(mModel.getRecommendMvs(page, pageSize)
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(result -> {
                    if (page > 1) {
                        getView().setRecommend(result);
                    } else {
                        parseHomeData(result,"movies");
                    }
                }, throwable -> {
                     getView().showMessage(throwable);
                     if (page <= 1) {
                         handleLocalHomeData("movies");
                     }
                }));
    }

    /**
     * 处理缓存数据
     */
    @Override
    public void handleLocalHomeData(String type) {
        // Shows the cached copy without writing it back, so its update time is kept.
        HomeInfo cache = CacheManager.getInstance().getHomeDataCacheForType(type);
        // With no cache for the type, nothing more reaches the view after the error.
        if (cache != null) {
            try {
                getView().setRecommend(cache);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
    }

    @Override
    public boolean loadCacheDataForHome(String type) {
        HomeInfo cache = CacheManager.getInstance().getHomeDataCacheForType(type);
        // Returns true only when a cached copy exists and the view accepted it without throwing;
        // MvFragment treats false as a reason to fetch.
        if (cache != null) {
            try {
                getView().setRecommend(cache);
                return true;
            } catch (Exception e) {
                LogUtils.e(e);
                return false;
            }
        }
        return false;
    }

    @Override
    public void parseHomeData(HomeInfo cache, String type) {
        try {
            // The cache and update time are written before the view is called, so a view that
            // throws still leaves the fresh data cached.
            CacheManager.getInstance().setHomeDataCacheForType(cache,type);
            CacheManager.getInstance().setUpdataTime(type);
            getView().setRecommend(cache);
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }


}
