/*
 * Serves regulation records for display. It reads rows through the mapper and then fills in status
 * and type names from the enums. The paged grid list takes its filters from the grid's posted
 * search fields, pages the mapper query with PageHelper and, when an org id is present, hands the
 * page to the upload-file service to attach file ids and names. The follow list starts from the
 * focus service's links and makes one lookup per regulation id, keeping only status 1. Records of
 * type6, type7 and type8 keep their own execute date, and every other type shows its update date
 * there instead.
 */
package cn.belrilia.modules.health.supervise.service.legal.impl;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.jqgrid.ParamSeachFieldVO;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.enums.syslegal.SysLegalStatusEnum;
import cn.belrilia.modules.health.enums.syslegal.SysLegalTypeEnum;
import cn.belrilia.modules.health.supervise.dao.legal.SysLegalMapper;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;
import cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus;
import cn.belrilia.modules.health.supervise.service.legal.ISysLegalFocusService;
import cn.belrilia.modules.health.supervise.service.legal.ISysLegalService;
import cn.belrilia.modules.health.supervise.service.legal.ISysLegalUploadFileService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 法律法规 服务实现类
 * </p>
 *
 */
@Service
@DubboService
@Transactional(readOnly = true)
public class SysLegalServiceImpl extends BaseServiceImpl<SysLegalMapper, SysLegal> implements ISysLegalService {

	/**
	 * Supplies a company's valid focus links, which getSysLegalListByCidAndYear turns into
	 * regulation records.
	 */
	@Autowired
	ISysLegalFocusService sysLegalFocusServiceImpl;

	/**上传文件**/
	@Autowired
	ISysLegalUploadFileService sysLegalUploadFileServiceImpl;

	/**
	 * Builds one page of regulations for a jqGrid request, filtered by org, type, status and
	 * title.
	 */
	public PageInfo<SysLegal> getSysLegalListByGridParam(JqGridParam gparam) {
		String type = null;
		String status = null;
		String title = null;
		// Search fields other than legalType, legalStatus and title are ignored. If a field
		// repeats, its last value wins, and any filter left unset reaches the mapper as null.
		if (gparam.getPostDatas() != null) {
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
		// These keys must match the parameter names that selectSysLegalListByTag reads from the
		// map.
		Map<String, Object> map = new HashMap<>();
		map.put("orgId", gparam.getOrgId());
		map.put("type", type);
		map.put("status", status);
		map.put("title", title);
		// PageHelper pages only the next query run on this thread, so startPage must stay directly
		// before the mapper call. For example, page 2 with 10 rows fetches rows 11 to 20.
		PageHelper.startPage(gparam.getPage(), gparam.getRows());
		List<SysLegal> list = dao.selectSysLegalListByTag(map);
		// Entities are changed in place, so the list returned by the paged query keeps its paging
		// totals for PageInfo.
		for (SysLegal sysLegal : list) {
			sysLegal.setStatusName(SysLegalStatusEnum.getName(sysLegal.getLegalStatus()));
			sysLegal.setTypeName(SysLegalTypeEnum.getName(sysLegal.getLegalType()));
			// For every type except type6, type7 and type8, the shown execute date is replaced by
			// the update date.
			if (!sysLegal.getLegalType().equals(SysLegalTypeEnum.type6.getValue())
					&& !sysLegal.getLegalType().equals(SysLegalTypeEnum.type8.getValue())
					&& !sysLegal.getLegalType().equals(SysLegalTypeEnum.type7.getValue())) {
				sysLegal.setExecuteDate(sysLegal.getUpdateDate());
			}
		}
		// setLegalUploadFileIdAndName returns the same list it receives, so the page totals
		// survive this reassignment.
		if (gparam.getOrgId() != null) {
			list = sysLegalUploadFileServiceImpl.setLegalUploadFileIdAndName(list, gparam.getOrgId());
		}
		return new PageInfo<SysLegal>(list);

	}

	/**
	 * Returns the followed regulations for an org, adding only status and type names. Unlike the
	 * other lists, it does not page, change the execute date or attach files.
	 */
	public List<SysLegal> getSysLegalListByFocus(Long orgId) {
		List<SysLegal> list = dao.selectSysLegalListByFocus(orgId);
		for (SysLegal sysLegal : list) {
			sysLegal.setStatusName(SysLegalStatusEnum.getName(sysLegal.getLegalStatus()));
			sysLegal.setTypeName(SysLegalTypeEnum.getName(sysLegal.getLegalType()));
		}
		return list;
	}

	/**
	 * 获取关注列表
	 * @param cid
	 * @return
	 */
	public List<SysLegal> getSysLegalListByCidAndYear(Long cid) {
		List<SysLegal> sysLegalList = new ArrayList<>();
		// A null cid returns an empty list without querying.
		if(cid!= null) {
			List<SysLegalFocus> list = sysLegalFocusServiceImpl.getSysLegalFocusListByCid(cid);
			for (SysLegalFocus sysLegalFocus : list) {
				if(sysLegalFocus.getLegalId()!= null) {
					// Makes one extra lookup per focus link, and links without a regulation id are
					// skipped.
					SysLegal sysLegal = this.getById(sysLegalFocus.getLegalId());
					sysLegal.setStatusName(SysLegalStatusEnum.getName(sysLegal.getLegalStatus()));
					sysLegal.setTypeName(SysLegalTypeEnum.getName(sysLegal.getLegalType()));
					if (!sysLegal.getLegalType().equals(SysLegalTypeEnum.type6.getValue())
							&& !sysLegal.getLegalType().equals(SysLegalTypeEnum.type8.getValue())
							&& !sysLegal.getLegalType().equals(SysLegalTypeEnum.type7.getValue())) {
						sysLegal.setExecuteDate(sysLegal.getUpdateDate());
					}
					// Only regulations with legalStatus 1 are returned, in the focus links'
					// ascending id order.
					if(sysLegal.getLegalStatus() == 1) {
						sysLegalList.add(sysLegal);
					}
				}
			}
		}
		return sysLegalList;
	}

	/**
	 * 按标题与文件编号查库
	 * @param title
	 * @param fileNo
	 * @return
	 */
	public SysLegal getSysLegalByTitleAndFileNo(String title,String fileNo) {
		Example example = new Example(SysLegal.class);
		Example.Criteria c = example.createCriteria();
		// All three conditions must hold, and when several rows match, the one with the lowest id
		// is returned.
		c.andEqualTo("title", title).andEqualTo("fileNo",fileNo).andEqualTo("isValid", Global.TRUE);
		example.setOrderByClause("id asc");
		List<SysLegal> list = getListByExample(example);
		// Returns null when no valid row matches both title and file number.
		return list.isEmpty() ? null : list.get(0);
	}

}
