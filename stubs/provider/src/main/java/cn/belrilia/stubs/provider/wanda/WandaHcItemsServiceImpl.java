package cn.belrilia.stubs.provider.wanda;

import cn.belrilia.services.wanda.api.service.IWandaHcItemsService;
import org.apache.dubbo.config.annotation.DubboService;

/** Stand-in for the health-check items service of the maker's data-exchange program: referenced, no method called. */
@DubboService
public class WandaHcItemsServiceImpl implements IWandaHcItemsService {
}
