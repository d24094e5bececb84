/*
 * Declares a log flush over string cids, one Long cid and an isAppendCid flag, and a
 * ZybCountUpdateVo staff-count query by company ids and type names.
 */
package cn.belrilia.modules.health.service.base.zyb;

import cn.belrilia.modules.health.bx.model.ZybCountUpdateVo;

import java.util.List;

public interface IZybCountUpdateLogService {

    void flushZybCountUpdateLog(List<String> cids,Long cid,Boolean isAppendCid);

    List<ZybCountUpdateVo> getZybStaffCount(List<Long> companyIds, List<String> typeNames);
}
