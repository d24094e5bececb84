package cn.belrilia.stubs.provider.es;

import cn.belrilia.es.esservice.ICompanyEsService;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.date.DateUtil;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.Date;
import java.util.List;
import java.util.Set;

/** Stand-in for the company index of the maker's search program: "CompanyEs" records by company id, with loadDate and isLogined. */
@DubboService
public class CompanyEsServiceImpl implements ICompanyEsService {
    private final Store store;

    public CompanyEsServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public void batchAdd(List<CompanySuperviseModel> companies, Date loadDate, Set<Long> loginedCids) {
        companies.forEach(c -> store.put("CompanyEs", Store.json(c).fluentPut("loadDate", loadDate == null ? null : DateUtil.format(loadDate, Store.FMT))
                .fluentPut("isLogined", loginedCids != null && loginedCids.contains(c.getId()))));
    }
}
