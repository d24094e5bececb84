/*
 * Adds training service demands for one fresh company id and follows them through the service:
 * listing by year and state, reading their harm factors back, the yearly statistics by state,
 * paging, withdrawal and deletion. State 2 is what the listing filter and the publish count
 * select, and state 1 counts as a draft.
 */
package cn.belrilia.trusteeship;

import cn.belrilia.BelriliaHealthTest;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.EducationTrainServiceDemandVo;
import cn.belrilia.modules.health.entity.work.servicedemand.vo.ServiceDemandStatVo;
import cn.belrilia.modules.health.service.work.servicedemand.IEducationTrainServiceDemandService;
import cn.belrilia.modules.health.service.work.servicedemand.IServiceDemandHarmService;
import com.github.pagehelper.PageInfo;

import java.time.LocalDate;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** Service demands to technical-service organisations: publishing, listing, counting and withdrawing them. */
class ServiceDemandTest extends BelriliaHealthTest {

    /**
     * Taken once when the class loads; the listing and the statistics are queried for this
     * calendar year, so the demands added during the test are expected to fall in it.
     */
    static final int YEAR = LocalDate.now().getYear();

    @Autowired
    private IEducationTrainServiceDemandService training;
    @Autowired
    private IServiceDemandHarmService harms;

    @Test
    void aPublishedTrainingDemandIsListedCountedAndWithdrawn() {
        long cid = unique();
        // The harm rows are found through their demand's cid, so this delete is given before the
        // one that removes the demands; the other way round its subquery would match nothing.
        cleanUp("delete from service_demand_harm where service_demand_id in (select id from education_train_service_demand where cid = ?)", cid);
        cleanUp("delete from education_train_service_demand where cid = ?", cid);
        EducationTrainServiceDemandVo demand = new EducationTrainServiceDemandVo();
        demand.setCid(cid);
        demand.setState((byte) 2);
        demand.setTrainType("1,2");
        demand.setHarmIds("11,12");
        training.addEducationTrainServiceDemand(demand, 22L);
        EducationTrainServiceDemandVo draft = new EducationTrainServiceDemandVo();
        draft.setCid(cid);
        draft.setState((byte) 1);
        // The draft must stay out of the state-2 listing, so the first page of ten rows holds
        // exactly the published demand.
        training.addEducationTrainServiceDemand(draft, 22L);
        JqGridParam grid = new JqGridParam();
        grid.setCid(cid);
        grid.setPage(1);
        grid.setRows(10);

        List<EducationTrainServiceDemandVo> published = training.listEducationData(grid, YEAR, (byte) 2).getList();

        assertEquals(1, published.size());
        // Sorting makes the check independent of the order in which the comma-separated harm ids
        // come back.
        assertEquals(List.of(11L, 12L), List.of(harms.getHarmIdsByServiceDemanId(published.get(0).getId()).split(",")).stream().map(Long::valueOf).sorted().toList());
        ServiceDemandStatVo stat = training.getServiceDemandStatVoByYear(cid, YEAR);
        assertEquals(List.of(1, 1, 0), List.of(stat.getDraftCount(), stat.getPublishCount(), stat.getOffShelvesCount()));
        assertTrue(training.getServiceDemandMaxAndMinYear().contains(YEAR));
        EducationTrainServiceDemandVo other = new EducationTrainServiceDemandVo();
        other.setCid(cid);
        other.setState((byte) 2);
        // A second published demand; other.getId() is read afterwards, so the add is relied on to
        // set the new id on the object.
        training.addEducationTrainServiceDemand(other, 22L);
        grid.setPage(2);
        // Two published demands at one row a page give total 2, pages 2 and page number 2, with
        // the later-added demand expected alone on that page.
        grid.setRows(1);
        PageInfo<EducationTrainServiceDemandVo> second = training.listEducationData(grid, YEAR, (byte) 2);
        assertEquals("2:2:2:[" + other.getId() + "]", second.getTotal() + ":" + second.getPages() + ":" + second.getPageNum() + ":"
                + second.getList().stream().map(EducationTrainServiceDemandVo::getId).toList());
        training.deleteServiceDemandById(other.getId(), 22L);

        training.offShelvesServiceDemandById(published.get(0).getId(), 22L);
        training.deleteServiceDemandById(draft.getId(), 22L);

        // Withdrawing moves the published demand to off-shelves and the deleted draft leaves the
        // draft count, giving 0, 0, 1.
        stat = training.getServiceDemandStatVoByYear(cid, YEAR);
        assertEquals(List.of(0, 0, 1), List.of(stat.getDraftCount(), stat.getPublishCount(), stat.getOffShelvesCount()));
        // Removing the harms sets is_valid = 0 on the rows instead of deleting them, so both
        // factors still come back under the demand.
        harms.deleteByServiceDemandId(published.get(0).getId());
        assertEquals(List.of(11L, 12L), jdbc.queryForList("select harm_id from service_demand_harm where service_demand_id = ? and is_valid = 0 order by harm_id",
                Long.class, published.get(0).getId()), "removed harms keep their demand and factor");
    }
}
