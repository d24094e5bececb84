/*
 * Tests of key-industry training logs, the laws library, company change messages, notices and
 * system messages. Each test seeds rows through jdbc or the services and checks what the services
 * read back. The notice tests share composeNotice, which builds a notice in state 1 with
 * organisation receivers of type "1" first and company receivers after them, stores it through
 * addOrUpdateNotice, and registers cleanup for every row keyed by its id. Sending only happens
 * when a test runs the NoticeTask-task handler, so every check about sent, read or messaged
 * receivers comes after that call. supervisedCompany seeds the data-centre company rows whose
 * names the unread lists are expected to return.
 */
package cn.belrilia.supervise;

import cn.belrilia.SuperviseTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.enums.sysParam.SysNoticeTypeEnum;
import cn.belrilia.modules.health.supervise.entity.basic.OrganizationUser;
import cn.belrilia.modules.health.supervise.entity.sys.CompanyChangeMessage;
import cn.belrilia.modules.health.supervise.entity.sys.CompanyChangeMessageUser;
import cn.belrilia.modules.health.supervise.entity.sys.SysMessage;
import cn.belrilia.modules.health.supervise.entity.sys.SysNotice;
import cn.belrilia.modules.health.supervise.entity.sys.SysNoticeReceiver;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogAddParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogListParam;
import cn.belrilia.modules.health.supervise.model.keyIndustryTrain.KeyIndustryTrainLogListVo;
import cn.belrilia.modules.health.supervise.model.sys.SysMessageParam;
import cn.belrilia.modules.health.supervise.model.sys.SysNoticeParam;
import cn.belrilia.modules.health.supervise.service.keyIndustryTrain.IKeyIndustryTrainLogService;
import cn.belrilia.modules.health.supervise.service.legal.ISysLegalService;
import cn.belrilia.modules.health.supervise.service.sys.ICompanyChangeMessageService;
import cn.belrilia.modules.health.supervise.service.sys.ICompanyChangeMessageUserService;
import cn.belrilia.modules.health.supervise.service.sys.INotificationTemplateService;
import cn.belrilia.modules.health.supervise.service.sys.ISysMessageService;
import cn.belrilia.modules.health.supervise.service.sys.ISysMessageUserService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeReceiverService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeReceiverStateService;
import cn.belrilia.modules.health.supervise.service.sys.ISysNoticeService;
import cn.belrilia.modules.health.supervise.vo.sys.SysNoticeReadCountVo;
import cn.belrilia.modules.health.supervise.vo.sys.SysNoticeReceiverInfo;

import com.github.pagehelper.PageInfo;
import com.xxl.job.core.executor.XxlJobExecutor;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.LongStream;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import tk.mybatis.mapper.entity.Example;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Key-industry training logs, the laws library, notices
 * and messages, with the handlers NoticeTask-task and videoJobHandler.
 */
class TrainLegalNoticeTest extends SuperviseTest {

    @Autowired
    private IKeyIndustryTrainLogService trainLogs;
    @Autowired
    private ISysLegalService legals;
    @Autowired
    private ISysNoticeReceiverService receivers;
    @Autowired
    private ISysNoticeReceiverStateService receiverStates;
    @Autowired
    private ISysNoticeService notices;
    @Autowired
    private ISysMessageService messages;
    @Autowired
    private INotificationTemplateService templates;
    @Autowired
    private ISysMessageUserService messageUsers;
    @Autowired
    private ICompanyChangeMessageService changeMessages;
    @Autowired
    private ICompanyChangeMessageUserService changeMessageUsers;

    /**
     * Every log is built with status 3 and creator 7. Tests that need another status or an
     * operator change the returned param.
     */
    private static KeyIndustryTrainLogAddParam log(long workId, String reason) {
        KeyIndustryTrainLogAddParam p = new KeyIndustryTrainLogAddParam();
        p.setWorkId(workId);
        p.setReason(reason);
        p.setStatus(3);
        p.setCreateBy(7L);
        return p;
    }

