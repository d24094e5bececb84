package cn.belrilia.stubs.provider.hfi;

import cn.belrilia.services.hfi.api.model.CheckResultParseQueryModel;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;
import cn.belrilia.services.hfi.api.service.ICheckResultParseService;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.util.StrUtil;
import com.alibaba.fastjson2.JSONObject;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import static cn.belrilia.stubs.provider.Store.*;

/** Stand-in for the parsed check records of the maker's harmful-factor check program: a plan's results per workshop and work. */
@DubboService
public class CheckResultParseServiceImpl implements ICheckResultParseService {
    private final Store store;

    public CheckResultParseServiceImpl(Store store) {
        this.store = store;
    }

    @Override
    public List<CheckRecordFileVo> queryCheckRecordByArchive(CheckResultParseQueryModel param) {
        JSONObject plan = store.rec("CheckPlan", param.getCheckId());
        if (plan != null && !eq(param.getCid(), plan.get("cid"))) return List.of();
        return store.results(param.getCheckId()).collect(Collectors.groupingBy(r -> r.getString("workshopName") + "\u0000" + r.getString("workName"),
                LinkedHashMap::new, Collectors.toList())).values().stream().map(g -> {
            CheckRecordFileVo v = new CheckRecordFileVo();
            v.setWorkshop(StrUtil.nullToEmpty(g.get(0).getString("workshopName")));
            v.setWorkName(StrUtil.nullToEmpty(g.get(0).getString("workName")));
            v.setWorkNum(g.stream().map(r -> r.getInteger("workNum")).filter(Objects::nonNull).max(Integer::compare).orElse(null));
            v.setFactorName(g.stream().map(r -> r.getString("factorName")).filter(Objects::nonNull).distinct().collect(Collectors.joining(",")));
            return v;
        }).collect(Collectors.toList());
    }
}
