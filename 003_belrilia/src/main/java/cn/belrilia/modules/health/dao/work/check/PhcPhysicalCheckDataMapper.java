package cn.belrilia.modules.health.dao.work.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckTypeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountResult;
import cn.belrilia.modules.health.pojo.CheckTypeUserCount;

import java.util.Date;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface PhcPhysicalCheckDataMapper extends HSEMapper<PhcPhysicalCheckData> {
    /**
     * Void return drops the updated row count.
     */
    void updateData(PhcPhysicalCheckData record);

    List<PhcPhysicalCheckDataVO> listDatas(PhcPhysicalCheckQuery query);

    /**
     * MyBatis returns null when no row matches the id.
     */
    PhcPhysicalCheckData getDataById(Long id);

    List<PhcPhysicalCheckData> getByCheckInfo(PhcPhysicalCheckQuery param);

    /**
     * Takes the same query type as getByCheckInfo; properties are read by bare name.
     */
    List<PhcPhysicalCheckData> getHuadongByCheckInfo(PhcPhysicalCheckQuery detailQuery);

    /**
     * 根据checkId，按照检查项目进行分组统计人次
     *
     * @param query
     * @return
     */
    List<PhcPhysicalCheckTypeInfo> checkTypesInfo(PhcPhysicalYearCountQuery query);

    /**
     * 获取员工第一次体检的开始时间
     * @param staffId
     * @return
     */
    Date getStaffFirstCheckBeginTime(Long staffId);

    /**
     * 查询当前企业检查项目下的应检人列表
     * @param query
     * @return
     */
    List<PhcPhysicalCheckDataVO> selectStaff( PhcPhysicalCheckQuery query);

    /**
     * Boxed Integer: null is possible when no row returns, so unbox with care.
     */
    Integer selectCountByCheckIdAndType(PhcPhysicalYearCountQuery query);

    /**
     * 查询未体检人数
     * @param query
     * @return
     */
    Integer getAllCheckResultStaffCountByByQuery(PhcPhysicalCheckQuery query);

    /**
     * The SQL sees status as "confirmationType", not under its Java name.
     */
    List<StaffCheckCountResult> getConfirmationStaffList(@Param("checkId") Long checkId, @Param("confirmationType") Byte status);

    /**
     * 根据cid，查询某次检验中，存在检验体检项目
     * @param cid
     * @return
     */
    List<CheckTypeUserCount> checkTypeUserCount(@Param("cid") Long cid,@Param("checkYear") Integer checkYear);

    /**
     * Fields are addressed as item.x; returns affected rows, where zero means no match.
     */
    int updateMergeStaff(@Param("item") PhcPhysicalCheckData pcd);
}