    @Test
    void theLastNonBlankReasonOfEachTrainingIsReported() {
        long work = unique(), blank = unique();
        // The blank training's only reason is a single space.
        trainLogs.saveBatch(List.of(log(work, "first"), log(work, "second"), log(blank, " ")));
        cleanUp("delete from key_industry_train_log where work_id in (?, ?)", work, blank);

        // The later of the two reasons wins. The training whose only reason is blank is expected
        // to have no entry at all. An empty id list gives an empty map.
        assertEquals(Map.of(work, "second"), trainLogs.getLastReasonMap(List.of(work, blank)));
        assertEquals(Map.of(), trainLogs.getLastReasonMap(List.of()));
    }

    @Test
    void theLogsOfTrainingsSubmittedInTheUsersAreaAreListedWithTheirValues() {
        long area = unique(), other = unique(), train = unique(), elsewhere = unique();
        // Two districts, each with one training whose sub_area_id points at it.
        jdbc.update("insert into sys_area (id, name, level, is_valid) values (?, 'A', 3, 1), (?, 'B', 3, 1)", area, other);
        jdbc.update("insert into key_industry_train (id, sub_area_id, is_valid) values (?, ?, 1), (?, ?, 1)", train, area, elsewhere, other);
        cleanUp("delete from sys_area where id in (?, ?)", area, other);
        cleanUp("delete from key_industry_train where id in (?, ?)", train, elsewhere);
        cleanUp("delete from key_industry_train_log where work_id in (?, ?)", train, elsewhere);
        KeyIndustryTrainLogAddParam back = log(train, "no video");
        back.setStatus(2);
        back.setOperator("bob");
        // The third log belongs to the training in the other area. The list filtered by userAreaId
        // must leave it out.
        trainLogs.saveBatch(List.of(log(train, "fine"), back, log(elsewhere, "other area")));

        KeyIndustryTrainLogListParam param = new KeyIndustryTrainLogListParam().setUserAreaId(area);
        param.setPage(1);
        param.setRows(10);
        List<KeyIndustryTrainLogListVo> list = trainLogs.getList(param).getList();
        assertEquals(Set.of("fine", "no video"), Set.copyOf(list.stream().map(KeyIndustryTrainLogListVo::getReason).toList()));
        // The returned log is checked field by field: work id, the status 2 and operator set on
        // it, and the creator 7 from log().
        KeyIndustryTrainLogListVo returned = list.stream().filter(l -> "no video".equals(l.getReason())).findFirst().orElseThrow();
        assertEquals(train, returned.getWorkId());
        assertEquals(2, returned.getStatus());
        assertEquals("bob", returned.getOperator());
        assertEquals(7L, returned.getCreateBy());
    }

    @Test
    void aCompanyChangeMessageAndItsReceiverAreStoredAndFoundByTheirValues() {
        long org = unique();
        cleanUp("delete from company_change_message where org_id_create = ?", org);
        // The two messages differ only in title (1 and 4). The search below, by org and title 1,
        // must find only this one.
        CompanyChangeMessage in = new CompanyChangeMessage();
        in.setTitle((byte) 1);
        in.setOrgIdCreate(org);
        in.setSourceIds("11,12");
        in.setAreaNameStr("A-B");
        CompanyChangeMessage closed = new CompanyChangeMessage();
        closed.setTitle((byte) 4);
        closed.setOrgIdCreate(org);
        // The three-argument add is expected to store 7 as createBy. The closed message is added
        // with the one-argument form.
        long id = changeMessages.add(in, 7L, null).getId();
        changeMessages.add(closed);
        CompanyChangeMessageUser receiver = new CompanyChangeMessageUser();
        receiver.setMessageId(id);
        receiver.setUserId(org);
        receiver.setType((byte) 2);
        receiver.setMessageState((byte) 0);
        // The receiver's user id reuses the org value only as a unique number.
        long receiverId = changeMessageUsers.add(receiver).getId();
        cleanUp("delete from company_change_message_user where id = ?", receiverId);

        // The criteria use the entity's property names (orgIdCreate, title), not column names.
        Example example = new Example(CompanyChangeMessage.class);
        example.createCriteria().andEqualTo("orgIdCreate", org).andEqualTo("title", (byte) 1);
        List<CompanyChangeMessage> found = changeMessages.getListByExample(example);
        assertEquals(List.of(id), found.stream().map(CompanyChangeMessage::getId).toList());
        assertEquals("A-B", found.get(0).getAreaNameStr());
        assertEquals("11,12", found.get(0).getSourceIds());
        assertEquals(7L, found.get(0).getCreateBy());
        CompanyChangeMessageUser stored = changeMessageUsers.getById(receiverId);
        assertEquals(id, stored.getMessageId());
        assertEquals((byte) 2, stored.getType());
    }

