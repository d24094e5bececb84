package cn.belrilia.modules.health.supervise.dao.check;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckThirdInfo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDataResultInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckDetailInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckFileInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckTypeCount;
import cn.belrilia.modules.health.supervise.entity.check.project.CheckTypeInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckDataParam;
import cn.belrilia.modules.health.supervise.entity.check.project.PageCheckListParam;
import cn.belrilia.modules.health.supervise.entity.check.project.ReportCheckListInfo;
import cn.belrilia.modules.health.supervise.entity.check.project.ReportCheckListParam;

import java.util.List;

import org.apache.ibatis.annotations.Param;

/**
 * <p>
 * 服务产品--体检表 Mapper 接口
 * </p>
 *
 */
public interface SuperviseCheckThirdOrganizationMapper extends HSEMapper<CheckDetailInfo> {

    /**
     * 根据id获得检查报告详情显示
     *
     * @param id
     * @return
     */
    public CheckDetailInfo getBasicById(Long id);

    /**
     * 获得check相关潜艇信息
     *
     * @param checkId
     * @param cid
     * @return
     */
    public List<CheckTypeInfo> listCheckTypeInfoByCheckId(@Param("checkId") Long checkId, @Param("cid") Long cid);

    /**
     * 根据id获得附件相关
     *
     * @param ids
     * @return
     */
    public List<CheckFileInfo> getFiles(@Param("ids") List<Long> ids);

    /**
     * Returns a single String for many ids, so the SQL must reduce all matched names to one row.
     * If more than one row comes back, MyBatis fails the call. The ids are bound as "ids", as in
     * getFiles.
     */
    public String getHarmNames(@Param("ids") List<Long> ids);

    /**
     * 根据条件分页拿到体检数据
     *
     * @param param
     * @return
     */
    public List<CheckDataInfo> listCheckData(PageCheckDataParam param);

    /**
     * 获取某一个职工的体检数据
     *
     * @param id
     * @return
     */
    public CheckDataResultInfo getCheckResultInfo(Long id);


    /**
     * 第三方机构获取所有的登记列表
     *
     * @param param
     * @return
     */
    public List<CheckListInfo> thirdOrgList(PageCheckListParam param);

    /**
     * 根据体检登记表id 获得检查结果
     *
     * @param id
     * @return
     */
    public List<CheckTypeInfo> listCheckTypesByCheckId(Long id);

    /**
     * @param ids
     * @param updateBy
     * @Description 批量删除体检登记
     */
    public void deleteByIdList(@Param("ids") List<Long> ids, @Param("updateBy") Long updateBy);

    /**
     * 添加
     *
     * @param PhcPhysicalCheck
     */
    public void addCheckDetail(CheckDetailInfo PhcPhysicalCheck);


    /**
     * 修改
     *
     * @param PhcPhysicalCheck
     */
    public void updateCheckDetail(CheckDetailInfo PhcPhysicalCheck);

    /**
     * 根据登记表id删除
     *
     * @param pid
     */
    public void deleteCheckTypeByCheckId(Long pid);

    /**
     * 添加
     *
     * @param PhcPhysicalCheckType
     */
    public void addCheckType(CheckTypeCount PhcPhysicalCheckType);

    /**
     * 根据登记表id删除第三方报告信息
     *
     * @param checkId
     */
    public void deleteCheckThirdInfoByCheckId(Long checkId);

    /**
     * 根据体检登记id 拿到所需要的第三方报告信息
     *
     * @return
     */
    public PhcPhysicalCheckThirdInfo getCheckThirdInfoByCheckId(Long id);

    /**
     * 添加第三方报告信息
     *
     * @param detail
     */
    public void addCheckThirdInfo(CheckDetailInfo detail);

    /**
     * @Description 根据id 删除所有关联的职工数据
     */
    public void deleteCheckResultByIds(@Param("ids") List<Long> ids);

    /**
     * @param checkDataResultInfo
     * @return
     */
    List<CheckDataResultInfo> queryData(CheckDataResultInfo checkDataResultInfo);

    /**
     * @param phcPhysicalCheckData
     * @Description 查询之后修改
     */
    public void updateCheckData(CheckDataResultInfo phcPhysicalCheckData);


    /**
     * @param phcPhysicalCheckData
     * @return
     * @Description 添加查体数据
     */
    public void insertCheckData(CheckDataResultInfo phcPhysicalCheckData);

