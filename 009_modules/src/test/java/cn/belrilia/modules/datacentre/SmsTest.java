/*
 * Tests the SMS senders, the delayed-message table and its resend handler, mail sending and
 * reminders. Every outgoing request and mail goes to in-process servers started once per class.
 * `received` and `mails` collect what those servers took, and `clearGateway` empties them before
 * each test. `startGateway` also points `holiday.url` at a reply that marks today as a holiday,
 * and `stopGateway` undoes it. Tests that check mail poll through `waitFor`, because mails are
 * stored on the server thread. The reminder test also waits on the shared pool's completed-task
 * count.
 */
package cn.belrilia.modules.datacentre;

import cn.belrilia.modules.datacentre.provider.email.IEmailService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProvideMasService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderDaHanService;
import cn.belrilia.modules.datacentre.provider.sms.ISMSProviderWelinkService;
import cn.belrilia.modules.datacentre.provider.system.ISysRemindProvideService;
import cn.belrilia.modules.kafka.model.EmailModel;
import cn.hutool.core.codec.Base64;
import cn.hutool.crypto.SecureUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Writer;
import java.io.OutputStreamWriter;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.belrilia.exception.ServiceException;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * SMS and mail, the reminders that send them and the handler
 * DelayedSms-resend, against a fake gateway on 127.0.0.1:18080, where the settings send the DaHan
 * (/json/sms/Submit) and MAS (/mas/norsubmit) requests, and a fake mail server on 127.0.0.1:25, where
 * spring.mail sends the mails. The same fake serves the holiday list (holiday.url), in which today is
 * a holiday, so that messages meant for workdays only are held back.
 */
class SmsTest extends DataCentreTest {

    /**
     * Path and UTF-8 body of each request the gateway took, in arrival order. It is a
     * copy-on-write list because the server's handler threads add to it while test threads read
     * it.
     */
    private static final List<String[]> received = new CopyOnWriteArrayList<>();
    /**
     * Body the gateway returns for every path not under /mas. It is volatile because tests set it
     * on their own thread and the server's thread reads it.
     */
    private static volatile String daHanReply;
    /**
     * Started in `startGateway` and stopped in `stopGateway`.
     */
    private static HttpServer gateway;
    /** Each mail the fake mail server took: its SMTP commands and its text. */
    private static final List<String> mails = new CopyOnWriteArrayList<>();
    /**
     * Closing it in `stopGateway` makes the blocked `accept` throw, which ends the mail thread's
     * loop.
     */
    private static ServerSocket mailServer;

    @Autowired
    private ISMSProvideMasService mas;
    @Autowired
    private ISMSProviderDaHanService daHan;
    @Autowired
    private ISMSProviderWelinkService welink;
    @Autowired
    private IEmailService email;
    @Autowired
    private ISysRemindProvideService reminds;
    @Autowired
    @Qualifier("commonThreadPoolExecutor")
    private ThreadPoolExecutor remindPool;
    @Autowired
    private RedissonClient redisson;

