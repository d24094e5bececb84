package cn.belrilia.services.wanda.api.service.irs;

import cn.belrilia.services.wanda.api.entity.irs.IrsMarketEntities;

import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IIrsMarketEntitiesService {
    List<IrsMarketEntities> queryIrsMarketEntitiesByUnifiedSocialCc(String unifiedSocialCc);
    List<IrsMarketEntities> queryIrsMarketEntitiesByUnifiedSocialCc4irs(String unifiedSocialCc);
}