    @Test
    void aCompanysFocusListKeepsTheLawsInForceWithTheirNames() {
        long cid = unique();
        // All three laws share one update date. The repealed one has legal_status 3 and the others
        // 1. The standard has legal_type 6.
        String sql = "insert into sys_legal (id, title, legal_status, legal_type, update_date, is_valid) values (?, ?, ?, ?, '2024-05-06', 1)";
        long law = unique(), standard = unique(), repealed = unique();
        jdbc.update(sql, law, "law", 1, 1);
        jdbc.update(sql, standard, "standard", 1, 6);
        jdbc.update(sql, repealed, "repealed", 3, 1);
        for (long id : new long[]{law, standard, repealed}) {
            jdbc.update("insert into sys_legal_focus (cid, legal_id, is_valid) values (?, ?, 1)", cid, id);
        }
        cleanUp("delete from sys_legal_focus where cid = ?", cid);
        cleanUp("delete from sys_legal where id in (?, ?, ?)", law, standard, repealed);

        // The company focuses on all three laws, but only the two in force are expected back.
        List<SysLegal> list = legals.getSysLegalListByCidAndYear(cid);
        assertEquals(List.of("law", "standard"), list.stream().map(SysLegal::getTitle).sorted().toList());
        SysLegal first = list.stream().filter(l -> l.getId() == law).findFirst().orElseThrow();
        // The names are derived from the codes: status 1 is expected to map to "现行有效" and type 1
        // to "法律".
        assertEquals("现行有效", first.getStatusName());
        assertEquals("法律", first.getTypeName());
        // The law's execute date is expected to equal its update date. The type-6 standard gets
        // none.
        assertEquals(first.getUpdateDate(), first.getExecuteDate());
        assertEquals(null, list.stream().filter(l -> l.getId() == standard).findFirst().orElseThrow().getExecuteDate());
    }

    @Test
    void receiversOfANoticeAreNamedAndReceiptedAndANoticeWithoutReceiversIsSentByTheTask() throws Exception {
        long notice = unique(), org = unique(), area = unique();
        jdbc.update("insert into organization (id, name, is_valid) values (?, 'OrgName', 1)", org);
        jdbc.update("insert into sys_area (id, name, level, is_valid) values (?, 'AreaName', 3, 1)", area);
        // One organisation receiver (type "1") and one area receiver (type "3"), both not yet
        // receipted. No sys_notice row exists for this id yet.
        jdbc.update("insert into sys_notice_receiver (notice_id, receiver_id, receiver_type, receipted, is_valid) values (?, ?, '1', 0, 1), (?, ?, '3', 0, 1)", notice, org, notice, area);
        // A notice in state 1 with no receivers at all. The task at the end is expected to mark it
        // sent.
        long empty = unique();
        jdbc.update("insert into sys_notice (id, notice_title, notice_state, is_valid) values (?, 't', 1, 1)", empty);
        cleanUp("delete from organization where id = ?", org);
        cleanUp("delete from sys_area where id = ?", area);
        cleanUp("delete from sys_notice_receiver where notice_id = ?", notice);
        cleanUp("delete from sys_notice where id = ?", empty);

        // The receiver's name is looked up by type: "1" in organization and "3" in sys_area.
        assertEquals("OrgName", receivers.getReceiverName(org, "1"));
        assertEquals("AreaName", receivers.getReceiverName(area, "3"));
        // receipt flags only the organisation's row, so the area stays unreceipted.
        receivers.receipt(notice, org, 7L);
        assertEquals(List.of(org), receivers.listByNoticeId(notice).stream().filter(SysNoticeReceiver::getReceipted).map(SysNoticeReceiver::getReceiverId).toList());
        // The notice row, in state 2, is inserted only now, before the state page is read.
        jdbc.update("insert into sys_notice (id, notice_title, notice_state, is_valid) values (?, 't', 2, 1)", notice);
        cleanUp("delete from sys_notice where id = ?", notice);
        // With 2 receivers and 1 row per page there are 2 pages. Page 2 is expected to hold the
        // area, so the organisation comes first.
        JqGridParam secondPage = new JqGridParam();
        secondPage.setPage(2);
        secondPage.setRows(1);
        PageInfo<SysNoticeReceiverInfo> states = receiverStates.getNoticeReceiverStatePage(secondPage, notice);
        assertEquals("2:2:2:[" + area + "]", states.getTotal() + ":" + states.getPages() + ":" + states.getPageNum() + ":" + states.getList().stream().map(SysNoticeReceiverInfo::getReceiverId).toList());

        long template = unique();
        // The notification-template row uses type 2 and status 3.
        jdbc.update("insert into notification_template (id, type, status, is_valid) values (?, 2, 3, 1)", template);
        cleanUp("delete from notification_template where id = ?", template);
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        // 1000 rows keep the new template on the first page among any existing ones.
        page.setRows(1000);
        assertEquals(List.of(3), templates.getListByGridParam(page, false).getList().stream().filter(n -> n.getId() == template).map(n -> n.getStatus()).toList());

        // After the task, the empty notice is expected to move from state 1 to 2. The second check
        // only asserts that the other notice handler is registered.
        runHandler("NoticeTask-task");
        assertNotNull(XxlJobExecutor.loadJobHandler("NoticeTask-doLogAreaTask"));
        assertEquals(2, jdbc.queryForObject("select notice_state from sys_notice where id = ?", Integer.class, empty));
    }

