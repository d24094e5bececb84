/*
 * Declares queries over key-company scoring records, each taking a KeyFactoryScoreParam: result
 * lists, a head summary, a paged history list, totals and an export list. The interface and each
 * of its six methods carry @Deprecated. The since attribute holds a note that the history record
 * queries are still in use, rather than a version.
 */
package cn.belrilia.modules.health.supervise.service.keyFactory;

import cn.belrilia.common.framework.service.IBaseService;
import cn.belrilia.modules.health.param.KeyFactoryScoreParam;
import cn.belrilia.modules.health.supervise.entity.keyFactory.KeyFactoryScoreTable;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryScoreInfo;
import cn.belrilia.modules.health.supervise.model.keyFactory.KeyFactoryScoreTableHistory;

import com.github.pagehelper.PageInfo;

import java.util.List;

/**
 * <p>
 * 关键个企评分表 服务类
 * </p>
 */
@Deprecated(since = "历史记录查询还在使用")
public interface IKeyFactoryScoreTableService extends IBaseService<KeyFactoryScoreTable> {

	/**
	 * 
	 * <p>功能描述：职业卫生检查结果反馈</p>
	 * @param keyFactoryScoreParam
	 * @return
	 */
	@Deprecated(since = "历史记录查询还在使用")
	List<KeyFactoryScoreInfo> airResultList(KeyFactoryScoreParam keyFactoryScoreParam);

	/**
	 * 
	 * <p>获取关键个企评分记录</p>
	 * @param keyFactoryScoreParam
	 * @return
	 */
	@Deprecated(since = "历史记录查询还在使用")
	List<KeyFactoryScoreInfo> airResultParentList(KeyFactoryScoreParam keyFactoryScoreParam);

	/**
	 * <p>功能描述：头部数据</p>
	 * @param keyFactoryScoreParam
	 * @return
	 */
	@Deprecated(since = "历史记录查询还在使用")
	KeyFactoryScoreInfo historyHeadData(KeyFactoryScoreParam keyFactoryScoreParam);

	/**
	 * 
	 * @param keyFactoryScoreParam
	 * @return
	 */
	@Deprecated(since = "历史记录查询还在使用")
	PageInfo<KeyFactoryScoreInfo> historyListDataPage(KeyFactoryScoreParam keyFactoryScoreParam);

	/**
	 * <p>合计数据</p>
	 * @param keyFactoryScoreParam
	 * @return
	 */
	@Deprecated(since = "历史记录查询还在使用")
	List<KeyFactoryScoreTableHistory> historyListTotal(KeyFactoryScoreParam keyFactoryScoreParam);
	
	/**
	 * Returns a plain List rather than the PageInfo page that historyListDataPage returns for the
	 * same parameter type.
	 */
	@Deprecated(since = "历史记录查询还在使用")
	List<KeyFactoryScoreInfo> exportListData(KeyFactoryScoreParam keyFactoryScoreParam);
}
