/*
 * Presenter that loads instruments and hands them to the view as sections. getInstrumentList
 * fetches groups and flattens them into each header followed by its instruments.
 * getSearchInstrument fetches matching instruments as items without headers. Both return early
 * when no view is attached, run the request through ResponseTransformer.handleResult and the
 * scheduler provider, and register it with addSubscription. On success or error they hide loading
 * before showing the data or the error.
 */
package com.ralrelix.music.yhmusic.instrument;

import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.model.SearchInfo;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;

import java.util.ArrayList;
import java.util.List;

public class InstrumentListPresenter extends BasePresenter<BaseModel, InstrumentListContract.IInstrumentListView> implements InstrumentListContract.IInstrumentListPresenter {


    @Override
    public void getInstrumentList() {
        // Nothing is requested when no view is attached.
        if (getView() == null) {
            return;
        }
        getView().showLoading();
        addSubscription(mModel.getInstrumentList()
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(bean -> {
                    getView().hideLoading();
                    parseInstrumentBean(bean);

                }, e -> {
                    // Errors also end the loading state and pass the throwable to the view.
                    getView().hideLoading();
                    getView().showMessage(e);
                })
        );
    }

    @Override
    public void getSearchInstrument(int page, int pageSize, String keywords) {
        if (getView() == null) return;
        // Later pages load without the loading indicator, but hideLoading still runs on every
        // reply.
        if (page == 1) getView().showLoading();//第一页加载框载入
        addSubscription(mModel.getSearchList(page, pageSize, keywords, "instrument")
                .compose(ResponseTransformer.handleResult())
                .compose(schedulerProvider.applySchedulers())
                .subscribe(info -> {
                    getView().hideLoading();
                    parseSearchInstrument(info);

                }, e -> {
                    getView().hideLoading();
                    getView().showMessage(e);
                })
        );
    }

    /**
     * Flattens groups in order; e.g. group A with a1, a2 and group B with b1 gives [A header, a1,
     * a2, B header, b1].
     */
    private void parseInstrumentBean(InstrumentBean bean) {
        List<InstrumentBean> classList = bean.getNationalList();
        List<InstrumentSection> sectionList = new ArrayList<>();
        for (int i = 0; i < classList.size(); i++) {
            InstrumentBean bean1 = classList.get(i);
            sectionList.add(new InstrumentSection(true, bean1.getNationalName()));
            for (InstrumentBean.InstrumentListBean songBean : bean1.getInstrumentList()) {
                sectionList.add(new InstrumentSection(songBean));
            }
        }
        // The full list is sent as page 1 with a data count of 0.
        getView().setInstrumentListUI(sectionList, 1, 0);
    }

    private void parseSearchInstrument(SearchInfo info) {
        // Search results are items only, so the grid shows them without headers and every entry
        // can be tapped.
        List<InstrumentBean.InstrumentListBean> list = info.getInstrumentList();
        List<InstrumentSection> sectionList = new ArrayList<>();
        for (InstrumentBean.InstrumentListBean bean : list) {
            sectionList.add(new InstrumentSection(bean));
        }
        getView().setInstrumentListUI(sectionList, info.getPageNum(), info.getDataNum());
    }
}
