package cn.belrilia.sms;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.declare.SupervisionTestData;
import cn.belrilia.modules.datacentre.model.supervise.CompanyNoteSearchParam;
import cn.belrilia.modules.health.sms.param.SmsSendDetailParam;
import cn.belrilia.modules.health.sms.service.ISmsSendDetailService;
import cn.belrilia.modules.health.sms.vo.SmsSendDetailTabVo;
import cn.belrilia.modules.health.vo.note.ChooseCompanyVo;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

/** Job group 37 (SMS sending) and the handler area "SMS yearly counts". */
class SmsTest extends SupervisionTestData {

    @Autowired
    ISmsSendDetailService smsSendDetailService;

    private void detail(long sendId, long cid, int status, int success) {
        row("sms_send_detail", "send_id, cid, status, success_count, has_choose, create_date, is_valid", sendId, cid, status, success, 1, daysAgo(0), 1);
    }

    @Test
    void yearlyCountHandlerSumsTheSuccessfulMessagesOfEachCompany() throws Exception {
        area();
        long cid = company("1");
        detail(unique(), cid, 3, 2);
        detail(unique(), cid, 3, 1);
        cleanUp("delete from sms_send_year_num_table where cid = ?", cid);

        runHandler("SmsSendYearNumTable-refresh");
        assertEquals(3, jdbc.queryForObject("select send_num from sms_send_year_num_table where cid = ?", Integer.class, cid));
    }

    @Test
    void sendDetailsAreCountedAndChosenCompaniesListed() {
        area();
        long chosen = company("1"), free = company("1");
        long sendId = unique();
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
        search.setHasChoose(false);
        assertEquals(List.of(free), smsSendDetailService.selectPage(grid, search).getList().stream().map(ChooseCompanyVo::getCid).toList());
        assertThrows(RuntimeException.class, () -> smsSendDetailService.getSmsSendDetailTabInfo(new SmsSendDetailParam()));
    }
}
