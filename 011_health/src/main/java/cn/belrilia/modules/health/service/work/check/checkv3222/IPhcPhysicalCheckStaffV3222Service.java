/*
 * Service contract for V3222 staff check records. It pairs a bulk insert with queries that return
 * CheckStaffInfo views, either as a full list or wrapped in a PageHelper PageInfo. It also has
 * lookups that return types from the checkV3221 entity package.
 */
package cn.belrilia.modules.health.service.work.check.checkv3222;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckV3221;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.check.checkV3222.PhcPhysicalCheckStaffV3222;
import cn.belrilia.modules.health.entity.work.check.newcheck20241015.PhcPhysicalCheckSearchParam;
import cn.belrilia.modules.health.vo.work.check.CheckStaffInfo;
import cn.belrilia.services.wanda.api.entity.WandaHcRItems;

import com.github.pagehelper.PageInfo;

import java.util.List;

public interface IPhcPhysicalCheckStaffV3222Service extends IBaseService<PhcPhysicalCheckStaffV3222> {



    int batchInsert(List<PhcPhysicalCheckStaffV3222> list);


    /**
     * Takes the same PhcPhysicalCheckSearchParam as listPage, so one parameter object serves both
     * the unpaged list and the paged variant.
     */
    List<CheckStaffInfo> listData(PhcPhysicalCheckSearchParam searchParam);

    PageInfo<CheckStaffInfo> listPage(PhcPhysicalCheckSearchParam searchParam);


    /**
     * Takes two plain strings and returns WandaHcRItems from the wanda api entity package.
     */
    List<WandaHcRItems> getXfcItem(String kind, String tbitem);

    /**
     * Accepts several cid values at once and returns PhcPhysicalStaffCheckInfo objects from the
     * checkV3221 package.
     */
    List<PhcPhysicalStaffCheckInfo> getOldDataModelListByCid(List<Long> cidList);


    /**
     * Filters by a list of cid values, an Integer year and a list of code strings, and returns
     * PhcPhysicalCheckV3221 rows.
     */
    List<PhcPhysicalCheckV3221> countAbnormalNum(List<Long> cidList, Integer checkYear, List<String> idStrCode);
}