    @Test
    void aNoticeSentToTwoOrganisationsIsReadByTheOneWhoseUserOpenedIt() throws Exception {
        // The reader is a user of org only, so reading the notice must not mark other as read.
        long org = unique(), other = unique(), reader = unique();
        jdbc.update("insert into organization_user (id, oid, username, is_valid) values (?, ?, 'r', 1)", reader, org);
        cleanUp("delete from organization_user where id = ?", reader);
        OrganizationUser sender = new OrganizationUser();
        sender.setId(unique());
        long id = composeNotice(sender, new long[]{org, other});

        runHandler("NoticeTask-task");
        // addUser records the reader opening the notice. org is expected to show read, other
        // unread, and the read count 1.
        notices.addUser(reader, id);
        PageInfo<SysNoticeReceiverInfo> states = receiverStates.getNoticeReceiverStatePage(page(), id);
        assertEquals(Set.of(org + ":发送成功:已阅读", other + ":发送成功:未阅读"), Set.copyOf(states.getList().stream().map(s -> s.getReceiverId() + ":" + s.getSendSate() + ":" + s.getReadSate()).toList()));
        assertEquals(1, notices.countReceiverState(notices.getDetailById(id, null)).getReadCount());
    }

    @Test
    void theNoticeListOfAReceivingOrganisationNamesTheReceiversOfASentNotice() throws Exception {
        long org = unique(), other = unique();
        long id = composeNotice(new OrganizationUser(), new long[]{org, other});
        // Both organisations are already listed before the notice is sent.
        assertEquals(2, receiverStates.receiveOrgList(id).size());

        runHandler("NoticeTask-task");
        SysNoticeParam param = new SysNoticeParam();
        param.setOrgId(org);
        List<SysNoticeReadCountVo> list = notices.getListReadCountVoByGridParam(page(), param).getList();
        // The list for org shows this notice with both receivers' names. The names are sorted
        // because their order is not fixed.
        assertEquals(List.of(id + ":" + Stream.of("org " + org, "org " + other).sorted().toList()), list.stream().map(v -> v.getId() + ":" + (v.getReceiveOrgList() == null ? null : v.getReceiveOrgList().stream().sorted().toList())).toList());
    }

