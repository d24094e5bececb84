package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.services.hfi.api.entity.CheckOverPoint;
import cn.belrilia.services.hfi.api.service.ICheckOverPointService;
import cn.belrilia.stubs.provider.Store;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

/** Stand-in for the over-limit point count of the maker's harmful-factor check program, counted from the plan's results. */
@DubboService
public class CheckOverPointServiceImpl implements ICheckOverPointService {
    private final Store store;

    public CheckOverPointServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public CheckOverPoint getById(Long checkId) {
        if (store.rec("CheckPlan", checkId) == null && store.results(checkId).findAny().isEmpty()) return null;
        CheckOverPoint p = new CheckOverPoint();
        p.setCheckId(checkId);
        p.setOverPoint(store.overPoints(checkId));
        return p;
    }

    @Override
    public List<CheckOverPoint> getByCheckIds(List<Long> checkIds) {
        return checkIds == null ? new ArrayList<>() : checkIds.stream().distinct().map(this::getById).filter(Objects::nonNull).collect(Collectors.toList());
    }
}
