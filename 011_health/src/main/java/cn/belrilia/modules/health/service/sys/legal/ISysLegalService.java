package cn.belrilia.modules.health.service.sys.legal;

import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.legal.SysLegal;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 政策法规Service
 */
public interface ISysLegalService extends IBaseService<SysLegal>{

	/**
	 * 根据自定义编码、用户CsresSysUser查询政策法规列表，带分页
	 *
	 * @param param
	 */
	PageInfo<SysLegal> getSysLegalListByGridParam(JqGridParam param,  String type);
	/**
	 * 根据当前用户，查询是否关注的列表
	 *
	 * @param userId
	 */
	List<SysLegal> getSysLegalListByFocus(Long userId);
	/**
	 * 查询自定义或者所有公共的法规列表
	 * @param cid
	 * @param year 可不输
	 * @return
	 */
	List<SysLegal> getSysLegalListByCidAndYear(Long cid, Integer year);

	/**
	 * 根据法规名字和文号 查询是否存在
	 * @param title
	 * @param fileNo
	 * @return
	 */
	SysLegal getSysLegalByTitleAndFileNo(String title, String fileNo);

	/**
	 *  根据id获取法规名字和文号 去中运风法规取
	 * @return
	 */
	SysLegal getFromCsresByid(Long legalId);

}
