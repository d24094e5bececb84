package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;
import cn.belrilia.modules.sys.entity.DesensitizationShowClickRecord;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordListParam;
import cn.belrilia.modules.sys.model.DesensitizationShowClickRecordVo;

import java.util.List;

import org.apache.ibatis.annotations.Mapper;

/**
 * @description: 脱敏数据查看记录
 */
@Mapper
public interface DesensitizationShowClickRecordMapper extends ZYJMapper<DesensitizationShowClickRecord> {

    /**
     * @description: 查询列表
     * @param: desensitizationShowClickRecord
     * @return: java.util.List<cn.belrilia.modules.sys.model.DesensitizationShowClickRecordVo>
     */
    List<DesensitizationShowClickRecordVo> selectRecordLogList(DesensitizationShowClickRecordListParam desensitizationShowClickRecord);

}