    @Test
    void theUnreadListOfANoticeHoldsItsCompanyReceiversThatHaveNotReadIt() {
        long notice = unique(), read = unique(), unread = unique(), message = unique();
        // Both companies get a state row for the notice. Only the read company then gets a
        // message, with a user state of 1.
        for (long cid : new long[]{read, unread}) {
            supervisedCompany(cid);
            jdbc.update("insert into sys_notice_receiver_state (notice_id, notice_receiver_detail_id, notice_receiver_detail_name) values (?, ?, ?)", notice, cid, "co " + cid);
        }
        jdbc.update("insert into sys_notice (id, notice_title, notice_state, is_valid) values (?, 't', 2, 1)", notice);
        jdbc.update("insert into message (id, bussines_id, cid) values (?, ?, ?)", message, notice, read);
        jdbc.update("insert into message_user (message_id, user_id, message_state) values (?, ?, 1)", message, unique());
        cleanUp("delete from sys_notice_receiver_state where notice_id = ?", notice);
        cleanUp("delete from sys_notice where id = ?", notice);
        cleanUp("delete from message_user where message_id = ?", message);
        cleanUp("delete from message where id = ?", message);

        PageInfo<CompanySuperviseModel> unreadPage = notices.pageUnreadList(page(), notice, null);
        assertEquals("1:[" + unread + ":co " + unread + "]", unreadPage.getTotal() + ":" + unreadPage.getList().stream().map(c -> c.getId() + ":" + c.getName()).toList());
        // A company-name filter that matches no company is expected to empty the list.
        PageInfo<CompanySuperviseModel> none = notices.pageUnreadList(page(), notice, "none " + notice);
        assertEquals("0:[]", none.getTotal() + ":" + none.getList());
    }

    @Test
    void unreadMessagesOfAUserAreCountedAndAStateIsReplacedNotAdded() {
        long user = unique(), org = unique(), m1 = unique(), m2 = unique(), m3 = unique();
        // m1 has no organisation and was sent a day earlier. m2 belongs to org and m3 to org + 1.
        // The unread count for org is therefore expected to cover m1 and m2 but not m3.
        jdbc.update("insert into sys_message (id, oid, title, send_time) values (?, null, 'm1', now() - interval 1 day), (?, ?, 'm2', now()), (?, ?, 'm3', now())", m1, m2, org, m3, org + 1);
        cleanUp("delete from sys_message_user where user_id = ?", user);
        cleanUp("delete from sys_message where id in (?, ?, ?)", m1, m2, m3);
        messageUsers.addUserState(user, null, m1, (byte) 0);
        messageUsers.addUserState(user, null, m2, (byte) 0);
        messageUsers.addUserState(user, null, m3, (byte) 0);

        assertEquals(2, messages.getUnreadCount(org, user));
        // Setting m1's state to 1 replaces its existing state rather than adding a second row, so
        // the unread count drops from 2 to 1.
        messageUsers.addUserState(user, null, m1, (byte) 1);
        assertEquals(1, messages.getUnreadCount(org, user));
        SysMessageParam param = new SysMessageParam();
        param.setOrgUserId(user);
        param.setOrgId(org);
        // The newer m2 is expected before m1, and m3 of the other organisation is absent.
        assertEquals(List.of("m2", "m1"), messages.getPage(page(), param).getList().stream().map(SysMessage::getTitle).toList());
    }

    @Test
    void aMessageToTheAdminsReachesEachValidManagerUnreadUnderItsOrganisation() {
        long org = unique(), admin = unique(), user = unique();
        // Only the first user has is_manger 1. The message must reach that user and not the
        // second.
        jdbc.update("insert into organization_user (id, oid, username, is_manger, is_valid) values (?, ?, 'a', 1, 1), (?, ?, 'u', 0, 1)", admin, org, user, org);
        cleanUp("delete from organization_user where id in (?, ?)", admin, user);
        // The content carries the org id so the cleanup can find this test's messages by content
        // alone.
        String content = "area changed " + org;
        cleanUp("delete from sys_message_user where message_id in (select id from sys_message where content = ?)", content);
        cleanUp("delete from sys_message where content = ?", content);

        messages.sendMessage2Admin(content, 7L);
        assertEquals(1, messages.getUnreadCount(org, admin));
        assertEquals(0, messages.getUnreadCount(org, user));
        SysMessageParam param = new SysMessageParam();
        param.setOrgUserId(admin);
        param.setOrgId(org);
        assertEquals(List.of(content), messages.getPage(page(), param).getList().stream().map(SysMessage::getContent).toList());
    }

    /**
     * Page 1 with 10 rows, shared by the tests whose lists are small.
     */
    private static JqGridParam page() {
        JqGridParam page = new JqGridParam();
        page.setPage(1);
        page.setRows(10);
        return page;
    }

