/*
 * Manages per-staff physical-check data rows, each linking a staff member to one check and one
 * check type, while the exam result rows are handled by the result service. Reads go through the
 * mapper, with PageHelper paging where asked. Report file ids are resolved in one remote
 * file-service call, and id card or name fields are decrypted before they are returned.
 * insertOrUpdate reuses the id of a row for the same staff, check type and check, so it updates
 * that row instead of adding another, and then syncs its results. The three spreadsheet imports
 * share one flow: load the company's staff, find or create each staff's data row, then turn every
 * sheet row into a result according to its sheet name.
 */
package cn.belrilia.modules.health.service.work.impl.check;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelContent;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.check.PhcPhysicalCheckDataMapper;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckType;
import cn.belrilia.modules.health.entity.work.check.vo.HudongSysStaffInfoVo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckDataVO;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckQuery;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalCheckTypeInfo;
import cn.belrilia.modules.health.entity.work.check.vo.PhcPhysicalYearCountQuery;
import cn.belrilia.modules.health.entity.work.check.vo.StaffCheckCountResult;
import cn.belrilia.modules.health.enums.check.ExamResultEnum;
import cn.belrilia.modules.health.pojo.CheckTypeUserCount;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataResultService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckDataService;
import cn.belrilia.modules.health.service.work.check.IPhcPhysicalCheckService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.CollectionUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class PhcPhysicalCheckDataServiceImpl extends
		BaseServiceImpl<PhcPhysicalCheckDataMapper, PhcPhysicalCheckData> implements IPhcPhysicalCheckDataService {

	/**
	 * Lists, writes and deletes the result rows that belong to each data row; it is used by the
	 * detail, save, delete and import methods.
	 */
	@Autowired
	IPhcPhysicalCheckDataResultService resultService;

	/**
	 * Gives basic staff info to addStaffs and creates or updates staff records during spreadsheet
	 * imports.
	 */
	@Autowired
	IStaffInfoService staffService;
	
	/**
	 * Remote file service, used only by setFileModel to turn report file ids into file models.
	 */
	@DubboReference
	private ISysFileProvideService sysFileProvideService;

	/**
	 * Supplies the company's full staff list to the three import methods.
	 */
	@Autowired
	private IPhcPhysicalCheckService phcPhysicalCheckService;

	@Override
	public Integer getAllCheckResultStaffCountByByQuery(PhcPhysicalCheckQuery query) {
		return dao.getAllCheckResultStaffCountByByQuery(query);
	}

	/**
	 * Unpaged mapper list; getList calls it right after PageHelper.startPage, so this is the query
	 * that gets paged.
	 */
	@Override
	public List<PhcPhysicalCheckDataVO> listDatas(PhcPhysicalCheckQuery query) {
		return dao.listDatas(query);
	}

	@Override
	public PageInfo<PhcPhysicalCheckDataVO> getList(JqGridParam gparam, PhcPhysicalCheckQuery param) {
		// A missing grid or check id returns an empty page instead of running an unfiltered query.
		if (gparam == null)
			return new PageInfo<PhcPhysicalCheckDataVO>();
		if (param == null || param.getCheckId() == null) {
			return new PageInfo<PhcPhysicalCheckDataVO>();
		}

		// PageHelper pages the next query run on this thread, so startPage must stay directly
		// before listDatas.
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		List<PhcPhysicalCheckDataVO> list = listDatas(param);
		// Rows that share a dataId pool their report file ids. With row A (dataId 7, "1,2") and
		// row B (dataId 7, "3"), A becomes "1,2,3". B is visited after A is already merged, so B
		// becomes "3,1,2". Only rows on the current page take part.
		for (PhcPhysicalCheckDataVO vo : list) { // 遍历集合
			// Null report files are set to empty so the later isEmpty, contains and concatenation
			// calls always have a string.
			if (StringUtils.isEmpty(vo.getReportFiles())) {
				vo.setReportFiles("");
			}
			for (PhcPhysicalCheckDataVO vo2 : list) {
				if (StringUtils.isEmpty(vo2.getReportFiles())) {
					vo2.setReportFiles("");
				}
				if (vo.getDataId().equals(vo2.getDataId()) && !vo2.getReportFiles().isEmpty()) { // 如果dataId相等且reportFiles不为空
					for (String s : vo2.getReportFiles().split(",")) { // 按,分割
						if (!vo.getReportFiles().contains(s)) {
							vo.setReportFiles(vo.getReportFiles() + "," + s); // 跟dataId相同的记录reportFiles列进行变更
						}
					}
				}
			}
		}
		// The file lookup runs after merging so each row picks up the files of all rows with its
		// dataId.
		setFileModel(list);
		return new PageInfo<PhcPhysicalCheckDataVO>(list);
	}

	// 汇总所有报告文件id后一次性查询文件，并挂到对应记录上
	private void setFileModel(List<PhcPhysicalCheckDataVO> list) {
		// Joins every row's id list into one comma string so the file service is called once
		// instead of once per row.
		StringBuilder sb = new StringBuilder();
		list.forEach(item -> {
			if (item.getReportFiles() == null || item.getReportFiles().isEmpty()) {
				return;
			}
			sb.append(item.getReportFiles());
			if (sb.indexOf(",") != sb.length() - 1) {
				sb.append(",");
			}
		});
		// No row has report files, so the remote call is skipped.
		if (sb.length() == 0) {
			return;
		}
		List<SysFileModel> files = sysFileProvideService.getListByIds(sb.toString());
		if (CollectionUtils.isNotEmpty(files)) {
			for (SysFileModel file : files) {
				for (PhcPhysicalCheckDataVO detailVo : list) {
					if (detailVo.getReportFiles() == null || detailVo.getReportFiles().isEmpty()) {
						continue;
					}
					// Both sides are wrapped in commas so an id matches only a whole token: id 1
					// matches ",1,12," but not ",12,". A file listed on several rows is attached
					// to each of them.
					if (("," + detailVo.getReportFiles() + ",").contains("," + file.getId() + ",")) {
						detailVo.getReportFileList().add(file);
					}
				}
			}
		}
	}

	@Override
	public PhcPhysicalCheckData getDataDetailById(PhcPhysicalCheckData query) {
		PhcPhysicalCheckData data = null;
		// Returns null for a null query or id, and also when no row has that id. Results are
		// loaded only for a row that is found, and they are looked up with the original query
		// object.
		if (query == null || query.getId() == null) {
			return data;
		}

		data = dao.getDataById(query.getId());
		if (data != null) {
			data.setResults(resultService.listResults(query));
		}

		return data;
	}

	/**
	 * First clears the incoming row's results, and the row itself if the result service finds no
	 * others. Then it looks for a row with the same staff, check type and check, leaving out the
	 * incoming id. A match lends its id, so the row is updated; otherwise add inserts a new row.
	 * Example: re-adding a staff to check 5, type 2, when row 40 already exists updates row 40
	 * rather than adding a second row.
	 */
	@Override
	@org.springframework.transaction.annotation.Transactional(readOnly = false)
	public PhcPhysicalCheckData insertOrUpdate(PhcPhysicalCheckData data, Long staffId, Long cid) {

		if (data == null)
			return data;

		// Runs before the lookup, which leaves out the incoming id, so the update branch only ever
		// uses the id of another matching row.
		deleteByInfo(data);

		PhcPhysicalCheckData existData = getDataByQuery(data);

		if (existData != null && existData.getId() != null) {
			data.setId(existData.getId());
		} else {
			// With a null id, add inserts a fresh row instead of reusing an id whose row
			// deleteByInfo may just have removed.
			data.setId(null);
		}

		// The update branch sets cid and the updater here; the insert branch hands staffId and cid
		// to add.
		if (data.getId() != null) {
			data.setCid(cid);
			data.setUpdateBy(staffId);
			data.setUpdateDate(new Date());
			dao.updateData(data);
		} else {
			add(data, staffId, cid);
		}
		// Results are written from the data's own result list once the row has its final id.
		resultService.updateResultsByData(data);

		return data;
	}

	/**
	 * Matches rows for the same staff, check type and check. When the query has an id, that row is
	 * excluded, so any match is a different row.
	 */
	private Example getExampleByQuery(PhcPhysicalCheckData query) {
		Example example = new Example(PhcPhysicalCheckData.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("staffId", query.getStaffId());
		criteria.andEqualTo("checkType", query.getCheckType());
		criteria.andEqualTo("checkId", query.getCheckId());
		if (query.getId() != null) {
			criteria.andNotEqualTo("id", query.getId());
		}

		return example;
	}

	/**
	 * Never returns null. A missing check id or type, or no match, gives a new entity with a null
	 * id, which callers detect through getId. When several rows match, only the first is used.
	 */
	private PhcPhysicalCheckData getDataByQuery(PhcPhysicalCheckData query) {
		PhcPhysicalCheckData data = new PhcPhysicalCheckData();
		if (query == null || query.getCheckId() == null || query.getCheckType() == null) {
			return data;
		}

		Example example = getExampleByQuery(query);
		List<PhcPhysicalCheckData> datas = dao.selectByExample(example);
		if (datas != null && datas.size() > 0) {
			return datas.get(0);
		}

		return data;
	}

	@Override
	public PhcPhysicalCheckData getDataDetailByQuery(PhcPhysicalCheckData query) {
		PhcPhysicalCheckData data = getDataByQuery(query);

		// No matching row: the empty entity is returned without loading any results.
		if (data.getId() == null) {
			return data;
		}
		// listResults receives the found row, so the caller's exam result is copied onto it before
		// the call.
		data.setExamResult(query.getExamResult());
		List<PhcPhysicalCheckDataResult> allResults = resultService.listResults(data);
		data.setResults(allResults);

		return data;
	}

	/**
	 * Returns false unless check id, check type and exam result are all set and a matching row
	 * exists. Otherwise it returns whether the result service lists at least one result for that
	 * row under the query's exam result.
	 */
	@Override
	public Boolean hasDataExist(PhcPhysicalCheckData query) {
		if (query == null || query.getCheckId() == null || query.getCheckType() == null
				|| query.getExamResult() == null) {
			return false;
		}
		Example example = getExampleByQuery(query);
		List<PhcPhysicalCheckData> datas = dao.selectByExample(example);
		if (datas == null || datas.size() == 0) {
			return false;
		}
		PhcPhysicalCheckData data = datas.get(0);
		data.setExamResult(query.getExamResult());
		List<PhcPhysicalCheckDataResult> results = resultService.listResults(data);
		return results != null && results.size() > 0;

	}

	/**
	 * Uses the same guards and paging as getList but returns the raw rows, with no report-file
	 * merging and no file lookup.
	 */
	@Override
	public PageInfo<PhcPhysicalCheckDataVO> getRecheckPage(JqGridParam gparam, PhcPhysicalCheckQuery param) {
		if (gparam == null)
			return new PageInfo<PhcPhysicalCheckDataVO>();
		if (param == null || param.getCheckId() == null) {
			return new PageInfo<PhcPhysicalCheckDataVO>();
		}

		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		List<PhcPhysicalCheckDataVO> list = dao.listDatas(param);

		return new PageInfo<PhcPhysicalCheckDataVO>(list);
	}

	@Override
	public List<PhcPhysicalCheckData> getByCheckInfo(PhcPhysicalCheckQuery param) {
		// Each row's id card is passed through SpringEncryptUtils.decrypt in place before
		// returning; an empty result is returned as is.
		List<PhcPhysicalCheckData> byCheckInfo = dao.getByCheckInfo(param);
		if (CollectionUtils.isNotEmpty(byCheckInfo)) {
			byCheckInfo.forEach(b -> {
				b.setIdCard(SpringEncryptUtils.decrypt(b.getIdCard()));
			});
		}
		return byCheckInfo;
	}

	@Override
	public List<PhcPhysicalCheckData> getHuadongByCheckInfo(PhcPhysicalCheckQuery param) {
		// Same in-place id card decryption as getByCheckInfo, applied to the mapper's other
		// check-info query.
		List<PhcPhysicalCheckData> huadongByCheckInfo = dao.getHuadongByCheckInfo(param);
		if (CollectionUtils.isNotEmpty(huadongByCheckInfo)) {
			huadongByCheckInfo.forEach(h -> {
				h.setIdCard(SpringEncryptUtils.decrypt(h.getIdCard()));
			});
		}
		return huadongByCheckInfo;
	}

	@Override
	@org.springframework.transaction.annotation.Transactional(readOnly = false)
	public void deleteByInfo(PhcPhysicalCheckData data) {
		// A null data or id does nothing. Otherwise the results of this data row are deleted, and
		// the row itself is deleted only when listOtherResults returns nothing, so a row that
		// still has other results is kept.
		if (data == null || data.getId() == null)
			return;

		List<PhcPhysicalCheckDataResult> otherResults = resultService.listOtherResults(data);
		if (otherResults == null || otherResults.size() == 0) {
			dao.deleteByPrimaryKey(data.getId());
		}
		resultService.deleteByData(data);
	}

	@Override
	@org.springframework.transaction.annotation.Transactional(readOnly = false)
	public void deleteById(Long id) {
		// Deletes the data row by primary key only; this method makes no call to the result
		// service.
		if (id == null) {
			return;
		}
		dao.deleteByPrimaryKey(id);
	}

	@Override
	@org.springframework.transaction.annotation.Transactional(readOnly = false)
	public PhcPhysicalCheckData addStaffs(PhcPhysicalCheckData data, String staffIds, Long staffId, Long cid) {
		// staffIds is a comma list such as "3,8,11". Each id with basic staff info gets its own
		// row built from the shared check fields and saved through insertOrUpdate, so a staff
		// already in the check is updated, not duplicated. Unknown ids are skipped, and the data
		// passed in is returned unchanged.
		if (StringUtils.isEmpty(staffIds)) {
			return data;
		}
		List<Long> staffIdArray = StringUtils.parseToLongList(staffIds, ",");
		for (Long id : staffIdArray) {
			StaffBasicVo staffBasicVo = staffService.getStaffBasicInfoById(id);
			if (staffBasicVo == null) {
				continue;
			}
			PhcPhysicalCheckData addData = setDataInfo(data, staffBasicVo);
			insertOrUpdate(addData, staffId, cid);
		}

		return data;
	}

	/**
	 * The new row has no id, so deleteByInfo inside insertOrUpdate returns at once and the
	 * duplicate lookup alone decides between update and insert. A single result with isValid true
	 * is attached for updateResultsByData to write.
	 */
	private PhcPhysicalCheckData setDataInfo(PhcPhysicalCheckData commonData, StaffBasicVo staffBasicVo) {
		PhcPhysicalCheckData data = new PhcPhysicalCheckData();
		data.setCheckId(commonData.getCheckId());
		data.setCheckType(commonData.getCheckType());
		data.setExamResult(commonData.getExamResult());
		data.setStaffId(staffBasicVo.getStaffId());
		data.setStaffName(staffBasicVo.getStaffName());
		data.setStaffWorkNo(staffBasicVo.getWorkNo());
		data.setStaffDeptId(staffBasicVo.getDeptId());
		data.setStaffDeptName(staffBasicVo.getDeptName());
		data.setStaffWorkId(staffBasicVo.getWorkId());
		data.setStaffWorkName(staffBasicVo.getWorkName());

		List<PhcPhysicalCheckDataResult> results = new ArrayList<PhcPhysicalCheckDataResult>();
		PhcPhysicalCheckDataResult result = new PhcPhysicalCheckDataResult();
		result.setIsValid(true);
		results.add(result);
		data.setResults(results);
		return data;
	}

	@Override
	public List<PhcPhysicalCheckTypeInfo> checkTypesInfo(PhcPhysicalYearCountQuery query) {
		// Returns null, not an empty list, when cid or either year bound is missing.
		if (query == null || query.getCid() == null || query.getBeginYear() == null || query.getEndYear() == null) {
			return null;
		}
		return dao.checkTypesInfo(query);
	}

	@Override
	@org.springframework.transaction.annotation.Transactional(readOnly = false)
	public void deleteByCheck(PhcPhysicalCheck check) {
		// Deletes the data rows of this check whose check type is no longer in the check's type
		// list: with types [1, 3], rows of type 2 are deleted. When the check has no non-null
		// types, the notIn clause is skipped and every data row of the check is deleted. Results
		// are not touched here.
		if (check == null || check.getId() == null) {
			return;
		}

		List<PhcPhysicalCheckType> checkTypes = check.getCheckTypes();
		List<Byte> types = new ArrayList<Byte>();
		if (checkTypes != null && checkTypes.size() > 0) {
			for (PhcPhysicalCheckType checkType : checkTypes) {
				if (checkType.getCheckType() != null) {
					types.add(checkType.getCheckType());
				}
			}
		}

		Example example = new Example(PhcPhysicalCheckData.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("checkId", check.getId());
		if (types.size() > 0) {
			criteria.andNotIn("checkType", types);
		}
		dao.deleteByExample(example);
	}

	@Override
	public Date getStaffFirstCheckBeginTime(Long staffId) {
		// A null staff id returns null without running a query.
		if (staffId == null) {
			return null;
		}
		return dao.getStaffFirstCheckBeginTime(staffId);
	}

	@Override
	public List<PhcPhysicalCheckDataVO> selectStaff(PhcPhysicalCheckQuery param) {
		// Each row's name is decrypted in place before the list is returned.
		List<PhcPhysicalCheckDataVO> phcPhysicalCheckDataVOS = dao.selectStaff(param);
		if (CollectionUtils.isNotEmpty(phcPhysicalCheckDataVOS)) {
			phcPhysicalCheckDataVOS.forEach(p -> {
				p.setName(SpringEncryptUtils.decrypt(p.getName()));
			});
		}
		return phcPhysicalCheckDataVOS;
	}

	@Override
	public Integer selectCountByCheckIdAndType(PhcPhysicalYearCountQuery query) {
		return dao.selectCountByCheckIdAndType(query);
	}

	@Override
	public PageInfo<StaffCheckCountResult> getConfirmationStaffList(JqGridParam gparam, Long checkId, Byte confirmationType) {
		// gparam is used without a null check, so callers must supply it. The page applies to
		// getConfirmationStaffList because that is the next query.
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		List<StaffCheckCountResult> list = dao.getConfirmationStaffList(checkId, confirmationType);
		return new PageInfo(list);
	}

	@Override
	public PhcPhysicalCheckData getPhcPhysicalCheckDataByCheckIdAndStaffIdAndCheckType(Long cid, Long checkId, Long staffId, Byte checkType) {
		// Matches only valid rows for the given company, check, staff and type. selectOneByExample
		// gives null when nothing matches and expects at most one match.
		Example example = new Example(PhcPhysicalCheckData.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("checkId", checkId)
				.andEqualTo("isValid", true)
				.andEqualTo("cid", cid)
				.andEqualTo("staffId", staffId)
				.andEqualTo("checkType", checkType);
		return dao.selectOneByExample(example);
	}

	/**
	 * Import for staff who already exist: each map key is a staff id, and its value holds that
	 * staff's sheet rows as lists of cells.
	 */
	@org.springframework.transaction.annotation.Transactional(readOnly = false)
	@Override
	public void addExistCheckResults(Map<Long, List<ArrayList<ExcelContent>>> existedStaffInfosMap, Long checkId,
									 Byte checkType, Long loginStaffId, Long cid) {
		// The company's staff list is loaded once per import, so a missing data row can be filled
		// from it without a lookup per staff.
		List<HudongSysStaffInfoVo> allSysStaffs = phcPhysicalCheckService.getAllStaffInfoListByCid(cid);
		Map<String, List<HudongSysStaffInfoVo>> nameMap = new HashMap<>();
		Map<Long, HudongSysStaffInfoVo> staffIdMap = new HashMap<>();
		for (HudongSysStaffInfoVo hssiv : allSysStaffs) {
			staffIdMap.put(hssiv.getStaffId(), hssiv);
			if (nameMap.get(hssiv.getRealName()) == null) {
				nameMap.put(hssiv.getRealName(), new ArrayList<>());
			}
			nameMap.get(hssiv.getRealName()).add(hssiv);
		}
		for (Long staffId : existedStaffInfosMap.keySet()) {
			PhcPhysicalCheckData ppcd = this.getPhcPhysicalCheckDataByCheckIdAndStaffIdAndCheckType(cid, checkId, staffId, checkType);
			List<ArrayList<ExcelContent>> checkResultsExcel = existedStaffInfosMap.get(staffId);
			// A staff with no valid row for this check and type gets a new one, filled from the
			// company staff list when found there. The entity returned by add supplies the id the
			// results are linked to.
			if (ppcd == null) {
				ppcd = new PhcPhysicalCheckData();
				ppcd.setCheckId(checkId);
				ppcd.setCheckType(checkType);
				ppcd.setStaffId(staffId);
				HudongSysStaffInfoVo sysStaffInfoVo = staffIdMap.get(staffId);
				if (sysStaffInfoVo != null) {
					ppcd.setStaffName(sysStaffInfoVo.getRealName());
					ppcd.setStaffWorkNo(sysStaffInfoVo.getWorkNo());
					ppcd.setStaffDeptName(sysStaffInfoVo.getOrgName());
					ppcd.setStaffDeptId(sysStaffInfoVo.getOrgId());
					ppcd.setStaffWorkId(sysStaffInfoVo.getCurrentWorkId());
					ppcd.setStaffWorkName(sysStaffInfoVo.getCurrentWorkName());
				}
				ppcd = this.add(ppcd, loginStaffId, cid);

			}
			// Each sheet row becomes one result. The first cell's sheet name picks the exam
			// result, and the other fields are read from cell 3 onward at positions that depend on
			// the type. For example, recheck reads abnormal at 3 and advice at 4, while so reads
			// harm year, abnormal, harm description and advice at 3 to 6.
			for (ArrayList<ExcelContent> excelContents : checkResultsExcel) {
				PhcPhysicalCheckDataResult result = new PhcPhysicalCheckDataResult();

				result.setDataId(ppcd.getId());
				if (ExamResultEnum.noraml.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.noraml.getCode()));
				} else if (ExamResultEnum.recheck.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.recheck.getCode()));
					result.setAbnormal(excelContents.get(3).getContent());
					result.setCheckAdvice(excelContents.get(4).getContent());
				} else if (ExamResultEnum.so.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.so.getCode()));
					result.setHarmYear(excelContents.get(3).getContent());
					result.setAbnormal(excelContents.get(4).getContent());
					result.setHarmDesc(excelContents.get(5).getContent());
					result.setCheckAdvice(excelContents.get(6).getContent());
				} else if (ExamResultEnum.oc.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.oc.getCode()));
					result.setAbnormal(excelContents.get(3).getContent());
					result.setHarmDesc(excelContents.get(4).getContent());
					result.setCheckAdvice(excelContents.get(5).getContent());
				} else if (ExamResultEnum.other.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.other.getCode()));
				} else if (ExamResultEnum.mis.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.mis.getCode()));
					result.setMissingItems(excelContents.get(3).getContent());
					result.setAbnormal(excelContents.get(4).getContent());
					result.setCheckAdvice(excelContents.get(5).getContent());
					result.setMedicalAdvice(excelContents.get(6).getContent());
				}
				// A row whose sheet name matches none of the six types keeps a null exam result
				// and is not saved.
				if (result.getExamResult() != null) {
					resultService.add(result, loginStaffId, cid);
				}
			}
		}
	}

	/**
	 * Import for staff not yet in the system: staff records are created first, then results are
	 * added in the same way as addExistCheckResults.
	 */
	@org.springframework.transaction.annotation.Transactional(readOnly = false)
	@Override
	public void addNeedAddStaffInfosCheckResults(List<ArrayList<ExcelContent>> needAddStaffInfos, Long checkId,
												 Byte checkType, Long loginStaffId, Long cid) {
		Map<String, Long> map = new HashMap<>(); // 使用前三列拼接的字符串作为key，对应的人员id作为value，用于判断是否有重复的人员
		Map<Long, List<ArrayList<ExcelContent>>> needAddStaffInfosMap = new HashMap<>();
		for (ArrayList<ExcelContent> colsContents : needAddStaffInfos) {
			// The key joins the trimmed name with columns 1 and 2, using empty for a blank cell.
			// Rows ("Li", "001", "") and ("Li ", "001", null) share the key "Li001", so one staff
			// is created and both rows are grouped under it. Column 0 is trimmed without a check,
			// so it must not be null.
			String key = colsContents.get(0).getContent().trim() + (StringUtils.isNotEmpty(colsContents.get(1).getContent()) ? colsContents.get(1).getContent().trim() : "") +
					(StringUtils.isNotEmpty(colsContents.get(2).getContent()) ? colsContents.get(2).getContent().trim() : "");
			Long staffId = map.get(key);
			HudongSysStaffInfoVo vo = null;
			if (staffId == null) {
				// Only the first row of each key creates a staff. The new staff id is cached so
				// later rows with that key reuse it.
				vo = staffService.addHuadongStaffInfo(colsContents.get(0).getContent().trim(), colsContents.get(1).getContent(), colsContents.get(2).getContent(), loginStaffId, cid);
				map.put(key, vo.getStaffId());
			}
			if (needAddStaffInfosMap.get(map.get(key)) == null) {
				needAddStaffInfosMap.put(map.get(key), new ArrayList<>());
			}
			needAddStaffInfosMap.get(map.get(key)).add(colsContents);
		}

		// Staff are loaded after the creation loop so newly created staff can appear in staffIdMap
		// when data rows are filled.
		List<HudongSysStaffInfoVo> allSysStaffs = phcPhysicalCheckService.getAllStaffInfoListByCid(cid);
		Map<Long, HudongSysStaffInfoVo> staffIdMap = new HashMap<>();
		for (HudongSysStaffInfoVo hssiv : allSysStaffs) {
			staffIdMap.put(hssiv.getStaffId(), hssiv);
		}
		// From here the per-staff loop matches addExistCheckResults: find or create the data row,
		// then add one result per sheet row whose sheet name maps to a known type.
		for (Long staffId : needAddStaffInfosMap.keySet()) {
			PhcPhysicalCheckData ppcd = this.getPhcPhysicalCheckDataByCheckIdAndStaffIdAndCheckType(cid, checkId, staffId, checkType);
			List<ArrayList<ExcelContent>> checkResultsExcel = needAddStaffInfosMap.get(staffId);
			if (ppcd == null) {
				ppcd = new PhcPhysicalCheckData();
				ppcd.setCheckId(checkId);
				ppcd.setCheckType(checkType);
				ppcd.setStaffId(staffId);

				HudongSysStaffInfoVo sysStaffInfoVo = staffIdMap.get(staffId);
				if (sysStaffInfoVo != null) {
					ppcd.setStaffName(sysStaffInfoVo.getRealName());
					ppcd.setStaffWorkNo(sysStaffInfoVo.getWorkNo());
					ppcd.setStaffDeptName(sysStaffInfoVo.getOrgName());
					ppcd.setStaffDeptId(sysStaffInfoVo.getOrgId());
					ppcd.setStaffWorkId(sysStaffInfoVo.getCurrentWorkId());
					ppcd.setStaffWorkName(sysStaffInfoVo.getCurrentWorkName());
				}
				ppcd = this.add(ppcd, loginStaffId, cid);

			}
			for (ArrayList<ExcelContent> excelContents : checkResultsExcel) {
				PhcPhysicalCheckDataResult result = new PhcPhysicalCheckDataResult();

				result.setDataId(ppcd.getId());
				if (ExamResultEnum.noraml.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.noraml.getCode()));
				} else if (ExamResultEnum.recheck.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.recheck.getCode()));
					result.setAbnormal(excelContents.get(3).getContent());
					result.setCheckAdvice(excelContents.get(4).getContent());
				} else if (ExamResultEnum.so.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.so.getCode()));
					result.setHarmYear(excelContents.get(3).getContent());
					result.setAbnormal(excelContents.get(4).getContent());
					result.setHarmDesc(excelContents.get(5).getContent());
					result.setCheckAdvice(excelContents.get(6).getContent());
				} else if (ExamResultEnum.oc.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.oc.getCode()));
					result.setAbnormal(excelContents.get(3).getContent());
					result.setHarmDesc(excelContents.get(4).getContent());
					result.setCheckAdvice(excelContents.get(5).getContent());
				} else if (ExamResultEnum.other.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.other.getCode()));
				} else if (ExamResultEnum.mis.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.mis.getCode()));
					result.setMissingItems(excelContents.get(3).getContent());
					result.setAbnormal(excelContents.get(4).getContent());
					result.setCheckAdvice(excelContents.get(5).getContent());
					result.setMedicalAdvice(excelContents.get(6).getContent());
				}
				if (result.getExamResult() != null) {
					resultService.add(result, loginStaffId, cid);
				}
			}
		}
	}

	/**
	 * For existing staff whose records are refreshed from the sheet: each staff's first sheet row
	 * supplies the work number in column 1 and the id card in column 2.
	 */
	@org.springframework.transaction.annotation.Transactional(readOnly = false)
	@Override
	public void addNeedUpdateStaffInfosCheckResults(Map<Long, List<ArrayList<ExcelContent>>> needUpdateStaffInfosMap, Long checkId, Byte checkType, Long loginStaffId, Long cid) {
		List<HudongSysStaffInfoVo> allSysStaffs = phcPhysicalCheckService.getAllStaffInfoListByCid(cid);
		Map<Long, HudongSysStaffInfoVo> staffIdMap = new HashMap<>();
		for (HudongSysStaffInfoVo hssiv : allSysStaffs) {
			staffIdMap.put(hssiv.getStaffId(), hssiv);
		}
		for (Long staffId : needUpdateStaffInfosMap.keySet()) {
			PhcPhysicalCheckData ppcd = this.getPhcPhysicalCheckDataByCheckIdAndStaffIdAndCheckType(cid, checkId, staffId, checkType);
			List<ArrayList<ExcelContent>> checkResultsExcel = needUpdateStaffInfosMap.get(staffId);
			if (ppcd == null) {
				ppcd = new PhcPhysicalCheckData();
				ppcd.setCheckId(checkId);
				ppcd.setCheckType(checkType);
				ppcd.setStaffId(staffId);
				HudongSysStaffInfoVo sysStaffInfoVo = staffIdMap.get(staffId);
				if (sysStaffInfoVo != null) {
					ppcd.setStaffName(sysStaffInfoVo.getRealName());
					// A newly created data row takes its work number from the sheet rather than
					// from the staff list.
					ppcd.setStaffWorkNo(checkResultsExcel.get(0).get(1).getContent());
					ppcd.setStaffDeptName(sysStaffInfoVo.getOrgName());
					ppcd.setStaffDeptId(sysStaffInfoVo.getOrgId());
					ppcd.setStaffWorkId(sysStaffInfoVo.getCurrentWorkId());
					ppcd.setStaffWorkName(sysStaffInfoVo.getCurrentWorkName());
				}
				ppcd = this.add(ppcd, loginStaffId, cid);

			}
			// The staff update runs for every staff in the map, whether or not a data row was just
			// created, and before any results are added. Each list needs at least one row because
			// get(0) is read.
			HudongSysStaffInfoVo vo = new HudongSysStaffInfoVo();
			vo.setStaffId(staffId);
			vo.setIdCard(checkResultsExcel.get(0).get(2).getContent());
			vo.setWorkNo(checkResultsExcel.get(0).get(1).getContent());
			staffService.updateHuadongStaffInfo(staffId, vo.getWorkNo(), vo.getIdCard(), loginStaffId, cid);
			for (ArrayList<ExcelContent> excelContents : checkResultsExcel) {
				PhcPhysicalCheckDataResult result = new PhcPhysicalCheckDataResult();

				result.setDataId(ppcd.getId());
				if (ExamResultEnum.noraml.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.noraml.getCode()));
				} else if (ExamResultEnum.recheck.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.recheck.getCode()));
					result.setAbnormal(excelContents.get(3).getContent());
					result.setCheckAdvice(excelContents.get(4).getContent());
				} else if (ExamResultEnum.so.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.so.getCode()));
					result.setHarmYear(excelContents.get(3).getContent());
					result.setAbnormal(excelContents.get(4).getContent());
					result.setHarmDesc(excelContents.get(5).getContent());
					result.setCheckAdvice(excelContents.get(6).getContent());
				} else if (ExamResultEnum.oc.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.oc.getCode()));
					result.setAbnormal(excelContents.get(3).getContent());
					result.setHarmDesc(excelContents.get(4).getContent());
					result.setCheckAdvice(excelContents.get(5).getContent());
				} else if (ExamResultEnum.other.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.other.getCode()));
				} else if (ExamResultEnum.mis.equals(ExamResultEnum.getThisEnumByName(excelContents.get(0).getSheetName()))) {
					result.setExamResult(Byte.parseByte(ExamResultEnum.mis.getCode()));
					result.setMissingItems(excelContents.get(3).getContent());
					result.setAbnormal(excelContents.get(4).getContent());
					result.setCheckAdvice(excelContents.get(5).getContent());
					result.setMedicalAdvice(excelContents.get(6).getContent());
				}
				if (result.getExamResult() != null) {
					resultService.add(result, loginStaffId, cid);
				}
			}
		}
	}

	@Override
	public Integer[] checkTypeUserCount(Long cid, Integer checkYear) {
		List<CheckTypeUserCount> typeUserCounts = dao.checkTypeUserCount(cid, checkYear);
		Integer[] counts = {0, 0, 0, 0, 0, 0};

		for (CheckTypeUserCount typeUserCount : typeUserCounts) {
			Integer checkType = typeUserCount.getCheckType();
			if (checkType == null || checkType < 1 || checkType > 6) {
				continue;
			}

			Integer count = typeUserCount.getCount();
			if (count == null) {
				count = 0;
			}
			counts[checkType - 1] = count;

		}
		return counts;
	}
}
