package cn.belrilia.stubs.provider.wanda;

import cn.belrilia.services.wanda.api.entity.WandaHealthCard;
import cn.belrilia.services.wanda.api.service.IWandaHealthCardService;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.util.StrUtil;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.Collection;
import java.util.List;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the health-check cards of the maker's data-exchange program ("WandaHealthCard" records). */
@DubboService
public class WandaHealthCardServiceImpl implements IWandaHealthCardService {
    private final Store store;

    public WandaHealthCardServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public List<WandaHealthCard> getBySourceIds(Collection<String> sourceIds) {
        return list(store.all("WandaHealthCard").filter(r -> sin(sourceIds, r.get("sourceId"))).sorted(byDate("checkTime")), WandaHealthCard.class);
    }

    @Override
    public List<WandaHealthCard> getByCreditCodeIdCard(Collection<String> creditCodes, Collection<String> idCards) {
        return list(store.all("WandaHealthCard").filter(r -> sin(creditCodes, r.get("creditCode")) && sin(idCards, r.get("idcardCode")))
                .sorted(byDate("checkTime")), WandaHealthCard.class);
    }

    /** The cards of the staff that name a job. */
    @Override
    public List<WandaHealthCard> getWorkName(List<String> creditCodes, List<String> idCards) {
        return getByCreditCodeIdCard(creditCodes, idCards).stream().filter(c -> StrUtil.isNotBlank(c.getOtherJobName())).toList();
    }
}
