/*
 * Serves legal regulation lists: a paged grid search built from jqGrid filters, a company's focus
 * list, a per-year list, and single lookups by title and file number or by id. Each list path adds
 * status and type names from the enums to its rows. The grid path also fills executeDate and then
 * asks ISysLegalUploadFileService to attach file ids and names. The isChangxing property switches
 * a flag that is passed into the grid query.
 */
package cn.belrilia.modules.health.service.sys.impl.legal;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.sys.legal.SysLegalMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.enums.syslegal.SysLegalStatusEnum;
import cn.belrilia.modules.health.enums.syslegal.SysLegalTypeEnum;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalFocusService;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalService;
import cn.belrilia.modules.health.service.sys.legal.ISysLegalUploadFileService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * 描述：法规查询接口
 */
@DubboService
@Transactional(readOnly = true)
public class SysLegalServiceImpl extends BaseServiceImpl<SysLegalMapper, SysLegal> implements ISysLegalService {

	@Autowired
	ISysLegalFocusService sysLegalFocusServiceImpl;

	@Autowired
	ISysLegalUploadFileService sysLegalUploadFileServiceImpl;

	/**
	 * Injected from the isChangxing property; only the exact string "true" turns the flag on.
	 */
	@Value("${isChangxing}")
	private String isChangxing;

	@Transactional(readOnly = true)
	public PageInfo<SysLegal> getSysLegalListByGridParam(JqGridParam gparam, String typeCode) {
		String type = null;
		String status = null;
		String title = null;
		if (gparam.getPostDatas() != null) {
			// Each recognised field overwrites its variable, so if two filters share a name the
			// last one wins. Other field names are ignored, and filters that are not sent leave
			// their variable null.
			for (ParamSeachFieldVO sField : gparam.getPostDatas()) {
				if (sField.getSearchField().equals("legalType")) {
					type = sField.getSearchValue();
				}
				if (sField.getSearchField().equals("legalStatus")) {
					status = sField.getSearchValue();
				}
				if (sField.getSearchField().equals("title")) {
					title = sField.getSearchValue();
				}
			}
		}
		Map<String, Object> map = new HashMap<>();
		map.put("cid", gparam.getCid());
		map.put("type", type);
		map.put("status", status);
		map.put("title", title);
		// The comparison is case-sensitive, so "true" sends 1, while "TRUE" or "1" send 0.
		if ("true".equals(isChangxing)) {
			map.put("isChangxing", 1);
		} else {
			map.put("isChangxing", 0);
		}

		// The map is built first so that no other query runs between startPage and the mapper
		// call; PageHelper pages only that next query.
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		List<SysLegal> list = dao.selectSysLegalListByTag(map);
		for (SysLegal sysLegal : list) {
			// fromTable 1 marks these rows so that the upload-file lookup below matches
			// attachments stored with fromTable 1.
			sysLegal.setFromTable(1);
			sysLegal.setStatusName(SysLegalStatusEnum.getName(sysLegal.getLegalStatus()));
			sysLegal.setTypeName(SysLegalTypeEnum.getName(sysLegal.getLegalType()));
			// For any type other than type6, type7 or type8, a non-null lastUpdateDate is copied
			// into executeDate. Those three types keep the executeDate that came from the query.
			if (sysLegal.getLastUpdateDate() != null && !sysLegal.getLegalType().equals(SysLegalTypeEnum.type6.getValue())
					&& !sysLegal.getLegalType().equals(SysLegalTypeEnum.type8.getValue()) && !sysLegal.getLegalType().equals(
							SysLegalTypeEnum.type7.getValue())) {
				sysLegal.setExecuteDate(sysLegal.getLastUpdateDate());
			}
		}

		if (gparam.getCid() != null) {
			// setLegalUploadFileIdAndName returns the same list it was given, so the paged list
			// survives and PageInfo still sees the page totals. Without a cid, no file data is
			// attached.
			list = sysLegalUploadFileServiceImpl.setLegalUploadFileIdAndName(list, gparam.getCid());
		}
		return new PageInfo(list);
	}

	public List<SysLegal> getSysLegalListByFocus(Long cid) {
		// The focus list only gets status and type names: it has no paging, no fromTable and no
		// file data.
		List<SysLegal> list = dao.selectSysLegalListByFocus(cid);
		for (SysLegal sysLegal : list) {
			sysLegal.setStatusName(SysLegalStatusEnum.getName(sysLegal.getLegalStatus()));
			sysLegal.setTypeName(SysLegalTypeEnum.getName(sysLegal.getLegalType()));
		}
		return list;
	}

	@Override
	public List<SysLegal> getSysLegalListByCidAndYear(Long cid, Integer year) {
		List<SysLegal> sysLegalList = dao.getSysLegalListByCidAndYear(cid, year);
		
		for (SysLegal sysLegal : sysLegalList) {
			sysLegal.setStatusName(SysLegalStatusEnum.getName(sysLegal.getLegalStatus()));
			sysLegal.setTypeName(SysLegalTypeEnum.getName(sysLegal.getLegalType()));
		}
		return sysLegalList;
	}

	/**
	 * Matches title, fileNo and isValid exactly. Ordering by id picks the lowest id; no match
	 * returns null.
	 */
	@Override
	public SysLegal getSysLegalByTitleAndFileNo(String title, String fileNo) {
		Example example = new Example(SysLegal.class);
		Example.Criteria c = example.createCriteria();
		c.andEqualTo("title",title).andEqualTo("fileNo",fileNo).andEqualTo("isValid", Global.TRUE);
		example.setOrderByClause("id asc");
		List<SysLegal> list = this.getListByExample(example);
		return list.isEmpty() ? null : list.get(0);
	}

	public SysLegal getFromCsresByid(Long legalId) {
		// Returns the first row, or null when the result is null or empty.
		List<SysLegal> list=dao.getFromCsresByid(legalId);
		if(list!=null && !list.isEmpty()){
			return list.get(0);
		}else{
			return null;
		}
		
	}
}
