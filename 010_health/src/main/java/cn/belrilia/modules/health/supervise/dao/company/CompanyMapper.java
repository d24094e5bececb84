package cn.belrilia.modules.health.supervise.dao.company;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.busilog.RecordOperationLog;
import cn.belrilia.modules.common.model.TrainCompanyModel;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 企业信息表
 */
public interface CompanyMapper extends HSEMapper<Company> {

    /**
     * 获取培训企业
     *
     * @param searchVo
     * @param cidList
     * @return
     */
    List<TrainCompanyModel> getTrainCompanyList(@Param("searchVo") CompanySuperviseSearchModel searchVo
            , @Param("cidList") List<Long> cidList);


    /**
     * 获取线上培训 单位
     *
     * @param searchVo
     * @return
     */
    List<TrainCompanyModel> getOnlineTrainCompanyList(@Param("searchVo") CompanySuperviseSearchModel searchVo);


    /**
     * 获取 入库的 单位
     *
     * @return
     */
    List<Company> listPage(@Param("start") Integer start, @Param("size") Integer size);

    /**
     * 获取累计入库单位
     *
     * @return
     */
    int countCompanyTotalNum();


    /**
     * 根据cid 获取企业是否存在死亡
     *
     * @param cids
     * @return
     */
    List<CompanySuperviseModel> getIsShowVictimsByIds(@Param("cids") List<Long> cids);

    /**
     * Returns an empty list, not null, when no company in cidList qualifies.
     */
    List<RecordOperationLog> getNeedUpdateCompanyIndustry(@Param("cidList") List<Long> cidList);

    /**
     * Takes the same RecordOperationLog type that getNeedUpdateCompanyIndustry returns, bound as
     * logList. Being void, it does not report how many rows changed.
     */
    void updateCompanyIndustryByCheck(@Param("logList")List<RecordOperationLog> list);

    /**
     * The key is "logList" even though the Java parameter is updateList.
     */
    void insertRecordOperationLog(@Param("logList")List<RecordOperationLog> updateList);

    /**
     * Single-row result: null when no log exists, TooManyResultsException when several match.
     */
    RecordOperationLog getIndustryUpdateLog(@Param("cid")Long id);

    /**
     * Bound as "cid" although the Java parameter is named id.
     */
    List<RecordOperationLog> getSensitiveBusiLogListByCid(@Param("cid") Long id);

    /**
     * 查询所有ID
     *
     * @return List<Long>
     */
    List<Long> selectAllId();
}
