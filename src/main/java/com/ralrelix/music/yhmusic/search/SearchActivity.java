/*
 * Runs the search screen: a text field, a drop-down panel of live suggestions, and a container
 * holding a history fragment and a result fragment with only one of them shown. Typing non-empty
 * text shows the panel and asks SearchPresenter for suggestions, which come back through
 * setSearchTipsUI. Clearing the text hides the panel and brings the history fragment back. Enter,
 * the search icon, the suggestion header, a suggestion row or a SEARCH_FROM_HISTORY bus event all
 * end in search(), which records the key in history, passes it to the result fragment and swaps
 * that fragment in. The activity stays registered on RxBus from initView until onDestroy so it can
 * receive those events from SearchFragment.
 */
package com.ralrelix.music.yhmusic.search;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.event.RxbusNullObject;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.base.BaseModel;
import com.ralrelix.music.yhmusic.base.BasePresenter;
import com.ralrelix.music.yhmusic.base.BaseServiceActivity;
import com.ralrelix.music.yhmusic.cache.CacheManager;
import com.ralrelix.music.yhmusic.search.adapter.SearchAdapter;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.utils.ToastUtils;
import com.ralrelix.music.yhmusic.utils.ViewUtils;
import com.ralrelix.music.yhmusic.widget.WrapContentLinearLayoutManager;

import java.util.List;

import skin.support.content.res.SkinCompatResources;

public class SearchActivity extends BaseServiceActivity implements View.OnClickListener, TextWatcher, BaseQuickAdapter.OnItemClickListener, SearchContract.ISearchView {

    @BindView(R.id.searchView)
    EditText mSearchView;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @BindView(R.id.brief_search)
    FrameLayout briefSearch;

    @BindView(R.id.search_image)
    ImageView searchImage;
    /**
     * Label inside the suggestion panel's header row. getHeadView creates it, and each non-empty
     * text change rewrites it.
     */
    private TextView briefTips;

    private SearchAdapter searchAdapter;

    /**
     * Created in initPresenter with this activity as its view; onTextChanged uses it to fetch
     * suggestions for the typed text.
     */
    SearchPresenter mPresenter;

