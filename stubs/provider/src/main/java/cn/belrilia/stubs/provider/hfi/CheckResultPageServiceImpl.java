/*
 * Pages a plan's in-memory "CheckResult" records that match item, judgement and validity, sorted
 * by checkDate; a null check id matches no record.
 */
package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.services.hfi.api.model.result.DustListModel;
import cn.belrilia.services.hfi.api.model.result.ListParamModel;
import cn.belrilia.services.hfi.api.service.ICheckResultPageService;
import cn.belrilia.stubs.provider.Store;
import com.github.pagehelper.PageInfo;
import org.apache.dubbo.config.annotation.DubboService;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the result pages of the maker's harmful-factor check program: a plan's "CheckResult" records by item and judgement. */
@DubboService
public class CheckResultPageServiceImpl implements ICheckResultPageService {
    private final Store store;

    public CheckResultPageServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public PageInfo<DustListModel> dustPage(JqGridParam jqGridParam, ListParamModel param) {
        return page(list(store.of("CheckResult").values().stream().filter(r -> param.getCheckId() != null && eq(param.getCheckId(), r.get("checkPlanId"))
                && eq(param.getItemId(), r.get("itemId")) && eq(param.getJudgeResult(), r.get("judgeResult"))
                && eq(param.getIsValid(), !Boolean.FALSE.equals(r.getBoolean("isValid")))).sorted(byDate("checkDate")), DustListModel.class),
                jqGridParam.getPage(), jqGridParam.getRows());
    }
}
