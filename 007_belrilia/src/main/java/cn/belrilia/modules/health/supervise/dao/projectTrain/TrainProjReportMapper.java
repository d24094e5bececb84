package cn.belrilia.modules.health.supervise.dao.projectTrain;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.certificate.CertificateStaffDetail;
import cn.belrilia.modules.health.supervise.entity.projectTrain.TrainProjReport;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjReportSearchVo;
import cn.belrilia.modules.health.supervise.vo.projectTrain.TrainProjReportVo;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

public interface TrainProjReportMapper extends HSEMapper<TrainProjReport> {
    /**
     * 根据区域找有培训数据的机构
     *
     * @param areaId
     * @param ownLevel
     * @return
     */
    List<Long> trainReportOrgIds(@Param("areaId") Long areaId,
                                 @Param("ownLevel") Byte ownLevel);

    /**
     * 根据年度统计培训项目报备数量
     * @return
     */
    List<String> getTrainProjReportCountByYear(@Param("year") Integer year);

    /***
     * 根据行政区域ID与有培训记录机构统计终端用人单位数
     * @param areaId
     * @param ids
     * @return
     */
    List<String> getTrainProjCountMapByAreaIdAndOrgIds(@Param("areaId") Long areaId,
                                                       @Param("arealevel") Byte arealevel,
                                                       @Param("orgIds") List<Long> ids);


    Integer getTrainProjTotalByAreaId(@Param("areaId") Long areaId,
                                      @Param("arealevel") Byte arealevel);

    /**
     * 根据项目编号删除
     *
     * @param projNo
     */
    void deleteByProjNo(@Param("projNo") String projNo);


    /**
     * Returns one page of rows for the search. getTrainProjReportVoCount takes the same search
     * object and gives the total, so keep the filters of the two statements the same.
     */
    List<TrainProjReportVo> getTrainProjReportVo(TrainProjReportSearchVo searchVo);

    Long getTrainProjReportVoCount(TrainProjReportSearchVo searchVo);

    @MapKey("onlineTrainId")
    Map<Long, TrainProjReport> getByOnlineTrainIds(@Param("list") List<String> onlineTrainIds);

    List<Long> getAllOnlineTrainId();


    /**
     * Gives back a plain map whose keys are the column names or aliases in the SQL. Renaming a
     * column changes the keys callers read.
     */
    Map<String, Object> getTrainUserInfoByCertStaffInfo(@Param("certStaff") CertificateStaffDetail certificateStaffDetail);
}
