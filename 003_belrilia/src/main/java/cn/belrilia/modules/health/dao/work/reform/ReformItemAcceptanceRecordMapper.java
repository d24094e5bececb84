package cn.belrilia.modules.health.dao.work.reform;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.reform.ReformCheckMeasure;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;

import java.util.List;
import java.util.Set;

import org.apache.ibatis.annotations.Param;

/**
 * <p/>
 * 控制措施验收记录Mapper
 * </p>
 */
public interface ReformItemAcceptanceRecordMapper extends HSEMapper<ReformItemAcceptanceRecord> {

    /**
     * 根据{@code reformItemIds}列表获取企业对应的控制措施验收结果
     *
     * @param reformItemIds 控制措施id列表
     * @return 企业对应的控制措施验收结果
     */
    List<ReformItemAcceptanceRecord> getListByReformItemIds(@Param("idSet") Set<Long> reformItemIds);

    /**
     * 修改验收场所信息
     *
     * @param list
     * @return
     */
    Integer updateReformCheckMeasure(@Param("list") List<ReformCheckMeasure> list);

    /**
     * 批量插入验收场所信息
     *
     * @param reformCheckMeasures
     * @return
     */
    Integer insertReformCheckMeasureList(@Param("list") List<ReformCheckMeasure> reformCheckMeasures);

    /**
     * 通过验收id获取场所
     *
     * @param record
     * @return
     */
    List<ReformCheckMeasure> getReformCheckMeasureListByAcceptId(ReformCheckMeasure record);

    /**
     * 删除验收安全措施
     *
     * @param checkMeasureId
     * @return
     */
    Integer deleteReformCheckMeasure(@Param("checkMeasureId") Long checkMeasureId);

    /**
     * 是否存在超标项
     * @param reformCheckMeasure
     * @return
     */
    Long getIsHaveSpecialDust( ReformCheckMeasure reformCheckMeasure);


    /**
     * The factor ids are Strings, and specialTag is bound as "attrName". The SQL sees only the
     * bound names, not the Java names.
     */
    List<String> getDustIsOverSourceId(@Param("factorsIdList") List<String> factorsIdList, @Param("attrName") String specialTag);

}
