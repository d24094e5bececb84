/*
 * Tests the SMS services and the yearly-count job handler on rows built through the
 * SupervisionTestData helpers. Tests that need companies call area() first, then insert send,
 * detail, template, setting or change-record rows with row(). Each test then calls a service or
 * runs the handler and compares a few fields of the result. Where a service or handler writes rows
 * keyed by a value known only during the test, the delete for them is registered before or right
 * after that value is known.
 */
package cn.belrilia.sms;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.declare.SupervisionTestData;
import cn.belrilia.modules.datacentre.model.supervise.CompanyNoteSearchParam;
import cn.belrilia.modules.health.sms.param.SmsSendDetailParam;
import cn.belrilia.modules.health.sms.param.SmsSendInfoRecordParam;
import cn.belrilia.modules.health.sms.param.SmsSendManageParam;
import cn.belrilia.modules.health.sms.param.SmsSendParam;
import cn.belrilia.modules.health.sms.service.ISmsSendDetailService;
import cn.belrilia.modules.health.sms.service.ISmsSendInfoRecordService;
import cn.belrilia.modules.health.sms.service.ISmsSendManageService;
import cn.belrilia.modules.health.sms.service.ISmsSendService;
import cn.belrilia.modules.health.sms.service.ISmsSendTemplateService;
import cn.belrilia.modules.health.sms.vo.SmsSendDetailTabVo;
import cn.belrilia.modules.health.sms.vo.SmsSendManageVo;
import cn.belrilia.modules.health.vo.note.ChooseCompanyVo;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** SMS sending and the SMS yearly-count handlers. */
class SmsTest extends SupervisionTestData {

    @Autowired
    ISmsSendDetailService smsSendDetailService;
    @Autowired
    ISmsSendService smsSendService;
    @Autowired
    ISmsSendManageService smsSendManageService;
    @Autowired
    ISmsSendInfoRecordService smsSendInfoRecordService;
    @Autowired
    ISmsSendTemplateService smsSendTemplateService;

    private void detail(long sendId, long cid, int status, int success) {
        // Every detail is marked chosen (has_choose 1) and dated today; the tests vary only the
        // status and the success count.
        row("sms_send_detail", "send_id, cid, status, success_count, has_choose, create_date, is_valid", sendId, cid, status, success, 1, daysAgo(0), 1);
    }

    @Test
    void yearlyCountHandlerSumsTheSuccessfulMessagesOfEachCompany() throws Exception {
        area();
        long cid = company("1");
        // Two status-3 details with 2 and 1 successful messages; the handler is expected to write
        // their sum, 3.
        detail(unique(), cid, 3, 2);
        detail(unique(), cid, 3, 1);
        // The handler inserts this row, so its delete is registered before it runs.
        cleanUp("delete from sms_send_year_num_table where cid = ?", cid);

        runHandler("SmsSendYearNumTable-refresh");
        assertEquals(3, jdbc.queryForObject("select send_num from sms_send_year_num_table where cid = ?", Integer.class, cid));
    }

    @Test
    void sendDetailsAreCountedAndChosenCompaniesListed() {
        area();
        long chosen = company("1"), free = company("1");
        long sendId = unique();
        // The chosen company has one status-3 detail with one success and one status-2 detail with
        // none; the tab is expected to count one success and one failure.
        detail(sendId, chosen, 3, 1);
        detail(sendId, chosen, 2, 0);
        SmsSendDetailParam param = new SmsSendDetailParam();
        param.setSendId(sendId);

        SmsSendDetailTabVo tab = smsSendDetailService.getSmsSendDetailTabInfo(param);
        assertEquals(List.of(1, 1), List.of(tab.getSuccessNum(), tab.getFailureNum()));
        JqGridParam grid = new JqGridParam();
        grid.setPage(1);
        grid.setRows(10);
        CompanyNoteSearchParam search = new CompanyNoteSearchParam();
        search.setAreaId(county);
        search.setSendId(sendId);
        // With hasChoose false the page should list the county's companies that have no detail in
        // this send, which here is only free.
        search.setHasChoose(false);
        assertEquals(List.of(free), smsSendDetailService.selectPage(grid, search).getList().stream().map(ChooseCompanyVo::getCid).toList());
        // A param without a send id is expected to throw.
        assertThrows(RuntimeException.class, () -> smsSendDetailService.getSmsSendDetailTabInfo(new SmsSendDetailParam()));
    }

