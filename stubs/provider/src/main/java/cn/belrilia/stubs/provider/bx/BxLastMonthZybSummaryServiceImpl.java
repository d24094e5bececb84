package cn.belrilia.stubs.provider.bx;

import cn.belrilia.modules.health.bx.entity.BxLastMonthZybSummary;
import cn.belrilia.modules.health.bx.service.IBxLastMonthZybSummaryService;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Stand-in for the occupational-disease risk pushes of the maker's insurance data program: "BxLastMonthZybSummary"
 * records, the BxLastMonthZybSummary fields (companyId: the company taken in for the push). The members that no
 * program calls throw.
 */
@DubboService
public class BxLastMonthZybSummaryServiceImpl implements IBxLastMonthZybSummaryService {
    private final Store store;

    public BxLastMonthZybSummaryServiceImpl(Store store) {
        this.store = store;
    }

    /** Merges the given fields into the pushes with their ids (new ones when unknown); returns the ids. */
    @Override
    public List<String> saveOrUpdateData(List<BxLastMonthZybSummary> param) {
        return param.stream().map(s -> {
            s.setUpdateDate(new Date());
            return store.put("BxLastMonthZybSummary", s).getString("id");
        }).collect(Collectors.toList());
    }

    @Override
    public BxLastMonthZybSummary getBxLastMonthZybSummary(Long cid) {
        throw new UnsupportedOperationException();
    }

    @Override
    public void saveCompanyData(BxLastMonthZybSummary summaryCompany) {
        throw new UnsupportedOperationException();
    }

    @Override
    public List<BxLastMonthZybSummary> listWaitInCompany() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void updateBxLastMonthZybSummary(List<BxLastMonthZybSummary> data) {
        throw new UnsupportedOperationException();
    }
}
