package cn.belrilia.stubs.provider.bx;

import cn.belrilia.modules.health.bx.param.BxYszybAppendParam;
import cn.belrilia.modules.health.bx.service.IBxYszybService;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.stubs.provider.Store;
import cn.hutool.core.util.StrUtil;
import org.apache.dubbo.config.annotation.DubboService;

import java.util.List;

import static cn.belrilia.stubs.provider.Store.*;

/**
 * Stand-in for the suspected occupational-disease check results of the maker's insurance data program: "Yszyb"
 * records, the PhcPhysicalStaffCheckInfo fields (cid, cardId, checkYear, creditCodeEmployer, contactHazardName...).
 * They come back with data source 3 (third party). The members that no program calls throw.
 */
@DubboService
public class BxYszybServiceImpl implements IBxYszybService {
    private final Store store;

    public BxYszybServiceImpl(Store store) {
        this.store = store;
    }

    /** The results of a company, check card, year, employer code and conclusion, with one of the hazard names and the keyword in the name; newest first. */
    @Override
    public List<PhcPhysicalStaffCheckInfo> getYszybByCid(PhcPhysicalCheckSearchVo v) {
        List<PhcPhysicalStaffCheckInfo> l = list(store.all("Yszyb").filter(r -> eq(v.getCid(), r.get("cid")) && eq(StrUtil.emptyToNull(v.getCardId()), r.get("cardId"))
                && eq(v.getYear(), r.get("checkYear")) && eq(StrUtil.emptyToNull(v.getUnifiedSocialCc()), r.get("creditCodeEmployer"))
                && eq(StrUtil.emptyToNull(v.getConclusion()), r.get("conclusion"))
                && (v.getHazardCodeList() == null || v.getHazardCodeList().isEmpty() || v.getHazardCodeList().stream().anyMatch(h -> StrUtil.contains(r.getString("contactHazardName"), h)))
                && (StrUtil.isEmpty(v.getKeyword()) || StrUtil.contains(r.getString("name"), v.getKeyword()))).sorted(byDate("checkTime").reversed()), PhcPhysicalStaffCheckInfo.class);
        l.forEach(i -> i.setDataSource((byte) 3));
        return l;
    }

    @Override
    public List<Long> appendData(List<BxYszybAppendParam> list) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Integer getYsCfbNum(SearchParam searchVo) {
        throw new UnsupportedOperationException();
    }
}