    @Test
    void videoHandlerMarksATrainingFailedWhenItsVideoFileHasNoAddress() throws Exception {
        long file = unique(), train = unique();
        // The file row has a name but no address. The training is set to video_slicing_status 1
        // and status 2.
        jdbc.update("insert into belrilia_dc.sys_file (id, file_name, is_valid) values (?, 'v.mp4', 1)", file);
        jdbc.update("insert into key_industry_train (id, video_file_id, video_slicing_status, status, is_valid) values (?, ?, 1, 2, 1)", train, file);
        cleanUp("delete from belrilia_dc.sys_file where id = ?", file);
        cleanUp("delete from key_industry_train where id = ?", train);

        // The slicing status can change after the handler returns, so the loop polls up to 50
        // times, about five seconds, until it reads 4.
        runHandler("videoJobHandler");
        Integer status = null;
        for (int i = 0; i < 50 && !Integer.valueOf(4).equals(status); i++) {
            Thread.sleep(100);
            status = jdbc.queryForObject("select video_slicing_status from key_industry_train where id = ?", Integer.class, train);
        }
        assertEquals(4, status);
    }

    @Test
    void anOrganisationReceiverShowsSentOnlyOnceItsNoticeIsSent() throws Exception {
        // A notice to a single organisation, read through the state page at three points.
        long id = composeNotice(new OrganizationUser(), new long[]{unique()});

        // Before sending the state is expected to be "发送中". After updateStatus 3 it is "发送失败".
        // After resend and the task it is "发送成功", still unread.
        String sending = receiverStates.getNoticeReceiverStatePage(page(), id).getList().get(0).getSendSate();
        notices.updateStatus(id, (byte) 3);
        String failed = receiverStates.getNoticeReceiverStatePage(page(), id).getList().get(0).getSendSate();
        notices.resend(id);
        runHandler("NoticeTask-task");
        SysNoticeReceiverInfo sent = receiverStates.getNoticeReceiverStatePage(page(), id).getList().get(0);
        assertEquals(List.of("发送中", "发送失败", "发送成功:未阅读"), List.of(sending, failed, sent.getSendSate() + ":" + sent.getReadSate()));
    }

    @Test
    void theCompaniesOfASentNoticeAreUnreadUntilAUserOfOneReadsIt() throws Exception {
        long org = unique(), read = unique(), second = unique(), third = unique();
        for (long company : new long[]{read, second, third}) {
            supervisedCompany(company);
        }
        // One organisation and three companies. The unread list is expected in ascending company
        // id, hence the sorted copy below.
        long id = composeNotice(new OrganizationUser(), new long[]{org}, read, second, third);

        runHandler("NoticeTask-task");
        List<Long> companies = Stream.of(read, second, third).sorted().toList();
        JqGridParam one = new JqGridParam();
        // With 1 row per page, pages 1 and 2 each report the total 3 and hold the first and second
        // company ids.
        one.setRows(1);
        String pages = "";
        for (int p = 1; p <= 2; p++) {
            one.setPage(p);
            PageInfo<CompanySuperviseModel> unread = notices.pageUnreadList(one, id, null);
            pages += unread.getTotal() + ":" + unread.getList().stream().map(CompanySuperviseModel::getId).toList() + " ";
        }
        assertEquals("3:[" + companies.get(0) + "] 3:[" + companies.get(1) + "] ", pages);
        assertEquals(Set.of(read + ":发送成功:未阅读", second + ":发送成功:未阅读", third + ":发送成功:未阅读"), companyStates(id));

        // A message_user row with state 1 is added to the read company's message. That alone
        // should make the company read and drop it from the unread list.
        jdbc.update("insert into message_user (message_id, user_id, message_state) select id, ?, 1 from message where bussines_id = ? and cid = ?", unique(), id, read);
        assertEquals(Set.of(second, third), Set.copyOf(notices.pageUnreadList(page(), id, null).getList().stream().map(CompanySuperviseModel::getId).toList()));
        assertEquals(Set.of(read + ":发送成功:已阅读", second + ":发送成功:未阅读", third + ":发送成功:未阅读"), companyStates(id));
    }

