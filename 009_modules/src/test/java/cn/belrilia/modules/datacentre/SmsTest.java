package cn.belrilia.modules.datacentre;

import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderDaHanService;
import cn.hutool.core.codec.Base64;
import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.LocalTime;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.belrilia.exception.ServiceException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * SMS (job group 6) and the handler DelayedSms-resend, against a fake gateway on 127.0.0.1:18080, where
 * the settings send the DaHan (/json/sms/Submit) and MAS (/mas/norsubmit) requests.
 */
class SmsTest extends DataCentreTest {

    private static final List<String[]> received = new CopyOnWriteArrayList<>();
    private static volatile String daHanReply;
    private static HttpServer gateway;

    @Autowired
    private ISMSProvideMasService mas;
    @Autowired
    private ISMSProviderDaHanService daHan;

    @BeforeAll
    static void startGateway() throws Exception {
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        gateway.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.add(new String[]{path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            byte[] reply = (path.startsWith("/mas") ? "{\"rspcod\":\"success\",\"success\":true}" : daHanReply)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        gateway.start();
    }

    @AfterAll
    static void stopGateway() {
        gateway.stop(0);
    }

    @BeforeEach
    void clearGateway() {
        received.clear();
        daHanReply = "{\"result\":\"0\",\"desc\":\"ok\"}";
    }

    private String mobile() {
        String mobile = "139" + unique() % 100_000_000L;
        cleanUp("delete from mas_sms_record where mobile = ?", mobile);
        cleanUp("delete from delayed_sms where mobile = ?", mobile);
        return mobile;
    }

    @Test
    void masSendPostsASignedRequestAndRecordsTheSend() {
        String mobile = mobile();
        mas.sendSms(mobile, "notice " + mobile);

        assertEquals(1, received.size());
        assertEquals("/mas/norsubmit", received.get(0)[0]);
        JSONObject request = JSON.parseObject(Base64.decodeStr(received.get(0)[1]));
        assertEquals(mobile, request.getString("mobiles"));
        assertEquals("notice " + mobile, request.getString("content"));
        assertEquals(SecureUtil.md5("locallocallocal" + mobile + "notice " + mobile + "local"), request.getString("mac"));
        assertEquals(1, jdbc.queryForObject("select count(*) from mas_sms_record where mobile = ? and is_succeed = 1", Integer.class, mobile));
    }

    @Test
    void masRefusesBlankInputAndTooManyMobilesWithoutCallingTheGateway() {
        assertTrue(mas.sendSms("", "text").contains("手机号或短信内容为空"));
        assertTrue(mas.sendSms("13900000000", " ").contains("\"success\":false"));
        assertThrows(ServiceException.class, () -> mas.sendSms("1,".repeat(5000), "text"));
        assertEquals(List.of(), received);
    }

    @Test
    void daHanSendReturnsTheGatewayResultAndMinusOneOnAnUnreadableReply() {
        String mobile = mobile();
        assertEquals("0", daHan.sendTextSms("hello", mobile, "01"));
        assertEquals("/json/sms/Submit", received.get(0)[0]);
        JSONObject request = JSON.parseObject(received.get(0)[1]);
        assertEquals(mobile, request.getString("phones"));
        assertEquals(SecureUtil.md5("local"), request.getString("password"));

        daHanReply = "not json";
        assertEquals("-1", daHan.sendTextSms("hello", mobile, "01"));
    }

    @Test
    void messagesOutsideTheirWindowAreStoredAndTheResendHandlerSendsDueOnes() throws Exception {
        String later = mobile();
        LocalTime start = LocalTime.now().plusHours(1).withNano(0);
        mas.sendOrDelaySms(Map.of(later, "later"), start, start.plusHours(1), (byte) 0);
        assertEquals(List.of(), received);
        assertEquals(0, jdbc.queryForObject("select status from delayed_sms where mobile = ?", Integer.class, later));

        String due = mobile();
        jdbc.update("insert into delayed_sms (mobile, content, sms_type, status, allowed_start_time, allowed_end_time, workday_only, create_date)"
                + " values (?, 'due', 1, 0, '00:00', '23:59:59', 0, now())", due);
        runHandler("DelayedSms-resend");

        assertTrue(received.stream().anyMatch(r -> JSON.parseObject(Base64.decodeStr(r[1])).getString("mobiles").equals(due)));
        assertEquals(1, jdbc.queryForObject("select status from delayed_sms where mobile = ?", Integer.class, due));
        assertEquals(0, jdbc.queryForObject("select status from delayed_sms where mobile = ?", Integer.class, later));
    }
}
