package cn.belrilia.stubs.provider.wanda;

import cn.belrilia.services.wanda.api.entity.irs.IrsMarketEntities;
import cn.belrilia.services.wanda.api.service.irs.IIrsMarketEntitiesService;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.List;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the market-entity register of the maker's data-exchange program ("IrsMarketEntities" records), newest first. */
@DubboService
public class IrsMarketEntitiesServiceImpl implements IIrsMarketEntitiesService {
    private final Store store;

    public IrsMarketEntitiesServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public List<IrsMarketEntities> queryIrsMarketEntitiesByUnifiedSocialCc(String unifiedSocialCc) {
        return list(store.all("IrsMarketEntities").filter(r -> unifiedSocialCc != null && eq(unifiedSocialCc, r.get("uniscid")))
                .sorted(byDate("estdate").reversed()), IrsMarketEntities.class);
    }

    @Override
    public List<IrsMarketEntities> queryIrsMarketEntitiesByUnifiedSocialCc4irs(String unifiedSocialCc) {
        return queryIrsMarketEntitiesByUnifiedSocialCc(unifiedSocialCc);
    }
}
