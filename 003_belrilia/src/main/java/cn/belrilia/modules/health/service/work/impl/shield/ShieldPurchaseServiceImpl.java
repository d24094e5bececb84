/*
 * Manages protective-equipment purchase records for a company id (cid): listing, paging,
 * soft-deleting, cancelling, saving with attached files and detail lines, building per-year report
 * rows, and computing the purchase tip. Mapper reads go through list, which decrypts each manager
 * name, and files are split into three lists by file type. Spreadsheet import is a three-step
 * sequence over two shared instance fields. init loads the company's equipment standard and the
 * purchase's existing detail lines, checkImportDatas validates rows and merges valid ones into the
 * detail map, and doImport writes every entry of that map back. The class defaults to read-only
 * transactions, and each writing method overrides this.
 */
package cn.belrilia.modules.health.service.work.impl.shield;

import cn.hutool.core.collection.CollectionUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.enums.BusinessNoTypeEnum;
import cn.belrilia.common.framework.enums.ResponseStateEnum;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.common.framework.service.datascope.DataScopeHelper;
import cn.belrilia.common.util.DateUtils;
import cn.belrilia.common.util.StringUtils;
import cn.belrilia.common.util.number.NumberUtil;
import cn.belrilia.encrypt.spring.utils.SpringEncryptUtils;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.datacentre.provider.system.ISysFileProvideService;
import cn.belrilia.modules.health.dao.work.shield.ShieldPurchaseMapper;
import cn.belrilia.modules.health.entity.work.planyear.vo.PlanYearSyncSO;
import cn.belrilia.modules.health.entity.work.shield.ShieldEquipRuleDetail;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchase;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseDetail;
import cn.belrilia.modules.health.entity.work.shield.ShieldPurchaseFile;
import cn.belrilia.modules.health.entity.work.shield.vo.ShieldPurchaseTips;
import cn.belrilia.modules.health.enums.shield.ShieldCountUnitEnum;
import cn.belrilia.modules.health.service.base.IBusinessNoService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;
import cn.belrilia.modules.health.service.work.shield.IShieldEquipRuleDetailService;
import cn.belrilia.modules.health.service.work.shield.IShieldPurchaseDetailService;
import cn.belrilia.modules.health.service.work.shield.IShieldPurchaseFileService;
import cn.belrilia.modules.health.service.work.shield.IShieldPurchaseService;
import cn.belrilia.modules.health.vo.base.ImportErrorInfo;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * Exposed as a Dubbo service; the class-level read-only transaction applies to every method not
 * annotated with readOnly = false.
 */
