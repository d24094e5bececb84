/*
 * Manages the personal archive rows a company keeps for its staff, as part of an
 * occupational-health lite archive. Callers query and annotate these rows, create them singly or
 * in bulk, and edit each row's comma-separated list of file ids; after an edit the parent
 * archive's status is counted again. A check-result spreadsheet import parses the sheet, groups
 * rows by staff, writes one .xls per person to object storage, and links the stored file to that
 * person's 602 item for a given year. Bulk creation and 604 registration use the same Redisson
 * lock, keyed by company id, so the two do not run at once for one company.
 */
package cn.belrilia.modules.health.service.litearchive.imp;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.framework.excel.ExportExcel;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.RandomGenerator;
import cn.belrilia.common.util.StringMixedUtil;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.excel.ExcelUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.common.IDocDataService;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.compliance.enums.ComplianceCodeEnum;
import cn.belrilia.modules.health.compliance.service.IBusinessDataUpdateRefreshService;
import cn.belrilia.modules.health.component.OssUploadComponent;
import cn.belrilia.modules.health.dao.litearchive.LiteArchiveFilePersonalMapper;
import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffBasicVo;
import cn.belrilia.modules.health.entity.base.staff.vo.StaffDocInfoVo;
import cn.belrilia.modules.health.entity.litearchive.CheckResultImportVo;
import cn.belrilia.modules.health.entity.litearchive.LiteArchive;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItem;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileItemChild;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveFilePersonal;
import cn.belrilia.modules.health.entity.litearchive.LiteArchiveHistoryFilePersonal;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.enums.archive.PersonalHarmFactorArchiveDataMapKeyEnum;
import cn.belrilia.modules.health.enums.reform.ReformGenerationSourceEnum;
import cn.belrilia.modules.health.enums.staff.StaffInfoImportStateEnum;
import cn.belrilia.modules.health.param.ArchiveSearchParam;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.ICompanyService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.base.workinfo.IWorkRoleInfoService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemChildService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFileItemService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveFilePersonalService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveHistoryFilePersonalService;
import cn.belrilia.modules.health.service.litearchive.ILiteArchiveService;
import cn.belrilia.modules.health.service.work.check.checkV3221.IPhcPhysicalStaffCheckInfoService;
import cn.belrilia.modules.health.service.work.reform.IReformItemBasicService;
import cn.belrilia.modules.health.vo.archive.Archive503BaseInfoVo;
import cn.belrilia.modules.uploader.FileResourceEnum;
import cn.belrilia.services.hfi.api.entity.CheckPlan;
import cn.belrilia.services.hfi.api.model.list.CheckPlanListParam;
import cn.belrilia.services.hfi.api.service.ICheckPlanService;
import cn.belrilia.util.common.ListUtils;

