package cn.belrilia.modules.health.supervise.dao.hccheckplan;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.supervise.entity.hcchekplan.ThirdOrgNoExistHarm;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 三方检测机构网点现场调查项目存在的其他因素表
 * Mapper JAVA文件
 *
 */
public interface ThirdOrgNoExistHarmMapper extends HSEMapper<ThirdOrgNoExistHarm> {
    List<ThirdOrgNoExistHarm> getNoExistHarmDataPageByCidAndHcId(@Param("cid")Long cid, @Param("hcId")Long hcId);

    Integer getNoExistHarmListDataCountByHcId(@Param("cid")Long cid,@Param("hcId")Long hcId);

    /**
     * Must match at most one row: none returns null, several make MyBatis throw.
     */
    String getNoHarmNameByRowFlag(@Param("rowFlag")String rowFlag);
}