@DubboService
@Transactional(readOnly = true)
public class ShieldPurchaseServiceImpl extends BaseServiceImpl<ShieldPurchaseMapper, ShieldPurchase> implements
		IShieldPurchaseService {

	@Autowired
	IShieldPurchaseFileService filesService;

	@Autowired
	IShieldPurchaseDetailService detailService;

	@Autowired
	IBusinessNoService businessNoService;

	@DubboReference
	ISysFileProvideService sysFileService;

	@Autowired
	IStaffInfoService staffInfoService;

	/**
	 * 预警天数
	 */
	int dayInterval = 180;

	@Autowired
	IShieldEquipRuleDetailService shieldEquipRuleDetailService;

	/**
	 * 配备标准
	 */
	private Map<String, Long> shieldEquipDetailMap;

	/**
	 * 已经取出来的采购详情
	 */
	private Map<Long, ShieldPurchaseDetail> shieldPurchaseDetailMap;

	/**
	 * Returns the company-filtered records with files attached and manager names resolved by staff
	 * id, including deleted staff; a null or empty query result gives an immutable empty list, so
	 * callers must not add to it.
	 */
	@Override
	public List<ShieldPurchase> listDetails(ShieldPurchase data) {
		DataScopeHelper.startDataScope("shield", "shield_purchase");
		List<ShieldPurchase> list = list(data);
		if (list == null || list.isEmpty()) {
			return Collections.emptyList();
		}

		for (ShieldPurchase d : list) {
			setFiles(d);
			// Records without a manager keep the name decrypted in list, and the others overwrite
			// it with the name looked up by staff id.
			if (null == d.getManager()) {
				continue;
			}
			// 根据负责人ID获取真实姓名
			d.setManagerName(staffInfoService.getStaffNameIncludeDelStatusByStaffId(d.getManager()));
		}

		return list;
	}

	/**
	 * Soft delete: ids is a comma-separated string such as "3,7", parsed to [3, 7]. Since
	 * updateByExampleSelective writes only non-null fields, only isValid (false), updateDate and
	 * updateBy change on the matching rows. A null or empty parsed list does nothing.
	 */
	@Transactional(readOnly = false)
	public void deleteByIds(String ids, Long staffId) {
		List<Long> idArray = StringUtils.parseToLongList(ids, ",");
		if (idArray == null || idArray.size() == 0) {
			return;
		}
		Example example = new Example(ShieldPurchase.class);
		example.createCriteria().andIn("id", idArray);
		ShieldPurchase data = new ShieldPurchase();
		data.setIsValid(false);
		data.setUpdateDate(new Date());
		data.setUpdateBy(staffId);
		dao.updateByExampleSelective(data, example);
	}

	/**
	 * A null id means a new record, which is marked valid and added with staffId and cid;
	 * otherwise the row is updated by id with a fresh update stamp. Either way cid is forced to
	 * the caller's company, and files and detail lines are synced from the same object after the
	 * parent write. Returns that object, or null for null input.
	 */
	@Transactional(readOnly = false)
	public ShieldPurchase insertOrUpdate(ShieldPurchase data, Long cid, Long staffId) {
		if (data == null) {
			return data;
		}
		data.setCid(cid);
		if (data.getId() == null) {//新增
			data.setIsValid(true);
			add(data, staffId, cid);
		} else {//更新
			data.setUpdateBy(staffId);
			data.setUpdateDate(new Date());
			dao.updateById(data);
		}

		filesService.updateFilesByParent(data);

		detailService.updateDetailsByParent(data);

		return data;
	}

	/**
	 * Loads one record with its manager name decrypted and its files grouped; a missing id yields
	 * null, which setFiles ignores.
	 */
	public ShieldPurchase getDetailById(Long id) {
		ShieldPurchase data = dao.getDetailById(id);
		if (ObjectUtil.isNotNull(data)) {
			// 解密姓名
			data.setManagerName(SpringEncryptUtils.decrypt(data.getManagerName()));
		}
		setFiles(data);
		return data;
	}

	/**
	 * Groups the record's files into files1, files2 and files3 by fileType 1, 2 or 3, and other
	 * types are dropped. Nothing happens for a null record, a record without id, or no files.
	 */
	private void setFiles(ShieldPurchase data) {
		if (data == null || data.getId() == null) {
			return;
		}
		List<ShieldPurchaseFile> allFiles = filesService.getFilesByPid(data.getId());
		if (allFiles == null || allFiles.size() == 0) {
			return;
		}
		for (ShieldPurchaseFile file : allFiles) {
			switch (file.getFileType()) {
			case 1:
				data.getFiles1().add(file);
				break;
			case 2:
				data.getFiles2().add(file);
				break;
			case 3:
				data.getFiles3().add(file);
				break;
			}
		}
	}

	/**
	 * PageHelper pages the next MyBatis query on this thread, which is dao.listDetails inside
	 * listDetails, so gparam's page and rows limit that query. A null gparam returns an empty
	 * PageInfo.
	 */
	public PageInfo<ShieldPurchase> getList(JqGridParam gparam, ShieldPurchase param) {
		if (gparam == null) {
			return new PageInfo();
		}
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		return new PageInfo<ShieldPurchase>(listDetails(param));
	}

	/**
	 * Takes the company's last purchase date, moves it six months forward and one day back to get
	 * the tip date, and returns true once now has reached it. A purchase exactly six months ago
	 * gives a tip date of yesterday, so true; one five months ago gives a tip date about a month
	 * ahead, so false. A null tip date gives false.
	 */
	@Override
	public Boolean isNeedPurchase(Long cid, int interval) {
		ShieldPurchase data = new ShieldPurchase();
		data.setCid(cid);
		// 查询最后一次配备时间
		Date lastDate = dao.getLastPurchaseDate(data);
		// 最后一次配备时间+6个月
		Date distanceDate = DateUtils.getDistanceDate(lastDate, Calendar.MONTH, 6);
		// 采购通知时间，提前一天
		Date tipDate = DateUtils.getDistanceDate(distanceDate, Calendar.DATE, -1);
		return tipDate != null && tipDate.getTime() <= new Date().getTime();
	}

	/**
	 * Counts the company's records in the given status by loading them through list; a null result
	 * counts as 0.
	 */
	@Override
	public int getListSize(Long cid, Byte status) {
		ShieldPurchase data = new ShieldPurchase();
		data.setStatus(status);
		data.setCid(cid);
		List<ShieldPurchase> unfinishList = list(data);
		return unfinishList == null ? 0 : unfinishList.size();
	}

	/**
	 * Manager names come back encrypted from the mapper and are decrypted here in place on every
	 * returned record.
	 */
	private List<ShieldPurchase> list(ShieldPurchase data) {
		List<ShieldPurchase> shieldPurchases = dao.listDetails(data);
		if (CollectionUtil.isNotEmpty(shieldPurchases)) {
			shieldPurchases.forEach(s -> s.setManagerName(SpringEncryptUtils.decrypt(s.getManagerName())));
		}
		return shieldPurchases;
	}

	/**
	 * Combines the count of records in the given status with the six-month purchase flag.
	 */
	public ShieldPurchaseTips getWorkTips(Long cid, Byte status) {
		ShieldPurchaseTips tips = new ShieldPurchaseTips();
		tips.setUnfinishSum(getListSize(cid, status));
		// 根据采购日期判断是否将要达到6个月
		tips.setIsNeedPurchase(isNeedPurchase(cid, dayInterval));
		return tips;
	}

	/**
	 * Creates a valid purchase in status 0 (planned) from a yearly plan entry. It copies name,
	 * planned time and manager, draws a new buy number for the plan's company under SHIELDFETCH,
	 * and adds the row with the plan's creator and cid. Returns the id read from data after add,
	 * or null for a null plan.
	 */
	@Transactional(readOnly = false)
	public Long syncAddPlanYearByBL(PlanYearSyncSO detail) {
		if (detail == null) {
			return null;
		}
		ShieldPurchase data = new ShieldPurchase();
		data.setBuyName(detail.getBusinessName());
		data.setBuyNo(businessNoService.getBusinessNo(detail.getCid(),
				BusinessNoTypeEnum.SHIELDFETCH.getCode()));
		data.setBuyDate(detail.getBusinessPlantime());
		data.setManager(detail.getManagerId());
		data.setStatus((byte) 0);//计划中
		data.setIsValid(true);
		add(data, detail.getCreatorBy(), detail.getCid());
		return data.getId();
	}

	/**
	 * Returns the company's valid status-1 purchases, limited to buyDate within the given calendar
	 * year when year is set. Each comes with manager name and fully described files. A null cid
	 * returns null.
	 */
	@Override
	public List<ShieldPurchase> doc2Table12(Long cid, Integer year) {
		if (cid == null) {
			return null;
		}
		Example example = new Example(ShieldPurchase.class);
		Example.Criteria criteria = example.createCriteria();
		criteria.andEqualTo("cid", cid);
		criteria.andEqualTo("isValid", true);
		criteria.andEqualTo("status", (byte) 1);
		Date date = null;
		if (year != null) {
			// For year Y the range runs from Y-01-01 00:00:00 to Y-12-31 23:59:59 inclusive. The
			// end string is also parsed as the reference time for historical manager names, and
			// date stays null when no year is given.
			String beginDateStr = year + "-01-01 00:00:00";
			String endDateStr = year + "-12-31 23:59:59";
			criteria.andBetween("buyDate", beginDateStr, endDateStr);
			date = DateUtils.parseDate(endDateStr);
		}
		List<ShieldPurchase> list = dao.selectByExample(example);
		if (list == null) {
			return list;
		}

		for (ShieldPurchase data : list) {
			// The manager's name as it stood at the year end is preferred, and an empty result
			// falls back to the current staff name.
			String managerHistoryName = staffInfoService.getHistroyRealNameByIdAndYear(data.getManager(), date);
			if (StringUtils.isNotEmpty(managerHistoryName)) {
				data.setManagerName(managerHistoryName);
			} else {
				data.setManagerName(staffInfoService.getStaffNameByStaffId(data.getManager()));
			}
			setFilesDetail(data);
		}
		return list;
	}

	/**
	 * Same grouping as setFiles, but first copies each file's name and OSS URL from the system
	 * file service. A file the service cannot find keeps its own values and is still grouped.
	 */
	private void setFilesDetail(ShieldPurchase data) {
		if (data == null || data.getId() == null) {
			return;
		}
		List<ShieldPurchaseFile> allFiles = filesService.getFilesByPid(data.getId());
		if (allFiles == null || allFiles.size() == 0) {
			return;
		}
		for (ShieldPurchaseFile file : allFiles) {
			SysFileModel sysFile = sysFileService.getFileById(file.getFileId());
			if (sysFile != null) {
				file.setFileName(sysFile.getFileName());
				file.setFileUrl(sysFile.getOssUrl());
			}
			switch (file.getFileType()) {
			case 1:
				data.getFiles1().add(file);
				break;
			case 2:
				data.getFiles2().add(file);
				break;
			case 3:
				data.getFiles3().add(file);
				break;
			}
		}
	}

	/**
	 * Sets status 2 and the update stamp on the listed ids, but only on rows whose cid matches, so
	 * ids of another company are left untouched; isValid is not changed.
	 */
	@Transactional(readOnly = false)
	public void cancelByIds(String ids, Long staffId, Long cid) {
		List<Long> idArray = StringUtils.parseToLongList(ids, ",");
		if (idArray == null || idArray.size() == 0) {
			return;
		}
		Example example = new Example(ShieldPurchase.class);
		example.createCriteria().andIn("id", idArray).andEqualTo("cid", cid);
		ShieldPurchase data = new ShieldPurchase();
		data.setUpdateDate(new Date());
		data.setUpdateBy(staffId);
		data.setStatus((byte) 2);
		dao.updateByExampleSelective(data, example);
	}

	/**
	 * Must run before checkImportDatas and doImport, which read and fill these two instance
	 * fields; both maps are rebuilt on every import.
	 */
	private void init(Long id, Long cid) {
		shieldEquipDetailMap = getShieldDetailMap(cid);
		shieldPurchaseDetailMap = getShieldPurchaseDetailMap(id);
	}

	/**
	 * Indexes the company's equipment standard by name_level_description to the standard row id;
	 * name A, level 2 and description x give key A_2_x. If two rows share a key the later one
	 * wins, and a null part appears as the text null in the key.
	 */
	private Map<String, Long> getShieldDetailMap(Long cid) {
		Map<String, Long> result = new HashMap<>();
		ShieldEquipRuleDetail param = new ShieldEquipRuleDetail();
		param.setCid(cid);
		List<ShieldEquipRuleDetail> list = shieldEquipRuleDetailService.getDetailTable(param);
		if (list == null || list.isEmpty()) {
			return result;
		}
		list.forEach(l -> {
			String key = l.getDetailName() + "_" + l.getProLevel() + "_" + l.getShieldDesc();
			result.put(key, l.getId());
		});
		return result;
	}

	/**
	 * Seeds the import with the purchase's existing detail lines keyed by shieldId, so imported
	 * rows add to them instead of duplicating; a later line with the same shieldId replaces an
	 * earlier one.
	 */
	private Map<Long, ShieldPurchaseDetail> getShieldPurchaseDetailMap(Long id) {
		Map<Long, ShieldPurchaseDetail> result = new HashMap<>();
		List<ShieldPurchaseDetail> details = detailService.getByPid(id);
		if (details == null || details.isEmpty()) {
			return result;
		}
		details.forEach(l -> {
			Long key = l.getShieldId();
			result.put(key, l);
		});
		return result;
	}

	/**
	 * Returns fail when there are no rows or the company has no equipment standard. Otherwise it
	 * validates every row, writes the merged detail map, and reports success, or warning with the
	 * per-row errors when some rows were rejected. Valid rows are saved even when others fail.
	 */
	@Transactional(readOnly = false)
	public ResponseData<Object> importRules(Long purchaseId, List<List<String>> contents, Long staffId, Long cid) {

		ResponseData<Object> responseData = new ResponseData<>();

		responseData.setState(ResponseStateEnum.fail);

		if (contents == null || contents.isEmpty()) {
			responseData.setContent("导入的文件中没有数据，请按规则填写之后再导入！");
			return responseData;
		}

		init(purchaseId, cid);

		if (shieldEquipDetailMap.isEmpty()) {
			responseData.setContent("系统中缺少护用品配备标准信息，请先添加！");
			return responseData;
		}

		// 校验导入的数据的完整行
		List<ImportErrorInfo> errors = new ArrayList<>();
		checkImportDatas(purchaseId, contents, errors, staffId, cid);

		// Runs even when errors exist, so accepted rows and the existing lines are written in one
		// call.
		doImport(purchaseId);

		if (!errors.isEmpty()) {
			responseData.setState(ResponseStateEnum.warning);
			responseData.setResult(errors);
			responseData.setContent("部分导入失败！");
		} else {
			responseData.setState(ResponseStateEnum.success);
			responseData.setContent("导入成功！");
		}

		return responseData;
	}

	/**
	 * Passes the whole detail map, existing plus imported lines, to updateDetails for this
	 * purchase.
	 */
	private void doImport(Long pid) {
		List<ShieldPurchaseDetail> details = convertToDetails(shieldPurchaseDetailMap);
		detailService.updateDetails(pid, details);
	}

	private List<ShieldPurchaseDetail> convertToDetails(Map<Long, ShieldPurchaseDetail> map) {
		List<ShieldPurchaseDetail> details = new ArrayList<>();
		for (Map.Entry<Long, ShieldPurchaseDetail> m : map.entrySet()) {
			details.add(m.getValue());
		}
		return details;
	}

	/**
	 * 从第一行有效数据开始校验
	 * 
	 * @param purchaseId 采购id
	 * @param contents 导入内容
	 * @param errors 错误
	 * @param staffId 操作用户id
	 * @param cid 企业id
	 */
	private void checkImportDatas(Long purchaseId, List<List<String>> contents, List<ImportErrorInfo> errors,
			Long staffId, Long cid) {

		// Every row needs at least five cells: name, protection level, description, quantity,
		// unit. Row numbers in errors are 0-based indexes into contents. A row with any error is
		// only reported, and a clean row is merged into shieldPurchaseDetailMap under its standard
		// id.
		for (int i = 0; i < contents.size(); i++) {
			// 出错行(从0开始)
			ImportErrorInfo importErrorInfo = new ImportErrorInfo();
			importErrorInfo.setRowNum(i);
			// 每行错误
			List<String> errorMsg = new ArrayList<>();
			// 每行内容
			List<String> content = contents.get(i);

			// 获取护用品名称
			String detailName = content.get(0);
			// 获取说明
			String desc = content.get(2);
			Long shieldId = null;
			// Name, level and description together must match a key of the standard map; the
			// description is read even when the name is empty.
			if (StringUtils.isEmpty(detailName)) {
				errorMsg.add("防护用品名称不能为空！");
			} else {
				// 获取防护等级
				String protectLevel = content.get(1);
				String key = detailName + "_" + protectLevel + "_" + desc;
				shieldId = shieldEquipDetailMap.get(key);
				if (shieldId == null) {
					errorMsg.add("防护用品名称、保护等级和说明不对应！");
				}
			}

			// 数量
			String num = content.get(3);
			if (StringUtils.isEmpty(num)) {
				errorMsg.add("数量不能为空！");
			} else {
				// Only positive integers pass, so the parseInt calls below receive a checked
				// number.
				if (!NumberUtil.isPositiveInteger(num)) {
					errorMsg.add("请按说明填写数量！");
				}
			}

			// 单位
			String unit = content.get(4);
			if (StringUtils.isEmpty(unit)) {
				errorMsg.add("单位不能为空！");
			}

			if (!errorMsg.isEmpty()) {
				importErrorInfo.setErrorMsg(errorMsg);
				errors.add(importErrorInfo);
			} else {
				// 存储可导入的护用品
				ShieldPurchaseDetail detail = shieldPurchaseDetailMap.get(shieldId);
				// A standard item not yet in the purchase becomes a new line with a fresh id; an
				// existing one gets the quantity added, so an existing 5 plus an imported 3 gives
				// 8. Two rows for the same item in one file add up the same way.
				if (detail == null) {
					detail = new ShieldPurchaseDetail();
					detail.setAmount(Integer.parseInt(num));
					detail.setCreateBy(staffId);
					detail.setId(idworker.nextId());
				} else {
					detail.setAmount((detail.getAmount() == null ? 0 : detail.getAmount()) + Integer.parseInt(num));
				}
				// Creator and id stay as they were for existing lines. Updater, company, purchase,
				// description, standard id and unit are overwritten from the row, with the unit
				// text mapped to its code by ShieldCountUnitEnum.
				detail.setUpdateBy(staffId);
				detail.setCid(cid);
				detail.setBuyId(purchaseId);
				detail.setDescription(desc);
				detail.setShieldId(shieldId);
				detail.setUnit(ShieldCountUnitEnum.getCode(unit));
				shieldPurchaseDetailMap.put(shieldId, detail);
			}
		}
	}

}