    /**
     * @param phcPhysicalCheckDetail
     * @return
     * @Description 修改查体结果
     */
    public void updateCheckDataResult(CheckDataResultInfo phcPhysicalCheckDetail);

    /**
     * @param phcPhysicalCheckDetail
     * @Description 添加查体结果
     */
    public void insertCheckDataResult(CheckDataResultInfo phcPhysicalCheckDetail);


    /**
     * @param reportCheckListParam
     * @return
     * @Description 上报查体时获取上报列表
     */
    List<ReportCheckListInfo> reportCheckPage(ReportCheckListParam reportCheckListParam);


    /**
     * @param dataId
     * @Description 删除职工信息
     */
    public void deleteByDataId(Long dataId);

    /**
     * @param checkId
     * @param checkType
     * @Description 修改登记项目
     */
    public void updateCheckDataType(@Param("checkId") Long checkId, @Param("checkType") String checkType);

    /**
     *  其他检查的结果（需要单独判断）  看展现类型是 不是 结果的枚举值（不为null）阈值IsNotNull：不为空
     *
     * @param dataId
     * @param examResultGroup
     * @return
     * @Description
     */
    Integer otherResult(@Param("dataId") Long dataId, @Param("examResultGroup") String examResultGroup);

    /**
     * 判断身份证是否重复
     *
     * @param phcPhysicalCheckData
     * @return
     */
    Integer checkIdCard(CheckDataResultInfo phcPhysicalCheckData);

    /**
     * @param entityList
     * @Description 批量插入
     */
    void insertCheckDataBatch(List<CheckDataResultInfo> entityList);

    /**
     * @param entityList
     * @Description 插入体检结果
     */
    void insertCheckDataResultBatch(List<CheckDataResultInfo> entityList);

    /**
     * 获取登记人数
     *
     * @param id
     * @return
     */
    Integer checkDataCount(Long id);

    /**
     * 将体检拾取后退回（登记表和数据表都做相应的修改）
     *
     * @param workId
     * @param userId
     */
    void back(@Param("workId") Long workId, @Param("userId") Long userId);

    /**
     * @param workId
     * @param state
     * @param userId
     * @Description 重新上报查体结果之后 第三方报告表修改状态
     */
    void updateThirdInfoState(@Param("workId") Long workId, @Param("state") Byte state, @Param("userId") Long userId);

    /**
     * 给表格赋值
     * @param workId
     * @param state
     */
    void updateCheckCountInfoState(@Param("workId") Long workId, @Param("state") Byte state);

    /**
     * The check id is bound as checkId and the result is a list, which may be empty. The types for
     * a check have only delete-by-check-id and add methods, with no update, so changing them means
     * deleting and then adding again.
     */
    List<CompanySuperviseModel> listEmployers(@Param("checkId") Long checkId);

    /**
     * Same as listEmployers, narrowed by area id and level. These are bound by name, like the area
     * queries elsewhere in these mappers.
     */
    List<CompanySuperviseModel> listEmployersByArea(@Param("checkId") Long checkId, @Param("areaId") Long areaId, @Param("level") Byte level);

    /**
     * 根据报告编号查询数量
     *
     * @param reportno
     * @return
     */
    public int getCheckCountByNo(@Param("no")String reportno);


    /**
     * 添加体检登记表
     *
     * @param record
     */
    public void addPhcPhysicalCheck(PhcPhysicalCheck record);

    /**
     * 添加第三方报告信息
     *
     * @param record
     */
    public void addPhcPhysicalCheckThirdInfo(PhcPhysicalCheckThirdInfo record);


    /**
     * 添加体检登记表检查类型
     *
     * @param record
     */
    public void addPhcPhysicalCheckType(PhcPhysicalCheckType record);


    /**
     * 添加体检登记表对应值
     *
     * @param record
     */
    public void addPhcPhysicalCheckDataResult(PhcPhysicalCheckDataResult record);

    /**
     * 根据体检登记id 查询检查结果
     *
     * @param physicalCheckId
     * @return
     */
    List<PhcPhysicalCheckDataResult> queryCheckResult(@Param("physicalCheckId") Long physicalCheckId);

    /**
     * 查询个人的信息
     * @param checkId
     * @return
     */
    ReportCheckListInfo getStaffInfo(@Param("checkId") Long checkId);

    /**
     * 获取年检企业数量
     * @param areaId
     * @param areaLevel
     * @param year
     * @param ownLevel
     * @return
     */
    Integer getHcCheckNumByByAreaAndYear(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("year") Integer year,
                                         @Param("ownLevel") Byte ownLevel);
}
