package cn.belrilia.modules.datacentre;

import cn.belrilia.modules.datacentre.model.log.ExportOperLog;
import cn.belrilia.modules.datacentre.model.zlb.LegalPersonInfo;
import cn.belrilia.modules.datacentre.model.zlb.ZlbUserInfo;
import cn.belrilia.modules.datacentre.provider.log.IExportLogProviderService;
import cn.belrilia.modules.datacentre.provider.zlb.IZlbUserInfoProviderService;

import java.util.Date;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

/** Export logs (job group 9) and zlb user info (job group 10). */
class LogAndZlbTest extends DataCentreTest {

    @Autowired
    private IExportLogProviderService exportLogs;
    @Autowired
    private IZlbUserInfoProviderService zlb;

    private Long exportLog(byte type, long ageMillis) {
        ExportOperLog log = new ExportOperLog();
        log.setBusinessType(type);
        log.setCreateDate(new Date(System.currentTimeMillis() - ageMillis));
        exportLogs.addExportLog(log);
        cleanUp("delete from export_oper_log where id = ?", log.getId());
        return log.getId();
    }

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
}
