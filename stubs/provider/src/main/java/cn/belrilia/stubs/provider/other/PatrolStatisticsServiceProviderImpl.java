package cn.belrilia.stubs.provider.other;

import cn.belrilia.stubs.provider.Store;
import cn.belrilia.township.manage.model.param.AdminPatrolStatisticsAnnualIndicatorsParam;
import cn.belrilia.township.manage.model.vo.admin.AdminPatrolStatisticsAnnualIndicatorsVo;
import cn.belrilia.township.manage.provider.admin.IPatrolStatisticsServiceProvider;
import org.apache.dubbo.config.annotation.DubboService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.*;
import java.util.stream.Collectors;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the patrol statistics of the maker's township program. "Patrol" records, one per company and
 * year: cid, year, cityId, areaId, systemDeploymentSource, businessState, patrolled (true when patrolled as
 * required). The rate of an area is its patrolled companies over its companies, as "12.34%".
 */
@DubboService
public class PatrolStatisticsServiceProviderImpl implements IPatrolStatisticsServiceProvider {
    private final Store store;

    public PatrolStatisticsServiceProviderImpl(Store store) {
        this.store = store;
    }

    /** Per city (areaScope 2) or county (areaScope 3). */
    @Override
    public List<AdminPatrolStatisticsAnnualIndicatorsVo> getPatrolRateForAnnualIndicators(AdminPatrolStatisticsAnnualIndicatorsParam param) {
        String key = Objects.equals(param.getAreaScope(), 2) ? "cityId" : "areaId";
        Map<Long, List<Boolean>> byArea = store.all("Patrol").filter(r -> r.get(key) != null && eq(param.getYear(), r.get("year"))
                        && eq(param.getSystemDeploymentSource(), r.get("systemDeploymentSource")) && eq(param.getBusinessState(), r.get("businessState")))
                .collect(Collectors.groupingBy(r -> r.getLong(key), TreeMap::new, Collectors.mapping(r -> Boolean.TRUE.equals(r.getBoolean("patrolled")), Collectors.toList())));
        return byArea.entrySet().stream().map(e -> {
            AdminPatrolStatisticsAnnualIndicatorsVo v = new AdminPatrolStatisticsAnnualIndicatorsVo();
            v.setAreaId(e.getKey());
            long done = e.getValue().stream().filter(b -> b).count();
            v.setNormalPatroaledCompanyRate(BigDecimal.valueOf(done * 100).divide(BigDecimal.valueOf(e.getValue().size()), 2, RoundingMode.HALF_UP) + "%");
            return v;
        }).collect(Collectors.toList());
    }
}
