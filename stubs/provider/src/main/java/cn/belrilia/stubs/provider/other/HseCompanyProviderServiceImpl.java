package cn.belrilia.stubs.provider.other;

import cn.belrilia.radiationTraining.modules.sys.entity.hse.HseBackCompany;
import cn.belrilia.radiationTraining.modules.sys.provider.hse.IHseCompanyProviderService;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.List;

/** Stand-in for the company copy kept by the maker's radiation-training program: "HseBackCompany" records by id, saved as given. */
@DubboService
public class HseCompanyProviderServiceImpl implements IHseCompanyProviderService {
    private final Store store;

    public HseCompanyProviderServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public void saveOrUpdateNoLogic(List<HseBackCompany> list) {
        list.forEach(c -> store.put("HseBackCompany", c));
    }
}
