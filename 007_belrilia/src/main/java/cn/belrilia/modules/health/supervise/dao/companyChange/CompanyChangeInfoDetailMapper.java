package cn.belrilia.modules.health.supervise.dao.companyChange;

import cn.belrilia.common.framework.database.mybatis.HSEMapper;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfo;
import cn.belrilia.modules.health.supervise.entity.companyChange.CompanyChangeInfoDetail;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeChooseModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeSearchModel;
import cn.belrilia.modules.health.supervise.model.companyChange.CompanyChangeWorkMode;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeAutoChangeVo;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeConfirmedByJurisdictionExportDto;
import cn.belrilia.modules.health.supervise.vo.companyChange.CompanyChangeInfoDetailWithDraftVo;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.MapKey;
import org.apache.ibatis.annotations.Param;

public interface CompanyChangeInfoDetailMapper extends HSEMapper<CompanyChangeInfoDetail> {

    /**
     * Takes no arguments and returns nothing, so the caller is never told which rows were touched.
     */
    void shanChu1();

    void jiaoZheng1();
    public void shanChuCs1();

    List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailList(CompanyChangeSearchModel companyChangeSearchModel);

    List<CompanyChangeInfoDetail> getVictimsCompanyChangeInfoDetailList(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * All four values are bound by name. isBackEdit is an Integer, not a boolean, so the SQL
     * compares it as a number.
     */
    List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailListData(@Param("changeId") Long changeId, @Param("changeType") Integer changeType, @Param("keyWord") String keyWord, @Param("isBackEdit") Integer isBackEdit);

    List<CompanyChangeInfoDetail> getListWorkAndConfirmedByJurisdictionDetailList(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * 查看企业变更、纳入辖区企业在不同状态下的所有企业IDs
     */
    List<CompanyChangeInfoDetail> getNewCompanyListInDifferentStatus(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * Single-row select: MyBatis returns null when no row matches and throws when more than one
     * row comes back.
     */
    CompanyChangeInfoDetail getCompanyChangeInfoDetailWithComInfo(@Param("id") Long id, @Param("changeType") Integer changeType);

    /**
     * Returns a boxed Long, which is null when no row matches, so callers must not unbox it
     * blindly.
     */
    Long getOrgId(@Param("areaId") Long areaId);

    /**
     * 查看纳入辖区，被纳入者所属辖区已审核
     */
    List<CompanyChangeInfo> getCompanyChangeInfoConfirmedByJurisdiction(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel);


    /**
     * areaLevel is passed as a Byte and detailStatus as an Integer; the SQL must treat both as
     * numbers.
     */
    List<CompanyChangeConfirmedByJurisdictionExportDto> exportConfirmedByJurisdiction(@Param("areaId") Long areaId, @Param("areaLevel") Byte areaLevel, @Param("detailStatus") Integer detailStatus);

    /**
     * 根据变更IDs查找change_info_id也在这个ids里面的所有变更企业
     */
    List<CompanyChangeInfoDetail> getCompanyChangeInfoDetailListByChangeInfoId(@Param("changeId") Long changeId, @Param("changeType") Integer changeType);

    /**
     * The SQL loops over the id list as cids and returns the number of rows updated. A result of
     * zero means no detail matched changeId and those ids.
     */
    Integer batchUpdateDetailStatus(@Param("changeId") Long changeId, @Param("cids") List<Long> cids, @Param("detailStatus") Integer detailStatus, @Param("confirmType") Integer confirmType);

    /**
     * 根据businessState分组查出企业数量
     */
    @MapKey("businessState")
    Map<Integer, Integer> getCompanyNumsGroupByRedundantBusinessState(@Param("changeId") Long changeId);

    /**
     * Rows are limited by changeId and detailStatus, both bound by name.
     */
    List<CompanyChangeChooseModel> export2hr(@Param("changeId") Long changeId, @Param("detailStatus") Integer detailStatus);

    /**
     * 手动触发 无需考虑改前不是正常工作状态的
     */
    Boolean workStartByManuOrAuto(CompanyChangeWorkMode companyChangeWorkMode);

    /**
     *  需要纳入字段等情况下，将数据处理完成后，就可以生效了（工作状态/监管归属）,往状态生效概念走
     */
    List<CompanyChangeInfoDetail> needAutoDataList();

    /**
     * 判断变更ID集合中是否存在状态需要变动成变更工作中的
     */
    Integer needChangeWorkStart(@Param("ids") HashSet<Long> ids);

    /**
     * 判断变更ID集合中是否存在状态需要变动成变更确认的，纳入辖区/确认了再移除
     */
    Integer needChangeConfirm(@Param("ids") HashSet<Long> ids);

    /**
     * Same unannotated search model as the other list queries, so its properties are read without
     * a prefix.
     */
    List<CompanyChangeAutoChangeVo> getAutoChangeList(CompanyChangeSearchModel companyChangeSearchModel);

    /**
     * 根据企业ID集合和变更类型查询带草稿信息的变更明细
     */
    public List<CompanyChangeInfoDetailWithDraftVo> getCompanyChangeInfoDetailWithDraftVoList(@Param("cidList")List<Long> cidList, @Param("changeType")Integer changeType);

    /**
     * 根据changeId，查出已经fcyth过的公司
     * */
    public List<String> getAlreadyFcythCompanyByChangeId(@Param("changeId")Long changeId);

    /**
     * 根据changeId 获取其中涉及到的company信息
     * */
    public List<Company> getChangCompanyInfoByChangeId(@Param("changeId")Long changeId);

    /** 测试用查询 */
    List<Company> testGetCompanyList(@Param("cid") Long cid, @Param("size") int size);
}
