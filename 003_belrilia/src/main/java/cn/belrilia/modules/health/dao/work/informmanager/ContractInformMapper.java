package cn.belrilia.modules.health.dao.work.informmanager;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.informmanager.ContractInform;
import cn.belrilia.modules.health.model.HContractInfoModel;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * 合同告知信息mapper
 */
public interface ContractInformMapper extends HSEMapper<ContractInform> {
    /**
     * 根据条件查询合同列表
     * @param contractInform
     * @return
     */
    List<ContractInform> getContractInformListBySearch(@Param("inform") ContractInform contractInform);

    /**
     * 根据企业ID和年份查询已告知的个数
     * @param cid
     * @param year
     * @return
     */
    public Integer getInformedContractCount(@Param("cid") Long cid, @Param("year") String year);
    /**
     * 根据hstaffId和workid获取时间区间的为new的告知号码
     */
    public Long getContractInformLastNewIdByStaffIdAndWorkId(@Param("staffId") Long staffId,
                                                             @Param("workId") Long workId,
                                                             @Param("cid") Long cid,
                                                             @Param("beginTime") Date beginTime,
                                                             @Param("endTime") Date endTime);

    /**
     * 根据员工ID集合、工种ID集合、cid查询员工的告知信息集合
     */
    public List<HContractInfoModel> getContractInformByStaffIdsAndWorkIdsAndCid(@Param("staffIds") String staffId,
                                                                          @Param("workIds") String workId,
                                                                          @Param("cid") Long cid);


}