    @Test
    void aControlDutyCompanyIsSentTheToDoTemplateWithALineForEachOverdueWork() throws Exception {
        long company = unique();
        supervisedCompany(company);
        // overdue: declaration (0), status evaluation (2), health checks (5); the head's training is not yet due
        jdbc.update("insert into com_expire_date (cid, declare_expire_date, evaluate_expire_date, physical_check_expire_date, principal_train_expire_date, is_valid)"
                + " values (?, now() - interval 1 day, now() - interval 1 month, now() - interval 1 year, now() + interval 1 year, 1)", company);
        cleanUp("delete from com_expire_date where cid = ?", company);
        // The company is sent the notice as the control-duty type, with no organisation receivers.
        long id = composeNotice(new OrganizationUser(), new long[]{}, SysNoticeTypeEnum.controlduty, company);

        runHandler("NoticeTask-task");
        String content = jdbc.queryForObject("select bussiness_content from message where bussines_id = ? and cid = ?", String.class, id, company);
        assertEquals(jdbc.queryForObject("select (select concat(fz_start, '<br>1:', fz_declare, '<br>2:', fz_evaluate, '<br>3:', fz_health, '<br>', fz_end)"
                + " from notification_template where id = 123)", String.class), content);
    }

    /** Composes a notice (state 1) to the organisations, named "org id", and the companies with addOrUpdateNotice; its rows and the companies' messages are deleted after the test. */
    private long composeNotice(OrganizationUser sender, long[] orgs, long... companies) {
        // Company receivers default to the company type.
        return composeNotice(sender, orgs, SysNoticeTypeEnum.company, companies);
    }

    /** As above, the companies received as this type. */
    private long composeNotice(OrganizationUser sender, long[] orgs, SysNoticeTypeEnum companyType, long... companies) {
        SysNotice notice = new SysNotice();
        notice.setNoticeTitle("notice");
        notice.setNoticeState((byte) 1);
        // Organisations come first in the combined array, so an index below orgs.length marks an
        // organisation.
        long[] receivers = LongStream.concat(LongStream.of(orgs), LongStream.of(companies)).toArray();
        for (int i = 0; i < receivers.length; i++) {
            SysNoticeReceiver r = new SysNoticeReceiver();
            r.setReceiverId(receivers[i]);
            r.setReceiverType(i < orgs.length ? "1" : companyType.getValue());
            // Company receivers get no name.
            r.setReceiverName(i < orgs.length ? "org " + receivers[i] : null);
            notice.getSendReceivers().add(r);
        }
        long id = notices.addOrUpdateNotice(notice, null, sender, null).getId();
        // The sys_notice row is keyed by id; the other three tables are keyed by notice_id.
        for (String table : new String[]{"sys_notice_receiver", "sys_notice_receiver_state", "sys_notice_user", "sys_notice"}) {
            cleanUp("delete from " + table + " where " + (table.equals("sys_notice") ? "id" : "notice_id") + " = ?", id);
        }
        // Message users and message receivers are found through the message rows whose bussines_id
        // is the notice.
        for (String table : new String[]{"message_user", "message_receiver"}) {
            cleanUp("delete from " + table + " where message_id in (select id from message where bussines_id = ?)", id);
        }
        cleanUp("delete from message where bussines_id = ?", id);
        return id;
    }

    /** A company of the data centre under supervision, named "co id"; deleted after the test. */
    private void supervisedCompany(long cid) {
        jdbc.update("insert into belrilia_dc.company (id, name, is_valid) values (?, ?, 1)", cid, "co " + cid);
        jdbc.update("insert into belrilia_dc.company_supervise (cid, is_valid) values (?, 1)", cid);
        cleanUp("delete from belrilia_dc.company_supervise where cid = ?", cid);
        cleanUp("delete from belrilia_dc.company where id = ?", cid);
    }

    /**
     * Keeps only receivers of type "2" and renders each one as "id:send state:read state".
     */
    private Set<String> companyStates(long notice) {
        return Set.copyOf(receiverStates.getNoticeReceiverStatePage(page(), notice).getList().stream().filter(s -> "2".equals(s.getReceiverType()))
                .map(s -> s.getReceiverId() + ":" + s.getSendSate() + ":" + s.getReadSate()).toList());
    }
}
