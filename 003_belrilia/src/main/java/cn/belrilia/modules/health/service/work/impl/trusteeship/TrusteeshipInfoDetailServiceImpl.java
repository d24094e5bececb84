/*
 * Reads and maintains the check-item detail rows attached to a trusteeship record, mostly by
 * passing ids straight to mapper queries. getDetailQueryVoByInfoId combines the parent record,
 * fetched through the info service, with its detail views and sorts those views by result code.
 * Writes follow three paths: insertBatch stores a prepared list, addDetailsForInfo gives every
 * record that lacks a check item a new row, and logicDelete flags rows invalid instead of removing
 * them. The class is read-only transactional by default, so each writing method opts out
 * explicitly.
 */
package cn.belrilia.modules.health.service.work.impl.trusteeship;

import cn.belrilia.common.config.Global;
import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.work.trusteeship.TrusteeshipInfoDetailMapper;
import cn.belrilia.modules.health.entity.work.trusteeship.TrusteeshipInfoDetail;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoDetailService;
import cn.belrilia.modules.health.service.work.trusteeship.ITrusteeshipInfoService;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoDetailQueryVo;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoDetailView;
import cn.belrilia.modules.health.vo.work.trusteeship.TrusteeshipInfoQueryVo;
import cn.belrilia.snowflake.IdWorker;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.apache.ibatis.session.ExecutorType;
import org.apache.ibatis.session.SqlSession;
import org.apache.ibatis.session.SqlSessionFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

@DubboService
@Transactional(readOnly = true)
public class TrusteeshipInfoDetailServiceImpl extends BaseServiceImpl<TrusteeshipInfoDetailMapper, TrusteeshipInfoDetail> implements ITrusteeshipInfoDetailService {

	@Autowired
	private ITrusteeshipInfoService infoService;
	@Autowired
	private TrusteeshipInfoDetailMapper mapper;
	@Autowired
	private SqlSessionFactory sqlSessionFactory;
	@Autowired
	protected IdWorker idworker;

	/**
	 * 通过父表ID获取所有数据条目
	 * @param trusteeshipId
	 * @return
	 */
	@Override
	public List<TrusteeshipInfoDetail> getDetailListByTrusteeshipId(Long trusteeshipId) {
		return dao.selectByTrusteeshipId(trusteeshipId);
	}

	public Integer getUnregisteredNum(Long trusteeshipId) {
		 return dao.getUnregisteredNum(trusteeshipId);
	}

    public Integer getReformDraftNum(Long trusteeshipId) {
        return dao.getReformDraftNum(trusteeshipId);
    }

	@Override
	public List<TrusteeshipInfoDetail> getByInfoId(Long id) {
		// Only rows still flagged valid are returned, so rows hidden by logicDelete are excluded.
		Example e = new Example(TrusteeshipInfoDetail.class);
		Example.Criteria c = e.createCriteria();
		c.andEqualTo("trusteeshipInfoId", id).andEqualTo("isValid", Global.TRUE);
		return getListByExample(e);
	}

    /**
     * Header fields are copied from the parent record's query VO by matching property names. Every
     * detail view then goes into detailList, and views with result 1, 3 or 4 are also added to the
     * unchecked, non-conformance and reasonable lists. Any other result, such as the 0 that
     * addDetailsForInfo writes, appears only in the full list.
     */
    public TrusteeshipInfoDetailQueryVo getDetailQueryVoByInfoId(Long id) {
        TrusteeshipInfoDetailQueryVo detailVo = new TrusteeshipInfoDetailQueryVo();
        TrusteeshipInfoQueryVo vo = infoService.getTrusteeshipInfoVoById(id);
        BeanUtils.copyProperties(vo, detailVo);
        List<TrusteeshipInfoDetailView> viewList =  dao.getDetailViewByInfoId(id);
        for (TrusteeshipInfoDetailView view : viewList) {
            // Skipping null results first keeps the numeric comparisons below from unboxing null.
            if(null == view.getResult()) {
            	continue;
			}
            if(view.getResult() == 1) {
                detailVo.getUncheckedItemList().add(view);
            }else if(view.getResult() == 3) {
                detailVo.getNonConformanceItemList().add(view);
            }else if(view.getResult() == 4) {
                detailVo.getReasonableItemList().add(view);
            }
        }
        detailVo.setDetailList(viewList);
        return detailVo;
    }

