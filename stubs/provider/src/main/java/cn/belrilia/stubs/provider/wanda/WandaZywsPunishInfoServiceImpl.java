package cn.belrilia.stubs.provider.wanda;

import cn.belrilia.modules.health.supervise.model.home.v3223.homeIndex.HomeEnergyEfficiencyVo;
import cn.belrilia.modules.health.vo.work.HomeIndexSearchVo;
import cn.belrilia.services.wanda.api.service.IWandaZywsPunishInfoService;
import cn.belrilia.stubs.provider.Store;
import com.alibaba.fastjson2.JSONObject;
import org.apache.dubbo.config.annotation.DubboService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;
import java.util.stream.Collectors;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the occupational-health enforcement figures of the maker's data-exchange program, behind home-page
 * efficiency items 2, 4, 5 and 7. "ZywsPunishRate" records: item, areaId, num, total. An item's areas are ranked
 * by num/total (ties share a rank); the score counts down from the number of areas.
 */
@DubboService
public class WandaZywsPunishInfoServiceImpl implements IWandaZywsPunishInfoService {
    private final Store store;

    public WandaZywsPunishInfoServiceImpl(Store store) {
        this.store = store;
    }

    private HomeEnergyEfficiencyVo fill(int item, HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo data) {
        List<JSONObject> areas = store.all("ZywsPunishRate").filter(r -> eq(item, r.get("item")) && r.get("areaId") != null)
                .sorted((a, b) -> rate(b).compareTo(rate(a))).collect(Collectors.toList());
        BigDecimal prev = null;
        int rank = 0;
        for (int i = 0; i < areas.size(); i++) {
            BigDecimal rate = rate(areas.get(i));
            if (!rate.equals(prev)) rank = i + 1;
            prev = rate;
            if (eq(searchVo.getChooseAreaId(), areas.get(i).get("areaId")) && searchVo.getChooseAreaId() != null) {
                String r = rate.stripTrailingZeros().toPlainString(), s = String.valueOf(areas.size() - rank + 1);
                switch (item) {
                    case 2 -> { data.setRate2(r); data.setRank2(rank); data.setScore2(s); }
                    case 4 -> { data.setRate4(r); data.setRank4(rank); data.setScore4(s); }
                    case 5 -> { data.setRate5(r); data.setRank5(rank); data.setScore5(s); }
                    default -> { data.setRate7(r); data.setRank7(rank); data.setScore7(s); }
                }
            }
        }
        return data;
    }

    /** num/total as a percentage with two decimals, 0 without a total. */
    private static BigDecimal rate(JSONObject r) {
        BigDecimal total = r.getBigDecimal("total"), num = r.getBigDecimal("num");
        return total == null || num == null || total.signum() == 0 ? BigDecimal.ZERO.setScale(2)
                : num.multiply(BigDecimal.valueOf(100)).divide(total, 2, RoundingMode.HALF_UP);
    }

    @Override
    public HomeEnergyEfficiencyVo getData2(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo data) {
        return fill(2, searchVo, data);
    }

    @Override
    public HomeEnergyEfficiencyVo getData4(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo data) {
        return fill(4, searchVo, data);
    }

    @Override
    public HomeEnergyEfficiencyVo getData5(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo data) {
        return fill(5, searchVo, data);
    }

    @Override
    public HomeEnergyEfficiencyVo getData7(HomeIndexSearchVo searchVo, HomeEnergyEfficiencyVo data) {
        return fill(7, searchVo, data);
    }
}