    @BeforeAll
    static void startGateway() throws Exception {
        // A backlog of 0 lets the system choose the default queue length.
        gateway = HttpServer.create(new InetSocketAddress("127.0.0.1", 18080), 0);
        // HttpServer sends a request to the context with the longest matching path prefix, so this
        // root context takes every path except those under /holiday. MAS paths get a fixed success
        // reply, and all other paths get `daHanReply`.
        gateway.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            received.add(new String[]{path, new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)});
            byte[] reply = (path.startsWith("/mas") ? "{\"rspcod\":\"success\",\"success\":true}" : daHanReply)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        // Unlike the root context, holiday lookups are not recorded, so they never appear in
        // `received`.
        gateway.createContext("/holiday", exchange -> {
            // `%tm-%<td` formats today's month and day with two digits each, and `%<` reuses the
            // same argument. On 5 March the key is "03-05" and it is marked as a holiday, so
            // messages meant for workdays only are held back on any day the tests run.
            byte[] reply = String.format("{\"code\":0,\"holiday\":{\"%tm-%<td\":{\"holiday\":true}}}", LocalDate.now())
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        gateway.start();
        // Cleared again in `stopGateway`.
        System.setProperty("holiday.url", "http://127.0.0.1:18080/holiday/");
        // A backlog of up to 50 pending connections, bound only to the loopback address.
        mailServer = new ServerSocket(25, 50, InetAddress.getByName("127.0.0.1"));
        // Serves one connection at a time on this thread. Each connection is closed by
        // try-with-resources after its conversation ends.
        Thread mailThread = new Thread(() -> {
            while (!mailServer.isClosed()) {
                try (Socket client = mailServer.accept()) {
                    takeMail(client);
                } catch (IOException closed) {
                    // the next connection, or the end of the test class
                }
            }
        });
        // A daemon thread does not keep the JVM alive if the socket is never closed.
        mailThread.setDaemon(true);
        mailThread.start();
    }

    /** Answers one SMTP conversation with 250 to every command and keeps what it was told. */
    private static void takeMail(Socket client) throws IOException {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        Writer out = new OutputStreamWriter(client.getOutputStream(), StandardCharsets.UTF_8);
        // An SMTP client waits for a 220 greeting before it sends its first command.
        out.write("220 test\r\n");
        out.flush();
        StringBuilder mail = new StringBuilder();
        boolean data = false;
        // Ends on QUIT, or when the client closes the stream and `readLine` returns null. Each
        // line is kept with '\n', whatever line ending the client sent.
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            mail.append(line).append('\n');
            // Outside a message body, DATA gets 354, QUIT gets 221 and anything else (EHLO, MAIL
            // FROM, RCPT TO) gets 250. Inside the body, lines get no reply until a lone "." ends
            // the message with 250.
            String reply = data ? (line.equals(".") ? "250 ok" : null)
                    : line.startsWith("DATA") ? "354 go on" : line.startsWith("QUIT") ? "221 bye" : "250 ok";
            // For EHLO, MAIL FROM, RCPT TO, DATA, header lines, ".", QUIT, the flag is false until
            // DATA, true through the body, and false again after ".". The replies are 250, 250,
            // 250, 354, none, 250, 221.
            data = data ? !line.equals(".") : line.startsWith("DATA");
            if (reply != null) {
                out.write(reply + "\r\n");
                out.flush();
            }
            if (line.startsWith("QUIT")) {
                break;
            }
        }
        // The whole transcript, commands and text together, so tests can look for RCPT lines,
        // headers and body in one string.
        mails.add(mail.toString());
    }

    @AfterAll
    static void stopGateway() throws IOException {
        // A delay of 0 stops the server without waiting for open exchanges.
        gateway.stop(0);
        mailServer.close();
        System.clearProperty("holiday.url");
    }

    @BeforeEach
    void clearGateway() {
        received.clear();
        mails.clear();
        // A DaHan reply with result "0", which a DaHan send is expected to return as is.
        daHanReply = "{\"result\":\"0\",\"desc\":\"ok\"}";
    }

    private String mobile() {
        // Appends the remainder modulo 100,000,000 without zero padding. From 1234567890123 the
        // remainder is 67890123, giving "13967890123"; a smaller remainder gives a shorter number.
        // Rows for this number in both SMS tables are handed to `cleanUp`.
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
        // The MAS body is Base64 text that decodes to JSON.
        JSONObject request = JSON.parseObject(Base64.decodeStr(received.get(0)[1]));
        assertEquals(mobile, request.getString("mobiles"));
        assertEquals("notice " + mobile, request.getString("content"));
        // The expected mac is the MD5 hex of the fixed settings strings joined with the mobile and
        // the content, in exactly this order.
        assertEquals(SecureUtil.md5("locallocallocal" + mobile + "notice " + mobile + "local"), request.getString("mac"));
        // One send leaves one success row in the MAS record table.
        assertEquals(1, jdbc.queryForObject("select count(*) from mas_sms_record where mobile = ? and is_succeed = 1", Integer.class, mobile));
    }

    @Test
    void aMasBatchSendsEachMobileItsOwnText() {
        String a = mobile(), b = mobile();
        mas.sendMoreSms(Map.of(a, "text " + a, b, "text " + b));

        // Each mobile gets a request of its own. `toMap` throws on a repeated key, so two requests
        // for one mobile fail the test.
        assertEquals(Map.of(a, "text " + a, b, "text " + b), received.stream().map(r -> JSON.parseObject(Base64.decodeStr(r[1])))
                .collect(Collectors.toMap(r -> r.getString("mobiles"), r -> r.getString("content"))));
        assertEquals("text " + a, jdbc.queryForObject("select content from mas_sms_record where mobile = ?", String.class, a));
    }