    /**
     * Both fragments share the container R.id.FrameLayout and are swapped only with hide and show,
     * never replaced.
     */
    private SearchFragment historyFragment;
    private SearchResultFragment resultFragment;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_search;
    }

    @Override
    public void initView() {
        // Registering here lets the SEARCH_FROM_HISTORY and HIDE_SOFT_KEYBOARD subscribers below
        // receive posts from SearchFragment.
        RxBus.get().register(this);

        setToolbar("搜索");
        showQuickControl(true);
        // Runs before initSearch, so briefTips exists by the time the text watcher that writes to
        // it is attached.
        initRecyclerView();
        initSearch();
        historyFragment = new SearchFragment();
        resultFragment = new SearchResultFragment();

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.add(R.id.FrameLayout, historyFragment);
        fragmentTransaction.add(R.id.FrameLayout, resultFragment);

        // The history fragment starts visible and the result fragment stays hidden until the first
        // search.
        fragmentTransaction.show(historyFragment);
        fragmentTransaction.hide(resultFragment);
        fragmentTransaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no bus event reaches the activity while it is being torn
        // down.
        RxBus.get().unregister(this);
        super.onDestroy();
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void initPresenter() {
        mPresenter = new SearchPresenter();
        mPresenter.attachModelView(new BaseModel(), this);
    }

    private void initSearch() {
        ViewUtils.tintCursorDrawable(mSearchView, SkinCompatResources.getColor(this, R.color.toolbar_music_hall));
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        //软键盘的搜索按钮点击
        mSearchView.setOnKeyListener((view, i, keyEvent) -> {
            // Key events arrive for both press and release; acting only on ACTION_UP runs one
            // search per Enter press.
            if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_UP) {
                InputMethodManager imm = (InputMethodManager) SearchActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(SearchActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                search(mSearchView.getText().toString().trim());
            }
            // Returning false leaves the key event unconsumed, so the field's default handling
            // still runs.
            return false;
        });

        showSoftKeyboard(mSearchView);

        mSearchView.addTextChangedListener(this);

        // The icon depends on the cached type-lang id: 0 picks ic_search_home, and any other value
        // picks ic_search_search_night.
        searchImage.setImageResource(CacheManager.getInstance().getTypeLangId() == 0 ? R.mipmap.ic_search_home : R.mipmap.ic_search_search_night);
        searchImage.setOnClickListener(this);
    }

    private void search(String key) {
        // The suggestion panel is hidden on every call, even when the key turns out to be empty.
        briefSearch.setVisibility(View.GONE);
        // An empty key only shows a toast, and whichever fragment is showing stays as it is.
        if (TextUtils.isEmpty(key)) {
            ToastUtils.show("请输入搜索内容");
            return;
        }
        List<String> searchHistory = Preferences.getSearchHistory();
        // Checking first keeps duplicates out of the saved history, so searching the same key
        // twice stores it once.
        if (!searchHistory.contains(key)) {
            Preferences.saveSearchHistory(key);
        }
        // The key is passed before the fragment is shown; setData ignores it if the result
        // fragment has no view yet.
        resultFragment.setData(key);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.hide(historyFragment);
        transaction.show(resultFragment);
        // commitAllowingStateLoss does not throw if the activity's state was already saved, but
        // this swap may then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    private void initRecyclerView() {
        searchAdapter = new SearchAdapter(R.layout.brief_search_list_item);
        // The header row holds briefTips, the tap-to-search label shown above the suggestion rows.
        searchAdapter.addHeaderView(getHeadView(getLayoutInflater()));
        recyclerView.setLayoutManager(new WrapContentLinearLayoutManager(this));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(searchAdapter);
        searchAdapter.setOnItemClickListener(this);
    }

    private View getHeadView(LayoutInflater inflater) {
        // Inflated against the list's parent to get layout params but not attached, because the
        // adapter adds it as a header.
        View root = inflater.inflate(R.layout.brief_search_header, (ViewGroup) recyclerView.getParent(), false);
        briefTips = (TextView) root.findViewById(R.id.search_tips);
        briefTips.setOnClickListener(this);
        return root;
    }

    @Override
    public void onClick(View view) {
        final int id = view.getId();
        // The keyboard is hidden for every click, before the id is checked.
        hideSoftKeyboard();
        switch (id) {
            // The header label and the search icon both search whatever is currently typed.
            case R.id.search_tips:
            case R.id.search_image:
                search(mSearchView.getText().toString().trim());
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        // Runs on every keystroke, so each edit of non-empty text sends a new suggestion request.
        // For example, typing ab and then abc makes two requests, and the label ends as 搜索“abc”.
        if (charSequence.length() > 0) {
            briefSearch.setVisibility(View.VISIBLE);
            String tips = charSequence.toString();
            briefTips.setText(String.format("搜索“%s”", tips));
            mPresenter.getSearchTips(tips);
        } else {
            // An empty field returns to the history view, undoing the fragment swap that search()
            // made.
            briefSearch.setVisibility(View.GONE);

            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(resultFragment);
            transaction.show(historyFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void afterTextChanged(Editable editable) {
    }

    @Override
    public void setSearchTipsUI(List<String> list) {
        // Each presenter response replaces all rows, so when several requests are in flight the
        // last one to arrive wins.
        searchAdapter.setNewData(list);
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // The rows are the String suggestions set through setSearchTipsUI.
        String item = (String) baseQuickAdapter.getData().get(i);
        hideSoftKeyboard();
        // setText fires onTextChanged, which reopens the suggestion panel and requests tips for
        // the item. search() below then hides the panel again, so this order matters.
        mSearchView.setText(item);
        mSearchView.setFocusable(true);
        // Moves the cursor to the end of the filled-in text.
        mSearchView.setSelection(item.length());
        search(item);
    }

    @Override
    public void onBackPressed() {
        // Back presses are ignored once the activity is already finishing.
        if (isFinishing()) return;
        super.onBackPressed();
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("SEARCH_FROM_HISTORY")})
    public void onRxbusSearch(String item) {
        mSearchView.setText(item);
        mSearchView.setFocusable(true);
        mSearchView.setSelection(item.length());
        search(item);
    }

    @Subscribe(thread = EventThread.MAIN_THREAD, tags = {@Tag("HIDE_SOFT_KEYBOARD")})
    public void onRxbusScroll(RxbusNullObject ro) {
        hideSoftKeyboard();
    }
}
