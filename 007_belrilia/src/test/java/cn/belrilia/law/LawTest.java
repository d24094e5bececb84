package cn.belrilia.law;

import cn.belrilia.declare.SupervisionTestData;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.ExLawListModel;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.HomeSupervisionExlawDataVo;
import cn.belrilia.modules.health.supervise.model.supervisionlaw.SupervisionLawListSearchParamModel;
import cn.belrilia.modules.health.supervise.service.supervisionlaw.ISupervisionLawService;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;

/** Job group 36: supervision and law-enforcement records (table supervision_exe_law_info, as the compliance jobs read it). */
class LawTest extends SupervisionTestData {

    @Autowired
    ISupervisionLawService supervisionLawService;

    @Test
    void homeFiguresCountInspectionsAndPunishmentsOfTheYearInTheArea() {
        area();
        long inspected = company("1"), punished = company("1");
        int year = LocalDate.now().getYear();
        row("supervision_sup_info", "cid, supervision_date, task_type", inspected, daysAgo(0), "random");
        row("supervision_sup_info", "cid, supervision_date, task_type", inspected, daysAgo(0), "plan");
        row("supervision_exe_law_info", "cid, comp_name, closed_date, deside, closed_status", punished, "i28 punished", daysAgo(0), "warning and fine", "closed");
        row("supervision_exe_law_info", "cid, comp_name, closed_date", punished, "i28 punished", daysAgo(0));

        HomeSupervisionExlawDataVo vo = supervisionLawService.getHomeSupervisionExlawDataVo(county, (byte) 3, false, year);
        assertEquals(List.of(2, 1), List.of(vo.getSupervisionNums(), vo.getPunishNums()));
        assertEquals(1, supervisionLawService.countPenalty(punished, year));
        assertEquals(0, supervisionLawService.countPenalty(punished, year - 1));
    }

    @Test
    void lawListAndOffSiteFiguresOfTheArea() {
        area();
        long punished = company("1");
        row("supervision_exe_law_info", "cid, comp_name, closed_date, deside, closed_status", punished, "i28 punished", daysAgo(0), "fine", "closed");
        SupervisionLawListSearchParamModel search = new SupervisionLawListSearchParamModel();
        search.setAreaId(city);
        search.setAreaLevel((byte) 2);

        List<ExLawListModel> list = supervisionLawService.getExeLawInfoList(search);
        assertEquals(List.of("i28 punished:fine:closed:a"), list.stream().map(l -> l.getComName() + ":" + l.getPenaltyDecision() + ":" + l.getCaseClose() + ":" + l.getAreaName()).toList());
        SearchParam param = new SearchParam();
        param.setAreaId(city);
        assertEquals(1, supervisionLawService.getOffSiteLawModelByAreaId(param).getLawNum());
    }
}
