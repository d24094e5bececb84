package cn.belrilia.services.wanda.api.service;

import cn.belrilia.services.wanda.api.entity.WandaHealthCard;

import java.util.Collection;
import java.util.List;

/** Stand-in for the API of another program of the maker (not in this project, served by no registry). */
public interface IWandaHealthCardService {
    List<WandaHealthCard> getBySourceIds(Collection<String> sourceIds);
    List<WandaHealthCard> getByCreditCodeIdCard(Collection<String> creditCodes, Collection<String> idCards);
    List<WandaHealthCard> getWorkName(List<String> creditCodes, List<String> idCards);
}
