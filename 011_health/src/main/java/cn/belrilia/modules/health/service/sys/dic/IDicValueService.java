package cn.belrilia.modules.health.service.sys.dic;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.entity.sys.dic.DicValue;
import cn.belrilia.modules.health.vo.sys.dic.DicValueVo;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * 字典项目
 */
public interface IDicValueService extends IBaseService<DicValue>{

	/**
	 * 查询
	 * @Title: query
	 * @param dicTypeId
	 * @param name
	 * @param state
	 * @param pageNum
	 * @param pageSize
	 * @return PageInfo<DicValueVo>
	 */
	PageInfo<DicValueVo> query(Long dicTypeId, String name, Integer state,
			int pageNum, int pageSize);

	/**
	 * 批量删除
	 * @Title: deleteMulit
	 * @param ids
	 * @return void
	 */
	void deleteMulit(List<Long> ids, Long userId);

	/**
	 *  获取字典值
	 * @param code
	 * @return
	 */
	List<DicValueVo> queryDicValueByTypeCode(String code);
}
