package cn.belrilia.modules.datacentre.dao;

import org.apache.ibatis.annotations.Select;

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
    @Select("<script>SELECT * FROM desensitization_show_click_record <where><if test='code != null and code != \"\"'>code = #{code}</if><if test='systemWide != null'> AND system_wide = #{systemWide}</if></where> ORDER BY click_time DESC, id DESC</script>")
    List<DesensitizationShowClickRecordVo> selectRecordLogList(DesensitizationShowClickRecordListParam desensitizationShowClickRecord);

}