    @Test
    void masRefusesBlankInputAndTooManyMobilesWithoutCallingTheGateway() {
        // An empty mobile is answered with a message string rather than an exception.
        assertTrue(mas.sendSms("", "text").contains("手机号或短信内容为空"));
        assertTrue(mas.sendSms("13900000000", " ").contains("\"success\":false"));
        // "1,".repeat(5000) lists 5000 mobiles, which is refused with a `ServiceException`.
        assertThrows(ServiceException.class, () -> mas.sendSms("1,".repeat(5000), "text"));
        // None of the three refused calls reached the gateway.
        assertEquals(List.of(), received);
    }

    @Test
    void daHanSendReturnsTheGatewayResultAndMinusOneOnAnUnreadableReply() {
        String mobile = mobile();
        assertEquals("0", daHan.sendTextSms("hello", mobile, "01"));
        assertEquals("/json/sms/Submit", received.get(0)[0]);
        JSONObject request = JSON.parseObject(received.get(0)[1]);
        assertEquals(mobile, request.getString("phones"));
        // The DaHan password is sent as the MD5 hex of the configured value, not as plain text.
        assertEquals(SecureUtil.md5("local"), request.getString("password"));

        // A reply that is not JSON makes the send return "-1".
        daHanReply = "not json";
        assertEquals("-1", daHan.sendTextSms("hello", mobile, "01"));
    }

    @Test
    void messagesOutsideTheirWindowAreStoredAndTheResendHandlerSendsDueOnes() throws Exception {
        String later = mobile();
        // The window starts one hour from now. At 10:15:30.5 it runs 11:15:30 to 12:15:30, so the
        // present moment lies outside it.
        LocalTime start = LocalTime.now().plusHours(1).withNano(0);
        // The last argument 0 is the workday-only flag. With 0, today's holiday does not matter;
        // only the window decides.
        mas.sendOrDelaySms(Map.of(later, "later"), start, start.plusHours(1), (byte) 0);
        assertEquals(List.of(), received);
        // Status 0 means stored and not yet sent.
        assertEquals(0, jdbc.queryForObject("select status from delayed_sms where mobile = ?", Integer.class, later));

        String due = mobile();
        // A window from 00:00 to 23:59:59 covers any run time, and workday_only 0 ignores the
        // holiday, so the handler finds this row due. sms_type 1 is the MAS type, as the workday
        // test shows.
        jdbc.update("insert into delayed_sms (mobile, content, sms_type, status, allowed_start_time, allowed_end_time, workday_only, create_date)"
                + " values (?, 'due', 1, 0, '00:00', '23:59:59', 0, now())", due);
        runHandler("DelayedSms-resend");

        assertTrue(received.stream().anyMatch(r -> JSON.parseObject(Base64.decodeStr(r[1])).getString("mobiles").equals(due)));
        // After the send, the handler sets the row to status 1.
        assertEquals(1, jdbc.queryForObject("select status from delayed_sms where mobile = ?", Integer.class, due));
        // The row outside its window stays stored.
        assertEquals(0, jdbc.queryForObject("select status from delayed_sms where mobile = ?", Integer.class, later));
    }

    @Test
    void aWorkdayOnlyMessageInsideItsWindowIsStoredOnAHolidayInsteadOfSent() {
        String byMas = mobile(), byWelink = mobile();
        // `LocalTime.MIN` to `MAX` covers the whole day, so the workday flag 1 and today's holiday
        // are the only reason to hold the message back.
        mas.sendOrDelaySms(Map.of(byMas, "workday"), LocalTime.MIN, LocalTime.MAX, (byte) 1);
        welink.sendOrDelaySms(Map.of(byWelink, "workday"), LocalTime.MIN, LocalTime.MAX, (byte) 1);

        assertEquals(List.of(), received);
        // MAS rows are stored with sms_type 1 and Welink rows with sms_type 2.
        assertEquals(1, jdbc.queryForObject("select count(*) from delayed_sms where mobile = ? and sms_type = 1 and status = 0 and workday_only = 1", Integer.class, byMas));
        assertEquals(1, jdbc.queryForObject("select count(*) from delayed_sms where mobile = ? and sms_type = 2 and status = 0 and workday_only = 1", Integer.class, byWelink));
    }

    private static List<String> mailsAbout(String subject) {
        // Matching the trailing '\n' keeps subject "T12" from also matching a mail about "T123".
        return mails.stream().filter(m -> m.contains("Subject: " + subject + "\n")).toList();
    }

