package cn.belrilia.modules.health.supervise.dao.evaluate;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.evaluate.ThirdEvaluateModel;
import cn.belrilia.modules.health.supervise.vo.evaluate.EvaluateMaxTimeByOrgIdVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;

public interface ThirdEvaluateMapper extends HSEMapper<Company> {

    /**
     * year is a primitive int, so it can never be null. The keys of each raw Map are whatever
     * column labels the statement selects.
     */
    List<Map> collectFinishEvaluate(@Param("cid") Long cid, @Param("year") int year,
                                    @Param("evaluateTypeList") List<Integer> evaluateTypeList);

    /**
     * 评估单位评估任务列表 记录分页查询
     */
    List<ThirdEvaluateModel> pageThirdEvaluate(@Param("cid") Long cid,
                                               @Param("evaluateTypeList") List<Integer> evaluateTypeList);

    /**
     * 评估机构上传评估报告数据汇总，
     * 根据区域、评估机构id获取某个评估类型上传数据
     * @param unitIdArr   第三方评估单位id
     * @param year
     * @param evaluateTypeList
     * @param areaId
     * @param areaLevel
     * @return
     */
    List<Map> countEvaluateUploadNum(@Param("evaluateOrgIdArr") Long[] unitIdArr, @Param("year") Integer year,
                                     @Param("evaluateTypeList") List<Integer> evaluateTypeList, @Param("areaId") Long areaId,
                                     @Param("areaLevel") Byte areaLevel);

    /**
     * 第三方评估企业 上传任务下载情况--- 获取已上传评估报告机构
     * @param area
     * @param evaluateTypeList
     * @param ownLevel
     * @return
     */
    List<Long> listUploadedOrgIdsByAreaId(@Param("areaId") Long area, @Param("evaluateTypeList") List<Integer> evaluateTypeList,
                                          @Param("ownLevel") Byte ownLevel);

    /**
     * 根据评估机构ID查询最近评估报告上传时间
     * @param areaId
     * @param orgCidList
     * @param evaluateTypeList
     * @return
     */
    List<EvaluateMaxTimeByOrgIdVo> getEvaluateMaxTimeByOrgIDs(@Param("areaId") Long areaId, @Param("orgCidList") List<Long> orgCidList,
                                                              @Param("evaluateTypeList") List<Integer> evaluateTypeList);

    /**
     * 统计第三方评估上传结果（已上传数量）
     * @param areaId
     * @param arealevel
     * @return
     */
    int collectUploadNum4Area(@Param("areaId") Long areaId, @Param("arealevel") Byte arealevel);

    /**
     * The area level is bound as "arealevel" in lower case, unlike "areaLevel" in
     * countEvaluateUploadNum. The SQL must use this exact spelling.
     */
    List<Map<Long, Object>> collectUploadNum4Org(@Param("areaId") Long areaId, @Param("arealevel") Byte arealevel,
                                                 @Param("orgIdList") List<Long> orgIdList);

    /**
     * Bound as "arealevel" in lower case, the same as collectUploadNum4Area.
     */
    List<Long> listEvaluateOrgIdListByArea(@Param("areaId") Long areaId, @Param("arealevel") Byte arealevel);
}
