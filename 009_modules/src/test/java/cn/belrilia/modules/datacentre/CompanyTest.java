package cn.belrilia.modules.datacentre;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.CompanyBaseInfoModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;
import cn.belrilia.modules.datacentre.provider.ICompanyBaseInfoChangeRecordsProviderService;
import cn.belrilia.modules.datacentre.provider.ICompanyProvideByHSEService;

import java.util.List;
import java.util.Map;

import javax.belrilia.exception.ServiceException;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Company master data (job group 1) and company change records (job group 2). */
class CompanyTest extends DataCentreTest {

    @Autowired
    private ICompanyProvideByHSEService companies;
    @Autowired
    private ICompanyBaseInfoChangeRecordsProviderService changeRecords;

    private Long save(String name) throws Exception {
        CompanyBaseInfoModel model = new CompanyBaseInfoModel();
        model.setName(name);
        model.setLegalName("张三");
        model.setUnifiedSocialCc("91T" + unique());
        Long cid = companies.saveOrUpdateCompany(model, 7L, null).getCid();
        cleanUp("delete from company where id = ?", cid);
        return cid;
    }

    @Test
    void savedCompanyIsReadBackByIdWithItsLegalNameStoredEncrypted() throws Exception {
        String name = "测试企业" + unique();
        Long cid = save(name);

        Company read = companies.getCompanyByIds(List.of(cid)).get(0);
        assertEquals(name, read.getName());
        assertEquals("张三", read.getLegalName());
        assertEquals(name, companies.getCompanyNameById(cid));
        assertNotEquals("张三", jdbc.queryForObject("select legal_name from company where id = ?", String.class, cid));
    }

    @Test
    void aSecondCompanyWithATakenNameIsRefused() throws Exception {
        String name = "测试企业" + unique();
        save(name);
        assertEquals("已存在相同的企业名称", assertThrows(ServiceException.class, () -> save(name)).getMessage());
    }

    @Test
    void changeRecordsAreStoredWithTheirIdsAndCreationTime() {
        long cid = unique();
        cleanUp("delete from company_base_info_change_records where cid = ?", cid);
        CompanyBaseInfoChangeRecords renamed = new CompanyBaseInfoChangeRecords();
        renamed.setCid(cid);
        renamed.setChangeType(1);
        renamed.setBeforeValue("旧名");
        renamed.setAfterValue("新名");
        CompanyBaseInfoChangeRecords moved = new CompanyBaseInfoChangeRecords();
        moved.setId(unique());
        moved.setCid(cid);
        moved.setChangeType(2);
        changeRecords.batchAddChangeRecInfo(List.of(renamed, moved));

        List<Map<String, Object>> rows = jdbc.queryForList(
                "select id, change_type, after_value, create_date from company_base_info_change_records where cid = ? order by change_type", cid);
        assertEquals(2, rows.size());
        assertNotNull(rows.get(0).get("id"));
        assertEquals("新名", rows.get(0).get("after_value"));
        assertEquals(moved.getId(), ((Number) rows.get(1).get("id")).longValue());
        rows.forEach(row -> assertNotNull(row.get("create_date")));
    }

    @Test
    void microYcqSyncTakesACompanyOfTheOdpsListAsSmall() throws Exception {
        Long cid = save("测试企业" + unique());
        String code = jdbc.queryForObject("select unified_social_cc from company where id = ?", String.class, cid);
        jdbc.update("insert into company_form_odps_micro (pri_pid, unicode, xwsort_cn) values (?, ?, '小型')", "P" + cid, code);
        cleanUp("delete from company_form_odps_micro where unicode = ?", code);
        cleanUp("delete from microcom_company_ycq where cid = ?", cid);
        runHandler("MicroYcqSync-Task");
        assertEquals(3, jdbc.queryForObject("select scale from microcom_company_ycq where cid = ? and is_valid = 1", Integer.class, cid));
    }
}
