package cn.belrilia.modules.health.dao.temporary;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.base.company.grade.CompanyGradeV3Rec;

import org.apache.ibatis.annotations.Param;

/**
 * Counts take primitive cid and year, so callers cannot pass null. The boxed Integer results come
 * back null when a statement yields no row.
 */
public interface CompanyGradeV3TemporaryMapper extends HSEMapper<CompanyGradeV3Rec> {

    /**
     * 条件查询该企业指定年份 司法机关 是否有法律信息
     * @param cid
     * @param year
     * @return
     */
    Integer countSupInfoByCidAndYear(@Param("cid")long cid, @Param("year")int year);

    /**
     * 根据CID及年份查询法律信息的数量
     * @param cid
     * @param year
     * @return
     */
    Integer countLawInfoByCidAndYear(@Param("cid")long cid, @Param("year")int year);
}
