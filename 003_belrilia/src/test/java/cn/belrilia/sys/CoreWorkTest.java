/*
 * Tests the core-work to-do list, the module correlations that turn a finished rectification
 * (reformManagement) into a reminder for a harm-factor check (harmfactorTest), and unread message
 * counts. Reminder state lives in sys_core_work_module_correlation rows scoped by cid.
 * reformComplete opens a reminder, businessStart or businessComplete on the check closes it, and
 * businessDelete of the check reopens it. The message tests seed message, message_receiver and
 * message_user rows, then read counts per business type through getUnreadMessageCount.
 */
package cn.belrilia.sys;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.modules.health.entity.sys.SysCoreWorkModuleCorrelation;
import cn.belrilia.modules.health.entity.sys.message.Message;
import cn.belrilia.modules.health.entity.sys.message.MessageReceiver;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageCount;
import cn.belrilia.modules.health.entity.sys.message.vo.MessageParam;
import cn.belrilia.modules.health.enums.sys.coreWork.CoreWorkEnum;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkModuleCorrelationService;
import cn.belrilia.modules.health.service.sys.ISysCoreWorkTodolistService;
import cn.belrilia.modules.health.service.sys.message.IMessageService;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The core-work to-do list: seeding a company's list once, and a reminder from a finished rectification to the next check. */
class CoreWorkTest extends BelriliaHealthTest {

    @Autowired
    private ISysCoreWorkTodolistService todolist;
    @Autowired
    private ISysCoreWorkModuleCorrelationService correlations;
    @Autowired
    private IMessageService messages;

    @Test
    void aFinishedRectificationRemindsOfTheNextCheckUntilThatCheckIsDone() {
        long cid = unique(), reform = unique();
        // The services create these rows with ids the test never sees, so cleanup goes by company.
        cleanUp("delete from sys_core_work_todolist where cid = ?", cid);
        cleanUp("delete from sys_core_work_module_correlation where cid = ?", cid);

        // The first seeding of a new company returns true. The count taken next is the baseline
        // that a second call must not change.
        assertTrue(todolist.initTodoList(cid, 22L));
        int seeded = jdbc.queryForObject("select count(*) from sys_core_work_todolist where cid = ?", Integer.class, cid);
        todolist.initTodoList(cid, 22L);
        assertEquals(seeded, jdbc.queryForObject("select count(*) from sys_core_work_todolist where cid = ?", Integer.class, cid), "seeded once");
        // A null company id is rejected with false.
        assertFalse(todolist.initTodoList(null, 22L));

        correlations.reformComplete(reform, 22L, cid);
        // Completing the same rectification twice must still leave a single reminder, as the list
        // check below shows.
        correlations.reformComplete(reform, 22L, cid);
        // The first module is where the reminder comes from and the second is the module that must
        // act on it.
        List<SysCoreWorkModuleCorrelation> reminders = correlations.getListToRemind(CoreWorkEnum.reformManagement, CoreWorkEnum.harmfactorTest, cid);
        assertEquals(List.of(reform), reminders.stream().map(SysCoreWorkModuleCorrelation::getSurceBusinessId).toList());

        // A new check completed with the rectification as its source clears that reminder.
        correlations.businessComplete(CoreWorkEnum.harmfactorTest, CoreWorkEnum.reformManagement, unique(), 22L, cid, reform);
        assertTrue(correlations.getListToRemind(CoreWorkEnum.reformManagement, CoreWorkEnum.harmfactorTest, cid).isEmpty());
    }

    @Test
    void deletingACheckStartedFromTwoRectificationsRemindsOfBothAgain() {
        // b is a + 1 so that the sorted result can be compared with List.of(a, b).
        long cid = unique(), a = unique(), b = a + 1, check = unique();
        cleanUp("delete from sys_core_work_module_correlation where cid = ?", cid);
        correlations.reformComplete(a, 22L, cid);
        correlations.reformComplete(b, 22L, cid);
        // One check started from both rectifications, passed as trailing ids, clears both
        // reminders at once.
        correlations.businessStart(CoreWorkEnum.harmfactorTest, CoreWorkEnum.reformManagement, check, 22L, cid, a, b);
        assertTrue(correlations.getListToRemind(CoreWorkEnum.reformManagement, CoreWorkEnum.harmfactorTest, cid).isEmpty());

        correlations.businessDelete(CoreWorkEnum.harmfactorTest, check, 22L, cid);

        // The returned order is not fixed, so the ids are sorted before comparing.
        assertEquals(List.of(a, b), correlations.getListToRemind(CoreWorkEnum.reformManagement, CoreWorkEnum.harmfactorTest, cid).stream()
                .map(SysCoreWorkModuleCorrelation::getSurceBusinessId).sorted().toList());
    }

