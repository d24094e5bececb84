/*
 * Records that a staff member skipped the occupational health self-assessment and lists those skip
 * records. insert builds a valid skip row with the staff member's id and name, saves it through
 * the inherited add and returns it read back by id. Both query methods filter by company, newest
 * first. They add a staff filter only when a staff id is given, and one of them is paged while the
 * other returns every match.
 */
package cn.belrilia.modules.health.service.base.impl.selfjudge;

import cn.belrilia.common.framework.service.BaseServiceImpl;
import cn.belrilia.modules.health.dao.base.selfjudge.OccupationalSelfJudgeSkipMapper;
import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeSkip;
import cn.belrilia.modules.health.service.base.selfjudge.IOccupationalSelfJudgeSkipService;
import cn.belrilia.modules.health.service.base.staff.IStaffInfoService;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;

import java.util.List;

import org.apache.dubbo.config.annotation.DubboService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

import tk.mybatis.mapper.entity.Example;

/**
 * <p>
 * 职业卫生跳过自评记录服务实现
 * </p>
 *
 */
@DubboService
@Service("occupationalSelfJudgeSkipServiceImpl")
public class OccupationalSelfJudgeSkipServiceImpl extends BaseServiceImpl<OccupationalSelfJudgeSkipMapper, OccupationalSelfJudgeSkip> implements IOccupationalSelfJudgeSkipService {
    /**
     * Looks up the staff member's name so that it is stored on the skip record.
     */
    @Autowired
    private IStaffInfoService staffInfoServcie;

    /**
     * 跳过自评，生成一条跳过自评记录
     *
     * @param loginStaffId 当前登录人员id，为了保存
     * @param cid          当前公司id，为了保存
     * @return OccupationalSelfJudgeSkip 创建的跳过记录
     */
    @Transactional(propagation = Propagation.REQUIRED)
    public OccupationalSelfJudgeSkip insert(Long loginStaffId, Long cid) {
        // Each call adds a new row. Earlier skips by the same staff member are kept.
        OccupationalSelfJudgeSkip selfJudgeSkip = new OccupationalSelfJudgeSkip();
        selfJudgeSkip.setIsValid(true);
        selfJudgeSkip.setJudgeStaffInfoId(loginStaffId);
        selfJudgeSkip.setJudgeStaffName(staffInfoServcie.getStaffNameByStaffId(loginStaffId));
        selfJudgeSkip.setCid(cid);
        super.add(selfJudgeSkip, loginStaffId, cid);
        // Returns the saved row read back by the id that add set on the object.
        return getById(selfJudgeSkip.getId());
    }

    public PageInfo<OccupationalSelfJudgeSkip> query(Long staffId, Long cid,int pageNum,int pageSize){
        Example example = new Example(OccupationalSelfJudgeSkip.class);
        example.setOrderByClause("create_date desc");
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("cid", cid);
        // A null staffId lists the skips of every staff member in the company.
        if(staffId != null){
            criteria.andEqualTo("judgeStaffInfoId", staffId);
        }
        // startPage applies to the next query on this thread, so it has to come directly before
        // selectByExample.
        PageHelper.startPage(pageNum,pageSize);
        List<OccupationalSelfJudgeSkip> list = dao.selectByExample(example);
        return new PageInfo<>(list);
    }

    /**
     * The same filter without paging returns every matching skip, newest first.
     */
    public List<OccupationalSelfJudgeSkip> query(Long staffId,Long cid){
        Example example = new Example(OccupationalSelfJudgeSkip.class);
        example.setOrderByClause("create_date desc");
        Example.Criteria criteria = example.createCriteria();
        criteria.andEqualTo("cid", cid);
        if(staffId != null){
            criteria.andEqualTo("judgeStaffInfoId", staffId);
        }
        return dao.selectByExample(example);
    }
}
