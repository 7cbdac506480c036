/*
 * Sends requests built by RequestFactory through HttpRequestUtil's queue to a StandInServer that
 * serves this test's temporary folder, and checks the models that come back. serve writes each
 * whole JSON body as the file for its path. send queues a request and pumps the main looper until
 * its Result sees onFinish. Result records the model or the failure. The after-hook ends AppUser's
 * work and stops the server, so no request outlives the test.
 */
package com.sytera.app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.sytera.app.fragment.AppUser;
import com.sytera.app.m.Info;
import com.sytera.app.m.TradeListInfo;
import com.sytera.app.model.JifenMallBuyGoodResponseData;
import com.sytera.app.model.JifenMallGoodDetailData;
import com.sytera.app.model.RecordListData;
import com.sytera.app.utils.HttpRequestUtil;
import com.sytera.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Requests built by RequestFactory go through the app's queue to the servers' stand-in and come
 * back as filled models.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestFactoryTest {

    /**
     * A new folder for each test is the server's data root. serve writes the answers into it.
     */
    @Rule
    public TemporaryFolder data = new TemporaryFolder();

    private StandInServer server;

    @Before
    public void startStandIn() throws Exception {
        server = StandInServer.start(data.getRoot(), 0);
        // Points the app's requests at this server. It is set before any request is queued.
        System.setProperty(HostRewriter.PROPERTY, server.baseUrl());
    }

    @After
    public void stopStandIn() {
        // The app's pending work is finished and unserved before the server stops, so nothing is
        // still talking to it.
        AppUser.finishWork();
        AppUser.unserve();
        server.stop();
    }

    /**
     * Unlike the answer helpers in other tests, this writes the body exactly as given, envelope
     * included.
     */
    private void serve(String path, String json) throws Exception {
        File file = new File(data.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Collects one callback outcome. finished is set by onFinish, and send polls it.
     */
    private static class Result<T extends Info> extends ApiCallback<T> {
        T model;
        String failure;
        boolean finished;

        Result() {
            super(null);
        }

        @Override
        public void onSuccess(T t) {
            model = t;
        }

        @Override
        public void onFailure(int code, String message) {
            failure = code + " " + message;
        }

        @Override
        public void onFinish() {
            finished = true;
        }
    }

    /**
     * Polls for up to 10 seconds. Each turn idles the main looper so callbacks posted there run,
     * then sleeps 10 ms while the network work continues. A timeout fails the first assertion, and
     * a failure callback fails the second.
     */
    private static <T extends Info> T send(Request<?> request, Result<T> result) throws InterruptedException {
        HttpRequestUtil.addRequest(request);
        long end = System.currentTimeMillis() + 10000;
        while (!result.finished && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(result.finished);
        assertNull(result.failure);
        return result.model;
    }

    @Test
    public void listDetailAndPostComeBackAsModels() throws Exception {
        serve("api/user/trade", "{\"code\":1,\"message\":\"ok\",\"data\":{\"total\":2,\"items\":["
                + "{\"time\":\"2016-03-01 10:00:00\",\"type_text\":\"充值\",\"amount\":10000,\"balance\":30000},"
                + "{\"time\":\"2016-03-02 11:00:00\",\"type_text\":\"提现\",\"amount\":-5000,\"balance\":25000}]}}");
        Result<TradeListInfo> trades = new Result<>();
        // The trade list request for page and size arguments is answered from api/user/trade. The
        // second item is read back to check order and fields.
        TradeListInfo list = send(RequestFactory.createTradeListRequest(2, 1, trades), trades);
        assertEquals(2, list.getTotal());
        assertEquals("提现", list.getItems().get(1).getTypeText());
        // The balance is compared as a floating value with a delta of 0.
        assertEquals(25000, list.getItems().get(1).getBalance(), 0);

        // a whole-body response: the list is the body's "data" array
        serve("api/project/detail/record", "{\"code\":1,\"message\":\"ok\",\"data\":["
                + "{\"name\":\"张**\",\"time\":\"2016-03-01 09:30:00\",\"amount\":200000}]}");
        Result<RecordListData> records = new Result<>();
        // The record list is the body's data array itself, not an object holding items, yet it
        // still comes back with getItems filled.
        RecordListData recordList = send(RequestFactory.createPrjRecordRequest("42", records), records);
        assertEquals("张**", recordList.getItems().get(0).getName());

        serve("api/mall/goods/detail", "{\"code\":1,\"message\":\"ok\",\"data\":{\"id\":\"9\",\"type\":0,"
                + "\"name\":\"保温杯\",\"jifen\":1500,\"origin_jifen\":2000,\"left_num\":3,\"display_type\":3,"
                + "\"left_time\":3600,\"can_buy\":1,\"button_name\":\"立即兑换\"}}");
        Result<JifenMallGoodDetailData> detail = new Result<>();
        JifenMallGoodDetailData good = send(RequestFactory.createJifenMallGoodDetailDataRequest("9", detail), detail);
        assertEquals("保温杯", good.getName());
        // origin_jifen of 2000 comes back through getJifenOrigin.
        assertEquals(2000, good.getJifenOrigin(), 0);
        assertEquals(3600, good.getLeftTime());
        // A can_buy of 1 reads as true.
        assertTrue(good.isCanBuy());

        serve("api/mall/goods/buy/post", "{\"code\":1,\"message\":\"兑换成功\",\"data\":{\"id\":\"77\",\"type\":2,"
                + "\"goods_name\":\"保温杯\",\"exchange_code\":\"AB12\",\"exchange_psw\":\"9876\"}}");
        Result<JifenMallBuyGoodResponseData> post = new Result<>();
        JifenMallBuyGoodResponseData bought = send(RequestFactory.createExchangeGoodsRequest("9", "3", post), post);
        // getMessage returns the envelope's message, since the answer's data has no message of its
        // own.
        assertEquals("兑换成功", bought.getMessage());
        assertEquals("AB12", bought.getExchangeCode());
        assertEquals("9876", bought.getExchangePsw());
    }
}
