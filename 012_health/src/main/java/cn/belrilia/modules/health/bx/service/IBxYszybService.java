/*
 * Appends batches of records and answers two queries. One is an Integer count for a general search
 * filter, and the other is a list of staff check info for a physical-check search filter.
 */
package cn.belrilia.modules.health.bx.service;

import cn.belrilia.modules.health.bx.param.BxYszybAppendParam;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.param.SearchParam;

import java.util.List;

public interface IBxYszybService {

    List<Long> appendData(List<BxYszybAppendParam> list);

    Integer getYsCfbNum(SearchParam searchVo);

    List<PhcPhysicalStaffCheckInfo> getYszybByCid(PhcPhysicalCheckSearchVo searchVo);
}