import com.baomidou.mybatisplus.core.toolkit.CollectionUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections.MapUtils;
import org.apache.commons.io.FileUtils;
import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.redisson.api.RLock;
import org.redisson.api.RedissonClient;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionSynchronization;
import org.springframework.transaction.support.TransactionSynchronizationManager;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class LiteArchiveFilePersonalServiceImpl extends BaseServiceImpl<LiteArchiveFilePersonalMapper, LiteArchiveFilePersonal>
		implements ILiteArchiveFilePersonalService {

	@Autowired
	private ILiteArchiveService liteArchiveService;

	/**
	 * Two fields hold the same Dubbo interface. setFileModel reads files through this one, and
	 * uploadFile saves file records through fileService.
	 */
	@DubboReference
	private ISysFileProvideService sysFileProvideService;

	@Autowired
	ICompanyService companyService;

	@Autowired
	IStaffInfoService staffInfoService;

	@Autowired
	@Qualifier("personalPHCArhiveService")
	IDocDataService personalPHCArhiveService;

	@Autowired
	IBusinessNoService businessNoService;

	@Autowired(required = false)
	protected OssClientBean ossClientBean;

	@Autowired
	private IWorkRoleInfoService workRoleInfoService;

	@Autowired
	private OssUploadComponent ossUploadComponent;

	@Autowired
	private ILiteArchiveHistoryFilePersonalService liteArchiveHistoryFilePersonalService;

	@Autowired
	private ILiteArchiveFileItemService liteArchiveFileItemService;

	@Autowired
	IReformItemBasicService reformItemBasicService;

	@Autowired
	private ILiteArchiveFileItemChildService liteArchiveFileItemChildService;

	@DubboReference
	private ISysFileProvideService fileService;

	/**
	 * This is a lazy, optional second handle on the file-item service. Only updataItemChild uses
	 * it; the other methods go through liteArchiveFileItemService.
	 */
	@Autowired(required = false)
	@Lazy
	private ILiteArchiveFileItemService fileItemService;

	@Autowired
	Doc6GenerateLiteArchiveFile doc6GenerateLiteArchiveFile;

	@Autowired
	IPhcPhysicalStaffCheckInfoService checkInfoService;

	@DubboReference
	ICheckPlanService checkPlanService;

	/**
	 * Supplies the per-company locks taken in addPersonalArchiveByCid and
	 * batchUpdatePersonalRegister. Both use String.valueOf(cid) as the key, so they block each
	 * other for one company.
	 */
	@Autowired
	private RedissonClient redissonClient;

	@DubboReference
	private IBusinessDataUpdateRefreshService refreshService;

	/***
	 * 查询个人档案列表
	 * ***/
	public PageInfo<LiteArchiveFilePersonal> queryDetail(JqGridParam jqGridParam, ArchiveSearchParam param) {
		// A null search returns an empty page and never reaches the database.
		if (param == null) {
			return new PageInfo<>(new ArrayList<>());
		}

		Long cid = param.getCid();

		// 合规化:按档案完整度筛选
		if (param.getIsComplete() != null) {
			// The completeness filter is computed before startPage, so its own queries are not
			// paged. When nothing is complete, the filter list is [-1] rather than empty.
			param.setStaffInfoIdList(getCompletedPersonalByCid(param.getIscompliance(), cid, null));
		}

			// PageHelper pages the next query on this thread. Nothing between here and
			// dao.queryDetail may run a query, or that query would take the paging instead.
			PageHelper.startPage(jqGridParam.getPage(), jqGridParam.getRows());

			param.setSearchNameEncrypt(param.getSearchName());

			// Null id cards are dropped and the rest are encrypted, so the query compares them in
			// encrypted form.
			if (CollectionUtils.isNotEmpty(param.getWorkStaffIdCardList())) {
				param.setWorkStaffIdCardList(param.getWorkStaffIdCardList().stream()
						.filter(Objects::nonNull)
						.map(SpringEncryptUtils::encrypt)
						.toList());
			}

			List<LiteArchiveFilePersonal> personals = dao.queryDetail(param);

			// Tips and upload counts are added after paging, so only the rows of this page are
			// annotated. The PageInfo is built from the paged list, which keeps the total count.
			convertPersonalList(personals, param);

			return new PageInfo<>(personals);


	}

	/**
	 *  质控结果处理
	 * ***/
	public void convertPersonalList(List<LiteArchiveFilePersonal> personals, ArchiveSearchParam param) {
		// Each lookup below takes a single cid, the page's company. The reform items, check plans
		// and health checks are therefore loaded once for the whole page, not once per row.
		if (CollectionUtils.isEmpty(personals)) {
			return;
		}

		// 提示档案中没有指定的项
		Long cid = param.getCid();
		Boolean iscompliance = param.getIscompliance();
		// A company that has no entries is missing from the returned map, so each lookup falls
		// back to an empty collection.
		List<ReformItemBasic> reformList = Optional.ofNullable(get603reformMap(Collections.singletonList(cid), false, iscompliance).get(cid)).orElse(new ArrayList<>());
		List<CheckPlan> checkPlanList = Optional.ofNullable(get602checkPlanMap(Collections.singletonList(cid), iscompliance).get(cid)).orElse(new ArrayList<>());
		List<String> idCardList = personals.stream().filter(item -> item != null && StringUtils.isNotBlank(item.getIdCard()))
				.map(LiteArchiveFilePersonal::getIdCard)
				.collect(Collectors.toList());
		Map<String, PhcPhysicalStaffCheckInfo> phcPhysMap = Optional.ofNullable(get603phcPhysList(Collections.singletonList(cid), idCardList, iscompliance).get(cid)).orElse(new HashMap<>());


		for (LiteArchiveFilePersonal arc : personals) {
			if (arc == null) {
				continue;
			}

			if (StringUtils.isNotBlank(arc.getIdCard())) {
				// The id card is uppercased so it matches the uppercased keys built in
				// get603phcPhysList.
				arc.setIdCard(arc.getIdCard().toUpperCase());
			}

			int i = 0; // 没有上传的总文件数
			List<String> fileNameList = new ArrayList<>(); // 没有上传的文件

			// 合规化时检查职业健康检查结果和工作场所检测结果的上传情况
			if (Objects.equals(iscompliance, true)) {
				// For compliance the total is 3. Example: there is no health-check record for this
				// id card, but the company has check plans. Then i is 1, one tip is added, and
				// uploadNum is 2.
				if (phcPhysMap.get(arc.getIdCard()) == null) {
					fileNameList.add("历次职业健康检查结果及处理情况");
					i++;
				}
				if (CollectionUtils.isEmpty(checkPlanList)) {
					fileNameList.add("工作场所职业病危害因素检测结果");
					i++;
				}
				arc.setUploadNum(3 - i);


			} else {
				// Outside compliance the total is 2. The health-check tip appears only when the
				// person has no check record and the company has no qualifying reform item; either
				// one alone clears it.
				if (phcPhysMap.get(arc.getIdCard()) == null && CollectionUtils.isEmpty(reformList)) {
					fileNameList.add("历次职业健康检查结果及处理情况");
					i++;
				}
				arc.setUploadNum(2 - i);
			}

			// When nothing is missing, the tips list is set empty, not null.
			arc.setProgressRateTips(fileNameList);
		}


	}



	public Set<Long> getHasArchiveCidList(List<Long> cids) {
		return dao.getHasArchiveCidList(cids);
	}

	/***
	 * 602工作场所职业病危害因素检测结果查找
	 * @param cidList
	 * @return
	 */
	@Override
	public Map<Long, List<CheckPlan>> get602checkPlanMap(List<Long> cidList, Boolean iscompliance) {
		if (CollectionUtils.isEmpty(cidList)) {
			return new HashMap<>();
		}

		// Plans are fetched for every given company at once, limited to the check types listed
		// here, and then grouped by cid. A company that has no plans gets no key.
		List<CheckPlan> checkPlanList =checkPlanService.selectCheckPlanList(new CheckPlanListParam().setCids(cidList)
						.setCheckTypeList(Arrays.asList((byte) 2, (byte) 3, (byte) 4)));


		return checkPlanList.stream().filter(Objects::nonNull).collect(Collectors.groupingBy(CheckPlan::getCid));
	}

	/***
	 * 603感官体征
	 * @param cidList
	 * @param idCardList
	 * @return
	 */
	@Override
	public Map<Long, Map<String, PhcPhysicalStaffCheckInfo>> get603phcPhysList(List<Long> cidList, List<String> idCardList, Boolean iscompliance) {
		if (CollectionUtils.isEmpty(cidList) || CollectionUtils.isEmpty(idCardList)) {
			return new HashMap<>();
		}
		// The plain id cards are encrypted before the query, so they match the stored idcardCode
		// values.
		List<String> collect = idCardList.stream().map(SpringEncryptUtils::encrypt).collect(Collectors.toList());

		Example phcPhysExample = new Example(PhcPhysicalStaffCheckInfo.class);

		Example.Criteria criteria = phcPhysExample.createCriteria();

		criteria.andIn("cid", cidList);
		criteria.andIn("idcardCode", collect);
		criteria.andEqualTo("isValid",true);
		// Only the columns the callers need are selected, so the other fields of the returned
		// entities stay unset.
		phcPhysExample.selectProperties("id", "cid", "idcardCode", "checkTime","updateDate");

		// Keys are uppercased id cards within each company. When one person has several valid
		// checks, the one with the later checkTime is kept. Example: records at times 100 and 200
		// keep the 200 one; equal times keep the first one met.
		return checkInfoService.getListByExample(phcPhysExample).stream().filter(Objects::nonNull)
				.peek(info -> {
					if (StringUtils.isNotBlank(info.getIdcardCode())) {
						info.setIdcardCode(info.getIdcardCode().toUpperCase());
					}
				})
				.collect(Collectors.groupingBy(PhcPhysicalStaffCheckInfo::getCid,
						Collectors.toMap(PhcPhysicalStaffCheckInfo::getIdcardCode, Function.identity(), (k1, k2) -> {
							return k1.getCheckTime().getTime() >= k2.getCheckTime().getTime() ? k1 : k2;
						})));
	}

	/***
	 * 603职业病体检信息
	 * @param cidList
	 * @return
	 */
	@Override
	public Map<Long, List<ReformItemBasic>> get603reformMap(List<Long> cidList, Boolean isAll, Boolean iscompliance) {
		if (CollectionUtils.isEmpty(cidList)) {
			return new HashMap<>();
		}

		Example reformExample = new Example(ReformItemBasic.class);

		Example.Criteria criteria = reformExample.createCriteria();

		criteria.andIn("cid", cidList);
		criteria.andEqualTo("generationSource", ReformGenerationSourceEnum.TJ.getValue());
		// By default only reform items with status 3 or 4 count. Passing isAll = true drops the
		// status filter, while the source (TJ) and validity filters stay.
		if (isAll == null || !isAll) {
			criteria.andIn("status", Arrays.asList(3, 4));
		}

		criteria.andEqualTo("isValid",true);
		reformExample.selectProperties("id", "cid", "generationSource", "status", "findTime","updateDate");

		// The result is keyed by company id, each key mapping to all of that company's matching
		// items.
		return reformItemBasicService.getListByExample(reformExample).stream().filter(Objects::nonNull).collect(Collectors.groupingBy(ReformItemBasic::getCid));
	}

	/**
	 * 判断档案状态
	 */
	@Override
	public Integer getArchiveStatusByCid(Long cid) {
		// A null company is reported as status 1, the same value as "not generated".
		if (cid == null) {
			return 1;
		}

		// 没有档案
		Set<Long> hasArchiveCidList = getHasArchiveCidList(Collections.singletonList(cid));
		boolean noArchive = CollectionUtils.isEmpty(hasArchiveCidList);

		Integer num601 = dao.getUploadedItemName601(cid);
		Integer num603 = dao.getUploadedItemName603(cid);

		// The result is 1 when the company has no archive and both counts are zero, and 2 when an
		// archive exists but both counts are zero. When either count is non-zero the result is 3,
		// whether or not an archive exists.
		if (noArchive  && num601 == 0 && num603 == 0) {
			return 1; // 个人档案未生成
		} else if (num601 == 0 && num603 == 0) {
			// 有档案 但是没有两条信息
			return 2; // 第601/603条档案信息不完整
		} else {
			return 3; // 个人档案已生成
		}
	}

	private void setFileModel(List<LiteArchiveFilePersonal> list) {
		// Each row is changed in place: the id card is masked, the files are loaded from fileIds,
		// and the work name, which includes its organisation, is added when a work id is set.
		for (LiteArchiveFilePersonal detailVo : list) {
			detailVo.setIdCard(StringMixedUtil.mixedIDCard(detailVo.getIdCard()));
			List<SysFileModel> files = sysFileProvideService.getListByIds(detailVo.getFileIds());
			detailVo.setFileList(files);
			if (detailVo.getWorkId() != null) {
				detailVo.setWorkName(workRoleInfoService.getWorkNameIncludeOrgName(detailVo.getWorkId()));
			}
		}
	}

	@Transactional(readOnly = false)
	public Boolean addFile(Long id, Long[] fileId2, Long cid, Long staffid, boolean isNowDoc) {
		LiteArchiveFilePersonal info = getById(id);
		if (info != null && fileId2 != null) {
			// Null ids are skipped and the rest are joined with commas. Example: [8, null, 9]
			// gives "8,9".
			String fileNewIds = Arrays.asList(fileId2).stream().filter(s -> s != null).map(s -> s.toString())
					.collect(Collectors.joining(","));
			if (!isNowDoc) {
				// The previous list is copied to history before it is replaced, but only when it
				// holds something besides commas. With "" or ",," no history row is written.
				if (StringUtils.isNotEmpty(info.getFileIds())
						&& StringUtils.isNotEmpty(info.getFileIds().replaceAll(",", ""))) {
					liteArchiveHistoryFilePersonalService.addHistory(info, staffid);
				}
				info.setFileIds(fileNewIds);
			} else {
				String fileIds = info.getFileIds();
				// In append mode empty segments are dropped. Example: the existing value "5,,7"
				// plus the new id 8 gives "5,,7,8", which is stored as "5,7,8". A null existing
				// value with 8 gives ",8", stored as "8".
				String finalFileIds = (StringUtils.isNotEmpty(fileIds) ? fileIds : "") + "," + fileNewIds;
				info.setFileIds(Arrays.stream(finalFileIds.split(",")).filter(s -> StringUtils.isNotEmpty(s))
						.collect(Collectors.joining(",")));
			}
			// The row is saved first, and then the parent archive's status is counted again from
			// the rows as they now stand.
			update(info, staffid);
			updateLiteArchive(info.getLiteArchiveId(), staffid);
			return true;
		}
		return false;
	}

	@Transactional(readOnly = false)
	public Boolean delFile(Long id, Long fileId, Long cid, Long staffid) {
		LiteArchiveFilePersonal info = getById(id);
		if (info != null) {
			String fileIds = info.getFileIds();
			String fileIdSt = fileId.toString();
			// Every copy of the id and every empty segment is removed. Example: deleting 5 from
			// "5,7,5" leaves "7".
			fileIds = Arrays.stream(fileIds.split(",")).filter(s -> StringUtils.isNotEmpty(s) && !s.equals(fileIdSt))
					.collect(Collectors.joining(","));
			info.setFileIds(fileIds);
			update(info, staffid);
			updateLiteArchive(info.getLiteArchiveId(), staffid);
			return true;
		}
		return false;
	}

	/** 校验档案是否存在 */
	public Boolean isExist(Long cid, Long staffId) {
		Example example = new Example(LiteArchiveFilePersonal.class);
		// Only valid rows count, so a soft-deleted archive does not block a new one.
		example.createCriteria().andEqualTo("cid", cid).andEqualTo("staffId", staffId).andEqualTo("isValid", true);
		List<LiteArchiveFilePersonal> list = getListByExample(example);
		if (list != null && !list.isEmpty()) {
			return true;
		}
		return false;
	}

	@Transactional(readOnly = false)
	public LiteArchiveFilePersonal addPersionArchive(LiteArchiveFilePersonal info) {
		Boolean isExist = isExist(info.getCid(), info.getStaffId());
		// The row is inserted, and its document is generated, only when no valid archive exists.
		// Either way the argument is returned, not any stored row.
		if (!isExist) {
			this.add(info, info.getCreateBy(), info.getCid());
			doc6GenerateLiteArchiveFile.createLiteArchive(info);
		}

		return info;
	}

	@Transactional(readOnly = false)
	public LiteArchiveFilePersonal updatePersionArchive(LiteArchiveFilePersonal info) {
		if (info != null && info.getId() != null) {
			// The update is selective, so null fields in info leave their columns unchanged.
			dao.updateByPrimaryKeySelective(info);
			return info;
		}
		return null;
	}

	/**
	 * 更新指定个人档案的更新人和更新时间
	 * 
	 * @param archiveIds 指定更新的个人档案id列表
	 */
	@Transactional
	public Integer updatePersonalArchive(String archiveIds, Long staffid) {
		List<LiteArchiveFilePersonal> personalList = this.getListByIds(archiveIds);
		if (CollectionUtils.isEmpty(personalList)) {
			return 0;
		}

		// Every row gets the same updater and a fresh timestamp. Null fields are left untouched by
		// updateByPrimaryKeySelective.
		batchUpdateOrInsert(personalList, LiteArchiveFilePersonalMapper.class, (item, mapper) -> {
			item.setUpdateBy(staffid);
			item.setUpdateDate(new Date());
			return mapper.updateByPrimaryKeySelective(item);
		});

		// The count is the number of rows loaded, not the number the mapper reports as changed.
		return personalList.size();
	}

	public Map<String, Object> getPersonalDocMap(Long cid, Long staffId) {
		// The document source takes the staff id as a string. A null staffId fails here.
		return personalPHCArhiveService.getDocData(cid, staffId.toString());
	}

	/**
	 * A staff member at a harmful post joins the company's lite archive with a numbered personal
	 * archive, as addPersonalArchiveByCid adds them (the interface's order: staff, company,
	 * archive), and the archive's status is counted again; 1 when it was added, 0 when he already
	 * has one.
	 */
	@Transactional(readOnly = false)
	public Integer addHarmWorkStaffToArchive(Long staffId, Long cid, Long archiveId) {
		if (isExist(cid, staffId)) {
			return 0;
		}
		LiteArchiveFilePersonal personal = new LiteArchiveFilePersonal().setCid(cid).setStaffId(staffId).setLiteArchiveId(archiveId)
				.setStaffName(staffInfoService.getStaffNameByStaffId(staffId));
		// getPersonalDocNo gives the single new row its document number, and the first element of
		// the result is inserted.
		add(businessNoService.getPersonalDocNo(List.of(personal)).get(0));
		// The parent archive's status is counted again with no updater id.
		updateLiteArchive(archiveId, null);
		return 1;
	}

	public PageInfo<LiteArchiveHistoryFilePersonal> queryPersonalHistoryDataByPersonId(JqGridParam jqGridParam,
			Long personId) {
		return liteArchiveHistoryFilePersonalService.queryPersonalHistoryDataByPersonId(jqGridParam, personId);
	}

	@Transactional(readOnly = false)
	public Boolean delPersonalHistoryDoc(Long id, Long cid, Long staffId) {
		return liteArchiveHistoryFilePersonalService.delPersonalHistoryDoc(id, cid, staffId);
	}

	public LiteArchiveHistoryFilePersonal getHistoryFilePersonalByHistoryId(Long historyId) {
		return liteArchiveHistoryFilePersonalService.getById(historyId);
	}

	public List<Long> getArchiveStaffIdsByCid(Long cid) {
		return dao.getArchiveStaffIdsByCid(cid);
	}

	public List<CheckResultImportVo> getCheckResultData(String ossfile, Long loginStaffId, Long cid) {

		HSSFWorkbook wb = null;
		List<CheckResultImportVo> data = new ArrayList<>();
		try {

			// HSSFWorkbook reads only the binary .xls format, and only the first sheet is parsed.
			wb = new HSSFWorkbook(ExcelUtil.getInstance().getOssInputStream(ossfile));
			HSSFSheet sheet = wb.getSheetAt(0);
			data = getCheckResultDatafromExcel(sheet, loginStaffId, cid);

		} catch (Exception e) {
			// Any failure, including a read error in the middle of the sheet, is logged and yields
			// an empty list, because data is assigned only after parsing finishes.
			logger.error("数据导入出错：", e);
		} finally {
			if (wb != null) {
				try {
					// A failure while closing is ignored, so it cannot hide the parsed result.
					wb.close();
				} catch (IOException e) {
				}
			}
		}
		return data;
	}

	private List<CheckResultImportVo> getCheckResultDatafromExcel(HSSFSheet sheet, Long loginStaffId, Long cid) {
		List<CheckResultImportVo> list = new ArrayList<>();
		int row_index = 0;
		int cellIndex = 8;
		Iterator<Row> iter = sheet.rowIterator();
		while (iter.hasNext()) {
			Row row = iter.next();
			row_index++;
			// 第一行表头
			if (row_index == 1) {
				continue;
			}

			CheckResultImportVo vo = new CheckResultImportVo();
			vo.setCid(cid);
			vo.setLoginStaffId(loginStaffId);
			vo.setErrorReason("");
			for (int i = 0; i <= cellIndex; i++) {
				Cell cell = row.getCell(i);
				if (cell != null) {
					// Every cell is forced to string type, so numbers and dates are read as text
					// and do not throw on getStringCellValue.
					cell.setCellType(CellType.STRING);
				}
				switch (i) {
				case 0: // 名字
					if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
						String name = cell.getStringCellValue().trim();
						vo.setName(name);
						// The name is matched against the company's staff without an id card. When
						// nothing matches, staffId stays null and the row is marked as an error.
						StaffBasicVo staff = staffInfoService.getStaffBasicInfoByNameAndIdcard(name, null, cid);
						if(staff!=null) {
							vo.setStaffId(staff.getStaffId());
						}else {
							vo.setDataState(StaffInfoImportStateEnum.error.getValue());
							vo.setErrorReason(vo.getErrorReason() + "行号："+row_index+", 列号：" + getExcelColName(i + 1) +",姓名人员在企业中不存在;");
						}
					}
					break;
				case 1: // 档案号码
					if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
						vo.setDocNo(cell.getStringCellValue().trim());
						if(vo.getStaffId()!=null) {
							// getByStaffId creates a personal archive when the staff member has
							// none, so parsing a sheet can insert rows. A mismatch is reported
							// only when the cell is non-blank and differs from the stored number.
							LiteArchiveFilePersonal file = getByStaffId(vo.getStaffId(), cid, loginStaffId);
							if (StringUtils.isNotBlank(vo.getDocNo()) && file != null && !Objects.equals(vo.getDocNo(), file.getDocNo())) {
								vo.setDataState(StaffInfoImportStateEnum.error.getValue());
								vo.setErrorReason(vo.getErrorReason() + "行号："+row_index+", 列号：" + getExcelColName(i + 1) +",导入的档案编号跟系统中人员的档案编号不一致;");
							}
						}
						// The state is set to normal only while it is unset or already normal, so
						// an error set by an earlier column stays on the row.
						if (vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
					}
					break;
				case 2: // 岗位名称
					if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
						vo.setWorkName(cell.getStringCellValue().trim());
						if (vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
					}
					break;
				case 3: // 检测时间
					if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
						vo.setCheckTime(cell.getStringCellValue().trim());
						if (vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
					}
					break;
				case 4: // 检测机构
					if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
						vo.setCheckOrg(cell.getStringCellValue().trim());
						if (vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
					}
					break;
				case 5: // 职业病危害因素名称
					if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
						vo.setHarmName(cell.getStringCellValue().trim());
						if (vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
					}
					break;
				case 6: // 职业病危害因素检测结果
					if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
						vo.setResult(cell.getStringCellValue().trim());
						if (vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
					}
					break;
				case 7: // 保护措施
					if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
						vo.setProtect(cell.getStringCellValue().trim());
						if (vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
					}
					break;
				case 8: // 备注
					if (cell != null && StringUtils.isNotEmpty(cell.getStringCellValue())) {
						vo.setRemark(cell.getStringCellValue().trim());
						if (vo.getDataState() == null || vo.getDataState() == StaffInfoImportStateEnum.normal.getValue()) {
							vo.setDataState(StaffInfoImportStateEnum.normal.getValue());
						}
					}
					break;
				}
			}
			// Rows with an empty name cell are left out, even when other cells hold data.
			if(vo.getName()!=null) {
				list.add(vo);
			}
		}
		return list;
	}

	/**
	 * Turns a 1-based column index into its letter. Example: 3 gives 'A' + 2, which is "C", and 28
	 * gives a = 1, b = 2, which is "AB". The callers here pass only 1 to 9.
	 */
	private String getExcelColName(int index) {
		if (index <= 26) {
			return String.valueOf((char) ('A' + index - 1));
		}
		int a = index / 26;
		int b = index % 26;
		return String.valueOf(((char) ('A' + a - 1))) + String.valueOf(((char) ('A' + b - 1)));
	}

	/**
	 * Status 2 means some files are uploaded and some are not, 3 means uploaded files and none
	 * missing, and 1 means no uploaded files. The archive update time is always refreshed.
	 */
	private void updateLiteArchive(Long id, Long staffId) {
		Integer notUpNum = dao.getNotUploadedNum(id);
		Integer haveUpNum = dao.getHaveUploadedNum(id);
		LiteArchive archive = liteArchiveService.getById(id);
		if (notUpNum != null && notUpNum > 0) {
			if (haveUpNum != null && haveUpNum > 0) {
				archive.setStatus(2);
			} else {
				archive.setStatus(1);
			}
		} else {
			if (haveUpNum != null && haveUpNum > 0) {
				archive.setStatus(3);
			} else {
				archive.setStatus(1);
			}
		}
		archive.setArchiveUpdateTime(new Date());
		liteArchiveService.update(archive, staffId);
	}

	/**
	 * Groups rows by staff id and keeps sheet order within each group. Example: rows for staff 7,
	 * 8, 7 give {7: [first, third], 8: [second]}.
	 */
	private Map<Long, List<CheckResultImportVo>> getCheckDataMap(List<CheckResultImportVo> checkData) {
		Map<Long, List<CheckResultImportVo>> importMap = new HashMap<>();
		for (CheckResultImportVo vo : checkData) {
			List<CheckResultImportVo> list = importMap.get(vo.getStaffId());
			if (list == null) {
				list = new ArrayList<>();
			}
			list.add(vo);
			importMap.put(vo.getStaffId(), list);
		}
		return importMap;
	}

	@Transactional(readOnly = false)
	public void updataItemChild(Long fileId, Long archiveId, Long loginStaffId) {

		// The child row is chosen by the current calendar year, not by a year the caller passes.
		Integer year = DateUtils.getThisYear();

		// 602 is the file-name id of the item whose yearly child row is updated.
		LiteArchiveFileItem o = fileItemService.getByArchiveAndFileName(archiveId, 602L);
		LiteArchiveFileItemChild child = liteArchiveFileItemChildService.getFileItemChildrenByItemIdAndYear(o.getId(),
				year, loginStaffId);
		if (fileId != null) {
			// The reference ids are replaced, not appended. A null fileId leaves them as they
			// were, while the uploader is still set.
			child.setReferFileIds(fileId.toString());
		}
		child.setUploadStaffId(loginStaffId.toString());
		liteArchiveFileItemChildService.update(child, loginStaffId);
	}

	@Transactional(readOnly = false)
	public void updateAllPersonalArchive() {
		// Documents are regenerated for every valid personal archive of every company, in one
		// transaction.
		List<LiteArchiveFilePersonal> list = getAllPersonalArchive();
		for (LiteArchiveFilePersonal arc : list) {
			doc6GenerateLiteArchiveFile.createLiteArchive(arc);
		}
	}

	public List<LiteArchiveFilePersonal> getAllPersonalArchive() {
		Example example = new Example(LiteArchiveFilePersonal.class);
		example.createCriteria().andEqualTo("isValid", true);
		return getListByExample(example);
	}

	public List<Long> getNoArchiveStaffIdHasCheck(Long cid) {
		// A null company gives an empty list without a query.
		if (cid == null) {
			return Collections.emptyList();
		}
		return dao.getNoArchiveStaffIdHasCheck(cid);
	}

	/**
	 * 获取企业所有需要获取第503条个人基本信息资料的archive信息数据
	 *
	 * @param cid
	 * @return
	 */
	public List<Archive503BaseInfoVo> getArchive503BaseInfoByCid(Long cid) {

		return dao.getArchive503BaseInfoByCid(cid);
	}

	/**
	 * 根据fileNameId统计档案明细，参数为空时返回-1
	 *
	 * @param archiveId
	 * @return
	 */
	public Integer getArchiveFileItemNotNull(Long archiveId, Integer fileNameId) {
		// -1 marks a missing argument, so it can be told apart from a real count of zero.
		if (archiveId == null || fileNameId == null) {
			return -1;
		}
		return dao.getArchiveFileItemNotNull(archiveId, fileNameId);
	}

	@Transactional(readOnly = false)
	public void importCheckResultData(List<CheckResultImportVo> importData, Integer year, Long cid, Long loginStaffId,
			Long fileId) throws FileNotFoundException, UnsupportedEncodingException {

		// The yearly child row is fetched with cid in the item-id position, and the uploaded
		// file's id is appended to its file list.
		LiteArchiveFileItemChild ct = liteArchiveFileItemChildService.getFileItemChildrenByItemIdAndYear(cid, year,
				loginStaffId);
		if (ct.getFileIds() != null) {
			ct.setFileIds(ct.getFileIds() + "," + fileId.toString());
		} else {
			ct.setFileIds(fileId.toString());
		}
		ct.setUploadStaffId(loginStaffId.toString());
		liteArchiveFileItemChildService.update(ct, loginStaffId);

		// After grouping, each staff member gets one generated file, however many rows they had in
		// the sheet.
		Map<Long, List<CheckResultImportVo>> importMap = getCheckDataMap(importData);
		for (Map.Entry<Long, List<CheckResultImportVo>> entry : importMap.entrySet()) {
			Long staffId = entry.getKey();
			List<CheckResultImportVo> list = entry.getValue();

			// The person's archive is fetched, or created when missing, before their 602 item is
			// looked up under it.
			LiteArchiveFilePersonal file = getByStaffId(staffId, cid, loginStaffId);
			LiteArchiveFileItem item = liteArchiveFileItemService.getByArchiveAndFileName(file.getId(), 602L);

			// A null result means the upload failed. The child row is then saved without a new id,
			// but the uploader is still recorded.
			Long cFileId = generaExcelFileAndUpLoad(list, file.getStaffName(), cid);

			LiteArchiveFileItemChild child = liteArchiveFileItemChildService
					.getFileItemChildrenByItemIdAndYear(item.getId(), year, loginStaffId);
			if (cFileId != null) {
				if (child.getFileIds() != null) {
					child.setFileIds(child.getFileIds() + "," + cFileId.toString());
				} else {
					child.setFileIds(cFileId.toString());
				}
			}
			child.setUploadStaffId(loginStaffId.toString());
			liteArchiveFileItemChildService.update(child, loginStaffId);

			// The item's file list is overwritten with the child's full list, so the item mirrors
			// this year's child row.
			item.setFileIds(child.getFileIds());
			item.setUploadStaffId(loginStaffId);
			liteArchiveFileItemService.update(item, loginStaffId);

		}
	}

	public List<CheckResultImportVo> getFilePersonalList(Long cid) {
		return dao.getFilePersonalList(cid);
	}

	public LiteArchiveFilePersonal getLiteArchiveFilePersonalByStaffId(Long staffId) {
		Example example = new Example(LiteArchiveFilePersonal.class);

		// The company is not filtered, so a staff member with rows in several companies gets
		// whichever valid row is listed first.
		example.createCriteria().andEqualTo("staffId", staffId).andEqualTo("isValid", true);
		List<LiteArchiveFilePersonal> list = this.getListByExample(example);
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	private Long generaExcelFileAndUpLoad(List<CheckResultImportVo> importData, String name, Long cid)
			throws FileNotFoundException, UnsupportedEncodingException {
		// Each entry is "header label|bean property". ExportExcel fills the columns in this order.
		String[] colums = { "姓名|name", "档案号|docNo", "岗位|workName", "检测时间|checkTime", "检测机构|checkOrg",
				"职业病危害因素名称|harmName", "职业病危害因素检测结果|result", "保护措施|protect", "备注|remark" };
		ExportExcel<CheckResultImportVo> listexcel = new ExportExcel<>();
		String title = "职业病危害因素检测结果(" + name + ")" + DateUtils.format(new Date(), "yyyy-MM-dd");

		String tempDir = System.getProperty("java.io.tmpdir") + File.separator;

		// A timestamp plus four random characters gives each export its own temporary folder, so
		// concurrent imports do not overwrite each other's files.
		String randomString = RandomGenerator.getRandomString(4);
		tempDir = tempDir + DateUtils.format(new Date(), "yyyyMMddHHmmss") + File.separator + randomString
				+ File.separator;

		SysFileModel sysFileModel1;
		try {
			File file = listexcel.generaExcel("职业病危害因素检测结果.xls", colums, importData, 20000, tempDir);

			sysFileModel1 = uploadFile(file, title, "xls", cid);
		} finally {
			// The folder is removed in finally, so the temporary file is cleaned up even when the
			// upload throws.
			FileUtils.deleteQuietly(new File(tempDir));
			// The timestamp folder above it goes too once it is empty.
			new File(tempDir).getParentFile().delete();
		}
		if (sysFileModel1 != null) {
			return sysFileModel1.getId();
		}

		return null;
	}

	private SysFileModel uploadFile(File f, String name, String ext, Long cid) {
		SysFileModel file = new SysFileModel();
		String ossPath = cid + "/liteArchive";
		String oss = null;
		try {
			// The stored object name is a random UUID under "<cid>/liteArchive"; the readable name
			// is kept separately. If the upload throws an IOException, no file record is added
			// and null is returned; a later hash failure only leaves the hash null.
			oss = this.ossClientBean.OSSPutObject(UUID.randomUUID() + "." + ext, f, ossPath, name + "." + ext,
					"" + FileUtils.checksumCRC32(f));
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		file.setFileName(name + "." + ext);
		file.setCid(cid);
		file.setResource(FileResourceEnum.companyHealth_07.getValue());
		// The size is stored as readable text. Example: 2048 bytes gives "2 KB".
		file.setFileSize(FileUtils.byteCountToDisplaySize(FileUtils.sizeOf(f)) + "");
		file.setFileExt(ext);
		try {
			file.setFileHash(FileUtils.checksumCRC32(f) + "");
		} catch (IOException e) {
			e.printStackTrace();
		}
		file.setOssUrl(oss);
		// The object path returned by the upload becomes the record's URL, and the record is saved
		// through the file service with creator id 0.
		file.setDescription("");
		// 添加到文件表
		return fileService.addSysFile(file, 0L);

	}

	/**
	 * Gets a person's archive, creating it when missing: a new row with the staff name and a fresh
	 * "doc6" document number, saved through addPersionArchive, which checks again for an existing
	 * row and generates the document.
	 */
	private LiteArchiveFilePersonal getByStaffId(Long staffId, Long cid, Long loginStaffId) {
		Example example = new Example(LiteArchiveFilePersonal.class);

		example.createCriteria().andEqualTo("cid", cid).andEqualTo("staffId", staffId).andEqualTo("isValid", true);
		List<LiteArchiveFilePersonal> list = this.getListByExample(example);
		if (list != null && list.size() > 0) {
			return list.get(0);
		} else {
			LiteArchiveFilePersonal info = new LiteArchiveFilePersonal();
			info.setCid(cid);
			info.setStaffId(staffId);
			String name = staffInfoService.getStaffNameByStaffId(staffId);
			info.setStaffName(name);
			String docNo = businessNoService.getDocNo(cid, "doc6", null);
			info.setDocNo(docNo);
			info.setCreateBy(loginStaffId);
			return addPersionArchive(info);
		}
	}

	public List<LiteArchiveFilePersonal> getArchive6Staff(Long staffId, Long areaId, Byte areaLevel,Long cid) {
		// At most 1000 rows are returned, and the false flag skips PageHelper's count query.
		PageHelper.startPage(1, 1000, false);
		List<LiteArchiveFilePersonal> archive6StaffId = dao.getArchive6Staff(staffId, areaId, areaLevel,cid);
		if (CollectionUtils.isNotEmpty(archive6StaffId)) {
			for (LiteArchiveFilePersonal liteArchiveFilePersonal : archive6StaffId) {
				// Staff names come back encrypted and are decrypted before they are returned.
				liteArchiveFilePersonal.setStaffName(SpringEncryptUtils.decrypt(liteArchiveFilePersonal.getStaffName()));
			}
		}

		return archive6StaffId;
	}

	public List<Long> getArchive6StaffId() {
		return dao.getArchive6StaffId();
	}

	public Map<Long, StaffInfo> getCompletedNumByCidPersonal(List<Long> cids, Map<String, Object> map) {
		if (CollectionUtils.isEmpty(cids)) {
			return Collections.emptyMap();
		}

		// map must not be null. Its values, when present, must be a Boolean and an Integer, or the
		// casts throw.
		Boolean isThirdParty = map.get("isThirdParty") == null ? null : (Boolean) map.get("isThirdParty");
		Integer workStatus = map.get("workStatus") == null ? null : (Integer) map.get("workStatus");

		List<StaffInfo> staffInfoList = dao.getCompletedNumByCidPersonal(cids, isThirdParty, workStatus);
		if (CollectionUtils.isEmpty(staffInfoList)) {
			return Collections.emptyMap();
		}

		// Missing counts become 0 and the total is local plus outside. Example: local 3 and
		// outside null give a total of 3. When a company appears twice, the first row is kept.
		Map<Long, StaffInfo> infoMap = staffInfoList.stream().peek(item -> {
			if (item.getLocalWorkNum() == null) {
				item.setLocalWorkNum(0);
			}
			if (item.getOutWorkNum() == null) {
				item.setOutWorkNum(0);
			}
			if (item.getCompletedNum() == null) {
				item.setCompletedNum(0);
			}
			item.setTotalWorkNum(item.getLocalWorkNum() + item.getOutWorkNum());
		}).collect(Collectors.toMap(StaffInfo::getCid, Function.identity(), (o1, o2) -> o1));

		return infoMap;
	}

	/***
	 * 查询档案完整的人员id，没有时返回只含-1的列表
	 * @param iscompliance
	 * @param cid
	 * @param staffIds
	 * @return
	 */
	@Override
	public List<Long> getCompletedPersonalByCid(Boolean iscompliance, Long cid, List<Long> staffIds ) {
		// [-1] stands for "nothing complete", so callers can use the list as a filter without an
		// empty-list case.
		if (cid == null ) {
			return List.of(-1L);
		}

		List<Long> staffInfoIdList;

		// 合规化
		if (Objects.equals(iscompliance, true)) {
			// For compliance, the DAO decides completeness directly.
			staffInfoIdList = dao.getCompletedPersonalByCid(true, cid, staffIds);
		} else {

			// 合格状态的体检信息
			Map<Long, List<ReformItemBasic>> reformMap = get603reformMap(List.of(cid), false, iscompliance);
			if (MapUtils.isNotEmpty(reformMap)) {

				Example example = new Example(StaffInfo.class);

				Example.Criteria criteria = example.createCriteria();
				criteria.andEqualTo("cid",cid).andEqualTo("isValid",true);
				if (CollectionUtils.isNotEmpty(staffIds)) {
					criteria.andIn("id", staffIds);
				}

				example.selectProperties("id");

				staffInfoIdList = staffInfoService.getListByExample(example).stream().filter(Objects::nonNull).map(StaffInfo::getId).toList();

			} else {
				// With no such reform item, the DAO's non-compliance rule decides instead.
				staffInfoIdList = dao.getCompletedPersonalByCid(false, cid, staffIds);
			}
		}

		// An empty result is replaced by a mutable [-1].
		if (CollectionUtils.isEmpty(staffInfoIdList)) {
			staffInfoIdList = new ArrayList<>(List.of(-1L));
		}

		return staffInfoIdList;
	}

	/**
	 * 新增个人档案
	 *
	 * @param staffInfoIdList
	 * @param cid
	 * @param operateId
	 */
	@Transactional
	public void addPersonalArchiveByCid(List<Long> staffInfoIdList, Long cid, Long operateId, Map<String, Object> map) {
		// The lock key is only the company id, the same key that batchUpdatePersonalRegister uses.
		RLock lock = redissonClient.getLock(String.valueOf(cid));
		// tryLock does not wait. When another caller holds the lock, this call returns without
		// creating anything and without an error.
		if (lock.tryLock()) {
			boolean deferred = false;
			try {
				addPersonalArchiveByCidMethod(staffInfoIdList, cid, operateId, map);
				// Inside a transaction, the unlock is deferred until the transaction commits or
				// rolls back. Until then no other caller on this lock can start its existence
				// check, so it cannot miss rows this transaction has not yet committed.
				if (TransactionSynchronizationManager.isSynchronizationActive()) {
					TransactionSynchronizationManager.registerSynchronization(new TransactionSynchronization() {
						@Override
						public void afterCompletion(int status) {
							lock.unlock();
						}
					});
					deferred = true;
				}
			} catch (Exception e) {
				logger.error("生成个人档案addPersonalArchiveByCid出错：{}", e);
				// The error is logged and thrown again, so the transaction still rolls back and
				// the finally block still runs.
				throw e;
			} finally {
				// Without a transaction the lock is released here at once. With one, the
				// registered callback releases it.
				if (!deferred) {
					lock.unlock();
				}
			}
		}
	}

	public void addPersonalArchiveByCidMethod(List<Long> staffInfoIdList, Long cid, Long operateId, Map<String, Object> map) {

		Date date = new Date();
		// With no company nothing is created.
		if (cid == null) {
			return;
		}
		// 判断个人档案是否已经生成
		if (CollectionUtils.isNotEmpty(staffInfoIdList)) {
			Example example = new Example(LiteArchiveFilePersonal.class);

			example.createCriteria().andEqualTo("cid", cid).andEqualTo("isValid", true);

			example.selectProperties("id", "cid", "staffId");

			List<Long> existStaffInfoIdList = getListByExample(example).stream()
					.filter(item -> item != null && item.getStaffId() != null)
					.map(LiteArchiveFilePersonal::getStaffId)
					.collect(Collectors.toList());

			// Staff who already have a valid archive in this company are removed from the caller's
			// list in place.
			staffInfoIdList.removeAll(existStaffInfoIdList);

		} else {

			staffInfoIdList = new ArrayList<>();

				// With no list given, the candidates are the company's staff who have check
				// records but no archive.
				List<Long> noArchiveStaffIdHasCheck = getNoArchiveStaffIdHasCheck(cid);
				// 将体检人员信息id整合,包括未生成档案的体检人员信息

				if (CollectionUtils.isNotEmpty(noArchiveStaffIdHasCheck)) {
					staffInfoIdList.addAll(noArchiveStaffIdHasCheck);
				}
		}

		if (CollectionUtils.isEmpty(staffInfoIdList)) {
			return;
		}

		Map<Long, List<Long>> cidAndStaffIdListMap = new HashMap<>();
		cidAndStaffIdListMap.put(cid, staffInfoIdList);
		Map<Long, Map<Long, StaffDocInfoVo>> staffDocInfoVoMap = staffInfoService
				.getStaffDocInfoVoMap(cidAndStaffIdListMap);

		Map<Long, StaffDocInfoVo> docInfoVoMap = staffDocInfoVoMap.get(cid);

		// When none of the staff data can be loaded, the whole batch is logged and skipped.
		if (CollectionUtils.isEmpty(docInfoVoMap)) {
			logger.error("新增个人档案错误，查不到这一批人员数据cid{}", cid);
			return;
		}

		List<LiteArchiveFilePersonal> personalList = new ArrayList<>();
		LiteArchiveFilePersonal arc;

		for (Long staffId : staffInfoIdList) {
			if (staffId == null) {
				continue;
			}

			// A staff member without loaded data is logged and skipped, and the rest are still
			// created.
			if (docInfoVoMap.get(staffId) == null) {
				logger.error("新增个人档案错误，查不到这个人员数据cid{}，staffInfoId{}", cid, staffId);
				continue;
			}

			StaffDocInfoVo staffDocInfoVo = docInfoVoMap.get(staffId);

			arc = new LiteArchiveFilePersonal();

			// Ids come from idworker before the insert, and every row in the batch shares one
			// create and update timestamp.
			arc.setId(idworker.nextId());
			arc.setCid(cid);
			arc.setStaffId(staffId);
			arc.setStaffName(staffDocInfoVo.getRealName());
			arc.setIdCard(staffDocInfoVo.getIdCard());
			arc.setCreateBy(operateId);
			arc.setUpdateBy(operateId);
			arc.setCreateDate(date);
			arc.setUpdateDate(date);
			arc.setIsValid(true);

			personalList.add(arc);
		}

		// 生成编号
		personalList = businessNoService.getPersonalDocNo(personalList);

		// The list is split with a size of 2000, and each part is inserted by a single insertList2
		// call.
		ListUtils.split(personalList, 2000).forEach(personals -> dao.insertList2(personals));

		// A refresh message for code 14, with archive type "6", is sent only when at least one row
		// was built.
		if (CollectionUtils.isNotEmpty(personalList)) {
			Map<String, Object> params = new HashMap<>();
			params.put(ComplianceCodeEnum.CODE14.getCode() + ":archiveTypeStr", "6");
			refreshService.addBusinessDataUpdateMsg(cid, params, ComplianceCodeEnum.CODE14);
		}

	}
	/**
	 * 批量登记第604条档案文件
	 *
	 * @param archiveIds
	 * @return
	 */
	@Transactional
	public Integer batchUpdatePersonalRegister(List<Long> archiveIds, Long cid, String storageLocation, Long operateId, Map<String, Object> map) {
		if(CollectionUtils.isEmpty(archiveIds)){
			return 0;
		}

		// This is the same per-company lock as addPersonalArchiveByCid. When it is busy, nothing
		// is registered, and the result is still 1.
		RLock lock = redissonClient.getLock(String.valueOf(cid));

		if (lock.tryLock()) {
			try {
				// Each archive id becomes a 604 item carrying the storage location and the
				// operator, and all of them are handed to batchAppendFileItem together.
				List<LiteArchiveFileItem> list = archiveIds.stream().map(archiveId -> new LiteArchiveFileItem().setLiteArchiveId(archiveId).setFileNameId(604L).setStorageLocation(storageLocation).setUpdateBy(operateId)).collect(Collectors.toList());
				liteArchiveFileItemService.batchAppendFileItem(list);
			} catch (Exception e) {
				logger.error("批量登记个人档案604batchUpdatePersonalRegister出错：{}", e);
			} finally {
				// The lock is released here on success or failure, because errors are only logged
				// and not thrown.
				lock.unlock();
			}
		}
		return 1;
	}

	public File getStaffDocInfoFile(Long cid, Long staffId) {
		Map<Long, List<Long>> cidAndStaffIdListMap = new HashMap<>();
		cidAndStaffIdListMap.put(cid, Collections.singletonList(staffId));
		Map<Long, Map<Long, StaffDocInfoVo>> map = staffInfoService.getStaffDocInfoVoMap(cidAndStaffIdListMap);
		Map<Long, StaffDocInfoVo> docInfoVoMap = map.get(cid);
		// Null is returned when the staff id is null or the staff member's data could not be
		// loaded.
		if (staffId == null || CollectionUtils.isEmpty(docInfoVoMap) || docInfoVoMap.get(staffId) == null) {
			return null;
		}
		StaffDocInfoVo staffDocInfoVo = docInfoVoMap.get(staffId);

		Map<String, Object> infoMap = new HashMap<>();
		infoMap.put(PersonalHarmFactorArchiveDataMapKeyEnum.staffInfo.name(), staffDocInfoVo);
		// The staff data goes under the staffInfo key, and the template is rendered to a Word file
		// named after the person's real name.
		return doc6GenerateLiteArchiveFile.generaFile2("个人信息卡(" + staffDocInfoVo.getRealName() + ").doc",
				infoMap, "liteachive/litedoc6/phcFile.ftl", cid);
	}

	@Transactional
	public String handDirtyData(String cids) {
		String str = "";
		List<Long> cidList = new ArrayList<>();
		if (StringUtils.isNotEmpty(cids)) {
			cidList = StringUtils.parseToLongList(cids);
		}
		List<Long> deleteList;
		// Rows reported by the DAO in mode 2 are soft-deleted by setting isValid to false. The
		// message reports how many were marked.
		List<LiteArchiveFilePersonal> dirtyMultData = dao.getDirtyMultData(cidList, 2);

		deleteList = dirtyMultData.stream()
				.filter(Objects::nonNull)
				.map(LiteArchiveFilePersonal::getId)
				.collect(Collectors.toList());

		if(CollectionUtils.isNotEmpty(deleteList)){
			Example example = new Example(LiteArchiveFilePersonal.class);
			example.createCriteria().andIn("id", deleteList);
			int i = dao.updateByExampleSelective(new LiteArchiveFilePersonal().setIsValid(false), example);
			str = "人员cid为空，删除" + i;
		}

		List<LiteArchiveFilePersonal> dirtyMultData2 = dao.getDirtyMultData(cidList, 1);

		// Rows from mode 1 have their fileIds parsed as a list of ids, and those ids are loaded as
		// personal archives.
		List<Long> personalIdList = dirtyMultData2.stream()
				.filter(personal -> personal != null && !StringUtils.isEmpty(personal.getFileIds()))
				.flatMap(personal -> StringUtils.parseToLongList(personal.getFileIds()).stream())
				.collect(Collectors.toList());
		if(CollectionUtils.isEmpty(personalIdList)){
			return str+"没有数据了";
		}
		List<LiteArchiveFilePersonal> personals = getListByIds(StringUtils.join(personalIdList, ","));
		// For each staff member, the row with the later update time is kept, and equal update
		// times fall back to the later create time. Example: two rows updated at 100, created at 5
		// and 9, keep the one created at 9.
		Map<Long, LiteArchiveFilePersonal> retainListCollect = personals.stream().collect(Collectors.toMap(LiteArchiveFilePersonal::getStaffId, Function.identity(), (v1, v2) -> {
			if (v1.getUpdateDate().equals(v2.getUpdateDate())) {
				return v1.getCreateDate().getTime() >= v2.getCreateDate().getTime() ? v1 : v2;
			}
			return v1.getUpdateDate().getTime() >= v2.getUpdateDate().getTime() ? v1 : v2;
		}));

		List<LiteArchiveFilePersonal> retainList = new ArrayList<>(retainListCollect.values());
		// The kept rows are the same objects as in personals, so removeAll drops them and leaves
		// only the rows to soft-delete.
		personals.removeAll(retainList);

		deleteList = personals.stream()
				.filter(Objects::nonNull)
				.map(LiteArchiveFilePersonal::getId)
				.collect(Collectors.toList());

		if (CollectionUtils.isNotEmpty(deleteList)) {
			Example example = new Example(LiteArchiveFilePersonal.class);
			example.createCriteria().andIn("id", deleteList);
			dao.updateByExampleSelective(new LiteArchiveFilePersonal().setIsValid(false), example);
		}
		// The returned text joins the message from the first pass with the final status.
		return str + "成功处理";
	}

}
