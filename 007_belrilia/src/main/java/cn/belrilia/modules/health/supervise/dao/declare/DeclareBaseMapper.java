package cn.belrilia.modules.health.supervise.dao.declare;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.WandaDeclare;
import cn.belrilia.modules.health.supervise.entity.declare.CompanyDeclareInfo;
import cn.belrilia.modules.health.supervise.entity.declare.DeclareBase;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * Methods with one unannotated argument pass the cid as a bare value the statement reads directly.
 */
public interface DeclareBaseMapper extends HSEMapper<DeclareBase> {

    CompanyDeclareInfo getCompanyDeclareInfo(Long cid);

    /**
     * 查询培训相关的企业id列表
     *
     * @param areaId 行政区域ID
     * @param level  区域等级
     * @param year   年份
     * @return 企业id列表
     */
    List<Long> getTrainCidListBy(@Param("areaId") Long areaId, @Param("level") Byte level, @Param("year") Integer year);

    /**
     * The result is a primitive int, so the statement must return a non-null value. MyBatis cannot
     * map null to int.
     */
    int getDeclareLastDetail(Long cid);

    List<WandaDeclare> getWandaDeclareListByCid(Long cid);
}
