/*
 * Service contract for PhcPhysicalCheckStaffBasicInfo records. Its methods match the V3222 staff
 * service one for one, and only the entity type of the bulk insert differs. The list, page and
 * lookup methods return the same CheckStaffInfo, WandaHcRItems and checkV3221 types.
 */
package cn.belrilia.modules.health.service.work.check.newcheck20241015;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckStaffBasicInfo;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IPhcPhysicalCheckStaffBasicInfoService extends IBaseService<PhcPhysicalCheckStaffBasicInfo> {



    /**
     * Inserts the list in one call and returns an int.
     */
    int batchInsert(List<PhcPhysicalCheckStaffBasicInfo> list);

    List<CheckStaffInfo> listData(PhcPhysicalCheckSearchParam searchParam);

    PageInfo<CheckStaffInfo> listPage(PhcPhysicalCheckSearchParam searchParam);

    List<WandaHcRItems> getXfcItem(String kind, String tbitem);

    List<PhcPhysicalStaffCheckInfo> getOldDataModelListByCid(List<Long> cidList);

    /**
     * Uses the same filter shape as the V3222 staff service: a cid list, a year and a list of code
     * strings.
     */
    List<PhcPhysicalCheckV3221> countAbnormalNum(List<Long> cidList, Integer checkYear, List<String> idStrCode);
}
