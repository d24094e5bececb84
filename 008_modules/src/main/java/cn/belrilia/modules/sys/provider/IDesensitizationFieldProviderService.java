/*
 * Declares a provider contract for viewing desensitized fields: one call runs a view action for a
 * record id with its parameters and returns a String, and another pages through the stored
 * view-click records using PageHelper's PageInfo.
 */
package cn.belrilia.modules.sys.provider;

import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordListParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordVo;

import com.github.pagehelper.PageInfo;

public interface IDesensitizationFieldProviderService {
    // 执行记录查看
    String executeQuery(Long recordId, DesensitizationShowClickRecordParam param);

    // 查询分页获取脱敏查看记录
    PageInfo<DesensitizationShowClickRecordVo> selectRecordLogList(DesensitizationShowClickRecordListParam param);

}