    @Test
    void aMailWithoutCcOrBccGoesToItsReceiversAndABadAddressIsRefused() throws Exception {
        String subject = "T" + unique();
        EmailModel mail = new EmailModel();
        mail.setSubject(subject);
        mail.setEmailContent("<b>body</b>");
        mail.setReceivers(new String[]{"a@localhost", "b@localhost"});
        email.sendEmail(mail, new Date());

        // Waits up to 10 s, because the transcript is stored on the mail thread only when the
        // conversation ends.
        waitFor(() -> mailsAbout(subject).size() == 1);
        String sent = mailsAbout(subject).get(0);
        assertTrue(sent.contains("RCPT TO:<a@localhost>") && sent.contains("RCPT TO:<b@localhost>"), sent);
        assertTrue(sent.contains("<b>body</b>"), sent);
        // With no Cc or Bcc set, no Cc header is written.
        assertFalse(sent.contains("Cc:"), sent);

        mail.setReceivers(new String[]{"not an address"});
        // Any exception passes here. The date is null in this call.
        assertThrows(Exception.class, () -> email.sendEmail(mail, null));
    }

    @Test
    void aReminderMailsAndTextsItsConfiguredReceiversUntilItsRateIsSpent() throws Exception {
        String key = "T" + unique(), mobile = mobile();
        // Allows one reminder per one minute. The `{}` in the SMS template is filled with the
        // reminder's text, as the content check below shows.
        jdbc.update("insert into sys_remind_config (remind_key, emails, mobiles, sms_temp, rate_limit, time_amount, time_unit, is_valid)"
                + " values (?, 'ops@localhost', ?, '提醒：{}', 1, 1, 'minutes', 1)", key, mobile);
        cleanUp("delete from sys_remind_config where remind_key = ?", key);
        // Dropping a limiter left in Redis by an earlier run makes the first reminder count as the
        // first.
        redisson.getRateLimiter("remind:rate:" + key).delete();

        // The test expects each `sendRemind` to end as one completed task on the pool. Waiting for
        // +1 and then +2 makes the second reminder start only after the first is done.
        long done = remindPool.getCompletedTaskCount();
        reminds.sendRemind(key, "R" + key, "disk full");
        waitFor(() -> remindPool.getCompletedTaskCount() >= done + 1);
        reminds.sendRemind(key, "R" + key, "over the rate");
        waitFor(() -> remindPool.getCompletedTaskCount() >= done + 2);
        // Deleted again so the limiter does not stay in Redis.
        redisson.getRateLimiter("remind:rate:" + key).delete();

        List<String> sent = mailsAbout("R" + key);
        // Only one mail, because the second reminder exceeded the rate of one per minute.
        assertEquals(1, sent.size());
        assertTrue(sent.get(0).contains("RCPT TO:<ops@localhost>") && sent.get(0).contains("disk full"), sent.get(0));
        List<JSONObject> texts = received.stream().map(r -> JSON.parseObject(Base64.decodeStr(r[1]))).toList();
        // Exactly one text reached the gateway, filled from the template.
        assertEquals(List.of("提醒：disk full"), texts.stream().map(t -> t.getString("content")).toList());
        assertEquals(mobile, texts.get(0).getString("mobiles"));
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Checks up to 100 times, 100 ms apart, about 10 s in all. The final assert checks once
        // more, so a condition that becomes true during the last sleep still passes.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(done.getAsBoolean(), "not done in 10 s");
    }

    @Test
    void aMailCarriesItsAttachment() throws Exception {
        String subject = "T" + unique();
        // The subject is the temporary file's prefix, so its name is unique to this run.
        File file = File.createTempFile(subject, ".txt");
        file.deleteOnExit();
        Files.writeString(file.toPath(), "attached text");
        EmailModel mail = new EmailModel();
        mail.setSubject(subject);
        mail.setEmailContent("<b>body</b>");
        mail.setReceivers(new String[]{"a@localhost"});
        mail.setAttachFile(new File[]{file});
        email.sendEmail(mail, new Date());

        waitFor(() -> mailsAbout(subject).size() == 1);
        String sent = mailsAbout(subject).get(0);
        // The attachment's MIME part names the file with `filename=`.
        assertTrue(sent.contains("filename=" + file.getName()) && sent.contains("<b>body</b>"), sent);
    }
}
