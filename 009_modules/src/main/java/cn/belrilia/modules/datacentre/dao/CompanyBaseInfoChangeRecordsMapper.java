/*
 * Reads a company's base-information change records, newest first, and can narrow them to one
 * change type; other access comes from ZYJMapper.
 */
package cn.belrilia.modules.datacentre.dao;

import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;
import cn.belrilia.modules.platform.core.framework.mybatis.ZYJMapper;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * getChangeInfoList drops the change_type test when changeType is null, so a null type returns
 * every type. Rows with equal create_date are ordered by id DESC, which keeps the order stable
 * across calls.
 */
public interface CompanyBaseInfoChangeRecordsMapper extends ZYJMapper<CompanyBaseInfoChangeRecords> {
    /**
     * <p>
     * 根据cid和变更类型，获取企业基础信息变更记录
     * <p>
     *
     * @param cid cid
     * @param changeType changeType
     * @return {@link CompanyBaseInfoChangeRecords}
     */
    @Select("<script>SELECT * FROM company_base_info_change_records WHERE cid = #{cid}<if test='changeType != null'> AND change_type = #{changeType}</if> ORDER BY create_date DESC, id DESC</script>")
    List<CompanyBaseInfoChangeRecords> getChangeInfoList(@Param("cid") Long cid,@Param("changeType") Integer changeType);

}