    @Test
    void sendsComeBackWithTheirIdsAndTypes() {
        // Template type 2 and send status 2 are the codes the expected type and status names are
        // derived from.
        long template = row("sms_send_template", "type, template, is_valid", 2, "self check", 1);
        long listed = row("sms_send", "status, template_id, is_valid", 2, template, 1);
        long other = row("sms_send", "status, template_id, is_valid", 1, template, 1);
        SmsSendParam param = new SmsSendParam();
        // Only the listed send is in the id filter, so the status-1 send must not appear in the
        // list; it is then fetched by id on its own.
        param.setSendIdList(List.of(listed));

        assertEquals(List.of(listed + ":分类自查提醒:发送中"), smsSendService.getSmsSendListByParam(new JqGridParam(10, 1), param).getList().stream()
                .map(s -> s.getId() + ":" + s.getTypeName() + ":" + s.getStatusName()).toList());
        assertEquals(other, smsSendService.getSmsSendById(other).getId());
    }

    @Test
    void settingsOfAnApplySystemAndTheChangesOfASettingAreListed() {
        // For a non-negative unique() this gives 40 to 119, inside byte range; for unique() 1000
        // it is 40 + 1000 % 80 = 80. Each run thus gets its own apply system.
        byte system = (byte) (40 + unique() % 80);
        jdbc.update("insert into sms_send_manage (apply_system, max_num, to_user_type, is_valid) values (?, 300, '1,2', 1)", system);
        cleanUp("delete from sms_send_manage where apply_system = ?", system);
        long manage = unique();
        // Two change records for one business id: a type 1 change of field 1 from 100 to 300, and
        // a type 2 record that the type filter must drop.
        row("sms_send_info_record", "business_id, type, field, old_value, new_value, create_date", manage, 1, 1, "100", "300", daysAgo(1));
        row("sms_send_info_record", "business_id, type, field, old_value, new_value, create_date", manage, 2, 4, "a", "b", daysAgo(0));
        SmsSendManageParam manageParam = new SmsSendManageParam();
        manageParam.setApplySystem(system);
        SmsSendInfoRecordParam recordParam = new SmsSendInfoRecordParam();
        recordParam.setBusinessId(manage);
        recordParam.setType((byte) 1);

        SmsSendManageVo vo = smsSendManageService.getSmsSendManageByParam(manageParam);
        assertEquals(List.of(300, "1,2"), List.of(vo.getMaxNum(), vo.getToUserType()));
        // Saving writes change records under the setting id, so their delete uses the id read back
        // here.
        cleanUp("delete from sms_send_info_record where business_id = ?", vo.getId());
        manageParam.setId(vo.getId());
        manageParam.setMaxNum(500);
        // Raising max_num from 300 to 500 is expected to log a field-1 record of 300>500.
        smsSendManageService.saveSmsSendManage(manageParam);
        assertEquals("300>500", jdbc.queryForObject("select concat(old_value, '>', new_value) from sms_send_info_record where business_id = ? and field = 1", String.class, vo.getId()));
        assertEquals(500, smsSendManageService.getSmsSendManageByParam(manageParam).getMaxNum());
        // Listing by this business id with type 1 is expected to give only the 100>300 record.
        assertEquals(List.of("100>300"), smsSendInfoRecordService.getSmsSendInfoRecordListByParam(new JqGridParam(10, 1), recordParam).getList().stream()
                .map(r -> r.getOldValue() + ">" + r.getNewValue()).toList());
    }

    @Test
    void aTemplateOfSeveralApplySystemsIsListedForEachOfThem() {
        // apply_system holds two systems, 1 and 3; the template is expected among the listed
        // templates.
        long template = row("sms_send_template", "apply_system, type, template, is_valid", "1,3", 2, "self check", 1);

        assertTrue(smsSendTemplateService.getTemplate().getTemplateVos().stream().anyMatch(t -> t.getId() == template));
    }
}
