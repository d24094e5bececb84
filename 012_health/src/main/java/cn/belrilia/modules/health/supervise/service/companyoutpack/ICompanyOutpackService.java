package cn.belrilia.modules.health.supervise.service.companyoutpack;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackSearchModel;
import cn.belrilia.modules.datacentre.model.companyoutpack.OutpackRelationDto;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.entity.companyoutpack.CompanyOutpackRelation;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 外包企业 service
 */
public interface ICompanyOutpackService extends IBaseService<CompanyOutpackRelation> {

    /**
     * 根据id删除劳务派遣关系
     *
     * @param id 大厂商id
     * @return 受影响的行数
     */
    int delOutpackRelation(Long id);

    /**
     * 根据外包企业ID更新劳务派遣关系
     *
     * @param outpackRelationDto 要更新的数据
     * @param id                 外包企业id
     * @return 受影响的行数
     */
    int updateOutpackRelation(OutpackRelationDto outpackRelationDto, Long id);

    /**
     * 根据外包企业ID更新劳务派遣关系
     *
     * @param outpackRelationDtoList 外包企业列表
     * @param id                     外包企业id
     * @return 受影响的行数
     */
    int updateOutpackRelationBatch(List<OutpackRelationDto> outpackRelationDtoList, Long id);

    /**
     * 根据大厂商名字查询大厂商id
     *
     * @param name 大厂商名字
     * @return 大厂商id
     */
    Long getIdByName(String name);

    /**
     * 根据大厂商id查询大厂商名字
     *
     * @param id 大厂商id
     * @return 大厂商名字
     */
    String getNameById(Long id);

    /**
     * 获取外包企业信息
     *
     * @param searchModel 查询条件
     * @return 企业列表
     */
    List<CompanySuperviseModel> listCompanyOutpackInfo(CompanyOutpackSearchModel searchModel);

    /**
     * 获取分包企业信息
     *
     * @param searchModel 查询条件
     * @return 企业列表
     */
    List<CompanySuperviseModel> listLaborDispatchUnitInfo(CompanyOutpackSearchModel searchModel);

    /**
     * 获取分包企业列表
     *
     * @param searchModel 查询信息
     * @return 分包企业列表
     */
    List<CompanySuperviseModel> listCompanyOutpackInfoHis(CompanySuperviseSearchModel searchModel);

    /**
     * 获取分包企业分页列表
     *
     * @param param       jqgrid列表
     * @param searchModel 查询条件
     * @return 分包企业分页列表
     */
    PageInfo<CompanySuperviseModel> pageCompanyOutpackInfoHis(JqGridParam param, CompanySuperviseSearchModel searchModel);

    /**
     * 根据区域code和检索字串查询出来一个外包企业的分页信息
     *
     * @param param       jqgrid列表
     * @param searchModel 查询条件
     * @param areaCode    区域编码
     * @param type        企业类型[1:是大厂商查数据2:劳务派遣查询数据]
     * @return 外包企业分页列表
     */
    PageInfo<CompanySuperviseModel> pageCompanyOutpackInfo(JqGridParam param, CompanyOutpackSearchModel searchModel,
                                                           String areaCode, Byte type, Boolean isLaborDispatch);

    /**
     * 通过大厂商id，统计包含劳务派遣数量
     *
     * @param id 大厂商id
     * @return 劳务派遣数量
     */
    int countOutPackById(Long id);

    /**
     * 根据areaId计算出来该区域今年外包情况
     *
     * @param areaId 区域id
     * @return 返回实际行数以及状态行数等
     */
    Integer getAreaOcNum(Long areaId);

    /**
     * 根据areaId查询分页信息
     *
     * @param param       jqgrid列表
     * @param searchModel 查询条件
     * @return 外包企业类型列表
     */
    PageInfo<CompanySuperviseModel> getPageAreaOCInfo(JqGridParam param, CompanySuperviseSearchModel searchModel);

    /**
     * 获取用户可选择变更数目
     *
     * @param searchModel 查询条件
     * @param type        0外包企业  1大中型金属冶炼制造企业，2大厂列表 4劳务派遣公司
     * @return 变更列表总数
     */
    Long getOutpackCompanyChooseCount(CompanyChangeSearchModel searchModel, Integer type);

    /**
     * 通用 - 获取用户可选择企业
     *
     * @param param       jqgrid列表
     * @param searchModel 查询条件
     * @param type        0外包企业  1大中型金属冶炼制造企业，2大厂列表 4劳务派遣公司
     * @return 用户可选择企业列表
     */
    PageInfo<CompanyChangeChooseModel> getOutpackCompanyChooseList(JqGridParam param, CompanyChangeSearchModel searchModel, Integer type);

    /**
     * 获取添加分承包企业的详细信息
     *
     * @param id 分承包企业企业id
     * @return 企业信息
     */
    CompanyChangeInfoDetail getOutpackCompanyChangeInfoDetailWithComInfo(Long id);

    /**
     * 通过changeInfoId和cId判断是不是外包企业
     *
     * @param changeInfoId 变化信息id
     * @param companyId    企业id
     * @return 企业类型[-1:新添加的数据:200:大厂商表:201:劳务派遣表]
     */
    Integer getCompanyChangeInfoDetailType(Long changeInfoId, Long companyId);

    /**
     * 将现有的库中的添加到指定大厂商或劳务派遣关联表中
     *
     * @param type 0外包企业 4分承包公司
     * @param id   大厂商或劳务派遣关联表的id(company表id)
     */
    void modifyOutpackCompanyInfoById(Integer type, Long id);

    /**
     * 将areaId转换成areaName（页面的外包企业申报中动态加载使用）
     * 例如：输入580 输出 ：北京市 北京市c 通州区
     *
     * @param areaId 区域id
     * @return jsonArrays
     * @throws Exception
     */
    String queryChooseMapSpliceAreaName(Long areaId) throws Exception;
}
