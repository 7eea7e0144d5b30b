/*
 * Drives the payment screens under Robolectric after logging in the fixed account. A VIP product
 * and a wallet top-up each open PayActivity at the expected price, and a song bought without
 * enough coins leads to the top-up. WeChat's answers are replayed through the SDK's channel into
 * WXPayEntryActivity. Outcomes are read from toasts, from which screens are finishing, from the
 * order number in Preferences, and from PAY_STATUS events caught by the nested PayStatus
 * subscriber. In every flow nothing is paid: the balance stays "0" and the no-VIP layout stays
 * visible.
 */
package com.ralrelix.music.yhmusic.pay;

import static com.ralrelix.music.yhmusic.login.Account.*;
import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.hwangjr.rxbus.annotation.Tag;
import com.hwangjr.rxbus.thread.EventThread;
import com.ralrelix.music.yhmusic.AppTest;
import com.ralrelix.music.yhmusic.R;
import com.ralrelix.music.yhmusic.TestHost;
import com.ralrelix.music.yhmusic.main.MainActivity;
import com.ralrelix.music.yhmusic.model.Music;
import com.ralrelix.music.yhmusic.network.NetworkManager;
import com.ralrelix.music.yhmusic.network.response.ResponseTransformer;
import com.ralrelix.music.yhmusic.personal.BuyMusicActivity;
import com.ralrelix.music.yhmusic.personal.MyWalletActivity;
import com.ralrelix.music.yhmusic.personal.PersonActivity;
import com.ralrelix.music.yhmusic.personal.vip.MyVipActivity;
import com.ralrelix.music.yhmusic.constants.IConstants;
import com.ralrelix.music.yhmusic.utils.Preferences;
import com.ralrelix.music.yhmusic.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class PayTest extends AppTest {

    /**
     * The main screen must be running before login, and the account screen is reached from it
     * through accountScreen, which comes from the static Account import.
     */
    private PersonActivity account() {
        MainActivity main = TestHost.startMain();
        TestHost.login("13800000000", "123456");
        return accountScreen(main);
    }

    /** Waits for the list's rows, then taps the button of the first. */
    private static PayActivity openFirst(Activity from, String firstRow) {
        RecyclerView list = from.findViewById(R.id.recyclerView);
        // The wait requires the first row to exist, to have its number view, and to show the
        // expected label. This way the tap reaches the intended product rather than whatever row
        // happens to be first.
        TestHost.waitFor("products", () -> list.getChildCount() > 0 && list.getChildAt(0).findViewById(R.id.number) != null
                && firstRow.equals(((android.widget.TextView) list.getChildAt(0).findViewById(R.id.number)).getText().toString()));
        list.getChildAt(0).findViewById(R.id.open).performClick();
        return TestHost.next(from, PayActivity.class);
    }

    @Test
    public void vipProductsOpenPayThatStaysUnpaid() {
        PersonActivity person = account();
        click(person, R.id.vip_layout);
        MyVipActivity vip = TestHost.next(person, MyVipActivity.class);
        // Waits for the logged-in user's nickname before touching the product list, so the screen
        // has the user's data loaded.
        TestHost.waitFor("user", () -> "试听用户".equals(text(vip, R.id.tv_nickname)));
        PayActivity pay = openFirst(vip, "30天");
        assertEquals("¥15", text(pay, R.id.text_money));
        // WeChat: the order is made, the SDK can't reach a WeChat app; nothing is paid.
        click(pay, R.id.pay_btn);
        // The pay button becoming enabled again is taken as the sign that the order request has
        // finished.
        TestHost.waitFor("WeChat request", () -> pay.findViewById(R.id.pay_btn).isEnabled());
        // Alipay answers unpaid, and the app says so.
        click(pay, R.id.alipat_layout);
        click(pay, R.id.pay_btn);
        TestHost.waitFor("Alipay's answer", () -> "支付失败".equals(toast()));
        // After the failed payment the pay screen stays open and the VIP screen still shows its
        // no-VIP layout.
        assertFalse(pay.isFinishing());
        assertEquals(android.view.View.VISIBLE, vip.findViewById(R.id.no_vip_layout).getVisibility());
    }

    /** What PAY_STATUS carries, as the wallet hears it. */
    public static class PayStatus {
        /**
         * Boxed so that null means no event has arrived. The cancel check relies on that.
         */
        Integer status;

        /**
         * Delivered on the main thread, so the value is visible only after the main looper has
         * run.
         */
        @Subscribe(tags = {@Tag("PAY_STATUS")}, thread = EventThread.MAIN_THREAD)
        public void onPayStatus(Integer status) {
            this.status = status;
        }
    }

    /** WeChat's part (WeChat is the host here): it sends its answer to the app's entry activity through the SDK's channel. */
    private static WXPayEntryActivity weChatAnswers(int errCode) {
        Application app = RuntimeEnvironment.getApplication();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        // The args name the app's entry activity as target and carry the app id in the content
        // URI. The response is serialized into the bundle, where the entry activity can read it
        // back.
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + IConstants.APP_ID;
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.send(app, args);
        // Robolectric records the started intent instead of launching it. The recorded intent is
        // used to build and set up the entry activity by hand, and idle then lets it handle the
        // response.
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestHost.idle();
        return entry;
    }

    @Test
    public void walletTopUpThroughWeChatAsksTheServerAndStaysUnpaid() {
        PersonActivity person = account();
        click(person, R.id.my_icon_layout);
        MyWalletActivity wallet = TestHost.next(person, MyWalletActivity.class);
        PayActivity pay = openFirst(wallet, "60雪币");
        // The balance is read before paying and again at the end; it must stay "0" both times.
        assertEquals("0", text(wallet, R.id.balance));
        assertEquals("¥6", text(pay, R.id.text_money));
        click(pay, R.id.pay_btn);
        // The wait needs both an order number saved in Preferences and the button enabled again,
        // meaning the order was created and the request has ended.
        TestHost.waitFor("WeChat request", () -> !Preferences.getOrderNo().isEmpty() && pay.findViewById(R.id.pay_btn).isEnabled());
        PayStatus heard = new PayStatus();
        // Registered before either answer so that any PAY_STATUS event is caught. It is
        // unregistered once the server's answer is in, so the subscriber does not outlive this
        // flow.
        RxBus.get().register(heard);
        // A user cancel shows the cancel toast and finishes the entry activity without posting
        // PAY_STATUS.
        WXPayEntryActivity cancelled = weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals("取消支付", toast());
        assertTrue(cancelled.isFinishing());
        assertNull(heard.status);
        // ERR_OK makes the app ask the server. The server's answer comes back as status 0, the pay
        // screen stays open and the balance is unchanged.
        WXPayEntryActivity paid = weChatAnswers(BaseResp.ErrCode.ERR_OK);
        TestHost.waitFor("the server's answer", () -> heard.status != null);
        RxBus.get().unregister(heard);
        assertEquals(0, (int) heard.status);
        assertTrue(paid.isFinishing());
        assertFalse(pay.isFinishing());
        assertEquals("0", text(wallet, R.id.balance));
    }

    @Test
    public void buyingASongWithoutCoinsOffersTheTopUp() {
        account();
        // Song 102 is fetched from the server with a blocking call and handed to the purchase
        // screen as the "music" extra.
        Music song = NetworkManager.getWebService().getMusicInfo(102).compose(ResponseTransformer.handleResult()).blockingFirst();
        BuyMusicActivity buy = Robolectric.buildActivity(BuyMusicActivity.class,
                new Intent().putExtra("music", song)).setup().get();
        click(buy, R.id.btn_buy);
        // The purchase dialog is a support DialogFragment found by its "PayDialog" tag, and its
        // Dialog holds the views.
        android.app.Dialog dialog = ((android.support.v4.app.DialogFragment) buy.getSupportFragmentManager()
                .findFragmentByTag("PayDialog")).getDialog();
        // The button label is waited on because it switches to the top-up wording only once the
        // price has arrived.
        TestHost.waitFor("price", () -> "充值并支付".equals(((android.widget.TextView) dialog.findViewById(R.id.btn_buy)).getText().toString()));
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.balance)).getText().toString().contains("余额不足"));
        dialog.findViewById(R.id.btn_buy).performClick();
        PayActivity pay = TestHost.next(buy, PayActivity.class);
        // The top-up opened from a song purchase carries the song's price of ¥3.
        assertEquals("¥3", text(pay, R.id.text_money));
        assertFalse(buy.isFinishing());
    }
}
