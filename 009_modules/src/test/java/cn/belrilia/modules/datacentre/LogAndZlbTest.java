/*
 * Integration tests of the operation log, the export log and the zlb user-info store. Operation
 * logs are written through the service and found in the table by the username as
 * SpringEncryptUtils encrypts it. The tests rely on that encryption giving the same text for the
 * same input, both to count rows and to build the cleanup parameters. Export logs come from a
 * helper that back-dates rows to test newest-first ordering. Legal-person info is saved twice to
 * check which values are read back.
 */
package cn.belrilia.modules.datacentre;

import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.log.ExportOperLog;
import cn.belrilia.modules.datacentre.model.zlb.LegalPersonInfo;
import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;
import cn.belrilia.modules.datacentre.provider.log.IExportLogProviderService;
import cn.belrilia.modules.datacentre.provider.log.ISysOperLogProviderService;
import cn.belrilia.modules.datacentre.provider.zlb.IZlbUserInfoProviderService;
import cn.belrilia.modules.sys.entity.SysOperLog;
import cn.belrilia.modules.sys.model.SysOperLogListParam;
import cn.belrilia.modules.sys.model.SysOperLogListVo;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Operation and export logs, and zlb user info. */
class LogAndZlbTest extends DataCentreTest {

    @Autowired
    private IExportLogProviderService exportLogs;
    @Autowired
    private IZlbUserInfoProviderService zlb;
    @Autowired
    private ISysOperLogProviderService operLogs;

    /**
     * Writes one log with only the username, password and dataOf set; isPasswordAvailable later
     * checks against these passwords.
     */
    private void operLog(String username, String password, int dataOf) {
        SysOperLog log = new SysOperLog();
        log.setUsername(username);
        log.setPassword(password);
        log.setDataOf(dataOf);
        operLogs.insertOperlog(log);
    }

    /**
     * Searches by username keyword, narrowed by dataOf unless it is null, on page 1 with 10 rows.
     */
    private static SysOperLogListParam byUser(String username, Integer dataOf) {
        SysOperLogListParam param = new SysOperLogListParam();
        param.setKeyword(username);
        param.setDataOf(dataOf);
        param.setPage(1);
        param.setRows(10);
        return param;
    }

    /**
     * Three logs are written: user with dataOf 2 and with dataOf 1, and other with dataOf 2. A
     * search without dataOf returns both of user's logs with the name decrypted, while dataOf 2
     * returns only one. The password check is true for pw1, logged with dataOf 2, and false for
     * pw2, logged only with dataOf 1.
     */
    @Test
    void operationLogsAreStoredWithTheUsernameEncryptedAndFoundByIt() {
        String user = "T" + unique(), other = "T" + unique();
        // The rows are stored with the encrypted username, so the delete binds the encrypted
        // values.
        cleanUp("delete from sys_oper_log where username in (?, ?)", SpringEncryptUtils.encrypt(user), SpringEncryptUtils.encrypt(other));
        operLog(user, "pw1", 2);
        operLog(user, "pw2", 1);
        operLog(other, "pw3", 2);
        assertEquals(2, jdbc.queryForObject("select count(*) from sys_oper_log where username = ?", Integer.class, SpringEncryptUtils.encrypt(user)));

        List<SysOperLogListVo> mine = operLogs.getOperLogByUsername(byUser(user, null));
        assertEquals(List.of(user, user), mine.stream().map(SysOperLogListVo::getUsername).toList());
        assertEquals(List.of(2), operLogs.getOperLogByUsername(byUser(user, 2)).stream().map(SysOperLogListVo::getDataOf).toList());
        List<SysOperLogListVo> supervise = operLogs.selectOperLogList(byUser(other, 2)).getList();
        assertEquals(List.of(other), supervise.stream().map(SysOperLogListVo::getUsername).toList());
        assertNotNull(supervise.get(0).getCreateDate());
        // other's only log has dataOf 2, so asking with dataOf 1 finds nothing.
        assertEquals(List.of(), operLogs.selectOperLogList(byUser(other, 1)).getList());

        assertTrue(operLogs.isPasswordAvailable("pw1", user, 2));
        assertFalse(operLogs.isPasswordAvailable("pw2", user, 2));
    }

