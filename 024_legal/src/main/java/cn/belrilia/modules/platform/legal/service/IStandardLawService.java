/*
 * Service contract for StandardLaw records, the law and standard documents. Laws come in two
 * kinds, read (parsed) and not-read, and each kind has its own add, update, delete and lookup
 * methods. A read law is found by file name alone, and a not-read law by file name plus file
 * number. Listing goes through jqGrid parameters with PageHelper paging, through parameter maps,
 * or through a search model. Batch methods such as delBatchIds take a String sign that their
 * comments tie to several ids, and many changes return ResponseData.
 */
package cn.belrilia.modules.platform.legal.service;

import cn.belrilia.common.framework.database.persistence.ResponseData;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.modules.platform.core.framework.service.IBaseService;
import cn.belrilia.modules.platform.legal.entity.StandardLaw;
import cn.belrilia.modules.platform.legal.entity.StandardLawProjectClassify;
import cn.belrilia.modules.platform.legal.model.StandardLawSearchParamModel;

import com.github.pagehelper.PageInfo;

import java.util.List;
import java.util.Map;

import org.springframework.transaction.annotation.Transactional;

/**
 * <p>
 * 法规列表 服务类
 * </p>
 *
 */
@Transactional
public interface IStandardLawService extends IBaseService<StandardLaw>{
	
	/**
	 * Paging, sorting and filters come from the jqGrid parameter, and the PageInfo result carries
	 * one page of rows plus the totals the grid needs.
	 */
	public PageInfo<StandardLaw> getStandardLawListByGridParam(JqGridParam gridParam);
	
	/**
	 * 获取法规列表根据Map
	 */
	public List<StandardLaw> getStandardLawListByMap(Map<String, Object> params);
	/**
	 * 获取法规列表根据Map
	 */
	public List<StandardLaw> getPlatfromLawListByMap(Long uid, Map<String, Object> params);

	/**
	 * Looks up a not-read law by its file name together with its file number, the same pair that
	 * isNotReadLawExists tests.
	 */
	public StandardLaw getByNotReadFileNameAndFileNo(String fileName, String fileNo);
	
	/**
	 * Fetches one law by a String key named sign, unlike the Long ids used by most other methods.
	 */
	public StandardLaw getBySign(String sign);
	
	/**
	 * Finds a read law by file name alone, the key that isReadFileNameExists checks.
	 */
	public StandardLaw getReadLaw(String fileName);
	
	public StandardLaw getByReadLawId(Long readLawId);
	
	/**
	 * Declares a checked Exception, so callers must catch or propagate it; the list comes back
	 * wrapped in ResponseData.
	 */
	public ResponseData<Object> getLawListFromPath(String sign) throws Exception;
	
	/**
	 * Existence checks that mirror the two lookup keys: file name for read laws, and file name
	 * plus file number for not-read laws.
	 */
	Boolean isReadFileNameExists(String fileName);
	
	Boolean isNotReadLawExists(String fileName, String fileNo);

	/**
	 * 判断是否存在属于该课题分类id的法规
	 */
	Boolean isExistsByProjClassId(Long id);
	/**
	 * 判断课题分类是否存在
	 */
	Boolean isProjectClassifyExists(StandardLawProjectClassify projectClassify);
	
	/**
	 * Reports whether the law with this id is of the read kind, the distinction on which the
	 * paired add, update and delete methods are split.
	 */
	Boolean isReadLaw(Long lawId);
	
	/**
	 * 更新法规表
	 */
	public void update(String sign, StandardLaw law, Long loginUserId);
	
	void addNotReadLaws(StandardLaw law, Long loginUserId);
	
	/**
	 * Adds a read law, kept apart from addNotReadLaws in the same way that the update and delete
	 * methods come in read and not-read pairs.
	 */
	void addReadLaws(StandardLaw law, Long loginUserId);

	/**
	 * Update counterpart of the add pair above, with one method for each kind of law.
	 */
	void updateNotReadLaws(StandardLaw law, Long loginUserId);
	void updateReadLaws(StandardLaw law, Long loginUserId);
	
	/**
	 * 删除解析法规
	 */
	void delReadLaws(Long id, Long loginUserId);
	
	/**
	 * 删除未解析法规
	 */
	void delNotReadLaws(Long id, Long loginUserId);

	/**
	 * 批量删除法规
	 */
	void delByBatch(String sign, Long loginUserId);

	/**
	 * 获取法规文件
	 */
	StandardLaw getFile(Long id, Long loginUserId);

	/**
	 * 添加法规文件
	 */
	ResponseData<Object> addStandardLaw(StandardLaw standardLaw, Long loginUserId);

	/**
	 * 获取法规状态
	 */
	List<Integer> queryAllStatus();

	/**
	 * 根据ids批量删除法规
	 */
	ResponseData<Object> delBatchIds(String sign, Long loginUserId);

	/**
	 * 更改法规的课题类别
	 */
	ResponseData<Object> updateProjectByLaw(String sign, Long id, Long loginUserId);

	/**
	 * 更改法规相关存储信息
	 */
	ResponseData<Object> updateStandardLaw(StandardLaw standardLaw, Long loginUserId);

	/**
	 * 导入Excel文件
	 */
	ResponseData<Object> importExcelStandardLaw(String path, Long userId) throws Exception;

	/**
	 * 条件列表筛选
	 */
	public Map<String, Object> searchStandardLawList(StandardLawSearchParamModel standardLawSearchParamModel) throws Exception;

	/**
	 * 根据文件编号获取法规OSS链接
	 */
	ResponseData<Object> queryOssUrlByFileNo(String fileNo);

	/**
	 * 根据id获取法规信息
	 */
	ResponseData<Object> queryLawInfoById(Long id);
	
	/**
	 * Takes no filter or paging arguments, unlike the other list queries here.
	 */
	List<StandardLaw> queryStandardLawList();
	
	/**
	 * 模糊搜索   根据法规编号获取法规
	 */
	ResponseData<Object> queryStandardLawByFileNo(String fileNo, Integer pageNo, Integer pageSize);

	/**
	 * 获取法规OSS链接
	 */
	ResponseData<Object> queryOssUrlByStandardLawId(Long id);

	/**
	 * 根据id删除法规
	 */
	ResponseData<Object> deleteFileByStandardLaw(Long id);

	/**
	 * 根据法规名字筛选法规
	 */
	ResponseData<Object> queryStandardLawByFileName(String fileName, Integer pageNo, Integer pageSize);
}