    @Override
    public Integer getTobeReformNum(Long trusteeshipId) {
        return dao.getTobeReformNum(trusteeshipId);
    }

    @Override
    public Integer getTobeAcceNum(Long trusteeshipId) {
        return dao.getTobeAcceNum(trusteeshipId);
    }

    @Override
	@Transactional(readOnly = false)
    public Integer insertBatch(List<TrusteeshipInfoDetail> list){
		// Null or empty input returns 0 without calling the mapper.
		if(list == null || list.size() == 0) {
			return 0;
		}
		return dao.insertBatch(list);
	}
	
	///////////////////////子表///////////////////////////////////

	/**
	 * 删除子项的整改信息，包括所有的整改明细
	 * @param detailId
	 */
	@Transactional(readOnly = false)
	public void deleteReformInfoByDetailId(Long detailId) {
		dao.deleteReformInfoByDetailId(detailId);
	}

    @Override
    public int getItemsTotalNum(){
        return dao.getItemsTotalNum();
    }


    @Transactional(readOnly = false)
    public void addDetailsForInfo(Long itemNo){
        //查询尚未包含该检查项的所有infoid
        List<Long> infoIds =dao.getAllInfoIdExcludeItemNo(itemNo);
        List<TrusteeshipInfoDetail> infoDetailList = new ArrayList<>();
        // One new row is built for each record id the query returns. If no record lacks the item,
        // the list stays empty and the overload below only commits and closes its session.
        for(Long id: infoIds){
            TrusteeshipInfoDetail detail = new TrusteeshipInfoDetail();
            detail.setId(idworker.nextId());
            detail.setTrusteeshipInfoId(id);
            detail.setCheckItemId(itemNo);
            // New rows start with result 0, which getDetailQueryVoByInfoId puts in none of its
            // three buckets, and are flagged valid.
            detail.setResult((byte)0);
            detail.setCreateDate(new Date());
            detail.setUpdateDate(new Date());
            detail.setIsValid(true);

            infoDetailList.add(detail);
        }
        addDetailsForInfo(infoDetailList);
    }


    @Transactional(readOnly = false)
    public void addDetailsForInfo(List<TrusteeshipInfoDetail> list){
        // Opens a separate session with the batch executor and auto-commit off. The session is
        // committed and closed at the end of the method, after the last insert.
        SqlSession sqlSession = sqlSessionFactory.openSession(ExecutorType.BATCH, false);
        for (int i = 0; i < list.size(); i++) {
            mapper.insertSelective(list.get(i));
            // Commits when the index is a multiple of 1000, or after every insert when the list
            // has fewer than 1000 items. With 2500 items, commits follow indices 0, 1000 and 2000,
            // and the final commit below covers the rest.
            if (i % 1000 == 0 || list.size() < 1000) {
                sqlSession.commit();
                sqlSession.clearCache();
            }
        }
        sqlSession.commit();
        sqlSession.clearCache();
        sqlSession.close();
    }

	@Override
	@Transactional(readOnly = false)
	public void logicDelete(List<TrusteeshipInfoDetail> infoDetailList, Long loginStaffId){
		// A null list is ignored, and an empty one simply runs no updates.
		if(infoDetailList == null){
			return;
		}
		for (TrusteeshipInfoDetail infoDetail : infoDetailList){
			infoDetail.setUpdateBy(loginStaffId);
			infoDetail.setUpdateDate(new Date());
			infoDetail.setIsValid(Global.FALSE);
			// updateByPrimaryKey writes every column from the passed object, so each entry must be
			// a fully loaded row; any null field is written as null.
			dao.updateByPrimaryKey(infoDetail);
		}
	}
}
