/*
 * Manages detail rows of warning sign management records. Saving inserts or updates a detail after
 * normalising its workshop and check point names. Searches apply the same normalisation to the
 * returned rows and attach, for each sign type name, an image path looked up through the remote
 * recommended-picture service; a paged variant wraps that search. Details are fetched by parent
 * record id among valid rows only, and are removed by parent ids either logically, by clearing
 * isValid, or physically.
 */
package cn.belrilia.modules.health.service.base.impl.wmbase;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.jqgrid.JqGridParam;
import cn.belrilia.common.framework.redis.RedisClient;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.datacentre.provider.apps.wm.IWmRecommendpicService;
import cn.belrilia.modules.health.dao.base.wmbase.WarnSignManageDetailMapper;
import cn.belrilia.modules.health.entity.base.wmbase.WarnSignManageDetail;
import cn.belrilia.modules.health.service.base.wmbase.IWarnSignManageDetailService;

import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.dubbo.config.annotation.DubboReference;
import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/** 警示标识管理明细
 */
@DubboService
@Transactional(readOnly = true)
public class WarnSignManageDetailServiceImpl extends BaseServiceImpl<WarnSignManageDetailMapper,WarnSignManageDetail> implements IWarnSignManageDetailService {

    @DubboReference(version = "1.0.0")
    IWmRecommendpicService wmRecommendpicService;
    @Autowired
	private RedisClient redisClient;
    
	@Transactional(readOnly=false)
	public WarnSignManageDetail addOrUpdate(WarnSignManageDetail signManageDetail,Long loginStaffId) {
		// A missing id means a new detail: it is marked as not generated by a check and unlinked
		// from any check before insertion.
		if(signManageDetail.getId()==null){
			signManageDetail.setIsCheckGenerate(false);
			signManageDetail.setCheckId(null);
			if(StringUtils.isNotBlank(signManageDetail.getWorkshop())){
				// For example, '  Shop A 2  ' is trimmed to 'Shop A 2' and becomes 'Shop_A_2'; any
				// tab, carriage return or newline left inside is then removed.
				signManageDetail.setWorkshop(signManageDetail.getWorkshop().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
			}
			if(StringUtils.isNotBlank(signManageDetail.getCheckPoint())){
				signManageDetail.setCheckPoint(signManageDetail.getCheckPoint().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
			}
			return add(signManageDetail,loginStaffId,null);
		}else{
			signManageDetail.setUpdateDate(new Date());
			signManageDetail.setUpdateBy(loginStaffId);
			if(StringUtils.isNotBlank(signManageDetail.getWorkshop())){
				signManageDetail.setWorkshop(signManageDetail.getWorkshop().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
			}
			if(StringUtils.isNotBlank(signManageDetail.getCheckPoint())){
				signManageDetail.setCheckPoint(signManageDetail.getCheckPoint().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
			}
			// Selective update writes only non-null fields, so fields left null on the incoming
			// object keep their stored values.
			dao.updateByPrimaryKeySelective(signManageDetail);
			return signManageDetail;
		}
	}
	
	/** 根据警示标识管理记录Id得到有效的明细列表
	 * @param id
	 * @return
	 */
	@Override
	public List<WarnSignManageDetail> getRecordDetailListByRecordId(Long id){
		Example example=new Example(WarnSignManageDetail.class);
		// Only details still flagged valid are returned, so logically deleted ones are skipped.
		example.createCriteria().andEqualTo("signManageId",id).andEqualTo("isValid", Global.TRUE);
		return getListByExample(example);
	}
	
	/**
	 * 按条件查询明细,并规范车间和检测点名称、附上标识名称对应的图片路径
	 *
	 * @param searchModel
	 * @return
	 */
	public List<WarnSignManageDetail> getSignManageDetailListBySearchModel(WarnSignManageDetail searchModel) {
		// The normalisation below changes only the returned objects; nothing is written back.
		List<WarnSignManageDetail> list = dao.getSignManageDetailListBySearchModel(searchModel);
		for (WarnSignManageDetail detail : list) {
			if(StringUtils.isNotBlank(detail.getCheckPoint())){
				detail.setCheckPoint(detail.getCheckPoint().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
			}
			if(StringUtils.isNotBlank(detail.getWorkshop())){
				detail.setWorkshop(detail.getWorkshop().trim().replaceAll(" ", "_").replaceAll("[\t\n\r]", ""));
			}
			if(StringUtils.isNotBlank(detail.getSignTypeNames())){
            	Map<String,String> nameAndPathMap = new HashMap<>();
				// Each comma-separated name is looked up as is, without trimming; for example,
				// 'A,B' with a path only for A gives a map holding just A, and the map is set even
				// when it ends up empty.
				String[] split = detail.getSignTypeNames().split(",");
                for (String s : split) {
					String path = wmRecommendpicService.getImgPathByNameFromCache(s);
					if (StringUtils.isNotBlank(path)){
						nameAndPathMap.put(s,path);
					}
				}
				detail.setNameAndPathMap(nameAndPathMap);
			}
		}
		return list;
	}

	/**
	 * 按条件分页查询明细
	 *
	 * @param jqGridParam
	 * @param searchModel
	 * @return
	 */
	public PageInfo<WarnSignManageDetail> getPageSignManageDetailListBySearchModel(JqGridParam jqGridParam, WarnSignManageDetail searchModel) {
		// The page applies to the next SQL query, which is the dao search run inside
		// getSignManageDetailListBySearchModel.
		PageHelper.startPage(jqGridParam.getPage(),jqGridParam.getRows());
		List<WarnSignManageDetail> list = getSignManageDetailListBySearchModel(searchModel);
	    return new PageInfo<>(list);
	}
	
/**
 * 按警示标识管理记录Id逻辑删除明细
 *
 * @param signManageIds
 * @return
 */
@Override
@Transactional(readOnly = false)
  public Integer deleteBySignManageIds(List<Long> signManageIds,Long loginStaffId) {
	// Only the non-null fields set here (update time, updater and isValid false) are written, to
	// every detail whose parent id is in the list.
	WarnSignManageDetail record = new WarnSignManageDetail();
	record.setUpdateDate(new Date());
	record.setUpdateBy(loginStaffId);
	record.setIsValid(false);
	Example e = new Example(WarnSignManageDetail.class);
	e.createCriteria().andIn("signManageId",signManageIds);
	return dao.updateByExampleSelective(record,e);
  }

    /**
     * 按警示标识管理记录Id物理删除明细
     *
     * @param equipIssueRecordIds
     * @return
     */
    @Override
	@Transactional(readOnly = false)
    public Integer deleteBySignManageIds(List<Long> equipIssueRecordIds) {
		// Uses the same parent-id match as the logical delete overload, but the rows are deleted
		// outright.
		Example e = new Example(WarnSignManageDetail.class);
		e.createCriteria().andIn("signManageId",equipIssueRecordIds);
		return dao.deleteByExample(e);
    }
	
}
