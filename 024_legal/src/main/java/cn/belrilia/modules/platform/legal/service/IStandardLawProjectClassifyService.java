/*
 * Service contract for StandardLawProjectClassify entries, the subjects under which laws are
 * filed. It declares tree reads: by parent, first level, second level, and the whole tree as a
 * ZtreeProjectModel. It also declares hot entries, name-based id lookup, and edit and delete calls
 * that take the acting user's id. Several of these calls answer with ResponseData.
 */
package cn.belrilia.modules.platform.legal.service;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.legal.entity.StandardLawProjectClassify;
import cn.belrilia.modules.platform.legal.model.StandardLawProjectClassifyModel;
import cn.belrilia.modules.platform.legal.model.ZtreeProjectModel;

import java.util.List;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 课题分类/搜索统计 服务类
 * </p>
 *
 */
@Transactional
public interface IStandardLawProjectClassifyService extends IBaseService<StandardLawProjectClassify> {
	/**
	 * 根据父级id获取相关课题
	 */
	List<StandardLawProjectClassify> getListByPid(Long pid);

	/**
	 * 获取一级条目
	 */
	List<StandardLawProjectClassify> getClass1();

	/**
	 * 根据parentId删除
	 */
	void delByPid(Long sign, Long loginUserId);
	
	/**
	 * Resolves a subject name to a second-level id; the boxed Long return type allows null.
	 */
	Long getTwoLevelIdByProjName(String name);

	List<StandardLawProjectClassify> getHotProj();
	
	/**
	 * Takes the logged-in user's id instead of a parent id, and returns model objects rather than
	 * entities.
	 */
	List<StandardLawProjectClassifyModel> getProj(Long loginUserId);

	/**
	 * 获取二级课题
	 */
	List<StandardLawProjectClassifyModel> getProjListById(Long id);
	
	/**
	 * 获取课题树
	 */
	public ZtreeProjectModel getProjectZtreeList();

	/**
	 * 编辑更改课题
	 */
	ResponseData<Object> editProjectName(Long id, String projName, Long parentId, Long loginUserId);

	/**
	 * 根据id删除课题项
	 */
	ResponseData<Object> delProj(Long id, Long loginUserId);

	/**
	 * 获取课题列表
	 */
	ResponseData<Object> queryOneLawAndPro();
}