    @Test
    void completingACheckCompletesItsOwnYearPlanReminder() {
        long cid = unique(), check = unique();
        cleanUp("delete from sys_core_work_module_correlation where cid = ?", cid);
        // The check is started against a year plan with a title and a fresh plan id.
        correlations.businessStartPlan(CoreWorkEnum.harmfactorTest, check, 22L, cid, "i22 检测", unique());

        correlations.businessCompletePlan(CoreWorkEnum.harmfactorTest, check, 22L, cid, "i22 检测");

        // Exactly one correlation row with status 3 is expected for the check after completion.
        assertEquals(List.of(3), jdbc.queryForList("select status from sys_core_work_module_correlation where cid = ? and surce_business_id = ?", Integer.class, cid, check));
    }

    @Test
    void aUsersUnreadMessagesOfTheCompanyAreCountedPerModule() {
        long cid = unique(), user = unique();
        // Messages cid + 1 to cid + 3 belong to cid, with types 1, 1 and 3. Message cid + 4, of
        // type 3, belongs to company cid + 9.
        jdbc.update("insert into message (id, cid, bussines_type, send_time) values (?, ?, 1, now()), (?, ?, 1, now()), (?, ?, 3, now()), (?, ?, 3, now())",
                cid + 1, cid, cid + 2, cid, cid + 3, cid, cid + 4, cid + 9);
        jdbc.update("insert into message_receiver (id, message_id, reveiver, message_sate) values (?, ?, ?, '1'), (?, ?, ?, '1'), (?, ?, ?, '3'), (?, ?, ?, '1')",
                cid + 1, cid + 1, user, cid + 2, cid + 2, user, cid + 3, cid + 3, user, cid + 4, cid + 4, user);
        // The user has read cid + 2. The read of cid + 1 is by user + 1, so cid + 1 stays unread
        // for user.
        jdbc.update("insert into message_user (message_id, user_id, message_state) values (?, ?, 1), (?, ?, 1)", cid + 2, user, cid + 1, user + 1);
        cleanUp("delete from message where id between ? and ?", cid + 1, cid + 4);
        cleanUp("delete from message_receiver where id between ? and ?", cid + 1, cid + 4);
        cleanUp("delete from message_user where message_id between ? and ?", cid + 1, cid + 2);
        MessageParam param = new MessageParam();
        param.setCid(cid);
        param.setUserId(user);

        List<MessageCount> unread = messages.getUnreadMessageCount(param);

        // Type 1 keeps cid + 1 but loses cid + 2. Type 3 keeps cid + 3, despite its receiver state
        // '3', but loses cid + 4, which belongs to the other company. That gives 1: 1 and 3: 1.
        assertEquals(List.of("1: 1", "3: 1"), unread.stream().map(c -> c.getBussinesType() + ": " + c.getNum()).toList(), "the message this user read and the other company's are left out");
    }

    @Test
    void aNoticeACompanyHasJustReceivedIsCountedOnceUntilOneOfItsUsersReadsIt() {
        long cid = unique();
        Message notice = new Message();
        notice.setBussinesType((byte) 1);
        notice.setReceivers(new ArrayList<>());
        // Four receivers are used: one unrelated id, cid, cid + 1 and cid + 2.
        for (long receiver : new long[]{unique(), cid, cid + 1, cid + 2}) {
            MessageReceiver r = new MessageReceiver();
            r.setReveiver(receiver);
            r.setMessageSate("1");
            notice.getReceivers().add(r);
        }
        // The id comes from the returned message, so cleanup can only be registered after pushing.
        long id = messages.pushMessage(notice, 7L, cid).getId();
        cleanUp("delete from message_user where message_id = ?", id);
        cleanUp("delete from message_receiver where message_id = ?", id);
        cleanUp("delete from message where id = ?", id);
        // Only the company is set, with no user, so counts are per company.
        MessageParam param = new MessageParam();
        param.setCid(cid);

        // Four receivers still count as one unread message of type 1.
        assertEquals(List.of("1: 1"), messages.getUnreadMessageCount(param).stream().map(c -> c.getBussinesType() + ": " + c.getNum()).toList());
        // A read row for this message from any user id empties the company's count.
        jdbc.update("insert into message_user (message_id, user_id, message_state) values (?, ?, 1)", id, unique());
        assertEquals(List.of(), messages.getUnreadMessageCount(param));
    }
}
