/*
 * Platform-facing law service contract covering searches and paging of LawItemModel results,
 * second-level subject and law classification lists, per-user law logs, hot subjects with search
 * counts, linked laws, and single-law reads. The per-user log methods pair an existence check and
 * a fetch with add and update, all keyed by user id and law id.
 */
package cn.belrilia.modules.platform.legal.service.provider;

import cn.belrilia.modules.platform.legal.entity.StandardLawProjectClassify;
import cn.belrilia.modules.platform.legal.entity.StandardLawUserLog;
import cn.belrilia.modules.platform.legal.model.LawItemModel;
import cn.belrilia.modules.platform.legal.model.LawSearchModel;
import cn.belrilia.modules.platform.legal.model.LawTwoLevelModel;

import com.github.pagehelper.PageInfo;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 政策法规提供服务
 * </p>
 *
 */
@Transactional
public interface IPlatformLawService {

	/**
	 * 搜索列表
	 */
	public PageInfo<LawItemModel> getLawListByModel(LawSearchModel searchModel);

	/**
	 * Uses the same search model as getLawListByModel but also takes the logged-in user's id.
	 */
	PageInfo<LawItemModel> getLawList(Long loginUserId, LawSearchModel searchModel);


	/**
	 * 获取二级课题
	 */
	List<LawTwoLevelModel> getProjClassTwoLevel(Long projClassId);


	/**
	 * 获取法规二级分类
	 */
	List<LawTwoLevelModel> getLawClassTwoLevel(Long classId);

	PageInfo<LawItemModel> getUserLawListByPage(Long loginUserId, LawSearchModel searchModel);

	/**
	 * Existence test keyed by user id and law id, the same pair that getLawUserLog uses.
	 */
	Boolean isLawUserLogExsists(Long loginUserId, Long lawId);
	
	StandardLawUserLog getLawUserLog(Long loginUserId, Long lawId);
	
	/**
	 * Returns an Integer, unlike addLawUserLog, which returns nothing.
	 */
	public Integer updateLawUserLog(StandardLawUserLog standardLawUserLog, Long loginUserId);
	
	public void addLawUserLog(StandardLawUserLog standardLawUserLog, Long loginUserId);

	/**
	 * 根据法规ids删除
	 */
	void delLogByBatch(String ids, Long loginUserId);

	/**
	 * 更新搜索数量
	 */
	void updateProjSearchCount(Long id);

	/**
	 * 获取热点
	 */
	List<StandardLawProjectClassify> getHotProjs();

	/**
	 * 关联法规列表
	 */
	List<LawItemModel> getLinkedLaws(Long id);

	/**
	 * 获取解析法规
	 */
	LawItemModel getReadLaw(Long sign);

	/**
	 * 获取法规
	 */
	LawItemModel getLaw(Long sign);

	/**
	 * Paging comes here as separate arguments, with a Long page size, rather than inside the
	 * search model.
	 */
	List<LawItemModel> getTotal(Integer pageNo, Long pageSize, LawSearchModel searchModel);
}
