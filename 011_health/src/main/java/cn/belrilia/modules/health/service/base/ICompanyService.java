/*
 * Defines the company service contract over the Company entity. It covers saving and loading
 * companies, syncing them from CorpInfoModel platform data, supervision listings, lookups by
 * unified social credit code, grade statistics, risk-note paging and account binding. Most paged
 * reads come with a separate count method that takes the same filter.
 */
package cn.belrilia.modules.health.service.base;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.busilog.RecordOperationLogVo;
import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanyNoteSearchParam;
import cn.belrilia.modules.datacentre.model.supervise.CompanySuperviseModel;
import cn.belrilia.modules.health.bind.entity.SysUserBind;
import cn.belrilia.modules.health.bind.model.ConfirmAccountParam;
import cn.belrilia.modules.health.param.SearchParam;
import cn.belrilia.modules.health.supervise.entity.statistics.CompanyGradeAreaModel;
import cn.belrilia.modules.health.vo.base.company.CompanyArchiveVo;
import cn.belrilia.modules.health.vo.note.CompanyRiskListVo;
import cn.belrilia.modules.health.vo.note.SysAreaPushCountVo;
import cn.belrilia.modules.platform.model.CorpInfoModel;
import cn.belrilia.modules.platform.model.v3.sysArea.SysAreaV3ListVo;

import com.github.pagehelper.PageInfo;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

@Transactional
public interface ICompanyService extends IBaseService<Company> {
	/**
	 * 保存企业信息
	 * @param company
	 * @return
	 */
	Company saveOrUpdateCompany(Company company, Long userId, Long orgId) throws Exception;


	/**
	 * 根据id获取企业信息
	 * @return
	 */
	Company getCompanyById(Long cid) throws Exception;
	Company addCompanyByCorpInfoModel(CorpInfoModel corpInfoModel);
	CompanyArchiveVo getCompanyArchiveInfo(Long cid);
	/**
	 * This overload adds an int notVerifiedYear; the one-argument form takes no year at all.
	 */
	CompanyArchiveVo getCompanyArchiveInfo(Long cid, int notVerifiedYear);
	/**
	 * The target cid is passed apart from the CorpInfoModel and nothing is returned, so a caller
	 * that needs the updated Company must load it again, for example through getCompanyById.
	 */
	void updateCompanyByCorpInfoModel(CorpInfoModel corpInfoModel,Long cid);
	List<CompanySuperviseModel> listSuperviseCompanyData();

	void updateReport() throws NoSuchMethodException, SecurityException, IllegalAccessException, IllegalArgumentException, InvocationTargetException, IOException;

	Integer countSuperviseCompanyData();

	/**
	 * Paged form of listSuperviseCompanyData, bounded by two plain ints; countSuperviseCompanyData
	 * gives the total to page over.
	 */
	List<CompanySuperviseModel> listSuperviseCompanyData(int start, int limit);

	/**
	 * 通过名称查找企业
	 * @param name
	 * @return
	 */
	Company getByName(String name ,String unifiedSocialCc);

	/**
	 * 查询企业社会信用代码列表
	 * @param start
	 * @param limit
	 * @param keyword
	 * @return
	 */
	List<String> getUnifiedSocialCcsList(int start, int limit, String keyword);


	/**
	 * 查询key为企业社会信用代码，val为企业id
	 * @return
	 */
	Map<String,Company> getUnifiedSocialCcsAndCidMap(int start, int limit, String keyword);

	/**
	 * 根据企业id判断是否是京津唐错峰企业
	 * @return
	 */
	List<Long> judgeIsJcAndJk(List<Long> cids);

	/**
	 * 根据企业id判断是否是建设有效的应急教育培训基地
	 * @return
	 */
	List<Long> judgeIsCompanyTrainingBase(List<Long> cids);

	/**
	 * 根据企业id判断是否使用当年的有效证件
	 * @return
	 */
	List<Long> judgeIsCurrentYearUseThroughTrain(List<Long> cids);

	/**
	 * 根据企业id判断是否当年积极执行协助职责工作
	 * @return
	 */
	List<Long> judgeIsCurrentYearActivelyDoAssistantWork(List<Long> cids);

    /**
     * 查询企业变更记录
     */
    PageInfo<RecordOperationLogVo> getIndustryHisList(JqGridParam jqGridParam, Long bizId);
    List<Company> getListByUnifiedSocialCc(List<String> unifiedSocialCcs);

	/**
	 * 工业企业安全生产标准化等级分布，分页数据
	 */
	PageInfo<CompanyGradeAreaModel> statisticCompanyGradeListPage(SearchParam searchParam);

	/**
	 * 工业企业安全生产标准化等级分布，表头数据（总共多少家，各级别多少家等）
	 */
	CompanyGradeAreaModel statisticCompanyGradeHeadData(SearchParam searchParam);

	/**
	 * 工业企业安全生产标准化等级分布，获取下钻前的原始数据（1个区域下各单位的数据）
	 */
	List<CompanyGradeAreaModel> statisticCompanyGradeList(SearchParam searchParam);

	/**
	 * Neither getCids nor getNewCreateCids takes a parameter, so whatever selects the ids is fixed
	 * in the implementation.
	 */
	List<Long> getCids();

	/**
	 * 更新企业燃气案件
	 * @param cid
	 * @param businessKey
	 */
	void updateCompanyCase (Long cid, Boolean businessKey);

	List<Long> getNewCreateCids();

	/**
	 * Returns one page of CompanyRiskListVo for the filter. selectCountYcq takes the same
	 * CompanyNoteSearchParam and returns an Integer total, and selectCount does the same for
	 * selectCompanyNote.
	 */
	PageInfo<CompanyRiskListVo> selectCompanyNoteYcq(JqGridParam jqGridParam,CompanyNoteSearchParam companyNoteSearchParam);

	PageInfo<CompanyRiskListVo> selectCompanyNote(JqGridParam jqGridParam,CompanyNoteSearchParam companyNoteSearchParam);

	Integer selectCountYcq(CompanyNoteSearchParam companyNoteSearchParam);

	/**
	 * Turns a list of SysAreaV3ListVo into a list of SysAreaPushCountVo; the signature does not
	 * tie the output order or length to the input.
	 */
	List<SysAreaPushCountVo> countByAreaId (List<SysAreaV3ListVo> sysAreaV3ListVos);

	Integer selectCount(CompanyNoteSearchParam companyNoteSearchParam);


	SysUserBind confirmAccountByUsernameOrCode(ConfirmAccountParam confirmAccountParam);
}
