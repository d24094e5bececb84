package cn.belrilia.modules.health.supervise.dao.companyoutpack;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.model.companyoutpack.CompanyOutpackSearchModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseSearchModel;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.entity.companyoutpack.CompanyOutpackRelation;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface CompanyOutpackRelationMapper extends HSEMapper<CompanyOutpackRelation> {

    /**
     * 批量保存外包企业关系
     *
     * @param companyOutpackRelations 外包企业关系列表
     * @return 保存的条数
     */
    int insertCompanyOutpackRelationBatch(@Param("companyOutpackRelationList") List<CompanyOutpackRelation> companyOutpackRelations);


    /**
     * 查询外包企业关系
     *
     * @param param 查询条件
     * @param oc    OC号
     * @return 外包企业列表
     */
    List<CompanySuperviseModel> listCompanyOutpackInfo(@Param("param") CompanyOutpackSearchModel param,
                                                       @Param("oc") String oc);

    /**
     * 查询区域等级
     *
     * @param areaId 行政区域ID
     * @return 区域等级
     */
    Byte getAreaLevel(Long areaId);

    /**
     * 查询外包企业关系的历史信息
     *
     * @param param 查询条件
     * @return 外包企业列表
     */
    List<CompanySuperviseModel> listCompanyOutpackInfoHis(@Param("param") CompanySuperviseSearchModel param);

    /**
     * 根据信息，检索到外包企业信息
     *
     * @param param 查询条件
     * @return 外包企业列表
     */
    List<CompanySuperviseModel> listSimpleCompanyInfo(@Param("param") CompanySuperviseSearchModel param);

    /**
     * 根据行政区域，查询到其属下OC号个数
     *
     * @param areaId 行政区域ID
     * @return 行政区域下的OC号个数
     */
    Integer selectAreaOcNum(Long areaId);


    /**
     * 根据参数，查询外包变更选择数量
     *
     * @param param 查询条件
     * @return 数量
     */
    Long getOutpackCompanyChooseCount(@Param("param") CompanyChangeSearchModel param);

    /**
     * 根据参数条件，查询外包变更选择列表
     *
     * @param param       查询条件
     * @param companyType 企业类型
     * @return 选择列表
     */
    List<CompanyChangeChooseModel> getOutpackCompanyChooseList(@Param("param") CompanyChangeSearchModel param,
                                                               @Param("companyType") Integer companyType);

    /**
     * 根据变更企业信息表ID，查询外包企业详情
     *
     * @param id 变更企业信息表ID
     * @return 外包企业详情
     */
    CompanyChangeInfoDetail getOutpackCompanyChangeInfoDetailWithComInfo(@Param("id") Long id);


    /**
     * 根据变更信息id和企业id，查询其数量
     *
     * @param changeInfoId 变更信息id
     * @param cid          企业id
     * @return 数量
     */
    Integer selectCompanyChangeInfoDetailType(@Param("changeInfoId") Long changeInfoId, @Param("cid") Long cid);

    /**
     * 修改cid对应的企业类型
     *
     * @param companyType 企业类型
     * @param cid         企业id
     */
    void updateOutpackCompanyInfoById(@Param("companyType") Integer companyType,
                                      @Param("cid") Long cid);

    String queryChooseMapSpliceAreaName(Long areaId);
}