    /**
     * Adds an export log, which must come back with an id and a create_date. It then moves
     * create_date back by ageMillis in whole seconds; 60_000 gives 60 seconds.
     */
    private Long exportLog(byte type, long ageMillis) {
        ExportOperLog log = new ExportOperLog();
        log.setBusinessType(type);
        exportLogs.addExportLog(log);
        cleanUp("delete from export_oper_log where id = ?", log.getId());
        assertNotNull(jdbc.queryForObject("select create_date from export_oper_log where id = ?", Date.class, log.getId()));
        jdbc.update("update export_oper_log set create_date = create_date - interval ? second where id = ?", ageMillis / 1000, log.getId());
        return log.getId();
    }

    /**
     * A random type from 60 to 119 and the next one (at most 120, which still fits in a byte) keep
     * this run's rows apart. Results are filtered to this test's ids. The row 60 seconds older
     * must follow the newer one. Both types together give all three rows, an empty type list gives
     * an empty list, and page 1 of size 1 holds one row.
     */
    @Test
    void exportLogsAreListedByBusinessTypeNewestFirst() {
        byte type = (byte) ThreadLocalRandom.current().nextInt(60, 120);
        byte otherType = (byte) (type + 1);
        Long older = exportLog(type, 60_000);
        Long newer = exportLog(type, 0);
        Long other = exportLog(otherType, 0);
        List<Long> mine = List.of(older, newer, other);

        assertEquals(List.of(newer, older), exportLogs.getExportLogList(List.of(type)).stream()
                .map(ExportOperLog::getId).filter(mine::contains).toList());
        assertEquals(3, exportLogs.getExportLogList(List.of(type, otherType)).stream()
                .map(ExportOperLog::getId).filter(mine::contains).count());
        assertEquals(List.of(), exportLogs.getExportLogList(List.of()));
        assertEquals(1, exportLogs.getExportLogPage(1, 1, List.of(type)).getList().size());
    }

    /**
     * Saves a LEGAL_PERSON user whose corp id is the key getUserInfo later looks up.
     */
    private void saveLegalPerson(String corpId, String name) {
        LegalPersonInfo person = new LegalPersonInfo();
        person.setCorpId(corpId);
        person.setName(name);
        person.setAttnPhone("13900000000");
        ZlbUserInfo info = new ZlbUserInfo();
        info.setUserType("LEGAL_PERSON");
        info.setLegalPersonInfo(person);
        zlb.saveZlbUserInfo(info);
    }

    /**
     * After two saves under one corp id, the read returns the second name. A lookup with PERSON
     * still returns the LEGAL_PERSON record, with the corp id as inner user id, while OTHER
     * returns null. The phone comes back as saved but differs in the column, so it is stored
     * encrypted.
     */
    @Test
    void legalPersonSavedTwiceIsUpdatedAndFoundForEitherUserType() {
        String corpId = "T" + unique();
        cleanUp("delete from zlb_legal_person_info where corp_id = ?", corpId);
        saveLegalPerson(corpId, "旧名");
        saveLegalPerson(corpId, "新名");

        ZlbUserInfo read = zlb.getUserInfo(corpId, "PERSON");
        assertEquals("LEGAL_PERSON", read.getUserType());
        assertEquals(corpId, read.getInnerUserId());
        assertEquals("新名", read.getLegalPersonInfo().getName());
        assertEquals("13900000000", read.getLegalPersonInfo().getAttnPhone());
        assertNotEquals("13900000000", jdbc.queryForObject("select attn_phone from zlb_legal_person_info where corp_id = ?", String.class, corpId));
        assertNull(zlb.getUserInfo(corpId, "OTHER"));
    }

    /**
     * A page request for no types returns an empty list. The following list call for the type must
     * still return both of this test's rows, so the paging of the empty request does not limit
     * that next query to one row.
     */
    @Test
    void exportLogPageOfNoTypesLeavesTheNextListUnpaged() {
        byte type = (byte) ThreadLocalRandom.current().nextInt(60, 120);
        List<Long> mine = List.of(exportLog(type, 0), exportLog(type, 0));

        assertEquals(List.of(), exportLogs.getExportLogPage(1, 1, List.of()).getList());
        assertEquals(2, exportLogs.getExportLogList(List.of(type)).stream().map(ExportOperLog::getId).filter(mine::contains).count());
    }
}
